package app.games

import android.os.Bundle

/** Builds an arguments [Bundle] one value at a time. */
class SplashScreenParamsBuilder {
    private val bundle = Bundle()

    fun putString(key: String, value: String?) = apply { bundle.putString(key, value) }

    /**
     * Returns the builder's own Bundle, not a copy. Later putString calls also change a Bundle
     * already returned.
     */
    fun build(): Bundle = bundle
}
