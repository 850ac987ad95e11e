/*
 * Wraps a CPA offer as a launcher app entry. The offer's app name becomes the title and the bitmap
 * becomes the icon. Tapping the entry opens the offer link with ACTION_VIEW, and the entry
 * occupies a fixed 1x1 cell.
 */
package app.games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.launcher3.AppInfo;
import com.belmerix.apps.cpa.model.CpaOffer;

public class AppCpaInfo extends AppInfo {

    public CpaOffer offer;

    public AppCpaInfo(CpaOffer offer, Bitmap bitmap) {
        this.offer = offer;
        this.title = offer.getAppName();
        this.iconBitmap = bitmap;
        this.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getLink()));
        this.spanX = 1;
        this.spanY = 1;
        this.minSpanX = 1;
        this.minSpanY = 1;
    }



}
