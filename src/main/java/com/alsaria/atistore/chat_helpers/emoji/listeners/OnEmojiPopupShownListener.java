/*
 * Callback with one method and no arguments, for the popup being shown.
 */
package com.alsaria.atistore.chat_helpers.emoji.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
