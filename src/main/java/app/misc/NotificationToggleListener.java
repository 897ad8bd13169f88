package app.misc;

import android.widget.CompoundButton;

import com.peltevo.heartrate.AppPrefs;
import com.peltevo.heartrate.presentation.NotificationsActivity;

/**
 * The reminder switch: stores the choice, updates the screen through the live value, and arms or
 * cancels the daily alarm.
 */
public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationsActivity activity;

    public NotificationToggleListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.getViewModel().getEnabled().setValue(checked);
        AppPrefs.INSTANCE.setNotificationsEnabled2(checked);
        TimeChangedListenerKt.scheduleReminder(activity, checked);
    }
}
