/*
 * Plays a video in a JzvdStd view. newInstance stores the Video in the arguments and onCreate
 * reads it back. onCreateView then loads the thumbnail with Glide and asks StreamExtractor for
 * stream URLs in the background. When they arrive, one resolution is picked and handed to the
 * player on its UI queue. Rotation switches the view between a landscape height that fills the
 * screen and a fixed portrait height. pause and release act on the player library's global state,
 * and onDestroy calls release.
 */
package com.belmerix.videoplayer.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.home.bible.verse.prayer.R;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.Map;

import app.games.Analytics;
import app.games.AppLogger;
import app.games.PlaybackController;
import app.games.PlayerFragment;
import app.games.ScreenUtils;
import app.games.StreamCallback;
import app.games.StreamExtractor;
import app.games.StreamResult;
import app.games.VideoStream;

public class VideoPlayerJzvdFragment extends Fragment implements PlayerFragment {
    private JzvdStd player;
    private Video    video;

    /**
     * This is set in onAttach, which the fragment lifecycle runs before onCreate, so the Toast
     * calls in onCreate can use it. The cast throws ClassCastException if the activity is not a
     * VideoPlayerBaseActivity.
     */
    private VideoPlayerBaseActivity host;

    static VideoPlayerJzvdFragment newInstance(Video video) {
        VideoPlayerJzvdFragment fragment = new VideoPlayerJzvdFragment();

        Bundle args = new Bundle();
        args.putParcelable("video", video);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void pause() {
        try {
            // Playback is stopped only while something is playing, and any exception is swallowed,
            // so pause is harmless at any point.
            if (PlaybackController.isPlaying()) {
                PlaybackController.stop();
            }
        } catch (Exception e) {
            // Ignore error
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        host = (VideoPlayerBaseActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the height is the display height minus the navigation bar, for example
            // 1080 − 126 = 954 px.
            int height = getResources().getDisplayMetrics().heightPixels - ScreenUtils.getNavigationBarHeight(getResources());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            player.setLayoutParams(layoutParams);
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Analytics.logEvent(host, "video_entered_fullscreen", null);
        } else {
            // Leaving landscape restores the fixed height from dimension resources and clears the
            // window's full-screen flag.
            int height = getResources().getDimensionPixelSize(R.dimen.vpl_video_player_height);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            player.setLayoutParams(layoutParams);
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
        // A missing argument only shows a toast; onCreateView then skips loading and returns an
        // empty player view.
        if (video == null) {
            Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vpl_fragment_video_player_jzvd, container, false);

        player = view.findViewById(R.id.video_view);
        player.k0.setVisibility(View.GONE);

        if (video != null) {
            // Load the video thumbnail
            Glide.with(player.b0)
                    .load(video.getImage().getLink())
                    .into(player.b0);

            // Load video stream
            StreamExtractor.getInstance().extractStreams(video.getUrl(), null, new StreamCallback() {
                @Override
                public void onSuccess(StreamResult info) {
                    // An example of the order below: if only 720p and 360p exist, 720p is chosen.
                    // 1080p is used only when none of the five earlier keys is present.
                    Map<String, String> streams = info.getStreams();
                    String stream;

                    // Prefer 480p, then fall back to the other resolutions in turn
                    if (streams.containsKey("480p")) {
                        stream = streams.get("480p");
                    } else if (streams.containsKey("540p")) {
                        stream = streams.get("540p");
                    } else if (streams.containsKey("720p")) {
                        stream = streams.get("720p");
                    } else if (streams.containsKey("360p")) {
                        stream = streams.get("360p");
                    } else if (streams.containsKey("240p")) {
                        stream = streams.get("240p");
                    } else {
                        stream = streams.get("1080p");
                    }

                    try {
                        // Posting to the player view puts playStream on the UI thread, whatever
                        // thread delivers onSuccess. The try block covers only the posting;
                        // anything thrown inside playStream happens later and is not caught here.
                        player.post(() -> playStream(stream, info));
                    } catch (Exception e) {
                        AppLogger.error("onSuccess: error loading stream, %s", e.getMessage());
                        Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    AppLogger.error("onFailure: error getting stream, %s", t.getMessage());
                    try {
                        // getActivity() is null once the fragment is detached; in that case the
                        // failure is only logged.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> showError());
                            // The error toast is queued on the UI thread, and the activity is then
                            // finished, so a failed extraction closes the screen.
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // Ignore error
                    }
                }

                private void playStream(String url, StreamResult info) {
                    // The request headers returned by the extractor travel with the URL, so the
                    // player fetches the stream with the same headers.
                    VideoStream stream = new VideoStream(
                            url, info.getHeaders());
                    player.L(stream, 0);
                }

                private void showError() {
                    Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
                }
            });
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
            // Exceptions from these static calls are swallowed, so release can run even when
            // nothing was ever played.
            cn.jzvd.aux.j();
            cn.jzvd.aux.H();
        } catch (Exception e) {
            // Ignore error
        }
    }
}
