/*
 * Supplies the icon and label for a Wi-Fi tile and flips Wi-Fi on click, reading the current state
 * from WifiManager each time. When Utilities.ATLEAST_Q is set, a click opens the system Wi-Fi
 * panel instead of changing the state directly.
 */
package app.games;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.provider.Settings;

import com.android.launcher3.Utilities;
import com.home.bible.verse.prayer.R;

public class WifiTile extends TileBase {

    private final Context context;
    private final WifiManager wifiManager;

    public WifiTile(Context context) {
        this.context = context;
        // May be null; every use checks it, so a missing service shows the off icon and, below Q,
        // makes a click do nothing.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * With ATLEAST_Q both directions open the same panel, so the user picks the state there.
     */
    private void disableWifi() {
        if (Utilities.ATLEAST_Q) {
            context.startActivity(new Intent(Settings.Panel.ACTION_WIFI));
        } else if (wifiManager != null) {
            wifiManager.setWifiEnabled(false);
        }
    }

    private void enableWifi() {
        if (Utilities.ATLEAST_Q) {
            context.startActivity(new Intent(Settings.Panel.ACTION_WIFI));
        } else if (wifiManager != null) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private void toggleWifi() {
        if (isWifiEnabled()) {
            disableWifi();
        } else {
            enableWifi();
        }
    }

    private boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    @Override
    public int getIconResource() {
        // Recomputed from the live state on every call, so the icon follows changes made
        // elsewhere.
        return  isWifiEnabled() ? R.drawable.ic_wifi_on_white_24dp : R.drawable.ic_wifi_off_white_24dp;
    }

    @Override
    public int getLabelResource() {
        return R.string.wifi;
    }

    @Override
    public boolean handleClick() {
        // The toggle runs on AsyncTask's shared serial executor, off the calling thread, and the
        // click is reported as handled at once.
        AsyncTask.execute(() -> WifiTile.this.toggleWifi());
        return true;
    }
}
