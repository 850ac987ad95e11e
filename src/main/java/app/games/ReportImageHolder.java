/*
 * Holds a bitmap for an ImageView, starting with the platform's report-image icon, which
 * setDrawable can replace with a converted drawable or clear.
 */
package app.games;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ReportImageHolder {

    private Bitmap bitmap;

    ReportImageHolder() {
        Resources resources = AppHolder.getInstance().getContext().getResources();
        if (resources != null) {
            bitmap = BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_report_image);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            bitmap = null;
        } else {
            bitmap = DrawableConverter.toBitmap(drawable);
        }
    }

    /**
     * If the bitmap was cleared, the view keeps whatever image it already had.
     */
    void applyTo(ImageView view) {
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
