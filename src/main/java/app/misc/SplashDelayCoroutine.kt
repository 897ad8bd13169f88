/*
 * A suspend function object that waits 1.5 seconds and then sets the view model's readyLiveData to
 * true.
 */
package app.misc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class SplashDelayCoroutine(val viewModel: SplashViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    delay(1500L)
    viewModel.readyLiveData.value = true
  }
}
