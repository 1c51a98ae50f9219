/*
 * Carries one countdown label, such as "59S" or the reset text, as an EventBus message.
 */
package sybeto.huozhu.plugin_organizational.utils;

import java.io.Serializable;

public class CountDownEvent implements Serializable {
    String current;

    public CountDownEvent(String current) {
        this.current = current;
    }
}
