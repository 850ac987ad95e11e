// Stand-in for Taboola's TBLClassicListener (SDK not served): the callbacks the feed overrides.
package com.cyratra.android.listeners;

public class TBLClassicListener {
    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    /** Returning true lets the SDK open the clicked item itself. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
                               String itemName) {
        return true;
    }
}
