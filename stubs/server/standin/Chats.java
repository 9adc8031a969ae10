// Stand-in for the chat part of the store API and for the socket.io chat server (namespace /Chat).
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static standin.Store.b;
import static standin.Store.byId;
import static standin.Store.date;
import static standin.Store.i;
import static standin.Store.jdate;
import static standin.Store.l;
import static standin.Store.list;
import static standin.Store.num;
import static standin.Store.page;
import static standin.Store.s;
import static standin.Store.yes;

public class Chats {

    final Store store;
    List<JsonObject> chats, contents;
    SocketIOServer server;
    SocketIONamespace ns;
    final Map<Long, Set<UUID>> online = new ConcurrentHashMap<>();

    Chats(Store store) {
        this.store = store;
    }

    void load(JsonObject seed) {
        chats = list(seed, "chats");
        contents = list(seed, "chatContents");
        for (JsonObject c : contents) {
            c.addProperty("RegDate", date(c, "RegDate"));
            if (!c.has("Seen")) c.add("Seen", new JsonObject());
        }
    }

    // ---- chat data ----

    JsonObject member(JsonObject chat, long personId) {
        if (chat == null) return null;
        for (JsonObject m : list(chat, "Members")) if (l(m, "PersonId") == personId) return m;
        return null;
    }

    JsonArray members(JsonObject chat) {
        return chat.getAsJsonArray("Members");
    }

    JsonObject other(JsonObject chat, long personId) {
        for (JsonObject m : list(chat, "Members")) if (l(m, "PersonId") != personId) return byId(store.persons, l(m, "PersonId"));
        return null;
    }

    boolean isMember(long chatId, long personId) {
        synchronized (store) {
            return member(byId(chats, chatId), personId) != null;
        }
    }

    JsonObject newChat(int type, String name, long adminId) {
        JsonObject c = new JsonObject();
        c.addProperty("Id", store.nextId++);
        c.addProperty("Type", type);
        if (name != null) c.addProperty("Name", name);
        c.addProperty("RegDate", System.currentTimeMillis());
        c.add("Members", new JsonArray());
        addMember(c, adminId, true);
        chats.add(c);
        return c;
    }

    void addMember(JsonObject chat, long personId, boolean admin) {
        JsonObject m = new JsonObject();
        m.addProperty("PersonId", personId);
        m.addProperty("IsAdmin", admin);
        members(chat).add(m);
    }

    /** Every person has one saved-messages chat (type 0); it is made on first use. */
    JsonObject savedChat(JsonObject p) {
        for (JsonObject c : chats) if (i(c, "Type") == 0 && member(c, l(p, "Id")) != null) return c;
        JsonObject c = newChat(0, s(store.settings, "SavedMessagesName"), l(p, "Id"));
        c.addProperty("ImageFileURL", s(store.settings, "SavedMessagesImage"));
        return c;
    }

    List<JsonObject> chatsOf(JsonObject p) {
        savedChat(p);
        return chats.stream().filter(c -> member(c, l(p, "Id")) != null).collect(Collectors.toList());
    }

    List<JsonObject> contentsOf(long chatId) {
        return contents.stream().filter(c -> l(c, "ChatId") == chatId)
                .sorted(Comparator.comparingLong((JsonObject c) -> l(c, "RegDate")).thenComparingLong(c -> l(c, "Id")))
                .collect(Collectors.toList());
    }

    boolean seenBy(JsonObject content, long personId) {
        return l(content, "PersonId") == personId || content.getAsJsonObject("Seen").has(String.valueOf(personId));
    }

    int unreadIn(JsonObject chat, long personId) {
        int n = 0;
        for (JsonObject c : contents) if (l(c, "ChatId") == l(chat, "Id") && !seenBy(c, personId)) n++;
        return n;
    }

