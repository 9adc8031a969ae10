/*
 * Shows a product video with a preview and on-demand download. On creation it looks in an
 * app-specific Video folder for a local copy named by the "videoName" extra. If the copy exists,
 * it shows the frame at 1000 microseconds and a play button. Otherwise a background thread reads
 * the "VideoURL" extra's content length and duration and posts the size, duration and preview
 * frame to the UI thread. The download button runs DownloadVideoFromUrl to fill that local file,
 * and the play button calls init to build the surface, player and controller before playVideo
 * plays the local file. The activity itself answers the controller's playback and fullscreen calls
 * by delegating to whichever MediaPlayer is current.
 */
package com.alsaria.atistore.helpers.video.fullScreen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Registered as its own surface, completion and size-change listener and as the controller's
 * control listener, so one object holds both the playback state and the views it drives.
 */
public class ProductVideoPlayerActivity extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, ProductServiceVideoControllerView.MediaPlayerControlListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener {
    ProductServiceVideoControllerView controller;
    MediaPlayer mMediaPlayer;
    ResizeSurfaceView mVideoSurface;
    SurfaceHolder videoHolder;
    ProgressBar videoProgress;
    TextView downloadPercentageVideo;
    ImageView videoImage;
    ImageView videoDownload;
    ImageView play;
    /**
     * Local path used both as the download destination and as the only playback source; set once
     * in onCreate from the folder and the "videoName" extra.
     */
    File videoFile;
    TextView timeSize;

