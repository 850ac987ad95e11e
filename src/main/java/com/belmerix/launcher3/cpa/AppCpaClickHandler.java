/*
 * Turns a tap on an app offer into a Play Store visit. handleClick copies the offer into per-click
 * fields. For one publisher it opens the tagged install link in a browser; for the rest it appends
 * an app identifier and the advertising ID, shows a progress dialog and loads the link in the held
 * WebView. CpaWebViewClient routes each URL the WebView visits or requests into handleUrl: a
 * market: or play.google.com link is opened by openMarketUri, and any other URL re-arms a 3.5 s
 * timer that opens the offer's own market listing. The activity lifecycle re-shows the dialog on
 * start and dismisses it on stop.
 */
package com.belmerix.launcher3.cpa;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.dialogs.ProgressDialogFragment;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.view.LollipopFixedWebView;
import com.belmerix.utilities.network.LocationUtils;
import app.games.Analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.BrowserHelper;
import common.Logger;

/**
 * The observer callbacks run only while the instance is registered on a lifecycle. All per-click
 * data lives in shared fields, so one instance serves one click at a time, and a new click
 * overwrites the last.
 */
public class AppCpaClickHandler implements LifecycleObserver
{
    private final FragmentActivity activity;

    private final Analytics reporter;

    /**
     * Runs the fallback timer. WebView intercept callbacks arrive on a WebView thread, so they are
     * reposted here and handleUrl always runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null when creating the WebView threw; handleClick then skips loading and opens the market
     * fallback at once.
     */
    private WebView webView;

    /**
     * Set by handleClick and cleared when a link is opened. reportEvent and recordClickResult read
     * these fields, so they must run before the clearing.
     */
    private String packageName;
    private String offerId;
    private String publisher;
    private String installUri;
    private String fallbackUri;
    private String position;
    private String clickKey;

    /**
     * Non-null only while a fallback is posted on mainHandler.
     */
    private Runnable timeoutRunnable;
    private ProgressDialogFragment progressDialog;
    /**
     * Set when the user cancels the dialog; handleUrl then consumes every URL until showProgress
     * resets it.
     */
    private boolean progressCancelled;

    @SuppressLint("SetJavaScriptEnabled")
    public AppCpaClickHandler(FragmentActivity activity)
    {
        this.activity = activity;
        reporter = Analytics.getInstance(activity);

        // Creating a WebView can throw when the device has no WebView provider; the handler keeps
        // working with webView null.
        try {
            webView = new LollipopFixedWebView(this.activity);
            // Enables script, so pages that redirect through JavaScript still navigate and reach
            // CpaWebViewClient.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new CpaWebViewClient());
        } catch (Exception e) {
            Logger.d("AppCpaClickHandler: no web view implementation found on device");
            FirebaseCrashlytics.getInstance().recordException(e);
            webView = null;
        }
    }

