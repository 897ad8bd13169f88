/*
 * Tests of font resource parsing, colour state list inflation and font callback delivery.
 * `FontResourcesParser.parse` turns a font XML into either a provider request with certificates
 * and timeout, or a list of font file entries with their attributes. Malformed or wrong-root
 * documents must throw `XmlPullParserException`. `FontCallback.notifySuccess` must deliver on the
 * given handler's thread.
 */
package font.loader;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Xml;
import com.peltevo.heartratetracker.R;
import java.io.StringReader;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  /**
   * Builds a parser over a literal string, for documents that are not app resources.
   */
  private static XmlPullParser parser(String xml) throws Exception {
    XmlPullParser p = Xml.newPullParser();
    p.setInput(new StringReader(xml));
    return p;
  }

  @Test
  public void providerFamilyGivesRequestWithCertificates() throws Exception {
    // A provider font family parses to a `FontProviderResult`, carrying the request's authority,
    // package, query and certificate sets and a 500 ms timeout.
    FontResourcesParser.FontProviderResult r = (FontResourcesParser.FontProviderResult)
        FontResourcesParser.parse(res.getXml(R.font.label_font_provider), res);
    assertEquals("com.peltevo.heartrate.fonts", r.request.getProviderAuthority());
    assertEquals("com.peltevo.heartrate", r.request.getProviderPackage());
    assertEquals("name=Label", r.request.getQuery());
    List<List<byte[]>> certs = r.request.getCertificates();
    assertEquals(1, certs.size());
    assertArrayEquals(new byte[] {1, 2, 3}, certs.get(0).get(0));
    assertEquals(500, r.timeout);
    // one plain string array is one set; id 0 none
    assertEquals(1, FontResourcesParser.loadCertificates(res, R.array.label_font_cert_set).size());
    assertTrue(FontResourcesParser.loadCertificates(res, 0).isEmpty());
  }

  @Test
  public void fileFamilyReadsEachFont() throws Exception {
    // A file-based family gives one entry per font element, with weight, italic, variation
    // settings, TTC index and font resource id.
    FontResourcesParser.FontFileEntry[] fonts = ((FontResourcesParser.FontFamilyFiles)
        FontResourcesParser.parse(res.getXml(R.font.label_font_files), res)).fonts;
    assertEquals(2, fonts.length);
    assertEquals(700, fonts[0].weight);
    assertTrue(fonts[0].italic);
    assertEquals("'wdth' 80", fonts[0].variationSettings);
    assertEquals(2, fonts[0].ttcIndex);
    assertEquals(R.font.label_font_provider, fonts[0].resourceId);
    // app: attributes win over android: ones
    assertEquals(300, fonts[1].weight);
    assertFalse(fonts[1].italic);
    assertEquals(0, fonts[1].resourceId);
  }

  @Test
  public void badDocumentsThrow() throws Exception {
    // An empty document and one whose root is not `font-family` both throw.
    for (String xml : new String[] {"", "<selector/>"}) {
      try {
        FontResourcesParser.parse(parser(xml), res);
        fail(xml);
      } catch (XmlPullParserException expected) {
      }
    }
    try {
      // The colour inflater throws in the same way for a root other than `selector`.
      ColorStateListInflater.createFromXml(res, parser("<font-family/>"), null);
      fail();
    } catch (XmlPullParserException expected) {
    }
  }

  @Test
  public void selectorGivesScaledColoursAndStates() throws Exception {
    ColorStateList list = ColorStateListInflater.createFromXml(res, res.getXml(R.color.label_value_text), null);
    assertEquals(0xFFE53935, list.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
    // alpha 0xC8 scaled by 0.5
    assertEquals(0x64E53935, list.getColorForState(new int[0], 0));
  }

  /**
   * `notifySuccess` posts the callback to the given handler, so it must run on that handler's
   * thread. The latch waits up to 5 s for it, then the looper thread is stopped.
   */
  @Test
  public void notifySuccessRunsOnHandlerThread() throws Exception {
    HandlerThread thread = new HandlerThread("fonts");
    thread.start();
    final Thread[] ran = new Thread[1];
    final CountDownLatch done = new CountDownLatch(1);
    new FontCallback() {
      @Override
      public void onFontRetrieved(Typeface typeface) {
        ran[0] = Thread.currentThread();
        done.countDown();
      }
    }.notifySuccess(Typeface.DEFAULT, new Handler(thread.getLooper()));
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertSame(thread, ran[0]);
    thread.quit();
  }
}
