/*
 * Inflates color resources into GradientResource and checks both state-dependent plain colors and
 * linear, radial and sweep shaders. A shader is checked by painting it over a 100 by 100 bitmap
 * and sampling pixels, which needs Robolectric's native graphics mode. Colors are compared with a
 * tolerance because the sampled pixels are interpolated.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.tvhub.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientResourceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses the application theme. The radial test passes a null theme instead, to show that
     * inflation also works without one.
     */
    private GradientResource inflate(int id) throws Exception {
        return GradientResource.inflate(context.getResources(), id, context.getTheme());
    }

    /**
     * Paints the shader over a whole 100x100 ARGB_8888 bitmap and returns the pixel at (x, y), so
     * x and y must stay within 0..99.
     */
    private static int pixel(Shader shader, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(shader);
        new Canvas(bitmap).drawRect(0, 0, 100, 100, paint);
        return bitmap.getPixel(x, y);
    }

    /**
     * Compares red, green and blue separately and accepts a difference below 16 in each; alpha is
     * not checked. For example, 0xFFFF0000 against 0xFFF20A00 passes, since red differs by 13 and
     * green by 10.
     */
    private static void assertNear(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 16);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 16);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void colorListColorFollowsState() throws Exception {
        GradientResource resource = inflate(R.color.sample_states);

        assertFalse(resource.hasShader());
        assertTrue(resource.isStateful());
        assertEquals(Color.BLUE, resource.color);
        // updateState returns true only when the resolved color changes. Pressing switches blue to
        // red, repeating the same state returns false, and an empty state switches back to blue.
        assertTrue(resource.updateState(new int[]{android.R.attr.state_pressed}));
        assertEquals(Color.RED, resource.color);
        assertFalse(resource.updateState(new int[]{android.R.attr.state_pressed}));
        assertTrue(resource.updateState(new int[0]));
        assertEquals(Color.BLUE, resource.color);
    }

    @Test
    public void linearGradientTakesItsStopsFromItems() throws Exception {
        GradientResource resource = inflate(R.color.sample_gradient);

        assertTrue(resource.shader instanceof LinearGradient);
        // The gradient does not change with state, so updateState reports no change.
        assertFalse(resource.updateState(new int[]{android.R.attr.state_pressed}));
        // Samples the left and right edges of the middle row, where the first and last stops
        // should appear.
        assertNear(Color.RED, pixel(resource.shader, 0, 50));
        assertNear(Color.BLUE, pixel(resource.shader, 99, 50));
    }

    @Test
    public void radialGradientWithoutItemsUsesStartCenterAndEndColors() throws Exception {
        GradientResource resource = GradientResource.inflate(context.getResources(), R.color.sample_radial, null);

        assertTrue(resource.shader instanceof RadialGradient);
        // Samples the centre, a point 20 pixels to its right, and the far corner. The middle
        // sample reads green, so the center color lies partway out along the radius.
        assertNear(Color.RED, pixel(resource.shader, 50, 50));
        assertNear(Color.GREEN, pixel(resource.shader, 70, 50));
        assertNear(Color.BLUE, pixel(resource.shader, 99, 99));
    }

    @Test
    public void sweepGradientTurnsAroundItsCenter() throws Exception {
        GradientResource resource = inflate(R.color.sample_sweep);

        assertTrue(resource.shader instanceof SweepGradient);
        // Both points sit on the right of the centre, one just below and one just above the
        // horizontal line through it. A sweep starts on that line and turns clockwise, so the
        // lower point reads the first color and the upper point reads the last.
        assertNear(Color.RED, pixel(resource.shader, 90, 51));
        assertNear(Color.BLUE, pixel(resource.shader, 90, 48));
    }

    @Test
    public void badResourcesThrow() {
        // A layout is not a color resource. A radial gradient without a radius, or an item without
        // an offset, must also be rejected with XmlPullParserException.
        assertThrows(XmlPullParserException.class, () -> inflate(android.R.layout.simple_list_item_1));
        assertThrows(XmlPullParserException.class, () -> inflate(R.color.sample_radial_no_radius));
        assertThrows(XmlPullParserException.class, () -> inflate(R.color.sample_item_no_offset));
    }
}
