// Stand-in for Crashlytics' settings parser for formats before version 3 (not served here):
// reads the cache duration (default given) and no feature flags.
package remote;

import org.json.JSONException;
import org.json.JSONObject;

import model.SettingsModel;
import parsing.ParseContext;

public class DefaultSettingsParser {
    private final int defaultCacheDuration;

    public DefaultSettingsParser(int defaultCacheDuration) {
        this.defaultCacheDuration = defaultCacheDuration;
    }

    public SettingsModel parse(ParseContext context, JSONObject json) throws JSONException {
        return new SettingsModel(json.optInt("cache_duration", defaultCacheDuration), features(json));
    }

    protected JSONObject features(JSONObject json) {
        return new JSONObject();
    }
}
