package app.misc;

import com.peltevo.heartrate.AppPrefs;

public final class EnabledStateInitializer extends b8.h_2 implements a8.a_2 {

    public static final EnabledStateInitializer INSTANCE = new EnabledStateInitializer();

    public EnabledStateInitializer() {
        super(0);
    }

    /**
     * Each call returns a new holder seeded with the stored enabled setting.
     */
    @Override
    public Object invoke() {
        u0.l_2 state = new u0.l_2<>();
        state.i(AppPrefs.instance.getNotificationsEnabled2());
        return state;
    }
}
