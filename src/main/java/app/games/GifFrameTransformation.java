/*
 * Adapts a bitmap Transformation to GIF drawables. It runs the wrapped transformation on the
 * drawable's first frame, then hands the transformation and the transformed frame to the drawable
 * through setFrameTransformation. The GIF resource itself is returned unchanged. equals, hashCode
 * and updateDiskCacheKey delegate to the wrapped transformation, so wrappers around equal
 * transformations compare equal and share a cache key.
 */
package app.games;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A {@link Transformation} that can transform the frame in a {@link GifDrawable}.
 */
public class GifFrameTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> transformation;

    public GifFrameTransformation(Transformation<Bitmap> transformation) {
        this.transformation = ObjectUtils.checkNotNull(transformation);
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(
            @NonNull Context context,
            @NonNull Resource<GifDrawable> resource,
            int outWidth,
            int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();

        // The first frame is wrapped with Glide's bitmap pool because the wrapped transformation
        // takes and returns a Resource<Bitmap>.
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformedBitmapResource =
                transformation.transform(context, bitmapResource, outWidth, outHeight);

        // The temporary wrapper is recycled only when the transformation produced a different
        // resource. If it returned the same one, that resource is still read below and must stay
        // live.
        if (!bitmapResource.equals(transformedBitmapResource)) {
            bitmapResource.recycle();
        }

        Bitmap transformedFirstFrame = transformedBitmapResource.get();
        drawable.setFrameTransformation(transformation, transformedFirstFrame);
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return transformation.equals(other.transformation);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        transformation.updateDiskCacheKey(digest);
    }

    @Override
    public int hashCode() {
        return transformation.hashCode();
    }
}
