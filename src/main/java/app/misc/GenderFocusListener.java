package app.misc;

import android.view.View;

public final class GenderFocusListener implements View.OnFocusChangeListener {

    public static final GenderFocusListener INSTANCE = new GenderFocusListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Logged each time the field gains focus, never on losing it.
        if (hasFocus) {
            com.google.firebase.analytics.ktx.AnalyticsKt.getAnalytics(com.google.firebase.ktx.Firebase.INSTANCE).logEvent("profile_gender", null);
        }
    }
}
