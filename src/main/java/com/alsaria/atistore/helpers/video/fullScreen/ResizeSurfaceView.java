/*
 * A SurfaceView that resizes its layout to fit a video's aspect ratio on screen and fixes its
 * buffer to the clip's pixel size. adjustSize picks a proportion by display orientation, fits the
 * clip against the passed width and height in portrait or against the display metrics in
 * landscape, then applies the params, the buffer size and visibility.
 */
package com.alsaria.atistore.helpers.video.fullScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class ResizeSurfaceView extends SurfaceView {

    /**
     * Landscape margin in dp; at 0 the padding computed below is 0 px.
     */
    private static final int MARGIN_DP = 0;

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeSurfaceView(Context context) {
        super(context);
    }

    /**
     * Does nothing when either clip dimension is zero. On an exactly square display neither
     * orientation branch matches, so the existing layout params are reapplied unchanged, though
     * the buffer size and visibility are still set.
     */
    public void adjustSize(int phoneWidth, int phoneHeight, int clipWidth, int clipHeight) {

        float videoProportion;

        if (clipWidth > 0 && clipHeight > 0) {

            ViewGroup.LayoutParams lp = getLayoutParams();
            DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
            int phoneWidths = displaymetrics.widthPixels;
            int phoneHeights = displaymetrics.heightPixels;
            int padding = (int) (MARGIN_DP * getContext().getResources().getDisplayMetrics().density);

            // portrait when the display is taller than wide
            if (phoneWidths < phoneHeights) {
                videoProportion = (float) clipWidth / (float) clipHeight;
            } else {
                videoProportion = (float) clipHeight / (float) clipWidth;
            }

            if (phoneWidths < phoneHeights) {
                if (clipWidth > clipHeight) {
                    // Example: a 1080x1920 display and a 1280x720 clip give 1.78; 1080 / 1.78 ≈
                    // 607 fits under 1920, so the view is 1080 wide and 607 high.
                    if (phoneWidth / videoProportion > phoneHeight) {
                        lp.height = phoneHeight;
                        lp.width = (int) (phoneHeight * videoProportion);
                    } else {
                        lp.height = (int) (phoneWidth / videoProportion);
                        lp.width = phoneWidth;
                    }
                } else if (clipWidth <= clipHeight) {
                    if (phoneHeight * videoProportion > phoneWidth) {
                        lp.height = (int) (phoneWidth / videoProportion);
                        lp.width = phoneWidth;
                    } else {
                        lp.height = phoneHeight;
                        lp.width = (int) (phoneHeight * videoProportion);
                    }
                }
            } else {
                if (phoneWidths > phoneHeights) {
                    if (clipWidth > clipHeight) {
                        // Example: a 2400x1080 display and a 1920x1080 clip give 0.5625; 2400 ×
                        // 0.5625 = 1350 exceeds 1080, so the view is 1080 high and 1080 / 0.5625 =
                        // 1920 wide.
                        if (phoneWidths * videoProportion > phoneHeights - padding) {
                            lp.height = phoneHeights - padding;
                            lp.width = (int) ((phoneHeights - padding) / videoProportion);
                        } else {
                            lp.height = (int) (phoneWidths * videoProportion);
                            lp.width = phoneWidths;
                        }
                    } else if (clipWidth < clipHeight) {
                        lp.width = (int) ((phoneHeights - padding) / videoProportion);
                        lp.height = phoneHeights - padding;
                    } else {
                        lp.height = phoneHeights - padding;
                        lp.width = lp.height;
                    }
                }
            }
            setLayoutParams(lp);
            // The buffer keeps the clip's own pixel size, and the layout size above scales it on
            // screen.
            getHolder().setFixedSize(clipWidth, clipHeight);
            setVisibility(View.VISIBLE);
        }
    }
}
