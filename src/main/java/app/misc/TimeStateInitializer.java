/*
 * Builds a new MutableLiveData holding the value of AppPrefs.getNotificationTime2;
 * NotificationsViewModel passes INSTANCE to Kotlin's lazy, so this runs on first access.
 */
package app.misc;

import androidx.lifecycle.MutableLiveData;

import com.peltevo.heartrate.AppPrefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeStateInitializer extends Lambda implements Function0 {

    public static final TimeStateInitializer INSTANCE = new TimeStateInitializer();

    public TimeStateInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        MutableLiveData state = new MutableLiveData<>();
        state.setValue(AppPrefs.INSTANCE.getNotificationTime2());
        return state;
    }
}
