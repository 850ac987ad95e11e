package common

import android.app.Activity
import app.games.ListItem
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.bible.lib.model.readingplans.ReadingPlan

/** The rows of the find-plans list besides the plan cells (view type 2, `ReadingPlanItem2`). */
class CategoryHeaderItem(val title: String) : ListItem(PlanAdapter.TYPE_HEADER)

/** The featured plans, one horizontally scrolling row. */
class FeaturedPlansItem(val plans: List<ReadingPlan>) : ListItem(PlanAdapter.TYPE_FEATURED)

/** The suggested plan: a full-width, highlighted row. */
class SuggestedPlanItem(val plan: ReadingPlan) : ListItem(PlanAdapter.TYPE_SUGGESTED)

/** A native ad view shown as a row of the list. */
class NativeAdItem(val activity: Activity, val adView: LifecycleAwareNativeAdView, val isSmall: Boolean = false) :
    ListItem(PlanAdapter.TYPE_AD)
