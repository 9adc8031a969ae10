/*
 * Supplies one emoji view per grid cell from a list of emoji. Recycled cells are reused, and each
 * shows the variant chosen by the variant manager when one is given. The item list can be replaced
 * wholesale later.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiLongClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

final class EmojiArrayAdapter extends ArrayAdapter<Emoji> {
  private final OnEmojiClickListener listener;
  private final OnEmojiLongClickListener longListener;
  private final VariantEmoji variantManager;

  EmojiArrayAdapter(Context context, Emoji[] emojis,
                    VariantEmoji variantManager,
                    OnEmojiClickListener listener, OnEmojiLongClickListener longListener) {
    // Copies into an ArrayList because Arrays.asList is fixed-size, and the clear and addAll calls
    // in updateEmojis would throw on it.
    super(context, 0, new ArrayList<>(Arrays.asList(emojis)));
    this.variantManager = variantManager;
    this.listener = listener;
    this.longListener = longListener;
  }

    @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled views are only ever cells inflated below, so the cast holds.
    EmojiImageView imageView = (EmojiImageView) convertView;
    Context context = getContext();

    // Listeners are attached only on first inflation, and recycled cells keep them.
    if (imageView == null) {
      imageView = (EmojiImageView) LayoutInflater.from(context)
          .inflate(R.layout.emoji_item, parent, false);
      imageView.setOnEmojiClickListener(listener);
      imageView.setOnEmojiLongClickListener(longListener);
    }

    // Throws with this message if the adapter holds a null item.
    Emoji emoji = Utils.checkNotNull(getItem(position), "emoji == null");
    // Without a variant manager, the base emoji is shown as is.
    imageView.setEmoji(variantManager != null
        ? variantManager.getVariant(emoji) : emoji);
    return imageView;
  }

  /**
   * Swaps the whole item set for the given collection and then redraws the grid.
   */
  void updateEmojis(Collection<Emoji> emojis) {
    clear();
    addAll(emojis);
    notifyDataSetChanged();
  }
}
