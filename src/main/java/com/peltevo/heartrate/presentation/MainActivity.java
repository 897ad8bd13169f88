/*
 * Runs the home screen of a pulse-measuring app. onCreate sets the layout, three LiveData
 * observers and the click handlers, and starts loading the banner and interstitial ads. The view
 * model is created lazily from the activity's own store and default factory, and the click
 * handlers change its screen state or insights tab, or launch other screens. The measurement,
 * tutorial and help screens start with request code 1. onActivityResult handles each such return:
 * it alternates interstitials and an offerwall by a stored counter, then saves a successful
 * measurement as JSON, refreshes the view model and may ask for a rating. The counters and flags
 * live in AppPrefs and are read and written through its property delegates.
 */
package com.peltevo.heartrate.presentation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;

import app.core.AppContextHolder;
import app.data.InsightsStore;
import app.data.Measurement;
import app.misc.ActivityCallback;
import app.misc.ClickHandler;
import app.misc.MainScreenObserver;
import app.misc.RateUsDialog;
import app.prefs.PrefDelegate;
import app.util.ViewUtilsKt;

import com.peltevo.heartrate.AppPrefs;
import com.peltevo.heartratetracker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class MainActivity extends AppCompatActivity {

    /**
     * Resolved on the first getValue. ViewModelLazy then calls the two getters for the activity's
     * ViewModelStore and default factory, so the HomeViewModel is kept in that store rather than
     * rebuilt on each call.
     */
    public final Lazy viewModel$delegate
 = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HomeViewModel.class), new ViewModelStoreGetter(this), new DefaultViewModelFactoryGetter(this));
    /**
     * Interstitial shown after a return with request code 1. onActivityResult shows it if it is
     * non-null and then clears it, so a loaded ad is shown at most once.
     */
    public InterstitialAd interstitialAd
