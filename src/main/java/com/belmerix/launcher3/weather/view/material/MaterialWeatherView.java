package com.belmerix.launcher3.weather.view.material;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.Size;

import app.games.RainParticleEffect;

/**
 * Animated background of the forecast: the sky colour of day or night fading in, with falling
 * particles for the wet kinds (4 rain, 5 snow, 6 sleet, 11 thunderstorm). Kinds are the ones
 * the forecast maps condition codes to (1 clear ... 12 tornado).
 */
public class MaterialWeatherView extends View {

    /** One weather scene: update moves it on by deltaMs, draw paints it at the fade-in progress. */
    public abstract static class WeatherAnimator {
        public abstract void draw(@Size(2L) int[] size, Canvas canvas, float progress, float morphTime, float morphStep, float rotationStep);

        public abstract void update(@Size(2L) int[] size, long deltaMs, float progress, float morphStep);
    }

    /**
     * Time for progress to go from 0 to 1.
     */
    private static final long FADE_IN_MS = 500L;

    @Nullable private WeatherAnimator animator;
    private boolean customAnimator;
    private int kind;
    private boolean daytime = true;
    private boolean drawable;
    private float progress;
    private long lastFrame;

    public MaterialWeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the scene animates; off, nothing is drawn. */
    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
        invalidate();
    }

    /** Shows the scene of kind for day or night; animator, when given, is drawn instead. */
    public void setWeather(int kind, boolean daytime, @Nullable WeatherAnimator animator) {
        this.kind = kind;
        this.daytime = daytime;
        this.animator = animator;
        // Remembered, so onSizeChanged drops only the animator built here, never one that was
        // given.
        customAnimator = animator != null;
        // Each new scene fades in from the start; lastFrame 0 marks the next frame as the first.
        progress = 0f;
        lastFrame = 0L;
        invalidate();
    }

    private boolean isWet() {
        return kind == 4 || kind == 5 || kind == 6 || kind == 11;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!customAnimator) {
            // The built-in animator was made for the old size; onDraw builds a new one for the new
            // size.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] size = {getWidth(), getHeight()};
        // Nothing is drawn while off, with kind 0, or before the view has a size.
        if (!drawable || kind == 0 || size[0] == 0 || size[1] == 0) {
            return;
        }
        if (animator == null) {
            // Built at draw time, once the size is known; 1 for day, 2 for night.
            animator = new RainParticleEffect(size, daytime ? 1 : 2);
        }
        long now = SystemClock.uptimeMillis();
        // The first frame after a reset moves nothing (delta 0).
        long delta = lastFrame == 0L ? 0L : now - lastFrame;
        lastFrame = now;
        // Clamped at 1, so progress stays full after 500 ms; a 16 ms frame adds 0.032.
        progress = Math.min(1f, progress + (float) delta / FADE_IN_MS);
        animator.update(size, delta, progress, 0f);
        // A morph time of 1 draws only the sky, so dry kinds get no particles.
        animator.draw(size, canvas, progress, isWet() ? 0f : 1f, 0f, 0f);
        // Each drawn frame schedules the next; turning drawable off or kind 0 ends the loop at the
        // next frame.
        postInvalidateOnAnimation();
    }
}