    /** Unread messages of the person in chats of the given type, or in all chats for -1. */
    int unread(JsonObject p, int type) {
        if (p == null) return 0;
        int n = 0;
        for (JsonObject c : chatsOf(p)) if (type < 0 || i(c, "Type") == type) n += unreadIn(c, l(p, "Id"));
        return n;
    }

    int blockStatus(JsonObject chat, long personId) {
        if (i(chat, "Type") != 1) return 0;
        int status = 0;
        for (JsonObject m : list(chat, "Members")) {
            if (!b(m, "Blocked")) continue;
            status |= l(m, "PersonId") == personId ? 1 : 2;
        }
        return status;
    }

    String personName(JsonObject p) {
        return p == null ? "" : s(p, "FirstName") + " " + s(p, "LastName");
    }

    JsonObject chatOut(JsonObject chat, long personId) {
        JsonObject o = new JsonObject();
        JsonObject m = member(chat, personId);
        o.addProperty("Id", l(chat, "Id"));
        o.addProperty("ChatID", s(chat, "ChatID"));
        o.addProperty("Type", i(chat, "Type"));
        o.addProperty("Name", s(chat, "Name"));
        o.addProperty("Description", s(chat, "Description"));
        // a group or channel without a picture has the media folder's URL, as a person without a photo
        o.addProperty("ImageFileURL", s(chat, "ImageFileURL") != null ? s(chat, "ImageFileURL") : store.base + "/media/");
        if (i(chat, "Type") == 1) {
            JsonObject other = other(chat, personId);
            if (other != null) {
                o.addProperty("PersonId", l(other, "Id"));
                o.addProperty("Name", personName(other));
                o.addProperty("FirstName", s(other, "FirstName"));
                o.addProperty("LastName", s(other, "LastName"));
                // a person without a photo has the media folder's URL, which has no file name
                o.addProperty("ImageFileURL", s(other, "ImageFilename") != null ? s(other, "ImageFilename") : store.base + "/media/");
                o.addProperty("ChatID", s(other, "MobileNumber"));
            }
        }
        o.addProperty("MemberCount", members(chat).size());
        o.addProperty("NotificationCount", unreadIn(chat, personId));
        o.addProperty("Person_IsAdmin", b(m, "IsAdmin"));
        o.addProperty("Person_BlockStatus", blockStatus(chat, personId));
        o.addProperty("NotificationMute", b(m, "NotificationMute"));
        if (m != null && l(m, "PinChatDateTime") > 0) o.addProperty("PinChatDateTime", jdate(l(m, "PinChatDateTime")));
        o.addProperty("RegDate", jdate(date(chat, "RegDate")));
        List<JsonObject> list = contentsOf(l(chat, "Id"));
        if (!list.isEmpty()) {
            JsonObject last = list.get(list.size() - 1);
            o.addProperty("LastContentMessage", s(last, "Message") == null ? "" : s(last, "Message"));
            o.addProperty("LastContentType", i(last, "Type"));
            o.addProperty("LastContentRegDate", jdate(l(last, "RegDate")));
        }
        return o;
    }

    long lastActivity(JsonObject chat) {
        long t = date(chat, "RegDate");
        for (JsonObject c : contents) if (l(c, "ChatId") == l(chat, "Id")) t = Math.max(t, l(c, "RegDate"));
        return t;
    }

