/*
 * Stand-in for the host app runtime's main activity, which can't be had and is not rebuilt.
 * It only keeps the application context when it is created, for SSOHelper's calls without a context.
 */
package com.konylabs.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class KonyMain extends Activity {

    private static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }

    /** The application context of the running app, or null before any KonyMain was created. */
    public static Context getAppContext() {
        return appContext;
    }
}
