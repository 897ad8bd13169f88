/*
 * Runs one of several small callbacks, chosen by the kind value that the constructor fixes from
 * its argument type, against the object held in target. Each interface method switches on kind and
 * casts target back to the type that kind implies, so an instance must be used only through the
 * method matching its constructor. The a method either sends a gzip-compressed JSON POST and turns
 * the HTTP outcome into a g3.c_2.b_2 result, or groups cursor rows into a map of sets. The other
 * methods start the main screen, delegate a call, handle a report-enqueue result, release a latch,
 * or hand a provider's value onward.
 */
package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.peltevo.heartrate.presentation.MainActivity;
import com.peltevo.heartrate.presentation.SplashActivity;

import h3.s_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import n5.k0_2;
import n5.n0_2;
import n5.z_2;

// Several small callbacks share this class; kind selects which one runs on target.
public final class DispatchTask implements Observer, q3.b_2.a_2, p3.r_2.b_2, f6.a_2.a_3, b5.a_2 {

  /**
   * Never changes after construction; constructors use 0 to 4 and 7 to 11, and switch defaults
   * catch any kind not named in a case.
   */
  public final int kind;
  public final Object target;

    public DispatchTask(SplashActivity target) {
        this.kind = 0;
        this.target = target;
    }

  public DispatchTask(n5.k0_2 target) {
    this.kind = 10;
    this.target = target;
  }

  public DispatchTask(CountDownLatch target) {
    this.kind = 11;
    this.target = target;
  }

  public DispatchTask(p3.c_2 target) {
    this.kind = 3;
    this.target = target;
  }

  public DispatchTask(o3.p_2 target) {
    this.kind = 4;
    this.target = target;
  }

  public DispatchTask(Map target) {
    this.kind = 7;
    this.target = target;
  }

  public DispatchTask(k5.b_2 target) {
    this.kind = 8;
    this.target = target;
  }

  public DispatchTask(p3.d_2 target) {
    this.kind = 2;
    this.target = target;
  }

  public DispatchTask(String target) {
    this.kind = 9;
    this.target = target;
  }

  public DispatchTask(g3.c_2 target) {
    this.kind = 1;
    this.target = target;
  }

  @Override
  public void onChanged(Object o) {
    // Ignores kind and the observed value, so it works only for a kind-0 instance; finish() after
    // startActivity takes the splash screen off the back stack.
    Activity activity = (SplashActivity) target;
    activity.startActivity(new Intent(activity, MainActivity.class));
    activity.finish();
  }

