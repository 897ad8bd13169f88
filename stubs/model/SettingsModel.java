// Stand-in for Crashlytics' parsed settings (not served here).
package model;

import org.json.JSONObject;

public class SettingsModel {
    public final int cacheDuration;
    public final JSONObject features;

    public SettingsModel(int cacheDuration, JSONObject features) {
        this.cacheDuration = cacheDuration;
        this.features = features;
    }
}
