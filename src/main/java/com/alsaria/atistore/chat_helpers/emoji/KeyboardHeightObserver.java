package com.alsaria.atistore.chat_helpers.emoji;

public interface KeyboardHeightObserver {
    /**
     * height is 0 when the keyboard is closed; orientation is a Configuration.ORIENTATION_ value.
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
