// Stand-in for Crashlytics' version 3 settings parser (not served here): as the default parser,
// and it also reads the "features" object.
package remote;

import org.json.JSONObject;

public class SettingsV3Parser extends DefaultSettingsParser {
    public SettingsV3Parser(int defaultCacheDuration) {
        super(defaultCacheDuration);
    }

    @Override
    protected JSONObject features(JSONObject json) {
        JSONObject features = json.optJSONObject("features");
        return features != null ? features : new JSONObject();
    }
}
