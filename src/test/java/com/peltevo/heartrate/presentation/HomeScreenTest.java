/*
 * Drives MainActivity through Robolectric to cover tab switching and state kept across recreation,
 * and results returned from the rate screen. It also covers the saved and reloaded measurement
 * list, ad counting and the offerwall, the weekly rating popup, menu navigation and the first-run
 * tutorial. Helpers set the first-run preference before building the activity, click views and
 * advance the main looper, and feed an activity result back for the intent the start button fires.
 * AppPrefs and InsightsStore are reached statically, so tests read counters and the measurement
 * list from them directly.
 */
package com.peltevo.heartrate.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.InsightsStore;
import app.misc.RateUsDialog;

import com.peltevo.heartrate.AppPrefs;
import com.peltevo.heartratetracker.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The home screen's jobs, driven through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears captured log lines, so the count of Ads log lines covers only the current test.
        ShadowLog.clear();
    }

    private void start(boolean firstRun) {
        // Writes the first-run flag through its property delegate, paired with entry 0 of
        // $$delegatedProperties; this has to happen before setup runs the activity's onCreate.
        AppPrefs.firstRun$delegate.setValue(AppPrefs.INSTANCE, AppPrefs.$$delegatedProperties[0], firstRun);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // 600 ms of looper time lets work that a click posts, including short delays, finish
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Presses start, takes the intent it launched and returns resultCode with the rate extra to
     * the activity, then idles the main looper so the result is handled.
     */
    private void result(int resultCode, float rate) {
        click(R.id.button_rate_start);
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, resultCode, new Intent().putExtra("rate", rate));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visible(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private RecyclerView insights() {
        RecyclerView list = activity.findViewById(R.id.list_insights);
        // The list is measured and laid out at 1080 x 1920 so the RecyclerView creates its child
        // views; getChildAt indexes those views, which match adapter positions while every row
        // fits on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchPanelsAndSurviveRecreation() {
        start(false);
        assertEquals(View.VISIBLE, visible(R.id.panel_rate));
        click(R.id.button_stats);
        assertEquals(View.VISIBLE, visible(R.id.panel_insights));
        assertEquals(View.GONE, visible(R.id.panel_rate));
        assertEquals(View.GONE, visible(R.id.panel_menu));
        assertTrue(activity.findViewById(R.id.button_stats).isSelected());
        assertFalse(activity.findViewById(R.id.button_rate).isSelected());
        click(R.id.tab_statistics);
        assertTrue(activity.findViewById(R.id.tab_statistics).isSelected());
        assertFalse(activity.findViewById(R.id.tab_activity).isSelected());

        // recreate destroys and rebuilds the activity, so the selected panel and tab must survive
        // it.
        activity = controller.recreate().get();
        assertEquals(View.VISIBLE, visible(R.id.panel_insights));
        assertTrue(activity.findViewById(R.id.tab_statistics).isSelected());
        click(R.id.button_menu);
        assertEquals(View.VISIBLE, visible(R.id.panel_menu));
        assertEquals(View.GONE, visible(R.id.panel_insights));
    }

    @Test
    public void resultIsSavedListedAndReloadedAfterRestart() {
        start(false);
        assertEquals(View.VISIBLE, visible(R.id.container_insights_empty));
        click(R.id.button_stats);
        result(Activity.RESULT_OK, 70f);
        result(Activity.RESULT_OK, 90.4f);
        assertEquals(HomeViewModel.HomeState.Rate, activity.getViewModel().getState().getValue());
        // The rate 90.4 shows as 90 on the last-rate label.
        assertEquals("90", ((TextView) activity.findViewById(R.id.label_last_rate)).getText().toString());
        assertEquals(View.GONE, visible(R.id.container_insights_empty));

        RecyclerView list = insights();
        // Two results give three list items; rows 1 and 2 list the results newest first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("90 bpm", row(list, 1, R.id.label_value));
        assertEquals("70 bpm", row(list, 2, R.id.label_value));
        click(R.id.tab_statistics);
        list = insights();
        // The statistics tab shows 80 bpm first, the mean of 70 and 90.4 rounded, followed by 70
        // and then 90.
        assertEquals("80 bpm", row(list, 0, R.id.label_value));
        assertEquals("70 bpm", row(list, 1, R.id.label_value));
        assertEquals("90 bpm", row(list, 2, R.id.label_value));

        // Results are stored in the measurements SharedPreferences file under the key of the same
        // name; after the in-memory list is cleared, rerunning Application.onCreate must reload
        // both results in order, with the unrounded 90.4.
        assertTrue(app.getSharedPreferences("measurements", 0).getString("measurements", "").contains("90.4"));
        InsightsStore.measurements.clear();
        app.onCreate();
        assertEquals(2, InsightsStore.measurements.size());
        assertEquals(90.4f, InsightsStore.measurements.get(1).rate, 0f);
    }

    @Test
    public void cancelledResultAddsNothingButCountsForAds() {
        start(false);
        // A cancelled result adds no measurement, yet it still raises the ad counter, here from 0
        // to 1.
        result(Activity.RESULT_CANCELED, 0f);
        assertTrue(InsightsStore.measurements.isEmpty());
        assertEquals(1, AppPrefs.INSTANCE.getAdCounter2());
    }

    @Test
    public void adsLoadAndEverySixthResultOpensTheOfferwall() {
        start(false);
        // Start must write exactly one Ads log line and leave an interstitial loaded.
        assertTrue(ShadowLog.getLogsForTag("Ads").size() == 1);
        assertNotNull(activity.interstitialAd);
        for (int i = 0; i < 7; i++) {
            result(Activity.RESULT_OK, 60f);
            // result has already taken the rate-screen intent, so the next started intent is
            // whatever handling the result launched: the offerwall for i = 0 and i = 6, the first
            // and seventh results.
            Intent next = shadowOf(activity).getNextStartedActivity();
            boolean offerwall = next != null && next.getComponent().getClassName().equals(OfferwallActivity.class.getName());
            assertEquals("result " + i, i % 6 == 0, offerwall);
            assertNotNull(activity.interstitialAd);
        }
        assertEquals(7, AppPrefs.INSTANCE.getAdCounter2());
    }

    /** The seventh counted result, with no popup in the last week, opens the rating popup. */
    private DialogFragment ratingPopup() {
        AppPrefs.INSTANCE.setRateShowCounter(6);
        result(Activity.RESULT_OK, 60f);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate_us");
    }

    @Test
    public void ratingPopupAfterSevenResultsAtMostWeekly() {
        start(false);
        DialogFragment dialog = ratingPopup();
        assertTrue(dialog instanceof RateUsDialog);
        // The popup cannot be dismissed by cancelling; showing it resets the counter to 0 and
        // stores the time through delegate entry 9, which must fall within the last minute.
        assertFalse(shadowOf(dialog.getDialog()).isCancelable());
        assertEquals(0, AppPrefs.INSTANCE.getRateShowCounter());
        long shown = (Long) AppPrefs.lastRatePopupTime$delegate.getValue(AppPrefs.INSTANCE, AppPrefs.$$delegatedProperties[9]);
        assertTrue(System.currentTimeMillis() - shown < 60000L);

        shadowOf(activity).clearNextStartedActivities();
        // Pressing No closes the popup without starting anything; another seventh result within
        // the week shows no popup and leaves the counter at 7.
        dialog.getView().findViewById(R.id.button_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rate_us"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppPrefs.INSTANCE.setRateShowCounter(6);
        result(Activity.RESULT_OK, 60f);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rate_us"));
        assertEquals(7, AppPrefs.INSTANCE.getRateShowCounter());
    }

    @Test
    public void rateYesOpensStoreWithWebFallbackAndStopsThePopup() {
        start(false);
        DialogFragment dialog = ratingPopup();
        // With checkActivities on, starting an intent that nothing resolves fails, so only the web
        // URL, resolved to a fake browser, can start.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        dialog.getView().findViewById(R.id.button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Accepting sets the counter to -1, which eight further results, more than the seven that
        // trigger the popup, must leave unchanged.
        assertEquals(-1, AppPrefs.INSTANCE.getRateShowCounter());
        for (int i = 0; i < 8; i++) {
            result(Activity.RESULT_OK, 60f);
        }
        assertEquals(-1, AppPrefs.INSTANCE.getRateShowCounter());
    }

    @Test
    public void menuOpensScreensWritesUsOnlyWhenAnAppTakesMail() {
        start(false);
        assertEquals("1.15", ((TextView) activity.findViewById(R.id.menu_version)).getText().toString());
        // Menu items and their expected screens are paired by index.
        int[] items = {R.id.menu_item_profile, R.id.menu_item_notifications, R.id.menu_item_help, R.id.menu_item_faq};
        Class<?>[] screens = {ProfileActivity.class, NotificationsActivity.class, HelpActivity.class, FaqActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(items[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // With no app handling mailto, write-us starts nothing; once a fake client with a SENDTO
        // mailto filter is registered, the same click must start a SENDTO intent.
        click(R.id.menu_item_write_us);
        assertNull(shadowOf(activity).getNextStartedActivity());
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName client = new ComponentName("mail", "mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(client);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(client, mail);
        click(R.id.menu_item_write_us);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertTrue(sent.getData().toString().startsWith("mailto:support@mail.example?subject="));
    }

    @Test
    public void tutorialOpensOnFirstLaunchOnly() {
        // A first launch must open HelpActivity, while a start with the flag false opens nothing.
        start(true);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        start(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse((Boolean) AppPrefs.firstRun$delegate.getValue(AppPrefs.INSTANCE, AppPrefs.$$delegatedProperties[0]));
    }
}
