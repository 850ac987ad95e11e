package app.games

import com.belmerix.launcher3.settings.Settings
import com.belmerix.weather.api.core.OWM

/**
 * The units weather is fetched in, from the "pref_weatherUnits" setting as the clock widget reads
 * it: "us" (the default) is imperial, any other value metric.
 */
object UnitPreferences {

    /**
     * The comparison is exact: a missing key reads as "us" and gives imperial, but "US" gives
     * metric.
     */
    @JvmStatic
    fun getPreferredUnit(settings: Settings): OWM.Unit =
        if ("us" == settings.getString("pref_weatherUnits", "us")) OWM.Unit.IMPERIAL else OWM.Unit.METRIC
}
