/*
 * Mirrors one notifications LiveData onto NotificationsActivity's views. Kind 0 treats each value
 * as the enabled flag, and any other kind treats it as a time in minutes.
 */
package app.misc;

import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.peltevo.heartrate.presentation.NotificationsActivity;
import com.peltevo.heartratetracker.R;

public final class NotificationsObserver implements Observer {

    public final int kind;
    public final NotificationsActivity activity;

    public NotificationsObserver(NotificationsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Any kind other than 0 takes the time branch, so its values must be Integers or the cast
        // throws a ClassCastException.
        switch (kind) {
            case 0:
                showEnabled((Boolean) value);
                break;
            default:
                showTime((Integer) value);
                break;
        }
    }

    /**
     * enabled is unboxed, so a null value throws a NullPointerException.
     */
    private void showEnabled(Boolean enabled) {
        NotificationsActivity a = activity;
        ((SwitchCompat) a.findViewById(R.id.switch_enable)).setChecked(enabled);
        View view = a.findViewById(R.id.separator_enable);
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        view = a.findViewById(R.id.picker_time);
        // The separator and time picker are shown together only while notifications are enabled.
        view.setVisibility(!enabled ? View.GONE : View.VISIBLE);
    }

    // The time is stored in minutes of the day
    private void showTime(Integer time) {
        NotificationsActivity a = activity;
        ((TimePicker) a.findViewById(R.id.picker_time)).setCurrentHour(time / 60);
        ((TimePicker) a.findViewById(R.id.picker_time)).setCurrentMinute(time % 60);
    }
}
