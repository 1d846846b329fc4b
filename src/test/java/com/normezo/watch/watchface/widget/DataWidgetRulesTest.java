/*
 * Draws data widgets onto tiny bitmaps or a recording canvas to check how readings become images,
 * ring sweeps and text. The battery widget picks one of its level images. The step and walk rings
 * clip a wedge whose bounds show the sweep. The weather and distance widgets add or leave out
 * their unit.
 */
package com.normezo.watch.watchface.widget;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DataWidgetRulesTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Makes a square bitmap of one colour, so a single pixel shows which image a widget drew.
     */
    private static Bitmap solid(int size, int color) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void batteryLevelPicksTheImageOfLevelOverScale() {
        int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.WHITE};
        Bitmap[] levels = new Bitmap[colors.length];
        for (int i = 0; i < colors.length; i++) levels[i] = solid(1, colors[i]);
        BatteryLevelWidget widget = new BatteryLevelWidget(208, 38, levels);
        Bitmap out = solid(1, Color.BLACK);

        // A level of 50 on a scale of 100 picks the third of the six images (green), and 4 of 4
        // picks the last (white).
        widget.onDataUpdate(10, 50, 100);
        widget.onDraw(new Canvas(out));
        assertEquals(Color.GREEN, out.getPixel(0, 0));

        widget.onDataUpdate(10, 4, 4);
        widget.onDraw(new Canvas(out));
        assertEquals(Color.WHITE, out.getPixel(0, 0));

        // no scale: no reading, the last level stays
        widget.onDataUpdate(10, 30, 0);
        widget.onDraw(new Canvas(out));
        assertEquals(Color.WHITE, out.getPixel(0, 0));
    }

    /** Keeps the bounds of the last clip: the wedge a ring is drawn through. */
    private static class ClipCanvas extends Canvas {
        final RectF wedge = new RectF();

        @Override
        public boolean clipPath(Path path) {
            // The clip is only recorded, not applied, so drawing goes on unclipped.
            path.computeBounds(wedge, true);
            return true;
        }
    }

    /**
     * Draws the widget once on a new ClipCanvas and returns the bounds of the last clip it set.
     */
    private static RectF wedge(AbsWatchFaceDataWidget widget) {
        ClipCanvas canvas = new ClipCanvas();
        widget.onDraw(canvas);
        return canvas.wedge;
    }

    @Test
    public void stepRingFillsByStepsOverTheTarget() {
        // The ring image is 20 px square, which keeps the wedge bounds within -10 to 10 of the
        // centre.
        StepProgressTextWidget widget = new StepProgressTextWidget(88, 107, 0, 5, new Bitmap[10],
                solid(20, Color.GREEN), -90, 360, 12);
        widget.onDataUpdate(1, 4000, 8000);
        // half: from 12 o'clock clockwise to 6, right of the centre only
        assertEquals(new RectF(0, -10, 10, 10), wedge(widget));

        // Lowering the target to the current 4000 steps fills the ring, so the wedge covers the
        // whole 20 px square.
        widget.setTotalStepTarget(4000);
        assertEquals(new RectF(-10, -10, 10, 10), wedge(widget));
    }

    /**
     * Native graphics are used so pixels drawn through the clip can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dataWidgetRingFillsByItsProgressUpToFull() {
        WalkDateWidget widget = new WalkDateWidget(res, 0, 0, 0);
        widget.onDataUpdate(1, 2000, 8000);
        // Progress is steps over target: 2000 / 8000 = 0.25.
        assertEquals(0.25f, widget.getProgress(), 0.001f);
        // a quarter: the top-right quadrant of the 84x84 box, around its centre (42, 42)
        RectF quarter = wedge(widget);
        assertEquals(42, quarter.left, 0.5f);
        assertEquals(42, quarter.bottom, 0.5f);

        // past the target: the whole ring, its left side (left of the 12 o'clock start) too
        widget.onDataUpdate(1, 12000, 8000);
        // With the background removed, an opaque pixel can only come from the ring. At 12000 over
        // 8000 the pixel at (4, 42), on the left edge of the box, is drawn at full alpha.
        widget.setProgressBackground(null);
        Bitmap out = Bitmap.createBitmap(84, 84, Bitmap.Config.ARGB_8888);
        widget.onDraw(new Canvas(out));
        assertEquals(255, Color.alpha(out.getPixel(4, 42)));
    }

    @Test
    public void weatherShowsTheUnitOfItsReading() {
        WeatherDateWidget widget = new WeatherDateWidget(res, 0, 0, 0, null);
        // The second argument picks the unit: "1" gives ℃ and "0" gives ℉, appended to the
        // reading.
        widget.onDataUpdate(8, "1", "23", 0);
        assertEquals("23℃", widget.getText());
        widget.onDataUpdate(8, "0", "75", 1);
        assertEquals("75℉", widget.getText());
        // A slash range is shown without a unit, and an empty reading as "--". Overriding
        // isAlwaysShowUnit adds the unit even to a range.
        widget.onDataUpdate(8, "1", "18/25", 1);
        assertEquals("18/25", widget.getText());
        widget.onDataUpdate(8, "1", "", 1);
        assertEquals("--", widget.getText());

        WeatherDateWidget always = new WeatherDateWidget(res, 0, 0, 0, null) {
            @Override
            protected boolean isAlwaysShowUnit() {
                return true;
            }
        };
        always.onDataUpdate(8, "1", "18/25", 1);
        assertEquals("18/25℃", always.getText());
    }

    @Test
    public void distanceShowsTheUnitOfTheMeasurement() {
        // isWithUnit is forced on so that the text carries a unit.
        MileageDateWidget widget = new MileageDateWidget(res, 0, 0, 1) {
            @Override
            protected boolean isWithUnit() {
                return true;
            }
        };
        // The distance keeps two decimals, so 12.5 shows as 12.50. The last argument picks KM for
        // 0 and MI for 1.
        widget.onDataUpdate(3, 12.5, 0);
        assertEquals("12.50KM", widget.getText());
        widget.onDataUpdate(3, 7.77, 1);
        assertEquals("7.77MI", widget.getText());
    }
}
