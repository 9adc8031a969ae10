/*
 * Shared setup for chat tests: writes login prefs, opens the chat tab of HomeActivity, and finds
 * RecyclerView rows by their visible text. It also runs a second socket.io client on /Chat that
 * records the events it receives. Tests call openChatTab first, which keeps the ChatFragment in
 * lastChat, then openChat. closeApp has to run after each test so the app's socket stops. Peer
 * blocks in its constructor until it has joined its rooms; its events list is appended by socket
 * callbacks while the test thread reads it.
 */
package com.alsaria.atistore;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.ui.Chat.ChatContentFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Chat.ChatListFragment;
import com.alsaria.atistore.ui.HomeActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat test helpers: Ali logged in, the chat tab, and a second person on the stand-in's socket.io /Chat. */
final class ChatSupport {
    private ChatSupport() {
    }

    /** The prefs SignUp_SingInFragment.setSharedPreferences stores after Ali signs in, with the store's name. */
    static void loginAli() {
        // Adds storeName on top of the prefs JobSupport writes; commit writes synchronously, so
        // the value is in place before the app starts.
        JobSupport.loginAli();
        StandInSupport.prefs().edit().putString("storeName", RuntimeEnvironment.getApplication().getString(R.string.app_name)).commit();
    }

    /**
     * The chat tab opened most recently, kept so closeApp can reach its socket; being static, it
     * outlives a test unless closeApp clears it.
     */
    static ChatFragment lastChat;

    /** Disconnects the app's chat socket, as leaving the app would, so a later test's events don't reach it. */
    static void closeApp() {
        // Both checks are needed: no chat tab may have been opened, or its socket may not exist
        // yet.
        if (lastChat != null && lastChat.socket != null) lastChat.socket.disconnect();
        lastChat = null;
    }

    /** Starts the app logged in as Ali and taps the chat tab. */
    static ChatFragment openChatTab(HomeActivity[] out) throws Exception {
        // Prefs are written before the activity starts, so it starts logged in.
        loginAli();
        HomeActivity a = StandInSupport.home();
        out[0] = a;
        a.findViewById(R.id.navigation_chat).performClick();
        // The tab's fragment is found by its tag once the tap's transaction has run.
        StandInSupport.waitUntil("the chat tab", () -> a.getSupportFragmentManager().findFragmentByTag("ChatFragment") != null);
        ChatFragment chat = (ChatFragment) a.getSupportFragmentManager().findFragmentByTag("ChatFragment");
        lastChat = chat;
        // Returns only after page 0 has at least one row, so callers can look rows up straight
        // away.
        StandInSupport.waitUntil("the chat list page", () -> rows(page(chat, 0)) > 0);
        return chat;
    }

    static ChatListFragment page(ChatFragment chat, int position) {
        // Pages are looked up under the tag "f" followed by the position; this returns null if no
        // fragment has that tag yet.
        return (ChatListFragment) chat.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    static RecyclerView list(Fragment f) {
        // Returns null while the fragment or its view is missing, so polling callers get null
        // instead of an exception.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.list);
    }

    static int rows(Fragment f) {
        RecyclerView l = list(f);
        // 0 while the list or its adapter isn't ready, which keeps openChatTab's wait polling.
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getItemCount();
    }

    /** The row of a list whose view holds this text. */
    static View row(RecyclerView l, String text) {
        // Visits positions in order and returns the first match, so when rows share a text the
        // earliest wins; returns null if none matches. Each position is scrolled into view through
        // holder, which leaves the list at the last position checked.
        for (int i = 0; i < l.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = holder(l, i);
            if (h != null && has(h.itemView, text)) return h.itemView;
        }
        return null;
    }

    /** Scrolls the list to a position and lays it out, as a person scrolling would. */
    static RecyclerView.ViewHolder holder(RecyclerView l, int position) {
        // Scrolling alone only requests a layout; measuring and laying out at the current size
        // binds the holder now, without waiting for a frame.
        l.scrollToPosition(position);
        l.measure(View.MeasureSpec.makeMeasureSpec(l.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(l.getHeight(), View.MeasureSpec.EXACTLY));
        l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom());
        // null if the position still has no bound holder.
        return l.findViewHolderForAdapterPosition(position);
    }

    static boolean has(View v, String text) {
        // Only shown TextViews with exactly equal text match, so hidden views and partial matches
        // don't count; groups are searched depth-first through all their children.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the view isn't a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens a chat from the all-chats page by tapping its row. */
    static ChatContentFragment openChat(HomeActivity a, ChatFragment chat, String name) {
        // Looks only on page 0, the all-chats page, and taps the row's R.id.root child.
        RecyclerView l = list(page(chat, 0));
        StandInSupport.waitUntil("row " + name, () -> row(l, name) != null);
        row(l, name).findViewById(R.id.root).performClick();
        // The conversation is identified by its fragment tag in the activity's manager.
        StandInSupport.waitUntil("the conversation", () -> a.getSupportFragmentManager().findFragmentByTag("ChatContentFragment") != null);
        return (ChatContentFragment) a.getSupportFragmentManager().findFragmentByTag("ChatContentFragment");
    }

    /** A second person's socket.io client, connected as ChatFragment.configSocket connects. */
    static final class Peer {
        final Socket socket;
        /**
         * Entries read "name payload"; copy-on-write because socket callbacks append from their
         * own thread while the test thread reads.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        Peer(int personId, int storeId, long... chatIds) throws Exception {
            IO.Options o = new IO.Options();
            // The query identifies this client by store and person.
            o.query = "storeId=" + storeId + "&personId=" + personId + "&source=App";
            // forceNew makes a separate connection instead of reusing one cached for the same URL,
            // such as the app's.
            o.forceNew = true;
            socket = IO.socket("http://127.0.0.1:18081/Chat", o);
            // Each listened event is stored with its first argument, or with an empty payload when
            // it has none.
            for (String e : new String[]{"online", "offline", "isTyping", "sendChatContent", "editChatContentMessage", "deleteChatContent", "seenChatContent", "isOnline"})
                socket.on(e, args -> events.add(e + " " + (args.length > 0 ? args[0] : "")));
            // Rooms are joined only after the server emits socketConnected, and then joined marks
            // the peer as ready.
            socket.on("socketConnected", args -> {
                socket.emit("joinToPersonRoom", String.valueOf(personId));
                for (long id : chatIds) socket.emit("joinToChatRoom", String.valueOf(id));
                events.add("joined");
            });
            socket.connect();
            // The constructor blocks until the rooms are joined, so events sent afterwards reach
            // this peer.
            StandInSupport.waitUntil("the second person's socket", () -> events.contains("joined"));
        }

        /**
         * Searches newest first and returns the latest payload of that event parsed as JSON, an
         * empty object if it doesn't parse, or null if the event never arrived. The space after
         * the name keeps one event from matching a longer name that starts the same way. Example:
         * "sendChatContent " with no payload leaves an empty string, which fails to parse and
         * yields an empty object.
         */
        JSONObject last(String event) {
            for (int i = events.size() - 1; i >= 0; i--)
                if (events.get(i).startsWith(event + " ")) {
                    try {
                        return new JSONObject(events.get(i).substring(event.length() + 1));
                    } catch (Exception ex) {
                        return new JSONObject();
                    }
                }
            return null;
        }

        void waitFor(String event) {
            // Polls last until the event has arrived at least once; an earlier arrival of the same
            // event also satisfies it.
            StandInSupport.waitUntil(event + " at the second person", () -> last(event) != null);
        }

        void close() {
            // Disconnect, then close, releasing the connection this peer created.
            socket.disconnect();
            socket.close();
        }
    }
}
