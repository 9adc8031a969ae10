// Stand-in for PageIndicatorView of com.rd (not served here): one dot per page, the current page's
// dot highlighted, the highlight moving across while the pager scrolls.
package com.rd;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_COLOR = 0xFF616161;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final float dotSize;
    private final float gap;
    private int count;
    // The highlight is split between dot position (1 - offset) and the next dot (offset).
    private int position;
    private float offset;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // The piv_ attributes are not read, so dot size, spacing and both colours stay fixed and
        // no pager is linked from XML, unlike PageIndicatorView, which takes these from its
        // attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        gap = 6 * density;
    }

    public void setCount(int count) {
        this.count = Math.max(count, 0);
        position = 0;
        offset = 0f;
        requestLayout();
        invalidate();
    }

    /**
     * selectingPosition is the page coming in from the right and progress how far it has come in.
     */
    public void setProgress(int selectingPosition, float progress) {
        if (count == 0) {
            return;
        }
        position = ((selectingPosition - 1) % count + count) % count;
        offset = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        setCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        position = Math.min(pager.getCurrentItem(), Math.max(count - 1, 0));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                setProgress(pagePosition + 1, positionOffset);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dotSize + Math.max(count - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float startX = (getWidth() - (count * dotSize + (count - 1) * gap)) / 2f + dotSize / 2f;
        float centerY = getHeight() / 2f;
        int next = (position + 1) % count;
        for (int i = 0; i < count; i++) {
            float weight = 0f;
            if (i == position) {
                weight += 1f - offset;
            }
            if (i == next) {
                weight += offset;
            }
            paint.setColor((Integer) evaluator.evaluate(weight, UNSELECTED_COLOR, SELECTED_COLOR));
            canvas.drawCircle(startX + i * (dotSize + gap), centerY, dotSize / 2f, paint);
        }
    }
}