    public void handleClick(AppCpa cpa, int position, String clickKey)
    {
        packageName = cpa.packageName;
        offerId = String.valueOf(cpa.offerId);
        publisher = cpa.publisher;
        this.position = String.valueOf(position);
        this.clickKey = clickKey;

        // The fields are set first so that cpa_clicked carries them as parameters.
        reportEvent("cpa_clicked");

        // This publisher, matched case-insensitively, bypasses the WebView. Its link gets utm and
        // impression parameters and opens directly; the finally block clears the fields, so no
        // timer or market fallback follows.
        if ("AllTheApps".equalsIgnoreCase(publisher)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(cpa.installUri)
                                .buildUpon()
                                .appendQueryParameter("utm_campaign", packageName)
                                .appendQueryParameter("utm_source", "Launcher")
                                .appendQueryParameter("utm_medium", "com.home.bible.verse.prayer")
                                .appendQueryParameter("imp_data", reporter.getImpressionHelper().buildImpressionData("", false))
                                .build()
                );

                // Uses the preferred browser only if it is still installed. Otherwise it takes the
                // first activity for the intent whose package name contains "chrome". An exception
                // keeps whatever was found so far.
                String chromePkg = null;
                try {
                    chromePkg = BrowserHelper.getPreferredBrowserPackage(activity);
                    if (!TextUtils.isEmpty(chromePkg) && !PackageUtils.isAppInstalled(activity.getPackageManager(), chromePkg)) chromePkg = null;
                    if (TextUtils.isEmpty(chromePkg)) {
                        List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(intent, 0);
                        if (matches != null && matches.size() > 0) {
                            for (ResolveInfo match : matches) {
                                String pkg = null;
                                if (match.activityInfo != null) pkg = match.activityInfo.packageName;
                                if (!TextUtils.isEmpty(pkg) && pkg.contains("chrome")) {
                                    chromePkg = pkg;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // With a browser found the click counts as success (1); otherwise a chooser opens
                // the link and the click is still recorded as failure (0). Both results are
                // recorded before finally clears packageName.
                if (!TextUtils.isEmpty(chromePkg)) {
                    intent.setPackage(chromePkg);
                    activity.startActivity(intent);
                    reportEvent("cpa_success");
                    recordClickResult(1);
                } else {
                    Intent chooserIntent = Intent.createChooser(intent, activity.getString(R.string.open_with));
                    activity.startActivity(chooserIntent);
                    reportEvent("cpa_failure");
                    recordClickResult(0);
                }
            } catch (Exception e) {
                // Any exception above, including one from startActivity, only shows a toast.
                Toast.makeText(activity, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show();
            } finally {
                packageName = null;
                offerId = null;
                publisher = null;
                installUri = null;
                fallbackUri = null;
                this.position = null;
                this.clickKey = null;
            }

            return;
        }

        // The advertising ID is appended only when non-empty; the app identifier is always added.
        String appId = "com.home.bible.verse.prayer";
        String gaid = Utilities.getGoogleAdvertisingId(activity);
        Uri.Builder builder = Uri.parse(cpa.installUri).buildUpon();
        // The offer's own parameter names win when both are given. Otherwise the names come from
        // the publisher branches, with sub2/sub5 as the default. Example: for an unknown publisher
        // and an empty advertising ID, only sub2=com.home.bible.verse.prayer is added.
        if (!TextUtils.isEmpty(cpa.appIdSub) && !TextUtils.isEmpty(cpa.gaIdSub)) {
            builder.appendQueryParameter(cpa.appIdSub, appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter(cpa.gaIdSub, gaid);
        } else if ("AirPush".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("sub2", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("sub5", gaid);
        } else if ("BoldScreen".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("sub3", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("google_aid", gaid);
        } else if ("CreativeClicks".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("s2", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("s4", gaid);
        } else if ("CurateMobile".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("sub3", appId);
            builder.appendQueryParameter("sub5", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("google_aid", gaid);
        } else if ("Laddez".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("aff_sub2", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("google_aid", gaid);
        } else if ("LeadId".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("sub4", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("sub5", gaid);
        } else if ("MobileTraffic".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("aff_sub2", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("aff_sub4", gaid);
        } else if ("MundoMedia".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("akey", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("dkey", gaid);
        } else if ("MyAppFree".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("site_id", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("gaid", gaid);
        } else if ("NashClicks".equalsIgnoreCase(publisher)) {
            builder.appendQueryParameter("source", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("googleaid", gaid);
        } else {
            builder.appendQueryParameter("sub2", appId);
            if (!TextUtils.isEmpty(gaid)) builder.appendQueryParameter("sub5", gaid);
        }

        // Kept in a field so that reportEvent and saveState see the tagged link.
        installUri = builder.toString();

        Uri.Builder marketUri = new Uri.Builder();
        marketUri.scheme("market").authority("details").appendQueryParameter("id", packageName);
        fallbackUri = marketUri.build().toString();
        String installMessage = "handleClick: install url = [" + installUri + "]";
        String fallbackMessage = "handleClick: fallback url = [" + fallbackUri + "]";

        // Without network nothing is loaded, and the fields stay set until the next click.
        if (!LocationUtils.isNetworkAvailable(activity)) Toast.makeText(activity, com.belmerix.videoplayer.lib.R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        else if (webView != null) {
            // The dialog goes up before loading. openMarketUri, cancelling the dialog or onStopped
            // takes it down.
            showProgress();
            webView.loadUrl(installUri);
        } else {
            openMarketUri(Uri.parse(fallbackUri));
        }
    }

    /**
     * The bundle must be non-null. offerId is not among the saved keys, so events after a restore
     * have no id parameter.
     */
    public void restoreState(Bundle state)
    {
        packageName = state.getString("packageName");
        publisher = state.getString("publisher");
        installUri = state.getString("installUri");
        fallbackUri = state.getString("fallbackUri");
        position = state.getString("position");
        clickKey = state.getString("clickKey");
    }

    public void saveState(Bundle outState)
    {
        outState.putString("packageName", packageName);
        outState.putString("publisher", publisher);
        outState.putString("installUri", installUri);
        outState.putString("fallbackUri", fallbackUri);
        outState.putString("position", position);
        outState.putString("clickKey", clickKey);
    }

    /**
     * Looks up a dialog left in the fragment manager under "cpa_progress" and shows it again if it
     * is not attached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStarted()
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        progressDialog = (ProgressDialogFragment) fm.findFragmentByTag("cpa_progress");
        if (progressDialog != null) {
            if (!progressDialog.isAdded()) {
                progressDialog.show(fm, "cpa_progress");
            }
        }
    }

    /**
     * Only the dialog is dismissed; an armed fallback timer keeps running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopped()
    {
        dismissProgress();
    }

    /**
     * Does nothing when no timer is armed.
     */
    private void cancelTimeout()
    {
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * dismissAllowingStateLoss lets this run after state is saved, as it does from onStopped.
     */
    private void dismissProgress()
    {
        if (progressDialog != null) {
            if (progressDialog.isAdded()) progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Ends a click: stops the timer and dialog, clears the fields, then starts a VIEW intent in a
     * new task.
     */
    private void openMarketUri(Uri marketUri)
    {
        Uri uri = marketUri;
        String message = "handleMarketUri: uri = [" + uri.toString() + "]";

        // a market link for another app than the offer's falls back to the offer's own listing
        if (!TextUtils.isEmpty(packageName)) {
            String uriPackageName = uri.getQueryParameter("id");
            if (!packageName.equals(uriPackageName)) {
                uri = Uri.parse(fallbackUri);
            }
        }

        // The fields are cleared before startActivity. A timer or WebView callback that comes
        // later then finds no fallbackUri and does nothing.
        cancelTimeout();
        dismissProgress();
        packageName = null;
        offerId = null;
        publisher = null;
        installUri = null;
        fallbackUri = null;
        position = null;
        clickKey = null;

        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other exception propagates.
            Toast.makeText(activity, R.string.google_play_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only non-empty fields become parameters. An event logged after openMarketUri, such as the
     * timer's cpa_failure, goes out with none and uses the single-argument logEvent.
     */
    private void reportEvent(String event)
    {
        if (reporter != null) {
            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(packageName)) params.put("package_name", packageName);
            if (!TextUtils.isEmpty(offerId)) params.put("id", offerId);
            if (!TextUtils.isEmpty(publisher)) params.put("aff", publisher);
            if (!TextUtils.isEmpty(installUri)) params.put("url", installUri);
            if (!TextUtils.isEmpty(position)) params.put("position", position);
            if (!TextUtils.isEmpty(clickKey)) params.put("key", clickKey);

            if (!params.isEmpty()) {
                reporter.logEvent(event, params);
            } else {
                reporter.logEvent(event);
            }
        }
    }

    /**
     * Each call restarts the timer, so the fallback fires only after 3500 ms with no new URL.
     */
    private void scheduleFallback()
    {
        cancelTimeout();

        timeoutRunnable = () -> {
            if (!TextUtils.isEmpty(fallbackUri)) {
                // Records failure before openMarketUri clears packageName.
                recordClickResult(0);
                openMarketUri(Uri.parse(fallbackUri));
                reportEvent("cpa_failure");
            }
        };

        mainHandler.postDelayed(timeoutRunnable, 3500);
    }

    private void showProgress()
    {
        // Reset on every load, so a cancel from an earlier click does not block this one.
        progressCancelled = false;
        // An existing dialog is reused.
        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment.newInstance(
                    activity.getString(R.string.opening_play_store),
                    dialog -> {
                        progressCancelled = true;
                        cancelTimeout();
                        dismissProgress();
                    }
            );

            // Adding is skipped once state is saved; progressDialog then holds a fragment that is
            // not added, and dismissProgress only drops it.
            if (!activity.getSupportFragmentManager().isStateSaved()) {
                activity.getSupportFragmentManager().beginTransaction()
                        .add(progressDialog, ProgressDialogFragment.TAG)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void recordClickResult(int result)
    {
        // Keyed by packageName: 1 for success, 0 for failure.
        Settings.getInstance(activity).putCpaClickResult(packageName, result);
    }

    /**
     * Overrides both the current and the deprecated callbacks, so every API level routes URLs into
     * handleUrl.
     */
    class CpaWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            String message = "shouldOverrideUrlLoading (NEW): url = [" + request.getUrl() + "]";

            // Returning true keeps the WebView from loading a store link itself.
            return handleUrl(request.getUrl());
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            String message = "shouldInterceptRequest (NEW): url = [" + request.getUrl() + "]";

            final Uri requestUri = request.getUrl();
            // Returning null lets the WebView load the resource. Each sub-resource request still
            // passes through handleUrl and re-arms the timer.
            mainHandler.post(() -> handleUrl(requestUri));
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            String message = "shouldOverrideUrlLoading (DEP): url = [" + url + "]";

            return handleUrl(Uri.parse(url));
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            String message = "shouldInterceptRequest (DEP): url = [" + url + "]";

            mainHandler.post(() -> handleUrl(Uri.parse(url)));
            return null;
        }

        /**
         * Every URL first cancels the pending timer. Example: a chain of redirects keeps pushing
         * the timer out. If 3.5 s pass without a store link, the market fallback opens.
         */
        private boolean handleUrl(Uri uri)
        {
            cancelTimeout();

            // After a cancel, URLs are consumed and no timer is re-armed.
            if (progressCancelled) {
                return true;
            }

            boolean handled = false;
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String message = "shouldOverrideUrlLoadingInternal: scheme = " + scheme + ", host = " + host;
            // Both checks are exact matches, so a play.google.com subdomain does not count as a
            // store link.
            if ((scheme != null && scheme.equals("market")) || (host != null && host.equals("play.google.com"))) {
                reportEvent("cpa_success");
                recordClickResult(1);
                openMarketUri(uri);
                handled = true;
            } else {
                scheduleFallback();
            }

            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            String message = "onPageStarted: url = [" + url + "]";
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            String message = "onPageFinished: url = [" + url + "]";
        }
    }
}
