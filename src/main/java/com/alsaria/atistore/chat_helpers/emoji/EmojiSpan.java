package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A class which draws the emoji given by emoji content into the TextView,
 * scaled to a fixed size and vertically centred on the text.
 */
final class EmojiSpan extends ImageSpan {
  /** Width and height of the drawn emoji in pixels. */
  private final float size;

  /**
   * Construct the EmojiSpan.
   *
   * @param context the Context to fetch Drawables.
   * @param resId the color emoji drawable resource id.
   */
  EmojiSpan(Context context, int resId, float size) {
    super(context, resId);
    this.size = size;
  }

  @Override
  public Drawable getDrawable() {
    Drawable d = super.getDrawable();
    // Bounds are reset on every call, so the drawable is always drawn as a size-by-size square,
    // whatever its intrinsic size.
    d.setBounds(0, 0, (int) size, (int) size);
    return d;
  }

  @Override
  public int getSize(
      Paint paint,
      CharSequence text,
      int start,
      int end,
      Paint.FontMetricsInt fm) {
    if (fm != null) {
      Paint.FontMetrics paintFm = paint.getFontMetrics();
      float defaultHeight = paintFm.descent - paintFm.ascent;
      float defaultCenter = paintFm.ascent + defaultHeight / 2;
      // Overrides the line metrics so the line is exactly size tall, centred where the paint's own
      // text would be. For example, ascent -30, descent 10 and size 40 give a centre of -10, so
      // ascent becomes -30 and descent 10.
      fm.ascent = (int) (defaultCenter - size / 2);
      fm.top = fm.ascent;
      fm.bottom = (int) (defaultCenter + size / 2);
      fm.descent = fm.bottom;
    }
    return (int) size;
  }

  @Override
  public void draw(
      Canvas canvas,
      CharSequence text,
      int start,
      int end,
      float x,
      int top,
      int y,
      int bottom,
      Paint paint) {
    Drawable d = getDrawable();
    Paint.FontMetrics fm = paint.getFontMetrics();
    float defaultHeight = fm.descent - fm.ascent;
    // y is the baseline. Baseline plus descent minus half the text height is the text's centre,
    // and the emoji's top sits size/2 above it.
    float textCenter = y + fm.descent - defaultHeight / 2;
    float translationY = textCenter - size / 2;

    canvas.save();
    canvas.translate(x, translationY);
    d.draw(canvas);
    canvas.restore();
  }
}
