/*
 * Image target for Drawable results. It shows each drawable it receives in the wrapped ImageView,
 * and a null drawable clears the image.
 */
package app.games;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableImageTarget extends ImageTarget<Drawable> {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void displayDrawable(@Nullable Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
