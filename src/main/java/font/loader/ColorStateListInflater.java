/*
 * Builds a ColorStateList from a selector XML element. Each item child adds one colour, with its
 * alpha scaled by an optional factor, and one state spec built from its other attributes. Colours
 * and specs are gathered in parallel growable arrays at matching indices and trimmed to the item
 * count at the end. createFromXml moves the parser to the first start tag and hands it to
 * createFromXmlInner, which requires that tag to be a selector.
 */
package font.loader;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.peltevo.heartratetracker.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {

    public static ColorStateList createFromXmlInner(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        int i;
        String name = xmlPullParser.getName();
        if (name.equals("selector")) {
            // Items sit one level below the selector. The loop stops at END_DOCUMENT (1) or at an
            // END_TAG (3) shallower than item depth, which is the selector's own close.
            int depth = xmlPullParser.getDepth() + 1;
            int[][] iArr = new int[20][];
            int[] iArr2 = new int[20];
            int i3 = 0;
            while (true) {
                int next = xmlPullParser.next();
                if (next == 1) {
                    break;
                }
                int depth2 = xmlPullParser.getDepth();
                if (depth2 < depth && next == 3) {
                    break;
                }
                if (next == 2 && depth2 <= depth && xmlPullParser.getName().equals("item")) {
                    int[] iArr4 = R.styleable.ColorStateListItem;
                    // With a theme, values that refer to theme attributes are resolved through it;
                    // without one, only the resources are consulted.
                    TypedArray obtainAttributes = theme == null ? resources.obtainAttributes(attributeSet, iArr4) : theme.obtainStyledAttributes(attributeSet, iArr4, 0, 0);
                    int color = obtainAttributes.getColor(0, -65281);
                    float f = 1.0f;
                    // Index 1 wins over index 2; with neither, the factor stays 1 and the colour's
                    // own alpha is kept.
                    if (obtainAttributes.hasValue(1)) {
                        f = obtainAttributes.getFloat(1, 1.0f);
                    } else if (obtainAttributes.hasValue(2)) {
                        f = obtainAttributes.getFloat(2, 1.0f);
                    }
                    obtainAttributes.recycle();
                    int attributeCount = attributeSet.getAttributeCount();
                    int[] iArr5 = new int[attributeCount];
                    int i4 = 0;
                    int i5 = 0;
                    while (i4 < attributeCount) {
                        int attributeNameResource = attributeSet.getAttributeNameResource(i4);
                        int i6 = i5 + 1;
                        // Every attribute except the colour and the two alphas counts as a state.
                        // Its resource id goes in as is when the attribute is true and negated
                        // when false. An item with none gets an empty spec, which matches any
                        // state.
                        if (!(attributeNameResource == android.R.attr.color || attributeNameResource == android.R.attr.alpha || attributeNameResource == R.attr.alpha)) {
                            if (!attributeSet.getAttributeBooleanValue(i4, false)) {
                                attributeNameResource = -attributeNameResource;
                            }
                            iArr5[i5] = attributeNameResource;
                            i4++;
                            i5 = i6;
                        } else {
                            i4++;
                        }
                    }
                    int[] trimStateSet = StateSet.trimStateSet(iArr5, i5);
                    // Alpha 200 with factor 0.5 becomes 100 in the top byte; the RGB bits are
                    // unchanged.
                    int i7 = (color & 0xffffff) | (((Math.round(((float) Color.alpha(color)) * f) & 255) << 24) & -16777216);
                    int i8 = i3;
                    int i9 = i3 + 1;
                    // Both arrays start with room for 20, so the 21st item grows them to 40 (twice
                    // the count); a count of four or less would give 8.
                    if (i9 > iArr2.length) {
                        int[] iArr6 = new int[(i3 <= 4 ? 8 : i3 * 2)];
                        System.arraycopy(iArr2, 0, iArr6, 0, i3);
                        iArr2 = iArr6;
                    }
                    iArr2[i8] = i7;
                    if (i9 > iArr.length) {
                        Class<?> componentType = iArr.getClass().getComponentType();
                        if (i8 <= 4) {
                            i = 8;
                        } else {
                            i = i8 * 2;
                        }
                        int[][] iArr7 = (int[][]) Array.newInstance(componentType, i);
                        System.arraycopy(iArr, 0, iArr7, 0, i8);
                        iArr = iArr7;
                    }
                    iArr[i8] = trimStateSet;
                    i3 = i9;
                }
            }
            // Exact-length copies in document order; order matters because the list uses the first
            // spec that matches.
            int[] copyOf = new int[i3];
            int[][] iArr8 = new int[i3][];
            System.arraycopy(iArr2, 0, copyOf, 0, i3);
            System.arraycopy(iArr, 0, iArr8, 0, i3);
            return new ColorStateList(iArr8, copyOf);
        }
        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    public static ColorStateList createFromXml(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        // The attribute set follows the parser's position, so later reads see the attributes of
        // whichever tag is current.
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
        int next;
        do {
            next = xmlPullParser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(resources, xmlPullParser, asAttributeSet, theme);
    }
}
