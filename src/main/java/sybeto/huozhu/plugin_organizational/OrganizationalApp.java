/*
 * Gives this module an Application class that adds nothing to BaseApplication.
 */
package sybeto.huozhu.plugin_organizational;

import sybeto.huozhu.core.BaseApplication;

public class OrganizationalApp extends BaseApplication {
}
