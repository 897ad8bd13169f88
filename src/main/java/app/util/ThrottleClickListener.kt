/*
 * A one-shot click listener that resumes the waiting coroutine and then removes itself, so later
 * clicks do nothing.
 */
package app.util

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ThrottleClickListener(val continuation: Continuation<Unit>, val clickedView: View) : View.OnClickListener {
  override fun onClick(view: View?) {
    continuation.resume(Unit)
    clickedView.setOnClickListener(null)
  }
}
