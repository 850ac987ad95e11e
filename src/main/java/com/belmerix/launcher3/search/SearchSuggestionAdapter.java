/*
 * Binds rows of a suggestion cursor into a search drop-down and forwards taps to a
 * SearchActionListener. Each row's suggest_type column picks its icon, its click targets and its
 * trailing button. Filtering is delegated to the FilterQueryProvider given to the constructor, so
 * every cursor the adapter shows comes from that provider. newView inflates a row and tags it with
 * a SuggestionViewHolder, and bindView reads that tag back, so bindView only works on rows that
 * newView created. Sponsored rows load their icon from a URL through Glide, and app rows ask the
 * package manager for the activity icon.
 */
package com.belmerix.launcher3.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.belmerix.common_library.R;

import app.games.AppLogger;
import app.games.ImageLoader;
import com.bumptech.glide.RequestManager;
import androidx.core.text.HtmlCompat;

class SearchSuggestionAdapter extends CursorAdapter {

    private final Context context;
    private final RequestManager imageLoader;

    private final LayoutInflater inflater;

    private final SearchActionListener listener;

    SearchSuggestionAdapter(Context context, SearchActionListener listener,
                            FilterQueryProvider provider) {
        // The adapter starts with no cursor and stays empty until the filter provider supplies
        // one.
        super(context, null, true);
        this.context = context;
        imageLoader = ImageLoader.with(context);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        setFilterQueryProvider(provider);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // getColumnIndex returns -1 for a missing column, and reading index -1 throws, so the
        // provider's cursor must include every column read here and in the branches below.
        int suggestType = cursor.getInt(cursor.getColumnIndex("suggest_type"));
        String data = cursor.getString(cursor.getColumnIndex("suggest_text_1"));
        SuggestionViewHolder vh = (SuggestionViewHolder) view.getTag();
        // Rows are recycled, so the icon and subtitle are reset before the type-specific branch,
        // and each branch then sets its own icon and subtitle. Only the branches set the close
        // button, so an unlisted type leaves it as the recycled row had it.
        vh.iconView.setImageDrawable(null);
        // suggest_text_1 is rendered as HTML, so any markup shows as styling, while the click
        // handlers pass the raw string, markup included, to the listener.
        vh.titleView.setText(HtmlCompat.fromHtml(data, HtmlCompat.FROM_HTML_MODE_LEGACY));
        vh.subtitleView.setVisibility(View.GONE);

        // 0: history, 1: sponsored link, 2: search suggestion, 3: installed app, 4: sponsored app
        switch (suggestType) {
            // Only the icon gets the select listener, not the whole row, and the trailing button
            // asks the listener to remove this query from history.
            case 0: {
                vh.iconView.setImageResource(com.home.bible.verse.prayer.R.drawable.ic_history_light_24dp);
                vh.iconView.setOnClickListener(v -> onHistoryItemClicked(data, v));
                vh.closeButton.setImageResource(R.drawable.ic_close_light_24dp);
                vh.closeButton.setOnClickListener(v -> onHistoryItemRemoveClicked(data, v));
                vh.closeButton.setVisibility(View.VISIBLE);
                break;
            }
            // A search suggestion is selected exactly like a history entry and has no trailing
            // button.
            case 2: {
                vh.iconView.setImageResource(R.drawable.ic_search_light_24dp);
                vh.iconView.setOnClickListener(v -> onSearchSuggestionClicked(data, v));
                vh.closeButton.setVisibility(View.GONE);
                break;
            }
            // If the activity cannot be found, the default launcher icon is shown, but the click
            // listeners are still attached with the same ComponentName.
            case 3: {
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                String className = cursor.getString(cursor.getColumnIndex("class_name"));
                ComponentName componentName = new ComponentName(packageName, className);
                try {
                    Drawable icon = this.context.getPackageManager().getActivityIcon(componentName);
                    vh.iconView.setImageDrawable(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    AppLogger.d("bindView: error loading application icon, %s", e.getMessage());
                    vh.iconView.setImageResource(R.mipmap.ic_launcher_default_package_round);
                }
                vh.iconView.setOnClickListener(v -> onAppClicked(componentName, v));
                vh.closeButton.setImageResource(R.drawable.ic_open_in_new_white_24dp);
                // The open-in-new button reports through onAppSelected, the same callback the icon
                // tap uses.
                vh.closeButton.setOnClickListener(v -> onAppOpenInNewClicked(componentName, v));
                vh.closeButton.setVisibility(View.VISIBLE);
                break;
            }
            // The icon listener is cleared so a recycled row does not keep a history or app click
            // action; sponsored rows have no click action here.
            case 1: {
                String iconUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                imageLoader.load(iconUrl)
                        .into(vh.iconView);
                vh.iconView.setOnClickListener(null);
                vh.subtitleView.setText(R.string.sponsored_link);
                vh.subtitleView.setVisibility(View.VISIBLE);
                vh.closeButton.setVisibility(View.GONE);
                break;
            }
            // Same as a sponsored link except for the subtitle string.
            case 4: {
                String iconUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                imageLoader.load(iconUrl)
                        .into(vh.iconView);
                vh.iconView.setOnClickListener(null);
                vh.subtitleView.setText(R.string.sponsored_app);
                vh.subtitleView.setVisibility(View.VISIBLE);
                vh.closeButton.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * The View argument is unused by all five helpers, and the listener receives the same call for
     * history versus suggestion taps and for icon versus open-in-new taps.
     */
    private void onHistoryItemClicked(String query, View v) {
        listener.onQuerySelected(query);
    }

    private void onHistoryItemRemoveClicked(String query, View v) {
        listener.onQueryRemoved(query);
    }

    private void onSearchSuggestionClicked(String query, View v) {
        listener.onQuerySelected(query);
    }

    private void onAppClicked(ComponentName app, View v) {
        listener.onAppSelected(app);
    }

    private void onAppOpenInNewClicked(ComponentName app, View v) {
        listener.onAppSelected(app);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder constructor tags the inflated view with itself; only its root view is
        // returned to the adapter.
        return new SuggestionViewHolder(inflater.inflate(com.home.bible.verse.prayer.R.layout.search_suggestion,
                parent, false)).rootView;
    }

    /**
     * bindView reads these fields directly. They are looked up by the framework ids icon, text1,
     * text2 and closeButton, so the row layout must use those ids.
     */
    static class SuggestionViewHolder {

        private final View rootView;
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView closeButton;

        SuggestionViewHolder(View itemView) {
            itemView.setTag(this);
            rootView = itemView;
            iconView = itemView.findViewById(android.R.id.icon);
            titleView = itemView.findViewById(android.R.id.text1);
            subtitleView = itemView.findViewById(android.R.id.text2);
            closeButton = itemView.findViewById(android.R.id.closeButton);
        }
    }

    /**
     * Callbacks through which the adapter reports what the user picked; the adapter performs no
     * navigation itself.
     */
    public interface SearchActionListener {

        void onQuerySelected(String query);

        void onQueryRemoved(String query);

        void onAppSelected(ComponentName component);
    }
}
