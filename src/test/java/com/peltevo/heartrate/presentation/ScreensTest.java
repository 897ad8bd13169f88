/*
 * Robolectric tests for the profile, reminder, offerwall, tutorial and FAQ screens. Each test
 * builds the activity, acts through clicks, focus and widget setters, and then reads back the
 * views, the shared `AppPrefs` singleton, the "Analytics" log, the shadow alarm manager, posted
 * notifications and started activities. The reminder tests also call `scheduleReminder` and
 * `AlarmReceiver.onReceive` directly, and check that exactly one alarm exists after each step.
 */
package com.peltevo.heartrate.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.misc.TimeChangedListenerKt;

import com.peltevo.heartrate.AppPrefs;
import com.peltevo.heartrate.notifications.AlarmReceiver;
import com.peltevo.heartratetracker.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The single `AppPrefs` instance that both the activities and these tests read and write.
     */
    private static final AppPrefs P = AppPrefs.INSTANCE;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks queued on the main looper, for clicks whose effect is posted instead of run
     * at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * True if any "Analytics" log message equals `event` exactly.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.equals(event)) return true;
        }
        return false;
    }

    /**
     * Measures and lays out the list at an exact 1080x20000 px, so all its rows are built and
     * placed before they are read.
     */
    private static ViewGroup layOut(Activity a) {
        ViewGroup list = a.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Local time of day in minutes; for example, 14:35 gives 14 * 60 + 35 = 875.
     */
    private static int minutesOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /**
     * Stored values fill the profile fields, edits are saved as soon as text changes, focusing a
     * field logs it, and tapping a unit label focuses its field.
     */
    @Test
    public void profileShowsStoredValuesSavesAsTypedAndLogsFocus() {
        // Writes go through the Kotlin property delegates, with `delegatedProperties` indexed 1 to
        // 4 for name, age, gender and weight; height is left at its stored default.
        AppPrefs.nameDelegate.setValue(P, AppPrefs.delegatedProperties[1], "Ann");
        AppPrefs.ageDelegate.setValue(P, AppPrefs.delegatedProperties[2], 42);
        AppPrefs.genderDelegate.setValue(P, AppPrefs.delegatedProperties[3], "f");
        AppPrefs.weightDelegate.setValue(P, AppPrefs.delegatedProperties[4], 70);
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Ann", text(a, R.id.edit_name));
        assertEquals("42", text(a, R.id.edit_age));
        assertEquals("f", text(a, R.id.edit_gender));
        assertEquals("70", text(a, R.id.edit_weight));
        assertEquals("", text(a, R.id.edit_height)); // a stored 0 stays empty

        ((EditText) a.findViewById(R.id.edit_name)).setText("Bob");
        ((EditText) a.findViewById(R.id.edit_age)).setText("33");
        ((EditText) a.findViewById(R.id.edit_gender)).setText("m");
        ((EditText) a.findViewById(R.id.edit_weight)).setText("7a"); // not a number: stored as 0
        ((EditText) a.findViewById(R.id.edit_height)).setText("180");
        // No save action runs, so these reads show each `setText` was stored immediately.
        assertEquals("Bob", AppPrefs.nameDelegate.getValue(P, AppPrefs.delegatedProperties[1]));
        assertEquals("m", AppPrefs.genderDelegate.getValue(P, AppPrefs.delegatedProperties[3]));
        assertEquals(33, P.getAge());
        assertEquals(0, P.getWeight());
        assertEquals(180, P.getHeight());

        for (String f : new String[] {"name", "age", "gender"}) {
            // Looks up the view id by resource name, so "age" finds `edit_age`.
            a.findViewById(a.getResources().getIdentifier("edit_" + f, "id", a.getPackageName())).requestFocus();
            assertTrue(f, logged("profile_" + f));
        }
        a.findViewById(R.id.label_kg).performClick();
        EditText weight = a.findViewById(R.id.edit_weight);
        assertTrue(weight.isFocused());
        // The cursor is placed at the end of the text: "7a" has length 2.
        assertEquals(2, weight.getSelectionStart());
        a.findViewById(R.id.label_cm).performClick();
        EditText height = a.findViewById(R.id.edit_height);
        assertTrue(height.isFocused());
        // "180" has length 3, so the selection ends after the last digit.
        assertEquals(3, height.getSelectionEnd());
    }

    /**
     * The switch enables reminders and shows the picker; a time change reschedules the single
     * alarm, and the receiver posts a notification and arms the next alarm.
     */
    @Test
    public void notificationsSwitchAndTimeArmTheReminderWhichPostsAndRearms() {
        NotificationsActivity a = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        CompoundButton sw = a.findViewById(R.id.switch_enable);
        TimePicker picker = a.findViewById(R.id.picker_time);
        assertFalse(sw.isChecked());
        assertEquals(View.GONE, picker.getVisibility());
        // Read as the picker's hour before anything is stored.
        assertEquals(9, (int) picker.getCurrentHour()); // the default time, 9:00
        assertNull(alarms().getNextScheduledAlarm());

        sw.performClick();
        assertTrue(P.getNotificationsEnabled2());
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.separator_enable).getVisibility());
        assertEquals(1, alarms().getScheduledAlarms().size());

        long now = System.currentTimeMillis();
        // The target is two hours ahead in local time, as hour and minute.
        int target = minutesOfDay(now + 7200000L); // two hours ahead
        picker.setCurrentHour(target / 60);
        picker.setCurrentMinute(target % 60);
        assertEquals(target, P.getNotificationTime2());
        // Changing the time replaces the alarm; it does not add a second one.
        assertEquals(1, alarms().getScheduledAlarms().size());
        long at = alarms().getNextScheduledAlarm().triggerAtTime;
        // Seconds are dropped from the chosen time, so the trigger can fall up to a minute short
        // of now plus two hours; 61 s allows for that.
        assertTrue(Math.abs(at - now - 7200000L) < 61000L);

        // Calls the receiver as the alarm would fire it.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Tapping the notification opens `SplashActivity`.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, alarms().getScheduledAlarms().size());
        // The receiver leaves one alarm, no earlier than the one that just fired.
        assertTrue(alarms().getNextScheduledAlarm().triggerAtTime >= at);
    }

    /**
     * Prefs and alarm are set before the activity starts, so the screen opens with the switch on;
     * switching off clears the flag and cancels the alarm, and a later receiver call schedules
     * nothing.
     */
    @Test
    public void switchingOffCancelsTheAlarmAndReceiverNoLongerRearms() {
        P.setNotificationsEnabled2(true);
        TimeChangedListenerKt.scheduleReminder(app, true);
        NotificationsActivity a = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        CompoundButton sw = a.findViewById(R.id.switch_enable);
        assertTrue(sw.isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.picker_time).getVisibility());
        assertEquals(1, alarms().getScheduledAlarms().size());
        sw.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.separator_enable).getVisibility());
        assertFalse(P.getNotificationsEnabled2());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /**
     * A stored time equal to the current minute is treated as passed and set for tomorrow. At
     * 10:30:40 the alarm goes to 10:30:00 next day, 24 h minus 40 s ahead; the bounds allow up to
     * 61 s short and 5 s over.
     */
    @Test
    public void aTimeNotAMinuteAheadRollsToTheNextDay() {
        long now = System.currentTimeMillis();
        P.setNotificationTime2(minutesOfDay(now));
        TimeChangedListenerKt.scheduleReminder(app, true);
        long delta = alarms().getNextScheduledAlarm().triggerAtTime - now;
        assertTrue(String.valueOf(delta), delta > 86400000L - 61000L && delta < 86400000L + 5000L);
    }

    /**
     * Checks the offerwall rows in order: header, five offers, review text and link row. Clicking
     * the link opens a URL, close and upgrade both finish, and the main screen's banner opens the
     * offerwall.
     */
    @Test
    public void offerwallRowsCloseLinkAndUpgrade() {
        OfferwallActivity a = Robolectric.buildActivity(OfferwallActivity.class).setup().get();
        ViewGroup list = layOut(a);
        assertEquals(8, list.getChildCount());
        assertEquals(a.getString(R.string.offerwall_header), ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText().toString());
        // The titles expected at rows 1 to 5, in that order.
        int[] titles = {R.string.offerwall_1_title, R.string.offerwall_2_title, R.string.offerwall_4_title,
                R.string.offerwall_5_title, R.string.offerwall_6_title};
        for (int i = 0; i < 5; i++) {
            View block = list.getChildAt(1 + i);
            assertEquals(a.getString(titles[i]), ((TextView) block.findViewById(R.id.title)).getText().toString());
            assertTrue(((TextView) block.findViewById(R.id.description)).getText().length() > 0);
            assertNotNull(((ImageView) block.findViewById(R.id.icon)).getDrawable());
            // Only the first four offers carry a picture.
            assertEquals(i < 4, ((ImageView) block.findViewById(R.id.image)).getDrawable() != null);
        }
        assertEquals(a.getString(R.string.offerwall_review), ((TextView) list.getChildAt(6)).getText().toString());

        list.getChildAt(7).performClick();
        // The link row starts an ACTION_VIEW intent for the policy URL.
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://vendor.example/privacy-pm", link.getDataString());
        list.getChildAt(0).findViewById(R.id.button_close).performClick();
        assertTrue(a.isFinishing());

        // A fresh activity, because the first one has already finished.
        OfferwallActivity b = Robolectric.buildActivity(OfferwallActivity.class).setup().get();
        b.findViewById(R.id.button_upgrade).performClick();
        assertTrue(b.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops anything the main screen started by itself at launch, so the next started activity
        // comes from the banner click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.upgrade_banner).performClick();
        assertEquals(OfferwallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The first `MainActivity` launch starts `HelpActivity` by itself and the help menu item
     * starts it again, but a second launch in the same test starts nothing; the Done button
     * finishes the help screen.
     */
    @Test
    public void tutorialOpensOnFirstLaunchAndFromMenuAndItsButtonFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.menu_item_help).performClick();
        // The menu click's effect is posted, so the looper must run before the started activity
        // can be read.
        idle();
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity()); // first launch only

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The root view of the help layout, inside the content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), ((TextView) root.getChildAt(0)).getText().toString());
        help.findViewById(R.id.button_done).performClick();
        // Finishing after Done also happens only once the main looper has run.
        idle();
        assertTrue(help.isFinishing());
    }

    /**
     * The FAQ list alternates a question row and its answer row, both using `label_title`, so it
     * has two rows per question; the close button finishes after the looper runs.
     */
    @Test
    public void faqListsQuestionsWithAnswersAndCloses() {
        FaqActivity a = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ViewGroup list = layOut(a);
        String[] q = a.getResources().getStringArray(R.array.faq_questions);
        String[] ans = a.getResources().getStringArray(R.array.faq_answers);
        assertEquals(2 * q.length, list.getChildCount());
        for (int i = 0; i < q.length; i++) {
            assertEquals(q[i], ((TextView) list.getChildAt(2 * i).findViewById(R.id.label_title)).getText().toString());
            assertEquals(ans[i], ((TextView) list.getChildAt(2 * i + 1).findViewById(R.id.label_title)).getText().toString());
        }
        a.findViewById(R.id.button_close).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
