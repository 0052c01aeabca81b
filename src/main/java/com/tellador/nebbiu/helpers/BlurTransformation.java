package com.tellador.nebbiu.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation blurring the image in plain Java: two box blur passes in each
 * direction, which come close to a gaussian blur. Runs anywhere, RenderScript is not needed.
 */
public class BlurTransformation implements Transformation {

    private static final int PASSES = 2;

    private final int radius;

    /**
     * @param radius half width of the box, in pixels; 0 leaves the image unchanged
     */
    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        // Read one by one: a host without the pixels of a scaled bitmap (Robolectric) then reads
        // 0s where getPixels would fail.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = source.getPixel(i % width, i / width);
        }

        // Each call blurs the rows and writes them as columns, so two calls blur both ways and
        // give the image back upright.
        for (int i = 0; i < PASSES; i++) {
            blurRowsTransposed(pixels, buffer, width, height);
            blurRowsTransposed(buffer, pixels, height, width);
        }

        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Picasso requires the source to be recycled when another bitmap is returned.
        source.recycle();
        return blurred;
    }

    /**
     * Averages each pixel of in (width x height) with its radius neighbours on the row, edge pixels
     * repeated, and stores it at (y, x) of out (height x width).
     */
    private void blurRowsTransposed(int[] in, int[] out, int width, int height) {
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                int added = in[row + Math.min(x + radius + 1, width - 1)];
                int removed = in[row + Math.max(x - radius, 0)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    @Override
    public String key() {
        return "blur(radius=" + radius + ")";
    }
}
