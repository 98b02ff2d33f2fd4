/*
 * Lists the attribute-id arrays passed to obtainAttributes for gradient colors, gradient items and
 * color-state-list items. Each array is paired with index constants used to read values back from
 * the resulting TypedArray.
 */
package app.core;

/**
 * Attribute arrays for obtainAttributes. Each array is in ascending attribute id order, as TypedArray
 * lookups need, and every index constant is the position of its attribute in that order.
 */
public final class Styleable {
    /**
     * Adding or reordering an entry here requires updating every GradientColor_ index constant
     * below, since values are read back by position.
     */
    public static final int[] GradientColor = {
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
    };
    public static final int GradientColor_android_startColor = 0;
    public static final int GradientColor_android_endColor = 1;
    public static final int GradientColor_android_type = 2;
    public static final int GradientColor_android_centerX = 3;
    public static final int GradientColor_android_centerY = 4;
    public static final int GradientColor_android_gradientRadius = 5;
    public static final int GradientColor_android_tileMode = 6;
    public static final int GradientColor_android_centerColor = 7;
    public static final int GradientColor_android_startX = 8;
    public static final int GradientColor_android_startY = 9;
    public static final int GradientColor_android_endX = 10;
    public static final int GradientColor_android_endY = 11;

    public static final int[] GradientColorItem = {
            android.R.attr.color,
            android.R.attr.offset
    };
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColorItem_android_offset = 1;

    /**
     * CompatUtils.inflateColorStateList reads this array, so color must stay at index 0 and alpha
     * at index 1.
     */
    public static final int[] ColorStateListItem = {
            android.R.attr.color,
            android.R.attr.alpha
    };
    public static final int ColorStateListItem_android_color = 0;
    public static final int ColorStateListItem_android_alpha = 1;

    /**
     * Private constructor, so only the static arrays and constants are ever used.
     */
    private Styleable() {
    }
}
