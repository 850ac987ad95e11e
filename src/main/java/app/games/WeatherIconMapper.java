/*
 * Chooses a drawable for a weather reading from its numeric condition code, tested in ranges of
 * one hundred. The icon code string decides a few cases within a range.
 */
package app.games;

import com.belmerix.launcher3.R;

/**
 * Maps weather condition codes and icon codes to local drawables.
 */
public class WeatherIconMapper {

    public static int getWeatherIcon(int conditionId, String weatherIcon) {
        if (conditionId >= 200 && conditionId < 300) {
            return R.drawable.j;
        }

        if (conditionId >= 300 && conditionId < 400) {
            return R.drawable.f;
        }

        // Example: condition 501 with icon "13d" returns g; any other icon, null included, returns
        // f, the same drawable as the 300 range.
        if (conditionId >= 500 && conditionId < 600) {
            if ("13d".equals(weatherIcon)) {
                return R.drawable.g;
            } else {
                return R.drawable.f;
            }
        }

        // Within 600 to 699, only 611 returns g, the same drawable as the 500-range "13d" case.
        if (conditionId >= 600 && conditionId < 700) {
            if (conditionId == 611) {
                return R.drawable.g;
            }
            return R.drawable.h;
        }

        if (conditionId >= 700 && conditionId < 800) {
            if (conditionId == 781) {
                return R.drawable.i;
            }
            return R.drawable.d;
        }

        // 800 and 801 choose by exact icon code; a null icon takes the second drawable, because
        // equals is called on the literal.
        if (conditionId == 800) {
            return "01d".equals(weatherIcon) ? R.drawable.k : R.drawable.e;
        }

        if (conditionId == 801) {
            return "02d".equals(weatherIcon) ? R.drawable.c : R.drawable.a;
        }

        if (conditionId == 802 || conditionId == 803 || conditionId == 804) {
            return R.drawable.b;
        }

        // Codes below 200, from 400 to 499, and above 804 end here with k, the same drawable as
        // 800 with "01d".
        return R.drawable.k;
    }

}
