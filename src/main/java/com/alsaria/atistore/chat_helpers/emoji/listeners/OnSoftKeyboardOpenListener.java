/*
 * Callback with one method, passed the keyboard height when it opens.
 */
package com.alsaria.atistore.chat_helpers.emoji.listeners;

public interface OnSoftKeyboardOpenListener {
    void onKeyboardOpen(int keyboardHeight);
}
