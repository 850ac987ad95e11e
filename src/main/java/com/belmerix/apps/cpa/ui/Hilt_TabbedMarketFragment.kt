package com.belmerix.apps.cpa.ui

import android.content.Context
import androidx.fragment.app.Fragment
import app.games.OfferClickHandler

/** Base of [TabbedMarketFragment] in place of Hilt's generated one: gives it its click handler on attach. */
abstract class Hilt_TabbedMarketFragment : Fragment() {

    /**
     * This runs on each attach, so a reattached fragment gets a new handler bound to its current
     * activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as TabbedMarketFragment).cpaClickHandler = OfferClickHandler(requireActivity())
    }
}
