/*
 * Shows a fixed row of five quick-link shortcuts, each with an icon loaded through Glide, a
 * progress bar and a label. Links come from an ItemSource through BaseImageAdapter. getItemCount
 * always reports five, and getItem returns null beyond the source's real size, so empty slots
 * render as loading placeholders. Each icon request URL combines the link's fields with the screen
 * name and advertising id from the hosting FeatureActivity, so the adapter's Context must be a
 * FeatureActivity.
 */
package com.belmerix.launcher3.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.belmerix.launcher3.api.quicklink.QuickLink;
import com.belmerix.launcher3.feature.FeatureActivity;
import com.belmerix.launcher3.settings.Settings;

import app.games.BaseImageAdapter;
import com.bumptech.glide.request.RequestListener;
import app.games.ImageLoader;
import app.games.ImageRequestOptions;
import com.bumptech.glide.request.target.Target;
import app.games.ImageTransformation;
import app.games.ItemSource;

class ShortcutAdapter extends BaseImageAdapter<QuickLink, ShortcutAdapter.ShortcutViewHolder> {

    private final FeatureActivity activity;

    ShortcutAdapter(Context context, ItemSource<QuickLink> quickLinks) {
        // Default options on the shared request manager give every load a loading placeholder and
        // an error drawable.
        super(context,
                ImageLoader.with(context).applyDefaultRequestOptions(new ImageRequestOptions().placeholder(com.belmerix.common_library.R.drawable.ic_placeholder_loading)
                        .error(com.belmerix.common_library.R.drawable.ic_placeholder_error)),
                quickLinks);
        // Throws ClassCastException if the adapter is built with any Context that is not a
        // FeatureActivity.
        activity = (FeatureActivity) context;
    }

    @Override
    protected void onBindViewHolder(ShortcutViewHolder holder, QuickLink link, int position) {
        // The progress bar is shown on every bind and hidden only in onResourceReady, so it stays
        // visible for null slots and for failed loads.
        holder.progressBar.setVisibility(View.VISIBLE);
        // The image URL carries the link's image url, the host of its redirect url, the full
        // redirect url, the adapter position and the screen name with "_ql" appended. getRurl must
        // be non-null here because Uri.parse is called on it.
        if (link != null) {
            ((RequestBuilder) getImageRequests().load(Uri.parse("https://ads.example/getImageR").buildUpon()
                    .appendQueryParameter("url", link.getIurl())
                    .appendQueryParameter("aff", Uri.parse(link.getRurl()).getHost())
                    .appendQueryParameter("id", link.getRurl())
                    .appendQueryParameter("pos", String.valueOf(position))
                    .appendQueryParameter("scr", activity.getScreenName() + "_ql")
                    .appendQueryParameter("gaid", activity.getAdvertisingId())
                    .build())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable from the default
                            // options.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide place the drawable into the ImageView
                            // itself.
                            return false;
                        }
                    })
                    .transform(new ImageTransformation()))
                    .into(holder.iconView);
            String labelText;
            // The developer_mode setting is read only when the link has a redirect url. For
            // example, brand "Acme" becomes "SP - Acme" when the url contains the marker domain,
            // and "AM - Acme" otherwise.
            if (!TextUtils.isEmpty(link.getRurl()) && Settings.getInstance(
                    holder.itemView.getContext()).getBoolean("developer_mode", false)) {
                // in developer mode the brand is prefixed with the link's source
                if (link.getRurl().contains("siteplug.com")) {
                    labelText = String.format("SP - %s", link.getBrand());
                } else {
                    labelText = String.format("AM - %s", link.getBrand());
                }
            } else {
                labelText = link.getBrand();
            }
            holder.labelView.setText(labelText);
        } else {
            // Slots with no link yet clear any recycled icon and show the loading text.
            holder.iconView.setImageDrawable(null);
            holder.labelView.setText(com.home.bible.verse.prayer.R.string.loading);
        }
    }

    @Override
    public int getItemCount() {
        // Always five slots, whatever the source holds. With three links, positions 3 and 4 get
        // null from getItem and show loading.
        return 5;
    }

    @Override
    public QuickLink getItem(int position) {
        // super.getItemCount is the source's real size, so this check keeps super.getItem from
        // reading past the end.
        return position < super.getItemCount() ? super.getItem(position) : null;
    }

    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                                 int viewType) {
        return new ShortcutViewHolder(inflater.inflate(com.home.bible.verse.prayer.R.layout.activity_launcher_search_item_shortcut,
                parent, false));
    }

    /**
     * Caches the icon, label and progress bar found by id in the inflated shortcut layout.
     */
    static class ShortcutViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final ProgressBar progressBar;
        private final TextView labelView;

        ShortcutViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(android.R.id.icon);
            labelView = itemView.findViewById(com.home.bible.verse.prayer.R.id.label);
            progressBar = itemView.findViewById(com.belmerix.common_library.R.id.progress_bar);
        }
    }
}
