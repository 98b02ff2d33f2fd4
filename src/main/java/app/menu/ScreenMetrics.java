/*
 * Computes layout sizes from the display size and stores them in static fields, so constructing it
 * once with an activity fills in values that other code reads without an instance. Until then
 * every size is 0 and screenSize is 0 by 0.
 */
package app.menu;

import android.app.Activity;
import android.graphics.Point;

public class ScreenMetrics {
    public static int unitWidth;
    public static int rowHeight;
    public static int tenthHeight;
    public static int gridHeight;
    public static int sizeHeight;
    public static int itemTextSize;
    public static int itemHeight;
    public static int iconSize;
    public static Point screenSize = new Point();

    static {
        // Runs once at class load, before any constructor; the later field declarations have no
        // initializers, so they keep these values.
        int n = 9;
        rowDivisor = n;
        gridDivisor = n;
        sizeDivisor = n;
    }

    public static int rowDivisor;
    public static int gridDivisor;
    public static int sizeDivisor;

    public ScreenMetrics(Activity activity) {
        // Display.getSize gives the usable area, which may exclude system bars.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // On 1920 by 1080: unitWidth 38, rowHeight, gridHeight and sizeHeight 120, tenthHeight
        // 108, each truncated by integer division.
        unitWidth = screenSize.x / 50;
        rowHeight = screenSize.y / rowDivisor;
        tenthHeight = screenSize.y / 10;
        gridHeight = screenSize.y / gridDivisor;
        sizeHeight = screenSize.y / sizeDivisor;
        itemTextSize = unitWidth;
        itemHeight = tenthHeight;
        iconSize = rowHeight;
    }

    private static String decodeMetricsName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x494e6)); break; case 1: r.append((char) (c[i] ^ 0x59c2241b)); break; case 2: r.append((char) (c[i] ^ 0x44e7d065)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }}
