package com.peltevo.heartrate;

import android.app.Application;

import app.core.AppContextHolder;
import app.data.InsightsStore;

/**
 * Makes the application context known to the rest of the app and loads the saved measurements
 * before the first screen starts.
 */
public final class RateApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
        InsightsStore.load(this);
    }
}