    JsonObject contentOut(JsonObject c, String historyDate) {
        JsonObject o = new JsonObject();
        JsonObject author = byId(store.persons, l(c, "PersonId"));
        if (historyDate != null) o.addProperty("HistoryDate", historyDate);
        for (String k : new String[]{"Id", "ChatId", "PersonId", "Type"}) o.addProperty(k, l(c, k));
        for (String k : new String[]{"Message", "FileURL", "FileDuration", "FileSize", "OriginalFileName"})
            if (s(c, k) != null) o.addProperty(k, s(c, k));
        o.addProperty("ImageRatio", c.has("ImageRatio") ? c.get("ImageRatio").getAsFloat() : 0f);
        o.addProperty("RegDate", jdate(l(c, "RegDate")));
        o.addProperty("PersonName", personName(author));
        if (author != null && s(author, "ImageFilename") != null) o.addProperty("PersonImageFilename", s(author, "ImageFilename"));
        o.addProperty("IsEdited", b(c, "IsEdited"));
        o.addProperty("IsForwarded", b(c, "IsForwarded"));
        int seen = 0;
        for (String who : c.getAsJsonObject("Seen").keySet()) if (num(who) != l(c, "PersonId")) seen++;
        o.addProperty("SeenCount", seen);
        JsonObject reply = l(c, "RId") == 0 ? null : byId(contents, l(c, "RId"));
        if (reply != null) {
            o.addProperty("RId", l(reply, "Id"));
            o.addProperty("RType", i(reply, "Type"));
            if (s(reply, "Message") != null) o.addProperty("RMessage", s(reply, "Message"));
            o.addProperty("RPersonName", personName(byId(store.persons, l(reply, "PersonId"))));
        }
        return o;
    }

    // ---- API ----

