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

import app.games.h51;
import app.games.i50;
import app.games.o32;
import app.games.on1;
import app.games.pn2;

/**
 * Subclass of o32 that overrides each chainable option method only to narrow the return type, so
 * calls keep chaining as ImageRequestOptions without casts at the call site.
 */
public final class ImageRequestOptions extends o32 {

    @NonNull
    @Override
    public ImageRequestOptions R() {
        // The cast holds only because this object is itself an ImageRequestOptions; every override
        // here relies on super returning this same instance or a clone of it.
        return (ImageRequestOptions) super.R();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions S() {
        return (ImageRequestOptions) super.S();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions T() {
        return (ImageRequestOptions) super.T();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions U() {
        return (ImageRequestOptions) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions Y(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.Y(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions Z(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.Z(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> ImageRequestOptions set(@NonNull on1<Y> option, @NonNull Y y) {
        return (ImageRequestOptions) super.set(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions f0(@NonNull h51 cacheStrategy) {
        return (ImageRequestOptions) super.f0(cacheStrategy);
    }

    /**
     * The annotation limits the multiplier to the range 0.0 to 1.0 inclusive.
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
    public ImageRequestOptions h0(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.h0(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions k0(@NonNull pn2<Bitmap> transformation) {
        return (ImageRequestOptions) super.k0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions m0(boolean isTransformationRequired) {
        return (ImageRequestOptions) super.m0(isTransformationRequired);
    }

    /**
     * Merges the given options into this one; the cast assumes super returns this object, not the
     * argument.
     */
    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> request) {
        return (ImageRequestOptions) super.apply(request);
    }

    @NonNull
    @Override
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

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
    public ImageRequestOptions f(@NonNull i50 format) {
        return (ImageRequestOptions) super.f(format);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions j(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.j(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions k(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.k(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions l(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.l(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions m(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.m(drawable);
    }

}
