// The app's name for the analytics stand-in: every call reaches the one FirebaseAnalytics
// stand-in in stubs/com/google/firebase/analytics.
package app.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

public final class Analytics {
    private Analytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }
}
