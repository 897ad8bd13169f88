/*
 * Shows the dialog_rate_us layout as a dialog with no title and a transparent window background,
 * and wires its yes and no buttons through throttledClick tied to the fragment's lifecycle scope.
 * The yes path dismisses, logs a "popup_writereview" analytics event, opens the rating flow when
 * an activity is attached and stores -1 as the rate-show counter. The no path only dismisses.
 */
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
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

/**
 * Rating prompt that the user can close only through its two buttons, because back and outside
 * taps are turned off in onCreateDialog.
 */
public final class RateUsDialog extends DialogFragment {

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Throws at once if the framework passes a null view.
    Intrinsics.checkNotNullParameter(view, "view");

    // Arity 1 matches the single argument throttledClick passes to its handler.
    final class YesClick extends Lambda implements Function1 {
      YesClick() {
        super(1);
      }

      @Override
      public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");

        RateUsDialog.this.dismiss();

        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("popup_writereview", null);

        FragmentActivity activity = RateUsDialog.this.getActivity();

        // getActivity() is null once the fragment is detached; the rating flow is then skipped,
        // but the counter is still set below.
        if (activity != null) {
          MainActivity.rateApp(activity);
        }

        AppPrefs.INSTANCE.setRateShowCounter(-1);

        return Unit.INSTANCE;
      }
    }

    // The view is null until attached, so the lookup is guarded and a null view is passed on
    // as is.
    ViewUtilsKt.throttledClick(
      LifecycleOwnerKt.getLifecycleScope(this),
      getView() == null ? null : getView().findViewById(R.id.button_yes),
      new YesClick()
    );

    // Leaves the rate-show counter unchanged, unlike the yes path.
    final class NoClick extends Lambda implements Function1 {
      NoClick() {
        super(1);
      }

      @Override
      public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");

        RateUsDialog.this.dismiss();

        return Unit.INSTANCE;
      }
    }

    ViewUtilsKt.throttledClick(
      LifecycleOwnerKt.getLifecycleScope(this),
      getView() == null ? null : getView().findViewById(R.id.button_no),
      new NoClick()
    );
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    // attachToRoot is false because the DialogFragment attaches the returned view itself.
    return inflater.inflate(R.layout.dialog_rate_us, container, false);
  }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature only takes effect before the dialog's content is set, which
        // DialogFragment does after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the default window frame so only the inflated layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
