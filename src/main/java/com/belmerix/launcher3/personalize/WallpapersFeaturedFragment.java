/*
 * Builds the featured tab of the personalization pager, a screen with three lists. The first is a
 * snapping carousel of featured photo collections fetched through the view model. The second is
 * the installed live wallpapers followed by a link that searches the app store. The third is other
 * apps that can set a wallpaper. The three adapters are created once in onCreate, attached to
 * fresh recycler views in onCreateView and filled from onViewCreated, each by its own loader. Row
 * taps are routed back to this fragment, which opens the collection screen, the live wallpaper
 * preview, the store search or the chosen provider, and shows a toast when starting that screen
 * fails.
 */
package com.belmerix.launcher3.personalize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.api.pexels.model.Collection;
import com.belmerix.api.pexels.model.CollectionsResponse;
import com.belmerix.common_library.R;
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel;
import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.games.Analytics;
import app.games.ImageLoader;
import app.games.BaseRecyclerAdapter;
import app.games.LiveWallpaper;
import app.games.OnItemClickListener;
import app.games.StringUtils;

public class WallpapersFeaturedFragment extends PersonalizeFragment {

    /**
     * Matched in onActivityResult to pick out the result of the live wallpaper preview started by
     * onLiveWallpaperClicked.
     */
    private static final int LIVE_WALLPAPER_REQUEST_CODE = 6;

    private WallpapersViewModel viewModel;
    private ProgressBar progressBar;
    private ViewGroup emptyLayout;

    /**
     * The adapters below are created once per fragment in onCreate and set on new recycler views
     * each time onCreateView runs.
     */
    private CollectionsAdapter collectionsAdapter;

    private LiveWallpapersAdapter liveWallpapersAdapter;

    private WallpaperProvidersAdapter providersAdapter;

    /**
     * No single adapter or layout manager is supplied here, because onCreateView gives each of the
     * three lists its own.
     */
    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    public String getTitle(Context context) {
        // PersonalizePagerAdapter.getPageTitle calls this for the tab label.
        return context.getString(com.home.bible.verse.prayer.R.string.featured);
    }

