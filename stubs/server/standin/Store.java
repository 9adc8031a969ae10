// Stand-in for the store and account servers: an in-memory store seeded from seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class Store {

    static final Object NOT_FOUND = new Object();
    static final SecureRandom RANDOM = new SecureRandom();

    /** One API request: form fields, file parts and the headers the app sent. */
    public static class Req {
        Headers headers;
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();

        String f(String k) {
            String v = form.get(k);
            return v == null ? "" : v;
        }

        String h(String k) {
            String v = headers == null ? null : headers.getFirst(k);
            return v == null ? "" : v.trim();
        }
    }

    final String base, sioUrl;
    Chats chats;
    JsonObject appSetting, settings;
    List<JsonObject> menu, branches, places, categories, products, variants, discounts, discountCodes, reviews,
            modules, slides, news, persons, addresses, orders;
    final Map<String, List<JsonObject>> carts = new HashMap<>();
    final Set<String> favorites = new HashSet<>();
    final Map<String, JsonObject> notifies = new HashMap<>();
    final Map<String, Integer> smsCodes = new HashMap<>();
    final Set<String> verifiedMobiles = new HashSet<>();
    final Map<String, String> uploads = new HashMap<>();
    long nextId;

    Store(String base, String sioUrl) {
        this.base = base;
        this.sioUrl = sioUrl;
        reset();
    }

    synchronized void reset() {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json not found on the class path", e);
        }
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        appSetting = seed.getAsJsonObject("appSetting");
        settings = seed.getAsJsonObject("store");
        menu = list(seed, "menu");
        branches = list(seed, "branches");
        places = list(seed, "places");
        categories = list(seed, "categories");
        products = list(seed, "products");
        variants = list(seed, "variants");
        discounts = list(seed, "discounts");
        discountCodes = list(seed, "discountCodes");
        reviews = list(seed, "reviews");
        modules = list(seed, "modules");
        slides = list(seed, "slides");
        news = list(seed, "news");
        persons = list(seed, "persons");
        addresses = list(seed, "addresses");
        orders = list(seed, "orders");
        carts.clear();
        favorites.clear();
        notifies.clear();
        smsCodes.clear();
        verifiedMobiles.clear();
        uploads.clear();
        nextId = 10000;
        for (JsonObject f : list(seed, "favorites")) favorites.add(l(f, "PersonId") + ":" + l(f, "ProductId"));
        if (chats != null) chats.load(seed);
    }

    /** Tests add products (a JSON array) to the seed's until the next reset. */
    synchronized void addProducts(String json) {
        for (JsonElement e : JsonParser.parseString(json.replace("{base}", base)).getAsJsonArray()) products.add(e.getAsJsonObject());
    }

    // ---- JSON helpers ----

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static Integer ni(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject byId(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (l(o, "Id") == id) return o;
        return null;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static <T> List<T> page(List<T> list, long pageNumber, long rows) {
        if (rows <= 0) rows = 10;
        if (pageNumber <= 0) pageNumber = 1;
        int from = (int) Math.min(list.size(), (pageNumber - 1) * rows);
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), from + rows)));
    }

    static boolean yes(String v) {
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    // ---- dates: stored as milliseconds, shown in the Persian calendar as the app expects ----

    static long parseDate(String v) {
        if (v == null) return System.currentTimeMillis();
        return LocalDateTime.parse(v, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long date(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        return parseDate(e.getAsString());
    }

    static String jdate(long ms) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
        int[] j = jalali(t.getYear(), t.getMonthValue(), t.getDayOfMonth());
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", j[0], j[1], j[2], t.getHour(), t.getMinute());
    }

    static int[] jalali(int gy, int gm, int gd) {
        int[] gdm = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gdm[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        if (days < 186) return new int[]{jy, 1 + days / 31, 1 + days % 31};
        return new int[]{jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30};
    }

    // ---- who is asking ----

    JsonObject me(Req r) {
        JsonObject p = byId(persons, num(r.h("PersonId")));
        return p != null && i(p, "Status") == 1 ? p : null;
    }

    /** The account the chat screens act for: a linked account when one is chosen, else the person. */
    JsonObject actor(Req r) {
        JsonObject p = me(r);
        if (p == null) return null;
        long linked = num(r.h("LinkedPersonId"));
        if (linked != 0 && linked != l(p, "Id") && linkedIds(p).contains(linked)) return byId(persons, linked);
        return p;
    }

    Set<Long> linkedIds(JsonObject p) {
        Set<Long> ids = new HashSet<>();
        if (p.has("LinkedPersonIds")) for (JsonElement e : p.getAsJsonArray("LinkedPersonIds")) ids.add(e.getAsLong());
        for (JsonObject o : persons)
            if (o.has("LinkedPersonIds"))
                for (JsonElement e : o.getAsJsonArray("LinkedPersonIds"))
                    if (e.getAsLong() == l(p, "Id")) ids.add(l(o, "Id"));
        return ids;
    }

    long storeId(Req r, String field) {
        long id = num(field == null ? "" : r.f(field));
        if (id == 0) id = num(r.h("StoreId"));
        return id == 0 ? l(settings, "StoreId") : id;
    }

    String cartKey(Req r) {
        JsonObject p = me(r);
        return p != null ? "p" + l(p, "Id") : "g" + r.h("FCMToken") + "|" + r.h("DeviceInfo");
    }

    List<JsonObject> cart(Req r) {
        return carts.computeIfAbsent(cartKey(r), k -> new ArrayList<>());
    }

    // ---- dispatch ----

    synchronized Object call(String name, Req r, boolean account) {
        String n = name.toLowerCase(Locale.ROOT);
        if (account) {
            switch (n) {
                case "signup": return signUp(r);
                case "signin": return signIn(r);
                case "signout": return me(r) == null ? 0 : 1;
                case "resetpassword": return resetPassword(r);
                default: return NOT_FOUND;
            }
        }
        switch (n) {
            case "app-settings": return appSettings(r);
            case "menu-list": return array(menu);
            case "store-branch-list": return array(branches);
            case "syslogex-insert":
                System.err.println("SYSLOG " + r.f("Message").replace('\n', ' '));
                return 1;
            case "place-list": return placeList(r.f("ParentId"));
            case "productcategory-list": return categoryList(r.f("ParentId"), num(r.f("Type")));
            case "slider-list": return slideList(r);
            case "modulelayout-list": return moduleList(r);
            case "modulelayout-product-list":
                return productsOut(page(moduleProducts(byId(modules, num(r.f("ModuleLayoutId"))), r), num(r.f("PageNumber")), num(r.f("RowspPage"))), r);
            case "modulelayout-productnewst-list": return productsOut(page(byTerm(newest(), r.f("Term")), num(r.f("PageNumber")), 10), r);
            case "modulelayout-productmostpopular-list": return productsOut(page(byTerm(popular(), r.f("Term")), num(r.f("PageNumber")), 10), r);
            case "modulelayout-productoffer-list": return productsOut(page(offers(), num(r.f("PageNumber")), 10), r);
            case "modulelayout-productselective-list": return productsOut(page(byTerm(selective(r.f("ProductIds")), r.f("Term")), num(r.f("PageNumber")), 10), r);
            case "modulelayout-productselectivecategory-list": return productsOut(page(inCategory(num(r.f("CategoryId"))), num(r.f("PageNumber")), 10), r);
            case "modulelayout-productsuggestion-list": return productsOut(page(byTerm(suggested(r), r.f("Term")), num(r.f("PageNumber")), 10), r);
            case "modulelayout-productvideo-list": return productsOut(page(withVideo(), num(r.f("PageNumber")), num(r.f("RowspPage"))), r);
            case "modulelayout-productreview-list": return reviewsOut(page(sortedReviews(0), num(r.f("PageNumber")), 10));
            case "modulelayout-news-article-list": return newsList(r, "Article");
            case "modulelayout-news-announcement-list": return newsList(r, "Announcement");
            case "modulelayout-news-video-list": return newsList(r, "Video");
            case "modulelayout-news-audio-list": return newsList(r, "Audio");
            case "news-visitno-edit": {
                JsonObject item = byId(news, num(r.f("Id")));
                if (item == null) return -1;
                item.addProperty("VisitNo", l(item, "VisitNo") + 1);
                return l(item, "VisitNo");
            }
            case "product-search":
                return productsOut(page(search(r, ""), num(r.f("PageNumber")), num(r.f("RowspPage"))), r);
            case "product-search3": return search3(r);
            case "product-detail": {
                JsonObject p = byId(products, num(r.f("Id")));
                return p == null ? JsonNull.INSTANCE : productOut(p, r);
            }
            case "product-related-list": return relatedList(r);
            case "productphoto-list": return photoList(num(r.f("ProductId")));
            case "productvariant-list": return variantList(r);
            case "productvariant-price-detail": return variantPrice(r);
            case "productdiscount-list": return discountList(r);
            case "product-review-list":
                return reviewsOut(page(sortedReviews(num(r.f("ProductId"))), num(r.f("PageNumber")), num(r.f("RowspPage"))));
            case "product-review-insert": return reviewInsert(r);
            case "person-product-mostpopular-list": return productsOut(page(personPopular(r), num(r.f("PageNumber")), 10), r);
            case "personcart-insertedit2": return cartInsertEdit(r);
            case "personcart-list": return cartList(r);
            case "personcart-product-delete": {
                boolean removed = cart(r).removeIf(row -> l(row, "Id") == num(r.f("Id")));
                return removed ? 1 : 0;
            }
            case "personcart-notificationcount-detail": {
                JsonObject o = new JsonObject();
                o.addProperty("CartCount", cart(r).size());
                return o;
            }
            case "personcart-invoice-detail": return invoice(r, r.f("DeliveryCost"), r.f("DiscountCode"), r.f("PaymentType"));
            case "person-storeminorderamountforcredit-check": {
                long min = l(settings, "MinOrderAmountForCredit");
                return num(r.f("TotalPrice")) < min
                        ? s(settings, "MinOrderAmountForCreditMsg").replace("%min%", String.format(Locale.US, "%,d", min)) : "";
            }
            case "order-settings": return orderSettings(r);
            case "order-insert-cart": return orderInsert(r);
            case "storeshipping-deliverycost-detail": return shipping(r);
            case "person-address-list": return addressList(r);
            case "person-address-detail": {
                JsonObject a = myAddress(r, num(r.f("Id")));
                return a == null ? JsonNull.INSTANCE : addressOut(a);
            }
            case "person-address-insert": return addressSave(r, null);
            case "person-address-edit": return addressSave(r, myAddress(r, num(r.f("Id"))));
            case "person-address-delete": {
                JsonObject a = myAddress(r, num(r.f("Id")));
                return a != null && addresses.remove(a) ? 1 : 0;
            }
            case "person-favoriteproduct-insert":
            case "person-favoriteproduct-delete": {
                JsonObject p = me(r);
                if (p == null || byId(products, num(r.f("ProductId"))) == null) return -1;
                String key = l(p, "Id") + ":" + num(r.f("ProductId"));
                if (n.endsWith("insert")) favorites.add(key);
                else favorites.remove(key);
                return 1;
            }
            case "personnotifyproduct-detail": {
                JsonObject p = me(r);
                JsonObject o = new JsonObject();
                JsonObject saved = p == null ? null : notifies.get(l(p, "Id") + ":" + num(r.f("ProductId")));
                o.addProperty("Existing", b(saved, "Existing"));
                o.addProperty("Offer", b(saved, "Offer"));
                return o;
            }
            case "personnotifyproduct-insertedit": {
                JsonObject p = me(r);
                if (p == null || byId(products, num(r.f("ProductId"))) == null) return -1;
                JsonObject o = new JsonObject();
                o.addProperty("Existing", yes(r.f("Existing")));
                o.addProperty("Offer", yes(r.f("Offer")));
                notifies.put(l(p, "Id") + ":" + num(r.f("ProductId")), o);
                return 1;
            }
            case "person-dashboard-detail": return dashboard(r);
            case "person-edit": return personEdit(r);
            case "personlinked-list": return linkedList(r);
            case "person-isexist": return findPerson(storeId(r, "StoreId"), r.f("Username")) != null;
            case "person-confirmationcode-sendsms2": {
                JsonObject p = findPerson(storeId(r, "StoreId"), r.f("MobileNumber"));
                if (p == null) return 0;
                sendCode(r.f("MobileNumber"));
                return 1;
            }
            case "person-confirmationcode-isvalid": {
                Integer code = smsCodes.get(r.f("MobileNumber"));
                boolean ok = code != null && code == num(r.f("ConfirmationCode"));
                if (ok) verifiedMobiles.add(r.f("MobileNumber"));
                return ok;
            }
            case "person-activate": return activate(r);
            case "chatcontent-fileupload-detail": return uploadUrl(r);
            default: return chats.call(n, r);
        }
    }

    // ---- settings, places, categories, slides, modules, news ----

    JsonObject appSettings(Req r) {
        JsonObject s = appSetting.deepCopy();
        s.addProperty("WebURL", base + "/web");
        s.addProperty("NodejsServerURL2", sioUrl);
        s.addProperty("ObjectStorageServerURL", base + "/storage/");
        JsonObject p = me(r);
        s.addProperty("PersonCartNotificationCount", cart(r).size());
        s.addProperty("PersonClubTotalScore", p == null ? 0 : l(p, "ClubTotalScore"));
        s.addProperty("PersonChatNotificationCount", p == null ? 0 : chats.unread(actor(r), -1));
        return s;
    }

    JsonArray placeList(String parent) {
        long parentId = num(parent);
        return array(places.stream().filter(p -> l(p, "ParentId") == parentId).collect(Collectors.toList()));
    }

    JsonArray categoryList(String parent, long type) {
        long parentId = num(parent);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : categories) {
            if (l(c, "ParentId") != parentId || (type != 0 && l(c, "Type") != type)) continue;
            out.add(categoryOut(c));
        }
        return array(out);
    }

    JsonObject categoryOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("IsLast", categories.stream().noneMatch(x -> l(x, "ParentId") == l(c, "Id")));
        return o;
    }

    String storeTypeOf(Req r) {
        String t = r.f("StoreType");
        return t.isEmpty() ? "1" : t;
    }

    JsonArray slideList(Req r) {
        String t = storeTypeOf(r);
        return array(slides.stream().filter(x -> String.valueOf(l(x, "StoreType")).equals(t) && !b(x, "IsDisabled"))
                .sorted(Comparator.comparingLong(x -> l(x, "Idx"))).collect(Collectors.toList()));
    }

    JsonArray moduleList(Req r) {
        String t = storeTypeOf(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : modules) {
            if (!String.valueOf(l(m, "StoreType")).equals(t)) continue;
            JsonObject o = m.deepCopy();
            if (o.has("ProductOfferEndAt")) {
                o.addProperty("ProductOfferEndTotalMilliseconds", (double) Math.max(0, date(m, "ProductOfferEndAt") - System.currentTimeMillis()));
            }
            out.add(o);
        }
        return array(out);
    }

    JsonArray newsList(Req r, String type) {
        long module = num(r.f("ModuleLayoutId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : news) {
            if (!type.equals(s(x, "NewsType")) || l(x, "ModuleLayoutId") != module) continue;
            JsonObject o = x.deepCopy();
            o.addProperty("RegDate", jdate(date(x, "RegDate")));
            if (!o.has("URL")) o.addProperty("URL", base + "/web/News/" + l(x, "Id") + "?Source=App");
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject x) -> s(x, "RegDate")).reversed());
        return array(page(out, num(r.f("PageNumber")), 10));
    }

    // ---- products ----

    JsonObject variantOf(JsonObject p, long vid) {
        for (JsonObject v : variants) if (l(v, "ProductId") == l(p, "Id") && l(v, "Id") == vid) return v;
        return null;
    }

    static int pct(long price, long percent) {
        return (int) Math.round(price * (100 - percent) / 100.0);
    }

    int basePrice(JsonObject p, JsonObject v) {
        return v != null && v.has("Price") ? i(v, "Price") : i(p, "Price");
    }

    int discountPct(JsonObject p, JsonObject v) {
        return v != null && v.has("DiscountPercentage") ? i(v, "DiscountPercentage") : i(p, "DiscountPercentage");
    }

    List<JsonObject> tiers(JsonObject p, JsonObject v) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : discounts) {
            if (l(d, "ProductId") != l(p, "Id")) continue;
            if (d.has("ProductVariantId") && (v == null || l(d, "ProductVariantId") != l(v, "Id"))) continue;
            out.add(d);
        }
        out.sort(Comparator.comparingLong(d -> l(d, "CountFrom")));
        return out;
    }

    int unitPrice(JsonObject p, JsonObject v, long count) {
        int best = pct(basePrice(p, v), discountPct(p, v));
        for (JsonObject t : tiers(p, v)) {
            if (count >= l(t, "CountFrom") && (ni(t, "CountTo") == null || count <= l(t, "CountTo")))
                best = Math.min(best, pct(basePrice(p, v), l(t, "Discount")));
        }
        return best;
    }

    Integer existing(JsonObject p, JsonObject v) {
        if (v != null && v.has("ExistingCount")) return ni(v, "ExistingCount");
        if (v != null && v.has("IsExist")) return null;
        return ni(p, "ExistingCount");
    }

    boolean exists(JsonObject p, JsonObject v) {
        Integer e = existing(p, v);
        if (e != null) return e >= Math.max(1, i(p, "OrderMinCount"));
        if (v != null && v.has("IsExist")) return b(v, "IsExist");
        return !p.has("IsExist") || b(p, "IsExist");
    }

    boolean deadlinePassed(JsonObject p) {
        return p.has("OrderDeadlineAt") && date(p, "OrderDeadlineAt") < System.currentTimeMillis();
    }

    String rate(long productId) {
        double sum = 0;
        int n = 0;
        for (JsonObject x : reviews) {
            if (l(x, "ProductId") == productId && l(x, "Rate") > 0) {
                sum += l(x, "Rate");
                n++;
            }
        }
        return n == 0 ? "0" : String.format(Locale.US, "%.1f", sum / n);
    }

    JsonObject productOut(JsonObject p, Req r) {
        JsonObject o = p.deepCopy();
        int price = basePrice(p, null), d = discountPct(p, null);
        o.addProperty("Price", price);
        if (d > 0) o.addProperty("DiscountPercentage", d);
        else o.remove("DiscountPercentage");
        o.addProperty("FinalPrice", pct(price, d));
        o.addProperty("HasOffer", d > 0);
        o.addProperty("HasDiscountTable", !tiers(p, null).isEmpty());
        if (ni(p, "ExistingCount") == null) o.addProperty("IsExist", exists(p, null));
        else o.remove("IsExist");
        o.addProperty("Rate", rate(l(p, "Id")));
        JsonObject cat = byId(categories, l(p, "CategoryId"));
        if (cat != null) o.addProperty("CategoryName", s(cat, "Name"));
        JsonObject person = me(r);
        o.addProperty("IsFavorited", person != null && favorites.contains(l(person, "Id") + ":" + l(p, "Id")));
        int inCart = 0;
        Integer plain = null;
        for (JsonObject row : cart(r)) {
            if (l(row, "ProductId") != l(p, "Id")) continue;
            inCart += i(row, "Count");
            if (ni(row, "ProductVariantId") == null) plain = i(row, "Count");
        }
        o.addProperty("CartCount", inCart);
        if (plain != null) o.addProperty("ProductCount", plain);
        if (p.has("OrderDeadlineAt")) {
            long at = date(p, "OrderDeadlineAt");
            o.addProperty("OrderDeadline", jdate(at));
            o.addProperty("Deadline", jdate(at));
            o.addProperty("OrderDeadlineMilliseconds", (double) (at - System.currentTimeMillis()));
            o.addProperty("IsOrderDeadline", deadlinePassed(p));
        }
        List<JsonObject> photos = list(p, "Photos");
        for (int k = 0; k < Math.min(3, photos.size()); k++) o.addProperty("Photo" + (k + 1) + "Filename", s(photos.get(k), "PhotoFilename"));
        return o;
    }

    JsonArray productsOut(List<JsonObject> list, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) a.add(productOut(p, r));
        return a;
    }

    List<JsonObject> newest() {
        List<JsonObject> out = new ArrayList<>(products);
        out.sort(Comparator.comparingLong((JsonObject p) -> date(p, "RegDate")).reversed());
        return out;
    }

    List<JsonObject> popular() {
        List<JsonObject> out = new ArrayList<>(products);
        out.sort(Comparator.comparingLong((JsonObject p) -> l(p, "Score")).reversed());
        return out;
    }

    List<JsonObject> offers() {
        return products.stream().filter(p -> discountPct(p, null) > 0).collect(Collectors.toList());
    }

    List<JsonObject> withVideo() {
        return products.stream().filter(p -> s(p, "VideoScriptCode") != null).collect(Collectors.toList());
    }

    List<JsonObject> selective(String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject p = byId(products, num(id));
            if (p != null) out.add(p);
        }
        return out;
    }

    Set<Long> categoryTree(long id) {
        Set<Long> ids = new HashSet<>();
        ids.add(id);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonObject c : categories) if (ids.contains(l(c, "ParentId")) && ids.add(l(c, "Id"))) grown = true;
        }
        return ids;
    }

    List<JsonObject> inCategory(long id) {
        Set<Long> tree = categoryTree(id);
        return products.stream().filter(p -> tree.contains(l(p, "CategoryId"))).collect(Collectors.toList());
    }

    /** Products from the categories the person bought or liked, or the store's picks for guests. */
    List<JsonObject> suggested(Req r) {
        JsonObject p = me(r);
        Set<Long> cats = new HashSet<>();
        if (p != null) {
            for (JsonObject prod : products) {
                if (favorites.contains(l(p, "Id") + ":" + l(prod, "Id")) || personCounts(l(p, "Id")).containsKey(l(prod, "Id")))
                    cats.add(l(prod, "CategoryId"));
            }
        }
        return products.stream().filter(x -> cats.contains(l(x, "CategoryId")) || b(x, "Suggested")).collect(Collectors.toList());
    }

    List<JsonObject> byTerm(List<JsonObject> list, String term) {
        String t = term.trim().toLowerCase();
        if (t.isEmpty()) return list;
        return list.stream().filter(p -> (s(p, "Name") + " " + s(p, "Keywords") + " " + s(p, "Overview")).toLowerCase().contains(t))
                .collect(Collectors.toList());
    }

    List<JsonObject> moduleProducts(JsonObject m, Req r) {
        if (m == null) return new ArrayList<>();
        switch (i(m, "ModuleId")) {
            case 1: return newest();
            case 2: return popular();
            case 3: return offers();
            case 4: return selective(String.valueOf(s(m, "ProductsId")));
            case 5: return inCategory(num(String.valueOf(s(m, "ProductCategoryId"))));
            case 6: return suggested(r);
            case 14: return withVideo();
            default: return new ArrayList<>(products);
        }
    }

    List<JsonObject> search(Req r, String brand) {
        List<JsonObject> out = byTerm(new ArrayList<>(products), r.f("Term"));
        long cat = num(r.f("productCategoryId"));
        if (cat != 0) {
            Set<Long> tree = categoryTree(cat);
            out.removeIf(p -> !tree.contains(l(p, "CategoryId")));
        }
        long tag = num(r.f("ProductTagId"));
        if (tag != 0) out.removeIf(p -> !hasTag(p, tag));
        if (num(brand) != 0) out.removeIf(p -> l(p, "ProductBrandId") != num(brand));
        if (yes(r.f("Offer"))) out.removeIf(p -> discountPct(p, null) <= 0);
        if (yes(r.f("Exist"))) out.removeIf(p -> !exists(p, null));
        switch ((int) num(r.f("Sort"))) {
            case 1: out.sort(Comparator.comparingLong((JsonObject p) -> l(p, "Score")).reversed()); break;
            case 2: out.sort(Comparator.comparingLong((JsonObject p) -> date(p, "RegDate")).reversed()); break;
            case 3: out.sort(Comparator.comparingInt(p -> pct(basePrice(p, null), discountPct(p, null)))); break;
            case 4: out.sort(Comparator.comparingInt((JsonObject p) -> pct(basePrice(p, null), discountPct(p, null))).reversed()); break;
            default: break;
        }
        return out;
    }

    static boolean hasTag(JsonObject p, long tag) {
        if (p.has("TagIds")) for (JsonElement e : p.getAsJsonArray("TagIds")) if (e.getAsLong() == tag) return true;
        return false;
    }

    JsonObject search3(Req r) {
        JsonObject o = new JsonObject();
        o.add("Products", productsOut(page(search(r, r.f("ProductBrandId")), num(r.f("PageNumber")), num(r.f("RowspPage"))), r));
        JsonArray cats = new JsonArray();
        String term = r.f("Term").trim().toLowerCase();
        if (!term.isEmpty() && num(r.f("PageNumber")) <= 1) {
            for (JsonObject c : categories)
                if (l(c, "Type") == 1 && s(c, "Name").toLowerCase().contains(term)) cats.add(categoryOut(c));
        }
        o.add("ProductCategories", cats);
        return o;
    }

    JsonArray relatedList(Req r) {
        JsonObject p = byId(products, num(r.f("ProductId")));
        if (p == null) return new JsonArray();
        List<JsonObject> out = products.stream()
                .filter(x -> l(x, "CategoryId") == l(p, "CategoryId") && l(x, "Id") != l(p, "Id")).collect(Collectors.toList());
        return productsOut(page(out, 1, 10), r);
    }

    JsonArray photoList(long productId) {
        JsonObject p = byId(products, productId);
        JsonArray a = new JsonArray();
        if (p == null) return a;
        for (JsonObject ph : list(p, "Photos")) {
            JsonObject o = ph.deepCopy();
            o.addProperty("ProductId", productId);
            o.addProperty("StoreId", l(settings, "StoreId"));
            a.add(o);
        }
        return a;
    }

    JsonObject variantOut(JsonObject p, JsonObject v, Req r) {
        JsonObject o = v.deepCopy();
        int price = basePrice(p, v), d = discountPct(p, v);
        o.addProperty("Price", price);
        o.addProperty("FinalPrice", pct(price, d));
        if (d > 0) {
            o.addProperty("Discount", d);
            o.addProperty("DiscountPercentage", d);
        }
        Integer e = existing(p, v);
        if (e != null) {
            o.addProperty("ExistingCount", e);
            o.remove("IsExist");
        } else {
            o.addProperty("IsExist", exists(p, v));
        }
        for (JsonObject row : cart(r))
            if (l(row, "ProductId") == l(p, "Id") && ni(row, "ProductVariantId") != null && l(row, "ProductVariantId") == l(v, "Id"))
                o.addProperty("ProductCount", i(row, "Count"));
        return o;
    }

    JsonArray variantList(Req r) {
        JsonObject p = byId(products, num(r.f("ProductId")));
        JsonArray a = new JsonArray();
        if (p == null) return a;
        for (JsonObject v : variants) if (l(v, "ProductId") == l(p, "Id")) a.add(variantOut(p, v, r));
        return a;
    }

    JsonElement variantPrice(Req r) {
        JsonObject p = byId(products, num(r.f("ProductId")));
        if (p == null) return JsonNull.INSTANCE;
        JsonObject v = variantOf(p, num(r.f("ProductVariantId")));
        if (v != null) return variantOut(p, v, r);
        JsonObject o = new JsonObject();
        int price = basePrice(p, null), d = discountPct(p, null);
        o.addProperty("ProductId", l(p, "Id"));
        o.addProperty("Price", price);
        o.addProperty("FinalPrice", pct(price, d));
        if (d > 0) o.addProperty("Discount", d);
        return o;
    }

    JsonArray discountList(Req r) {
        JsonObject p = byId(products, num(r.f("ProductId")));
        JsonArray a = new JsonArray();
        if (p == null) return a;
        JsonObject v = variantOf(p, num(r.f("ProductVariantId")));
        for (JsonObject t : tiers(p, v)) {
            JsonObject o = new JsonObject();
            o.addProperty("CountFrom", l(t, "CountFrom"));
            if (ni(t, "CountTo") != null) o.addProperty("CountTo", l(t, "CountTo"));
            o.addProperty("Discount", String.valueOf(l(t, "Discount")));
            o.addProperty("FinalPrice", pct(basePrice(p, v), l(t, "Discount")));
            a.add(o);
        }
        return a;
    }

    // ---- reviews ----

    List<JsonObject> sortedReviews(long productId) {
        return reviews.stream().filter(x -> productId == 0 || l(x, "ProductId") == productId)
                .sorted(Comparator.comparingLong((JsonObject x) -> date(x, "RegDate")).reversed()).collect(Collectors.toList());
    }

    JsonArray reviewsOut(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject x : list) {
            JsonObject o = x.deepCopy();
            JsonObject p = byId(products, l(x, "ProductId"));
            JsonObject author = byId(persons, l(x, "PersonId"));
            o.addProperty("Rate", String.valueOf(l(x, "Rate")));
            o.addProperty("RegDate", jdate(date(x, "RegDate")));
            o.addProperty("PersonName", author == null ? "" : s(author, "FirstName") + " " + s(author, "LastName"));
            if (p != null) {
                o.addProperty("ProductName", s(p, "Name"));
                o.addProperty("ProductImageFilename", s(p, "ImageFilename"));
                o.addProperty("ProductRate", rate(l(p, "Id")));
            }
            a.add(o);
        }
        return a;
    }

    int reviewInsert(Req r) {
        JsonObject p = me(r);
        JsonObject prod = byId(products, num(r.f("ProductId")));
        long rate = num(r.f("Rate"));
        if (p == null || prod == null || rate < 0 || rate > 5 || (rate == 0 && r.f("Review").isEmpty())) return -1;
        JsonObject x = new JsonObject();
        x.addProperty("Id", reviews.stream().mapToLong(y -> l(y, "Id")).max().orElse(0) + 1);
        x.addProperty("ProductId", l(prod, "Id"));
        x.addProperty("PersonId", l(p, "Id"));
        x.addProperty("Rate", rate);
        if (!r.f("Review").isEmpty()) x.addProperty("Review", r.f("Review"));
        x.addProperty("RegDate", System.currentTimeMillis());
        reviews.add(x);
        return 1;
    }

    // ---- cart, invoice, orders ----

    JsonObject cartRowOut(JsonObject row, Req r) {
        JsonObject p = byId(products, l(row, "ProductId"));
        JsonObject v = ni(row, "ProductVariantId") == null ? null : variantOf(p, l(row, "ProductVariantId"));
        int count = i(row, "Count");
        int price = basePrice(p, v), unit = unitPrice(p, v, Math.max(count, 1));
        JsonObject o = new JsonObject();
        o.addProperty("Id", l(row, "Id"));
        o.addProperty("ProductType", l(p, "Type"));
        o.addProperty("ProductId", l(p, "Id"));
        o.addProperty("Name", s(p, "Name"));
        if (v != null) o.addProperty("ProductVariantId", l(v, "Id"));
        if (s(row, "ProductVariantName") != null) o.addProperty("ProductVariantName", s(row, "ProductVariantName"));
        o.addProperty("Price", price);
        if (unit < price) o.addProperty("Discount", Math.round((price - unit) * 100.0 / price));
        o.addProperty("FinalPrice", unit);
        o.addProperty("ImageFilename", s(p, "ImageFilename"));
        o.addProperty("ProductCount", count);
        Integer e = existing(p, v);
        if (e != null) o.addProperty("ExistingCount", e);
        if (ni(p, "OrderMaxCount") != null) o.addProperty("OrderMaxCount", i(p, "OrderMaxCount"));
        o.addProperty("OrderMinCount", Math.max(1, i(p, "OrderMinCount")));
        o.addProperty("OrderRateCount", Math.max(1, i(p, "OrderRateCount")));
        o.addProperty("CartCount", cart(r).size());
        return o;
    }

    JsonObject cartError(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("CartCount", code);
        return o;
    }

    /** Mod 0 puts the product in the cart at its minimum count; 1 and -1 step by OrderRateCount. */
    JsonObject cartInsertEdit(Req r) {
        int mod = (int) num(r.f("Mod"));
        JsonObject p = byId(products, num(r.f("ProductId")));
        if (p == null) return cartError(-1);
        long vid = num(r.f("ProductVariantId"));
        JsonObject v = vid == 0 ? null : variantOf(p, vid);
        if ((vid != 0 && v == null) || (s(p, "VariantTitle") != null && v == null)) return cartError(-1);
        if (v != null && variants.stream().anyMatch(x -> l(x, "ParentId") == vid && l(x, "ProductId") == l(p, "Id"))) return cartError(-1);
        List<JsonObject> rows = cart(r);
        JsonObject row = null;
        for (JsonObject x : rows)
            if (l(x, "ProductId") == l(p, "Id") && l(x, "ProductVariantId") == vid) row = x;
        int min = Math.max(1, i(p, "OrderMinCount")), step = Math.max(1, i(p, "OrderRateCount"));
        int count = mod == 0 ? min : (row == null ? 0 : i(row, "Count")) + mod * step;
        if (mod >= 0) {
            if (deadlinePassed(p)) return cartError(-3);
            if (!exists(p, v)) return cartError(-2);
            Integer e = existing(p, v);
            Integer max = ni(p, "OrderMaxCount");
            if ((e != null && count > e) || (max != null && max > 0 && count > max)) return cartError(-4);
        }
        if (count < min) {
            if (row != null) rows.remove(row);
            JsonObject gone = row == null ? new JsonObject() : row;
            if (row == null) {
                gone.addProperty("ProductId", l(p, "Id"));
                if (v != null) gone.addProperty("ProductVariantId", vid);
            }
            gone.addProperty("Count", 0);
            return cartRowOut(gone, r);
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("Id", nextId++);
            row.addProperty("ProductId", l(p, "Id"));
            if (v != null) row.addProperty("ProductVariantId", vid);
            String name = r.f("ProductVariantName");
            if (!name.isEmpty() && !name.equals("null")) row.addProperty("ProductVariantName", name);
            rows.add(row);
        }
        row.addProperty("Count", count);
        return cartRowOut(row, r);
    }

    JsonArray cartList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject row : cart(r)) a.add(cartRowOut(row, r));
        return a;
    }

    JsonObject findCode(String code) {
        for (JsonObject c : discountCodes) if (s(c, "Code").equalsIgnoreCase(code)) return c;
        return null;
    }

    JsonObject invoice(Req r, String deliveryCost, String code, String paymentType) {
        long price = 0, net = 0;
        boolean nonCash = false;
        for (JsonObject row : cart(r)) {
            JsonObject p = byId(products, l(row, "ProductId"));
            JsonObject v = ni(row, "ProductVariantId") == null ? null : variantOf(p, l(row, "ProductVariantId"));
            price += (long) basePrice(p, v) * i(row, "Count");
            net += (long) unitPrice(p, v, i(row, "Count")) * i(row, "Count");
            nonCash |= b(p, "NonCashPayment");
        }
        JsonObject o = new JsonObject();
        long codeDiscount = 0;
        if (!code.isEmpty()) {
            JsonObject c = findCode(code);
            boolean valid = c != null && net >= l(c, "MinPrice");
            if (valid) {
                codeDiscount = net * l(c, "Percent") / 100;
                if (l(c, "MaxAmount") > 0) codeDiscount = Math.min(codeDiscount, l(c, "MaxAmount"));
            }
            o.addProperty("DiscountValidation", valid);
            o.addProperty("DiscountValidationMsg", s(settings, valid ? "DiscountCodeOkMsg" : "DiscountCodeBadMsg"));
        }
        net -= codeDiscount;
        long vat = net * l(settings, "VATPercent") / 100;
        long packaging = cart(r).isEmpty() ? 0 : l(settings, "PackagingCost");
        long delivery = Math.max(0, num(deliveryCost));
        o.addProperty("Price", price);
        o.addProperty("Discount", price - net);
        o.addProperty("VAT", vat);
        o.addProperty("PackagingCost", packaging);
        o.addProperty("DeliveryCost", delivery);
        o.addProperty("FinalPrice", net + vat + packaging);
        o.addProperty("TotalPrice", net + vat + packaging + delivery);
        o.addProperty("HasUnlimitedCashPayment", b(settings, "HasUnlimitedCashPayment"));
        o.addProperty("NonCashPayment", nonCash);
        o.addProperty("PaymentStatus", 0);
        o.addProperty("PaymentStatusTitle", s(settings, "UnpaidTitle"));
        o.addProperty("RegDate", jdate(System.currentTimeMillis()));
        JsonArray titles = settings.getAsJsonArray("PaymentTypeTitles");
        int pt = (int) num(paymentType);
        if (pt >= 1 && pt <= titles.size()) o.addProperty("PaymentTypeTitle", titles.get(pt - 1).getAsString());
        return o;
    }

    JsonObject orderSettings(Req r) {
        JsonObject o = new JsonObject();
        JsonObject p = me(r);
        for (String k : new String[]{"PaymentOnlineEnabled", "PaymentCashEnabled"}) o.addProperty(k, b(settings, k));
        o.addProperty("MaxCashPayment", l(settings, "MaxCashPayment"));
        o.addProperty("TotalCredit", p == null ? 0 : l(p, "TotalCredit"));
        o.addProperty("InvoiceDescription", s(settings, "InvoiceDescription"));
        o.addProperty("OrderRegMsg", s(settings, "OrderRegMsg"));
        return o;
    }

    JsonObject orderResult(int status, String msg, long personId, long orderId) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Msg", msg);
        o.addProperty("PersonId", personId);
        o.addProperty("OrderId", orderId);
        return o;
    }

    JsonObject orderInsert(Req r) {
        JsonObject p = me(r);
        if (p == null) return orderResult(-1, s(settings, "SignInFirstMsg"), 0, 0);
        long personId = l(p, "Id");
        List<JsonObject> rows = cart(r);
        if (rows.isEmpty()) return orderResult(-1, s(settings, "EmptyCartMsg"), personId, 0);
        long addressId = num(r.f("PersonAddressId"));
        JsonObject address = addressId == 0 ? null : myAddress(r, addressId);
        if (addressId != 0 && address == null) return orderResult(-1, s(settings, "BadAddressMsg"), personId, 0);
        for (JsonObject row : rows) {
            JsonObject prod = byId(products, l(row, "ProductId"));
            JsonObject v = ni(row, "ProductVariantId") == null ? null : variantOf(prod, l(row, "ProductVariantId"));
            Integer e = existing(prod, v);
            if (deadlinePassed(prod) || !exists(prod, v) || (e != null && i(row, "Count") > e))
                return orderResult(-1, s(settings, "OutOfStockMsg").replace("%name%", s(prod, "Name")), personId, 0);
        }
        JsonObject inv = invoice(r, r.f("DeliveryCost"), r.f("DiscountCode"), r.f("PaymentType"));
        if (!r.f("DiscountCode").isEmpty() && !b(inv, "DiscountValidation"))
            return orderResult(-1, s(inv, "DiscountValidationMsg"), personId, 0);
        long total = l(inv, "TotalPrice");
        int paymentType = (int) num(r.f("PaymentType"));
        if (paymentType == 2) {
            if (l(p, "TotalCredit") < total) return orderResult(-1, s(settings, "LowCreditMsg"), personId, 0);
            p.addProperty("TotalCredit", l(p, "TotalCredit") - total);
        } else if (paymentType == 3) {
            if (!b(settings, "PaymentCashEnabled") || b(inv, "NonCashPayment")
                    || (total > l(settings, "MaxCashPayment") && !b(settings, "HasUnlimitedCashPayment")))
                return orderResult(-1, s(settings, "CashRefusedMsg"), personId, 0);
        }
        JsonObject order = new JsonObject();
        long orderId = nextId++;
        order.addProperty("Id", orderId);
        order.addProperty("PersonId", personId);
        order.addProperty("Status", paymentType == 1 ? 0 : 1);
        order.addProperty("PaymentType", paymentType);
        order.addProperty("DeliveryType", num(r.f("DeliveryType")));
        order.addProperty("Description", r.f("Description"));
        order.addProperty("TotalPrice", total);
        if (address != null) order.addProperty("Address", s(address, "Address"));
        order.addProperty("RegDate", System.currentTimeMillis());
        JsonArray items = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject prod = byId(products, l(row, "ProductId"));
            JsonObject v = ni(row, "ProductVariantId") == null ? null : variantOf(prod, l(row, "ProductVariantId"));
            JsonObject item = new JsonObject();
            item.addProperty("ProductId", l(prod, "Id"));
            if (v != null) item.addProperty("ProductVariantId", l(v, "Id"));
            item.addProperty("Count", i(row, "Count"));
            item.addProperty("Price", unitPrice(prod, v, i(row, "Count")));
            items.add(item);
            JsonObject stock = v != null && v.has("ExistingCount") ? v : prod;
            if (ni(stock, "ExistingCount") != null) stock.addProperty("ExistingCount", i(stock, "ExistingCount") - i(row, "Count"));
        }
        order.add("Items", items);
        orders.add(order);
        rows.clear();
        return orderResult(1, s(settings, "OrderRegMsg"), personId, orderId);
    }

    Map<Long, Long> personCounts(long personId) {
        Map<Long, Long> counts = new HashMap<>();
        for (JsonObject o : orders) {
            if (l(o, "PersonId") != personId) continue;
            for (JsonObject item : list(o, "Items")) counts.merge(l(item, "ProductId"), l(item, "Count"), Long::sum);
        }
        return counts;
    }

    List<JsonObject> personPopular(Req r) {
        JsonObject p = me(r);
        if (p == null) return new ArrayList<>();
        Map<Long, Long> counts = personCounts(l(p, "Id"));
        return products.stream().filter(x -> counts.containsKey(l(x, "Id")))
                .sorted(Comparator.comparingLong((JsonObject x) -> counts.get(l(x, "Id"))).reversed()).collect(Collectors.toList());
    }

    // ---- addresses and shipping ----

    JsonObject myAddress(Req r, long id) {
        JsonObject p = me(r);
        JsonObject a = byId(addresses, id);
        return p != null && a != null && l(a, "PersonId") == l(p, "Id") ? a : null;
    }

    /** 1: the store's city, 2: the store's province, 3: elsewhere. */
    int addressType(JsonObject a) {
        JsonObject city = byId(places, l(a, "PlaceId"));
        long storeCity = l(settings, "CityId");
        if (l(a, "PlaceId") == storeCity) return 1;
        JsonObject sc = byId(places, storeCity);
        return city != null && sc != null && l(city, "ParentId") == l(sc, "ParentId") ? 2 : 3;
    }

    JsonObject addressOut(JsonObject a) {
        JsonObject o = new JsonObject();
        JsonObject city = byId(places, l(a, "PlaceId"));
        JsonObject province = city == null ? null : byId(places, l(city, "ParentId"));
        o.addProperty("Id", l(a, "Id"));
        o.addProperty("PhoneNumber", s(a, "PhoneNumber"));
        o.addProperty("Type", addressType(a));
        o.addProperty("MapLocation", s(a, "MapLocation"));
        o.addProperty("CityId", l(a, "PlaceId"));
        o.addProperty("CityName", s(city, "Name"));
        o.addProperty("ProvinceId", l(province, "Id"));
        o.addProperty("ProvinceName", s(province, "Name"));
        o.addProperty("Address", s(a, "Address"));
        o.addProperty("IsActive", !a.has("IsActive") || b(a, "IsActive"));
        return o;
    }

    JsonArray addressList(Req r) {
        JsonObject p = me(r);
        JsonArray out = new JsonArray();
        if (p == null) return out;
        for (JsonObject a : addresses) if (l(a, "PersonId") == l(p, "Id")) out.add(addressOut(a));
        return out;
    }

    long addressSave(Req r, JsonObject a) {
        JsonObject p = me(r);
        JsonObject city = byId(places, num(r.f("PlaceId")));
        if (p == null || city == null || l(city, "ParentId") == 0 || r.f("Address").isEmpty()) return -1;
        if (a == null) {
            if (!r.f("Id").isEmpty()) return -1;
            a = new JsonObject();
            a.addProperty("Id", nextId++);
            a.addProperty("PersonId", l(p, "Id"));
            addresses.add(a);
        }
        a.addProperty("PlaceId", l(city, "Id"));
        a.addProperty("PhoneNumber", r.f("PhoneNumber"));
        a.addProperty("Address", r.f("Address"));
        a.addProperty("MapLocation", r.f("MapLocation"));
        return r.f("Id").isEmpty() ? l(a, "Id") : 1;
    }

    JsonElement shipping(Req r) {
        JsonObject a = myAddress(r, num(r.f("PersonAddressId")));
        if (a == null) return JsonNull.INSTANCE;
        JsonObject inv = invoice(r, "", "", "");
        long total = l(inv, "FinalPrice");
        JsonObject prices = settings.getAsJsonObject("Shipping");
        int type = addressType(a);
        Integer freeFrom = type == 1 ? ni(appSetting, "MinFreeDeliveryInCity")
                : type == 2 ? ni(appSetting, "MinFreeDeliveryInProvince") : ni(appSetting, "MinFreeDeliveryOutProvince");
        boolean free = freeFrom != null && freeFrom > 0 && total >= freeFrom;
        JsonObject o = new JsonObject();
        o.addProperty("TotalPrice", total);
        o.addProperty("DeliveryType", type == 1 ? 1 : 2);
        String[] keys = type == 1 ? new String[]{"Bike", "BikeRapid"} : new String[]{"PostPishtaz", "PostSefareshi", "PostFixed", "Barbari"};
        for (String k : keys) {
            if (!prices.has(k) || (k.equals("Barbari") && type == 3 && !b(settings, "BarbariOutProvince"))) continue;
            o.addProperty(k, free ? 0 : l(prices, k));
        }
        return o;
    }

    // ---- people and accounts ----

    JsonObject findPerson(long storeId, String mobile) {
        for (JsonObject p : persons)
            if (l(p, "StoreId") == storeId && mobile.equals(s(p, "MobileNumber"))) return p;
        return null;
    }

    String branchName(long storeId) {
        JsonObject br = byId(branches, storeId);
        return br == null ? s(appSetting, "StoreName") : s(br, "Name");
    }

    JsonObject personOut(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", l(p, "Id"));
        o.addProperty("Status", l(p, "Status"));
        o.addProperty("Type", s(p, "Type"));
        o.addProperty("StoreId", l(p, "StoreId"));
        o.addProperty("TotalCredit", l(p, "TotalCredit"));
        o.addProperty("Name", s(p, "FirstName") + " " + s(p, "LastName"));
        o.addProperty("FirstName", s(p, "FirstName"));
        o.addProperty("LastName", s(p, "LastName"));
        o.addProperty("MobileNumber", s(p, "MobileNumber"));
        o.addProperty("PlaceId", l(p, "PlaceId"));
        o.addProperty("ImageFilename", s(p, "ImageFilename"));
        o.addProperty("StoreName", branchName(l(p, "StoreId")));
        o.addProperty("HasLinkedPerson", !linkedIds(p).isEmpty());
        return o;
    }

    void sendCode(String mobile) {
        int code = 10000 + RANDOM.nextInt(90000);
        smsCodes.put(mobile, code);
        verifiedMobiles.remove(mobile);
        System.out.println("SMS " + mobile + " " + code);
        System.out.flush();
    }

    int signUp(Req r) {
        long storeId = storeId(r, "StoreId");
        String mobile = r.f("MobileNumber");
        if (mobile.isEmpty() || r.f("FirstName").isEmpty() || r.f("LastName").isEmpty() || r.f("Password").length() < 6
                || byId(places, num(r.f("PlaceId"))) == null) return -1;
        JsonObject reagent = null;
        if (!r.f("ReagentCode").isEmpty()) {
            for (JsonObject x : persons) if (r.f("ReagentCode").equalsIgnoreCase(s(x, "ReagentCode"))) reagent = x;
            if (reagent == null) return -2;
        }
        JsonObject p = findPerson(storeId, mobile);
        if (p != null && i(p, "Status") == 1) return -1;
        if (p == null) {
            p = new JsonObject();
            p.addProperty("Id", nextId++);
            p.addProperty("StoreId", storeId);
            p.addProperty("Type", "1");
            p.addProperty("TotalCredit", 0);
            p.addProperty("ClubTotalScore", 0);
            p.addProperty("ReagentCode", "R" + l(p, "Id"));
            persons.add(p);
        }
        p.addProperty("Status", 0);
        p.addProperty("FirstName", r.f("FirstName"));
        p.addProperty("LastName", r.f("LastName"));
        p.addProperty("MobileNumber", mobile);
        p.addProperty("Password", r.f("Password"));
        p.addProperty("PlaceId", num(r.f("PlaceId")));
        sendCode(mobile);
        return i(p, "Id");
    }

    JsonElement activate(Req r) {
        JsonObject p = byId(persons, num(r.f("Id")));
        if (p == null) return JsonNull.INSTANCE;
        Integer code = smsCodes.get(s(p, "MobileNumber"));
        if (code == null || code != num(r.f("ConfirmationCode"))) return JsonNull.INSTANCE;
        smsCodes.remove(s(p, "MobileNumber"));
        p.addProperty("Status", 1);
        mergeGuestCart(r, p);
        return personOut(p);
    }

    JsonObject signIn(Req r) {
        JsonObject p = findPerson(storeId(r, "StoreId"), r.f("UserName"));
        if (p == null || !r.f("Password").equals(s(p, "Password"))) {
            JsonObject o = new JsonObject();
            o.addProperty("Status", -1);
            return o;
        }
        if (i(p, "Status") == 0) sendCode(s(p, "MobileNumber"));
        else mergeGuestCart(r, p);
        return personOut(p);
    }

    /** What a guest put in the cart on this device goes into the person's cart at sign-in. */
    void mergeGuestCart(Req r, JsonObject p) {
        List<JsonObject> guest = carts.remove("g" + r.h("FCMToken") + "|" + r.h("DeviceInfo"));
        if (guest == null) return;
        List<JsonObject> own = carts.computeIfAbsent("p" + l(p, "Id"), k -> new ArrayList<>());
        for (JsonObject row : guest) {
            boolean same = own.stream().anyMatch(x -> l(x, "ProductId") == l(row, "ProductId") && l(x, "ProductVariantId") == l(row, "ProductVariantId"));
            if (!same) own.add(row);
        }
    }

    int resetPassword(Req r) {
        String mobile = r.f("MobileNumber");
        JsonObject p = findPerson(storeId(r, "StoreId"), mobile);
        if (p == null || !verifiedMobiles.remove(mobile) || r.f("NewPassword").length() < 6) return -1;
        p.addProperty("Password", r.f("NewPassword"));
        smsCodes.remove(mobile);
        return 1;
    }

    JsonElement dashboard(Req r) {
        JsonObject p = me(r);
        if (p == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("TotalCredit", l(p, "TotalCredit"));
        o.addProperty("ClubTotalScore", l(p, "ClubTotalScore"));
        o.addProperty("FirstName", s(p, "FirstName"));
        o.addProperty("LastName", s(p, "LastName"));
        o.addProperty("ImageFilename", s(p, "ImageFilename"));
        o.addProperty("MLMarketingEnabled", b(settings, "MLMarketingEnabled"));
        return o;
    }

    long personEdit(Req r) {
        JsonObject p = me(r);
        if (p == null) return -1;
        byte[] photo = r.files.get("ImageFile");
        if (photo != null) p.addProperty("ImageFilename", saveUpload("person", r, "ImageFile"));
        return l(p, "Id");
    }

    /** Keeps an uploaded file part and returns the URL it is served at. */
    String saveUpload(String folder, Req r, String part) {
        String name = r.fileNames.getOrDefault(part, "file");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        return StandIn.putFile("media/upload/" + folder + "/" + UUID.randomUUID() + ext, r.files.get(part), r.fileTypes.get(part));
    }

    JsonArray linkedList(Req r) {
        JsonObject p = me(r);
        JsonArray a = new JsonArray();
        if (p == null) return a;
        a.add(personOut(p));
        for (long id : linkedIds(p)) {
            JsonObject x = byId(persons, id);
            if (x != null && i(x, "Status") == 1) a.add(personOut(x));
        }
        return a;
    }

    // ---- object storage ----

    JsonObject uploadUrl(Req r) {
        String ext = r.f("FileExtension").replaceAll("[^A-Za-z0-9]", "");
        String name = UUID.randomUUID() + (ext.isEmpty() ? "" : "." + ext);
        String key = "storage/chat/" + name;
        byte[] sig = new byte[16];
        RANDOM.nextBytes(sig);
        String signature = Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
        uploads.put(key, signature);
        JsonObject o = new JsonObject();
        o.addProperty("PreSignedUrl", base + "/" + key + "?X-Expires=3600&X-Signature=" + signature);
        o.addProperty("FileName", name);
        return o;
    }

    synchronized boolean takeUpload(String key, String rawQuery) {
        String sig = uploads.get(key);
        return sig != null && sig.equals(StandIn.query(rawQuery).get("X-Signature"));
    }

    // ---- web pages ----

    synchronized String webPage(String path, String rawQuery) {
        path = "/" + path.replaceAll("^/+", "");
        String title = path.isEmpty() || path.equals("/") ? s(appSetting, "StoreName") : path.replaceAll("^/+", "");
        StringBuilder body = new StringBuilder();
        String[] parts = path.split("/");
        if (parts.length >= 3 && parts[1].equals("News")) {
            JsonObject item = byId(news, num(parts[2]));
            if (item != null) {
                title = s(item, "Title");
                body.append("<p>").append(esc(s(item, "Overview"))).append("</p>");
            }
        } else if (parts.length >= 3 && parts[1].equals("Product-Review")) {
            JsonObject p = byId(products, num(parts[2]));
            if (p != null) title = s(p, "Name");
            for (JsonElement e : reviewsOut(sortedReviews(num(parts[2]))))
                body.append("<p>").append(esc(s(e.getAsJsonObject(), "PersonName"))).append(": ")
                        .append(esc(String.valueOf(s(e.getAsJsonObject(), "Review")))).append("</p>");
        } else if (path.startsWith("/Product")) {
            JsonObject p = byId(products, num(StandIn.query(rawQuery).get("Id")));
            if (p != null) title = s(p, "Name");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
