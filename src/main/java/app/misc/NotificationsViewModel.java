/*
 * Holds the notifications-enabled and notification-time LiveData objects. Each one is created on
 * first access by its initializer from stored preferences and then kept for the ViewModel's
 * lifetime.
 */
package app.misc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NotificationsViewModel extends ViewModel {

    public final Lazy enabledLiveData;
    public final Lazy timeLiveData;

    public NotificationsViewModel() {
        this.enabledLiveData = LazyKt.lazy(EnabledStateInitializer.INSTANCE);
        this.timeLiveData = LazyKt.lazy(TimeStateInitializer.INSTANCE);
    }

    public final MutableLiveData<Boolean> getEnabled() {
        // The cast is unchecked; it holds because the initializer returns a MutableLiveData seeded
        // with the stored flag.
        return (MutableLiveData<Boolean>) this.enabledLiveData.getValue();
    }

    public final MutableLiveData<Integer> getTime() {
        return (MutableLiveData<Integer>) this.timeLiveData.getValue();
    }
}
