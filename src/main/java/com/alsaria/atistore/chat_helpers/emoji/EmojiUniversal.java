/*
 * A LinearLayout that hosts an EmojiView picker, sized to the soft keyboard's height, and switches
 * between that panel and the soft keyboard for one EmojiEditText. init(EmojiEditText, Activity)
 * must run before show, toggle, dismiss, onClick or onFocusChange, because they use the
 * editInterface, editText and context it sets. Emoji taps go through clickListener into the edit
 * interface and the recent list, and backspace deletes through the same interface. Each show,
 * toggle, dismiss and focus path reports the resulting keyboard state to editInterface and to the
 * optional OnKeyboardVisibilityListener. The static ChatContentFragment.firstLoad flag, shared
 * with that fragment, decides how the first focus gain is handled.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiBackspaceClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiLongClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnKeyboardVisibilityListener;
import com.alsaria.atistore.ui.Chat.ChatContentFragment;

public class EmojiUniversal extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener{

    private EditText editText;
    /**
     * Height in pixels forced on the panel by onMeasure. It starts at 500 until
     * init(EmojiEditText, Activity) or setKeyboardHeight replaces it.
     */
    private int keyboardHeight = 500;
    /**
     * Set only by init(EmojiEditText, Activity), and used for every InputMethodManager lookup and
     * for the action bar height.
     */
    private Activity context;
    private VariantEmoji variantEmoji;
    private RecentEmoji recentEmoji;
    private EmojiEditTextInterface editInterface;
    private OnEmojiClickListener onEmojiClickListener;
    private OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;
    private OnEmojiPopupShownListener onEmojiPopupShownListener;
    private OnEmojiPopupDismissListener onEmojiPopupDismissListener;
    private OnKeyboardVisibilityListener onKeyboardVisibilityListener;

    public EmojiUniversal(Context context) {
        super(context);
        init(null, 0);
    }

    public EmojiUniversal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EmojiUniversal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiUniversal(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs, defStyle);
    }

    /**
     * The styled attributes are obtained and recycled without any value being read. This creates
     * the variant and recent managers and builds the EmojiView with this class's click listeners
     * as its only child.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.EmojiUniversal, defStyle, 0);

        a.recycle();

        variantEmoji = new VariantEmojiManager(getContext());
        recentEmoji = new RecentEmojiManager(getContext());

        EmojiView emojiView = new EmojiView(getContext(), clickListener, longClickListener,
                recentEmoji, variantEmoji);

        // Deletes through editInterface first, then notifies the external listener. editInterface
        // stays null until init(EmojiEditText, Activity) or setEditInterface runs, so it must be
        // set before any backspace.
        emojiView.setOnEmojiBackspaceClickListener(new OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(View v) {
                editInterface.backspace();
                if (onEmojiBackspaceClickListener != null) {
                    onEmojiBackspaceClickListener.onEmojiBackspaceClick(v);
                }
            }
        });

        addView(emojiView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but the height is always exactly keyboardHeight,
        // whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(keyboardHeight, MeasureSpec.EXACTLY));
    }

    public void init(EmojiEditText emojiEditText, Activity activity) {
        editInterface = emojiEditText;
        editText = emojiEditText;
        context = activity;

        // Change size of emoji popup
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // context must already be assigned above, or getActionBarHeight returns 0. Example: 1920
        // px of screen height and a 168 px action bar give 960 - 168 = 792.
        keyboardHeight = (int) ((displayMetrics.heightPixels / 2) - getActionBarHeight());
        // Needed so onMeasure runs again with the new keyboardHeight.
        requestLayout();

        // Taps and focus gains on the edit field now reach onClick and onFocusChange, which bring
        // the soft keyboard back.
        editText.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);
    }

    public void setEditInterface(EmojiEditTextInterface emojiEditText) {
        editInterface = emojiEditText;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    /**
     * Inserts the emoji, records it as recent and refreshes the tapped image, then forwards to the
     * external listener.
     */
    final OnEmojiClickListener clickListener = new OnEmojiClickListener() {
        @Override
        public void onEmojiClick(EmojiImageView emojiImageView, Emoji emoji) {
            editInterface.input(emoji);
            recentEmoji.addEmoji(emoji);
            emojiImageView.updateEmoji(emoji);
            if (onEmojiClickListener != null) {
                onEmojiClickListener.onEmojiClick(emojiImageView, emoji);
            }
        }
    };

    final OnEmojiLongClickListener longClickListener = new OnEmojiLongClickListener() {
        @Override
        public void onEmojiLongClick(final EmojiImageView emojiImageView, final Emoji emoji) {
            // Do nothing
        }
    };

    /**
     * Returns silently when the activity is null or nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

        ViewGroup rootView = (ViewGroup) currentFocus.getRootView();
        int previousFocusability = rootView.getDescendantFocusability();
        // Blocking descendant focus while clearing stops the root from passing focus straight to
        // another child. The previous mode is restored afterward.
        rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        currentFocus.clearFocus();
        rootView.setDescendantFocusability(previousFocusability);
    }

    /**
     * If the panel or any ancestor is not visible, this calls showInToggle(true), which opens the
     * panel and hides the keyboard. Otherwise it calls showInToggle(false), which returns to the
     * keyboard.
     */
    public void toggle() {
        showInToggle(!isShown());
    }

    /**
     * Recents and variants are persisted first. GONE then frees the panel's layout space, unlike
     * the INVISIBLE used by show.
     */
    public void dismiss() {
        recentEmoji.persist();
        variantEmoji.persist();

        setVisibility(View.GONE);
        editInterface.setKeyboardVisibility(false);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);

        if(onKeyboardVisibilityListener != null) {
            onKeyboardVisibilityListener.setKeyboardVisibility(false);
        }
    }

    public void setOnEmojiBackspaceClickListener(OnEmojiBackspaceClickListener onEmojiBackspaceClickListener) {
        this.onEmojiBackspaceClickListener = onEmojiBackspaceClickListener;
    }

    public void setOnEmojiPopupShownListener(OnEmojiPopupShownListener onEmojiPopupShownListener) {
        this.onEmojiPopupShownListener = onEmojiPopupShownListener;
    }

    public void setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener onEmojiPopupDismissListener) {
        this.onEmojiPopupDismissListener = onEmojiPopupDismissListener;
    }

    public void setOnKeyboardVisibilityListener(OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        this.onKeyboardVisibilityListener = onKeyboardVisibilityListener;
    }

    /**
     * A tap on the edit field requests the keyboard, reports it visible, then calls show(false),
     * which hides the panel but keeps its space.
     */
    public void onClick(View view) {
        // Open soft keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        editInterface.setKeyboardVisibility(true);
        if(onKeyboardVisibilityListener != null)
        {
            onKeyboardVisibilityListener.setKeyboardVisibility(true);
        }
        show(false);
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * Does not request layout, so the new height applies only at the next measure pass.
     */
    public void setKeyboardHeight(int height) {
        keyboardHeight = height;
    }

    /**
     * Only focus gains act; losing focus does nothing. The first gain while firstLoad is true
     * clears the flag and hides both the panel and the keyboard. Every later gain behaves like
     * onClick.
     */
    public void onFocusChange(View view, boolean b) {
        if(b && ChatContentFragment.firstLoad) {
            ChatContentFragment.firstLoad = false;
            setVisibility(View.GONE);
            editInterface.setKeyboardVisibility(false);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            if(onKeyboardVisibilityListener != null) {
                onKeyboardVisibilityListener.setKeyboardVisibility(false);
            }
        }

        else if(b && !ChatContentFragment.firstLoad) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            editInterface.setKeyboardVisibility(true);
            if(onKeyboardVisibilityListener != null)
            {
                onKeyboardVisibilityListener.setKeyboardVisibility(true);
            }
            show(false);
        }

    }

    /**
     * Returns 0 before init sets context, or when the theme has no actionBarSize. Otherwise it
     * converts the theme dimension to pixels with this view's display metrics.
     */
    private int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Both branches first report the keyboard as visible. With true, the shown listener fires, and
     * after 200 ms the keyboard is hidden and the panel made VISIBLE. With false, the panel turns
     * INVISIBLE at once, the keyboard is requested and the dismiss listener fires.
     */
    public void show(final boolean wasKeyboardOpen) {
        editInterface.setKeyboardVisibility(true);
        if(onKeyboardVisibilityListener != null) {
            onKeyboardVisibilityListener.setKeyboardVisibility(true);
        }
        if (wasKeyboardOpen) {
            if (onEmojiPopupShownListener != null) {
                onEmojiPopupShownListener.onEmojiPopupShown();
            }
            // A Handler built with no arguments posts to the calling thread's Looper, so
            // show(true) must be called on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            setVisibility(View.INVISIBLE);
            // Open soft keyboard
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

            if (onEmojiPopupDismissListener != null) {
                onEmojiPopupDismissListener.onEmojiPopupDismiss();
            }
        }
    }

    private void showInToggle(final boolean wasKeyboardOpen) {
        editInterface.setKeyboardVisibility(true);
        if(onKeyboardVisibilityListener != null) {
            onKeyboardVisibilityListener.setKeyboardVisibility(true);
        }

        // Unlike show, this branch hides the keyboard at once and delays only the panel's
        // visibility.
        if (wasKeyboardOpen) {
            if (onEmojiPopupShownListener != null) {
                onEmojiPopupShownListener.onEmojiPopupShown();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                }
            }, 200);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } else {
            // The input method shows input for the focused view. If the field lacked focus, this
            // also fires onFocusChange, which may call show(false) before the code below runs.
            editText.requestFocus();
            // Open soft keyboard
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

            if (onEmojiPopupDismissListener != null) {
                onEmojiPopupDismissListener.onEmojiPopupDismiss();
            }
            // The panel is hidden only after the delay, so it keeps its space while the keyboard
            // opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.INVISIBLE);
                }
            }, 200);
        }
    }

}