    Object call(String n, Store.Req r) {
        JsonObject p = store.actor(r);
        if (p == null) {
            return n.startsWith("chat") ? (n.endsWith("-list") || n.endsWith("search") || n.endsWith("search2") ? new JsonArray() : JsonNull.INSTANCE)
                    : Store.NOT_FOUND;
        }
        long me = l(p, "Id");
        JsonObject chat = byId(chats, num(r.f("ChatId")));
        JsonObject mine = member(chat, me);
        switch (n) {
            case "chat-notificationcount-detail": {
                JsonObject o = new JsonObject();
                o.addProperty("TotalCount", unread(p, -1));
                o.addProperty("PrivateCount", unread(p, 1));
                o.addProperty("ChannelCount", unread(p, 2));
                o.addProperty("GroupCount", unread(p, 3));
                return o;
            }
            case "chat-search2": {
                String type = r.f("Type"), term = r.f("Term").trim().toLowerCase();
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : chatsOf(p)) {
                    JsonObject o = chatOut(c, me);
                    if (!type.isEmpty() && i(c, "Type") != num(type)) continue;
                    if (!term.isEmpty() && !String.valueOf(s(o, "Name")).toLowerCase().contains(term)
                            && !String.valueOf(s(o, "ChatID")).toLowerCase().contains(term)) continue;
                    o.addProperty("_pin", l(member(c, me), "PinChatDateTime"));
                    o.addProperty("_last", lastActivity(c));
                    out.add(o);
                }
                out.sort(Comparator.comparingLong((JsonObject o) -> l(o, "_pin")).thenComparingLong(o -> l(o, "_last")).reversed());
                out.forEach(o -> {
                    o.remove("_pin");
                    o.remove("_last");
                });
                return Store.array(page(out, num(r.f("PageNumber")), num(r.f("RowspPage"))));
            }
            case "chat-detail": return mine == null ? JsonNull.INSTANCE : chatOut(chat, me);
            case "chat-id-list": {
                JsonArray a = new JsonArray();
                for (JsonObject c : chatsOf(p)) a.add(chatOut(c, me));
                return a;
            }
            case "chat-delete": {
                for (String id : r.f("Ids").split(",")) {
                    JsonObject c = byId(chats, num(id));
                    JsonObject m = member(c, me);
                    if (m == null || i(c, "Type") == 0) continue;
                    members(c).remove(m);
                    if (members(c).size() == 0) {
                        chats.remove(c);
                        contents.removeIf(x -> l(x, "ChatId") == l(c, "Id"));
                    }
                }
                return 1;
            }
            case "chat-contact-search": return contactSearch(r, p);
            case "chat-private-insert2": {
                JsonObject other = byId(store.persons, num(r.f("PersonId_PA")));
                if (other == null || l(other, "Id") == me || i(other, "Status") != 1) return JsonNull.INSTANCE;
                JsonObject o = new JsonObject();
                for (JsonObject c : chats) {
                    if (i(c, "Type") == 1 && mine(c, me) && member(c, l(other, "Id")) != null) {
                        o.addProperty("Result", 0);
                        o.addProperty("Id", l(c, "Id"));
                        return o;
                    }
                }
                JsonObject c = newChat(1, null, me);
                addMember(c, l(other, "Id"), true);
                o.addProperty("Result", 1);
                o.addProperty("Id", l(c, "Id"));
                return o;
            }
            case "chat-insertedit": return chatInsertEdit(r, me);
            case "chatcontent-pin-detail": {
                JsonObject c = mine == null ? null : byId(contents, l(chat, "PinnedContentId"));
                return c == null || l(c, "ChatId") != l(chat, "Id") ? JsonNull.INSTANCE : contentOut(c, null);
            }
            case "chatcontent-pin-edit": {
                JsonObject c = byId(contents, num(r.f("Id")));
                if (mine == null || c == null || l(c, "ChatId") != l(chat, "Id") || (i(chat, "Type") > 1 && !b(mine, "IsAdmin"))) return -1;
                if (yes(r.f("IsPin"))) chat.addProperty("PinnedContentId", l(c, "Id"));
                else chat.remove("PinnedContentId");
                return 1;
            }
            case "chatcontent-edit": {
                JsonObject c = byId(contents, num(r.f("Id")));
                if (mine == null || c == null || l(c, "ChatId") != l(chat, "Id") || l(c, "PersonId") != me) return -1;
                c.addProperty("Message", r.f("Message"));
                c.addProperty("IsEdited", true);
                return 1;
            }
            case "chatcontent-delete2": {
                if (mine == null) return -1;
                List<JsonObject> doomed = new ArrayList<>();
                for (String id : r.f("Id").split(",")) {
                    JsonObject c = byId(contents, num(id));
                    if (c == null || l(c, "ChatId") != l(chat, "Id")) return -1;
                    if (l(c, "PersonId") != me && !(i(chat, "Type") > 1 && b(mine, "IsAdmin"))) return -1;
                    doomed.add(c);
                }
                contents.removeAll(doomed);
                return doomed.isEmpty() ? 0 : 1;
            }
            case "chatcontent-search": {
                if (mine == null) return new JsonArray();
                String term = r.f("Term").trim().toLowerCase();
                List<JsonObject> all = contentsOf(l(chat, "Id"));
                List<JsonObject> out = new ArrayList<>();
                String lastDay = null;
                for (JsonObject c : all) {
                    String day = jdate(l(c, "RegDate")).split(" ")[0];
                    String history = day.equals(lastDay) ? null : day;
                    lastDay = day;
                    if (!term.isEmpty() && !String.valueOf(s(c, "Message")).toLowerCase().contains(term)) continue;
                    out.add(0, contentOut(c, history));
                }
                long rows = num(r.f("RowspPage"));
                return Store.array(page(out, num(r.f("PageNumber")), rows <= 0 ? 20 : rows));
            }
            case "chatcontentseen-list": {
                JsonObject c = byId(contents, num(r.f("ChatContentId")));
                if (mine == null || c == null || l(c, "ChatId") != l(chat, "Id")) return new JsonArray();
                JsonArray a = new JsonArray();
                for (String who : c.getAsJsonObject("Seen").keySet())
                    if (num(who) != l(c, "PersonId")) a.add(memberOut(chat, num(who)));
                return a;
            }
            case "chatcontentseen-insert2": {
                if (mine == null) return "0";
                int newlySeen = 0;
                for (JsonObject c : contents) {
                    if (l(c, "ChatId") != l(chat, "Id") || seenBy(c, me)) continue;
                    c.getAsJsonObject("Seen").addProperty(String.valueOf(me), System.currentTimeMillis());
                    newlySeen++;
                }
                return String.valueOf(newlySeen);
            }
            case "chatmember-list": {
                JsonArray a = new JsonArray();
                if (mine != null) for (JsonObject m : list(chat, "Members")) a.add(memberOut(chat, l(m, "PersonId")));
                return a;
            }
            case "chatmember-pinchat-edit": {
                if (mine == null) return -1;
                if (yes(r.f("Pin"))) mine.addProperty("PinChatDateTime", System.currentTimeMillis());
                else mine.remove("PinChatDateTime");
                return 1;
            }
            case "chatmember-notificationmute-edit": {
                if (mine == null) return -1;
                mine.addProperty("NotificationMute", yes(r.f("NotificationMute")));
                return 1;
            }
            case "chatmember-block-edit": {
                if (mine == null || i(chat, "Type") != 1) return -1;
                mine.addProperty("Blocked", yes(r.f("IsBlock")));
                return blockStatus(chat, me);
            }
            case "chatcontent-insert":
            case "chatcontent-shared-insert": return contentInsert(r, p);
            case "chatcontent-forward-insert2": return forward(r, p);
            default: return Store.NOT_FOUND;
        }
    }

    boolean mine(JsonObject chat, long me) {
        return member(chat, me) != null;
    }

    JsonObject memberOut(JsonObject chat, long personId) {
        JsonObject person = byId(store.persons, personId);
        JsonObject o = new JsonObject();
        o.addProperty("PersonId", personId);
        o.addProperty("PersonName", personName(person));
        o.addProperty("PersonFirstName", s(person, "FirstName"));
        o.addProperty("PersonLastName", s(person, "LastName"));
        if (s(person, "ImageFilename") != null) o.addProperty("PersonImageFilename", s(person, "ImageFilename"));
        o.addProperty("IsAdmin", b(member(chat, personId), "IsAdmin"));
        return o;
    }

    /** Persons of the store to start a chat with, or, for forwarding and sharing, the person's chats. */
    JsonArray contactSearch(Store.Req r, JsonObject p) {
        long me = l(p, "Id");
        String term = r.f("Term").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        if (yes(r.f("IsForward"))) {
            for (JsonObject c : chatsOf(p)) {
                JsonObject m = member(c, me);
                if (i(c, "Type") == 2 && !b(m, "IsAdmin")) continue;
                if (blockStatus(c, me) != 0) continue;
                JsonObject o = chatOut(c, me);
                JsonObject contact = new JsonObject();
                contact.addProperty("Id", l(c, "Id"));
                contact.addProperty("Name", s(o, "Name"));
                String first = s(o, "FirstName") != null ? s(o, "FirstName") : s(o, "Name");
                contact.addProperty("FirstName", first == null || first.isEmpty() ? " " : first);
                contact.addProperty("LastName", s(o, "LastName") != null ? s(o, "LastName") : " ");
                if (s(o, "ImageFileURL") != null) contact.addProperty("ImageFileURL", s(o, "ImageFileURL"));
                if (i(c, "Type") == 1) contact.addProperty("MobileNumber", s(o, "ChatID"));
                contact.addProperty("Type", String.valueOf(i(c, "Type")));
                if (term.isEmpty() || String.valueOf(s(contact, "Name")).toLowerCase().contains(term)) out.add(contact);
            }
        } else {
            Set<String> numbers = new HashSet<>();
            String encoded = r.f("ContactMobileNumbers");
            if (!encoded.isEmpty()) {
                try {
                    for (String m : new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8).split(","))
                        if (!m.trim().isEmpty()) numbers.add(m.trim());
                } catch (IllegalArgumentException ignored) {
                    // not Base64: no filter by phone book
                }
            }
            for (JsonObject x : store.persons) {
                if (l(x, "Id") == me || i(x, "Status") != 1 || l(x, "StoreId") != l(p, "StoreId")) continue;
                if (!numbers.isEmpty() && !numbers.contains(s(x, "MobileNumber"))) continue;
                String name = personName(x);
                if (!term.isEmpty() && !name.toLowerCase().contains(term) && !s(x, "MobileNumber").contains(term)) continue;
                JsonObject contact = new JsonObject();
                contact.addProperty("Id", l(x, "Id"));
                contact.addProperty("Name", name);
                contact.addProperty("FirstName", s(x, "FirstName"));
                contact.addProperty("LastName", s(x, "LastName"));
                contact.addProperty("MobileNumber", s(x, "MobileNumber"));
                contact.addProperty("ImageFileURL", s(x, "ImageFilename") != null ? s(x, "ImageFilename") : store.base + "/media/");
                contact.addProperty("Type", "1");
                out.add(contact);
            }
        }
        long rows = num(r.f("RowspPage"));
        return Store.array(page(out, num(r.f("PageNumber")), rows <= 0 ? 50 : rows));
    }

    /** Mod 1 makes a group (type 3) or channel (type 2) with the person as admin; mod 2 edits one. */
    long chatInsertEdit(Store.Req r, long me) {
        int mod = (int) num(r.f("Mod"));
        String name = r.f("Name");
        String handle = r.f("ChatID").replace("@", "");
        if (name.isEmpty()) return -1;
        JsonObject chat;
        if (mod == 1) {
            int type = (int) num(r.f("Type"));
            if (type != 2 && type != 3) return -1;
            chat = null;
        } else {
            chat = byId(chats, num(r.f("Id")));
            if (chat == null || i(chat, "Type") < 2 || !b(member(chat, me), "IsAdmin")) return -1;
        }
        if (!handle.isEmpty()) {
            if (!handle.matches("[A-Za-z][A-Za-z0-9_]{3,31}")) return -2;
            for (JsonObject c : chats) if (c != chat && handle.equalsIgnoreCase(s(c, "ChatID"))) return -2;
        }
        if (chat == null) chat = newChat((int) num(r.f("Type")), name, me);
        chat.addProperty("Name", name);
        chat.addProperty("Description", r.f("Description").isEmpty() ? null : r.f("Description"));
        chat.addProperty("ChatID", handle.isEmpty() ? null : handle);
        if (r.files.containsKey("ImageFile")) chat.addProperty("ImageFileURL", store.saveUpload("chat", r, "ImageFile"));
        return l(chat, "Id");
    }

    boolean canPost(JsonObject chat, long me) {
        JsonObject m = member(chat, me);
        return m != null && (i(chat, "Type") != 2 || b(m, "IsAdmin")) && blockStatus(chat, me) == 0;
    }

    JsonObject addContent(JsonObject chat, long me, int type, String message, Store.Req r) {
        JsonObject c = new JsonObject();
        c.addProperty("Id", store.nextId++);
        c.addProperty("ChatId", l(chat, "Id"));
        c.addProperty("PersonId", me);
        c.addProperty("Type", type);
        if (message != null && !message.isEmpty()) c.addProperty("Message", message);
        c.addProperty("RegDate", System.currentTimeMillis());
        c.add("Seen", new JsonObject());
        if (r != null) {
            String url = r.f("FileURL");
            if (!url.isEmpty()) c.addProperty("FileURL", url.contains("?") ? url.substring(0, url.indexOf('?')) : url);
            for (String k : new String[]{"FileSize", "FileDuration", "OriginalFileName"}) if (!r.f(k).isEmpty()) c.addProperty(k, r.f(k));
            try {
                c.addProperty("ImageRatio", Float.parseFloat(r.f("ImageRatio")));
            } catch (NumberFormatException ignored) {
                // no ratio sent
            }
            JsonObject reply = byId(contents, num(r.f("ChatContentId")));
            if (reply != null && l(reply, "ChatId") == l(chat, "Id")) c.addProperty("RId", l(reply, "Id"));
        }
        contents.add(c);
        return c;
    }

    JsonObject contentInsert(Store.Req r, JsonObject p) {
        long me = l(p, "Id");
        JsonObject chat = byId(chats, num(r.f("ChatId")));
        JsonObject o = new JsonObject();
        int type = (int) num(r.f("Type"));
        if (chat == null || !canPost(chat, me) || type < 1 || type > 6 || (type == 1 && r.f("Message").isEmpty())
                || (type > 1 && r.f("FileURL").isEmpty())) {
            o.addProperty("Result", -1);
            return o;
        }
        JsonObject c = addContent(chat, me, type, r.f("Message"), r);
        o.addProperty("Result", 1);
        o.addProperty("Id", l(c, "Id"));
        if (s(c, "FileURL") != null) o.addProperty("FileURL", s(c, "FileURL"));
        return o;
    }

    JsonElement forward(Store.Req r, JsonObject p) {
        long me = l(p, "Id");
        JsonObject source = byId(chats, num(r.f("ChatId_Source")));
        JsonObject target = byId(chats, num(r.f("ChatId_Destination")));
        if (source == null || target == null || member(source, me) == null || !canPost(target, me)) return JsonNull.INSTANCE;
        JsonObject last = null;
        for (String id : r.f("Id").split(",")) {
            JsonObject c = byId(contents, num(id));
            if (c == null || l(c, "ChatId") != l(source, "Id")) continue;
            JsonObject copy = addContent(target, me, i(c, "Type"), s(c, "Message"), null);
            for (String k : new String[]{"FileURL", "FileSize", "FileDuration", "OriginalFileName", "ImageRatio"})
                if (c.has(k)) copy.add(k, c.get(k));
            copy.addProperty("IsForwarded", true);
            last = copy;
        }
        return last == null ? JsonNull.INSTANCE : contentOut(last, null);
    }

    // ---- socket.io ----

    void startSocket(int port) {
        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(port);
        cfg.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(cfg);
        ns = server.addNamespace("/Chat");
        ns.addConnectListener(client -> {
            long pid = num(String.valueOf(client.getHandshakeData().getSingleUrlParam("personId")));
            client.set("personId", pid);
            if (pid != 0) online.computeIfAbsent(pid, k -> ConcurrentHashMap.newKeySet()).add(client.getSessionId());
            client.sendEvent("socketConnected");
        });
        ns.addDisconnectListener(client -> {
            long pid = pid(client);
            Set<UUID> set = online.get(pid);
            if (set == null) return;
            set.remove(client.getSessionId());
            if (set.isEmpty()) {
                online.remove(pid);
                for (long chatId : privateChats(pid)) toRoom("chat:" + chatId, client, "offline", payload("ChatId", String.valueOf(chatId)));
            }
        });
        ns.addMultiTypeEventListener("joinToPersonRoom", (client, args, ack) -> {
            if (pid(client) != 0) client.joinRoom("person:" + pid(client));
        }, Object.class);
        ns.addMultiTypeEventListener("joinToChatRoom", (client, args, ack) -> {
            long chatId = num(arg(args, 0));
            if (isMember(chatId, pid(client))) client.joinRoom("chat:" + chatId);
        }, Object.class);
        ns.addMultiTypeEventListener("online", (client, args, ack) -> {
            for (long chatId : privateChats(pid(client))) toRoom("chat:" + chatId, client, "online", payload("ChatId", String.valueOf(chatId)));
        });
        ns.addMultiTypeEventListener("isOnline", (client, args, ack) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("IsOnline", online.containsKey(num(arg(args, 0))));
            client.sendEvent("isOnline", m);
        }, Object.class);
        ns.addMultiTypeEventListener("isTyping", (client, args, ack) -> relay(client, arg(args, 0), "isTyping", payload("ChatId", arg(args, 0))), Object.class);
        ns.addMultiTypeEventListener("seenChatContent", (client, args, ack) -> relay(client, arg(args, 0), "seenChatContent", payload("ChatId", arg(args, 0))), Object.class);
        ns.addMultiTypeEventListener("deleteChatContent", (client, args, ack) ->
                relay(client, arg(args, 1), "deleteChatContent", payload("ChatId", arg(args, 1), "Id", arg(args, 0))), Object.class, Object.class);
        ns.addMultiTypeEventListener("editChatContentMessage", (client, args, ack) ->
                relay(client, arg(args, 1), "editChatContentMessage", payload("ChatId", arg(args, 1), "Id", arg(args, 0), "Message", arg(args, 2))),
                Object.class, Object.class, Object.class);
        Class<?>[] sixteen = new Class<?>[16];
        java.util.Arrays.fill(sixteen, Object.class);
        ns.addMultiTypeEventListener("sendChatContent", (client, args, ack) -> {
            Map<String, Object> m = payload("Id", arg(args, 0), "ChatId", arg(args, 1), "PersonName", arg(args, 2),
                    "PersonImageFilename", arg(args, 3), "RPersonName", arg(args, 4), "RId", arg(args, 5), "RMessage", arg(args, 6),
                    "RType", arg(args, 7), "Type", arg(args, 8), "Message", arg(args, 9), "FileURL", arg(args, 11),
                    "OriginalFileName", arg(args, 12), "FileSize", arg(args, 13), "FileDuration", arg(args, 14), "ImageRatio", arg(args, 15));
            m.put("IsForwarded", yes(arg(args, 10)));
            m.put("PersonId", String.valueOf(pid(client)));
            relay(client, arg(args, 1), "sendChatContent", m);
        }, sixteen);
        server.start();
    }

    /** A reset starts the chat server afresh: the clients of earlier runs are let go. */
    void dropClients() {
        for (SocketIOClient client : ns.getAllClients()) client.disconnect();
        online.clear();
    }

    void stopSocket() {
        if (server != null) server.stop();
        server = null;
        online.clear();
    }

    static long pid(SocketIOClient client) {
        Object v = client.get("personId");
        return v == null ? 0 : (Long) v;
    }

    static String arg(com.corundumstudio.socketio.MultiTypeArgs args, int k) {
        Object v = k < args.size() ? args.get(k) : null;
        return v == null ? "" : String.valueOf(v);
    }

    static Map<String, Object> payload(String... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put(kv[k], kv[k + 1]);
        return m;
    }

    List<Long> privateChats(long pid) {
        synchronized (store) {
            return chats.stream().filter(c -> i(c, "Type") == 1 && member(c, pid) != null).map(c -> l(c, "Id")).collect(Collectors.toList());
        }
    }

    void toRoom(String room, SocketIOClient except, String event, Map<String, Object> data) {
        ns.getRoomOperations(room).sendEvent(event, except, data);
    }

    /** Sends to the chat's room and to its members' person rooms, once each, leaving out the sender. */
    void relay(SocketIOClient sender, String chatId, String event, Map<String, Object> data) {
        long id = num(chatId);
        List<Long> memberIds = new ArrayList<>();
        synchronized (store) {
            JsonObject chat = byId(chats, id);
            if (member(chat, pid(sender)) == null) return;
            for (JsonObject m : list(chat, "Members")) memberIds.add(l(m, "PersonId"));
        }
        Set<UUID> sent = new HashSet<>();
        sent.add(sender.getSessionId());
        List<SocketIOClient> targets = new ArrayList<>(ns.getRoomOperations("chat:" + id).getClients());
        for (long m : memberIds) targets.addAll(ns.getRoomOperations("person:" + m).getClients());
        for (SocketIOClient c : targets) if (sent.add(c.getSessionId())) c.sendEvent(event, data);
    }
}
