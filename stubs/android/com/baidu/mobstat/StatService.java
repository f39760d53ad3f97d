/*
 * Plain stand-in for Baidu Mobile Statistics (com.baidu.mobstat), an analytics service that no
 * registry serves: it records nothing and sends nothing, so that the app's page calls can run.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setOn(Context context, int exceptionLogMode) {
    }
}
