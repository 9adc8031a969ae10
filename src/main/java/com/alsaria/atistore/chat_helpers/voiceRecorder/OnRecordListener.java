package com.alsaria.atistore.chat_helpers.voiceRecorder;

/**
 * What a RecordView reports while its RecordButton is held.
 */
public interface OnRecordListener {
    /**
     * The button was pressed.
     */
    void onStart();

    /**
     * The finger slid to cancel, or cancel was tapped while locked.
     */
    void onCancel();

    /**
     * The button was released after recordTime ms (at least a second, unless allowed).
     */
    void onFinish(long recordTime);

    /**
     * The button was released within a second and short recordings are not allowed.
     */
    void onLessThanSecond();

    /**
     * The finger slid up: recording goes on after the button is released.
     */
    void onLock();
}
