/*
 * Picks a drawable for a weather condition code. Codes from 200 to 799 are grouped by their
 * hundred block, with a few single-code or icon exceptions. Codes 800 to 804 are matched exactly,
 * and every other code falls back to clear day.
 */
package app.games

import androidx.annotation.DrawableRes
import com.belmerix.launcher3.R

object WeatherIconMapper2 {

    @DrawableRes
    fun getIconResource(weatherCode: Int, icon: String?): Int {
        return if (weatherCode in 200..299) {
            R.drawable.ic_weather_thunderstorm
        } else if (weatherCode in 300..399) {
            R.drawable.ic_weather_drizzle
        } else if (weatherCode in 500..599) {
            // Within the 500 block, an icon exactly equal to "13d" overrides the code and gives
            // sleet.
            if (icon == "13d") {
                R.drawable.ic_weather_sleet
            } else {
                R.drawable.ic_weather_rain
            }
        } else if (weatherCode in 600..699) {
            // Code 611 is the only code in the 600 block that maps to sleet.
            if (weatherCode == 611) {
                R.drawable.ic_weather_sleet
            } else {
                R.drawable.ic_weather_snow
            }
        } else if (weatherCode in 700..799) {
            // Code 781 is the only tornado code, and the rest of the 700 block shows fog.
            if (weatherCode == 781) {
                R.drawable.ic_weather_tornado
            } else {
                R.drawable.ic_weather_fog
            }
        } else if (weatherCode == 800) {
            // Only the exact icon "01d" gives the day drawable here. Any other icon, including
            // null, gives night.
            if (icon == "01d") {
                R.drawable.ic_weather_clear_day
            } else {
                R.drawable.ic_weather_clear_night
            }
        } else if (weatherCode == 801) {
            // Any icon ending in "d" counts as day. A null icon fails the check and gives night.
            if (icon?.endsWith("d") == true) {
                R.drawable.ic_weather_partly_cloudy_day
            } else {
                R.drawable.ic_weather_partly_cloudy_night
            }
        } else if (weatherCode == 802) {
            // Codes 802 and 803 share the same cloudy drawable.
            R.drawable.ic_weather_cloudy
        } else if (weatherCode == 803) {
            R.drawable.ic_weather_cloudy
        } else if (weatherCode == 804) {
            R.drawable.ic_weather_overcast
        } else {
            // The fallback also covers the unhandled 400 block and anything outside 200 to 804, so
            // 450 or 900 both give clear day.
            R.drawable.ic_weather_clear_day
        }
    }
}
