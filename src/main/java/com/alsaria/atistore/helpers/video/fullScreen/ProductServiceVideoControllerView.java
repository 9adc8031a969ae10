package com.alsaria.atistore.helpers.video.fullScreen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.alsaria.atistore.R;
import com.alsaria.atistore.databinding.ActivityMediaControllerBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The controls laid over a playing video (layout activity_media_controller): exit and title on
 * top, a "more" menu with save-to-gallery, play/pause, seek bar, times and full screen below.
 * While they are shown, a vertical drag over them changes the screen brightness (left half) or the
 * music volume (right half), a horizontal drag seeks, and a tap hides them; they also hide after
 * HIDE_DELAY_MS without a touch.
 */
public class ProductServiceVideoControllerView extends FrameLayout implements VideoGestureListener {
    private static final long HIDE_DELAY_MS = 3000;
    private static final int SEEK_STEP_MS = 500;
    private static final int SEEK_MAX = 1000;
    private static final int LEFT_HALF = 0;

    public interface MediaPlayerControlListener {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean isComplete();

        int getBufferPercentage();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();
    }

    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private String title = "";
        private SurfaceView surfaceView;
        private boolean canControlBrightness = true;
        private boolean canControlVolume = true;
        private boolean canSeekVideo = true;
        private int exitIcon, pauseIcon, playIcon, shrinkIcon, stretchIcon, moreIcon;
        private String saveToGalleryPath;
        private String overView = "";

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withVideoTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withVideoSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder canControlBrightness(boolean canControlBrightness) {
            this.canControlBrightness = canControlBrightness;
            return this;
        }

        public Builder canControlVolume(boolean canControlVolume) {
            this.canControlVolume = canControlVolume;
            return this;
        }

        public Builder canSeekVideo(boolean canSeekVideo) {
            this.canSeekVideo = canSeekVideo;
            return this;
        }

        public Builder exitIcon(int exitIcon) {
            this.exitIcon = exitIcon;
            return this;
        }

        public Builder pauseIcon(int pauseIcon) {
            this.pauseIcon = pauseIcon;
            return this;
        }

        public Builder playIcon(int playIcon) {
            this.playIcon = playIcon;
            return this;
        }

        public Builder shrinkIcon(int shrinkIcon) {
            this.shrinkIcon = shrinkIcon;
            return this;
        }

        public Builder stretchIcon(int stretchIcon) {
            this.stretchIcon = stretchIcon;
            return this;
        }

        public Builder moreIcon(int moreIcon) {
            this.moreIcon = moreIcon;
            return this;
        }

        /**
         * The file that "save to gallery" copies; without it the "more" menu is hidden.
         */
        public Builder saveToGallery(String path) {
            this.saveToGalleryPath = path;
            return this;
        }

        /**
         * A text shown over the video; empty hides it.
         */
        public Builder withOverView(String overView) {
            this.overView = overView;
            return this;
        }

