/*
 * Callbacks for vertical-scroll percentages, horizontal scroll direction and single taps.
 */
package com.alsaria.atistore.helpers.video.fullScreen;

public interface VideoGestureListener {
    void onVerticalScroll(float percent, int dotfive);
    void onHorizontalScroll(boolean increase);
    void onSingleTap();
}
