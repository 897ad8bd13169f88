/*
 * Click handler for the profile screen that logs an analytics event and sends the user to a text
 * field. Mode 0 picks the weight field and any other mode picks the height field. In both cases
 * the field takes focus, the cursor moves past the existing text and the soft keyboard is
 * requested for that field.
 */
package app.misc

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.AppContextHolder
import com.peltevo.heartrate.presentation.ProfileActivity
import com.peltevo.heartratetracker.R

class ClickFocusListener(val activity: ProfileActivity, val mode: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("profile_weight", null)
        activity.findViewById<EditText>(R.id.edit_weight).requestFocus()
        // Selecting at text.length puts the cursor after the last character, so with "72" the
        // cursor sits at index 2 and typing adds to the end.
        activity.findViewById<EditText>(R.id.edit_weight).setSelection(activity.findViewById<EditText>(R.id.edit_weight).text.length)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT only asks for the keyboard, so the system may still not show it.
        imm.showSoftInput(activity.findViewById<EditText>(R.id.edit_weight), InputMethodManager.SHOW_IMPLICIT)
      }
      else -> {
        FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("profile_height", null)
        activity.findViewById<EditText>(R.id.edit_height).requestFocus()
        activity.findViewById<EditText>(R.id.edit_height).setSelection(activity.findViewById<EditText>(R.id.edit_height).text.length)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activity.findViewById<EditText>(R.id.edit_height), InputMethodManager.SHOW_IMPLICIT)
      }
    }
  }
}
