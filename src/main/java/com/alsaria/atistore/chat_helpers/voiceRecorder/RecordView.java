/*
 * Shows the recording bar and keeps the gesture state (recording, locked, the start time and the
 * start point) that the RecordButton's touch events update. A press starts the timer, the blinking
 * mic, the shimmer and the start sound. Moves either lock the recording after a 70 dp upward
 * slide, or cancel it once the sideways slide passes the cancel distance, or otherwise drag the
 * hint along with the finger. A release reports onFinish or onLessThanSecond unless the recording
 * is locked. Every way out goes through resetViews, which puts the bar back in its pressed-state
 * layout.
 */
package com.alsaria.atistore.chat_helpers.voiceRecorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alsaria.atistore.databinding.RecordViewLayoutBinding;

/**
 * The bar shown while a voice message is recorded: a blinking mic, a running timer and a "slide to
 * cancel" hint. Its RecordButton drives it: pressing starts, releasing finishes, sliding toward
 * the hint cancels, and sliding up locks (recording goes on after release, and a cancel text
 * appears). Results go to the OnRecordListener.
 */
public class RecordView extends FrameLayout {
    /**
     * Releases sooner than this count as too short, unless lessThanSecondAllowed is set.
     */
    private static final long MIN_RECORD_MS = 1000;
    /**
     * Upward slide needed to lock, in dp; for example 140 px at density 2.
     */
    private static final int LOCK_DISTANCE_DP = 70;
    private final RecordViewLayoutBinding binding;
    private OnRecordListener onRecordListener;
    /**
     * Kept in dp and multiplied by the screen density in onActionMove.
     */
    private float cancelBounds;
    private boolean lessThanSecondAllowed;
    /**
     * Raw resource ids; 0 means no sound for that event.
     */
    private int startSound, finishSound, errorSound;
    /**
     * recording runs from press to release or cancel. Once locked is set, onActionMove and
     * onActionUp ignore events, so a locked recording ends only through cancel or through this
     * view being hidden.
     */
    private boolean recording, locked;
    /**
     * Read from elapsedRealtime and also passed to the timer's setBase, so the shown time and
     * recordTime count from the same instant.
     */
    private long startTime;
    /**
     * Raw screen coordinates are used, so the button's own scaling or position does not shift the
     * measured slide.
     */
    private float startX, startY;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = RecordViewLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.basketImg.setVisibility(GONE);
        binding.cancelRecording.setVisibility(GONE);
        // Text set in the layout is kept; the platform "Cancel" string fills in only when that
        // text is empty.
        if (TextUtils.isEmpty(binding.cancelRecording.getText()))
            binding.cancelRecording.setText(android.R.string.cancel);
        binding.cancelRecording.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * The finger cancels once it has slid toward the hint across half of this view's width, less
     * cancelBounds dp.
     */
    public void setCancelBounds(float cancelBounds) {
        this.cancelBounds = cancelBounds;
    }

    public void setSmallMicColor(int color) {
        binding.glowingMic.setColorFilter(color);
    }

    public void setCounterTimeColor(int color) {
        binding.counterTv.setTextColor(color);
    }

    public void setLessThanSecondAllowed(boolean lessThanSecondAllowed) {
        this.lessThanSecondAllowed = lessThanSecondAllowed;
    }

    public void setSlideToCancelText(String text) {
        binding.slideToCancel.setText(text);
    }

