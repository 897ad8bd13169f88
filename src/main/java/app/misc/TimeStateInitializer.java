package app.misc;

import com.peltevo.heartrate.AppPrefs;

public final class TimeStateInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final TimeStateInitializer INSTANCE = new TimeStateInitializer();

    public TimeStateInitializer() {
        super(0);
    }

    /**
     * Each call returns a new holder seeded with the stored notification time.
     */
    @Override
    public Object invoke() {
        androidx.lifecycle.MutableLiveData state = new androidx.lifecycle.MutableLiveData<>();
        state.setValue(AppPrefs.instance.getNotificationTime2());
        return state;
    }
}
