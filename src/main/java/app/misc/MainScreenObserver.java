/*
 * Updates the home screen from three observed values, and each instance picks one of them by the
 * kind it was built with. Kind 0 shows exactly one of the three panels and selects the matching
 * bottom button. Kind 1 selects a tab and rebuilds the Insights list from
 * InsightsStore.measurements, as time rows grouped by day or as average, lowest and highest
 * figures. Any other kind shows the latest rate, or "--" with the empty placeholder instead of the
 * list. Every view is looked up on the activity at each change, so the activity's layout must
 * already be set when a value arrives.
 */
package app.misc;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.data.InsightsStore;
import app.data.Measurement;
import app.offerwall.LabelAdapter;
import app.offerwall.LabelItem;
import app.offerwall.LabelType;
import app.offerwall.ReverseComparator;

import com.peltevo.heartrate.presentation.HomeViewModel;
import com.peltevo.heartrate.presentation.MainActivity;
import com.peltevo.heartratetracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One observer type serves the home screen's three values: kind 0 the HomeState (which panel
 * shows), kind 1 the InsightsTab (which list the Insights panel holds), kind 2 the latest
 * Measurement or null.
 */
public final class MainScreenObserver implements Observer {
    public final MainActivity activity;
    public final int kind;

    public MainScreenObserver(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Any kind other than 0 or 1 falls to the default branch, which casts the value to
        // Measurement, so a wrong kind fails with a ClassCastException here.
        switch (kind) {
            case 0:
                showState((HomeViewModel.HomeState) value);
                break;
            case 1:
                showTab((HomeViewModel.InsightsTab) value);
                break;
            default:
                showLatest((Measurement) value);
        }
    }

    private void showState(HomeViewModel.HomeState state) {
        show(R.id.panel_menu, state == HomeViewModel.HomeState.Menu);
        show(R.id.panel_rate, state == HomeViewModel.HomeState.Rate);
        show(R.id.panel_insights, state == HomeViewModel.HomeState.Insights);
        activity.findViewById(R.id.button_menu).setSelected(state == HomeViewModel.HomeState.Menu);
        activity.findViewById(R.id.button_rate).setSelected(state == HomeViewModel.HomeState.Rate);
        activity.findViewById(R.id.button_stats).setSelected(state == HomeViewModel.HomeState.Insights);
    }

    private void showTab(HomeViewModel.InsightsTab tab) {
        activity.findViewById(R.id.tab_activity).setSelected(tab == HomeViewModel.InsightsTab.Activity);
        activity.findViewById(R.id.tab_statistics).setSelected(tab == HomeViewModel.InsightsTab.Statistics);
        List<LabelItem> items = new ArrayList<>();
        // Sorting a copy leaves the shared store's order, oldest first, untouched.
        ArrayList<Measurement> measurements = new ArrayList<>(InsightsStore.measurements);
        if (tab == HomeViewModel.InsightsTab.Activity) {
            measurements.sort(new ReverseComparator<>());
            // A group row is added whenever the formatted day differs from the previous row's day.
            // Measurements of one day therefore share a single header only because the sort keeps
            // them next to each other.
            String day = null;
            for (Measurement m : measurements) {
                String mDay = DateFormat.getLongDateFormat(activity).format(m.sortKey);
                if (!mDay.equals(day)) {
                    day = mDay;
                    items.add(new LabelItem(LabelType.Group, day, null));
                }
                items.add(new LabelItem(LabelType.Value, DateFormat.getTimeFormat(activity).format(m.sortKey), bpm(m.rate)));
            }
        } else if (!measurements.isEmpty()) {
            float sum = 0f;
            // lowest starts at the largest float and highest at zero, so the first rate replaces
            // lowest and any positive rate replaces highest. For rates 60, 72 and 90 the rows read
            // 74 (222 / 3), 60 and 90.
            float lowest = Float.MAX_VALUE;
            float highest = 0f;
            for (Measurement m : measurements) {
                sum += m.rate;
                lowest = Math.min(lowest, m.rate);
                highest = Math.max(highest, m.rate);
            }
            items.add(new LabelItem(LabelType.Value, activity.getString(R.string.insights_average), bpm(sum / measurements.size())));
            items.add(new LabelItem(LabelType.Value, activity.getString(R.string.insights_lowest), bpm(lowest)));
            items.add(new LabelItem(LabelType.Value, activity.getString(R.string.insights_highest), bpm(highest)));
        }
        ((RecyclerView) activity.findViewById(R.id.list_insights)).setAdapter(new LabelAdapter(items));
    }

    private void showLatest(Measurement latest) {
        ((TextView) activity.findViewById(R.id.label_last_rate)).setText(latest == null ? "--" : String.valueOf(Math.round(latest.rate)));
        show(R.id.container_insights_empty, latest == null);
        show(R.id.list_insights, latest != null);
    }

    private String bpm(float rate) {
        // The string resource takes the rounded rate as its format argument, so 59.5 becomes 60.
        return activity.getString(R.string.insights_bpm, Math.round(rate));
    }

    private void show(int id, boolean visible) {
        activity.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
