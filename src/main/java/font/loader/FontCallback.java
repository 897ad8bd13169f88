/*
 * Abstract receiver for font loading results. The result is posted to the given handler, or to a
 * new main-thread handler when none is given, so the callback never runs inside the notify call
 * itself.
 */
package font.loader;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    public final void notifySuccess(final Typeface typeface, Handler handler) {
        (handler == null ? new Handler(Looper.getMainLooper()) : handler).post(new Runnable() {
            @Override
            public void run() {
                FontCallback.this.onFontRetrieved(typeface);
            }
        });
    }

    public final void notifyFailure(int i, Handler handler) {
        (handler == null ? new Handler(Looper.getMainLooper()) : handler).post(new Runnable() {
            @Override
            public void run() {
                // Nothing is reported on failure
                Objects.requireNonNull(FontCallback.this);
            }
        });
    }
}
