/*
 * Single-line, centred TextView drawn as a pill. The GradientDrawable background gets a corner
 * radius of half the height on every size change. An optional stroke is drawn in onDraw as a
 * rounded rectangle inset by half its width. setStyle applies an IabElementStyle and decides
 * whether the stroke exists. onMeasure fits the text size to an exact height and shrinks it to fit
 * an exact width.
 */
package app.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.utils.IabElementStyle;

public class RoundedTextView extends TextView implements StyleableElement {

    /**
     * The stroke outline is only updated in onSizeChanged, so setStyle must enable the stroke
     * before layout for the outline to get a size.
     */
    public final RectF bounds = new RectF();
    @Nullable
    public Paint strokePaint;
    @Nullable
    public GradientDrawable background;
    public boolean hasStroke = false;

    public RoundedTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Uses its own GradientDrawable as the background so that setBackgroundColor and onSizeChanged
     * can later recolour it and round it.
     */
    public void init(@NonNull Context context) {
        background = new GradientDrawable();
        background.setColor(ElementColors.BACKGROUND);
        background.setShape(GradientDrawable.RECTANGLE);
        setBackgroundDrawable(background);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasStroke && strokePaint != null) {
            final float radius = getHeight() / 2.0f;
            canvas.drawRoundRect(bounds, radius, radius, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fit the text size to an exact height
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            // With an exact height of 100 px and 10 px compound padding at top and bottom, the
            // text size becomes 80 px.
            int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom();
            if (getTextSize() != availableHeight) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, availableHeight);
            }
        }

        // Shrink the text when it is wider than an exact width
        if (widthSpecMode == MeasureSpec.EXACTLY && getText() != null) {
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float textLength = getPaint().measureText(getText(), 0, getText().length());
            if (availableWidth < textLength) {
                // Width scaling example: text measuring 200 px at size 40 in 150 px of space gives
                // (int)(40 * 0.75) = 30 px.
                int textSize = (int) (getTextSize() * (availableWidth / textLength));
                if (getTextSize() != textSize) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }
        // Both size changes happen before the superclass measures, so measurement uses the fitted
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (background != null) {
            // A radius of half the height keeps the ends semicircular at any size, matching the
            // stroke drawn in onDraw.
            background.setCornerRadius(h / 2.0f);
        }
        if (hasStroke && strokePaint != null) {
            final float strokeWidth = strokePaint.getStrokeWidth() / 2.0f;
            // The bounds are inset by half the stroke width because a stroke is centred on its
            // path. A 4 px stroke on a 100×40 view gives bounds of 2, 2, 98, 38.
            bounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (background != null) {
            background.setColor(color);
        }
    }

    @Override
    public void setStyle(@NonNull IabElementStyle style) {
        hasStroke = style.C();
        // The stroke paint is created only when the style asks for it, using the same value that
        // sets the text colour.
        if (hasStroke) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(style.v());
            strokePaint.setStrokeWidth(style.w(getContext()));
        }

        setTextColor(style.v());
        setBackgroundColor(style.g());
        // The text size is given in pixels, and onMeasure may override it later when the height or
        // width is exact.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.h(getContext()));
        setTypeface(Typeface.create(Typeface.DEFAULT, style.i()));
        setAlpha(style.q());

        // setPadding takes left, top, right and bottom in that order.
        setPadding(style.s(getContext()),
                style.u(getContext()),
                style.t(getContext()),
                style.r(getContext()));
    }
}
