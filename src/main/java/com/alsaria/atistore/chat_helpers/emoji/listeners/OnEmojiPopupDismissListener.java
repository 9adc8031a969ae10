/*
 * Callback with one method and no arguments, for the popup's dismissal.
 */
package com.alsaria.atistore.chat_helpers.emoji.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
