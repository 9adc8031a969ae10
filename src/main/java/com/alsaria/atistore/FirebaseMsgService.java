/*
 * Turns incoming Firebase data messages into app notifications. For each message,
 * onMessageReceived rebuilds the notification manager, the "PreferenceLogin" preferences and a
 * Retrofit API client. It then calls checkActionNotification, which either cancels the
 * notifications listed in DeletedChatContentIds or copies product, category, URL and target page
 * values into fields. If nothing was deleted, createLayoutNotification reads those fields and
 * builds small and large custom layouts, a tap action and, on Android O and later, a channel, a
 * single notification and a group summary. Any exception is logged locally and posted to the
 * server through SysLog.
 */
package com.alsaria.atistore;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alsaria.atistore.service.APIService;
import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FirebaseMsgService extends FirebaseMessagingService {

    /**
     * Static, so the last target_page value outlives this service instance and can be read
     * anywhere in the process; it is reset to 0 on Android O and later when a notification arrives
     * while the app is in the background.
     */
    public static int targetPage = 0;
    public SharedPreferences shared;
    public Retrofit retrofit;
    public APIService service;
    public OkHttpClient client;
    /**
     * Fixed at 100 and used both as the summary's notification id and in the group key
     * "bundle_notification100", so each new summary replaces the previous one while the single
     * notifications stack under it.
     */
    int bundleNotificationId = 100;
    int singleNotificationId = 100;
    /**
     * Set by checkActionNotification and read later by createLayoutNotification as extras for the
     * splash screen, so the two methods must run in that order for the same message.
     */
    long productId, productCategoryId;
    String url;
    RemoteMessage remoteMessage;
    NotificationManager notificationManager;
    NotificationCompat.Builder summaryNotificationBuilder;


    @Override
    public void onMessageReceived(RemoteMessage _remoteMessage) {
        // Every step sits inside this try, so a bad number in the data map or a failed network
        // setup is sent to SysLog instead of stopping the service.
        try {
            Log.i("TAGG", "new message received");
            remoteMessage = _remoteMessage;
            // initVariable must run first because checkActionNotification cancels through
            // notificationManager, and SysLog reads the preferences it loads.
            initVariable();
            checkActionNotification();
            // A deletion message only removes notifications; a new notification is built only when
            // this key is absent or empty.
            String deletedIds = remoteMessage.getData().get("DeletedChatContentIds");
            if (deletedIds == null || deletedIds.isEmpty())
                createLayoutNotification();
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    private void createLayoutNotification() {
        //region Declare
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
        RemoteViews notificationLayoutLarge = new RemoteViews(getPackageName(), R.layout.notification_large);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //endregion

        //region Variable
        String title = remoteMessage.getData().get("title");
        String msg = remoteMessage.getData().get("body");
        String image = remoteMessage.getData().get("image");
        // A missing ChatId becomes "0" and is compared with the stored chatId (default -1). A
        // matching value means the user is already in that chat, so the method returns without
        // notifying. A missing ChatContentId likewise becomes 0.
        String chatId = remoteMessage.getData().get("ChatId") != null ?  remoteMessage.getData().get("ChatId") : "0";
        int chatContentId = Integer.valueOf(remoteMessage.getData().get("ChatContentId") != null ? remoteMessage.getData().get("ChatContentId") : "0");
        //endregion

        //region is Equals Login ChatId
        if (shared.getLong("chatId", -1) == Long.valueOf(chatId))
            return;
        //endregion

        //region Create layout small and large
        if (image == null || image.equals("")) {
            // With no image, both layouts show the app logo and text, and the large layout hides
            // its large-image section and shows the normal one.
            Bitmap icon = BitmapFactory.decodeResource(FirebaseMsgService.this.getApplication().getResources(), R.drawable.logo);
            notificationLayout.setImageViewBitmap(R.id.notification_image, icon);
            notificationLayout.setTextViewText(R.id.notification_title, title);
            notificationLayout.setTextViewText(R.id.notification_body, msg);
            notificationLayoutLarge.setViewVisibility(R.id.notification_layout, View.VISIBLE);
            notificationLayoutLarge.setViewVisibility(R.id.large_image_layout, View.GONE);
            notificationLayoutLarge.setImageViewBitmap(R.id.notification_image, icon);
            notificationLayoutLarge.setTextViewText(R.id.notification_title, title);
            notificationLayoutLarge.setTextViewText(R.id.notification_body, msg);
        } else {
            // With an image, each getImageBitmap call opens its own connection on this thread, so
            // the picture is downloaded once per layout before the notification can be shown.
            notificationLayout.setImageViewBitmap(R.id.notification_image, getImageBitmap(image));
            notificationLayout.setTextViewText(R.id.notification_title, title);
            notificationLayout.setTextViewText(R.id.notification_body, msg);
            notificationLayoutLarge.setViewVisibility(R.id.notification_layout, View.GONE);
            notificationLayoutLarge.setViewVisibility(R.id.large_image_layout, View.VISIBLE);
            notificationLayoutLarge.setImageViewBitmap(R.id.notification_large_image, getImageBitmap(image));
            notificationLayoutLarge.setTextViewText(R.id.notification_large_image_title, title);
            notificationLayoutLarge.setTextViewText(R.id.notification_large_image_body, msg);
        }
        //endregion

        //region Action Open Url
        PendingIntent pendingIntent = null;
        if (url != null && !url.equals("") && remoteMessage.getData().get("click_action") == null) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://" + url));
                // Using the current time as the request code gives each message its own
                // PendingIntent instead of reusing an earlier one.
                pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), browserIntent, PendingIntent.FLAG_IMMUTABLE);
            } catch (Exception ex) { //Bad Url
                // If building the intent fails, pendingIntent stays null, so the single
                // notification gets no tap action.
                url = null;
            }
        } else {
            // With no URL, or with a click_action, a tap opens the splash screen carrying the
            // product, category, chat content, URL and title values under these keys.
            Bundle b = new Bundle();
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            b.putString("click_action", remoteMessage.getData().get("click_action"));
            b.putLong("Notification_ProductId", productId);
            b.putLong("Notification_ProductCategoryId", productCategoryId);
            b.putString("Notification_ChatContentId", String.valueOf(chatContentId));
            b.putString("Notification_Url", remoteMessage.getData().get("URL"));
            b.putString("Notification_Title", remoteMessage.getData().get("title"));
            intent.putExtras(b);
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
        }
        //endregion

        //region Action Open SplashScreenActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // In the foreground, open activities get a "Notification" broadcast and targetPage
            // keeps its value; in the background, targetPage is reset to 0.
            if (!isAppOnForeground(getApplicationContext())) {
                targetPage = 0;
            } else { // send update to all activity
                Intent intent = new Intent("Notification");
                sendBroadcast(intent);
            }
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The summary always opens the splash screen with request code 0 and no message
            // extras, unlike the single notification.
            PendingIntent pendingIntentSplash = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            //endregion

            //region Create Notification Channel Android O
            // Delete old channel
            notificationManager.deleteNotificationChannel("dapp_channel_id" + BuildConfig.StoreId);
            // The two older channel ids are deleted on every message, so only the main channel
            // remains for this store.
            notificationManager.deleteNotificationChannel("dapp_bundle_channel_id" + BuildConfig.StoreId);

            // create main channel
            String mainChannelId = "mainChannel" + BuildConfig.StoreId;
            // The channel is created once per store id; later messages reuse it.
            if (notificationManager.getNotificationChannel(mainChannelId) == null) {
                NotificationChannel mainChannel = new NotificationChannel(mainChannelId,
                        "Main Channel", NotificationManager.IMPORTANCE_HIGH);// here set a name and a description to your channel which is visible to your user
                mainChannel.setDescription("notification");
                mainChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mainChannel);
            }
            //endregion

            //region Create Notification Builder
            String groupKey = "bundle_notification" + bundleNotificationId;
            // create bundle notification
            Bitmap icon = BitmapFactory.decodeResource(FirebaseMsgService.this.getApplication().getResources(), R.drawable.logo);
            // The summary is kept in a field, and because its id never changes, notifying it again
            // replaces it with the latest title and text.
            summaryNotificationBuilder = new NotificationCompat.Builder(this, mainChannelId)
                    .setGroup(groupKey)
                    .setGroupSummary(true)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(notificationLayout)
                    .setCustomBigContentView(notificationLayoutLarge)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntentSplash);

            // create single notification
            singleNotificationId = (int) System.currentTimeMillis();
            // The single notification carries the message-specific tap action and a time-based id,
            // so each message appears as its own entry in the group.
            NotificationCompat.Builder singleNotificationBuilder = new NotificationCompat.Builder(this, mainChannelId)
                    .setGroup(groupKey)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setGroupSummary(false)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(notificationLayout)
                    .setCustomBigContentView(notificationLayoutLarge)
                    .setContentIntent(pendingIntent);
            //endregion

            //region Notify
            notificationManager.notify(singleNotificationId, singleNotificationBuilder.build());
            // Posted after the single notification so the group already has a child when the
            // summary is updated.
            notificationManager.notify(bundleNotificationId, summaryNotificationBuilder.build());
            //endregion
        } else { // <= Android N
            // Before Android O there are no channels or grouping. Only one notification is posted,
            // under singleNotificationId, which this branch never changes from its starting 100,
            // so a newer message replaces the older one.
            if (isAppOnForeground(getApplicationContext())) { // send update to all activity
                Intent intent = new Intent("Notification");
                sendBroadcast(intent);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FirebaseMsgService.this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(notificationLayout)
                    .setCustomContentView(notificationLayout)
                    .setCustomBigContentView(notificationLayoutLarge)
                    .setContentIntent(pendingIntent);

            notificationManager.notify(singleNotificationId, notificationBuilder.build());
        }
    }

    /**
     * The base URL comes from the manifest meta-data key App_API_URL. If it is missing, Retrofit's
     * builder throws, the exception reaches onMessageReceived, and service stays null.
     */
    private void setRetrofit() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(getMetaData(this, "App_API_URL"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        service = retrofit.create(APIService.class);
    }

    /**
     * Called for every message, so each message gets a new OkHttp client and Retrofit service.
     */
    private void initVariable() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        shared = getSharedPreferences("PreferenceLogin", Context.MODE_PRIVATE);
        client = new OkHttpClient.Builder()
                .build();
        setRetrofit();
    }

    /**
     * Handles a deletion message and returns early, or else parses the message's navigation values
     * into fields.
     */
    private void checkActionNotification() {
        // delete Notification received
        if (remoteMessage.getData().get("DeletedChatContentIds") != null && !remoteMessage.getData().get("DeletedChatContentIds").isEmpty()) {
            String[] ids = remoteMessage.getData().get("DeletedChatContentIds").split(",");
            for (String _id : ids) {
                // Each comma-separated entry is parsed as an int and used as a notification id; a
                // non-numeric entry throws and is reported by onMessageReceived.
                notificationManager.cancel(Integer.valueOf(_id));
            }

            // send update to all activity
            if (isAppOnForeground(getApplicationContext())) {
                Intent intent = new Intent("Notification");
                sendBroadcast(intent);
            }
            return;
        }

        // read Notification received
        productId = !String.valueOf(remoteMessage.getData().get("ProductId")).equals("") && remoteMessage.getData().get("ProductId") != null ? Long.parseLong(String.valueOf(remoteMessage.getData().get("ProductId"))) : 0;
        // The category id is parsed as an int and widened to long, so values beyond int range
        // throw here.
        productCategoryId = !String.valueOf(remoteMessage.getData().get("ProductCategoryId")).equals("") && remoteMessage.getData().get("ProductCategoryId") != null ? Integer.parseInt(String.valueOf(remoteMessage.getData().get("ProductCategoryId"))) : 0;
        url = remoteMessage.getData().get("URL");

        // read target page
        if (remoteMessage.getData().get("target_page") != null) {
            // Only a present target_page overwrites the static targetPage; otherwise the previous
            // value is kept.
            targetPage = Integer.parseInt(String.valueOf(remoteMessage.getData().get("target_page")));
        }
    }

    /**
     * Returns true only when a running process named after this package has foreground importance;
     * a null process list counts as background.
     */
    public boolean isAppOnForeground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName))
                return true;
        return false;
    }

    /**
     * Logs an exception or throwable, preferring the exception, using the first stack frame for
     * location. The report sent to the server carries the app version, the "Id" preference, the
     * API level and the device model. When sysLog is false, nothing is logged.
     */
    public void SysLog(Exception eEx, Throwable eTh, boolean stackTrace, boolean sysLog) {
        if (!sysLog)
            return;


        StackTraceElement[] tr = new StackTraceElement[0];
        String flagType = "";
        String pMsg = "";
        if (null != eEx) {
            tr = eEx.getStackTrace();
            pMsg = eEx.toString();
            flagType = "[Exception] ";
        } else if (null != eTh) {
            tr = eTh.getStackTrace();
            pMsg = eTh.toString();
            flagType = "[Throwable] ";
        }

        final StackTraceElement StkTrc = tr[0];
        String msgCaused = flagType + StkTrc.getFileName() + ": " + StkTrc.getMethodName() + "(Line:" + StkTrc.getLineNumber() + ")";
        PackageInfo pInfo = new PackageInfo();
        try {
            // If the package lookup fails, pInfo stays an empty PackageInfo, so the version
            // appears as null in the report.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String serverMsg = "[Version:" + pInfo.versionName + " - PersonId:" + String.valueOf(shared.getInt("Id", 0)) + " - Device: API" + Build.VERSION.SDK + ", " + Build.MODEL + "] " + pMsg;
        Log.e("Error", msgCaused + "\n" + pMsg);
        // The local log is always written first; the server call is skipped when service was never
        // built, for example when the base URL was missing.
        if (service == null)
            return;
        Call<Integer> call = service.SysLogEx_Insert(serverMsg);

        // Sent asynchronously; the returned value is ignored and only a transport failure is
        // logged.
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("Error", t.toString());
            }
        });
    }

    /**
     * Returns the named string from the application's manifest meta-data, or null when there is no
     * meta-data bundle or the package lookup fails.
     */
    public String getMetaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null)
                return bundle.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Downloads and decodes the image over a plain URLConnection. A malformed URL or a network
     * error falls back to the logo, while data that cannot be decoded returns null from
     * decodeStream.
     */
    public Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            try (InputStream is = conn.getInputStream()) {
                bm = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            System.out.println(e);
            bm = BitmapFactory.decodeResource(FirebaseMsgService.this.getApplication().getResources(), R.drawable.logo);
        }
        return bm;
    }
}