  @Override
  public Object a(Object input) {
    // Any Throwable is rethrown unchanged through sneakyThrow, so a checked IOException leaves
    // this method without being wrapped.
    try {
      switch (kind) {
        case 1: {
          g3.c_2 o = (g3.c_2) target;
          g3.c_2.a_2 request = (g3.c_2.a_2) input;
          Objects.requireNonNull(o);
          l0.f_2.d("CctTransportBackend", "Making request to: %s", request.a);
          HttpURLConnection h = (HttpURLConnection) request.a.openConnection();
          h.setConnectTimeout(30000);
          h.setReadTimeout(o.g);
          h.setDoOutput(true);
          // Redirects are not followed here; a 3xx response is returned with its Location so the
          // caller can decide whether to retry.
          h.setInstanceFollowRedirects(false);
          h.setRequestMethod("POST");
          h.setRequestProperty("User-Agent",
                  String.format("datatransport/%s android/", "3.1.0"));
          h.setRequestProperty("Content-Encoding", "gzip");
          h.setRequestProperty("Content-Type", "application/json");
          h.setRequestProperty("Accept-Encoding", "gzip");
          String str = request.c;
          if (str != null) {
            h.setRequestProperty("X-Goog-Api-Key", str);
          }
          // Resources close in reverse order, so the gzip stream writes its trailer before the
          // connection stream closes and the response code is read.
          try (OutputStream outputStream = h.getOutputStream();
               OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            ((b6.d_2) o.a).a(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
          } catch (ConnectException | UnknownHostException e) {
            l0.f_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new g3.c_2.b_2(500, null, 0L);
          } catch (z5.c_2 | IOException e) {
            l0.f_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new g3.c_2.b_2(400, null, 0L);
          }

          int responseCode = h.getResponseCode();
          l0.f_2.j("CctTransportBackend", "Status Code: " + responseCode);
          l0.f_2.j("CctTransportBackend", "Content-Type: " + h.getHeaderField("Content-Type"));
          l0.f_2.j("CctTransportBackend", "Content-Encoding: " + h.getHeaderField("Content-Encoding"));

          // For example, a 307 with a Location header gives a result of (307, that URL, 0); any
          // other non-200 code gives (code, null, 0).
          if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new g3.c_2.b_2(responseCode, new URL(h.getHeaderField("Location")), 0L);
          }

          if (responseCode != 200) {
            return new g3.c_2.b_2(responseCode, null, 0L);
          }

          try (InputStream inputStream = h.getInputStream()) {
            // Decompresses only when Content-Encoding is exactly "gzip"; a missing header makes
            // equals false and the raw stream is read.
            try (BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            "gzip".equals(h.getHeaderField("Content-Encoding"))
                                    ? new GZIPInputStream(inputStream)
                                    : inputStream
                    )
            )) {
              h3.m_2 response = (h3.m_2) s_2.a(bufferedReader);
              return new g3.c_2.b_2(responseCode, null, response.a);
            }
          }
        }
        default: {
          // Any kind other than 1 lands here and expects the kind-7 Map; rows (5,"x","y") and
          // (5,"z","w") put both entries in the set under key 5, creating that set on first sight.
          Map map = (Map) target;
          Cursor cursor = (Cursor) input;
          f3.a_2 f = p3.r_2.u;
          while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            Set<p3.r_2.c_2> o = (Set<p3.r_2.c_2>) map.get(j);
            if (o == null) {
              o = new HashSet<>();
              map.put(j, o);
            }
            o.add(new p3.r_2.c_2(cursor.getString(1), cursor.getString(2), null));
          }
          return null;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object b() {
    // Any kind other than 2 or 3 takes the o3.p_2 branch, calling source.c.a with 1 for each item
    // from source.b.l().
    switch (kind) {
      case 2: return ((p3.d_2) target).b();
      case 3: return ((p3.c_2) target).a();
      default: {
        o3.p_2 source = (o3.p_2) target;
        Iterator<i3.p_2> it = source.b.l().iterator();
        while (it.hasNext()) {
          source.c.a(it.next(), 1);
        }
        return null;
      }
    }
  }

  @Override
  public Object c(b5.g_2 result) {
    switch (kind) {
      case 10: {
        k0_2 reporter = (k0_2) target;
        Objects.requireNonNull(reporter);
        // On success the report id selects matching files in three fileStore folders and deletes
        // them; a failed delete is ignored and true is still returned.
        if (result.k()) {
          z_2 report = (z_2) result.h();
          String loggable = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ").append(report.b()).toString();
          // Level 3 is Log.DEBUG, so the message is built but written only when debug logging is
          // on for the tag.
          if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", loggable, null);
          }
          s5.e_2 fileStore = reporter.b;
          String reportId = report.b();
          s5.b_2 filter = new s5.b_2(reportId);
          for (File f : (ArrayList<File>) (ArrayList) s5.e_2.a(s5.e_2.e(fileStore.c, filter),
                  s5.e_2.e(fileStore.e, filter), s5.e_2.e(fileStore.d, filter))) {
            f.delete();
          }
          return true;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", result.g());
        return false;
      }
      default: {
        // Counting down releases one waiter on the latch; the result value is not read.
        CountDownLatch countDownLatch = (CountDownLatch) target;
        ExecutorService executor = n0_2.a;
        countDownLatch.countDown();
        return null;
      }
    }
  }

  @Override
  public void d(f6.b_2 provider) {
    switch (kind) {
      case 8: {
        k5.b_2 proxy = (k5.b_2) target;
        Objects.requireNonNull(proxy);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stores the provider's value in proxy.b once it becomes available.
        proxy.b.set((k5.a_2) provider.get());
        return;
      }
      default: {
        // Any kind other than 8 expects a String target and passes it to the provided object's a
        // method.
        String string = (String) target;
        ((k5.a_2) provider.get()).a(string);
        return;
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased and never checked, and the declared RuntimeException return lets callers
    // write throw sneakyThrow(x) so the compiler sees the branch end.
    throw (T) thrown;
  }
}
