/*
 * Callback with one method, passed whether the keyboard is now visible.
 */
package com.alsaria.atistore.chat_helpers.emoji.listeners;

public interface OnKeyboardVisibilityListener {
    void setKeyboardVisibility(boolean visible);
}
