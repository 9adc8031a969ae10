/*
 * Robolectric tests of FirebaseMsgService. receive builds a data message, runs the service on a
 * worker thread, and returns what was posted. tap fires the message's own notification, checks
 * that it starts the splash, and follows it to home through StandInSupport.launch. Together they
 * check routing to product, category, chat and web pages, messages that post nothing, the unread
 * reminder, and failure logging.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alsaria.atistore.ui.Activity.NetCheckErrorActivity;
import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Home.WebFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Shopping.ProductDetailsFragment;
import com.alsaria.atistore.ui.Shopping.ProductListFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void server() throws Exception {
        // Providers are started in every test because tap and the reminder test go through the
        // app's launch path.
        StandInSupport.startServer();
        StandInSupport.startProviders();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a data message on a worker thread, as the messaging host does, and returns the notifications posted. */
    private static List<Notification> receive(String... data) throws Exception {
        // Clearing first means the returned list holds only this message's notifications.
        notifications().cancelAll();
        RemoteMessage.Builder b = new RemoteMessage.Builder("158@fcm.googleapis.com");
        // Arguments alternate key and value. An odd count reads past the end of the array.
        for (int i = 0; i < data.length; i += 2) b.addData(data[i], data[i + 1]);
        RemoteMessage m = b.build();
        FirebaseMsgService s = Robolectric.setupService(FirebaseMsgService.class);
        // join waits for the service to finish, so its notifications are posted before they are
        // read.
        Thread t = new Thread(() -> s.onMessageReceived(m));
        t.start();
        t.join();
        return shadowOf(notifications()).getAllNotifications();
    }

    /** The message's own notification, not the group summary. */
    private static Notification own(List<Notification> posted) {
        Notification own = null;
        // Skips group summaries and keeps the last other notification. If only a summary was
        // posted, assertNotNull fails.
        for (Notification n : posted) if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) own = n;
        assertNotNull(own);
        return own;
    }

    /** Taps the message's own notification and follows the splash to home. */
    private static Fragment tap(List<Notification> posted) throws Exception {
        Notification own = own(posted);
        android.app.Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Earlier started intents were drained just above, so the next one read is the intent this
        // tap starts.
        own.contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        HomeActivity a = (HomeActivity) StandInSupport.launch(started);
        return StandInSupport.shown(a);
    }

    @Test
    public void dataMessagePostsNotificationAndItsTapRoutesHome() throws Exception {
        JobSupport.loginAli();
        List<Notification> posted = receive("title", "Fresh sangak", "body", "Out of the oven now", "click_action", "product_details158", "ProductId", "2");
        // Two notifications are expected: the message's own and its group summary.
        assertEquals(2, posted.size());
        assertEquals("Fresh sangak", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Fragment f = tap(posted);
        assertTrue(f instanceof ProductDetailsFragment);
        // The ProductId string "2" must arrive as a long argument.
        assertEquals(2, f.getArguments().getLong("Notification_ProductId"));

        f = tap(receive("title", "Flat bread", "body", "New", "click_action", "product-category-list158", "ProductCategoryId", "3"));
        assertTrue(f instanceof ProductListFragment);
        assertEquals(3, f.getArguments().getLong("CategoryId"));
        assertEquals("Flat bread", f.getArguments().getString("productListTitleHeader"));

        assertTrue(tap(receive("title", "Sara", "body", "Hello", "click_action", "chat158", "ChatId", "1", "ChatContentId", "3")) instanceof ChatFragment);

        f = tap(receive("title", "About us", "body", "Read", "click_action", "url158", "URL", JobSupport.WEB + "/About-Us"));
        assertTrue(f instanceof WebFragment);
        // The URL reaches the fragment's WebView as the last loaded page.
        assertEquals(JobSupport.WEB + "/About-Us", shadowOf((android.webkit.WebView) f.getView().findViewById(R.id.about_us_context)).getLastLoadedUrl());
    }

    @Test
    public void linkWithoutActionOpensTheBrowserAndOpenChatOrDeletionIsNotNotified() throws Exception {
        JobSupport.loginAli();
        List<Notification> posted = receive("title", "Jobs", "body", "We hire", "URL", "goldenoven.example/jobs");
        assertEquals("http://goldenoven.example/jobs", shadowOf(own(posted).contentIntent).getSavedIntent().getDataString());
        // Storing chatId 1 marks that chat as open, so a message for chat 1 must post nothing.
        StandInSupport.prefs().edit().putLong("chatId", 1).commit();
        assertTrue(receive("title", "Sara", "body", "Hi", "click_action", "chat158", "ChatId", "1").isEmpty());
        assertTrue(receive("DeletedChatContentIds", "12").isEmpty());
    }

    @Test
    public void leavingTheAppWithUnreadChatsPostsAReminder() throws Exception {
        JobSupport.loginAli();
        ActivityController<HomeActivity> c = JobSupport.homeController();
        notifications().cancelAll();
        // A process list holding only this app at IMPORTANCE_CACHED lets the app see itself as in
        // the background once it stops.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
        c.pause().stop();
        // The reminder is posted under notification id 1, and its text must contain the number 2
        // with spaces on both sides.
        StandInSupport.waitUntil("the reminder", () -> shadowOf(notifications()).getNotification(1) != null);
        String text = shadowOf(notifications()).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains(" 2 "));
    }

    @Test
    public void failingCallIsReportedToTheStandIn() throws Exception {
        // A string where a number belongs makes the settings parse fail. Launch then ends on
        // NetCheckErrorActivity, and the JsonSyntaxException should show up in the server's log.
        JobSupport.settings("{\"SubscriptionStatus\": \"none\"}");
        assertTrue(StandInSupport.launch(null) instanceof NetCheckErrorActivity);
        StandInSupport.waitUntil("the report", () -> {
            try {
                return StandInSupport.read(StandInSupport.LOG).contains("SYSLOG com.google.gson.JsonSyntaxException");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
