/*
 * Holds a single lazily created MutableLiveData of Boolean. The first call to getReadyLiveData
 * builds it and, in the same step, launches SplashDelayCoroutine in the ViewModel's scope, so the
 * coroutine starts only when someone first asks for the value and is cancelled with that scope
 * when the ViewModel is cleared.
 */
package app.misc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ScopedViewModel extends ViewModel {
  /**
   * kotlin's lazy is synchronized by default, so the factory, and with it the coroutine launch,
   * runs at most once per ViewModel.
   */
  public final Lazy lazyReadyLiveData;

  public ScopedViewModel() {
    super();
    final class LiveDataFactory extends Lambda implements Function0 {
      LiveDataFactory() {
        super(0);
      }

      @Override
      public Object invoke() {
        MutableLiveData liveData = new MutableLiveData<>();

        // Finds or creates the ViewModel's coroutine scope, then launches the coroutine in it.
        ScopedViewModel viewModel = ScopedViewModel.this;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModelScope");
        CoroutineScope closeableCoroutineScope = ViewModelKt.getViewModelScope(viewModel);
        // DEFAULT start schedules the coroutine right away; it receives the ViewModel rather than
        // the new object, which is not yet stored in the lazy when this runs.
        BuildersKt.launch(
            closeableCoroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashDelayCoroutine(viewModel, null));

        return liveData;
      }
    }
    this.lazyReadyLiveData = LazyKt.lazy(new LiveDataFactory());
  }

  /** The live value SplashActivity observes; SplashDelayCoroutine sets it to true. */
  public final MutableLiveData<Boolean> getReadyLiveData() {
    return (MutableLiveData<Boolean>) lazyReadyLiveData.getValue();
  }
}
