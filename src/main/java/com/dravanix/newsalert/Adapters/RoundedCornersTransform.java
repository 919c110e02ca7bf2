/*
 * Picasso transformation that paints the source through a clamped BitmapShader as one rounded
 * rectangle on a new ARGB_8888 bitmap of the same size, then recycles the source and returns the
 * copy.
 */
package com.dravanix.newsalert.Adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a row image; outside the corners the copy is transparent.
 */
public class RoundedCornersTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The radius is an eighth of the shorter side: a 300×300 image gets 37.5 px corners, and a
        // 60×40 one gets 5 px.
        float radius = Math.min(width, height) / 8f;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Picasso expects a transformation that returns a new bitmap to recycle the source;
        // drawing is already done, so output no longer needs it.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "rounded_corners";
    }
}
