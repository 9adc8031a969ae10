/*
 * Callback with one method, handed the View whose click triggered backspace.
 */
package com.alsaria.atistore.chat_helpers.emoji.listeners;

import android.view.View;

public interface OnEmojiBackspaceClickListener {
    void onEmojiBackspaceClick(View v);
}
