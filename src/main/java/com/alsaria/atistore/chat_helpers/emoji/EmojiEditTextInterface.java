package com.alsaria.atistore.chat_helpers.emoji;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

/**
 * Text target used by the emoji keyboard for inserting, deleting and sizing emoji.
 */
public interface EmojiEditTextInterface {

    /**
     * Removes text as one delete key press would.
     */
    void backspace();

    void setKeyboardVisibility(Boolean state);

    /**
     * emoji inject text
     */
    void input(Emoji emoji);

    float getEmojiSize();

    /**
     * Sets the size of the emojis. Call with notifyChange=true to update the view.
     */
    void setEmojiSize(int emojiSize);

    /**
     * Sets the size of the emojis. Call with notifyChange=true to update the view.
     */
    void setEmojiSize(int emojiSize, boolean notifyChangedNeeded);

    /**
     * Sets the size of the emojis by resource. Call with notifyChange=true to update the view.
     */
    void setEmojiSizeRes(int emojiSizeRes);

    /**
     * Sets the size of the emojis by resource. Call with notifyChange=true to update the view.
     */
    void setEmojiSizeRes(int emojiSizeRes, boolean notifyChangedNeeded);


}
