/*
 * Maps ad types and exact pixel sizes to ad format constants, and maps formats back to fixed
 * heights and widths. BANNER_SMART is first resolved by device type.
 */
package app.games;

import androidx.annotation.NonNull;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.AdType;
import com.amazon.device.ads.DtbDeviceDataRetriever;

public class ApsAdFormats {
    /**
     * Only three exact DISPLAY sizes are recognised: 320x50, 300x250 and 728x90. Any other display
     * size, any other ad type, or a null adType returns null. VIDEO and INTERSTITIAL always map to
     * INTERSTITIAL, whatever their size.
     */
    public static ApsAdFormat toApsAdFormat(AdType adType, int height, int width) {
        if (adType != null) {
            switch (adType) {
                case DISPLAY:
                    if (height == 50 && width == 320) return ApsAdFormat.BANNER;
                    if (height == 250 && width == 300) return ApsAdFormat.MREC;
                    if (height == 90 && width == 728) return ApsAdFormat.LEADERBOARD;
                    break;
                case VIDEO:
                case INTERSTITIAL:
                    return ApsAdFormat.INTERSTITIAL;
                default:
                    break;
            }
        }
        return null;
    }

    public static int getAdHeight(@NonNull ApsAdFormat format) {
        // BANNER_SMART becomes LEADERBOARD on a tablet and BANNER otherwise. For example, on a
        // tablet it yields height 90 here and width 728 in getAdWidth.
        if (format == ApsAdFormat.BANNER_SMART) {
            if (DtbDeviceDataRetriever.isTablet()) {
                format = ApsAdFormat.LEADERBOARD;
            } else {
                format = ApsAdFormat.BANNER;
            }
        }
        switch (format) {
            case BANNER:
                return 50;
            case MREC:
                return 250;
            case LEADERBOARD:
                return 90;
            case REWARDED_VIDEO:
                return 480;
            default:
                // Every other format, including INTERSTITIAL, gets 9999.
                return 9999;
        }
    }

    public static int getAdWidth(@NonNull ApsAdFormat format) {
        if (format == ApsAdFormat.BANNER_SMART) {
            if (DtbDeviceDataRetriever.isTablet()) {
                format = ApsAdFormat.LEADERBOARD;
            } else {
                format = ApsAdFormat.BANNER;
            }
        }
        switch (format) {
            case BANNER:
                return 320;
            case MREC:
                return 300;
            case LEADERBOARD:
                return 728;
            case REWARDED_VIDEO:
                return 320;
            default:
                return 9999;
        }
    }
}
