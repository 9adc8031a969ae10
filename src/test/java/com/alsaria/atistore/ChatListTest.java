package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    ChatSupport.Peer sara;

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    @After
    public void close() {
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
        assertEquals("1", sara.last("online").getString("ChatId"));

        RecyclerView all = ChatSupport.list(ChatSupport.page(chat, 0));
        View sara1 = ChatSupport.row(all, "Sara Karimi");
        assertNotNull(sara1);
        assertEquals("Great, I'll come by.", ChatSupport.text(sara1, R.id.last_post));
        assertEquals("1", ChatSupport.text(sara1, R.id.notification_count));
        assertNotNull(ChatSupport.row(all, "Bread lovers"));
        assertNotNull(ChatSupport.row(all, "Golden Oven news"));
        StandInSupport.waitUntil("the badges", () -> chat.badgeAll.getVisibility() == View.VISIBLE);
        assertEquals("2", chat.badgeAll.getText().toString());
        assertEquals("1", chat.badgePrivate.getText().toString());
        assertEquals("1", chat.badgeGroup.getText().toString());
        assertEquals(View.GONE, chat.badgeChannel.getVisibility());

        // the private tab lists only the private chat
        ((com.google.android.material.tabs.TabLayout) chat.getView().findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        StandInSupport.waitUntil("the private page", () -> ChatSupport.rows(ChatSupport.page(chat, 1)) > 0);
        RecyclerView privates = ChatSupport.list(ChatSupport.page(chat, 1));
        assertEquals(1, privates.getAdapter().getItemCount());
        assertNotNull(ChatSupport.row(privates, "Sara Karimi"));
    }
}
