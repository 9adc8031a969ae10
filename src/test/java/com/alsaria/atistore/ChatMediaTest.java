/*
 * Drives the chat conversation screen under Robolectric through its media paths: a picked file, a
 * gallery photo with a caption, music and video from the system pickers, and voice notes recorded
 * by holding, sliding or locking the mic button. Most tests open a conversation with a second
 * person's socket.io client already joined. They play the picker or preview result back into the
 * activity, then wait for that client to receive sendChatContent. Each then checks the payload
 * fields and compares the bytes fetched from FileURL with the local source. The peer in sara and
 * the activity in a are shared per test, and close releases both.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.ui.Chat.ChatContentFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Chat.ChatPreviewMediaSendActivity;
import com.alsaria.atistore.ui.Chat.ChatViewerImageActivity;
import com.alsaria.atistore.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ChatMediaTest {
    /**
     * The second person's client, created only by openSara, so close checks it for null in tests
     * that never open that conversation.
     */
    ChatSupport.Peer sara;
    /**
     * One-slot array that ChatSupport.openChatTab fills with the started activity, so helpers and
     * lambdas can reach it after that call returns.
     */
    HomeActivity[] a = new HomeActivity[1];

    /**
     * Runs before each test: the server must be up before any screen or socket connects, and the
     * read-media and record-audio permissions are granted up front so the app's checks for them
     * pass.
     */
    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
        FakeMediaStore.install();
    }

    @After
    public void close() {
        // The peer is closed before the app's socket, so neither carries events into the next
        // test.
        if (sara != null) sara.close();
        ChatSupport.closeApp();
    }

    /**
     * The peer is created first and its constructor blocks until it has joined, so it is already
     * listening when the app sends. The helper then opens the chat and waits for at least three
     * history messages, so a newly sent message is the last entry of the list.
     */
    ChatContentFragment openSara() throws Exception {
        // Arguments are personId, storeId and the chat ids whose rooms the peer joins.
        sara = new ChatSupport.Peer(2, 158, 1);
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Sara Karimi");
        StandInSupport.waitUntil("the history", () -> ConversationTest.messages(f).size() >= 3);
        return f;
    }

    /** Taps the attach button and an entry of the attach menu; returns the picker the app asked for. */
    Intent attach(ChatContentFragment f, int entry) {
        f.getView().findViewById(R.id.attach_file).performClick();
        // The attach menu is a dialog; the entry id chooses which picker intent the app starts for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return shadowOf(a[0]).getNextStartedActivityForResult().intent;
    }

    /**
     * Writes size bytes counting 0, 1, 2, … and wrapping every 256, so the upload comparison
     * catches truncated or shuffled content.
     */
    static File sample(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) i;
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Fetches a FileURL in full from the server, for a byte-for-byte comparison with the local
     * source.
     */
    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * A picked file's bytes must round-trip through the upload unchanged, and the local message
     * must gain a server id.
     */
    @Test
    public void sendFileFromSystemPickerUploadsAndPosts() throws Exception {
        ChatContentFragment f = openSara();
        Intent picker = attach(f, R.id.file);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = sample("recipe.pdf", 3000);
        shadowOf(a[0]).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        sara.waitFor("sendChatContent");
        assertEquals("5", sara.last("sendChatContent").getString("Type"));
        String url = sara.last("sendChatContent").getString("FileURL");
        assertArrayEquals(Files.readAllBytes(file.toPath()), download(url));
        List<ChatMessage> list = ConversationTest.messages(f);
        ChatMessage sent = list.get(list.size() - 1);
        assertEquals(ChatMessage.TYPE_FILE, sent.getType());
        // A non-zero id shows the server's reply was applied to the local row.
        assertTrue(sent.getId() != 0);
        // 3000 bytes give 3000 / 1024 = 2.9297, shown rounded to two decimals with a KB unit.
        assertEquals("2.93 KB", sent.getSize());
    }

    /**
     * Writes a blank RGB PNG of the given size; its width over its height is the ratio the app
     * reports.
     */
    static File png(String name, int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Builds the activity the app started for a result, and hands its result back to the app. */
    Activity startedForResult(Class<? extends Activity> expected, Consumer<Activity> use) {
        // Takes the next activity the app started for a result and fails if its class isn't the
        // expected one. The activity is built from that exact intent, then use drives it, and it
        // must finish itself. Its result code and intent are then delivered back to a[0] as if the
        // user had returned.
        ShadowActivity.IntentForResult started = shadowOf(a[0]).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        Activity b = Robolectric.buildActivity(expected, started.intent).setup().get();
        use.accept(b);
        assertTrue(b.isFinishing());
        shadowOf(a[0]).receiveResult(started.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        return b;
    }

    /**
     * Photo path: gallery pick, preview with a caption, upload, then the image viewer and saving
     * to the gallery.
     */
    @Test
    public void sendPhotoFromGalleryWithCaptionThenOpenIt() throws Exception {
        ChatContentFragment f = openSara();
        Intent picker = attach(f, R.id.gallery);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = png("loaf.png", 40, 20);
        // The photo is handed over as a content URI from the media store, not a file path, as a
        // gallery pick returns it.
        Uri picked = FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        shadowOf(a[0]).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // The preview must finish after send, otherwise startedForResult fails its finishing
        // check.
        startedForResult(ChatPreviewMediaSendActivity.class, preview -> {
            ((EditText) preview.findViewById(R.id.caption)).setText("Fresh loaf");
            preview.findViewById(R.id.send).performClick();
        });
        sara.waitFor("sendChatContent");
        assertEquals("2", sara.last("sendChatContent").getString("Type"));
        assertEquals("Fresh loaf", sara.last("sendChatContent").getString("Message"));
        // 40 by 20 pixels gives 40 / 20 = 2.0.
        assertEquals("2.0", sara.last("sendChatContent").getString("ImageRatio"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(sara.last("sendChatContent").getString("FileURL")));

        // the photo opens in the image viewer
        StandInSupport.waitUntil("the sent photo's id", () -> ConversationTest.messages(f).get(ConversationTest.messages(f).size() - 1).getId() != 0);
        // The photo's row is found by its caption text.
        ConversationTest.rowOf(f, "Fresh loaf").findViewById(R.id.image).performClick();
        Intent viewer = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(ChatViewerImageActivity.class.getName(), viewer.getComponent().getClassName());
        // For a photo this device sent, the viewer gets the local file's path, not a download URL.
        assertEquals(photo.getAbsolutePath(), viewer.getStringExtra("imagesPath"));

        // saved from the viewer: the local photo is copied into the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built from the same intent the app started, so it sees the same imagesPath.
        Activity shown = Robolectric.buildActivity(ChatViewerImageActivity.class, viewer).setup().get();
        shown.findViewById(R.id.more_option_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_to_gallery).performClick();
        // Two entries: the photo added at pick time and the copy the viewer saves.
        StandInSupport.waitUntil("the saved copy", () -> FakeMediaStore.FILES.size() == 2);
        // A separate wait until every entry has bytes, so an entry that exists but is still empty
        // doesn't pass.
        StandInSupport.waitUntil("its image", () -> FakeMediaStore.FILES.values().stream().allMatch(x -> x.length() > 0));
    }

    /**
     * A history photo from the server: the viewer receives its URL, and saving goes through
     * DownloadManager only after write permission is requested.
     */
    @Test
    public void photoOfTheHistoryOpensInViewerAndIsSaved() throws Exception {
        // Only read access is granted here, so the first save attempt has to ask for write access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Bread lovers");
        // Waits until the history photo's caption is among the rendered texts.
        StandInSupport.waitUntil("the history", () -> ConversationTest.texts(f).contains("[1403/02/13] My first loaf"));
        ConversationTest.rowOf(f, "My first loaf").findViewById(R.id.image).performClick();
        Intent started = shadowOf(a[0]).getNextStartedActivity();
        String url = started.getStringExtra("imagesPath");
        // A remote photo opens from its server URL under /media.
        assertTrue(url, url.endsWith("/media/chat-photo-5.png"));
        Activity viewer = Robolectric.buildActivity(ChatViewerImageActivity.class, started).setup().get();
        viewer.findViewById(R.id.more_option_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_to_gallery).performClick();
        // reading alone doesn't reach the public Pictures folder: writing is asked for first
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        // Once write access is granted, the same menu path is repeated and this time the save goes
        // ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.more_option_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_to_gallery).performClick();
        // Robolectric's DownloadManager shadow records enqueued requests without downloading
        // anything.
        DownloadManager dm = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        StandInSupport.waitUntil("the download", () -> shadowOf(dm).getRequestCount() == 1);
        // The enqueued request targets exactly the URL the viewer was given.
        assertEquals(Uri.parse(url), shadowOf(shadowOf(dm).getRequest(0)).getUri());
    }

    /**
     * Sends one synthetic touch to a view, with downTime 0, the current uptime as event time, and
     * coordinates in the view's own frame. The event is recycled after dispatch because obtain
     * takes it from a shared pool.
     */
    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Hold to record and release to send: the upload must be a WAV file.
     */
    @Test
    public void voiceHeldAndReleasedIsSentAsWav() throws Exception {
        ChatContentFragment f = openSara();
        View mic = f.getView().findViewById(R.id.record_button);
        // Pressing alone brings up the recording panel.
        touch(mic, MotionEvent.ACTION_DOWN, 300, 400);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.record_view).getVisibility());
        // The sleep lets wall-clock time pass, and idleFor advances the main looper by two
        // seconds, so the hold lasts in both time bases before release.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(mic, MotionEvent.ACTION_UP, 300, 400);
        sara.waitFor("sendChatContent");
        assertEquals("4", sara.last("sendChatContent").getString("Type"));
        byte[] wav = download(sara.last("sendChatContent").getString("FileURL"));
        // A WAV file holds RIFF in bytes 0-3 and WAVE in bytes 8-11; bytes 4-7 hold a size, so
        // they are skipped.
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        List<ChatMessage> list = ConversationTest.messages(f);
        assertEquals(ChatMessage.TYPE_AUDIO, list.get(list.size() - 1).getType());
    }

    /**
     * Sliding the held mic far to the left cancels the recording.
     */
    @Test
    public void voiceSlidToCancelIsNotSent() throws Exception {
        ChatContentFragment f = openSara();
        // Message count before the gesture, compared after it.
        int before = ConversationTest.messages(f).size();
        View mic = f.getView().findViewById(R.id.record_button);
        touch(mic, MotionEvent.ACTION_DOWN, 300, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // x = -2000 lies far to the left of the button, enough to cancel.
        touch(mic, MotionEvent.ACTION_MOVE, -2000, 400);
        assertEquals(View.GONE, f.getView().findViewById(R.id.record_view).getVisibility());
        touch(mic, MotionEvent.ACTION_UP, -2000, 400);
        // Lets pending work run, so a send, if one happened, would show up before the checks.
        StandInSupport.settle();
        assertEquals(before, ConversationTest.messages(f).size());
        // null means the peer never received sendChatContent at all, not even with an empty
        // payload.
        assertEquals(null, sara.last("sendChatContent"));
    }

    /**
     * Registers a duration in milliseconds that Robolectric's MediaMetadataRetriever shadow
     * returns for a data source set to this absolute path.
     */
    static void duration(File file, String ms) {
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
    }

    /**
     * Music is uploaded straight after the pick, with no preview, and its duration comes from the
     * media metadata.
     */
    @Test
    public void sendMusicFromSystemPickerWithItsDuration() throws Exception {
        ChatContentFragment f = openSara();
        Intent picker = attach(f, R.id.music);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        File song = sample("song.mp3", 5000);
        duration(song, "125000");
        Uri picked = FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        shadowOf(a[0]).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        sara.waitFor("sendChatContent");
        assertEquals("4", sara.last("sendChatContent").getString("Type"));
        assertArrayEquals(Files.readAllBytes(song.toPath()), download(sara.last("sendChatContent").getString("FileURL")));
        List<ChatMessage> list = ConversationTest.messages(f);
        // 125000 ms is 125 s, that is 2 min 5 s, shown as 02:05 followed by a space.
        assertEquals("02:05 ", list.get(list.size() - 1).getDuration());
    }

    /**
     * Video goes through the preview like a photo, and its duration is sent in FileDuration.
     */
    @Test
    public void sendVideoFromGalleryThroughThePreview() throws Exception {
        ChatContentFragment f = openSara();
        Intent picker = attach(f, R.id.video);
        assertEquals("video/*", picker.getType());
        File clip = sample("clip.mp4", 8000);
        duration(clip, "7000");
        Uri picked = FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
        shadowOf(a[0]).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        startedForResult(ChatPreviewMediaSendActivity.class, preview -> {
            ((EditText) preview.findViewById(R.id.caption)).setText("Shaping");
            preview.findViewById(R.id.send).performClick();
        });
        sara.waitFor("sendChatContent");
        assertEquals("3", sara.last("sendChatContent").getString("Type"));
        assertEquals("Shaping", sara.last("sendChatContent").getString("Message"));
        // 7000 ms is 7 s, formatted as 00:07 with the same trailing space as audio.
        assertEquals("00:07 ", sara.last("sendChatContent").getString("FileDuration"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download(sara.last("sendChatContent").getString("FileURL")));
    }

    /**
     * Sliding up locks the recording so it goes on after the finger lifts; the separate send
     * button then posts it.
     */
    @Test
    public void voiceLockedThenSentAndPlayedBack() throws Exception {
        ChatContentFragment f = openSara();
        View mic = f.getView().findViewById(R.id.record_button);
        touch(mic, MotionEvent.ACTION_DOWN, 300, 400);
        // y = -600 moves well above the button, which locks the recording instead of cancelling
        // it.
        touch(mic, MotionEvent.ACTION_MOVE, 300, -600);
        touch(mic, MotionEvent.ACTION_UP, 300, -600);
        View send = f.getView().findViewById(R.id.send_voice_message);
        // Locking brings up the send button.
        assertEquals(View.VISIBLE, send.getVisibility());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        send.performClick();
        sara.waitFor("sendChatContent");
        assertEquals("4", sara.last("sendChatContent").getString("Type"));

        // the sent voice plays back from its file
        List<ChatMessage> list = ConversationTest.messages(f);
        ChatMessage voice = list.get(list.size() - 1);
        // Robolectric's MediaPlayer shadow needs media info for a data source before it can
        // prepare; this registers 2000 ms for the voice's local file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getFilePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // holder scrolls the last row into view and lays it out, so its play button exists.
        View row = ChatSupport.holder(f.getView().findViewById(R.id.posts_list), list.size() - 1).itemView;
        row.findViewById(R.id.audio_play_pause).performClick();
        // Playback runs on the player kept on the message object.
        assertTrue(voice.getMediaPlayer().isPlaying());
    }
}
