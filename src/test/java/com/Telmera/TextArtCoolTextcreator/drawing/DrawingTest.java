/*
 * Checks the drawing package with Robolectric's native graphics mode, so that Bitmap and Canvas
 * really produce pixels. It tests how the brush list is numbered and grouped, and that a PaintView
 * stroke paints colour while the eraser brush clears it.
 */
package com.Telmera.TextArtCoolTextcreator.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void brushesAreIndexedByIdAndGroupedByType() {
        Brush[] all = Brushes.get(context);
        // Brush i must carry id i, and only brush 0 is an eraser.
        for (int i = 0; i < all.length; i++) {
            assertEquals(i, all[i].id);
            assertEquals(i == 0, all[i].erase);
        }
        assertEquals(0, Brushes.get(context, 0).get(0).id);
        int count = 0;
        // Types 0 and 1 are each non-empty, and their sizes must add up to the whole list, so
        // every brush has one of those two types.
        for (int type = 0; type < 2; type++) {
            assertFalse(Brushes.get(context, type).isEmpty());
            for (Brush brush : Brushes.get(context, type)) {
                assertEquals(type, brush.type);
                count++;
            }
        }
        assertEquals(all.length, count);
    }

    @Test
    public void strokeDrawsAndEraserClears() {
        PaintView view = new PaintView(context, null);
        // Gives the view the same 100 x 100 size as the bitmap that pixel() draws it into.
        view.layout(0, 0, 100, 100);
        view.setBrush(Brushes.get(context)[1]);
        view.setDrawingColor(Color.RED);
        stroke(view);
        assertEquals(Color.RED, pixel(view));

        view.setBrush(Brushes.get(context)[0]);
        stroke(view);
        assertEquals(0, Color.alpha(pixel(view)));
    }

    private static void stroke(PaintView view) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Arguments are down time 0, event time i, the action, x, y and meta state 0. x steps
            // through 10, 50 and 90 at y 50, so the stroke crosses the sampled pixel (50, 50).
            assertTrue(view.onTouchEvent(MotionEvent.obtain(0, i, actions[i], 10 + 40 * i, 50, 0)));
        }
    }

    private static int pixel(PaintView view) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 50);
    }
}
