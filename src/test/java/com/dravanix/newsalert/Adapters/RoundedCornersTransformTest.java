/*
 * Checks the transform on a solid red 60×40 bitmap. The corner pixel must come out fully
 * transparent, the centre must stay red, the size must be kept and the source must be recycled.
 */
package com.dravanix.newsalert.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornersTransformTest {

    @Test
    public void roundsTheCornersOfACopyAndRecyclesTheSource() {
        Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);

        Bitmap rounded = new RoundedCornersTransform().transform(source);

        // The radius is min(60, 40) / 8 = 5, so (0, 0) lies outside the corner arc.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(30, 20));
        assertEquals(60, rounded.getWidth());
        assertEquals(40, rounded.getHeight());
        assertTrue(source.isRecycled());
    }
}
