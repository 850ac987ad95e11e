/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper, not served
 * on Maven Central). Written from the app's calls only: set the bitmap, get and set the crop
 * rectangle (in bitmap pixels, the whole bitmap until set), get the cropped bitmap and rotate the
 * image by a multiple of 90 degrees. It shows the image; the crop rectangle is not dragged on
 * screen.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Extends ImageView here; the library's CropImageView is a FrameLayout that holds an image and a
 * crop overlay.
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private Rect cropRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        cropRect = bm == null ? null : new Rect(0, 0, bm.getWidth(), bm.getHeight());
        super.setImageBitmap(bm);
    }

    /** The crop rectangle in bitmap pixels, or null without an image. */
    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    /** Sets the crop rectangle, clipped to the image. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) return;
        Rect clipped = new Rect(rect);
        if (clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) cropRect = clipped;
    }

    /** The part of the image inside the crop rectangle, or null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect == null) return null;
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /** Rotates the image by the given degrees (clockwise when positive); the crop rectangle turns with it. */
    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Rect old = cropRect;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        int quarter = ((degrees / 90) % 4 + 4) % 4;
        Rect turned;
        switch (quarter) {
            case 1: turned = new Rect(h - old.bottom, old.left, h - old.top, old.right); break;
            case 2: turned = new Rect(w - old.right, h - old.bottom, w - old.left, h - old.top); break;
            case 3: turned = new Rect(old.top, w - old.right, old.bottom, w - old.left); break;
            default: turned = old;
        }
        setImageBitmap(rotated);
        setCropRect(turned);
    }
}
