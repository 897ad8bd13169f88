/*
 * Checks, under Robolectric, handlers that apply JSON messages to views and stores. msg wraps a
 * JSON body in a k_2 of type "t". lastLog reads the newest entry logged under the tag "AdMessage",
 * which is how replies and misses are observed. Several handlers act only when the message's id
 * matches their view's id.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.adcolony.sdk.h_2;
import com.adcolony.sdk.k_2;
import com.adcolony.sdk.r0_2;
import com.adcolony.sdk.r_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHandlersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static k_2 msg(String json) throws Exception {
        return new k_2("t", new MessageData(json));
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdMessage");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void textViewHandlersApplyOnlyAcceptedMessages() throws Exception {
        AdTextView v = new AdTextView(ctx);
        v.setId(5);
        // All four messages carry id 5, which matches the view. The second font family message, 7,
        // overrides the first and yields Typeface.SERIF.
        new BackgroundColorHandler(v).handle(msg("{\"id\":5,\"background_color\":\"#12345678\"}"));
        new FontSizeHandler(v).handle(msg("{\"id\":5,\"font_size\":20}"));
        new FontFamilyHandler(v).handle(msg("{\"id\":5,\"font_family\":1}"));
        new FontFamilyHandler(v).handle(msg("{\"id\":5,\"font_family\":7}"));
        assertEquals(0x12345678, ((ColorDrawable) v.getBackground()).getColor());
        assertEquals("#12345678", v.backgroundColor);
        // The font size is given in sp, so the expected pixel size comes from the test display
        // metrics rather than from the raw 20.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, ctx.getResources().getDisplayMetrics());
        assertEquals(px, v.getTextSize(), 0.01);
        assertEquals(7, v.fontFamily);
        assertSame(Typeface.SERIF, v.getTypeface());
        // another view's messages change nothing
        new BackgroundColorHandler(v).handle(msg("{\"id\":6,\"background_color\":\"#000000\"}"));
        // Messages with id 6 leave the stored color, size and family as they were.
        new FontSizeHandler(v).handle(msg("{\"id\":6,\"font_size\":40}"));
        new FontFamilyHandler(v).handle(msg("{\"id\":6,\"font_family\":3}"));
        assertEquals("#12345678", v.backgroundColor);
        assertEquals(20, v.textSize);
        assertEquals(7, v.fontFamily);
        assertSame(Typeface.SERIF, v.getTypeface());
    }

    @Test
    public void controllerVersionGoesToContextAndStore() throws Exception {
        r_2 context = new r_2();
        // Without a store, the version reaches only context.k().g. Once n().d holds a
        // PropertyStore, it is also kept there under "controllerVersion".
        new ControllerVersionHandler(context).handle(msg("{\"version\":\"4.1\"}"));
        assertEquals("4.1", context.k().g);
        context.n().d = new PropertyStore();
        new ControllerVersionHandler(context).handle(msg("{\"version\":\"4.2\"}"));
        assertEquals("4.2", context.n().d.properties.get("controllerVersion"));
    }

    @Test
    public void sha1ReplyAndSignals() throws Exception {
        new Sha1DataHandler(null).handle(msg("{\"data\":\"abc\"}"));
        // The expected value is the standard SHA-1 test vector for "abc". substring(2) skips the
        // two characters logged before the JSON reply.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new JSONObject(lastLog().substring(2)).getString("sha1"));
        k_2 m = msg("{\"signals\":[1,2]}");
        new SignalsHandler(new r_2()).handle(m);
        // After handling, the message's b field still serializes to the same signals JSON.
        assertEquals("{\"signals\":[1,2]}", m.b.toString());
    }

    @Test
    public void viewRemovalClearsBothMapsAndReportsMiss() throws Exception {
        h_2 box = new h_2(ctx);
        box.setId(3);
        r0_2 web = new r0_2(ctx);
        box.addView(web);
        box.v.put(7, web);
        box.p.put(7, web);
        // The view is a child of box and is stored under key 7 in both v and p, so removal has to
        // empty both, detach it and shut down its e0.
        new ViewRemoveHandler(box).handle(msg("{\"container_id\":3,\"id\":7}"));
        assertEquals(0, box.getChildCount());
        assertTrue(box.v.isEmpty() && box.p.isEmpty() && web.e0.isShutdown());
        box.v.put(8, web);
        // Here key 8 is only in v. The handler still removes it from v and logs "no view 8",
        // prefixed with the message type "t".
        new ViewRemoveHandler(box).handle(msg("{\"container_id\":3,\"id\":8}"));
        assertTrue(box.v.isEmpty());
        assertEquals("t: no view 8", lastLog());
    }
}
