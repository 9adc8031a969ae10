/*
 * Robolectric tests of the chat tab: listing chats with unread badges, per-type tabs, quick
 * search, long-press pinning and deleting, and switching to a linked account. Each test starts the
 * local server and opens the tab through ChatSupport.openChatTab, which fills a one-slot
 * HomeActivity array. Some tests create a Peer connection to watch the events the app sends, such
 * as online and offline, and the @After method closes it and the app. The helpers search and
 * longPressOption act through the header search and the long-press dialog.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.model.Person;
import com.alsaria.atistore.ui.Chat.ChatContentFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    ChatSupport.Peer sara;

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    @After
    public void close() {
        // Only tests that need the Peer create one, so it is closed only when set.
        if (sara != null) sara.close();
        ChatSupport.closeApp();
    }

    @Test
    public void chatTabListsChatsWithBadgesAndJoinsRooms() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1, 2, 3);
        HomeActivity[] a = new HomeActivity[1];
        ChatFragment chat = ChatSupport.openChatTab(a);
        // the app announced Ali online in his private chat with Sara, after joining its rooms
        sara.waitFor("online");
        // Chat 1 is the private chat, so the online event names it.
        assertEquals("1", sara.last("online").getString("ChatId"));

        RecyclerView all = ChatSupport.list(ChatSupport.page(chat, 0));
        View sara1 = ChatSupport.row(all, "Sara Karimi");
        assertNotNull(sara1);
        assertEquals("Great, I'll come by.", ChatSupport.text(sara1, R.id.last_post));
        // The private chat has one unread message.
        assertEquals("1", ChatSupport.text(sara1, R.id.notification_count));
        assertNotNull(ChatSupport.row(all, "Bread lovers"));
        assertNotNull(ChatSupport.row(all, "Golden Oven news"));
        StandInSupport.waitUntil("the badges", () -> chat.badgeAll.getVisibility() == View.VISIBLE);
        // The all-chats badge of 2 is the private chat's 1 plus the group's 1; the channel has
        // none, so its badge is hidden.
        assertEquals("2", chat.badgeAll.getText().toString());
        assertEquals("1", chat.badgePrivate.getText().toString());
        assertEquals("1", chat.badgeGroup.getText().toString());
        assertEquals(View.GONE, chat.badgeChannel.getVisibility());

        // the private tab lists only the private chat
        ((TabLayout) chat.getView().findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        StandInSupport.waitUntil("the private page", () -> ChatSupport.rows(ChatSupport.page(chat, 1)) > 0);
        RecyclerView privates = ChatSupport.list(ChatSupport.page(chat, 1));
        assertEquals(1, privates.getAdapter().getItemCount());
        assertNotNull(ChatSupport.row(privates, "Sara Karimi"));
    }

    @Test
    public void groupWithoutPhotoOpensFromTheList() throws Exception {
        // Creates a chat named Rye fans through the server's API before the tab opens, so it is in
        // the first list load.
        CatalogueTest.api("Chat-InsertEdit", "Mod", "1", "Type", "3", "Name", "Rye fans", "ChatID", "");
        HomeActivity[] a = new HomeActivity[1];
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Rye fans");
        // The chat's name must show even though no photo was set for it.
        StandInSupport.waitUntil("its name", () -> f.getView() != null && "Rye fans".equals(ChatSupport.text(f.getView(), R.id.name)));
    }

    /** Opens the quick search from the chat header and submits a term from the keyboard. */
    static ListView search(HomeActivity a, ChatFragment chat, String term) {
        // The quick search appears as a fragment in quick_chat_search; the wait makes sure its
        // view exists before the term is submitted.
        chat.getView().findViewById(R.id.chat_search).performClick();
        StandInSupport.waitUntil("the quick search", () -> a.getSupportFragmentManager().findFragmentById(R.id.quick_chat_search) != null
                && a.getSupportFragmentManager().findFragmentById(R.id.quick_chat_search).getView() != null);
        EditText input = chat.getView().findViewById(R.id.chat_search_term);
        input.setText(term);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results list belongs to the search fragment, while the input field belongs to the
        // chat header.
        return a.getSupportFragmentManager().findFragmentById(R.id.quick_chat_search).getView().findViewById(R.id.list);
    }

    @Test
    public void quickSearchFindsChatsByTermAndOpensOne() throws Exception {
        HomeActivity[] a = new HomeActivity[1];
        ChatFragment chat = ChatSupport.openChatTab(a);
        ListView results = search(a[0], chat, "bread");
        StandInSupport.waitUntil("the results", () -> results.getAdapter().getCount() > 0);
        // Only Bread lovers matches bread, and its row shows that chat's last message.
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Bread lovers", ChatSupport.text(row, R.id.name));
        assertEquals("My first loaf", ChatSupport.text(row, R.id.last_post));
        row.findViewById(R.id.root).performClick();
        StandInSupport.waitUntil("the conversation", () -> a[0].getSupportFragmentManager().findFragmentByTag("ChatContentFragment") != null);
        ChatContentFragment f = (ChatContentFragment) a[0].getSupportFragmentManager().findFragmentByTag("ChatContentFragment");
        StandInSupport.waitUntil("the group's history", () -> ConversationTest.texts(f).contains("[1403/02/13] My first loaf"));
        assertEquals("Bread lovers", ChatSupport.text(f.getView(), R.id.name));
    }

    @Test
    public void quickSearchWithoutMatchShowsNothingFound() throws Exception {
        HomeActivity[] a = new HomeActivity[1];
        ChatFragment chat = ChatSupport.openChatTab(a);
        search(a[0], chat, "zzz");
        // A term with no match shows nothing_found_message instead of rows.
        View notFound = a[0].getSupportFragmentManager().findFragmentById(R.id.quick_chat_search).getView().findViewById(R.id.nothing_found_message);
        StandInSupport.waitUntil("nothing found", () -> notFound.getVisibility() == View.VISIBLE);
    }

    static void longPressOption(RecyclerView l, String name, int option) {
        // A long press opens a dialog of options, and option is the id of the one to tap.
        ChatSupport.row(l, name).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void longPressPinsAChatAndMultiSelectDeletesChats() throws Exception {
        HomeActivity[] a = new HomeActivity[1];
        ChatFragment chat = ChatSupport.openChatTab(a);
        RecyclerView all = ChatSupport.list(ChatSupport.page(chat, 0));
        // pin: the chat moves first and shows the pin icon
        longPressOption(all, "Golden Oven news", R.id.pin_chat);
        // Pinning moves the chat to position 0.
        StandInSupport.waitUntil("the pinned chat first", () -> ChatSupport.has(ChatSupport.holder(all, 0).itemView, "Golden Oven news"));
        assertEquals(View.VISIBLE, ChatSupport.holder(all, 0).itemView.findViewById(R.id.pin_chat).getVisibility());

        // delete: the long-press option starts the selection, a tap adds another chat
        longPressOption(all, "Sara Karimi", R.id.delete_chat);
        View header = chat.getView().findViewById(R.id.chat_delete_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        ChatSupport.row(all, "Bread lovers").performClick();
        assertEquals("2", chat.chatDeleteCount.getText().toString());
        chat.getView().findViewById(R.id.chat_delete_icon).performClick();
        StandInSupport.waitUntil("the chats deleted", () -> all.getAdapter().getItemCount() == 2);
        // Deleting ends selection mode and hides the header again.
        assertEquals(View.GONE, header.getVisibility());
        assertNotNull(ChatSupport.row(all, "Golden Oven news"));
        assertEquals(null, ChatSupport.row(all, "Sara Karimi"));
    }

    @Test
    public void switchingToTheLinkedAccountReconnectsAndChangesTheLists() throws Exception {
        sara = new ChatSupport.Peer(2, 158, 1);
        HomeActivity[] a = new HomeActivity[1];
        ChatFragment chat = ChatSupport.openChatTab(a);
        sara.waitFor("online");
        chat.getView().findViewById(R.id.switchAccount).performClick();
        ListView people = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        StandInSupport.waitUntil("the linked accounts", () -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        // The two accounts can come in either order, so the row holding Person Id 4 is picked.
        int linked = ((Person) people.getAdapter().getItem(0)).Id == 4 ? 0 : 1;
        people.getAdapter().getView(linked, null, people).findViewById(R.id.root_layout).performClick();
        // Choosing the linked account saves its person and store ids in the preferences.
        assertEquals("4", StandInSupport.prefs().getString("LinkedPersonId", ""));
        assertEquals("159", StandInSupport.prefs().getString("LinkedStoreId", ""));
        // the old connection went away, so Sara sees Ali offline; the new account has only its saved messages
        sara.waitFor("offline");
        assertEquals("1", sara.last("offline").getString("ChatId"));
        StandInSupport.waitUntil("the linked account's chats", () -> ChatSupport.rows(ChatSupport.page(chat, 0)) == 1
                && ChatSupport.row(ChatSupport.list(ChatSupport.page(chat, 0)), "Saved Messages") != null);
    }
}
