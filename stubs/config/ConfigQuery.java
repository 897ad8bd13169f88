// Stand-in for the config library's content-provider query (not served here): which resolver and
// URI to read, and the two columns read (key, value).
package config;

import android.content.ContentResolver;
import android.net.Uri;

public class ConfigQuery {
    public static final String[] COLUMNS = {"key", "value"};
    public final ContentResolver resolver;
    public final Uri uri;

    public ConfigQuery(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
