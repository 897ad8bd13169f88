/*
 * Wraps one target object behind several callback and helper interfaces: each constructor stores
 * its argument in target and sets type to a fixed code, and each method casts target to the one
 * class it needs, so a method called on a holder built around another class fails with
 * ClassCastException. Media-session methods validate their arguments, call StateChecks.checkActive
 * on the session, then publish a named event through EventBridge. Other methods log elapsed times,
 * post gzip JSON to a URL, copy a content-provider query into a map, encode UPC-A as EAN-13, parse
 * settings, forward to a remote callback and keep a synchronized per-key event state cache.
 */
package app.ads;

import measure.MeasureCallback;
import measure.MeasureService;
import measure.MeasureStore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import androidx.collection.ArrayMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.json.JSONException;
import org.json.JSONObject;

import remote.SettingsV3Parser;
import remote.AttachmentSink;
import remote.RemoteCallback;
import remote.ResultCallback;
import remote.AttachTarget;
import remote.Attachment;
import remote.LatencyCallback;
import remote.DefaultSettingsParser;

import config.ConfigQuery;
import config.MapSource;

public class ProxyHolder implements AttachTarget, ResultCallback, LatencyCallback, MapSource, MeasureCallback, eventsink.EventSink, Writer {
    // Set by the constructor that was used; tells what kind of object target holds.
    public final int type;
    /**
     * Not reassigned anywhere in this class after construction; its runtime class decides which
     * methods can run on this holder.
     */
    public Object target;

    /**
     * Type 12 gets an EAN13Writer, which only encode uses. Every other value gets an empty
     * HashMap, the store behind getOrCreateCache, peekCache and getKeys.
     */
    public ProxyHolder(int type) {
        this.type = type;
        if (type != 12) {
            // Raw HashMap: its keys and values are typed only by the casts in getOrCreateCache,
            // peekCache and getKeys.
            this.target = new HashMap();
        } else {
            this.target = new EAN13Writer();
        }
    }

    /**
     * The volume is validated before the session check, so a value outside 0 to 1 throws and
     * nothing is published; the payload pairs the player volume with the current device volume
     * read from VolumeMonitor.
     */
    public void sendVolumeChange(float playerVolume) {
        checkVolume(playerVolume);
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        JSONObject jSONObject = new JSONObject();
        json.JsonFields.put(jSONObject, "mediaPlayerVolume", playerVolume);
        json.JsonFields.put(jSONObject, "deviceVolume", bridge.VolumeMonitor.get().volume);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        // Events go to the target of the session's publisher; each media event method in this
        // class ends with this same publish call and differs only in the event name and payload.
        eventBridge.publish(mediaSession.publisher.target(), "volumeChange", jSONObject);
    }

    /**
     * The logged duration is wall-clock milliseconds since startMillis: a call started at 1000 and
     * ending at 1250 logs 250; the three nulls are passed through as they stand.
     */
    @Override
    public void trackError(int code, long startMillis, String message) {
        tracking.Tracker tracker = (tracking.Tracker) target;
        tracker.metrics.logError(code, System.currentTimeMillis() - startMillis, null, null, null, message);
    }

    /**
     * Same elapsed-time computation as trackError, logged as a timing without a message.
     */
    @Override
    public void trackTime(int code, long startMillis) {
        tracking.Tracker tracker = (tracking.Tracker) target;
        tracker.metrics.logTiming(code, System.currentTimeMillis() - startMillis);
    }

