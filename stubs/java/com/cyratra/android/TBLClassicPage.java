// Stand-in for Taboola's TBLClassicPage (SDK not served): builds the units of one page.
package com.cyratra.android;

import android.content.Context;

import com.cyratra.android.listeners.TBLClassicListener;

public class TBLClassicPage {
    private final String pageUrl;
    private final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    /** A unit for placement; the stand-in loads no content and reports no fill to listener. */
    public TBLClassicUnit build(Context context, String placement, String mode, int unitType,
                                TBLClassicListener listener) {
        TBLClassicUnit unit = new TBLClassicUnit(context);
        unit.setPlacement(placement);
        // The fail callback runs inside build, before the caller holds the unit; Taboola reports
        // only after the unit fetches content.
        listener.onAdReceiveFail("no fill");
        return unit;
    }
}