    private void onCollectionsLoaded(LiveData<CollectionsResponse> liveData, @Nullable CollectionsResponse response) {
        // Only the first emission is handled: the observers are removed at once so later updates
        // do not run this again.
        liveData.removeObservers(getViewLifecycleOwner());

        progressBar.setVisibility(View.GONE);

        // The progress bar hides whatever the outcome. The empty layout shows for a null response,
        // a null collection list or an empty one, for example a response with zero collections.
        // Otherwise the items fill the carousel and the empty layout hides.
        if (response != null) {
            List<Collection> collections = response.getCollections();
            if (collections != null && collections.size() > 0) {
                collectionsAdapter.setItems(collections);
                emptyLayout.setVisibility(View.GONE);
                return;
            }
        }

        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void onCollectionClicked(View v, Collection item, int position) {
        Analytics.logEvent(requireContext(), "wallpaper_collection_clicked", null);
        // Logs the tap, then opens the topic wallpaper screen with values taken from the tapped
        // collection, including its id, result count and title.
        TopicWallpapersActivity.launch(requireContext(), item.getId(), item.getTotalResults(), item.getTitle(), item.getId());
    }

    private void onLiveWallpaperClicked(View v, LiveWallpaper item, int position) {
        try {
            // Asks the system to preview this exact live wallpaper service by its component. The
            // outcome arrives in onActivityResult under LIVE_WALLPAPER_REQUEST_CODE, and any
            // exception while starting, such as no handling activity, becomes a toast instead.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, item.getInfo().getComponent());
            startActivityForResult(intent, LIVE_WALLPAPER_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void onMarketLinkClicked(View view) {
        String marketUrl = "market://search?q=live wallpaper";

        try {
            // If no installed app handles the market scheme, startActivity throws and the catch
            // shows the store-unavailable toast.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(marketUrl)));
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.toast_google_play_store_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    private void onProviderClicked(View v, ResolveInfo item, int position) {
        try {
            // Rebuilds the exact activity that answered the set-wallpaper query from its package
            // and class name. The new-task flag starts it in its own task, and a failed launch
            // becomes a toast.
            ActivityInfo info = item.activityInfo;
            String packageName = info.packageName;
            String activityName = info.name;
            ComponentName component = new ComponentName(packageName, activityName);
            Intent intent = new Intent().setPackage(packageName).setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void observeCollections() {
        LiveData<CollectionsResponse> liveData = viewModel.getFeaturedCollections(1, 10);
        // The observer is bound to the view's lifecycle, not the fragment's, so it stops when the
        // view is destroyed. Passing liveData into the callback lets onCollectionsLoaded detach
        // it.
        liveData.observe(getViewLifecycleOwner(), response -> onCollectionsLoaded(liveData, response));
    }

    @SuppressLint("StaticFieldLeak")
    private void loadLiveWallpapers() {
        // The anonymous task holds a reference to this fragment, which is why the
        // static-field-leak lint warning is suppressed. When it finishes, onPostExecute passes the
        // loaded list to the live wallpaper adapter, which adds the store link after it.
        new LiveWallpaper.LoadTask(requireContext()) {
            @Override
            protected void onPostExecute(List<LiveWallpaper> list) {
                liveWallpapersAdapter.setItems(list);
            }
        }.execute();
    }

    private void loadProviders() {
        PackageManager packageManager = requireContext().getPackageManager();
        // Collects every activity that declares it handles the set-wallpaper action, using no
        // extra match flags.
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        // Leave out this app's own wallpaper picker
        for (int i = list.size() - 1; i >= 0; i--) {
            // Walking from the end lets remove(i) run without shifting entries that have not been
            // checked yet.
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(requireContext().getPackageName())) {
                list.remove(i);
            }
        }

        // Orders the providers by their visible labels, loaded through the package manager, before
        // handing them to the adapter.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(requireContext().getPackageManager()));
        providersAdapter.setItems(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the live wallpaper request is handled. Any result other than RESULT_OK, such as a
        // cancelled preview, shows nothing.
        switch (requestCode) {
            case LIVE_WALLPAPER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(requireContext(), com.home.bible.verse.prayer.R.string.wallpaper_set_confirmation_toast, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it is kept across configuration changes
        // for as long as the fragment is.
        viewModel = new ViewModelProvider(this).get(WallpapersViewModel.class);

        // Each adapter gets callbacks that route taps back to this fragment's handlers, before any
        // view exists.
        collectionsAdapter = new CollectionsAdapter(requireContext(),
                (v, item, position) -> WallpapersFeaturedFragment.this.onCollectionClicked(v, item, position));
        // The live wallpaper adapter takes two listeners, one for wallpaper rows and one for the
        // trailing store link row.
        liveWallpapersAdapter = new LiveWallpapersAdapter(requireContext(), (v, item, position) -> onLiveWallpaperClicked(v, item, position), (v) -> onMarketLinkClicked(v));
        providersAdapter = new WallpaperProvidersAdapter(requireContext(), (v, item, position) -> onProviderClicked(v, item, position));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(com.home.bible.verse.prayer.R.layout.fragment_wallpapers_featured, container, false);

        progressBar = view.findViewById(com.home.bible.verse.prayer.R.id.featured_progress_bar);
        emptyLayout = view.findViewById(com.home.bible.verse.prayer.R.id.featured_empty_layout);

        RecyclerView featuredRecyclerView = view.findViewById(com.home.bible.verse.prayer.R.id.featured_recycler_view);
        // Snapping makes the featured carousel come to rest on one collection at a time.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(featuredRecyclerView);
        featuredRecyclerView.setAdapter(collectionsAdapter);

        RecyclerView liveWallpapersRecyclerView = view.findViewById(com.home.bible.verse.prayer.R.id.live_wallpapers_recycler_view);
        // Both lists below get vertical dividers between rows. Their adapters were filled or will
        // be filled independently of view creation.
        liveWallpapersRecyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        liveWallpapersRecyclerView.setAdapter(liveWallpapersAdapter);

        RecyclerView providersRecyclerView = view.findViewById(com.home.bible.verse.prayer.R.id.wallpaper_providers_recycler_view);
        providersRecyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        providersRecyclerView.setAdapter(providersAdapter);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These loads run here rather than in onCreate because getViewLifecycleOwner is only
        // available once the view exists, and because the adapters have to be attached to their
        // recycler views first.
        observeCollections();
        loadLiveWallpapers();
        loadProviders();
    }

    public static WallpapersFeaturedFragment newInstance() {
        return new WallpapersFeaturedFragment();
    }

    /**
     * Each row shows a collection's formatted title with its total count and its first photo. Taps
     * reach the listener given to the base adapter.
     */
    static class CollectionsAdapter extends BaseRecyclerAdapter<Collection, CollectionsAdapter.CollectionViewHolder> {

        CollectionsAdapter(Context context, OnItemClickListener<Collection> listener) {
            super(context, ImageLoader.with(context), listener);
        }

        @Override
        protected void onBindViewHolder(CollectionViewHolder holder, Collection item, int position) {
            holder.bind(requestManager(), item);
        }

        @NonNull
        @Override
        public CollectionViewHolder onCreateViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
            return new CollectionViewHolder(layoutInflater.inflate(com.home.bible.verse.prayer.R.layout.fragment_wallpapers_featured_collection_item, parent, false));
        }

        static class CollectionViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final ImageView imageView;

            CollectionViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(android.R.id.title);
                imageView = itemView.findViewById(com.home.bible.verse.prayer.R.id.image);
            }

            void bind(com.bumptech.glide.RequestManager requestManager, Collection collection) {
                // The formatted title is followed by the total in parentheses, with digits in the
                // default locale. For example, a title formatted as Nature with 42 results shows
                // as Nature (42).
                titleView.setText(String.format(Locale.getDefault(), "%s (%d)", StringUtils.formatTitle(collection.getTitle()), collection.getTotalResults()));

                // The first photo's average color, parsed into a solid drawable, fills the image
                // while the medium-size photo loads.
                ColorDrawable placeholder = new ColorDrawable(Color.parseColor(collection.getPhotos().get(0).getAvgColor()));

                requestManager
                        .load(collection.getPhotos().get(0).getSrc().getMedium())
                        .placeholder(placeholder)
                        .into(imageView);
            }
        }
    }

    /**
     * Mixes two row kinds in one list: one row per live wallpaper with view type 0, and one store
     * link row with view type 1. setItems always puts the link row last, so even an empty
     * wallpaper list gives one row. Each ItemModel carries its view type, which getItemViewType
     * returns and onCreateViewHolder switches on.
     */
    static class LiveWallpapersAdapter extends RecyclerView.Adapter<LiveWallpapersAdapter.BaseViewHolder> {
        private final LayoutInflater inflater;
        private final List<ItemModel> items = new ArrayList<>();
        private final PackageManager packageManager;
        private final OnItemClickListener<LiveWallpaper> itemClickListener;
        private final MarketLinkClickListener marketLinkListener;

        LiveWallpapersAdapter(Context context, OnItemClickListener<LiveWallpaper> itemClickListener, MarketLinkClickListener marketLinkListener) {
            packageManager = context.getPackageManager();
            this.inflater = LayoutInflater.from(context);
            this.itemClickListener = itemClickListener;
            this.marketLinkListener = marketLinkListener;
        }

        /**
         * Reports the holder's binding position at the time of the tap rather than the position
         * when the row was bound. A null listener means the tap is ignored.
         */
        private void onItemClicked(LiveWallpaperItem fuckingItem, BaseViewHolder holder, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, fuckingItem.item, holder.getBindingAdapterPosition());
            }
        }

        private void onMarketLinkClicked(View v) {
            if (marketLinkListener != null) {
                marketLinkListener.onClick(v);
            }
        }

        private void setItems(List<LiveWallpaper> fuckingItems) {
            // Replaces every row and redraws the whole list. For example, 3 wallpapers give 4
            // rows: positions 0 to 2 are wallpapers and position 3 is the link.
            items.clear();

            for (LiveWallpaper fuckingItem : fuckingItems) {
                items.add(new LiveWallpaperItem(fuckingItem));
            }

            // The market link always comes last
            items.add(new MarketLinkItem());
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // The holder's class, chosen by view type in onCreateViewHolder, decides how the row
            // binds. The click listener is reset on each bind so that it captures the item now at
            // this position.
            if (holder instanceof LiveWallpaperViewHolder) {
                LiveWallpaperItem fuckingItem = (LiveWallpaperItem) getItem(position);
                ((LiveWallpaperViewHolder) holder).bind(fuckingItem.item, packageManager);
                holder.itemView.setOnClickListener(v -> LiveWallpapersAdapter.this.onItemClicked(fuckingItem, holder, v));
            } else if (holder instanceof MarketLinkViewHolder) {
                ((MarketLinkViewHolder) holder).bind();
                holder.itemView.setOnClickListener(v -> LiveWallpapersAdapter.this.onMarketLinkClicked(v));
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types 0 and 1 match the values set by LiveWallpaperItem and MarketLinkItem. Any
            // other type throws.
            switch (viewType) {
                case 0: {
                    return new LiveWallpaperViewHolder(inflater.inflate(com.home.bible.verse.prayer.R.layout.fragment_wallpapers_featured_live_wallpaper_item, parent, false));
                }
                case 1: {
                    return new MarketLinkViewHolder(inflater.inflate(com.home.bible.verse.prayer.R.layout.fragment_wallpapers_home_market_link_item, parent, false));
                }
                default: {
                    throw new IllegalArgumentException("unrecognized view type, " + viewType);
                }
            }
        }

        private ItemModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }

        static class MarketLinkViewHolder extends BaseViewHolder {

            MarketLinkViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            void bind() {

            }
        }

        static class LiveWallpaperViewHolder extends BaseViewHolder {
            private final ImageView iconView;
            private final TextView labelView;

            LiveWallpaperViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(android.R.id.icon);
                labelView = itemView.findViewById(com.home.bible.verse.prayer.R.id.label);
            }

            void bind(LiveWallpaper fuckingItem, PackageManager packageManager) {
                // Uses the wallpaper's own thumbnail when it has one and falls back to its service
                // icon otherwise. The label always comes from the service.
                iconView.setImageDrawable(fuckingItem.getThumbnail() != null ? fuckingItem.getThumbnail() : fuckingItem.getInfo().getServiceInfo().loadIcon(packageManager));
                labelView.setText(fuckingItem.getInfo().getServiceInfo().loadLabel(packageManager));
            }
        }

        static class MarketLinkItem extends ItemModel {
            MarketLinkItem() {
                super(1);
            }
        }

        static class LiveWallpaperItem extends ItemModel {
            private final LiveWallpaper item;

            LiveWallpaperItem(LiveWallpaper fuckingItem) {
                super(0);
                this.item = fuckingItem;
            }
        }

        /**
         * The base type for rows. Its view type is fixed at construction and read by
         * getItemViewType.
         */
        abstract static class ItemModel {
            private final int viewType;

            ItemModel(int fuckingViewType) {
                this.viewType = fuckingViewType;
            }
        }

        static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

            BaseViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public interface MarketLinkClickListener {

            void onClick(View v);
        }
    }

    /**
     * Lists the wallpaper provider activities found by loadProviders, reusing the live wallpaper
     * row layout for an icon and a label.
     */
    static class WallpaperProvidersAdapter extends BaseRecyclerAdapter<ResolveInfo, WallpaperProvidersAdapter.ProviderViewHolder> {
        private final PackageManager packageManager;

        WallpaperProvidersAdapter(Context context, OnItemClickListener<ResolveInfo> listener) {
            super(context, ImageLoader.with(context), listener);
            this.packageManager = context.getPackageManager();
        }

        @Override
        protected void onBindViewHolder(ProviderViewHolder holder, ResolveInfo item, int position) {
            holder.bind(item, packageManager);
        }

        @NonNull
        @Override
        public ProviderViewHolder onCreateViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
            return new ProviderViewHolder(layoutInflater.inflate(com.home.bible.verse.prayer.R.layout.fragment_wallpapers_featured_live_wallpaper_item, parent, false));
        }

        static class ProviderViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iconView;
            private final TextView labelView;

            ProviderViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(android.R.id.icon);
                labelView = itemView.findViewById(com.home.bible.verse.prayer.R.id.label);
            }

            void bind(ResolveInfo item, PackageManager packageManager) {
                // The icon and label are loaded from the resolved activity through the package
                // manager on every bind.
                iconView.setImageDrawable(item.loadIcon(packageManager));
                labelView.setText(item.loadLabel(packageManager));
            }
        }
    }
}
