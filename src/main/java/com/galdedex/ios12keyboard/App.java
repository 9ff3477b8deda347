package com.galdedex.ios12keyboard;

import android.app.Application;
import android.content.Context;

import com.galdedex.ios12keyboard.realm.RealmController;

/**
 * Application entry point. Keeps the application context for code that has no context of its own
 * and sets up the Realm controller once per process.
 */
public class App extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        RealmController.with(this);
    }

    /**
     * The application context, or null before onCreate has run.
     */
    public static Context getmContext() {
        return mContext;
    }
}
