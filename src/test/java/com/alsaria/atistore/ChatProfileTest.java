/*
 * Covers the chat profile screen reached by tapping a conversation's header. The tests mute and
 * block a one-to-one chat, rename a group and open its avatar, and use the people screen that
 * lists both a message's viewers and a group's members. Each test opens the chat tab through
 * ChatSupport.openChatTab, opens a chat by name, and drives the profile through taps and
 * confirmation dialogs. It waits on the local server's replies with StandInSupport.waitUntil. The
 * activity lives in the one-slot array a, and close disconnects the app's chat socket after each
 * test.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.ui.Chat.ChatContentFragment;
import com.alsaria.atistore.ui.Chat.ChatContentViewersFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Chat.ChatProfileFragment;
import com.alsaria.atistore.ui.Chat.ChatViewerImageActivity;
import com.alsaria.atistore.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatProfileTest {
    /**
     * Filled by openChatTab so helpers and lambdas can reach the activity.
     */
    HomeActivity[] a = new HomeActivity[1];

    /**
     * The server starts per test; one test stops it and restarts it midway.
     */
    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    @After
    public void close() {
        ChatSupport.closeApp();
    }

    /**
     * Two waits: first for the profile fragment with its view, then for its name field to equal
     * the expected text, which shows the chat's detail has loaded.
     */
    ChatProfileFragment profile(ChatContentFragment f, String name) {
        f.getView().findViewById(R.id.chat_header).performClick();
        StandInSupport.waitUntil("the chat profile", () -> StandInSupport.shown(a[0]) instanceof ChatProfileFragment
                && StandInSupport.shown(a[0]).getView() != null);
        ChatProfileFragment p = (ChatProfileFragment) StandInSupport.shown(a[0]);
        StandInSupport.waitUntil("the chat's detail", () -> ChatSupport.text(p.getView(), R.id.name).equals(name));
        return p;
    }

    /**
     * Mute and block from the profile, then unblock from the label that replaces the input.
     */
    @Test
    public void muteAndBlockInProfileThenUnblockFromConversationLabel() throws Exception {
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Sara Karimi");
        ChatProfileFragment p = profile(f, "Sara Karimi");

        // mute: the chat list, refreshed by the broadcast, shows the mute icon
        p.getView().findViewById(R.id.notification_mute).performClick();
        // Page 0 is the all-chats list; the mute icon is checked on the chat's row there, not in
        // the profile.
        RecyclerView all = ChatSupport.list(ChatSupport.page(chat, 0));
        StandInSupport.waitUntil("the mute icon", () -> ChatSupport.row(all, "Sara Karimi").findViewById(R.id.notification_mute).getVisibility() == View.VISIBLE);

        // block, confirmed
        p.getView().findViewById(R.id.user_block_switch).performClick();
        // Blocking asks for confirmation; yes confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The confirmation dialog closing marks the block request as done.
        StandInSupport.waitUntil("blocked", () -> !ShadowDialog.getLatestDialog().isShowing());

        // back to the list, the chat opened again shows the unblock label instead of the input
        a[0].getSupportFragmentManager().popBackStack();
        // Second pop; with the one above it, this unwinds the profile and then the conversation.
        a[0].getSupportFragmentManager().popBackStack();
        StandInSupport.settle();
        // A fresh conversation fragment reads the blocked state, so the label and input are
        // checked on it, not on f.
        ChatContentFragment again = ChatSupport.openChat(a[0], chat, "Sara Karimi");
        TextView label = again.getView().findViewById(R.id.tv_block_state);
        StandInSupport.waitUntil("the blocked label", () -> label.getVisibility() == View.VISIBLE);
        assertEquals(again.getString(R.string.textView_unblock), label.getText().toString());
        assertEquals(View.GONE, again.getView().findViewById(R.id.message_input_layout).getVisibility());
        // Tapping the label asks to unblock; yes brings the input back and hides the label.
        label.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        StandInSupport.waitUntil("the input back", () -> again.getView().findViewById(R.id.message_input_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, label.getVisibility());
    }

    /**
     * Group admin path: rename through edit mode, then open the avatar.
     */
    @Test
    public void adminRenamesGroupAndViewsItsAvatar() throws Exception {
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Bread lovers");
        ChatProfileFragment p = profile(f, "Bread lovers");
        // The link field shows the group's handle with a leading @.
        assertEquals("@breadlovers", ChatSupport.text(p.getView(), R.id.link));

        p.getView().findViewById(R.id.btn_add_header).performClick();
        ((EditText) p.getView().findViewById(R.id.name)).setText("Bread fans");
        // Confirming sends the rename; success shows as the renamed row in the chat list and edit
        // mode closing.
        p.getView().findViewById(R.id.edit_confirm).performClick();
        RecyclerView all = ChatSupport.list(ChatSupport.page(chat, 0));
        StandInSupport.waitUntil("the renamed chat in the list", () -> ChatSupport.row(all, "Bread fans") != null);
        assertEquals(View.GONE, p.getView().findViewById(R.id.edit_mode).getVisibility());

        // the avatar opens in the image viewer
        p.getView().findViewById(R.id.image).performClick();
        // Read from the application's started-activity queue rather than the activity's.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatViewerImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("imagesPath").endsWith("/media/chat-2.png"));
    }

    /**
     * Waits for the people screen with its view and a count text equal to count, so the list has
     * loaded before it is returned. The same screen shows a message's viewers and a group's
     * members.
     */
    RecyclerView people(String count) {
        StandInSupport.waitUntil("the people list", () -> StandInSupport.shown(a[0]) instanceof ChatContentViewersFragment
                && StandInSupport.shown(a[0]).getView() != null
                && ChatSupport.text(StandInSupport.shown(a[0]).getView(), R.id.seen_count_text).equals(count));
        return StandInSupport.shown(a[0]).getView().findViewById(R.id.members_list);
    }

    /**
     * Viewers of one message, then the group's members after a failed first load and a retry.
     */
    @Test
    public void viewersOfAMessageAndMembersOfTheGroup() throws Exception {
        ChatFragment chat = ChatSupport.openChatTab(a);
        ChatContentFragment f = ChatSupport.openChat(a[0], chat, "Bread lovers");
        StandInSupport.waitUntil("the history", () -> ConversationTest.texts(f).contains("[1403/02/13] My first loaf"));
        // Opens that message's option menu and taps its seen-count entry.
        ConversationTest.option(f, "Welcome to the group! #bread", R.id.content_seen_count);
        RecyclerView viewers = people("1");
        assertTrue(ChatSupport.row(viewers, "Sara Karimi") != null);

        a[0].getSupportFragmentManager().popBackStack();
        StandInSupport.settle();
        ChatProfileFragment p = profile(f, "Bread lovers");
        // a failed first load, then retry: the members come, not a message's viewers
        StandInSupport.stopServer();
        // With the server down, the members screen opens into its error view.
        p.getView().findViewById(R.id.members_layout).performClick();
        StandInSupport.waitUntil("the error view", () -> StandInSupport.shown(a[0]) instanceof ChatContentViewersFragment
                && StandInSupport.shown(a[0]).getView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
        StandInSupport.startServer();
        // A retry after the restart must load members: a count of 2 and both names, not the single
        // viewer from earlier.
        StandInSupport.shown(a[0]).getView().findViewById(R.id.error_retry).performClick();
        RecyclerView members = people("2");
        assertEquals(View.GONE, StandInSupport.shown(a[0]).getView().findViewById(R.id.error).getVisibility());
        assertTrue(ChatSupport.row(members, "Ali Ahmadi") != null);
        assertTrue(ChatSupport.row(members, "Sara Karimi") != null);
    }
}
