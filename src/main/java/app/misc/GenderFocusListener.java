package app.misc;

import android.view.View;

public final class GenderFocusListener implements View.OnFocusChangeListener {

    public static final GenderFocusListener instance = new GenderFocusListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Logged each time the field gains focus, never on losing it.
        if (hasFocus) {
            h5.a_2.a(l6.a_2.a).a("profile_gender", null);
        }
    }
}
