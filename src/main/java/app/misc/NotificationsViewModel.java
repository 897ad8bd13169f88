package app.misc;

public final class NotificationsViewModel extends u0.p_2 {

    public final s7.d_2 enabledLiveData;
    public final s7.d_2 timeLiveData;

    /**
     * Each holder is built by its initializer from the stored preference.
     */
    public NotificationsViewModel() {
        this.enabledLiveData = f.k_2.e(EnabledStateInitializer.INSTANCE);
        this.timeLiveData = f.k_2.e(TimeStateInitializer.INSTANCE);
    }

    /**
     * The cast is unchecked. The holder comes from EnabledStateInitializer.
     */
    public final u0.l_2<Boolean> getEnabled() {
        return (u0.l_2<Boolean>) this.enabledLiveData.getValue();
    }

    public final u0.l_2<Integer> getTime() {
        return (u0.l_2<Integer>) this.timeLiveData.getValue();
    }
}