;

    public MainActivity () {
        super();
    }

    public final HomeViewModel getViewModel () {

        return (HomeViewModel)this.viewModel$delegate.getValue()
;
    }

    /**
     * Static accessor the inner click handlers use to reach the lazily created view model.
     */
    public static final HomeViewModel viewModelOf (MainActivity mainactivity) {

        return mainactivity.getViewModel();
    }

    /**
     * Opens this app's store page through the market scheme, which an installed store app handles.
     * If no activity accepts that intent, it opens a web page for the same package. The analytics
     * event is logged first, whatever the outcome.
     */
    public static final void rateApp (android.app.Activity activity) {

        FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("menu_rate_us", null);
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store outside this activity's task and keep it off the back stack,
        // so Back returns here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch(android.content.ActivityNotFoundException ignore) {
            // no store app installed, fall back to the browser
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * Handles returns from the screens started with request code 1 (measure, first-run tutorial,
     * help). Other request codes reach only super.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, android.content.Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 1) {
            AppPrefs prefs = AppPrefs.INSTANCE;
            // every sixth result opens the offerwall instead of an interstitial
            if(prefs.getAdCounter2() % 6 != 0) {
                FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("interstitial_show", null);
                InterstitialAd ad = interstitialAd;
                if(ad != null) {
                    ad.show(this);
                }
                // The field is cleared whether or not an ad was shown, and a new load starts at
                // once. Loading is asynchronous, so if no ad has loaded by the next return,
                // nothing is shown that time.
                interstitialAd = null;
                AdRequest.Builder builder = new AdRequest.Builder();
                InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", builder.build(), new ActivityCallback(this));
            }
            else {
                FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("offerwall_show", null);
                startActivity(new Intent(this, OfferwallActivity.class));
            }
            // Runs after both branches, so every request-code-1 return advances the counter. Index
            // 10 of the delegated properties must be the property paired with adCounter2$delegate
            // when it is passed to PrefDelegate.
            int adCounter = prefs.getAdCounter2() + 1;
            ReadWriteProperty adCounterDelegate = AppPrefs.adCounter2$delegate;
            KProperty property = AppPrefs.$$delegatedProperties[10];
            Integer value = adCounter;
            ((PrefDelegate) adCounterDelegate).setValue(prefs, property, value);
        }
        // A cancelled measurement or one with no data adds nothing, though it has already counted
        // toward ads above.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            // A result without a "rate" extra records 0.0.
            float rate = intent.getFloatExtra("rate", 0.0F);
            HomeViewModel viewModel = getViewModel();
            // The shared list in InsightsStore is changed in place and then serialized in full.
            // The timestamp is taken when the result returns.
            ArrayList<Measurement> measurements = InsightsStore.measurements;
            measurements.add(new Measurement(System.currentTimeMillis(), rate));
            // persist all measurements as JSON
            Gson gson = new GsonBuilder().create();
            // Gson gets the list's runtime class with no element type, and writes into an
            // in-memory StringWriter whose text is then stored.
            Class type = measurements.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(measurements, type, gson.newJsonWriter(writer));
            } catch(IOException e) {
                // Any IOException is rethrown unchecked as Gson's JsonIOException, so it would
                // leave onActivityResult uncaught.
                throw new JsonIOException(e);
            }
            String json = writer.toString();
            Context context = InsightsStore.context;
            // The whole list is rewritten each time, and commit writes synchronously on the main
            // thread; its result is ignored.
            SharedPreferences.Editor editor = context.getSharedPreferences("measurements", Context.MODE_PRIVATE).edit();
            editor.putString("measurements", json);
            editor.commit();
            ((MutableLiveData) viewModel.latestMeasurementLive.getValue()).setValue(measurements.isEmpty() ? null : CollectionsKt.last(measurements));
            // LiveData notifies observers on every setValue, even when the value is unchanged.
            // Re-posting the current tab therefore makes its observer run again with the new data.
            viewModel.getInsightsTab().setValue(viewModel.getInsightsTab().getValue());
            // Returns the home screen to the Rate state after a measurement.
            viewModel.setState(HomeViewModel.HomeState.Rate);
            AppPrefs prefs = AppPrefs.INSTANCE;
            // A negative counter, set by the menu's rate-us item, is not incremented here. The
            // seven-measurement check below can then never pass from these increments, and this
            // class sets it back to 0 only inside that check.
            if(prefs.getRateShowCounter() >= 0) {
                prefs.setRateShowCounter(prefs.getRateShowCounter() + 1);
            }
            // after seven measurements, ask for a rating at most once a week
            if(prefs.getRateShowCounter() >= 7) {
                // Index 9 must be the property paired with lastRatePopupTime$delegate. The stored
                // popup time is compared with now minus one week.
                ReadWriteProperty popupTimeDelegate = AppPrefs.lastRatePopupTime$delegate;
                KProperty[] properties = AppPrefs.$$delegatedProperties;
                KProperty property = properties[9];
                PrefDelegate delegate = (PrefDelegate) popupTimeDelegate;
                // If a week has not passed yet, the counter keeps growing and the popup waits for
                // the first measurement after it.
                if(((Number) delegate.getValue(prefs, property)).longValue() < System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS) {
                    // The counter and the time are reset before the dialog opens, so a dismissed
                    // dialog still counts as this week's popup. For example, a popup on day 0
                    // resets the counter to 0. The seventh measurement on day 3 fails the week
                    // check, so the counter keeps climbing, and the first measurement after day 7
                    // shows the popup.
                    prefs.setRateShowCounter(0);
                    long now = System.currentTimeMillis();
                    delegate.setValue(prefs, properties[9], now);
                    FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("popup_keepsad", null);
                    new RateUsDialog().show(getSupportFragmentManager(), "rate_us");
                }
            }
        }
    }

    @Override
    public void onCreate (android.os.Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById below, which would otherwise return null.
        this.setContentView(R.layout.activity_main);

        ViewUtilsKt.setTransparentStatusBar(this);
        // Marks the Rate tab button as selected at start.
        findViewById(R.id.button_rate).setSelected(true);

        HomeViewModel model = getViewModel();

        // Each of the three LiveData gets its own MainScreenObserver, told apart by index 0, 1 or
        // 2. All are bound to this activity's lifecycle, so LiveData stops delivering to them once
        // it is destroyed.
        model.getState().observe(this, new MainScreenObserver(this, 0));
        model.getInsightsTab().observe(this, new MainScreenObserver(this, 1));
        ((MutableLiveData) model.latestMeasurementLive.getValue()).observe(this, new MainScreenObserver(this, 2));


        // Every click handler below is attached through throttledClick with the lifecycle
        // coroutine scope, whose coroutines are cancelled when the activity is destroyed.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);

        // Both start buttons launch MeasureActivity with request code 1, so their results reach
        // onActivityResult.
        ViewUtilsKt.throttledClick(scope, findViewById(R.id.button_rate_start), new PulseStartClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.button_insights_start), new InsightsStartClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.button_menu), new MenuTabClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.button_rate), new RateTabClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.button_stats), new StatsTabClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.tab_activity), new ActivityTabClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.tab_statistics), new StatisticsTabClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.menu_item_profile), new ProfileClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.menu_item_notifications), new NotificationsClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.menu_item_help), new HelpClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.menu_item_faq), new FaqClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.menu_item_write_us), new WriteUsClick());

        ViewUtilsKt.throttledClick(scope, findViewById(R.id.menu_item_rate_us), new RateUsClick());
        ((TextView)findViewById(R.id.menu_version)).setText("1.15");

        // the tutorial is shown on the first launch only
        AppPrefs prefs = AppPrefs.INSTANCE;
        ReadWriteProperty firstRunDelegate = AppPrefs.firstRun$delegate;
        KProperty[] properties = AppPrefs.$$delegatedProperties;
        KProperty property = properties[0];
        PrefDelegate delegate = (PrefDelegate) firstRunDelegate;
        // The flag is cleared before the tutorial starts, so a recreated activity does not launch
        // it again. The tutorial also uses request code 1, so its return advances the ad counter
        // in onActivityResult.
        if((Boolean) delegate.getValue(prefs, property)) {
            delegate.setValue(prefs, properties[0], Boolean.FALSE);
            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("tutorial_start", null);
            android.content.Intent intent = new Intent(this, HelpActivity.class);
            startActivityForResult(intent, 1);
        }

        findViewById(R.id.upgrade_banner).setOnClickListener(new ClickHandler(this));

        AdView adView = findViewById(R.id.adView);

        // The banner and the first interstitial start loading in each onCreate. Later
        // interstitials are requested in onActivityResult after each attempt to show one.
        adView.loadAd(new AdRequest.Builder().build());
        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", interstitialBuilder.build(), new ActivityCallback(this));

    }

    /**
     * Click callbacks typed as Function1: super(1) declares one parameter, which is ignored, and
     * each returns Unit.
     */
    private final class PulseStartClick extends Lambda implements Function1 {

        public PulseStartClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("count_pulse", null);
            android.content.Intent intent = new Intent(MainActivity.this, MeasureActivity.class);
            MainActivity.this.startActivityForResult(intent, 1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Does the same as PulseStartClick and logs the same event name, so both start buttons look
     * alike in analytics.
     */
    private final class InsightsStartClick extends Lambda implements Function1 {

        public InsightsStartClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("count_pulse", null);
            android.content.Intent intent = new Intent(MainActivity.this, MeasureActivity.class);
            MainActivity.this.startActivityForResult(intent, 1);
            return Unit.INSTANCE;
        }
    }

    /**
     * The three bottom-tab handlers only log an event and set the view model's HomeState, which
     * reaches the observer registered with index 0.
     */
    private final class MenuTabClick extends Lambda implements Function1 {

        public MenuTabClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("tab_menu", null);
            MainActivity.viewModelOf(MainActivity.this).setState(HomeViewModel.HomeState.Menu);
            return Unit.INSTANCE;
        }
    }

    private final class RateTabClick extends Lambda implements Function1 {

        public RateTabClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("tab_main", null);
            MainActivity.viewModelOf(MainActivity.this).setState(HomeViewModel.HomeState.Rate);
            return Unit.INSTANCE;
        }
    }

    private final class StatsTabClick extends Lambda implements Function1 {

        public StatsTabClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("tab_stats", null);
            MainActivity.viewModelOf(MainActivity.this).setState(HomeViewModel.HomeState.Insights);
            return Unit.INSTANCE;
        }
    }

    /**
     * The two insights sub-tab handlers set InsightsTab, which reaches the observer registered
     * with index 1.
     */
    private final class ActivityTabClick extends Lambda implements Function1 {

        public ActivityTabClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("tab_stats_1", null);
            MainActivity.viewModelOf(MainActivity.this).setInsightsTab(HomeViewModel.InsightsTab.Activity);
            return Unit.INSTANCE;
        }
    }

    private final class StatisticsTabClick extends Lambda implements Function1 {

        public StatisticsTabClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("tab_stats_2", null);
            MainActivity.viewModelOf(MainActivity.this).setInsightsTab(HomeViewModel.InsightsTab.Statistics);
            return Unit.INSTANCE;
        }
    }

    /**
     * Profile, notifications and FAQ screens start without a request code, so their returns skip
     * onActivityResult's ad logic.
     */
    private final class ProfileClick extends Lambda implements Function1 {

        public ProfileClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("menu_profile", null);
            android.content.Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
            MainActivity.this.startActivity(intent);
            return Unit.INSTANCE;
        }
    }

    private final class NotificationsClick extends Lambda implements Function1 {

        public NotificationsClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("menu_notifications", null);
            android.content.Intent intent = new Intent(MainActivity.this, NotificationsActivity.class);
            MainActivity.this.startActivity(intent);
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the help screen with help_mode true, unlike the first-run launch. It shares request
     * code 1, so closing it advances the ad counter and can show an ad.
     */
    private final class HelpClick extends Lambda implements Function1 {

        public HelpClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("menu_tutorial", null);
            android.content.Intent intent = new Intent(MainActivity.this, HelpActivity.class);
            MainActivity.this.startActivityForResult(intent.putExtra("help_mode", true), 1);
            return Unit.INSTANCE;
        }
    }

    private final class FaqClick extends Lambda implements Function1 {

        public FaqClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("menu_faq", null);
            android.content.Intent intent = new Intent(MainActivity.this, FaqActivity.class);
            MainActivity.this.startActivity(intent);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds a mailto URI with the subject from string resources and an empty body. The intent
     * starts only if some activity resolves it; otherwise the click only logs the event.
     */
    private final class WriteUsClick extends Lambda implements Function1 {

        public WriteUsClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            String emailTo = "support@mail.example";
            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("menu_write_us", null);
            android.content.Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            intent.setData(Uri.parse(String.format("mailto:%s?subject=%s&body=%s", emailTo, getString(R.string.menu_email_subject), "")));
            if(intent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
                MainActivity.this.startActivity(intent);
            }
            return Unit.INSTANCE;
        }
    }

    private final class RateUsClick extends Lambda implements Function1 {

        public RateUsClick () {
            super(1);
        }

        @Override
        public Object invoke (Object p1) {

            // A counter of -1 stops the automatic rating popup in onActivityResult. rateApp then
            // logs its own menu_rate_us event and opens the store.
            AppPrefs.INSTANCE.setRateShowCounter(-1);
            MainActivity.rateApp(MainActivity.this);
            return Unit.INSTANCE;
        }
    }

}
