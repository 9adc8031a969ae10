package com.alsaria.atistore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.ui.Chat.ChatContentFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    ChatSupport.Peer sara;
    HomeActivity[] a = new HomeActivity[1];

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void close() {
        if (sara != null) sara.close();
        ChatSupport.closeApp();
    }

    ChatContentFragment openSara() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1);
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Sara Karimi");
        StandInSupport.waitUntil("the history", () -> ConversationTest.messages(f).size() >= 3);
        return f;
    }

    /** Taps the attach button and an entry of the attach menu; returns the picker the app asked for. */
    Intent attach(ChatContentFragment f, int entry) {
        f.getView().findViewById(R.id.attach_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return shadowOf(a[0]).getNextStartedActivityForResult().intent;
    }

    static File sample(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) i;
        Files.write(file.toPath(), bytes);
        return file;
    }

    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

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
        assertTrue(sent.getId() != 0);
        assertEquals("2.93 KB", sent.getSize());
    }
}
