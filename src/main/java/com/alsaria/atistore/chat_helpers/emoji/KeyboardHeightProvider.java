/*
 * Reports soft-keyboard height changes for an activity. The constructor sets up the popup to
 * resize with the keyboard and listens for the popup's layouts. start shows it over the activity's
 * content view, after which each layout computes the height and passes it, with the current
 * orientation, to the observer. close drops the observer before dismissing, so no report follows
 * it.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard with an empty, zero-width popup window that is resized by the
 * keyboard: the keyboard height is the screen height below the popup's visible frame.
 */
public class KeyboardHeightProvider extends PopupWindow {
    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        popupView = new View(activity);
        setContentView(popupView);
        // ADJUST_RESIZE shrinks the popup's window above the keyboard, which is the frame
        // handleOnGlobalLayout measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // INPUT_METHOD_NEEDED lets the popup interact with the input method, so the keyboard
        // affects its window.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width with full height keeps the popup from covering or taking touches over any
        // content.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
        parentView = activity.findViewById(android.R.id.content);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnGlobalLayout();
            }
        });
    }

    /**
     * Shows the popup. Call it once the activity's views are attached to their window.
     */
    public void start() {
        // Does nothing before the content view has a window token or while already showing, so a
        // call made too early must be repeated later.
        if (!isShowing() && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        observer = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // Example: screen height 2000 with visible bottom 1200 gives 800; with the keyboard closed
        // the bottom reaches the screen height and the result is 0.
        int keyboardHeight = screenSize.y - rect.bottom;
        // The observer is null before it is set and after close.
        if (observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight,
                    activity.getResources().getConfiguration().orientation);
        }
    }
}
