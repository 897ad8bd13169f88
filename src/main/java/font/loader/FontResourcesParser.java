/*
 * Parses a font-family XML resource into either a provider request or a list of font file entries.
 * A provider request is built when the family carries all three provider strings; its certificate
 * sets are loaded through loadCertificates and decodeCertificates. Otherwise each font child
 * becomes a FontFileEntry. skipSubtree steps past elements the parser does not read. A family with
 * no provider strings and no font children yields null.
 */
package font.loader;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontResourcesParser {

    public interface FontFamilyResult {
    }

    public static final class FontFamilyFiles implements FontFamilyResult {
        public final FontFileEntry[] fonts;

        public FontFamilyFiles(FontFileEntry[] fontFileEntryArr) {
            this.fonts = fontFileEntryArr;
        }
    }

    /**
     * path and resourceId come from the same attribute; resourceId is 0 when that attribute is not
     * a resource reference.
     */
    public static final class FontFileEntry {
        public boolean italic;
        public final String path;
        public int resourceId;
        public int ttcIndex;
        public String variationSettings;
        public int weight;

        public FontFileEntry(String str, int i, boolean z, String str2, int i2, int i3) {
            this.path = str;
            this.weight = i;
            this.italic = z;
            this.variationSettings = str2;
            this.ttcIndex = i2;
            this.resourceId = i3;
        }
    }

    public static final class FontProviderResult implements FontFamilyResult {
        public final FontRequest request;
        public final int strategy;
        public final int timeout;

        public FontProviderResult(FontRequest fontRequest, int strategy, int timeout) {
            this.request = fontRequest;
            this.strategy = strategy;
            this.timeout = timeout;
        }
    }

    public static FontFamilyResult parse(XmlPullParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {
        int next;
        do {
            next = xmlPullParser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // Throws unless the current event is a start tag named font-family.
        xmlPullParser.require(2, null, "font-family");
        if (xmlPullParser.getName().equals("font-family")) {
            TypedArray obtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamily);
            String string = obtainAttributes.getString(0);
            String string2 = obtainAttributes.getString(4);
            String string3 = obtainAttributes.getString(5);
            int resourceId = obtainAttributes.getResourceId(1, 0);
            // Defaults when absent: 1 for the strategy and 500 for the timeout passed into
            // FontProviderResult.
            int integer = obtainAttributes.getInteger(2, 1);
            int integer2 = obtainAttributes.getInteger(3, 500);
            obtainAttributes.recycle();
            // If any of the three strings is missing, the family is file-based.
            if (string == null || string2 == null || string3 == null) {
                ArrayList arrayList = new ArrayList();
                // Reads children until the family's own end tag; text is ignored and non-font
                // elements are skipped whole.
                while (xmlPullParser.next() != 3) {
                    if (xmlPullParser.getEventType() == 2) {
                        if (xmlPullParser.getName().equals("font")) {
                            TypedArray obtainAttributes2 = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamilyFont);
                            // Each property has two candidate indices, and the first is used when
                            // present: weight 8 or 1 (default 400), italic 6 or 2 (true only for
                            // 1), ttc index 9 or 3, variation settings 7 or 4, file 5 or 0.
                            int i = obtainAttributes2.hasValue(8) ? 8 : 1;
                            int weight = obtainAttributes2.getInt(i, 400);
                            int i2 = obtainAttributes2.hasValue(6) ? 6 : 2;
                            int i3 = obtainAttributes2.hasValue(9) ? 9 : 3;
                            boolean z = true;
                            if (1 != obtainAttributes2.getInt(i2, 0)) {
                                z = false;
                            }
                            String string4 = obtainAttributes2.getString(obtainAttributes2.hasValue(7) ? 7 : 4);
                            int i4 = obtainAttributes2.getInt(i3, 0);
                            int i5 = obtainAttributes2.hasValue(5) ? 5 : 0;
                            int resourceId2 = obtainAttributes2.getResourceId(i5, 0);
                            String string5 = obtainAttributes2.getString(i5);
                            obtainAttributes2.recycle();
                            while (xmlPullParser.next() != 3) {
                                skipSubtree(xmlPullParser);
                            }
                            arrayList.add(new FontFileEntry(string5, weight, z, string4, i4, resourceId2));
                        } else {
                            skipSubtree(xmlPullParser);
                        }
                    }
                }
                if (!arrayList.isEmpty()) {
                    return new FontFamilyFiles((FontFileEntry[]) arrayList.toArray(new FontFileEntry[arrayList.size()]));
                }
            } else {
                // The body of a provider family is not read; its children are skipped up to the
                // closing tag.
                while (xmlPullParser.next() != 3) {
                    skipSubtree(xmlPullParser);
                }
                FontRequest fontRequest = new FontRequest(string, string2, string3, loadCertificates(resources, resourceId));
                return new FontProviderResult(fontRequest, integer, integer2);
            }
        } else {
            skipSubtree(xmlPullParser);
        }
        return null;
    }

    /**
     * Must start on a start tag: the counter starts at 1 for it and the loop returns once the
     * matching end tag is consumed. For <a><b/></a> starting at a, b opens (2), b closes (1) and a
     * closes (0).
     */
    public static void skipSubtree(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int i = 1;
        while (i > 0) {
            int next = xmlPullParser.next();
            if (next != 2) {
                if (next == 3) {
                    i--;
                }
            } else {
                i++;
            }
        }
    }

    public static List<List<byte[]>> loadCertificates(Resources resources, int i) {
        int i2;
        // Zero means there is no certificate resource, so the result is an empty list.
        if (i == 0) {
            return Collections.emptyList();
        }
        TypedArray obtainTypedArray = resources.obtainTypedArray(i);
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList arrayList = new ArrayList();
            // The first element's type decides the layout; getType exists from API 21, and older
            // versions read the type through a TypedValue.
            if (Build.VERSION.SDK_INT >= 21) {
                i2 = obtainTypedArray.getType(0);
            } else {
                TypedValue typedValue = new TypedValue();
                obtainTypedArray.getValue(0, typedValue);
                i2 = typedValue.type;
            }
            // Type 1 is TypedValue.TYPE_REFERENCE: the array lists string arrays, each decoded as
            // one certificate set, with zero ids skipped. Otherwise the resource is itself a
            // string array and forms a single set.
            if (i2 == 1) {
                int length = obtainTypedArray.length();
                for (int i3 = 0; i3 < length; i3++) {
                    int resourceId = obtainTypedArray.getResourceId(i3, 0);
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        arrayList.add(decodeCertificates(stringArray));
                    }
                }
            } else {
                String[] stringArray2 = resources.getStringArray(i);
                arrayList.add(decodeCertificates(stringArray2));
            }
            return arrayList;
        } finally {
            // Also runs on the early return for an empty array.
            obtainTypedArray.recycle();
        }
    }

    public static List<byte[]> decodeCertificates(String[] strArr) {
        ArrayList arrayList = new ArrayList();
        for (String str : strArr) {
            // Flag 0 is Base64.DEFAULT; a malformed string throws IllegalArgumentException.
            arrayList.add(Base64.decode(str, 0));
        }
        return arrayList;
    }
}
