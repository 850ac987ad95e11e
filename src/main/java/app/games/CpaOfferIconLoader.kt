package app.games

import android.content.Context

/** Loader of the CPA offer icons over their [CpaIconCache], as the offers module provides it (no screen asks for it). */
class CpaOfferIconLoader(private val context: Context, private val cache: CpaIconCache)
