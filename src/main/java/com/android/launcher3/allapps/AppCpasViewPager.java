/*
 * Shows pages of sponsored app offers in the app drawer and records an impression for every offer
 * on a page when that page is selected. Drawer callbacks drive it: opening either starts a
 * one-time auto-advance through the pages or reports page 0 directly, and closing resets the
 * tracker and cancels any pending advance. A persisted boolean in Settings marks that the
 * auto-advance has been scheduled, so it only starts while that flag is unset.
 */
package com.android.launcher3.allapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.games.AppCpaInfo;
import offers.ImpressionTracker;

import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.view.InkPageIndicator;

import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class AppCpasViewPager extends ViewPager implements AllAppsTransitionController.AppDrawerListener {

    private final Runnable mPeekRunnable = () -> peekNextPage();
    private final ImpressionTracker mImpressionTracker;
    private final OnPageChangeListener mPageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            StringBuilder sb = new StringBuilder();
            sb.append("onPageSelected: position = [");
            sb.append(position);
            sb.append("]");
            AllAppsAppCpasPagerAdapter adapter = (AllAppsAppCpasPagerAdapter) getAdapter();
            if (adapter != null) {
                List<AppCpaInfo> appCpaInfos = adapter.getPage(position);
                if (appCpaInfos != null && appCpaInfos.size() > 0) {
                    for (int i = 0; i < appCpaInfos.size(); i++) {
                        // Each offer's slot number is the page times ten plus its index on the
                        // page, so the fourth offer on page 2 is recorded as 23.
                        mImpressionTracker.recordImpression(appCpaInfos.get(i).offer.getPixel(), (position * 10) + i);
                    }
                }
            }
        }
    };
    private boolean mDrawerOpen;
    private boolean mIsAnimating;

    private InkPageIndicator mPageIndicator;

    public AppCpasViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mImpressionTracker = new ImpressionTracker(context, "app_drawer");
        addOnPageChangeListener(mPageChangeListener);
    }

    // Steps through the pages one by one, then jumps back to the first page.
    private void peekNextPage() {
        int currentPage = getCurrentItem();
        // The last page is taken from the number of attached child views, not from the adapter's
        // page count.
        int lastPage = getChildCount() - 1;

        if (currentPage < lastPage) {
            // The next step is posted before moving, so pages advance every 800 ms, and the
            // animating flag stops touches from cancelling the sequence.
            postDelayed(mPeekRunnable, 800);
            setCurrentItem(currentPage + 1);
            mIsAnimating = true;
        } else if (currentPage == lastPage) {
            // On the last page it returns to page 0 and ends the sequence; the indicator set
            // through setPageIndicator shows its hint 800 ms later.
            setCurrentItem(0);
            mIsAnimating = false;
            mPageIndicator.postDelayed(() -> mPageIndicator.showPeekHint(), 800);
        }
    }

    @Override
    public void onDrawerClosed() {
        // The flag guard makes repeated close callbacks reset the tracker only once.
        if (mDrawerOpen) {
            mDrawerOpen = false;
            mImpressionTracker.reset();
            cancelPeek();
        }
    }

    @Override
    public void onDrawerOpened() {
        if (!mDrawerOpen) {
            mDrawerOpen = true;
            // The flag is saved when the peek is scheduled, so a peek cancelled by a touch is not
            // retried on a later opening; without a peek, page 0 is reported directly so its
            // offers are counted.
            if (getAdapter() != null && getAdapter().getCount() > 0 && shouldPeekNextPage()) {
                postDelayed(mPeekRunnable, 800);
                setHasPeekedNextPage();
            } else {
                mPageChangeListener.onPageSelected(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the peek is stepping through pages, touches pass through without stopping it.
        if (!mIsAnimating) {
            cancelPeek();
        }
        return super.onTouchEvent(ev);
    }

    private void cancelPeek() {
        removeCallbacks(mPeekRunnable);
    }

    private void setHasPeekedNextPage() {
        Settings.getInstance(getContext()).putBoolean("launcher.has_peeked_sponsored_apps", true);
    }

    private boolean shouldPeekNextPage() {
        Settings settings = Settings.getInstance(getContext());
        return !settings.getBoolean("launcher.has_peeked_sponsored_apps", false);
    }

    public void setPageIndicator(InkPageIndicator pageIndicator) {
        mPageIndicator = pageIndicator;
    }

}
