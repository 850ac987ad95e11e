/*
 * Static helpers that read styled attributes and push them into views through small view
 * interfaces, plus a debug overlay, a theme color lookup and a density lookup. Each apply method
 * casts its interface argument to View, so the argument must be a View that also implements that
 * interface. Every apply method that obtains a TypedArray reads it with the same styleable array
 * and recycles it before returning. drawDebugRects draws with one static Paint whose style and
 * color it resets on every call.
 */
package app.games;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import carbon.R;
import carbon.animation.AnimUtils;
import carbon.drawable.RippleDrawable;

public class CarbonAttributes {
    /**
     * Shared by all drawDebugRects calls; its color is switched between red and green for each
     * child, so its state carries over from one call to the next.
     */
    static Paint debugPaint = new Paint();

    public static void drawDebugRects(ViewGroup viewGroup, Canvas canvas) {
        debugPaint.setAlpha(255);
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setStrokeWidth(1);

        Rect viewRect = new Rect();
        int hSize = Math.min(10, viewGroup.getWidth() / 3);
        int vSize = Math.min(10, viewGroup.getHeight() / 3);

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // The hit rectangle, already in parent coordinates, is outlined in half-transparent
            // red.
            viewGroup.getChildAt(i).getHitRect(viewRect);
            debugPaint.setColor(0x7FFF0000);
            canvas.drawRect(viewRect, debugPaint);
            viewGroup.getChildAt(i).getDrawingRect(viewRect);
            // getDrawingRect is in the child's own coordinates, so it is shifted by the child's
            // left and top to line up with the hit rectangle before being outlined in
            // half-transparent green.
            viewRect.offset(viewGroup.getChildAt(i).getLeft(), viewGroup.getChildAt(i).getTop());
            debugPaint.setColor(0x7F00FF00);
            canvas.drawRect(viewRect, debugPaint);
        }
    }

    public static int resolveThemeColor(Context context, int color) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedvalueattr = new TypedValue();
        // With reference resolution on, an attribute that points to a color resource yields a
        // non-zero resourceId and the color is loaded from it; an inline color leaves resourceId
        // at 0 and the value sits in data.
        theme.resolveAttribute(color, typedvalueattr, true);
        int id = typedvalueattr.resourceId;
        if (id != 0)
            return context.getResources().getColor(id);
        else
            return typedvalueattr.data;
    }

    public static void applyAnimationStyle(carbon.animation.aux view, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = ((View) view).getContext().obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
        // The stored integer is used as an ordinal into AnimUtils.Style, so a missing attribute
        // selects the first style and the attribute values must stay in step with the enum order.
        view.setInAnimation(AnimUtils.Style.values()[ta.getInt(R.styleable.r, 0)]);
        view.setOutAnimation(AnimUtils.Style.values()[ta.getInt(R.styleable.y, 0)]);
        ta.recycle();
    }

    public static void applyInsets(InsetView view, AttributeSet attrs, int defStyleAttr) {
        final View v = (View) view;
        final TypedArray ta = v.getContext().obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
        // When the single all-sides attribute is present it sets all four insets to one value;
        // otherwise each side is read separately and is -1 when missing.
        if (ta.hasValue(R.styleable.s))
            view.setInsets((int) ta.getDimension(R.styleable.s, -1), (int) ta.getDimension(R.styleable.s, -1), (int) ta.getDimension(R.styleable.s, -1), (int) ta.getDimension(R.styleable.s, -1));
        else
            view.setInsets((int) ta.getDimension(R.styleable.v, -1), (int) ta.getDimension(R.styleable.x, -1), (int) ta.getDimension(R.styleable.w, -1), (int) ta.getDimension(R.styleable.t, -1));
        view.setInsetColor(ta.getColor(R.styleable.u, 0));
        ta.recycle();
    }

    public static void applyRipple(RippleView view, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor preview it returns before reading anything, so no ripple is
        // installed there.
        if (((View) view).isInEditMode())
            return;
        final View v = (View) view;
        final TypedArray ta = v.getContext().obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
        int color = ta.getColor(R.styleable.z, 0);
        // A transparent or missing color leaves the view without any ripple drawable.
        if (color != Color.TRANSPARENT) {
            // The style defaults to Background, and only that style wraps the view's current
            // background; every other style passes null in its place.
            RippleDrawable.Style style = RippleDrawable.Style.values()[ta.getInt(R.styleable.B, RippleDrawable.Style.Background.ordinal())];
            boolean masked = ta.getBoolean(R.styleable.A, true);
            RippleDrawable rippleDrawable = new carbon.drawable.aux(color, style == RippleDrawable.Style.Background ? v.getBackground() : null, style);
            // The view is the drawable's callback, so the drawable's invalidation requests reach
            // this view.
            rippleDrawable.setCallback(v);
            rippleDrawable.a(masked);
            view.setRippleDrawable(rippleDrawable);
        }
        ta.recycle();
    }

    public static void applyTint(TintableView view, AttributeSet attrs, int defStyleAttr) {
        final View v = (View) view;
        final TypedArray ta = v.getContext().obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);

        // If reading the tint as a single color throws, the same attribute is read again as a
        // ColorStateList; without the attribute the tint is cleared with a null list.
        if (ta.hasValue(R.styleable.C))
            try {
                int tint = ta.getColor(R.styleable.C, 0);
                view.setTint(tint);
            } catch (Exception ex) {
                ColorStateList tint = ta.getColorStateList(R.styleable.C);
                view.setTint(tint);
            }
        else
            view.setTint((ColorStateList) null);
        ta.recycle();
    }

    public static void applyPadding(PaddingView view, AttributeSet attrs, int defStyleAttr) {
        final View v = (View) view;
        final TypedArray ta = v.getContext().obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
        // A positive all-sides value wins; otherwise the sides are applied only if at least one is
        // positive, so a view with no padding attributes keeps its current padding, and only a
        // bottom of 8 gives setPadding(0, 0, 0, 8).
        int paddingAll = (int) ta.getDimension(R.styleable.D, 0);
        if (paddingAll > 0) {
            view.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
        } else {
            int paddingStart = (int) ta.getDimension(R.styleable.H, 0);
            int paddingBottom = (int) ta.getDimension(R.styleable.F, 0);
            int paddingEnd = (int) ta.getDimension(R.styleable.G, 0);
            int paddingTop = (int) ta.getDimension(R.styleable.E, 0);
            if (paddingStart > 0 || paddingBottom > 0 || paddingEnd > 0 || paddingTop > 0)
                view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
        ta.recycle();
    }

    public static float getDensity(Context context) {
        // One dp converted to pixels, which is the display density factor, for example 2.0 on a
        // 320 dpi screen.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }
}
