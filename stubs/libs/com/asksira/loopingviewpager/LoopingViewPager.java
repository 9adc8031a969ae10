// Stand-in for LoopingViewPager of com.asksira.loopingviewpager (not served here): a ViewPager
// that, with a looping LoopingPagerAdapter, jumps from either end's copy to the real page once
// scrolling stops, and reports indicator positions as list positions.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        /**
         * selectingPosition is the list position coming in from the right and progress how far
         * it has come in, from 0 to 1.
         */
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private IndicatorPageChangeListener indicatorPageChangeListener;
    private int lastIndicatorPosition = -1;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        // The library's isInfinite, autoScroll and scrollInterval attributes are not read here, so
        // this pager never turns pages on its own, where LoopingViewPager can auto-scroll at the
        // set interval.
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int count = getIndicatorCount();
                if (indicatorPageChangeListener != null && count > 0) {
                    int selecting = (toListPosition(position) + 1) % count;
                    indicatorPageChangeListener.onIndicatorProgress(selecting, positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE) {
                    return;
                }
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                if (adapter != null && adapter.isLooping()) {
                    int current = getCurrentItem();
                    if (current == 0) {
                        setCurrentItem(adapter.getListCount(), false);
                    } else if (current == adapter.getListCount() + 1) {
                        setCurrentItem(1, false);
                    }
                }
                int indicatorPosition = toListPosition(getCurrentItem());
                if (indicatorPageChangeListener != null && indicatorPosition != lastIndicatorPosition) {
                    lastIndicatorPosition = indicatorPosition;
                    indicatorPageChangeListener.onIndicatorPageChange(indicatorPosition);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        LoopingPagerAdapter<?> looping = loopingAdapter();
        if (looping != null && looping.isLooping()) {
            setCurrentItem(1, false);
        }
    }

    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) adapter).getListCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }

    private LoopingPagerAdapter<?> loopingAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) adapter : null;
    }

    private int toListPosition(int pagerPosition) {
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        return adapter == null ? pagerPosition : adapter.getListPosition(pagerPosition);
    }
}
