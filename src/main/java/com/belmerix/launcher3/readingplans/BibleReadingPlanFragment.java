/*
 * Adapts the Bible reading screen to reading plans: it turns off the initial request, and it
 * drives both compare syncs, at start and on resume, from the same inherited syncCompareRequest
 * result.
 */
package com.belmerix.launcher3.readingplans;

import com.belmerix.launcher3.biblereading.BibleReadingFragment;

import app.games.BibleChapterNavigator;

public class BibleReadingPlanFragment extends BibleReadingFragment implements BibleChapterNavigator {
    public BibleReadingPlanFragment() {}

    public static BibleReadingPlanFragment newInstance() {
        return new BibleReadingPlanFragment();
    }

    @Override
    public boolean getShouldSetInitialRequest() {
        return false;
    }

    @Override
    public boolean shouldSyncCompare() {
        return syncCompareRequest();
    }

    @Override
    public boolean shouldSyncCompareOnResume() {
        return syncCompareRequest();
    }
}
