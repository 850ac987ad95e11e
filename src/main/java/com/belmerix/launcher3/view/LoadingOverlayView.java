/*
 * Covers the workspace while the launcher loads and then walks the user through a swipe hand-off.
 * Every touch is consumed, but a touch does nothing until playSetupCompleteAnimation has finished
 * its chain. That chain reveals the close button, slides in new title and text, and fades the
 * loading image out. The image is then swapped to a looping swipe animation, and once its
 * spin-and-grow ends, readyToSwipe is set. The next touch then tells the launcher the scroll is
 * done, hides the overlay, clears the loading state and opens the custom-content showcase, whose
 * callback scrolls the workspace left.
 */
package com.belmerix.launcher3.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.launcher3.Launcher;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.HubLauncher;

import shared.SimpleAnimationListener;

public class LoadingOverlayView extends ConstraintLayout implements View.OnTouchListener {

    private final HubLauncher launcher;

    private final View closeButton;
    private final TextView loadingTitle;
    private final TextView loadingText;
    private final LottieAnimationView loadingImage;
    /**
     * False until the spin-and-grow animation ends; onTouch clears it on the first accepted touch,
     * so the hand-off to the launcher runs once per call of playSetupCompleteAnimation.
     */
    private boolean readyToSwipe;

    public LoadingOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The cast throws ClassCastException if the launcher behind this context is not a
        // HubLauncher.
        launcher = (HubLauncher) Launcher.getLauncher(context);

        inflate(context, R.layout.workspace_loading, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.workspaceLoadingBackground));
        // Listening on the overlay itself lets onTouch swallow every touch aimed at the views
        // underneath.
        setOnTouchListener(this);

        closeButton = findViewById(R.id.close_button);
        loadingTitle = findViewById(R.id.loading_title);
        loadingText = findViewById(R.id.loading_text);
        loadingImage = findViewById(R.id.loading_image);
    }

    /**
     * Passed to the showcase as its callback; when invoked, it scrolls the launcher's workspace
     * left.
     */
    private void scrollWorkspaceLeft(String dismissReason) {
        launcher.getWorkspace().scrollLeft();
    }

    private void showCustomContentShowcase() {
        launcher.showcaseCustomContent(
                launcher.getString(R.string.showcase_title_custom_content),
                launcher.getString(R.string.showcase_message_custom_content),
                this::scrollWorkspaceLeft
        );
    }

    /**
     * The steps run as a chain: the layout transition and the fade-out start together, the Lottie
     * swap happens when the fade ends, and touches are armed when the spin ends.
     */
    public void playSetupCompleteAnimation() {
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        Animation fadeOut = AnimationUtils.loadAnimation(launcher, com.belmerix.common_library.R.anim.fade_out);
        fadeOut.setInterpolator(interpolator);

        Animation spinAndGrow = AnimationUtils.loadAnimation(launcher, R.anim.grow_with_spin);
        spinAndGrow.setInterpolator(interpolator);
        // Given the fade's length, so the spin-and-grow that follows the fade-out takes as long as
        // the fade itself.
        spinAndGrow.setDuration(fadeOut.getDuration());
        spinAndGrow.setAnimationListener(new SimpleAnimationListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onAnimationEnd(Animation animation) {
                readyToSwipe = true;
            }
        });

        fadeOut.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the fade has hidden the image, so the switch to the looping
                // swipe animation is not seen mid-fade.
                loadingImage.setAnimation(R.raw.swipe_right_animation);
                loadingImage.setRepeatCount(LottieDrawable.INFINITE);
                loadingImage.setRepeatMode(LottieDrawable.RESTART);
                loadingImage.playAnimation();
                loadingImage.startAnimation(spinAndGrow);
            }
        });

        // The delayed transition must begin before the visibility and text changes below, or those
        // changes would apply instantly instead of animating over the fade's duration.
        TransitionManager.beginDelayedTransition(this, new TransitionSet()
                .setDuration(fadeOut.getDuration())
                .addTransition(new Fade().addTarget(closeButton))
                .addTransition(new Slide(3).addTarget(loadingTitle))
                .addTransition(new Slide(3).addTarget(loadingText)));
        closeButton.setVisibility(View.VISIBLE);
        loadingTitle.setText(R.string.setup_complete_title);
        loadingText.setText(R.string.swipe_right_instructions);

        loadingImage.startAnimation(fadeOut);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches that arrive before the animation chain ends fall through to the return and are
        // still consumed.
        if (readyToSwipe) {
            readyToSwipe = false;
            launcher.setScrollLeftCompleted();
            launcher.hideLoadingContainer();
            launcher.setLoading(false);
            showCustomContentShowcase();
        }
        // Returning true for every event keeps the workspace under the overlay from receiving any
        // touch.
        return true;
    }

}
