/*
 * Turns touches on a microphone image into calls on the RecordView it has been given. A press
 * enlarges the button to 1.3x and starts recording, moves are passed on for lock and cancel
 * handling, and a release or cancel restores the scale and ends the press.
 */
package com.alsaria.atistore.chat_helpers.voiceRecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The microphone button: pressing, sliding and releasing it drive the RecordView it is given.
 */
public class RecordButton extends AppCompatImageView {
    private RecordView recordView;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without setRecordView the button behaves as a plain image view.
        if (recordView == null)
            return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(1.3f);
                setScaleY(1.3f);
                recordView.onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                recordView.onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
            // A system-cancelled gesture is treated like a release, so the recording goes through
            // onActionUp rather than being cancelled.
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1f);
                setScaleY(1f);
                recordView.onActionUp();
                break;
        }
        // Returning true for ACTION_DOWN is what makes the later MOVE and UP events of the gesture
        // arrive here.
        return true;
    }
}
