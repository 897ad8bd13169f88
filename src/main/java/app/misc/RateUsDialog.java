package app.misc;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.util.ViewUtilsKt;
import com.peltevo.heartrate.AppPrefs;
import com.peltevo.heartrate.presentation.MainActivity;
import com.peltevo.heartratetracker.R;
import app.ids.k_2;

/**
 * Rating prompt that the user can close only through its two buttons, because back and outside
 * taps are turned off in g0.
 */
public final class RateUsDialog extends r0.c_2 {

  @Override
  public void P(View view, Bundle savedInstanceState) {
    b8.g_2.e(view, "view");

    final class YesClick extends b8.h_2 implements a8.l_2 {
      YesClick() {
        super(1);
      }

      @Override
      public Object e(Object it) {
        b8.g_2.e((View) it, "it");

        RateUsDialog.this.f0(false, false);

        h5.a_2.a(l6.a_2.a).a("popup_writereview", null);

        r0.f_2 activity = RateUsDialog.this.f();

        if (activity != null) {
          MainActivity.rateApp(activity);
        }

        // Set to -1 only when the user agrees to review; the no button leaves the counter
        // unchanged.
        AppPrefs.INSTANCE.setRateShowCounter(-1);

        return s7.k_2.a;
      }
    }

    // T is null until the view is attached, so the lookup is guarded and a null view is passed on
    // as is.
    ViewUtilsKt.throttledClick(
      k_2.b(this),
      T == null ? null : T.findViewById(R.id.button_yes),
      new YesClick()
    );

    final class NoClick extends b8.h_2 implements a8.l_2 {
      NoClick() {
        super(1);
      }

      @Override
      public Object e(Object it) {
        b8.g_2.e((View) it, "it");

        RateUsDialog.this.f0(false, false);

        return s7.k_2.a;
      }
    }

    ViewUtilsKt.throttledClick(
      k_2.b(this),
      T == null ? null : T.findViewById(R.id.button_no),
      new NoClick()
    );
  }

  @Override
  public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    b8.g_2.e(inflater, "inflater");

    return inflater.inflate(R.layout.dialog_rate_us, container, false);
  }

    @Override
    public Dialog g0(Bundle savedInstanceState) {

        Dialog dialog = super.g0(savedInstanceState);

        // Both flags are off, so back presses and outside taps never close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background, so only the inflated layout is visible and no default
            // frame shows around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
