package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// Waits for a click, runs the action, then ignores clicks for 500 ms before listening again.
fun CoroutineScope.throttledClick(view: View, onClick: (view: View) -> Unit) {
  launch {
    while (true) {
      // Each round installs a fresh listener and suspends until it fires. That listener removes
      // itself, so clicks during onClick or the 500 ms delay are ignored. Cancelling the scope
      // removes it too, so no click runs the action afterwards.
      suspendCancellableCoroutine<Unit> { continuation ->
        view.setOnClickListener(ThrottleClickListener(continuation, view))
        continuation.invokeOnCancellation { view.setOnClickListener(null) }
      }
      onClick(view)
      delay(500L)
    }
  }
}

@JvmOverloads
fun Activity.setTransparentStatusBar(darkMode: Boolean = true) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    with(window) {
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      // The light status bar flag gives dark icons for light backgrounds.
      decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or (if (darkMode) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
      statusBarColor = Color.TRANSPARENT
    }
  }
}

inline fun Activity.vibrate() {
  // The vibrator service may be absent, so both calls go through a null check; each buzz lasts 50
  // ms.
  val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    vibrator?.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
  } else {
    vibrator?.vibrate(50L)
  }
}
