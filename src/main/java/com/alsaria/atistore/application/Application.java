/*
 * Sets up process-wide services once when the app starts: analytics, a default font applied to
 * inflated views, the emoji provider, the app folder and a main-thread handler. The context and
 * handler are published in static fields so code without its own Context can reach them. A
 * separate pair of methods runs a background timer that sets a flag after five minutes. Callers
 * are expected to start the timer and later stop it, and stopping also clears the flag.
 */
package com.alsaria.atistore.application;

import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiManager;
import com.alsaria.atistore.chat_helpers.emoji.ios.IosEmojiProvider;
import com.alsaria.atistore.helpers.video.compressor.file.FileUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Timer;
import java.util.TimerTask;

public class Application extends MultiDexApplication {

    /**
     * Stays null until onCreate runs; volatile so other threads see the assigned value.
     */
    public static volatile Context applicationContext = null;
    public static volatile Handler applicationHandler = null;
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * 5 * 60000 = 300000 ms, or five minutes.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 5 * 60000;// milliseconds
    /**
     * Written by the Timer's own background thread, so it is volatile for readers on other
     * threads.
     */
    public volatile boolean wasInBackground;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;

    @Override
    public void onCreate() {
        super.onCreate();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The Calligraphy interceptor gives views inflated through ViewPump this asset font unless
        // the layout sets its own fontPath.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/IRANSansMobile(FaNum).ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        applicationContext = getApplicationContext();
        EmojiManager.install(new IosEmojiProvider());
        // Must come after applicationContext is assigned above, because it is passed in here.
        FileUtils.createApplicationFolder(applicationContext);
        // Bound to the main looper, so runnables posted to it run on the UI thread.
        applicationHandler = new Handler(applicationContext.getMainLooper());

    }

    /**
     * Builds a new Timer and task on each call; if stop is not called within 300000 ms, the task
     * sets wasInBackground to true.
     */
    public void startActivityTransitionTimer() {
        this.mActivityTransitionTimer = new Timer();
        this.mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                Application.this.wasInBackground = true;
            }
        };

        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * The null checks allow this to be called before any start. Cancelling the Timer also ends its
     * thread. The flag is reset even if the task never ran.
     */
    public void stopActivityTransitionTimer() {
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
        }

        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }

        this.wasInBackground = false;
    }
}
