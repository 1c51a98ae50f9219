package sybeto.huozhu.core;

import android.app.Application;

/**
 * Application base class of the app's modules.
 */
public class BaseApplication extends Application {
}
