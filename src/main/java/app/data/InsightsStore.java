package app.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Every saved measurement, oldest first. MainActivity rewrites them as JSON under the key
 * "measurements" of the preferences file "measurements"; load reads them back at start.
 */
public final class InsightsStore {
    public static final InsightsStore INSTANCE = new InsightsStore();
    public static final ArrayList<Measurement> measurements = new ArrayList<>();
    public static Context context;

    private InsightsStore() {
    }

    public static void load(Context appContext) {
        context = appContext;
        measurements.clear();
        String json = appContext.getSharedPreferences("measurements", Context.MODE_PRIVATE).getString("measurements", null);
        if (json != null) {
            ArrayList<Measurement> saved = new Gson().fromJson(json, new TypeToken<ArrayList<Measurement>>() {}.getType());
            measurements.addAll(saved);
        }
    }
}
