package app.misc

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.widget.TimePicker
import app.core.AppContextHolder
import com.peltevo.heartrate.AppPrefs
import com.peltevo.heartrate.notifications.AlarmReceiver
import com.peltevo.heartrate.presentation.NotificationsActivity
import java.util.Calendar

class TimeChangedListener(val activity: NotificationsActivity) : TimePicker.OnTimeChangedListener {
  override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
    val viewModel = activity.getViewModel()
    // Minutes since midnight, e.g. 7:30 gives 7 * 60 + 30 = 450.
    val minutes = hourOfDay * 60 + minute
    val current = viewModel.time.value
    // Rescheduling happens only when the value changes, so repeated callbacks with the same time
    // leave the alarm untouched.
    if (current == null || current != minutes) {
      viewModel.time.value = minutes
      AppPrefs.INSTANCE.notificationTime2 = minutes
      // Re-armed only while reminders are on: the picker also fires when the screen fills it in.
      scheduleReminder(AppContextHolder.context, AppPrefs.INSTANCE.notificationsEnabled2)
    }
  }
}

/**
 * Arms the daily reminder for the stored notificationTime2; the toggle, the time picker and
 * AlarmReceiver all go through here.
 */
fun scheduleReminder(context: Context, arm: Boolean) {
  val time = AppPrefs.INSTANCE.notificationTime2
  val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
  val calendar = Calendar.getInstance()
  calendar.timeInMillis = System.currentTimeMillis()
  // Today's date is kept; only hour and minute are replaced, and seconds come from now.
  calendar.set(Calendar.HOUR_OF_DAY, time / 60)
  calendar.set(Calendar.MINUTE, time % 60)
  var timeInMillis = calendar.timeInMillis
  // move forward a day at a time until the alarm lies at least a minute ahead
  while (timeInMillis - DateUtils.MINUTE_IN_MILLIS < System.currentTimeMillis()) {
    timeInMillis += DateUtils.DAY_IN_MILLIS
  }
  val broadcast = Intent(context, AlarmReceiver::class.java).let { intent ->
    PendingIntent.getBroadcast(context, 0, intent, 0)
  }
  // Request code 0 and the same intent match the earlier PendingIntent, so the previous alarm
  // is cancelled before the new one is set; with arm false it is only cancelled.
  manager.cancel(broadcast)
  if (arm) manager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast)
}
