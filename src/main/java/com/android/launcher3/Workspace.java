/*
 * Pages a ViewPager through mPages via PagesAdapter; item pages are GridViews whose ItemAdapters
 * are kept in the same order in mItemPages. A custom content page, once added, sits at index 0, so
 * item page i is at pager index i + numCustomPages(). The page listener reports scroll progress to
 * the custom content, rechecks its visibility on each selection and brackets drags with
 * Launcher.onInteraction(true/false). Touches are ignored while the launcher or the custom content
 * forbids scrolling.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.anim.AnimationLayerSet;

import java.util.ArrayList;

/**
 * The home screen's pages, swiped sideways: the custom content page (when there is one) at
 * index 0, left of the default page, then grids of app items. It tells the custom content when
 * it is shown, hidden and how far it is scrolled into view.
 */
public class Workspace extends ViewPager {

    /** The look of the workspace; NORMAL is the plain home screen. */
    public enum State { NORMAL }

    private final Launcher mLauncher;
    /**
     * Pages in pager order, the custom content page first once it exists.
     */
    private final ArrayList<View> mPages = new ArrayList<>();
    /**
     * Item pages only, so their indexes are one lower than in mPages when there is a custom page.
     */
    private final ArrayList<Launcher.ItemAdapter> mItemPages = new ArrayList<>();
    private FrameLayout mCustomContentPage;
    private Launcher.CustomContentCallbacks mCustomContentCallbacks;
    /**
     * The visibility last reported, so onShow and onHide fire only on a change.
     */
    private boolean mCustomContentShowing;
    /**
     * Set on a drag so onInteraction(false) follows only a drag, not a settle after
     * setCurrentItem.
     */
    private boolean mDragging;
    private State mState = State.NORMAL;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        setAdapter(new PagesAdapter());
        // One empty item page always exists, so getCurrentItem always indexes a real page.
        addItemPage();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mCustomContentCallbacks != null) {
                    // On page 0 the offset grows from 0 to 1 toward page 1, so offset 0.25 reports
                    // 0.75 and fully shown is 1; every other position reports 0.
                    mCustomContentCallbacks.onScrollProgressChanged(position == 0 ? 1f - offset : 0f);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateCustomContentVisibility(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    mDragging = true;
                    mLauncher.onInteraction(true);
                } else if (state == SCROLL_STATE_IDLE && mDragging) {
                    mDragging = false;
                    mLauncher.onInteraction(false);
                }
            }
        });
    }

    private Launcher.ItemAdapter addItemPage() {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(LauncherAppState.getIDP(getContext()).numColumns);
        Launcher.ItemAdapter adapter = new Launcher.ItemAdapter(new ArrayList<>());
        grid.setAdapter(adapter);
        // The listener captures this page's own adapter, so a click maps to that page's items.
        grid.setOnItemClickListener((parent, view, position, id) -> mLauncher.startItem(adapter.getItem(position)));
        mItemPages.add(adapter);
        mPages.add(grid);
        // Tells the pager that the page count changed.
        getAdapter().notifyDataSetChanged();
        return adapter;
    }

    /** Puts items in the first free cells, after adding one empty page per new screen. */
    void addItems(ArrayList<Long> newScreens, ArrayList<ItemInfo> items, boolean animate) {
        if (newScreens != null) {
            for (int i = 0; i < newScreens.size(); i++) {
                addItemPage();
            }
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        InvariantDeviceProfile idp = LauncherAppState.getIDP(getContext());
        // E.g. 4 columns and 5 rows give 20 cells per page.
        int cellsPerPage = idp.numColumns * idp.numRows;
        int page = 0;
        for (ItemInfo item : items) {
            // page is not reset per item, so filling only moves forward, skipping full pages.
            while (page < mItemPages.size() && mItemPages.get(page).getCount() >= cellsPerPage) {
                page++;
            }
            // When every page is full a new page is appended and filled.
            Launcher.ItemAdapter adapter = page < mItemPages.size() ? mItemPages.get(page) : addItemPage();
            // Only the column is set: 6 items already on a 4-column page give cellX 2.
            item.cellX = adapter.getCount() % idp.numColumns;
            adapter.add(item);
        }
        if (animate) {
            // Shows the page of the last placed item, shifted past the custom page.
            setCurrentItem(numCustomPages() + page, true);
        }
    }

    void addToCustomContentPage(View customContent, Launcher.CustomContentCallbacks callbacks,
                                String description) {
        if (mCustomContentPage == null) {
            // Inserting at index 0 shifts every page by one, so the current view is looked up
            // again to keep it on screen.
            View current = mPages.get(getCurrentItem());
            mCustomContentPage = new FrameLayout(getContext());
            mPages.add(0, mCustomContentPage);
            getAdapter().notifyDataSetChanged();
            setCurrentItem(mPages.indexOf(current), false);
        }
        mCustomContentPage.setContentDescription(description);
        // Later calls add more views to the same page and replace the callbacks.
        mCustomContentPage.addView(customContent);
        mCustomContentCallbacks = callbacks;
    }

    public int numCustomPages() {
        return mCustomContentPage != null ? 1 : 0;
    }

    boolean isOnCustomContent() {
        return mCustomContentPage != null && getCurrentItem() == 0;
    }

    /** Tells the custom content it is shown or hidden when that changed (or on resume, while shown). */
    void updateCustomContentVisibility(boolean fromResume) {
        if (mCustomContentCallbacks == null) {
            return;
        }
        boolean showing = isOnCustomContent();
        // fromResume sends onShow again even while already shown.
        if (showing && (fromResume || !mCustomContentShowing)) {
            mCustomContentCallbacks.onShow(fromResume);
        } else if (!showing && mCustomContentShowing) {
            mCustomContentCallbacks.onHide();
        }
        mCustomContentShowing = showing;
    }

    void moveToCustomContentScreen(boolean animate) {
        if (mCustomContentPage != null) {
            setCurrentItem(0, animate);
        }
    }

    void moveToDefaultScreen(boolean animate) {
        // The default screen is the first item page.
        setCurrentItem(numCustomPages(), animate);
    }

    /** Shows the page to the left of the current one. */
    public void scrollLeft() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    /** Draws every item again from its info. */
    public void refreshChildren() {
        for (Launcher.ItemAdapter adapter : mItemPages) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isInOverviewMode() {
        // State has only NORMAL, so this returns false.
        return mState != State.NORMAL;
    }

    /** Goes to state: the workspace fades and scales back to full size, animated or at once. */
    public void setStateWithAnimation(State state, boolean animated, AnimationLayerSet layerViews) {
        mState = state;
        if (animated) {
            // layerViews records the current layer type and listens to the animation, so the
            // workspace draws on a hardware layer while it runs and gets its layer type back at
            // the end.
            layerViews.addView(this);
            animate().alpha(1f).scaleX(1f).scaleY(1f).setListener(layerViews);
        } else {
            setAlpha(1f);
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    private boolean isScrollingAllowed() {
        // The callbacks are set whenever the custom page exists, as both are set in
        // addToCustomContentPage.
        return mLauncher.isWorkspaceScrollingAllowed()
                && (!isOnCustomContent() || mCustomContentCallbacks.isScrollingAllowed());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is not allowed the pager never sees the event.
        return isScrollingAllowed() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollingAllowed() && super.onTouchEvent(ev);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mPages.get(position);
            // Pages are long-lived views; destroyItem only detaches them from the container.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop a page gone from mPages; a known page's index
            // lets it follow the shift after an insert at 0.
            int index = mPages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