    private String filePathV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("mainVideoPlayerActivity", "onCreate");
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_product_service_video_player);

        videoProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
        downloadPercentageVideo = (TextView) findViewById(R.id.download_percentage);
        videoImage = (ImageView) findViewById(R.id.video_image);
        videoDownload = (ImageView) findViewById(R.id.download);
        play = (ImageView) findViewById(R.id.play);
        timeSize = (TextView) findViewById(R.id.time_size);

        try {

            // Created up front but started only when no local copy exists; network and metadata
            // work stay off the UI thread and view changes are posted back through runOnUiThread.
            final Thread thready = new Thread(new Runnable() {
                @Override
                public void run() {

                    double fileSize;
                    try {
                        URL url = new URL(getIntent().getExtras().getString("VideoURL"));
                        URLConnection urlConnection = url.openConnection();
                        urlConnection.connect();
                        // Integer division happens before widening to double, so whole kilobytes
                        // are kept; e.g. a content length of 5,242,880 gives 5120 KB, then 5.0 MB
                        // on the next line.
                        fileSize = (urlConnection.getContentLength() / 1024);
                        fileSize = fileSize / 1024; /////size in MB
                    } catch (Exception exception) {
                        Log.d("file size exception", String.valueOf(exception));
                        // Any failure to reach the URL closes the activity and hands the exception
                        // to SysLog; the return skips the metadata step.
                        finish();
                        SysLog(exception, null, false, true);
                        return;
                    }
                    try {
                        long timeMilli;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(getIntent().getExtras().getString("VideoURL"), new HashMap<String, String>());
                        // METADATA_KEY_DURATION is in milliseconds, the unit convertMillieToHMmSs
                        // expects.
                        timeMilli = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        retriever.release();
                        final String duration = convertMillieToHMmSs(timeMilli);
                        // A second retriever on the same URL takes the preview frame;
                        // getFrameAtTime takes microseconds, so 1000 is one millisecond in.
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(getIntent().getExtras().getString("VideoURL"), new HashMap<String, String>());
                        final Bitmap bmframe = mediaMetadataRetriever.getFrameAtTime(1000);
                        mediaMetadataRetriever.release();
                        // Copied into a final local so the UI Runnable below can capture it.
                        final double totalSize = fileSize;
                        ProductVideoPlayerActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // Pairs with the progressBarShow call made before this thread was
                                // started.
                                progressBarDissmiss();
                                timeSize.setVisibility(View.VISIBLE);
                                videoDownload.setVisibility(View.VISIBLE);
                                // Example: 125,000 ms and 5.0 MB give "02:05 / 5.00 MB"; the
                                // decimal separator follows the default locale.
                                timeSize.setText(duration + " / " + String.format("%.2f", totalSize) + " MB");
                                // Sizes the preview ImageView to the frame's aspect ratio within
                                // the current screen before the bitmap is set.
                                firstFrameSize(getDeviceWidth(ProductVideoPlayerActivity.this), getDeviceHeight(ProductVideoPlayerActivity.this), bmframe.getWidth(), bmframe.getHeight());
                                videoImage.setImageBitmap(bmframe);
                                timeSize.setContentDescription(getString(R.string.description_videoSize) + String.format("%.2f", totalSize) + getString(R.string.description_megabyte));
                            }
                        });

                    } catch (Exception exception) {
                        Log.d("file size exception", String.valueOf(exception));
                        finish();
                        SysLog(exception, null, false, true);
                    }
                }
            });

            File folder;
            // From Android 10 the folder sits under the app-specific external files directory;
            // earlier versions use the shared external storage root.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                folder = new File(getApplicationContext().getExternalFilesDir(null) + "/" + getResources().getString(R.string.app_name) + "/Video");
            } else {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/Video");
            }

            if (!folder.exists()) {
                folder.mkdirs();
            }

            videoFile = new File(folder, getIntent().getExtras().getString("videoName"));
            // A file already on disk is treated as a finished download: only play is offered, and
            // no size or duration lookup is made.
            if (videoFile.exists()) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoFile.getAbsolutePath());
                Bitmap bmFrame = mediaMetadataRetriever.getFrameAtTime(1000);
                mediaMetadataRetriever.release();
                firstFrameSize(getDeviceWidth(this), getDeviceHeight(this), bmFrame.getWidth(), bmFrame.getHeight());
                videoImage.setImageBitmap(bmFrame);
                play.setVisibility(View.VISIBLE);
                videoDownload.setVisibility(View.GONE);
                videoProgress.setVisibility(View.GONE);
                downloadPercentageVideo.setVisibility(View.GONE);
                timeSize.setVisibility(View.GONE);
            } else {
                // Remote case: only progressBarShow's indicator stays up, with all download
                // controls hidden until the background thread fills them in.
                progressBarShow();
                videoProgress.setVisibility(View.GONE);
                downloadPercentageVideo.setVisibility(View.GONE);
                timeSize.setVisibility(View.GONE);
                videoDownload.setVisibility(View.GONE);
                try {
                    thready.start();
                } catch (Exception exception) {
                }
            }

            videoDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadPercentageVideo.setVisibility(View.VISIBLE);
                    videoProgress.setVisibility(View.VISIBLE);
                    videoDownload.setVisibility(View.GONE);
                    // Checks the file again at click time, so a download starts only when no local
                    // copy exists; the views are passed in for the task to update.
                    if (videoFile.exists() == false) {
                        new DownloadVideoFromUrl(videoFile, videoProgress, downloadPercentageVideo, videoDownload, play).execute(getIntent().getExtras().getString("VideoURL"));
                    } else {
                        play.setVisibility(View.VISIBLE);
                        videoDownload.setVisibility(View.GONE);
                        videoProgress.setVisibility(View.GONE);
                        downloadPercentageVideo.setVisibility(View.GONE);
                    }
                }
            });

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the preview and its labels so the surface container that init reveals
                    // is not covered.
                    videoImage.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    timeSize.setVisibility(View.GONE);
                    init();
                    // playVideo runs here and again from surfaceCreated once init's holder
                    // callback fires; each call replaces the previous MediaPlayer through
                    // resetPlayer.
                    playVideo();
                }
            });

            // A 0–100 range matches the whole-number percentages that DownloadVideoFromUrl
            // publishes.
            Drawable drawable = getResources().getDrawable(R.drawable.circular);
            videoProgress.setProgress(0);
            videoProgress.setSecondaryProgress(100);
            videoProgress.setMax(100);
            videoProgress.setProgressDrawable(drawable);
        } catch (Exception exception) {
            Log.d("exception", String.valueOf(exception));
            finish();
            SysLog(exception, null, false, true);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, dropping leftover milliseconds and
     * whole days; e.g. 3,725,000 ms is 3725 s, so sec 5, min 2, hour 1 and "01:02:05", while
     * 125,000 ms has hour 0 and gives "02:05".
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long sec = seconds % 60;
        long minutes = seconds / 60;
        long min = minutes % 60;
        long hour = (minutes / 60) % 24;
        if (hour > 0)
            return String.format("%02d:%02d:%02d", hour, min, sec);
        else
            return String.format("%02d:%02d", min, sec);
    }

    /**
     * Must run before playVideo, which dereferences videoHolder and controller; it also sets
     * mContentView and mLoadingView, which onVideoSizeChanged and onPrepared use.
     */
    public void init() {

        mVideoSurface = (ResizeSurfaceView) findViewById(R.id.videoSurface);
        mContentView = findViewById(R.id.video_container);
        mLoadingView = findViewById(R.id.loading);

        videoHolder = mVideoSurface.getHolder();
        // Registering here makes surfaceCreated and surfaceDestroyed drive starting and releasing
        // the player.
        videoHolder.addCallback(this);
        FrameLayout frameLayout = findViewById(R.id.videoSurfaceContainer);
        videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        frameLayout.setVisibility(View.VISIBLE);

        // This first player gets only the size listener; playVideo resets it and builds the player
        // that actually plays.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // Built with this activity as both context and control listener and attached to the
        // surface container; saveToGallery receives the local file path.
        controller = new ProductServiceVideoControllerView.Builder(this, this)
                .withVideoTitle("")
                .withVideoSurfaceView(mVideoSurface)
                .canControlBrightness(true)
                .canControlVolume(true)
                .canSeekVideo(true)
                .exitIcon(R.drawable.ic_arrow_white_24dp)
                .pauseIcon(R.drawable.ic_pause)
                .playIcon(R.drawable.ic_play_arrow)
                .shrinkIcon(R.drawable.ic_fullscreen_exit_white_24dp)
                .stretchIcon(R.drawable.ic_fullscreen_white_24dp)
                .moreIcon(R.drawable.ic_more_vert_white_24dp)
                .saveToGallery(videoFile.getAbsolutePath())
                .withOverView("")
                .build((FrameLayout) findViewById(R.id.videoSurfaceContainer));

        // The loading view stays up until onPrepared hides it.
        mLoadingView.setVisibility(View.VISIBLE);

        mVideoSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed after the controller overlay is
                // toggled.
                controller.toggleControllerView();
                return false;
            }
        });
    }

    /**
     * Last reported video size; both stay zero until onVideoSizeChanged runs, which keeps
     * onConfigurationChanged from resizing earlier.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    private View mContentView;
    private View mLoadingView;
    /**
     * Set by onCompletion and cleared whenever playback starts; the controller reads it through
     * isComplete.
     */
    private boolean mIsComplete;

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Sizes are read back from the player rather than from the arguments; a zero in either
        // means the size is not known yet, so no resize happens.
        mVideoHeight = mp.getVideoHeight();
        mVideoWidth = mp.getVideoWidth();

        // Fits the surface inside mContentView's current bounds.
        if (mVideoHeight > 0 && mVideoWidth > 0)
            mVideoSurface.adjustSize(mContentView.getWidth(), mContentView.getHeight(),
                    mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs only once a video size is known; the surface's own current pixel size is passed as
        // the clip size, so it is refitted to its present aspect ratio for the new orientation.
        if (mVideoWidth > 0 && mVideoHeight > 0)
            mVideoSurface.adjustSize(getDeviceWidth(this), getDeviceHeight(this), mVideoSurface.getWidth(), mVideoSurface.getHeight());
    }

    /**
     * Nulling the field makes a second call do nothing and makes the control getters fall back to
     * their defaults.
     */
    private void resetPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Pixel width of the default display in its current orientation, so the value follows
     * rotation.
     */
    public static int getDeviceWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * setDisplay needs a live surface, so playback is started again each time one is created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        playVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        resetPlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mLoadingView.setVisibility(View.GONE);
        mVideoSurface.setVisibility(View.VISIBLE);
        mMediaPlayer.start();
        mIsComplete = false;
    }

    /**
     * This and the following getters return neutral values while no player exists, e.g. after
     * resetPlayer.
     */
    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    @Override
    public int getDuration() {

        if (mMediaPlayer != null)
            return mMediaPlayer.getDuration();
        else
            return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();
        else
            return false;
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0; playback reads a local file, not a stream.
        return 0;
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(position);
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mIsComplete = false;
        }
    }

    @Override
    public boolean isFullScreen() {
        // Fullscreen is inferred only from the requested orientation, so landscape reached by
        // sensor rotation without a request reports false.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void toggleFullScreen() {
        // Each call flips the requested orientation, which flips what isFullScreen returns next.
        if (isFullScreen())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void exit() {
        // Releases the player before the activity closes.
        resetPlayer();
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mIsComplete = true;
    }

    /**
     * Recreates the player on every call, binds it to videoHolder and prepares it synchronously
     * from the local file, so the UI thread waits until preparation ends; listeners are attached
     * after prepare returns, and any exception is only logged.
     */
    private void playVideo() {

        try {
            resetPlayer();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(videoFile.getAbsolutePath());
            mMediaPlayer.setDisplay(videoHolder);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(ProductVideoPlayerActivity.this);
            mMediaPlayer.setOnCompletionListener(ProductVideoPlayerActivity.this);
            mMediaPlayer.setOnVideoSizeChangedListener(ProductVideoPlayerActivity.this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Toggles the controller overlay each time playback is set up.
            controller.toggleControllerView();
        } catch (Exception exception) {
            Log.d("exception2", String.valueOf(exception));
        }
    }

    /**
     * Applies the same fitting rules as ResizeSurfaceView.adjustSize to the preview ImageView's
     * layout params. Portrait branches fit against the width and height passed in, while landscape
     * branches read the display metrics directly. Nothing changes when either clip dimension is
     * zero or when the display is exactly square, since neither orientation branch matches.
     */
    public void firstFrameSize(int phoneWidth, int phoneHeight, int clipWidth, int clipHeight) {

        float videoProportion;
        int padding = 0;
        if (clipWidth > 0 && clipHeight > 0) {

            DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
            int phoneWidths = displaymetrics.widthPixels;
            int phoneHeights = displaymetrics.heightPixels;
            // padding is 0, so pad is 0 and the landscape branches use the full display height.
            int pad = (int) (padding * getApplicationContext().getResources().getDisplayMetrics().density);

            // portrait when the display is taller than wide
            if (phoneWidths < phoneHeights) {
                // Portrait uses width/height and landscape the inverse, height/width, so the
                // multiply and divide steps below are swapped between the two.
                videoProportion = (float) clipWidth / (float) clipHeight;
            } else {
                videoProportion = (float) clipHeight / (float) clipWidth;
            }

            if (phoneWidths < phoneHeights) {
                if (clipWidth > clipHeight) {
                    // Example: a 1080x1920 portrait display and a 1280x720 clip give 1.78; 1080 /
                    // 1.78 ≈ 607 is not above 1920, so the image is 1080 wide and 607 high.
                    if (phoneWidth / videoProportion > phoneHeight) {
                        videoImage.getLayoutParams().height = phoneHeight;
                        videoImage.getLayoutParams().width = (int) (phoneHeight * videoProportion);
                    } else {
                        videoImage.getLayoutParams().height = (int) (phoneWidth / videoProportion);
                        videoImage.getLayoutParams().width = phoneWidth;
                    }
                } else if (clipWidth <= clipHeight) {
                    // Example: a 720x1280 clip gives 0.5625; 1920 × 0.5625 = 1080 is not above
                    // 1080, so the image is 1920 high and 1080 wide.
                    if (phoneHeight * videoProportion > phoneWidth) {
                        videoImage.getLayoutParams().height = (int) (phoneWidth / videoProportion);
                        videoImage.getLayoutParams().width = phoneWidth;
                    } else {
                        videoImage.getLayoutParams().height = phoneHeight;
                        videoImage.getLayoutParams().width = (int) (phoneHeight * videoProportion);
                    }
                }
            } else {
                if (phoneWidths > phoneHeights) {
                    if (clipWidth > clipHeight) {
                        // Example: a 1920x1080 display with a 1280x720 clip gives a proportion of
                        // 0.5625. 1920 × 0.5625 = 1080, which does not exceed 1080, so the image is
                        // 1080 high and 1920 wide.
                        if (phoneWidths * videoProportion > phoneHeights) {
                            videoImage.getLayoutParams().height = phoneHeights - pad;
                            videoImage.getLayoutParams().width = (int) ((phoneHeights - pad) / videoProportion);
                        } else {
                            videoImage.getLayoutParams().height = (int) (phoneWidths * videoProportion);
                            videoImage.getLayoutParams().width = phoneWidths;
                        }
                    } else if (clipWidth < clipHeight) {
                        // Tall clip in landscape: the proportion is above 1, so the width is the
                        // height divided by it; e.g. 720x1280 on 1920x1080 gives 1080 high and
                        // about 607 wide.
                        videoImage.getLayoutParams().width = (int) ((phoneHeights - pad) / videoProportion);
                        videoImage.getLayoutParams().height = phoneHeights - pad;
                    } else {
                        // A square clip takes the full display height with an equal width.
                        videoImage.getLayoutParams().height = phoneHeights - pad;
                        videoImage.getLayoutParams().width = videoImage.getLayoutParams().height;
                    }
                }
            }
        }
    }

    /**
     * Streams the URL given to execute into videofile off the UI thread, publishing whole-number
     * percentages. A null result means success and shows play; an exception's text means failure
     * and brings the download button back.
     */
    class DownloadVideoFromUrl extends AsyncTask<String, String, String> {

        ProgressBar mProgress;
        TextView downloadPercentage;
        ImageView download;
        ImageView play;
        File videofile;

        public DownloadVideoFromUrl(File videofile, ProgressBar mProgress, TextView downloadPercentage, ImageView download, ImageView play) {
            this.videofile = videofile;
            this.mProgress = mProgress;
            this.downloadPercentage = downloadPercentage;
            this.download = download;
            this.play = play;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Denominator for the percentage; e.g. 2,000,000 bytes with 500,000 read gives 25.
                int lenghtOfFile = connection.getContentLength();
                // The body is read from the same connection that supplied the content length.
                input = new BufferedInputStream(connection.getInputStream(), 10 * 1024);
                output = new FileOutputStream(videofile);
                // Reads up to 1 KB per loop through a 10 KB buffered stream.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow for large files; progress is
                    // published after every chunk.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return e.toString();
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure deletes the partial file, so the exists checks in onCreate and in
                // the click handler do not treat it as a finished download.
                videofile.delete();
                return e.toString();
            } finally {
                // Closing again in finally releases the streams on failure paths too; after
                // success these second closes find the streams already closed.
                try {
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // On failure the partial file is removed and onPostExecute offers the download again.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the string from publishProgress, parsed back to an int
            // for the bar.
            mProgress.setProgress(Integer.parseInt(progress[0]));
            downloadPercentage.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String s) {
            // On success play appears and download stays hidden; an error string brings download
            // back. The progress views are hidden either way.
            if (s == null)
                play.setVisibility(View.VISIBLE);
            download.setVisibility(s == null ? View.GONE : View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            downloadPercentage.setVisibility(View.GONE);
            super.onPostExecute(s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches reaching the activity are never consumed; surface touches go to the listener set
        // in init.
        return false;
    }
}
