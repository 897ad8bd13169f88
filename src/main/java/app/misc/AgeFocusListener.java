/*
 * Logs a "profile_age" Firebase Analytics event each time the view it is attached to gains focus;
 * losing focus logs nothing.
 */
package app.misc;

import android.view.View;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

public final class AgeFocusListener implements View.OnFocusChangeListener {

    public static final AgeFocusListener INSTANCE = new AgeFocusListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("profile_age", null);
        }
    }
}
