// Stand-in for the datatransport log response parser (not served): reads nextRequestWaitMillis
// from a JSON object through Gson (0 when absent).
package h3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class s_2 {
    public static m_2 a(Reader reader) {
        JsonElement wait = JsonParser.parseReader(reader).getAsJsonObject().get("nextRequestWaitMillis");
        return new m_2(wait == null ? 0L : wait.getAsLong());
    }
}
