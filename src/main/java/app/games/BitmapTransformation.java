/*
 * Runs a subclass bitmap hook inside a Glide transformation: transform checks the requested size,
 * swaps Integer.MIN_VALUE for the source bitmap's own dimension, calls transformBitmap with
 * Glide's shared bitmap pool, and wraps any new bitmap so it can be pooled.
 */
package app.games;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    protected abstract Bitmap transformBitmap(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!CollectionUtils.isValidDimensions(outWidth, outHeight))
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = resource.get();
        // A 200x100 source asked for MIN_VALUE by 50 is handed to the hook as 200 by 50.
        int width = outWidth == Integer.MIN_VALUE ? bitmap.getWidth() : outWidth;
        int height = outHeight == Integer.MIN_VALUE ? bitmap.getHeight() : outHeight;
        Bitmap newBitmap = transformBitmap(pool, bitmap, width, height);
        final Resource<Bitmap> result;
        // If the hook returns the same bitmap, the incoming resource is returned instead of being
        // wrapped a second time.
        if (!bitmap.equals(newBitmap)) {
            result = BitmapResource.obtain(newBitmap, pool);
        } else {
            result = resource;
        }
        return result;
    }


}
