package app.core;

import android.content.Context;

/**
 * The application context, set once by RateApplication before any screen starts.
 */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