    /**
     * Raw sound resources played on start, on finish, and on cancel or a too-short recording; 0
     * plays nothing.
     */
    public void setCustomSounds(int startSound, int finishSound, int errorSound) {
        this.startSound = startSound;
        this.finishSound = finishSound;
        this.errorSound = errorSound;
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    /**
     * Every press clears locked and starts a fresh recording and timer.
     */
    void onActionDown(MotionEvent event) {
        recording = true;
        locked = false;
        startTime = SystemClock.elapsedRealtime();
        startX = event.getRawX();
        startY = event.getRawY();
        showHint(true);
        binding.counterTv.setBase(startTime);
        binding.counterTv.start();
        // The blink fades the mic out over 500 ms and back in, repeating until resetViews clears
        // it.
        AlphaAnimation blink = new AlphaAnimation(1f, 0f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        binding.glowingMic.startAnimation(blink);
        binding.shimmerLayout.startShimmerAnimation();
        playSound(startSound);
        if (onRecordListener != null)
            onRecordListener.onStart();
    }

    /**
     * Moves that arrive after a cancel or a lock are ignored, because recording or locked already
     * rules them out.
     */
    void onActionMove(MotionEvent event) {
        if (!recording || locked)
            return;
        float density = getResources().getDisplayMetrics().density;
        // The lock test comes before the cancel test, so a slide that goes far enough both up and
        // sideways locks rather than cancels.
        if (startY - event.getRawY() > LOCK_DISTANCE_DP * density) {
            locked = true;
            showHint(false);
            if (onRecordListener != null)
                onRecordListener.onLock();
            return;
        }
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // The slide is measured toward the start side: leftward in LTR and rightward in RTL.
        // Movement the other way counts as 0.
        float slid = Math.max(0, rtl ? event.getRawX() - startX : startX - event.getRawX());
        // The width check skips cancelling before layout. Example: width 400 px, cancelBounds 8
        // and density 2 give a limit of 200 - 16 = 184 px.
        if (getWidth() > 0 && slid > getWidth() / 2f - cancelBounds * density) {
            cancel();
            return;
        }
        // The hint moves with the finger toward the start side.
        float shift = rtl ? slid : -slid;
        binding.slideToCancel.setTranslationX(shift);
        binding.arrow.setTranslationX(shift);
        binding.shimmerLayout.setTranslationX(shift);
    }

    /**
     * A release while locked is ignored and the recording goes on. onFinish is never reported for
     * a locked recording by this view.
     */
    void onActionUp() {
        if (!recording || locked)
            return;
        recording = false;
        // Example: a 800 ms release with short recordings not allowed plays errorSound and calls
        // onLessThanSecond. With them allowed, it calls onFinish(800).
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        // The views are reset before the listener is told, so the listener sees the bar in its
        // reset state.
        resetViews();
        if (recordTime < MIN_RECORD_MS && !lessThanSecondAllowed) {
            playSound(errorSound);
            if (onRecordListener != null)
                onRecordListener.onLessThanSecond();
        } else {
            playSound(finishSound);
            if (onRecordListener != null)
                onRecordListener.onFinish(recordTime);
        }
    }

    /**
     * Reached both from a slide past the cancel distance and from a tap on the cancel text shown
     * while locked.
     */
    private void cancel() {
        recording = false;
        locked = false;
        resetViews();
        playSound(errorSound);
        if (onRecordListener != null)
            onRecordListener.onCancel();
    }

    /**
     * Hidden while locked or finished, the recording is over for this view (the owner sends or
     * drops it), so the timer and animations stop.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // binding is null if this runs before the constructor has assigned it. Only this view's
        // own visibility counts, and no listener is called here.
        if (binding != null && changedView == this && visibility != VISIBLE) {
            recording = false;
            locked = false;
            resetViews();
        }
    }

    /**
     * true shows the slide hint and hides the cancel text, and false does the reverse; the two are
     * never visible together.
     */
    private void showHint(boolean slideToCancel) {
        int hint = slideToCancel ? VISIBLE : GONE;
        binding.slideToCancel.setVisibility(hint);
        binding.arrow.setVisibility(hint);
        binding.shimmerLayout.setVisibility(hint);
        binding.cancelRecording.setVisibility(slideToCancel ? GONE : VISIBLE);
    }

    /**
     * The final showHint(true) hides the cancel text again, so the next press starts from the
     * unlocked layout.
     */
    private void resetViews() {
        binding.counterTv.stop();
        binding.glowingMic.clearAnimation();
        binding.shimmerLayout.stopShimmerAnimation();
        binding.slideToCancel.setTranslationX(0);
        binding.arrow.setTranslationX(0);
        binding.shimmerLayout.setTranslationX(0);
        showHint(true);
    }

    /**
     * Each sound gets its own MediaPlayer, released once playback completes.
     */
    private void playSound(int soundRes) {
        if (soundRes == 0)
            return;
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), soundRes);
            // MediaPlayer.create returns null when the player cannot be created.
            if (player == null)
                return;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (RuntimeException e) {
            // A sound that cannot play must not stop the recording.
        }
    }
}
