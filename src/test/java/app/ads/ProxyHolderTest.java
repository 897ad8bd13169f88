/*
 * Checks that ProxyHolder forwards each call to the collaborator passed to its constructor. Media
 * events become JavaScript evaluated in a WebView, timings and errors reach a metrics sink, and a
 * content provider query becomes a map. JSON is gzipped and posted to a local HTTP server, and
 * remote callbacks have their RemoteException absorbed. Stub collaborators append to the shared
 * seen list and assertions read it back. JUnit makes a new test instance for each test method, so
 * the list starts empty in every test.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.EAN13Writer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyHolderTest {
    /**
     * Records what the stub collaborators report, in call order, so one equality assertion checks
     * both the values and their sequence.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * Builds a ProxyHolder over a media session that publishes to the given view; active decides
     * whether the session accepts events, and the argument-check test sets it to false.
     */
    private ProxyHolder media(WebView view, boolean active) {
        session.MediaSession s = new session.MediaSession(new session.Publisher(view));
        s.active = active;
        return new ProxyHolder(s);
    }

    @Test
    public void mediaEventsPublishToSessionTarget() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        ProxyHolder p = media(view, true);
        // A duration of 2 and a volume of 0.5 must appear in the start event's JSON payload as
        // "duration":2 and "mediaPlayerVolume":0.5.
        p.sendStart(2f, 0.5f);
        // Robolectric's WebView shadow keeps only the last script passed to evaluateJavascript, so
        // each assertion sees just the most recent event.
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"start\"") && js.contains("\"duration\":2") && js.contains("\"mediaPlayerVolume\":0.5"));
        p.sendVolumeChange(1f);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"volumeChange\""));
        p.sendUserInteraction(media.InteractionType.CLICK);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"interactionType\":\"CLICK\""));
        // Each of the nine events without arguments must produce exactly publishMediaEvent with
        // its name and no payload; calls and names are paired by index, so both arrays must stay
        // in the same order.
        Runnable[] calls = {p::sendPause, p::sendResume, p::sendBufferStart, p::sendBufferFinish, p::sendFirstQuartile,
                p::sendMidpoint, p::sendThirdQuartile, p::sendComplete, p::sendSkipped};
        String[] names = {"pause", "resume", "bufferStart", "bufferFinish", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skipped"};
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            assertEquals("publishMediaEvent(\"" + names[i] + "\")", shadowOf(view).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void mediaChecksArgumentsBeforeSession() {
        ProxyHolder p = media(new WebView(RuntimeEnvironment.getApplication()), false);
        // The session is inactive, yet a zero duration, a negative volume and a volume of 1.5
        // still raise IllegalArgumentException, so the range checks run before the session check.
        assertThrows(IllegalArgumentException.class, () -> p.sendStart(0f, 0.5f));
        assertThrows(IllegalArgumentException.class, () -> p.sendStart(1f, -0.1f));
        assertThrows(IllegalArgumentException.class, () -> p.sendVolumeChange(1.5f));
        // A volume of 1 passes the range check and reaches the inactive session, which refuses it
        // with IllegalStateException; pause takes no arguments and fails the same way.
        assertThrows(IllegalStateException.class, () -> p.sendVolumeChange(1f));
        assertThrows(IllegalStateException.class, p::sendPause);
    }

    @Test
    public void trackingReachesMetricsWithElapsedTime() {
        // The stub records the code, whether elapsed falls inside a one-second window and the
        // message, so the test tolerates a slow clock without comparing exact times.
        ProxyHolder p = new ProxyHolder(new tracking.Tracker(new tracking.Metrics() {
            public void logError(int code, long elapsed, Object a, Object b, Object c, String msg) {
                seen.add(code + ":" + (elapsed >= 5000 && elapsed < 6000) + ":" + msg);
            }

            public void logTiming(int code, long elapsed) {
                seen.add(code + ":" + (elapsed >= 3000 && elapsed < 4000));
            }
        }));
        long now = System.currentTimeMillis();
        // Start times are wall-clock millis 3 s and 5 s in the past, and the holder must turn them
        // into durations: now minus (now - 3000) gives about 3000, which lands in [3000, 4000).
        p.trackTime(1, now - 3000);
        p.trackError(2, now - 5000, "boom");
        assertEquals(List.of("1:true", "2:true:boom"), seen);
    }

    @Test
    public void crashlyticsDirIsCreated() {
        // The holder built from a Context must return a directory that already exists on disk, not
        // just a path.
        File dir = new ProxyHolder(RuntimeEnvironment.getApplication()).getCrashlyticsDir();
        assertTrue(dir.isDirectory());
        assertEquals(".com.google.firebase.crashlytics", dir.getName());
    }

    @Test
    public void cacheKeepsOneStatePerKey() {
        // The cache-creating constructor reads the context from the static sdk.SdkState field, so
        // the field is set before the holder is built.
        sdk.SdkState.context = RuntimeEnvironment.getApplication();
        ProxyHolder p = new ProxyHolder(0);
        events.EventKey a = new events.EventKey("app", "t1");
        assertNull(p.peekCache(a));
        events.EventState s = p.getOrCreateCache(a);
        // An equal but distinct key returns the same state, so keys compare by value; a different
        // second component creates a new state, leaving two keys in total.
        assertSame(s, p.getOrCreateCache(new events.EventKey("app", "t1")));
        assertNotSame(s, p.getOrCreateCache(new events.EventKey("app", "t2")));
        assertSame(s, p.peekCache(a));
        assertEquals(2, p.getKeys().size());
    }

    @Test
    public void parseSettingsPicksParserByVersion() throws JSONException {
        ProxyHolder p = new ProxyHolder(new parsing.ParseContext());
        String features = ",\"features\":{\"collect_reports\":true}}";
        // Version 3 keeps the features object as given, version 2 yields an empty features object
        // even though the JSON has one, and a missing settings_version raises JSONException.
        assertTrue(p.parseSettings(new JSONObject("{\"settings_version\":3" + features)).features.has("collect_reports"));
        assertEquals(0, p.parseSettings(new JSONObject("{\"settings_version\":2" + features)).features.length());
        assertThrows(JSONException.class, () -> p.parseSettings(new JSONObject("{}")));
    }

    /**
     * A minimal provider whose query returns the static cursor, so each step of the test can swap
     * in a null, empty or filled result.
     */
    public static class Provider extends ContentProvider {
        static Cursor cursor;

        public boolean onCreate() { return true; }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }

        public String getType(Uri u) { return null; }

        public Uri insert(Uri u, ContentValues v) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void queryAsMapReadsRows() {
        Robolectric.setupContentProvider(Provider.class, "cfg");
        Provider.cursor = null;
        ProxyHolder p = new ProxyHolder(new config.ConfigQuery(RuntimeEnvironment.getApplication().getContentResolver(), Uri.parse("content://cfg/x")));
        // A null cursor must give an empty map rather than an exception.
        assertTrue(((Map<?, ?>) p.queryAsMap()).isEmpty());
        MatrixCursor c = new MatrixCursor(config.ConfigQuery.COLUMNS);
        Provider.cursor = c;
        assertTrue(((Map<?, ?>) p.queryAsMap()).isEmpty());
        c = new MatrixCursor(config.ConfigQuery.COLUMNS);
        c.addRow(new Object[]{"a", "1"});
        c.addRow(new Object[]{"b", "2"});
        // Key a appears twice and the later row wins, giving a=3 and b=2; the cursor must be
        // closed once it has been read.
        c.addRow(new Object[]{"a", "3"});
        Provider.cursor = c;
        assertEquals(Map.of("a", "3", "b", "2"), p.queryAsMap());
        assertTrue(c.isClosed());
    }

    @Test
    public void attachEncodeAndLogEvent() {
        remote.Attachment att = new remote.Attachment();
        // The casts pick which single-argument ProxyHolder constructor receives the method
        // reference or lambda.
        new ProxyHolder((remote.AttachmentSink) seen::add).attach(att);
        // logEvent must pass clx as the origin along with the event name, recorded here as
        // clx/crash.
        new ProxyHolder((connector.EventConnector) (origin, name, b) -> seen.add(origin + "/" + name)).logEvent("crash", new Bundle());
        assertEquals(List.of(att, "clx/crash"), seen);

        ProxyHolder upc = new ProxyHolder(12);
        // Encoding a 12-digit UPC-A code must give the same matrix as the EAN-13 code with a
        // leading zero, while asking this holder for EAN-13 is refused.
        assertEquals(new EAN13Writer().encode("0036000291452", BarcodeFormat.EAN_13, 200, 50, null),
                upc.encode("036000291452", BarcodeFormat.UPC_A, 200, 50, null));
        assertThrows(IllegalArgumentException.class, () -> upc.encode("036000291452", BarcodeFormat.EAN_13, 200, 50, null));
    }

    @Test
    public void postJsonSendsGzipToLocalServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress; the handler
        // gunzips the body, records the method, Content-Encoding and body, then answers 202 for /r
        // and 500 for any other path, with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            new GZIPInputStream(ex.getRequestBody()).transferTo(body);
            seen.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Encoding") + " " + body);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/r") ? 202 : 500, -1);
            ex.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/r");
            // postJson returns the response status code.
            assertEquals(202, new ProxyHolder(url).postJson("{\"k\":1}"));
            assertEquals(List.of("POST gzip {\"k\":1}"), seen);
            // An error status is returned, not thrown.
            assertEquals(500, new ProxyHolder(new URL(url, "/e")).postJson("{}"));
        } finally {
            // stop(0) shuts the server down at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void remoteCallbackReachedAndRemoteExceptionSwallowed() {
        Uri uri = Uri.parse("content://x/1");
        // Both callback methods record their argument and then throw RemoteException, so the test
        // passes only if ProxyHolder absorbs the exception instead of passing it on.
        remote.RemoteCallback cb = new remote.RemoteCallback() {
            public void onUris(List<Uri> uris) throws RemoteException {
                seen.add(uris);
                throw new RemoteException();
            }

            public void onError(String message) throws RemoteException {
                seen.add(message);
                throw new RemoteException();
            }
        };
        ProxyHolder p = new ProxyHolder(cb);
        p.deliverUri(uri);
        // The single URI must arrive wrapped in a one-element list, and the error message is the
        // exception's message with Internal error: in front.
        p.reportInternalError(new Exception("x"));
        assertEquals(List.of(List.of(uri), "Internal error: x"), seen);
    }
}
