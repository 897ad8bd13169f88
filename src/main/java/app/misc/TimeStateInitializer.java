package app.misc;

import com.peltevo.heartrate.AppPrefs;

public final class TimeStateInitializer extends b8.h_2 implements a8.a_2 {

    public static final TimeStateInitializer INSTANCE = new TimeStateInitializer();

    public TimeStateInitializer() {
        super(0);
    }

    /**
     * Each call returns a new holder seeded with the stored notification time.
     */
    @Override
    public Object invoke() {
        u0.l_2 state = new u0.l_2<>();
        state.i(AppPrefs.instance.getNotificationTime2());
        return state;
    }
}
