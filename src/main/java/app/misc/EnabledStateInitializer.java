/*
 * Builds a new MutableLiveData holding the value of AppPrefs.getNotificationsEnabled2;
 * NotificationsViewModel hands the shared INSTANCE to Kotlin's lazy, so invoke runs on the first
 * read of that LiveData.
 */
package app.misc;

import androidx.lifecycle.MutableLiveData;

import com.peltevo.heartrate.AppPrefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnabledStateInitializer extends Lambda implements Function0 {

    public static final EnabledStateInitializer INSTANCE = new EnabledStateInitializer();

    public EnabledStateInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        MutableLiveData state = new MutableLiveData<>();
        state.setValue(AppPrefs.INSTANCE.getNotificationsEnabled2());
        return state;
    }
}
