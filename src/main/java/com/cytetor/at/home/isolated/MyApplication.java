/*
 * Installs multidex as soon as the base context is attached, before onCreate runs, then
 * initializes the shared preferences store with the application context.
 */
package com.cytetor.at.home.isolated;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.prefs.AppPreferences;

public class MyApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.init(getApplicationContext());
    }
}
