/*
 * Tests DispatchTask, whose behaviour depends on the object given to its constructor. Depending on
 * that object it posts a map as gzipped JSON, calls suppliers or a scheduler, groups cursor rows
 * into a map, passes a component on, counts down a latch, or deletes report files. The HTTP cases
 * run against an in-process server on a free loopback port. The file case uses JUnit temporary
 * folders, which are removed after each test.
 */
package app.misc;

import static org.junit.Assert.*;

import android.database.MatrixCursor;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Builds a new backend and request for each call and turns checked failures into AssertionError,
   * so callers see only the returned result; key1 is the value the server later receives as
   * X-Goog-Api-Key.
   */
  private static g3.c_2.b_2 post(String url) {
    g3.c_2 backend = new g3.c_2(new b6.d_2(), 5000);
    Map<String, String> body = Collections.singletonMap("k", "v");
    try {
      return (g3.c_2.b_2) new DispatchTask(backend).a(new g3.c_2.a_2(new URL(url), body, "key1"));
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void postSendsGzipJsonAndReadsStatusRedirectAndWait() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    List<String> seen = new ArrayList<>();
    server.createContext("/", ex -> {
      String path = ex.getRequestURI().getPath();
      // Every request body is gunzipped here, so a body that was not compressed would fail; the
      // recorded string joins the body, the method and five headers with no separators, and the
      // first assertion compares it to a single literal.
      byte[] sent = new GZIPInputStream(ex.getRequestBody()).readAllBytes();
      seen.add(new String(sent, StandardCharsets.UTF_8) + ex.getRequestMethod()
          + ex.getRequestHeaders().getFirst("Content-Encoding") + ex.getRequestHeaders().getFirst("Content-Type")
          + ex.getRequestHeaders().getFirst("Accept-Encoding") + ex.getRequestHeaders().getFirst("X-Goog-Api-Key")
          + ex.getRequestHeaders().getFirst("User-Agent"));
      byte[] out = "{\"nextRequestWaitMillis\":1234}".getBytes(StandardCharsets.UTF_8);
      int code = 200;
      // /gz answers gzip-compressed JSON, /moved answers 302 with a Location header, /missing
      // answers 404, and any other path answers plain JSON with 200.
      if (path.equals("/gz")) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(buf)) { gz.write(out); }
        out = buf.toByteArray();
        ex.getResponseHeaders().set("Content-Encoding", "gzip");
      } else if (path.equals("/moved")) {
        code = 302;
        ex.getResponseHeaders().set("Location", "http://127.0.0.1/new");
      } else if (path.equals("/missing")) {
        code = 404;
      }
      // Every response, 302 and 404 included, carries the same JSON body with its exact length.
      ex.sendResponseHeaders(code, out.length);
      try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    try {
      g3.c_2.b_2 r = post(base + "/gz");
      assertEquals(200, r.a);
      // A 200 reply has no redirect URL and a wait of 1234 ms taken from nextRequestWaitMillis,
      // which must be read whether or not the body was gzipped.
      assertNull(r.b);
      assertEquals(1234L, r.c);
      assertEquals("{\"k\":\"v\"}POSTgzipapplication/jsongzipkey1datatransport/3.1.0 android/", seen.get(0));
      assertEquals(1234L, post(base + "/plain").c);
      r = post(base + "/moved");
      assertEquals(302, r.a);
      // The redirect target is read from the Location header and returned, not followed.
      assertEquals(new URL("http://127.0.0.1/new"), r.b);
      r = post(base + "/missing");
      assertEquals(404, r.a);
      // The 404 body also holds 1234, yet the test expects a wait of 0 for this status.
      assertEquals(0L, r.c);
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void postToClosedPortGives500() throws Exception {
    int port;
    // Binding a socket and closing it at once yields a port with no listener, so the connection is
    // refused; the task must report this as status 500 with no redirect instead of throwing.
    try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
      port = s.getLocalPort();
    }
    g3.c_2.b_2 r = post("http://127.0.0.1:" + port + "/");
    assertEquals(500, r.a);
    assertNull(r.b);
  }

  @Test
  public void suppliersAndSchedulerAndCursorGrouping() {
    // For each supplier-typed constructor, b() must return the supplier's value.
    assertEquals("two", new DispatchTask((p3.d_2) () -> "two").b());
    assertEquals("three", new DispatchTask((p3.c_2) () -> "three").b());

    i3.p_2 c1 = new i3.p_2(), c2 = new i3.p_2();
    List<Object> calls = new ArrayList<>();
    // The callback must run once for each item in the list, in list order, with 1 as its second
    // argument.
    new DispatchTask(new o3.p_2(() -> Arrays.asList(c1, c2), (ctx, n) -> calls.add(Arrays.asList(ctx, n)))).b();
    assertEquals(Arrays.asList(Arrays.asList(c1, 1), Arrays.asList(c2, 1)), calls);

    MatrixCursor cursor = new MatrixCursor(new String[] {"id", "k", "v"});
    cursor.addRow(new Object[] {1L, "a", "b"});
    cursor.addRow(new Object[] {1L, "c", "d"});
    cursor.addRow(new Object[] {2L, "e", "f"});
    Map<Long, Set<p3.r_2.c_2>> map = new HashMap<>();
    // Rows with id 1 collect into one set of two entries and id 2 into a set of one; a() returns
    // null, so the result lives only in the map passed in.
    assertNull(new DispatchTask(map).a(cursor));
    assertEquals(2, map.get(1L).size());
    p3.r_2.c_2 only = map.get(2L).iterator().next();
    assertEquals("e" + "f", only.a + only.b);
  }

  @Test
  public void componentIsPassedOnAndLatchCountedDown() {
    k5.b_2 proxy = new k5.b_2();
    List<String> got = new ArrayList<>();
    k5.a_2 component = got::add;
    // Built from k5.b_2, d() must leave the component in proxy.b; built from a string, it must
    // call the component with that string.
    new DispatchTask(proxy).d(() -> component);
    assertSame(component, proxy.b.get());
    new DispatchTask("session1").d(() -> component);
    assertEquals(Collections.singletonList("session1"), got);

    CountDownLatch latch = new CountDownLatch(1);
    // Given a g_2 built from two nulls, the latch variant returns null and counts the latch down
    // once.
    assertNull(new DispatchTask(latch).c(new b5.g_2(null, null)));
    assertEquals(0, latch.getCount());
  }

  @Test
  public void reportFilesDeletedOnlyOnSuccess() throws Exception {
    File[] dirs = {tmp.newFolder(), tmp.newFolder(), tmp.newFolder()};
    for (File d : dirs) {
      // Each of the three folders holds a report for s1 and for s2.
      new File(d, "s1_report").createNewFile();
      new File(d, "s2_report").createNewFile();
    }
    DispatchTask task = new DispatchTask(new n5.k0_2(new s5.e_2(dirs[0], dirs[1], dirs[2])));
    // A result carrying an exception returns false and deletes nothing; a result naming s1 returns
    // true and removes s1_report from all three folders while keeping s2_report.
    assertEquals(false, task.c(new b5.g_2(null, new Exception("down"))));
    assertEquals(2, dirs[1].list().length);
    assertEquals(true, task.c(new b5.g_2(new n5.z_2("s1"), null)));
    for (File d : dirs) {
      assertArrayEquals(new String[] {"s2_report"}, d.list());
    }
  }
}
