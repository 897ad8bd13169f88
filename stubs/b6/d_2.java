// Stand-in for the datatransport JSON data encoder (not served): writes the object as JSON through
// Gson and flushes the writer.
package b6;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Writer;

public final class d_2 {
    public void a(Object value, Writer writer) throws IOException, z5.c_2 {
        try {
            new Gson().toJson(value, writer);
        } catch (JsonIOException e) {
            throw new z5.c_2(e);
        }
        writer.flush();
    }
}
