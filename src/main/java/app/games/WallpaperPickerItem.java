/*
 * Picker entry that shows a fixed wallpaper drawable. createView inflates the wallpaper item
 * layout into the inherited view field and then puts the drawable into that layout's
 * wallpaper_image ImageView.
 */
package app.games;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.home.bible.verse.prayer.R;

public abstract class WallpaperPickerItem extends PickerItem {

    private final Drawable wallpaper;

    WallpaperPickerItem(Drawable wallpaper){
        this.wallpaper = wallpaper;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.wallpaper_picker_item, parent, false);
        // Must come after the inflate, since setWallpaperDrawable returns early while view is
        // null.
        setWallpaperDrawable(wallpaper);
        return view;
    }

    public void setWallpaperDrawable(Drawable drawable){
        // Before createView, or with a null drawable, the call does nothing. A drawable passed
        // here is not stored, so a later createView shows the constructor's wallpaper again.
        if(view == null || drawable == null) return;
        drawable.setDither(true);
        ImageView imageView = view.findViewById(R.id.wallpaper_image);
        imageView.setImageDrawable(drawable);
    }

}
