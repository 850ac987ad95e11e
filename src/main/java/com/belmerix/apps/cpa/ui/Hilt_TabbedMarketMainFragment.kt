package com.belmerix.apps.cpa.ui

import android.content.Context
import androidx.fragment.app.Fragment
import app.games.OfferClickHandler

/** Base of [TabbedMarketMainFragment] in place of Hilt's generated one: gives it its click handler on attach. */
abstract class Hilt_TabbedMarketMainFragment : Fragment() {

    /**
     * This runs on each attach, so a reattached fragment gets a new handler bound to its current
     * activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as TabbedMarketMainFragment).clickHandler = OfferClickHandler(requireActivity())
    }
}
