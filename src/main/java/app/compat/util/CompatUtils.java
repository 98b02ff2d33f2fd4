/*
 * Reads Android attributes from XML resources. The named getters return their default unless the
 * android-namespace attribute is present on the parser's current tag. obtainAttributes resolves
 * against a theme when one is given. inflateColorStateList walks the item children of a color-list
 * element, reads each one through the Styleable.ColorStateListItem array, and builds a
 * ColorStateList from the parsed state specs and alpha-scaled colors.
 */
package app.compat.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.core.Styleable;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CompatUtils {

    public static final class ResourceHelper {
        public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

        private ResourceHelper() {
        }

        /**
         * Looks only at the tag the parser currently stands on, so it must be called while
         * positioned on the start tag the TypedArray was obtained from.
         */
        public static boolean hasAttribute(XmlPullParser parser, String name) {
            return parser.getAttributeValue(ANDROID_NAMESPACE, name) != null;
        }

        public static float getNamedFloat(TypedArray typedArray, XmlPullParser parser, String name,
                                          int index, float defaultValue) {
            // defaultValue is returned whenever the tag itself lacks the attribute, whatever the
            // TypedArray would resolve for that index.
            if (!hasAttribute(parser, name)) {
                return defaultValue;
            }
            return typedArray.getFloat(index, defaultValue);
        }

        public static int getNamedInt(TypedArray typedArray, XmlPullParser parser, String name,
                                      int index, int defaultValue) {
            if (!hasAttribute(parser, name)) {
                return defaultValue;
            }
            return typedArray.getInt(index, defaultValue);
        }

        public static int getNamedColor(TypedArray typedArray, XmlPullParser parser, String name,
                                        int index, int defaultValue) {
            if (!hasAttribute(parser, name)) {
                return defaultValue;
            }
            return typedArray.getColor(index, defaultValue);
        }

        public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme,
                                                  AttributeSet attributeSet, int[] attrs) {
            // Without a theme, theme references in the set are not resolved. With one, no default
            // style attribute or resource is applied, since both are zero.
            if (theme == null) {
                return resources.obtainAttributes(attributeSet, attrs);
            }
            return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
        }

        /**
         * Reads the item children of a color-list root on which the parser already stands. An item's
         * android:color is scaled by its android:alpha, and its other attributes are states (negated
         * when false). Items are kept in document order, so the first matching one wins.
         */
        public static ColorStateList inflateColorStateList(Resources resources, XmlPullParser parser,
                                                           AttributeSet attributeSet, Resources.Theme theme)
                throws XmlPullParserException, IOException {
            // Item elements sit exactly one level below the root, so only start tags at this depth
            // count and deeper tags are skipped.
            int innerDepth = parser.getDepth() + 1;
            // The parallel arrays start at 20 entries, double when full and are trimmed to size at
            // the end.
            int[][] stateSpecs = new int[20][];
            int[] colors = new int[20];
            int size = 0;
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                int depth = parser.getDepth();
                // An end tag shallower than the items closes the root, which ends the list.
                if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                    break;
                }
                if (type != XmlPullParser.START_TAG || depth > innerDepth || !"item".equals(parser.getName())) {
                    continue;
                }
                // attributeSet has to reflect the parser's current item tag for these reads to see
                // this item's attributes.
                TypedArray typedArray = obtainAttributes(resources, theme, attributeSet, Styleable.ColorStateListItem);
                // An item without android:color gets this fixed fallback color, and a missing
                // alpha means no scaling.
                int baseColor = typedArray.getColor(Styleable.ColorStateListItem_android_color, 0xFFFF00FF);
                float alpha = typedArray.getFloat(Styleable.ColorStateListItem_android_alpha, 1.0f);
                typedArray.recycle();

                int count = attributeSet.getAttributeCount();
                int[] stateSpec = new int[count];
                int stateCount = 0;
                for (int i = 0; i < count; i++) {
                    int attr = attributeSet.getAttributeNameResource(i);
                    // Attribute id 0 marks an attribute with no resource id. Color, alpha and
                    // lStar are values rather than states, so they are left out of the spec.
                    if (attr == 0 || attr == android.R.attr.color || attr == android.R.attr.alpha
                            || attr == android.R.attr.lStar) {
                        continue;
                    }
                    // A true state stays positive and a false one is negated. For example,
                    // state_pressed="false" becomes -state_pressed, which ColorStateList reads as
                    // "must not be set".
                    stateSpec[stateCount++] = attributeSet.getAttributeBooleanValue(i, false) ? attr : -attr;
                }

                if (size == colors.length) {
                    colors = Arrays.copyOf(colors, size * 2);
                    stateSpecs = Arrays.copyOf(stateSpecs, size * 2);
                }
                colors[size] = modulateAlpha(baseColor, alpha);
                // Trims the spec to the states actually recorded, dropping the slots taken by
                // skipped attributes.
                stateSpecs[size] = Arrays.copyOf(stateSpec, stateCount);
                size++;
            }
            return new ColorStateList(Arrays.copyOf(stateSpecs, size), Arrays.copyOf(colors, size));
        }

        private static int modulateAlpha(int color, float alphaMod) {
            // Scales only the alpha byte and clamps the factor to 0..1, keeping the RGB bits. For
            // example, 0x80FF0000 with alpha 0.5 gives round(128*0.5)=64, so the result is
            // 0x40FF0000.
            int alpha = Math.round((color >>> 24) * Math.max(0.0f, Math.min(1.0f, alphaMod)));
            return (color & 0xFFFFFF) | (alpha << 24);
        }
    }
}
