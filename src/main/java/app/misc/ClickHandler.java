package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peltevo.heartrate.presentation.OfferwallActivity;

/**
 * The upgrade click: the home screen's banner opens the offerwall, and the offerwall's own
 * upgrade button closes it, as the app has no purchase flow.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Activity activity;

    public ClickHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof OfferwallActivity) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, OfferwallActivity.class));
        }
    }
}