        /**
         * Adds the controls, hidden, over anchorView.
         */
        public ProductServiceVideoControllerView build(FrameLayout anchorView) {
            ProductServiceVideoControllerView controller = new ProductServiceVideoControllerView(this);
            anchorView.addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return controller;
        }
    }

    private final Builder options;
    private final MediaPlayerControlListener player;
    private final ActivityMediaControllerBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final AudioManager audioManager;
    private boolean dragging;
    // The direction a drag on the video took first: 0 none yet, 1 vertical, 2 horizontal.
    private int scrollDirection;
    private float volumeLevel;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            updatePausePlay();
            if (!dragging && isShowing())
                handler.postDelayed(this, 1000 - (position % 1000));
        }
    };

    private final Runnable hideCenterRunnable = new Runnable() {
        @Override
        public void run() {
            binding.layoutCenter.setVisibility(GONE);
        }
    };

    private ProductServiceVideoControllerView(Builder builder) {
        super(builder.activity);
        options = builder;
        player = builder.listener;
        audioManager = (AudioManager) builder.activity.getSystemService(Context.AUDIO_SERVICE);
        binding = ActivityMediaControllerBinding.inflate(LayoutInflater.from(builder.activity), this, true);

        binding.topTitle.setText(builder.title);
        binding.topBack.setImageResource(builder.exitIcon);
        binding.topBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.exit();
            }
        });

        binding.share.setVisibility(GONE);
        binding.shareIcon.setVisibility(GONE);
        binding.shareTitle.setVisibility(GONE);
        binding.moreOption.setVisibility(GONE);
        setSaveToGalleryVisible(false);
        if (builder.saveToGalleryPath == null) {
            binding.more.setVisibility(GONE);
        } else {
            binding.more.setImageResource(builder.moreIcon);
            if (TextUtils.isEmpty(binding.saveToGalleryTitle.getText()))
                binding.saveToGalleryTitle.setText(R.string.video_controller_save_to_gallery);
            binding.more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSaveToGalleryVisible(binding.moreOption.getVisibility() != VISIBLE);
                    scheduleHide();
                }
            });
            OnClickListener save = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSaveToGalleryVisible(false);
                    saveToGallery(options.saveToGalleryPath);
                }
            };
            binding.saveToGallery.setOnClickListener(save);
            binding.saveToGalleryIcon.setOnClickListener(save);
            binding.saveToGalleryTitle.setOnClickListener(save);
        }

        binding.overview.setText(builder.overView);
        binding.overviewLayout.setVisibility(TextUtils.isEmpty(builder.overView) ? GONE : VISIBLE);
        binding.overview.setVisibility(TextUtils.isEmpty(builder.overView) ? GONE : VISIBLE);
        binding.layoutCenter.setVisibility(GONE);
        binding.progressCenter.setMax(100);

        binding.bottomPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying())
                    player.pause();
                else
                    player.start();
                updatePausePlay();
                scheduleHide();
            }
        });
        binding.bottomFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.toggleFullScreen();
                updateFullScreen();
                scheduleHide();
            }
        });

        binding.bottomSeekbar.setMax(SEEK_MAX);
        binding.bottomSeekbar.setEnabled(builder.canSeekVideo);
        binding.bottomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser)
                    return;
                int position = (int) ((long) player.getDuration() * progress / SEEK_MAX);
                player.seekTo(position);
                binding.bottomTimeCurrent.setText(ProductVideoPlayerActivity.convertMillieToHMmSs(position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                handler.removeCallbacks(hideRunnable);
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                handler.post(progressRunnable);
                scheduleHide();
            }
        });

        gestureDetector = new GestureDetector(builder.activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollDirection = 0;
                volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onSingleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scrollDirection == 0)
                    scrollDirection = Math.abs(distanceY) > Math.abs(distanceX) ? 1 : 2;
                if (scrollDirection == 1) {
                    View surface = options.surfaceView != null ? options.surfaceView : ProductServiceVideoControllerView.this;
                    float height = surface.getHeight() > 0 ? surface.getHeight() : getHeight();
                    if (height > 0)
                        onVerticalScroll(distanceY / height, e1 != null && e1.getX() < getWidth() * 0.5f ? LEFT_HALF : 1);
                } else if (distanceX != 0) {
                    onHorizontalScroll(distanceX < 0);
                }
                return true;
            }
        });

        setVisibility(GONE);
    }

    public void toggleControllerView() {
        if (isShowing())
            hide();
        else
            show();
    }

    private boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private void show() {
        setVisibility(VISIBLE);
        updatePausePlay();
        updateFullScreen();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        scheduleHide();
    }

    private void hide() {
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        setSaveToGalleryVisible(false);
        binding.layoutCenter.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    private void setSaveToGalleryVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        binding.moreOption.setVisibility(visibility);
        binding.saveToGallery.setVisibility(visibility);
        binding.saveToGalleryIcon.setVisibility(visibility);
        binding.saveToGalleryTitle.setVisibility(visibility);
    }

    /**
     * Shows the position (the end once playback completed) and returns it.
     */
    private int setProgress() {
        int duration = player.getDuration();
        int position = player.isComplete() ? duration : player.getCurrentPosition();
        if (duration > 0)
            binding.bottomSeekbar.setProgress((int) ((long) SEEK_MAX * position / duration));
        binding.bottomSeekbar.setSecondaryProgress(player.getBufferPercentage() * SEEK_MAX / 100);
        binding.bottomTime.setText(ProductVideoPlayerActivity.convertMillieToHMmSs(duration));
        binding.bottomTimeCurrent.setText(ProductVideoPlayerActivity.convertMillieToHMmSs(position));
        return position;
    }

    private void updatePausePlay() {
        binding.bottomPause.setImageResource(player.isPlaying() ? options.pauseIcon : options.playIcon);
    }

    private void updateFullScreen() {
        binding.bottomFullscreen.setImageResource(player.isFullScreen() ? options.shrinkIcon : options.stretchIcon);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            handler.removeCallbacks(hideRunnable);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            handler.postDelayed(hideCenterRunnable, 1000);
            if (isShowing())
                scheduleHide();
        }
        return true;
    }

    /**
     * percent is the part of the video's height dragged (positive upward); dotfive is LEFT_HALF
     * when the drag began left of the middle (brightness), otherwise volume.
     */
    @Override
    public void onVerticalScroll(float percent, int dotfive) {
        handler.removeCallbacks(hideCenterRunnable);
        if (dotfive == LEFT_HALF) {
            if (!options.canControlBrightness)
                return;
            WindowManager.LayoutParams attributes = options.activity.getWindow().getAttributes();
            float brightness = attributes.screenBrightness;
            if (brightness < 0)
                brightness = Settings.System.getInt(options.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
            brightness = Math.max(0.01f, Math.min(1f, brightness + percent));
            attributes.screenBrightness = brightness;
            options.activity.getWindow().setAttributes(attributes);
            showCenter(R.drawable.video_controller_brightness, (int) (brightness * 100));
        } else {
            if (!options.canControlVolume)
                return;
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeLevel = Math.max(0, Math.min(max, volumeLevel + percent * max));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volumeLevel), 0);
            showCenter(R.drawable.video_controller_volume, max > 0 ? (int) (volumeLevel * 100 / max) : 0);
        }
    }

    /**
     * Seeks SEEK_STEP_MS forward (increase) or back.
     */
    @Override
    public void onHorizontalScroll(boolean increase) {
        if (!options.canSeekVideo)
            return;
        int position = player.getCurrentPosition() + (increase ? SEEK_STEP_MS : -SEEK_STEP_MS);
        player.seekTo(Math.max(0, Math.min(player.getDuration(), position)));
        setProgress();
    }

    @Override
    public void onSingleTap() {
        toggleControllerView();
    }

    private void showCenter(int icon, int percent) {
        binding.imageCenterBg.setImageResource(icon);
        binding.progressCenter.setProgress(percent);
        binding.layoutCenter.setVisibility(VISIBLE);
    }

    /**
     * Copies the file into the public Movies/<app name> folder (through MediaStore from Android
     * 10) off the main thread, then shows a toast with the result.
     */
    private void saveToGallery(final String path) {
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    copyToMovies(context, new File(path));
                    saved = true;
                } catch (IOException | RuntimeException e) {
                    Log.d("VideoController", "saveToGallery: " + e);
                }
                final int message = saved ? R.string.toast_successful : R.string.toast_errorInOperation;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static void copyToMovies(Context context, File file) throws IOException {
        String folder = context.getString(R.string.app_name);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null)
            mimeType = "video/mp4";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + folder);
            Uri uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            if (uri == null)
                throw new IOException("MediaStore refused " + file.getName());
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null)
                    throw new IOException("no stream for " + uri);
                copy(file, out);
            } catch (IOException | RuntimeException e) {
                resolver.delete(uri, null, null);
                throw e;
            }
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), folder);
            dir.mkdirs();
            File target = new File(dir, file.getName());
            try (OutputStream out = new FileOutputStream(target)) {
                copy(file, out);
            } catch (IOException | RuntimeException e) {
                target.delete();
                throw e;
            }
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
        }
    }

    private static void copy(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        }
    }
}
