package app.misc;

import com.peltevo.heartrate.AppPrefs;

public final class EnabledStateInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final EnabledStateInitializer INSTANCE = new EnabledStateInitializer();

    public EnabledStateInitializer() {
        super(0);
    }

    /**
     * Each call returns a new holder seeded with the stored enabled setting.
     */
    @Override
    public Object invoke() {
        androidx.lifecycle.MutableLiveData state = new androidx.lifecycle.MutableLiveData<>();
        state.setValue(AppPrefs.instance.getNotificationsEnabled2());
        return state;
    }
}
