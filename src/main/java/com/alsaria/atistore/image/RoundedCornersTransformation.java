/*
 * Rounds chosen corners of a bitmap as a Glide transformation, after insetting the drawing area by
 * a margin. transform paints the source through a shader into a pooled ARGB_8888 bitmap of the
 * same size, inside a rounded-rectangle path whose per-corner radii come from the CornerType
 * flags. equals, hashCode and updateDiskCacheKey all use radius, margin and cornerType, so Glide
 * caches instances with equal values as one transformation.
 */
package com.alsaria.atistore.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of the image with the given radius (px),
 * after trimming margin (px) from every side. The image keeps its size; the trimmed and rounded
 * parts become transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.alsaria.atistore.image.RoundedCornersTransformation.1";

    /**
     * Which corners are rounded: top-left, top-right, bottom-right, bottom-left.
     */
    public enum CornerType {
        ALL(true, true, true, true),
        TOP_LEFT(true, false, false, false),
        TOP_RIGHT(false, true, false, false),
        BOTTOM_RIGHT(false, false, true, false),
        BOTTOM_LEFT(false, false, false, true),
        TOP(true, true, false, false),
        BOTTOM(false, false, true, true),
        LEFT(true, false, false, true),
        RIGHT(false, true, true, false);

        /**
         * Flags in the order Path.addRoundRect expects its radii: top-left, top-right,
         * bottom-right, bottom-left.
         */
        final boolean[] corners;

        CornerType(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
            corners = new boolean[]{topLeft, topRight, bottomRight, bottomLeft};
        }
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Pixels outside the path stay transparent, since Glide's BitmapPool.get hands back a
        // cleared bitmap.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Two entries (x and y radius) per corner; TOP with radius 10 gives {10,10,10,10,0,0,0,0}.
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            float r = cornerType.corners[i] ? radius : 0;
            radii[2 * i] = r;
            radii[2 * i + 1] = r;
        }
        Path path = new Path();
        // With a 100x80 source and margin 5 the shape spans 5,5 to 95,75; the shader maps source
        // pixels one-to-one, so the margin crops the image rather than shrinking it.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(path, paint);
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation))
            return false;
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Equal objects give equal sums; radius 12, margin 4, ALL adds 120000 + 400 + 0 to the
        // ID's hash.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Encodes the same three values that equals compares, e.g. radius 12, margin 4, TOP
        // appends "12_4_TOP" to ID.
        messageDigest.update((ID + radius + "_" + margin + "_" + cornerType).getBytes(CHARSET));
    }
}
