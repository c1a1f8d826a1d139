/*
 * Keeps the application Context in a static field from onCreate on, so code without a Context can
 * reach it through getContext.
 */
package com.bralator.android.core;

import android.app.Application;
import android.content.Context;

/**
 * アプリケーションクラス。どこからでもApplicationのContextを取得できるようにする。
 */
public class MfApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically does not
        // retain any Activity.
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        // Returns null before Application.onCreate has run, as in a ContentProvider's onCreate.
        return sContext;
    }
}
