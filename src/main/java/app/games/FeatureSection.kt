package app.games

import android.view.View
import androidx.annotation.DrawableRes

/**
 * One entry of the feature drawer ([FeatureSectionAdapter]): label, icon and what a tap does.
 */
data class FeatureSection(
    val title: String,
    @DrawableRes val icon: Int,
    val onClickListener: View.OnClickListener
)
