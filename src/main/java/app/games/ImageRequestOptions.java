/*
 * Glide options builder in which every override only delegates to RequestOptions and casts the
 * result, adding no state or behaviour of its own. Option storage, locking and cloning therefore
 * all follow the superclass. The casts hold only while the superclass returns this object or a
 * copy of it. A copy made through Object.clone keeps the runtime class, so it is still an
 * ImageRequestOptions.
 */
package app.games;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Subclass of RequestOptions that overrides each chainable option method only to narrow the return
 * type, so calls keep chaining as ImageRequestOptions without casts at the call site.
 */
public final class ImageRequestOptions extends RequestOptions {

    @NonNull
    @Override
    public ImageRequestOptions lock() {
        return (ImageRequestOptions) super.lock();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    /**
     * Width and height are the target size, in pixels, that the load decodes to.
     */
    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    /**
     * The type parameter ties the value to the Option's type, so a mismatched value is a compile
     * error rather than a runtime failure.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        return (ImageRequestOptions) super.set(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    /**
     * FloatRange only tells lint about the 0.0 to 1.0 range. This override checks nothing and
     * leaves any validation to the superclass.
     */
    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Only a Bitmap transformation is accepted, because that is the one type parameter this
     * override exposes.
     */
    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (ImageRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    /**
     * The settings of the other options object are copied into this one, and this instance is
     * returned cast back. Mixing in a plain RequestOptions therefore still gives an
     * ImageRequestOptions.
     */
    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> request) {
        return (ImageRequestOptions) super.apply(request);
    }

    @NonNull
    @Override
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    /**
     * Copying is how options that have been locked can keep changing. The cast holds because the
     * copy keeps the runtime class.
     */
    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions decode(@NonNull Class<?> decodeClass) {
        return (ImageRequestOptions) super.decode(decodeClass);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions format(@NonNull DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    /**
     * The error overloads set the image shown when a load fails, given either as a resource id or
     * as a drawable.
     */
    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions error(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    /**
     * The fallback overloads set the image shown when the model to load is null.
     */
    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions fallback(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions fallback(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.fallback(drawable);
    }

}
