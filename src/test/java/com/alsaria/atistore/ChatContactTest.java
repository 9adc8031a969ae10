/*
 * Robolectric tests of the chat contact picker: phone-book numbers matched against the server,
 * forwarding a message, and text or photos shared from other apps into a chosen chat. Before each
 * test the server starts, contact and media permissions are granted and FakePhoneBook holds three
 * entries; after each, any Peer is closed and the app is shut down. The one-slot HomeActivity
 * array lets ChatSupport.openChatTab hand back the activity it builds, read as a[0] afterwards;
 * tests that build the activity from a share intent fill it themselves.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.ui.Chat.ChatContactFragment;
import com.alsaria.atistore.ui.Chat.ChatContentFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatContactTest {
    ChatSupport.Peer sara;
    HomeActivity[] a = new HomeActivity[1];

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
        // Granting these up front lets the app read contacts and media without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        FakePhoneBook.install(new String[]{"Sara", "+98 912 000 0002"}, new String[]{"Reza", "0912 000 0003"}, new String[]{"Office", "021 2222 3333"});
    }

    @After
    public void close() {
        // Only the tests that create a Peer set sara, so the null check skips closing it in the
        // others.
        if (sara != null) sara.close();
        ChatSupport.closeApp();
    }

    static Fragment contactPage(HomeActivity a) {
        // The picker may sit under another screen with the tag ContactFragment, or be the shown
        // fragment itself; the tag is checked first.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("ContactFragment");
        return f != null ? f : StandInSupport.shown(a);
    }

    static RecyclerView contacts(HomeActivity a) {
        // Waits until the page is a ChatContactFragment with a view and at least one row, so an
        // empty list still counts as not loaded.
        StandInSupport.waitUntil("the contact list", () -> contactPage(a) instanceof ChatContactFragment && contactPage(a).getView() != null
                && rows(contactPage(a).getView().findViewById(R.id.ActivityContact_RecyclerView)) > 0);
        return contactPage(a).getView().findViewById(R.id.ActivityContact_RecyclerView);
    }

    static int rows(RecyclerView l) {
        // Counts zero rows while no adapter is set.
        return l.getAdapter() == null ? 0 : l.getAdapter().getItemCount();
    }

    @Test
    public void phoneBookNumbersMatchedOnServerStartAPrivateChat() throws Exception {
        ChatFragment chat = ChatSupport.openChatTab(a);
        chat.getView().findViewById(R.id.contact).performClick();
        RecyclerView list = contacts(a[0]);
        // only Sara is a store member among the phone book's mobile numbers (Reza is not activated)
        assertEquals(1, list.getAdapter().getItemCount());
        ChatSupport.row(list, "Sara Karimi").findViewById(R.id.root_layout).performClick();
        StandInSupport.waitUntil("the conversation", () -> StandInSupport.shown(a[0]) instanceof ChatContentFragment);
        ChatContentFragment f = (ChatContentFragment) StandInSupport.shown(a[0]);
        // Tapping a contact who already shares a chat opens that chat with its earlier messages.
        StandInSupport.waitUntil("the existing chat's history", () -> ConversationTest.texts(f).contains("[1403/02/22] Great, I'll come by."));
    }

    @Test
    public void forwardAMessageToTheGroup() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 2);
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Sara Karimi");
        StandInSupport.waitUntil("the history", () -> ConversationTest.texts(f).contains("Yes, ten minutes."));
        // Choosing forward on a message opens the same contact list, now used to pick the target
        // chat.
        ConversationTest.option(f, "Yes, ten minutes.", R.id.forward);
        RecyclerView list = contacts(a[0]);
        ChatSupport.row(list, "Bread lovers").findViewById(R.id.root_layout).performClick();
        sara.waitFor("sendChatContent");
        assertEquals("Yes, ten minutes.", sara.last("sendChatContent").getString("Message"));
        // The group is chat 2, and the message it receives is flagged IsForwarded.
        assertEquals("2", sara.last("sendChatContent").getString("ChatId"));
        assertTrue(sara.last("sendChatContent").getBoolean("IsForwarded"));
    }

    @Test
    public void textSharedFromAnotherAppIsSentToTheChosenChat() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1);
        ChatSupport.loginAli();
        StandInSupport.home();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this bread");
        // setClass points the share intent at HomeActivity, as the system would after the user
        // picks this app.
        share.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        a[0] = Robolectric.buildActivity(HomeActivity.class, share).setup().get();
        StandInSupport.waitUntil("the chat tab under the picker", () -> a[0].getSupportFragmentManager().findFragmentByTag("ChatFragment") != null);
        // The activity here is built directly rather than through ChatSupport.openChatTab, so
        // ChatSupport.lastChat is set by hand.
        ChatSupport.lastChat = (ChatFragment) a[0].getSupportFragmentManager().findFragmentByTag("ChatFragment");
        RecyclerView list = contacts(a[0]);
        ChatSupport.row(list, "Sara Karimi").findViewById(R.id.root_layout).performClick();
        sara.waitFor("sendChatContent");
        assertEquals("Look at this bread", sara.last("sendChatContent").getString("Message"));
        assertEquals("1", sara.last("sendChatContent").getString("ChatId"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void photoSharedFromAnotherAppIsUploadedToTheChosenChat() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1);
        FakeMediaStore.install();
        java.io.File photo = ChatMediaTest.png("shared.png", 40, 20);
        android.net.Uri stream = FakeMediaStore.add(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ChatSupport.loginAli();
        StandInSupport.home();
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, stream).putExtra(Intent.EXTRA_TEXT, "From the gallery");
        share.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        a[0] = Robolectric.buildActivity(HomeActivity.class, share).setup().get();
        ChatSupport.lastChat = (ChatFragment) a[0].getSupportFragmentManager().findFragmentByTag("ChatFragment");
        ChatSupport.row(contacts(a[0]), "Sara Karimi").findViewById(R.id.root_layout).performClick();
        sara.waitFor("sendChatContent");
        assertEquals("2", sara.last("sendChatContent").getString("Type"));
        // The picture is 40 by 20, so its ratio is 40 / 20 = 2.0; type 2 marks an image message.
        assertEquals("2.0", sara.last("sendChatContent").getString("ImageRatio"));
        assertEquals("From the gallery", sara.last("sendChatContent").getString("Message"));
        // The bytes downloaded from the sent FileURL must equal the original file's bytes.
        assertEquals(java.util.Arrays.toString(java.nio.file.Files.readAllBytes(photo.toPath())),
                java.util.Arrays.toString(ChatMediaTest.download(sara.last("sendChatContent").getString("FileURL"))));
    }
}
