/*
 * Inflates an XML resource into either a color state list or a gradient Shader, and keeps the
 * result for drawing. inflate reads up to the first start tag and dispatches on its name. One tag
 * name becomes a ColorStateList through CompatUtils. The other reads the gradient attributes,
 * collects item children through inflateChildElements, and builds a linear, radial or sweep
 * shader. Tag names, attribute names and error texts are rebuilt at run time by decodeChars, which
 * slices encodedTable, followed by decodeText. After construction, updateState and isStateful
 * track a current color only when no shader exists.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Xml;

import app.compat.util.CompatUtils;
import app.core.Styleable;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GradientResource {
    /**
     * decodeChars reads slices of this table, each bounded by the start index, end index and key
     * given at its call site. The call sites use back-to-back ranges from 0 upward, so inserting
     * or removing a value shifts every later slice.
     */
    private static short[] encodedTable = {
            -1683, -469, -27293, -5605, -1693, -452, -27284, -5621, -13291, -13488, -24574, -8330,
            -13307, -13503, -24575, -8351, -5210, -4878, -30788, -1838, -5215, -4898, -14151, -12307, -23389, -9267,
            -14146, -12352, -13752, -13040, -22975, -9984, -1567, -327, -27160, -5464, -12532, -14247, -23799, -9106,
            -12534, -14258, -23745, -601, -1294, -28254, -4411, -607, -1307, -28267, -13158, -13372, -24426, -8194,
            -3224, -3012, -24718, -8164, -3217, -3061, -24708, -8190, -3212, -3014, -2892, -3103, -26447, -6186, -2894,
            -3082, -26468, -6195, -2885, -3093, -26451, -4631, -5455, -32288, -326, -4637, -5453, -32277, -373, -13855,
            -12625, -23055, -9595, -13864, -12631, -23047, -9595, -13222, -13540, -24492, -8404, -13228, -13557, -24485,
            -8388, -13201, -13553, -24495, -8415, -13240, -13539, -4646, -5484, -32290, -341, -7931, -6580, -29429,
            -3549, -7861, -6647, -29350, -3468, -7905, -6632, -29354, -3539, -7905, -6626, -29358, -3525, -7862, -6651,
            -29371, -3537, -7860, -6580, -29354, -3478, -7912, -6641, -29352, -3546, -7856, -6626, -29424, -3478, -7842,
            -6632, -29373, -3528, -7850, -6642, -29374, -3522, -7846, -6580, -29354, -3548, -7845, -6580, -29354, -3478,
            -7912, -6653, -29359, -3540, -7860, -6647, -29373, -3475, -7905, -6643, -29373, -3522, -7859, -6651, -29355,
            -3521, -7861, -6647, -29418, -3170, -2922, -24616, -8010, -3130, -2920, -24625, -8007, -3114, -2865, -24694,
            -8029, -3133, -2922, -24694, -8027, -3129, -2944, -24609, -8002, -3120, -2924, -24615, -7945, -3195, -2922,
            -24616, -8010, -3130, -2920, -24625, -8007, -3114, -2909, -24629, -8013, -3125, -2940, -24615, -7952, -3198,
            -2928, -24610, -8029, -3120, -2920, -24632, -8030, -3114, -2924, -24694, -8032, -3125, -2939, -24638, -7945,
            -3120, -2928, -24626, -8002, -3133, -2915, -24694, -8029, -3109, -2943, -24625, -1475, -652, -27034, -5860,
            -1423, -715, -27037, -5861, -1437, -652, -27032, -5888, -1434, -720, -27034, -5865, -1431, -736, -27089,
            -5871, -1432, -712, -27040, -5888, -1497, -736, -27026, -5867, -1497, -1446, -749, -27107, -5765, -1517,
            -698, -27112, -5787, -1521, -703, -27108, -5776, -1532, -749, -27125, -5766, -1523, -701, -27132, -5776,
            -1512, -749, -27125, -5766, -1524, -676, -27110, -5835, -1516, -686, -27121, -5835, -7936, -6542, -29338,
            -3512, -7878, -6532, -29388, -3505, -7826, -6551, -29401, -3492, -7826, -6533, -29399, -3506, -7904, -6535};
    /**
     * Null for shader results. Set only for a color state list root.
     */
    public final ColorStateList colorStateList;
    /**
     * Null when the resource was a color state list, which is what isStateful checks first.
     */
    public final Shader shader;
    /**
     * Starts as the list's default color, or 0 for shader results. updateState rewrites it, which
     * is why it is not final.
     */
    public int color;

    public GradientResource(Shader shader,
                            ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /**
     * resourceId must name an XML resource. The method throws XmlPullParserException if the
     * document ends before any start tag, if the root tag is unknown, or if a radial gradient has
     * a radius of 0 or less.
     */
    public static GradientResource inflate(Resources resources, int resourceId,
                                           Resources.Theme theme)
            throws IOException, XmlPullParserException {
        XmlPullParser xmlPullParser = resources.getXml(resourceId);
        // The attribute set wraps the same parser, so every attribute read reflects the tag the
        // parser currently sits on.
        AttributeSet attributeSet = Xml.asAttributeSet(xmlPullParser);
        while (true) {
            // This loop exits only by a return or a throw.
            int next = xmlPullParser.next();
            // Every other event before the first start tag is skipped.
            if (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
                // skip everything before the first start tag
            } else if (next != XmlPullParser.START_TAG) {
                // Reached only when END_DOCUMENT arrives before any start tag.
                throw new XmlPullParserException(decodeText(decodeChars(304, 322, 3524)).intern());
            } else {
                String name = xmlPullParser.getName();
                int tagType = -1;
                // The hash narrows the candidates and equals confirms the match, because different
                // strings can share a hash. Any other name leaves tagType at -1 and falls to the
                // default branch.
                switch (name.hashCode()) {
                    case 89650992:
                        if (name.equals(decodeText(decodeChars(0, 8, 5504)).intern())) {
                            tagType = 1;
                        }

                        break;
                    case 1191572447:
                        if (name.equals(decodeText(decodeChars(8, 16, 8428)).intern())) {
                            tagType = 0;
                        }

                        break;

                }
                switch (tagType) {
                    case 0:
                        ColorStateList inflated =
                                CompatUtils.ResourceHelper
                                        .inflateColorStateList(resources, xmlPullParser, attributeSet, theme);
                        // A color-list result has no shader, and its current color starts at the
                        // list's default.
                        return new GradientResource(null, inflated, inflated.getDefaultColor());
                    case 1:
                        name = xmlPullParser.getName();
                        if (name.equals(decodeText(decodeChars(0, 8, 5504)).intern())) {
                            // Every read below passes the typed array, the parser, an attribute
                            // name and its Styleable index, with 0 as the fallback.
                            TypedArray typedArray = CompatUtils.ResourceHelper.obtainAttributes(resources, theme,
                                    attributeSet, Styleable.GradientColor);
                            float startX = CompatUtils.ResourceHelper.getNamedFloat(typedArray, xmlPullParser,
                                    decodeText(decodeChars(16, 22, 1887)).intern(),
                                    Styleable.GradientColor_android_startX, 0.0F);
                            float startY = CompatUtils.ResourceHelper.getNamedFloat(typedArray, xmlPullParser,
                                    decodeText(decodeChars(22, 28, 9280)).intern(), Styleable.GradientColor_android_startY,
                                    0.0F);
                            float endX = CompatUtils.ResourceHelper.getNamedFloat(typedArray, xmlPullParser,
                                    decodeText(decodeChars(28, 32, 9895)).intern(),
                                    Styleable.GradientColor_android_endX, 0.0F);
                            float endY = CompatUtils.ResourceHelper.getNamedFloat(typedArray, xmlPullParser,
                                    decodeText(decodeChars(32, 36, 5390)).intern(),
                                    Styleable.GradientColor_android_endY, 0.0F);
                            float centerX = CompatUtils.ResourceHelper.getNamedFloat(typedArray, xmlPullParser,
                                    decodeText(decodeChars(36, 43, 9189)).intern(),
                                    Styleable.GradientColor_android_centerX, 0.0F);
                            float centerY = CompatUtils.ResourceHelper.getNamedFloat(typedArray, xmlPullParser,
                                    decodeText(decodeChars(43, 50, 4430)).intern(),
                                    Styleable.GradientColor_android_centerY, 0.0F);
                            // Any type other than radial or sweep, including the default 0, gives
                            // linear.
                            int type = CompatUtils.ResourceHelper.getNamedInt(typedArray, xmlPullParser,
                                    decodeText(decodeChars(50, 54, 8292)).intern(),
                                    Styleable.GradientColor_android_type, 0);
                            int startColor = CompatUtils.ResourceHelper.getNamedColor(typedArray, xmlPullParser,
                                    decodeText(decodeChars(54, 64, 8081)).intern(),
                                    Styleable.GradientColor_android_startColor, 0);
                            // Presence is tested on the parser rather than on the value. A center
                            // color given as 0 therefore still produces three stops, while an
                            // absent one produces two.
                            boolean hasCenterColor = CompatUtils.ResourceHelper.hasAttribute(xmlPullParser,
                                    decodeText(decodeChars(64, 75, 6237)).
                                    intern());
                            int centerColor =
                                    CompatUtils.ResourceHelper
                                            .getNamedColor(typedArray, xmlPullParser,
                                                    decodeText(decodeChars(64, 75, 6237)).intern(),
                                                    Styleable.GradientColor_android_centerColor, 0);
                            int endColor = CompatUtils.ResourceHelper.getNamedColor(typedArray, xmlPullParser,
                                    decodeText(decodeChars(75, 83, 262)).intern(),
                                    Styleable.GradientColor_android_endColor, 0);
                            int tileMode = CompatUtils.ResourceHelper.getNamedInt(typedArray, xmlPullParser,
                                    decodeText(decodeChars(83, 91, 9503)).intern(),
                                    Styleable.GradientColor_android_tileMode, 0);
                            float gradientRadius = CompatUtils.ResourceHelper
                                    .getNamedFloat(typedArray, xmlPullParser, decodeText(decodeChars(91, 105, 8375)).
                                            intern(), Styleable.GradientColor_android_gradientRadius, 0.0F);
                            // Recycled once all root attributes are read. The child items obtain
                            // their own typed arrays later, so this one must not be touched after
                            // this point.
                            typedArray.recycle();
                            // Advances the parser through the root's children. When items exist,
                            // their stops replace the start, center and end colors entirely.
                            ColorStops colorStops = inflateChildElements(resources, xmlPullParser, attributeSet,
                                    theme);
                            // without item children the start/center/end colors are used
                            if (colorStops == null) {
                                colorStops = hasCenterColor
                                        ? new ColorStops(startColor, centerColor, endColor)
                                        : new ColorStops(startColor, endColor);
                            }
                            // A radial gradient needs a positive radius. For example, a missing
                            // gradientRadius reads as 0.0 and makes the next check throw.
                            if (type == GradientDrawable.RADIAL_GRADIENT) {
                                if (gradientRadius <= 0.0f) {
                                    throw new XmlPullParserException(decodeText(decodeChars(176, 243, 7976)).intern());
                                }

                                Shader radialGradient = new RadialGradient(centerX, centerY, gradientRadius,
                                        colorStops.colors,
                                        colorStops.offsets,
                                        tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR
                                                : Shader.TileMode.REPEAT);
                                // Shader results carry a null color list and color 0, so
                                // isStateful reports false for them.
                                return new GradientResource(radialGradient, null, 0);
                            } else if (type != GradientDrawable.SWEEP_GRADIENT) {
                                Shader linearGradient = new LinearGradient(startX, startY, endX, endY,
                                        colorStops.colors,
                                        colorStops.offsets,
                                        tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR
                                                : Shader.TileMode.REPEAT);
                                return new GradientResource(linearGradient, null, 0);
                            } else {
                                // A sweep uses only the center and the stops. The start and end
                                // points, the radius and the tile mode read above are ignored
                                // here.
                                return new GradientResource(
                                        new SweepGradient(centerX, centerY, colorStops.colors, colorStops.offsets),
                                        null, 0);
                            }
                        }
                        // The message joins the parser's position description, a fixed decoded
                        // text and the tag name.
                        throw new XmlPullParserException(
                                xmlPullParser.getPositionDescription() +
                                        decodeText(decodeChars(243, 272, 5773)).intern() +
                                        name);
                    default:
                        // Any root tag not matched above ends here, and the error reports both the
                        // position and the tag name.
                        throw new XmlPullParserException(
                                xmlPullParser.getPositionDescription() + decodeText(decodeChars(272, 304, 5866)).intern() + name);

                }
            }
        }

    }

    /**
     * Collects a color and an offset from each item element directly under the root, in document
     * order, until the root's end tag or the end of the document. Returns null when no items are
     * found, so the caller falls back to its attribute colors. Offsets are neither checked nor
     * sorted here; they reach the shader as read.
     */
    private static ColorStops inflateChildElements(Resources resources, XmlPullParser xmlPullParser,
                                                   AttributeSet attributeSet, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // The root sits at the current depth, so items are exactly one level deeper.
        int innerDepth = xmlPullParser.getDepth() + 1;
        ArrayList<Float> offsets = new ArrayList<>(20);
        ArrayList<Integer> colors = new ArrayList<>(20);
        while (true) {
            int next = xmlPullParser.next();
            if (next == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = xmlPullParser.getDepth();
            // An END_TAG above item depth means the root has closed.
            if (depth < innerDepth && next == XmlPullParser.END_TAG) {
                break;
            }
            // Only start tags at item depth whose name matches are read. Deeper elements and tags
            // with other names are passed over without error.
            if (next == XmlPullParser.START_TAG && depth <= innerDepth
                    && xmlPullParser.getName().equals(decodeText(decodeChars(105, 109, 313)).intern())) {
                // attributeSet follows the parser, so at this point it describes the current item
                // tag.
                TypedArray typedArray = CompatUtils.ResourceHelper.obtainAttributes(resources, theme, attributeSet,
                        Styleable.GradientColorItem);
                // Both the color and the offset are required. Missing either one throws, and no
                // partial stop is ever added.
                boolean hasColor = typedArray.hasValue(Styleable.GradientColorItem_android_color);
                boolean hasOffset = typedArray.hasValue(Styleable.GradientColorItem_android_offset);
                if (hasColor && hasOffset) {
                    int color = typedArray.getColor(Styleable.GradientColorItem_android_color, 0);
                    float offset = typedArray.getFloat(Styleable.GradientColorItem_android_offset, 0.0f);
                    // Recycled before the lists grow, so the typed array is released before the
                    // next item obtains its own.
                    typedArray.recycle();
                    colors.add(Integer.valueOf(color));
                    offsets.add(Float.valueOf(offset));
                } else {
                    throw new XmlPullParserException(
                            xmlPullParser.getPositionDescription() + decodeText(decodeChars(109, 176, 3509)).intern());
                }
            }
        }
        // null when no item children were found
        if (colors.size() <= 0) {
            return null;
        }
        return new ColorStops(colors, offsets);
    }

    /**
     * XORs the characters at indices 0, 1 and 2 (mod 4) with three int constants and complements
     * those at index 3 (mod 4). Casting to char keeps only the low 16 bits of each XOR. For
     * example, a 5-character input applies the four rules to indices 0 to 3, then the first rule
     * again to index 4.
     */
    private static String decodeText(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 257162));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1482091481));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ 1129414786));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }

    /**
     * Produces endIndex minus offset characters, each a table entry XORed with key. For example,
     * the arguments (0, 8, key) give 8 characters from table indices 0 to 7. endIndex must not
     * exceed the table length.
     */
    private static String decodeChars(int offset, int endIndex, int key) {
        char[] chars = new char[endIndex - offset];
        for (int i = 0; i < endIndex - offset; i++) {
            chars[i] = (char) (encodedTable[offset + i] ^ key);

        }
        return new String(chars);
    }

    /**
     * True for gradient results and false for color-list results, since the constructor sets
     * exactly one of the two in each inflate path.
     */
    public boolean hasShader() {
        return this.shader != null;
    }

    /**
     * Returns true only when the color actually changed, so callers redraw only on a real change.
     * States that match no entry fall back to the list's default color. Shader results and
     * stateless lists return false before any lookup.
     */
    public boolean updateState(int[] states) {
        if (!isStateful()) {
            return false;
        }
        int colorForState = this.colorStateList
                .getColorForState(states,
                        this.colorStateList
                                .getDefaultColor());
        if (colorForState == this.color) {
            return false;
        }
        this.color = colorForState;
        return true;
    }

    /**
     * All three conditions must hold. The null check on colorStateList guards the isStateful call
     * that follows it.
     */
    public boolean isStateful() {
        return this.shader == null
                && this.colorStateList != null &&
                this.colorStateList.isStateful();
    }
}
