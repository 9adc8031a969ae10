/*
 * Exercises the chat screen against the test server and a scripted socket peer from ChatSupport.
 * It covers history, live events, sending, replying, editing, deleting, pinning, paging, search
 * and retry. Helpers read the fragment's private messagesList by reflection, so texts and rowOf
 * see rows as the adapter holds them. Waits poll that list because socket and HTTP answers arrive
 * asynchronously. Tests that need the other side create a Peer in sara and check its recorded
 * events after the app acts, and @After closes the peer and the app.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.ui.Chat.ChatContentFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Stays null in tests that need no live peer; close checks for that.
     */
    ChatSupport.Peer sara;
    /**
     * One-slot holder handed to ChatSupport.openChatTab; a[0] is read afterwards as the activity.
     */
    HomeActivity[] a = new HomeActivity[1];

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    @After
    public void close() {
        if (sara != null) sara.close();
        ChatSupport.closeApp();
    }

    static List<ChatMessage> messages(ChatContentFragment f) {
        // Returns the fragment's own list, not a copy, so callers see later changes and must not
        // hold indexes across waits.
        return ReflectionHelpers.getField(f, "messagesList");
    }

    /** Texts of the conversation's rows: messages, and date headers as "[date]". */
    static List<String> texts(ChatContentFragment f) {
        List<String> out = new ArrayList<>();
        // Iterates a copy so that rows added by socket events during the loop do not disturb it.
        for (ChatMessage m : new ArrayList<>(messages(f))) {
            // Log rows, such as the unread mark, are wrapped in parentheses.
            if (m.getType() == ChatMessage.TYPE_LOG) {
                out.add("(" + m.getMessage() + ")");
                continue;
            }
            // A row with a history date gets that date in brackets before its text. Rows without
            // content or date get no prefix.
            String date = m.getChatContent() == null || m.getChatContent().HistoryDate == null ? "" : "[" + m.getChatContent().HistoryDate + "] ";
            // Text messages use their message and other types their caption, the same rule rowOf
            // uses.
            out.add(date + (m.getType() == ChatMessage.TYPE_TEXT_MESSAGE ? m.getMessage() : m.getCaption()));
        }
        return out;
    }

    ChatContentFragment open(String name) throws Exception {
        // The default last text is the newest history message in the private chat, so waiting for
        // it means the first page has loaded.
        return open(name, "Great, I'll come by.");
    }

    ChatContentFragment open(String name, String last) throws Exception {
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, name);
        // Waits on the last row because history arrives asynchronously and the list may at first
        // be empty.
        StandInSupport.waitUntil("the history", () -> texts(f).size() > 0 && texts(f).get(texts(f).size() - 1).endsWith(last));
        return f;
    }

    static Dialog question(String header) {
        // Checks the header before returning the dialog, so a wrong question fails here before any
        // yes or no button is tapped.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(header, ((TextView) d.findViewById(R.id.header)).getText().toString());
        return d;
    }

    static void sendText(ChatContentFragment f, String text) {
        type(f, text);
        send(f);
        // Waits until the newest row carries a non-zero id, the point at which the tests treat the
        // send as done and read that id.
        StandInSupport.waitUntil("sent " + text, () -> messages(f).get(messages(f).size() - 1).getId() != 0);
    }

    @Test
    public void conversationShowsHistoryStatusAndLiveMessage() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1, 2, 3);
        ChatContentFragment f = open("Sara Karimi");
        // day headers from the stand-in's Jalali dates, and the unread mark before the one unread message
        assertEquals(Arrays.asList("[1403/02/21] Hello, is the sangak ready?", "Yes, ten minutes.", "(1 " + f.getString(R.string.new_message) + ")",
                "[1403/02/22] Great, I'll come by."), texts(f));
        TextView status = f.getView().findViewById(R.id.connecting_status);
        // Sara is connected, so the isOnline answer shows her online
        StandInSupport.waitUntil("online status", () -> status.getText().toString().equals(f.getString(R.string.online)));
        // reading the chat tells the stand-in (and Sara) that Ali has seen it
        sara.waitFor("seenChatContent");

        // The peer's typing event for chat 1 switches the status line from online to typing.
        sara.socket.emit("isTyping", "1");
        StandInSupport.waitUntil("typing status", () -> status.getText().toString().equals(f.getString(R.string.is_typing)));

        // The peer pushes a message, which must be appended live without a reload and appear as a
        // laid-out row in the posts list.
        sara.socket.emit("sendChatContent", "77", "1", "Sara Karimi", "null", "", "", "", "", "1", "On my way", "false", "", "", "", "", "");
        StandInSupport.waitUntil("the live message", () -> texts(f).get(texts(f).size() - 1).endsWith("On my way"));
        assertNotNull(ChatSupport.row(f.getView().findViewById(R.id.posts_list), "On my way"));
    }

    /** Taps the option icon of the message row with this text, then the option with this id. */
    static void option(ChatContentFragment f, String text, int optionId) {
        // rowOf scrolls to the row first, so the option icon exists before the tap.
        View row = rowOf(f, text);
        row.findViewById(R.id.message_option_icon).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The option must be visible in this dialog; an option the dialog hides fails the test
        // here.
        assertEquals(View.VISIBLE, d.findViewById(optionId).getVisibility());
        d.findViewById(optionId).performClick();
        // Settling lets the option's server calls and screen updates finish before the caller
        // continues.
        StandInSupport.settle();
    }

    /** The row of the message with this text, scrolled to and laid out. */
    static View rowOf(ChatContentFragment f, String text) {
        int i = 0;
        while (!text.equals(messages(f).get(i).getType() == ChatMessage.TYPE_TEXT_MESSAGE ? messages(f).get(i).getMessage() : messages(f).get(i).getCaption())) i++;
        return ChatSupport.holder(f.getView().findViewById(R.id.posts_list), i).itemView;
    }

    static void type(ChatContentFragment f, String text) {
        EditText input = f.getView().findViewById(R.id.message_input);
        input.setText(text);
        // Puts the cursor after the text, so the emoji test's inserted emoji lands after "Fresh
        // bread ".
        input.setSelection(text.length());
    }

    static void send(ChatContentFragment f) {
        f.getView().findViewById(R.id.send_message).performClick();
    }

    @Test
    public void sendTextWithEmojiReplyAndEdit() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1);
        ChatContentFragment f = open("Sara Karimi");
        int before = messages(f).size();
        // an empty message is not sent
        type(f, "   ");
        send(f);
        StandInSupport.settle();
        assertEquals(before, messages(f).size());

        // text and an emoji from the emoji keyboard
        type(f, "Fresh bread ");
        f.getView().findViewById(R.id.emoji_button).performClick();
        // Advances main-looper time by 250 ms so that work the emoji button posted with a delay
        // runs before the panel is checked.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        EmojiUniversal panel = f.getView().findViewById(R.id.emojiView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView grid = firstGrid(panel);
        // The first emoji cell is built from the grid's adapter and clicked, which inserts its
        // emoji into the input.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.performClick();
        String withEmoji = ((EditText) f.getView().findViewById(R.id.message_input)).getText().toString();
        assertTrue(withEmoji, withEmoji.startsWith("Fresh bread ") && withEmoji.length() > "Fresh bread ".length());
        send(f);
        sara.waitFor("sendChatContent");
        // The peer receives the exact text and the sender's name.
        assertEquals(withEmoji, sara.last("sendChatContent").getString("Message"));
        assertEquals("Ali Ahmadi", sara.last("sendChatContent").getString("PersonName"));
        StandInSupport.waitUntil("the sent message's id", () -> messages(f).get(messages(f).size() - 1).getId() != 0);
        long sentId = messages(f).get(messages(f).size() - 1).getId();
        // The id the app gives the sent row matches the one in the peer's event, and is kept for
        // the edit below.
        assertEquals(String.valueOf(sentId), sara.last("sendChatContent").getString("Id"));

        // reply to Sara's message
        option(f, "Great, I'll come by.", R.id.reply_message);
        // replyLayout, read by reflection, shows the message being answered while the reply is
        // composed.
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(f, "replyLayout")).getVisibility());
        type(f, "See you");
        send(f);
        StandInSupport.waitUntil("the reply at Sara", () -> "See you".equals(sara.last("sendChatContent").optString("Message")));
        // The reply names the answered message through RId, here 3 for that history message.
        assertEquals("3", sara.last("sendChatContent").getString("RId"));

        // edit the emoji message
        option(f, withEmoji, R.id.edit_message);
        type(f, "Fresh bread at 7");
        send(f);
        sara.waitFor("editChatContentMessage");
        assertEquals("Fresh bread at 7", sara.last("editChatContentMessage").getString("Message"));
        assertEquals(String.valueOf(sentId), sara.last("editChatContentMessage").getString("Id"));
        // The edited message is second to last because the reply was sent after it.
        StandInSupport.waitUntil("the edited row", () -> "Fresh bread at 7".equals(messages(f).get(messages(f).size() - 2).getMessage()));
        assertTrue(ChatSupport.has(rowOf(f, "Fresh bread at 7"), "Fresh bread at 7"));
    }

    static GridView firstGrid(View v) {
        // Depth-first search. A GridView passed in is returned as is, but among children only one
        // with a non-empty adapter is taken, so empty grids are skipped.
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
                if (g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0) return g;
            }
        return null;
    }

    @Test
    public void deleteOneAndSeveralAndPinInGroup() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 2);
        ChatContentFragment f = open("Bread lovers", "My first loaf");
        // the admin deletes Sara's photo for everyone
        option(f, "My first loaf", R.id.delete_message);
        // In the group chat the question asks to delete for all. Yes sends one delete event
        // carrying the photo message's id, 5.
        question(f.getString(R.string.toast_deleteMessageForAll)).findViewById(R.id.yes).performClick();
        sara.waitFor("deleteChatContent");
        assertEquals("5", sara.last("deleteChatContent").getString("Id"));
        StandInSupport.waitUntil("the row removed", () -> !texts(f).contains("My first loaf"));

        // several: a long press starts the selection, a tap adds one, the delete icon deletes both
        sendText(f, "one");
        sendText(f, "two");
        // Ids are read right after both sends, while these two are the newest rows.
        long one = messages(f).get(messages(f).size() - 2).getId(), two = messages(f).get(messages(f).size() - 1).getId();
        rowOf(f, "one").performLongClick();
        rowOf(f, "two").performClick();
        // The selection counter, read by reflection, shows both rows selected.
        assertEquals("2", ((TextView) ReflectionHelpers.getField(f, "itemCount")).getText().toString());
        f.getView().findViewById(R.id.delete_icon).performClick();
        question(f.getString(R.string.dialog_areYouSure)).findViewById(R.id.yes).performClick();
        // one event a message, as the receiving app reads one id
        StandInSupport.waitUntil("both deleted", () -> sara.events.stream().filter(e -> e.startsWith("deleteChatContent")).count() == 3);
        // Three delete events in all: the photo's earlier one plus one for each selected message.
        // The last carries two's id, and one's id appears among them.
        assertEquals(String.valueOf(two), sara.last("deleteChatContent").getString("Id"));
        assertTrue(sara.events.toString().contains("\"Id\":\"" + one + "\""));
        // Only the welcome message then remains in the group chat.
        StandInSupport.waitUntil("the rows removed", () -> texts(f).size() == 1);

        // pin, the pinned bar shows it; unpin hides it
        option(f, "Welcome to the group! #bread", R.id.pin_message);
        // The bar and its text are private fields read by reflection. The close button on the bar
        // unpins, which hides it.
        View bar = ReflectionHelpers.getField(f, "pinnedMessageLayout");
        StandInSupport.waitUntil("the pinned bar", () -> bar.getVisibility() == View.VISIBLE);
        assertEquals("Welcome to the group! #bread", ((TextView) ReflectionHelpers.getField(f, "pinnedMessage")).getText().toString());
        f.getView().findViewById(R.id.close_pinned_message).performClick();
        StandInSupport.waitUntil("the pinned bar hidden", () -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void privateDeleteAsksForMeWhenSeenForEveryoneWhenNot() throws Exception {
        // No peer is needed here. A message the other side has seen asks to delete for you only,
        // and no keeps it. A just-sent unseen message asks to delete for everyone, and yes removes
        // it.
        ChatContentFragment f = open("Sara Karimi");
        option(f, "Yes, ten minutes.", R.id.delete_message);
        question(f.getString(R.string.toast_deleteMessageForYou)).findViewById(R.id.no).performClick();
        sendText(f, "unseen");
        option(f, "unseen", R.id.delete_message);
        question(f.getString(R.string.toast_deleteMessageForEveryOne)).findViewById(R.id.yes).performClick();
        StandInSupport.waitUntil("deleted", () -> !texts(f).toString().contains("unseen"));
    }

    /** Sara writes in a chat through the stand-in's API, as her own app would. */
    static void saraWrites(long chatId, String message) throws Exception {
        // Posts form fields straight to the insert endpoint with the other person's PersonId
        // header, so the messages exist on the server before the app opens the chat. A reply
        // without Result 1 fails the test.
        HttpURLConnection c = (HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandInSupport.PORT + "/api/ChatContent-Insert").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("PersonId", "2");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("ChatId=" + chatId + "&ChatType=1&Type=1&Message=" + URLEncoder.encode(message, "UTF-8")).getBytes());
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"Result\":1"));
    }

    @Test
    public void olderPagesLoadWhenScrolledToTheTop() throws Exception {
        // Messages m1 to m25 join the two history messages of chat 1.
        for (int i = 1; i <= 25; i++) saraWrites(1, "m" + i);
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Sara Karimi");
        StandInSupport.waitUntil("the first page", () -> texts(f).size() > 0 && texts(f).get(texts(f).size() - 1).endsWith("m25"));
        // The first page starts at m6, so it holds the newest twenty messages. m1 to m5 and the
        // history wait for the next page.
        assertTrue(texts(f).toString(), texts(f).get(0).endsWith("m6"));
        // Scrolling to row 0 asks for the older page. Afterwards the oldest history message is
        // first and m25 is still last.
        ChatSupport.holder(f.getView().findViewById(R.id.posts_list), 0);
        StandInSupport.waitUntil("the older page", () -> texts(f).get(0).endsWith("Hello, is the sangak ready?"));
        assertTrue(texts(f).toString(), texts(f).get(texts(f).size() - 1).endsWith("m25"));
    }

    @Test
    public void searchInChatAndByHashtag() throws Exception {
        ChatContentFragment f = open("Bread lovers", "My first loaf");
        f.getView().findViewById(R.id.search).performClick();
        EditText term = f.getView().findViewById(R.id.search_term);
        term.setText("loaf");
        // Runs the editor's search action, as the keyboard's search key would.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Search replaces the list with matches only, and close reloads the whole chat.
        StandInSupport.waitUntil("the search result", () -> texts(f).size() == 1 && texts(f).get(0).endsWith("My first loaf"));
        f.getView().findViewById(R.id.close).performClick();
        StandInSupport.waitUntil("the whole chat again", () -> texts(f).toString().contains("#bread"));

        // a tap on the hashtag searches the chat for it
        TextView caption = rowOf(f, "Welcome to the group! #bread").findViewById(R.id.caption);
        Spanned text = (Spanned) caption.getText();
        // Calls the hashtag's first clickable span directly with the caption view, which runs the
        // search that a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(caption);
        StandInSupport.waitUntil("the hashtag result", () -> texts(f).size() == 1 && texts(f).get(0).endsWith("Welcome to the group! #bread"));
    }

    @Test
    public void ownMessageTickTurnsSeenWhenTheOtherSideReads() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1);
        ChatContentFragment f = open("Sara Karimi");
        sendText(f, "Are you coming?");
        List<ChatMessage> list = messages(f);
        // Right after sending, SeenCount is 0. The peer's seen event for chat 1 must raise it
        // without the chat being reopened.
        assertEquals(0, list.get(list.size() - 1).getChatContent().SeenCount);
        sara.socket.emit("seenChatContent", "1");
        StandInSupport.waitUntil("the seen tick", () -> messages(f).get(messages(f).size() - 1).getChatContent().SeenCount > 0);
    }

    @Test
    public void textThatFailedToSendIsRetriedFromItsOptions() throws Exception {
        ChatContentFragment f = open("Sara Karimi");
        // Stopping the server makes the send fail. Boolean.TRUE.equals treats a null flag as not
        // failed.
        StandInSupport.stopServer();
        type(f, "Later");
        send(f);
        StandInSupport.waitUntil("the failure", () -> Boolean.TRUE.equals(messages(f).get(messages(f).size() - 1).getUploadFailure()));
        // The server is restarted before the retry so the retried send can succeed. The same row
        // then gets an id and its failure flag turns false.
        StandInSupport.startServer();
        option(f, "Later", R.id.retry);
        StandInSupport.waitUntil("the retried message's id", () -> messages(f).get(messages(f).size() - 1).getId() != 0);
        assertEquals(false, messages(f).get(messages(f).size() - 1).getUploadFailure());
    }
}
