/*
 * Embeds a YouTube player view and plays the video id taken from the Video's URL. The view is
 * added as a lifecycle observer of the fragment. Its first laid-out height is saved so the
 * portrait branch of onConfigurationChanged can restore it. The player's full-screen button
 * changes the activity's requested orientation and system UI flags. The YouTubePlayer handed over
 * when the player is ready is kept for pause. release does nothing.
 */
package com.belmerix.videoplayer.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.home.bible.verse.prayer.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.belmerix.videoplayer.lib.model.Video;

import app.games.Analytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import app.games.PlayerFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import app.games.ScreenUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class VideoPlayerYouTubeFragment extends Fragment implements PlayerFragment {
    private YouTubePlayerView player;
    private Video             video;
    /**
     * This stays null until the player-ready callback fires, so a pause before then has no effect.
     */
    private YouTubePlayer ytPlayer;

    private VideoPlayerBaseActivity host;
    /**
     * This is 0 until the first global layout pass sets it, and it holds the height the view first
     * got from its layout.
     */
    private int fullscreenHeight;

    static VideoPlayerYouTubeFragment newInstance(Video video) {
        VideoPlayerYouTubeFragment fragment = new VideoPlayerYouTubeFragment();

        Bundle args = new Bundle();
        args.putParcelable("video", video);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void pause() {
        try {
            if (ytPlayer != null) {
                // Only the player's pause is called; exceptions are swallowed, so the host can
                // call this at any time.
                ytPlayer.pause();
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
            int height = getResources().getDisplayMetrics().heightPixels - ScreenUtils.getNavigationBarHeight(getResources());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            player.setLayoutParams(layoutParams);
            // Landscape sizes the view to the display height minus the navigation bar and hides
            // both system bars in sticky immersive mode.
            host.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            Analytics.logEvent(host, "video_entered_fullscreen", null);
        } else {
            // Portrait restores the height captured on first layout and clears every system UI
            // flag except LAYOUT_STABLE, so the bars show again.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, fullscreenHeight);
            player.setLayoutParams(layoutParams);
            host.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Analytics.logEvent(host, "video_exited_fullscreen", null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            video = getArguments().getParcelable("video");
        }
        if (video == null) {
            Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater inf = inflater;
        if (ScreenUtils.isTablet()) {
            // Inflate with the application context instead of the fragment's inflater
            inf = LayoutInflater.from(requireActivity().getApplicationContext());
        }
        View view = inf.inflate(R.layout.vpl_fragment_video_player_yt, container, false);

        player = view.findViewById(R.id.video_view);

        // Registering the view as an observer lets it react to the fragment's lifecycle events.
        getLifecycle().addObserver(player);

        // Remember the player's laid-out height to restore it when leaving landscape
        player.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is captured only
                // once and later layouts never overwrite it.
                player.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fullscreenHeight = player.getHeight();
            }
        });

        player.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerExitFullScreen() {
                // On exiting full screen, SENSOR lets the screen follow the device's rotation
                // again.
                host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                host.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Entering full screen forces landscape and applies the same immersive flags as
                // the landscape branch of onConfigurationChanged.
                host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                host.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });

        player.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                // The player is saved before the null check, so pause works even when there is no
                // video to load.
                ytPlayer = youTubePlayer;

                // Play the requested video
                if (video == null) {
                    return;
                }
                String youTubeUrl = video.getUrl();
                // The id is everything after the last '=', for example "abc123" from a URL ending
                // in "v=abc123". A URL with no '=' gives index −1 + 1 = 0, so the whole URL is
                // used.
                String videoId = youTubeUrl.substring(youTubeUrl.lastIndexOf("=") + 1);
                // The second argument is the start time in seconds, so playback starts from the
                // beginning.
                youTubePlayer.loadVideo(videoId, 0.0F);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void release() {
        // No-op
    }
}
