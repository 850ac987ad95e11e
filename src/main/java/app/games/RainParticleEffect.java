/*
 * Draws a weather animation of 51 diamond particles over a solid background for weather codes 1
 * and 2. The constructor picks a background color and three particle colors and splits the
 * particles into three depth layers. update moves each particle down by an amount scaled by
 * elapsed milliseconds, depth and the change in morphStep between calls. draw fills the
 * background, rotates the canvas and paints each particle. lastProgress and lastTime carry state
 * from one call to the next.
 */
package app.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.ColorInt;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.belmerix.launcher3.weather.view.material.MaterialWeatherView;
import com.belmerix.referrer.lib.R;

import java.util.Random;

public class RainParticleEffect extends MaterialWeatherView.WeatherAnimator {
    private Particle[] particles;
    private Paint paint = new Paint();
    private Path path;
    private float lastProgress;
    private float lastTime;
    @ColorInt
    private int backgroundColor;

    @ColorInt
    public static int resolveBackgroundColor(Context context, int weather) {
        switch(weather) {
            case 1:
                return Color.rgb(80, 116, 193);
            case 2:
                return Color.rgb(42, 52, 69);
            default:
                return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    public RainParticleEffect(@Size(2L) int[] size, int weather) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.path = new Path();
        int[] colors = new int[3];
        switch(weather) {
            case 1:
                this.backgroundColor = Color.rgb(80, 116, 193);
                colors = new int[]{Color.rgb(101, 134, 203), Color.rgb(152, 175, 222), Color.rgb(255, 255, 255)};
                break;
            case 2:
                this.backgroundColor = Color.rgb(42, 52, 69);
                colors = new int[]{Color.rgb(64, 67, 85), Color.rgb(127, 131, 154), Color.rgb(255, 255, 255)};
        }

        float[] depths = new float[]{0.6F, 0.8F, 1.0F};
        this.particles = new Particle[51];

        for(int i = 0; i < this.particles.length; ++i) {
            // 3 * i / 51 splits the particles into three layers of 17: i 0 to 16 use index 0, 17
            // to 33 index 1, 34 to 50 index 2 (i 17 gives 51 / 51 = 1).
            this.particles[i] = new Particle(size[0], size[1], colors[3 * i / this.particles.length], depths[3 * i / this.particles.length]);
        }

        this.lastProgress = 0.0F;
        // 1000 marks that no earlier value has been recorded yet
        this.lastTime = 1000.0F;
    }

    @Override
    public void draw(@Size(2L) int[] size, Canvas canvas, float progress, float morphTime, float morphStep, float rotationStep) {
        if (progress >= 1.0F) {
            canvas.drawColor(this.backgroundColor);
        } else {
            // Below full progress the background fades in: progress 0.5 gives alpha 127.
            canvas.drawColor(ColorUtils.setAlphaComponent(this.backgroundColor, (int)(255.0F * progress)));
        }

        // Once morphTime reaches 1 no particles are drawn, leaving only the background.
        if (morphTime < 1.0F) {
            // Rotates about the canvas centre by morphStep degrees; the rotation is not undone
            // here.
            canvas.rotate(morphStep, (float)size[0] * 0.5F, (float)size[1] * 0.5F);
            for (Particle particle : this.particles) {
                this.path.reset();
                // Each particle is a diamond whose four points sit size away from (x, y) along the
                // axes.
                this.path.moveTo(particle.x - particle.size, particle.y);
                this.path.lineTo(particle.x, particle.y - particle.size);
                this.path.lineTo(particle.x + particle.size, particle.y);
                this.path.lineTo(particle.x, particle.y + particle.size);
                this.path.close();
                this.paint.setColor(particle.color);
                // setColor resets alpha from the particle color, so setAlpha must follow it.
                // Particles fade only while progress is falling: morphTime 0.2 and progress 0.5
                // give 0.8 × 0.5 × 255 = 102.
                if (progress < this.lastProgress) {
                    this.paint.setAlpha((int)((1.0F - morphTime) * progress * 255.0F));
                } else {
                    this.paint.setAlpha(255);
                }

                canvas.drawPath(this.path, this.paint);
            }

        }
        this.lastProgress = progress;
    }

    @Override
    public void update(@Size(2L) int[] size, long deltaMs, float progress, float morphStep) {
        for (Particle particle : this.particles) {
            // deltaTime is morphStep's change since the last update, or 0 on the first call while
            // lastTime holds its marker; every particle gets the same value.
            float deltaTime = this.lastTime == 1000.0F ? 0.0F : morphStep - this.lastTime;
            particle.advance(deltaMs, deltaTime);
        }

        this.lastTime = morphStep;
    }

    private class Particle {
        float x;
        float y;
        float size;
        float speed;
        @ColorInt
        int color;
        float depth;
        private float baseX;
        private float baseY;
        private int range;
        private int width;
        private int height;

        /**
         * Positions live in a range × range square centred over the canvas: with width 1080 and
         * range 2202, x = baseX − 561.
         */
        private void computePosition() {
            this.x = (float)((double)this.baseX - 0.5 * (double)(this.range - this.width));
            this.y = (float)((double)this.baseY - 0.5 * (double)(this.range - this.height));
        }

        private void respawn(boolean initial) {
            Random random = new Random();
            this.baseX = (float)random.nextInt(this.range);
            if (initial) {
                // The first spawn spreads particles above the square. With range 2202 and size
                // about 35 this is nextInt(2167) − 2202, so baseY runs from −2202 to −36. Later
                // respawns start just above the top, at −size.
                this.baseY = (float)(random.nextInt((int)((float)this.range - this.size)) - this.range);
            } else {
                this.baseY = -this.size;
            }

            this.computePosition();
        }

        void advance(long deltaMs, float deltaTime) {
            // Step is speed × deltaMs × (depth^1.5 − 5·sin(deltaTime in degrees)); with deltaTime
            // 0 a depth 0.6 particle moves about 0.46 as far as a depth 1.0 one, and a sine above
            // 0.2 makes the factor negative.
            this.baseY = (float)((double)this.baseY + (double)(this.speed * (float)deltaMs) * (Math.pow((double)this.depth, 1.5D) - 5.0D * Math.sin(3.141592653589793D * (double)deltaTime / 180.0D)));
            // Respawns once the particle's top edge passes the bottom of the square.
            if ((double)(this.baseY - this.size) >= (double)this.range) {
                this.respawn(false);
            } else {
                this.computePosition();
            }

        }

        private Particle(int width, int height, @ColorInt int color, float depth) {
            this.width = width;
            this.height = height;
            // range is the canvas diagonal truncated to int: 1080 × 1920 gives sqrt(4852800) ≈
            // 2202.9, so 2202. size is 3.24% of width (about 35), and speed is width / 125 (8.64).
            this.range = (int)Math.pow((double)(width * width + height * height), 0.5D);
            this.size = (float)((double)width * 0.0324D);
            this.speed = (float)width / 125.0F;
            this.color = color;
            this.depth = depth;
            this.respawn(true);
        }
    }
}