    /**
     * No argument check here; the interaction type object goes into the payload as given.
     */
    public void sendUserInteraction(media.InteractionType interactionType) {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        JSONObject jSONObject = new JSONObject();
        json.JsonFields.put(jSONObject, "interactionType", interactionType);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "adUserInteraction", jSONObject);
    }

    /**
     * Publishes with a null payload, like the other argument-free session events in this class.
     */
    public void sendBufferFinish() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "bufferFinish", null);
    }

    public void sendBufferStart() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "bufferStart", null);
    }

    public void sendComplete() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "complete", null);
    }

    public void sendFirstQuartile() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "firstQuartile", null);
    }

    /**
     * Needs a Context target (the type 10 constructor); returns a hidden subdirectory of the app's
     * files directory, creating it and any missing parents, and returns null when it is absent and
     * cannot be created, so callers must handle null.
     */
    public File getCrashlyticsDir(){
        Context context = (Context)(target);
        File filesDir = new File(context.getFilesDir(), ".com.google.firebase.crashlytics");
        // The exists check comes first because mkdirs reports false for a directory that already
        // exists, which would otherwise turn an existing directory into a null result.
        if(!filesDir.exists() && !filesDir.mkdirs()){
            Log.w("FirebaseCrashlytics", "Couldn't create file", null);
            filesDir = null;
        }
        return filesDir;
    }

    /**
     * Synchronized on this holder together with peekCache and getKeys, so the lookup and the
     * insert of a new state happen as one step and two threads asking for the same missing key
     * receive the same state.
     */
    public synchronized events.EventState getOrCreateCache(events.EventKey key) {
        events.EventState state = (events.EventState) ((HashMap) target).get(key);
        // A missing key gets a new state built from attribution and device ids for the SDK
        // context; InitCheck.ensureInitialized is called before SdkState.context is read.
        if (state == null) {
            HashSet<com.facebook.c_2> ignored = sdk.SdkState.flags;
            util.InitCheck.ensureInitialized();
            Context context = sdk.SdkState.context;
            state = new events.EventState(util.Attribution.forContext(context), events.DeviceIds.from(context));
        }
        ((HashMap) target).put(key, state);
        return state;
    }

    public void sendMidpoint() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "midpoint", null);
    }

    /**
     * The parser is chosen by settings_version: exactly 3 uses SettingsV3Parser and any other
     * number, such as 2, uses DefaultSettingsParser, both built with 10; a missing or non-integer
     * version throws JSONException from getInt.
     */
    public model.SettingsModel parseSettings(JSONObject jSONObject) throws JSONException {
        return (jSONObject.getInt("settings_version") != 3 ? new DefaultSettingsParser(10) : new SettingsV3Parser(10)).parse((parsing.ParseContext)(target), jSONObject);
    }

    public void sendPause() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "pause", null);
    }

    public void sendResume() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "resume", null);
    }

    public void sendSkipped() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "skipped", null);
    }

    /**
     * Checks run in the order duration, volume, session, so a duration of 0 throws before the
     * volume is looked at; duration 30 with volume 0 passes, since both volume bounds are
     * inclusive.
     */
    public void sendStart(float duration, float playerVolume) {
        checkDuration(duration);
        checkVolume(playerVolume);
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        JSONObject jSONObject = new JSONObject();
        json.JsonFields.put(jSONObject, "duration", duration);
        json.JsonFields.put(jSONObject, "mediaPlayerVolume", playerVolume);
        json.JsonFields.put(jSONObject, "deviceVolume", bridge.VolumeMonitor.get().volume);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "start", jSONObject);
    }

    public void sendThirdQuartile() {
        app.ids.StateChecks.checkActive((session.MediaSession) target);
        bridge.EventBridge eventBridge = bridge.EventBridge.INSTANCE;
        session.MediaSession mediaSession = (session.MediaSession) target;
        eventBridge.publish(mediaSession.publisher.target(), "thirdQuartile", null);
    }

    @Override
    public Object queryAsMap() {
        ConfigQuery provider = (ConfigQuery)(target);
        // Null selection, arguments and sort order ask for every row of the provider URI in the
        // provider's default order, projected to ConfigQuery.COLUMNS.
        Cursor cursorQuery = provider.resolver.query(provider.uri, ConfigQuery.COLUMNS, null, null, null);
        int i;
        Map map;
        Object materializedInternalObject;
        // A null cursor or a cursor with zero rows both yield the immutable empty map, so callers
        // must not add to the result in those cases.
        if (cursorQuery == null) {
            materializedInternalObject = Collections.emptyMap();
        } else {
            try {
                if ((i = cursorQuery.getCount()) == 0) {
                    map = Collections.emptyMap();
                    materializedInternalObject = map;
                } else {
                    // With more than 256 rows, a HashMap is sized to the row count with load
                    // factor 1.0, so filling it never triggers a resize. Up to 256 rows use
                    // ArrayMap.
                    if (i > 256) {
                        map = new HashMap(i, 1.0f);
                    } else {
                        map = new ArrayMap(i);
                    }
                    // The cursor starts before its first row, so this loop visits each row once;
                    // column 0 becomes the key and column 1 the value, and a repeated key keeps
                    // the value from its last row.
                    while (cursorQuery.moveToNext()) {
                        String key = cursorQuery.getString(0);
                        String value = cursorQuery.getString(1);
                        map.put(key, value);
                    }
                    materializedInternalObject = map;
                }
            } finally {
                // Closes the cursor whether the reads succeed or throw, including on the zero-row
                // path.
                cursorQuery.close();
            }
        }
        return materializedInternalObject;
    }

    /**
     * Each single-object constructor stores its argument unchanged and fixes a distinct type code
     * from 0 for URL to 13 for MediaSession; none of them uses 1 or 12.
     */
    public ProxyHolder(parsing.ParseContext parseContext) {
        this.type = 11;
        this.target = parseContext;
    }

    public ProxyHolder(MeasureService service) {
        this.type = 7;
        this.target = service;
    }

    public ProxyHolder(MeasureStore store) {
        this.type = 8;
        this.target = store;
    }

    public ProxyHolder(Context context) {
        this.type = 10;
        this.target = context;
    }

    public ProxyHolder(com.google.android.gms.measurement.internal.d_2 measurement) {
        this.type = 6;
        this.target = measurement;
    }

    public ProxyHolder(connector.EventConnector eventConnector) {
        this.type = 9;
        this.target = eventConnector;
    }

    public ProxyHolder(session.MediaSession mediaSession) {
        this.type = 13;
        this.target = mediaSession;
    }

    public ProxyHolder(URL url) {
        this.type = 0;
        this.target = url;
    }

    public ProxyHolder(RemoteCallback callback) {
        this.type = 4;
        this.target = callback;
    }

    public ProxyHolder(AttachmentSink sink) {
        this.type = 2;
        this.target = sink;
    }

    public ProxyHolder(ConfigQuery query) {
        this.type = 5;
        this.target = query;
    }

    public ProxyHolder(tracking.Tracker tracker) {
        this.type = 3;
        this.target = tracker;
    }

    /**
     * Needs the AttachmentSink target of the type 2 constructor; the attachment is added as given.
     */
    @Override // remote.AttachTarget
    public void attach(Attachment obj) {
        ((AttachmentSink) (target)).add(obj);
    }

    /**
     * Delegates with null hints, which the five-argument overload passes on to the wrapped writer
     * unchanged.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // UPC-A is EAN-13 with a leading zero, so prefixing 0 lets the EAN13Writer from the type
        // 12 constructor draw it: 123456789012 becomes 0123456789012. Any other format throws,
        // including EAN_13 itself.
        if (format == BarcodeFormat.UPC_A) {
            return ((EAN13Writer) target).encode("0" + contents, BarcodeFormat.EAN_13, width, height, hints);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
    }

    /**
     * Sends every event to the connector with the fixed first argument "clx" and the name and
     * bundle unchanged.
     */
    @Override // eventsink.EventSink
    public void logEvent(String name, Bundle bundle) {
        ((connector.EventConnector) target).send("clx", name, bundle);
    }

    /**
     * Posts body as gzip-compressed UTF-8 JSON and returns the HTTP status code.
     */
    public int postJson(String body) throws IOException {
        HttpURLConnection httpURLConnection = null;
        GZIPOutputStream gZIPOutputStream = null;
        DataOutputStream dataOutputStream = null;
        // Records that the data stream has been closed, so the catch block does not close it a
        // second time.
        boolean dataStreamClosed = false;
        int responseCode;
        try {
            httpURLConnection = (HttpURLConnection) ((URL) target).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setDoOutput(true);
            gZIPOutputStream = new GZIPOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream = new DataOutputStream(gZIPOutputStream);
            // Encodes the body as UTF-8 regardless of the platform default; the bytes pass through
            // the gzip stream on their way to the connection.
            dataOutputStream.write(body.getBytes(Charset.forName("UTF-8")));
            // Closing the data stream also closes the gzip stream beneath it, which writes the
            // gzip trailer; the body is incomplete until then, so this must come before
            // getResponseCode.
            dataOutputStream.close();
            dataStreamClosed = true;
            // getResponseCode sends the request if it has not been sent and waits for the status
            // line; an IOException here goes to the catch block below.
            responseCode = httpURLConnection.getResponseCode();
        } catch (Throwable thrown) {
            // Release whatever was opened before the failure, then rethrow it
            if(dataOutputStream != null && !dataStreamClosed){
                dataOutputStream.close();
            }
            if(gZIPOutputStream != null){
                gZIPOutputStream.close();
            }
            if(httpURLConnection != null){
                // Unlike the input stream, the error stream is looked up without connecting and
                // never throws, so this lookup cannot skip disconnect.
                if(httpURLConnection.getErrorStream() != null){
                    httpURLConnection.getErrorStream().close();
                }
                httpURLConnection.disconnect();
            }
            throw thrown;
        }
        gZIPOutputStream.close();
        // From status 400 on, the input stream throws; disconnect releases the error body.
        if(responseCode < 400 && httpURLConnection.getInputStream() != null){
            httpURLConnection.getInputStream().close();
        }
        // Disconnect runs on every successful path after the response stream is handled, and the
        // status is returned whatever its value, so 4xx and 5xx come back as numbers rather than
        // exceptions.
        httpURLConnection.disconnect();
        return responseCode;
    }

    public void checkDuration(float duration) {
        // Zero and negative durations throw: 0.0 is rejected while 0.01 passes.
        if (duration <= 0.0f) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
    }

    public void checkVolume(float volume) {
        // Both ends are inclusive: 0.0 and 1.0 pass, while -0.1 and 1.01 throw.
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
    }

    @Override
    public void deliverUri(Object obj) {
        // The argument must be a Uri; it reaches the callback as a one-element immutable list.
        Uri uri = (Uri) obj;
        try {
            ((RemoteCallback)(target)).onUris(Collections.singletonList(uri));
        } catch (RemoteException e) {
            // A RemoteException is logged with an empty message and not rethrown, so the caller
            // never learns that delivery failed.
            logging.AdLog.warn("", e);
        }
    }

    /**
     * Unlike getOrCreateCache, returns null for a missing key and never inserts anything.
     */
    public synchronized events.EventState peekCache(events.EventKey key) {
        return (events.EventState) ((HashMap) target).get(key);
    }

    @Override
    public void reportInternalError(Throwable th) {
        try {
            RemoteCallback remoteCallback = (RemoteCallback)(target);
            String message = th.getMessage();
            // A throwable with no message yields "Internal error: null" through String.valueOf; a
            // RemoteException is logged and swallowed as in deliverUri.
            remoteCallback.onError("Internal error: ".concat(String.valueOf(message)));
        } catch (RemoteException e) {
            logging.AdLog.warn("", e);
        }
    }

    public synchronized Set<events.EventKey> getKeys() {
        // Returns the map's live key view rather than a copy, so keys that getOrCreateCache adds
        // later show up in it.
        return ((HashMap) target).keySet();
    }
}
