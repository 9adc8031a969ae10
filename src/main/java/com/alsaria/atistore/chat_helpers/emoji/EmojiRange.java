/*
 * Holds one emoji match: a start and end index plus the Emoji found there. Equality and hashing
 * cover all three fields, so matches with equal fields compare and hash alike.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

public final class EmojiRange {

  public final int start;
  public final int end;
  public final Emoji emoji;

  /**
   * Package-private, so only code in this package creates ranges.
   */
  EmojiRange(int start, int end, Emoji emoji) {
    this.start = start;
    this.end = end;
    this.emoji = emoji;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    EmojiRange that = (EmojiRange) o;

    if (start != that.start) return false;
    if (end != that.end) return false;
    return emoji.equals(that.emoji);
  }

  @Override public int hashCode() {
    int result = start;
    result = 31 * result + end;
    result = 31 * result + emoji.hashCode();
    return result;
  }
}
