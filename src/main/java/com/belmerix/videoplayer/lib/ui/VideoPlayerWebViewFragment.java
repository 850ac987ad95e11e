/*
 * Shows the video's page URL inside a WebView with JavaScript and DOM storage turned on.
 * Arguments, host attachment and rotation resizing follow the same pattern as the other player
 * fragments. pause forwards to WebView.onPause. release, which onDestroy calls, destroys the
 * WebView and clears the field, so later pause or release calls do nothing.
 */
package com.belmerix.videoplayer.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.home.bible.verse.prayer.R;
import com.belmerix.videoplayer.lib.model.Video;

import app.games.Analytics;
import app.games.PlayerFragment;
import app.games.ScreenUtils;

public class VideoPlayerWebViewFragment extends Fragment implements PlayerFragment {
    private Video   video;
    private WebView webView;

    /**
     * The attached activity is used for toasts, window flags and analytics events; it is assigned
     * in onAttach before onCreate needs it.
     */
    private VideoPlayerBaseActivity host;

    static VideoPlayerWebViewFragment newInstance(Video video) {
        VideoPlayerWebViewFragment fragment = new VideoPlayerWebViewFragment();

        Bundle args = new Bundle();
        args.putParcelable("video", video);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void pause() {
        try {
            if (webView != null) {
                // WebView.onPause is asked to pause the page's processing, for example media
                // playback. The null check covers calls made before the view is created or after
                // release.
                webView.onPause();
            }
        } catch (Exception e) {
            // Ignore error
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        host = (VideoPlayerBaseActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape makes the WebView as tall as the display minus the navigation bar and sets
            // the window's full-screen flag; portrait goes back to the fixed dimension height.
            int height = getResources().getDisplayMetrics().heightPixels - ScreenUtils.getNavigationBarHeight(getResources());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            webView.setLayoutParams(layoutParams);
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Analytics.logEvent(host, "video_entered_fullscreen", null);
        } else {
            int height = getResources().getDimensionPixelSize(R.dimen.vpl_video_player_height);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            webView.setLayoutParams(layoutParams);
            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Analytics.logEvent(host, "video_exited_fullscreen", null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            video = getArguments().getParcelable("video");
        }
        // When the argument is missing, the toast is the only feedback, and onCreateView leaves
        // the WebView blank.
        if (video == null) {
            Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater inf = inflater;
        // On tablets the layout is inflated with the application context, so its views are not
        // created with the fragment's own inflater.
        if (ScreenUtils.isTablet()) {
            // Inflate with the application context instead of the fragment's inflater
            inf = LayoutInflater.from(requireActivity().getApplicationContext());
        }
        View view = inf.inflate(R.layout.vpl_fragment_video_player_wv, container, false);

        webView = view.findViewById(R.id.video_view);

        // Enable java script in web view
        webView.getSettings().setJavaScriptEnabled(true);

        // Fit content to the view, enable DOM storage and disable zooming
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A wide viewport together with overview mode lays the page out at its full width and then
        // zooms it out to fit the view.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);

        // Disable scrollbars in web view
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);

        // A plain WebViewClient keeps links the page opens inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());

        // Load this video page in web view
        if (video != null) {
            webView.loadUrl(video.getUrl());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void release() {
        try {
            if (webView != null) {
                // The field is set to null after destroy, so pause and a second release both see
                // null and skip their work.
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            // Ignore error
        }
    }
}
