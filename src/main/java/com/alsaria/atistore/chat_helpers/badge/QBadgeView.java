/*
 * Draws a rounded number badge for one bound view by adding itself to the overlay of that view's
 * parent and painting there. bindTarget moves the badge between targets and puts one layout
 * listener on both the target and its parent. Each layout change resizes this view to cover the
 * parent and redraws it. The setters store values that onDraw reads on each draw, so they may be
 * called before or after binding. onDraw places the badge from the target's bounds and translation
 * inside the parent.
 */
package com.alsaria.atistore.chat_helpers.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a number badge over the view it is bound to. The badge lives in the overlay of the
 * target's parent, so the target keeps its place and parent in the layout, and the badge may reach
 * past the target's edges.
 */
public class QBadgeView extends View implements Badge {
    /**
     * Stored as given, even when 0 or negative; onDraw draws nothing for values of 0 or less.
     */
    private int badgeNumber;
    /**
     * Relative gravity: onDraw resolves END to right or left by layout direction.
     */
    private int badgeGravity = Gravity.END | Gravity.TOP;
    /**
     * In pixels. Positive values move the badge inward from its edge: left from a right edge,
     * right from a left edge, up from the bottom and down from the top.
     */
    private float offsetX, offsetY;
    private int backgroundColor = 0xFFE84E40;
    /**
     * Target and host are either both null or both set; host is the target's parent at bind time.
     */
    private View target;
    private ViewGroup host;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    /**
     * A single listener instance serves both the target and the host, so bindTarget can remove it
     * from both by identity.
     */
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Either the target moved or resized inside its parent, or the parent changed size, so
            // the badge view is resized and redrawn.
            layoutOverHost();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 11sp goes through the scaled density, so the badge text follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // The shadow is on by default until a caller turns it off.
        setShowShadow(true);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // Example: at density 2, an offset of 4dp is stored as 8px; with isDpValue false, 4 stays
        // 4px.
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        float density = getResources().getDisplayMetrics().density;
        // Blur radius is 2dp, shifted down by 1dp, in semi-transparent black.
        if (showShadow)
            backgroundPaint.setShadowLayer(2 * density, 0, density, 0x55000000);
        else
            backgroundPaint.clearShadowLayer();
        invalidate();
        return this;
    }

    /**
     * The overlay the badge is drawn in takes no touches, so the badge is never dragged (callers
     * pass false).
     */
    @Override
    public Badge setDraggable(boolean draggable) {
        return this;
    }

    @Override
    public Badge bindTarget(View target) {
        // Binding the same target again is a no-op, so the badge is never added to the same
        // overlay twice.
        if (target == this.target)
            return this;
        // The listeners and the overlay entry are detached from the old target and host before
        // host is replaced; otherwise old layouts would keep moving this view.
        if (this.target != null) {
            this.target.removeOnLayoutChangeListener(layoutListener);
            host.removeOnLayoutChangeListener(layoutListener);
            host.getOverlay().remove(this);
            host = null;
        }
        this.target = target;
        // Only a ViewGroup parent offers a ViewGroupOverlay. A target with no parent, or a
        // non-ViewGroup parent, leaves the badge unbound, with target cleared to null.
        if (target != null && target.getParent() instanceof ViewGroup) {
            host = (ViewGroup) target.getParent();
            host.getOverlay().add(this);
            // The listeners go on both views, because either the target or its parent can move the
            // badge.
            target.addOnLayoutChangeListener(layoutListener);
            host.addOnLayoutChangeListener(layoutListener);
            // Sizes the badge at once, because no layout change may follow if the target is
            // already laid out.
            layoutOverHost();
        } else {
            this.target = null;
        }
        return this;
    }

    /**
     * The badge view covers its whole host; onDraw places the badge by the target's bounds.
     */
    private void layoutOverHost() {
        if (host == null)
            return;
        // Covering the host from its origin puts this canvas in the host's coordinates, so
        // target.getLeft() and the other bounds can be used directly.
        layout(0, 0, host.getWidth(), host.getHeight());
        invalidate();
    }

    private String badgeText() {
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing when the number is 0 or less, when unbound, when the target has since
        // moved to another parent, or when the target is INVISIBLE or GONE.
        if (badgeNumber <= 0 || target == null || target.getParent() != host || target.getVisibility() != View.VISIBLE)
            return;
        String text = badgeText();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Worked example: with ascent -10 and descent 3, textHeight is 13, padding 3.25 and height
        // 16.25. For "5" measuring 6px, width is max(16.25, 12.5) = 16.25, a circle; wider text
        // such as "99+" makes a pill.
        float textHeight = metrics.descent - metrics.ascent;
        float padding = textHeight * 0.25f;
        float height = textHeight + padding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * padding);

        // START and END are resolved against this view's layout direction.
        int absoluteGravity = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection());
        float left, top;
        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = target.getLeft() + offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (target.getLeft() + target.getRight()) / 2f + offsetX - width / 2f;
                break;
            // Covers RIGHT and also the case with no horizontal gravity bits.
            default:
                left = target.getRight() - offsetX - width;
                break;
        }
        switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = target.getBottom() - offsetY - height;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (target.getTop() + target.getBottom()) / 2f + offsetY - height / 2f;
                break;
            // Covers TOP and also the case with no vertical gravity bits.
            default:
                top = target.getTop() + offsetY;
                break;
        }
        // getLeft and getTop leave out translation, so adding it keeps the badge on a target that
        // is being animated.
        left += target.getTranslationX();
        top += target.getTranslationY();
        badgeRect.set(left, top, left + width, top + height);
        backgroundPaint.setColor(backgroundColor);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, backgroundPaint);
        // drawText takes a baseline, so shifting by half of (ascent + descent) centers the glyphs.
        // With ascent -10 and descent 3, the baseline sits 3.5px below the center.
        canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}
