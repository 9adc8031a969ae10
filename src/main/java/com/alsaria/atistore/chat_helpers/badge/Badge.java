package com.alsaria.atistore.chat_helpers.badge;

import android.view.View;

/**
 * A number badge drawn over a target view. Every setter returns the badge, so calls chain.
 */
public interface Badge {
    /**
     * A number of 0 or less hides the badge; above 99 it shows "99+".
     */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /**
     * Takes Gravity flags, for example Gravity.CENTER_HORIZONTAL | Gravity.TOP.
     */
    Badge setBadgeGravity(int gravity);

    /**
     * Moves the badge from its gravity position; isDpValue says the offsets are in dp, not px.
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setShowShadow(boolean showShadow);

    Badge setDraggable(boolean draggable);

    /**
     * Draws the badge over target from now on, and no longer over any earlier target.
     */
    Badge bindTarget(View target);
}
