package app.misc;

public final class NotificationsViewModel extends androidx.lifecycle.ViewModel {

    public final kotlin.Lazy enabledLiveData;
    public final kotlin.Lazy timeLiveData;

    /**
     * Each holder is built by its initializer from the stored preference.
     */
    public NotificationsViewModel() {
        this.enabledLiveData = kotlin.LazyKt.lazy(EnabledStateInitializer.INSTANCE);
        this.timeLiveData = kotlin.LazyKt.lazy(TimeStateInitializer.INSTANCE);
    }

    /**
     * The cast is unchecked. The holder comes from EnabledStateInitializer.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> getEnabled() {
        return (androidx.lifecycle.MutableLiveData<Boolean>) this.enabledLiveData.getValue();
    }

    public final androidx.lifecycle.MutableLiveData<Integer> getTime() {
        return (androidx.lifecycle.MutableLiveData<Integer>) this.timeLiveData.getValue();
    }
}
