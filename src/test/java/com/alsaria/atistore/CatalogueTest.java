/*
 * Robolectric tests that drive HomeActivity's shopping screens against a local HTTP server, and
 * assert what lists, dialogs and product pages show after taps. The helpers lay out RecyclerView
 * rows in a fixed 1080x1920 window so view holders exist, poll with waitUntil until asynchronous
 * loads settle, and find rows by their shown text before clicking them. Some tests call the
 * server's /api endpoints through post to check what a tap stored, or add products through
 * /__products before the activity starts. Tests that need a login store it with signInAli before
 * StandInSupport.home builds the activity.
 */
package com.alsaria.atistore;

import static com.alsaria.atistore.StandInSupport.shown;
import static com.alsaria.atistore.StandInSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Shopping.ProductCategoriesFragment;
import com.alsaria.atistore.ui.Shopping.ProductDetailsFragment;
import com.alsaria.atistore.ui.Shopping.ProductImageSliderFragment;
import com.alsaria.atistore.ui.Shopping.ProductListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void server() throws Exception {
        // A fresh start before each test gives every test's requests something to answer.
        StandInSupport.startServer();
    }

    /** The row at pos, laid out as on a screen. */
    static View row(RecyclerView rv, int pos) {
        // Scrolling alone binds nothing here; the explicit measure and layout make the
        // RecyclerView create and bind holders for the rows that fit. Without them
        // findViewHolderForAdapterPosition returns null and the call below throws.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Polls until the fragment shown in the activity is an instance of type, using its simple name
     * as the wait's label, then casts that same shown fragment, so the result is the screen that
     * is current after the wait.
     */
    static <T extends Fragment> T await(HomeActivity a, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(shown(a)));
        return type.cast(shown(a));
    }

    /**
     * Lays out each adapter position in turn and reads its name label, so the list follows adapter
     * order, for example the sorted order asserted after choosing high price.
     */
    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            out.add(((TextView) row(rv, i).findViewById(R.id.name)).getText().toString());
        return out;
    }

    static RecyclerView productRows(Fragment f) {
        return f.getView().findViewById(R.id.RecyclerView_productList);
    }

    /**
     * Waits until an adapter exists and the shown names equal the given ones exactly, in order and
     * count; calling it with no names waits for an empty list.
     */
    static void waitRows(Fragment f, String... names) {
        waitUntil("rows " + String.join(",", names), () -> productRows(f).getAdapter() != null
                && names(productRows(f)).equals(List.of(names)));
    }

    /**
     * Waits for at least one category, then builds each row straight from the adapter with no
     * recycled view and returns the first whose category_name matches; an absent name fails the
     * test with AssertionError.
     */
    static View categoryRow(ProductCategoriesFragment f, String name) {
        ListView list = f.getView().findViewById(R.id.list);
        waitUntil("category " + name, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) v.findViewById(R.id.category_name)).getText().toString())) return v;
        }
        throw new AssertionError("no category " + name);
    }

    /** A TextView under root showing text. */
    static View text(View root, int id, String text) {
        // Depth-first search that returns the first view, in child order, whose id matches, that
        // is a TextView and that shows exactly text, or null when none matches.
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        return null;
    }


    /** Stores the login as SignUp_SingInFragment.setSharedPreferences does after Ali signs in. */
    static void signInAli() {
        JobSupport.loginAli();
        // commit writes the preference at once, so the store name is already saved when the
        // activity is built afterwards.
        StandInSupport.prefs().edit().putString("storeName", "Golden Oven - Central").commit();
    }

    /** Asks the stand-in directly (form fields in pairs) as person 1, to see what it stored. */
    static String api(String name, String... form) {
        // Checked exceptions are wrapped in RuntimeException, so callers such as the waitUntil
        // condition in reviewNotifyMeAndShare need no try block.
        try {
            return post(name, form);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * form holds name, value pairs; only the values are URL-encoded, so
     * ("ProductId","5","PageNumber","1") becomes ProductId=5&PageNumber=1, and an odd count throws
     * ArrayIndexOutOfBoundsException at form[i + 1]. An error status makes getInputStream throw.
     */
    static String post(String name, String... form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandInSupport.PORT + "/api/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("PersonId", "1");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    static String shownText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a product from the header search's list, as a person taps its row. */
    static ProductDetailsFragment openProduct(HomeActivity a, String name) {
        // The header search starts with the full catalogue of 8 products, so the wait for 8 rows
        // means the first load has finished before the rows are searched.
        ProductListFragment list = searchFromHeader(a);
        waitUntil("list", () -> productRows(list).getAdapter() != null && productRows(list).getAdapter().getItemCount() == 8);
        RecyclerView rv = productRows(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (name.equals(shownText(row(rv, i), R.id.name))) row(rv, i).findViewById(R.id.product_details).performClick();
        ProductDetailsFragment d = await(a, ProductDetailsFragment.class);
        // Waiting for the product's name as well as the visible layout makes sure this product's
        // details, and not an earlier page's, are bound before any assertion reads them.
        waitUntil("detail of " + name, () -> d.getView().findViewById(R.id.Lin_product_detail).getVisibility() == View.VISIBLE
                && name.equals(shownText(d.getView(), R.id.name)));
        return d;
    }

    static View variantRow(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            // The same helper serves variant and sub-variant rows by matching either the
            // variant_name or the color_name label.
            if (name.equals(shownText(v, R.id.variant_name)) || name.equals(shownText(v, R.id.color_name))) return v;
        }
        throw new AssertionError("no variant " + name);
    }

    static ProductListFragment searchFromHeader(HomeActivity a) {
        // Clicks header_search in whatever fragment is shown, so it works from the home screen as
        // well as from other pages that have that header.
        shown(a).getView().findViewById(R.id.header_search).performClick();
        return await(a, ProductListFragment.class);
    }

    @Test
    public void categoryTreeDownToLeafOpensItsProducts() throws Exception {
        HomeActivity a = StandInSupport.home();
        RecyclerView strip = shown(a).getView().findViewById(R.id.category_list);
        // The strip is expected to hold 4 categories, and the fourth (index 3) is the one whose
        // tree leads to Bread.
        waitUntil("category strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 4);
        row(strip, 3).findViewById(R.id.category).performClick();
        ProductCategoriesFragment top = await(a, ProductCategoriesFragment.class);
        categoryRow(top, "Bread").findViewById(R.id.root).performClick();
        // The sub-category screen is the same class as the top one, so await cannot tell them
        // apart; the wait checks for a different instance instead.
        waitUntil("sub-categories", () -> shown(a) != top);
        ProductCategoriesFragment bread = (ProductCategoriesFragment) shown(a);
        categoryRow(bread, "Loaves");
        categoryRow(bread, "Flat bread").findViewById(R.id.root).performClick();
        ProductListFragment list = await(a, ProductListFragment.class);
        // Flat bread has no children, so tapping it opens a product list rather than another
        // category screen.
        waitRows(list, "Barbari bread", "Sangak bread");
        // the sub-category screen's view made again, as on rotation, still lists its own children
        a.getSupportFragmentManager().beginTransaction().detach(bread).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(bread).commitNow();
        categoryRow(bread, "Loaves");
    }

    @Test
    public void searchSortAndFilterChangeTheList() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProductListFragment list = searchFromHeader(a);
        waitUntil("first page", () -> productRows(list).getAdapter() != null);
        EditText term = list.getView().findViewById(R.id.term);
        term.setText("bread");
        // Simulates the keyboard's search key, which runs the search for the typed term.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRows(list, "Barbari bread", "Sangak bread");

        list.getView().findViewById(R.id.sort_icon).performClick();
        // Sorting by high price lists all 8 products again, most expensive first, not just the
        // earlier bread results.
        ShadowDialog.getLatestDialog().findViewById(R.id.high_price).performClick();
        waitRows(list, "Sourdough baking class", "Nowruz cookies box", "Walnut cake", "Whole grain loaf", "Baguette", "Croissant",
                "Sangak bread", "Barbari bread");

        list.getView().findViewById(R.id.filter_icon).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((SwitchCompat) filter.findViewById(R.id.offer_switch)).setChecked(true);
        waitRows(list, "Croissant", "Sangak bread");
        assertTrue(!filter.isShowing());
    }

    @Test
    public void inStockFilterDropsWhatCannotBeOrdered() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProductListFragment list = searchFromHeader(a);
        waitUntil("first page", () -> productRows(list).getAdapter() != null && productRows(list).getAdapter().getItemCount() == 8);
        list.getView().findViewById(R.id.filter_icon).performClick();
        ((SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.exit_switch)).setChecked(true);
        waitUntil("in-stock rows", () -> productRows(list).getAdapter().getItemCount() == 7);
        assertTrue(!names(productRows(list)).contains("Walnut cake"));
    }

    @Test
    public void tagChipAndModuleMoreListTheirProducts() throws Exception {
        HomeActivity a = StandInSupport.home();
        View home = shown(a).getView();
        waitUntil("module", () -> text(home, R.id.title, "Baker's choice") != null);
        View module = text(home, R.id.title, "Baker's choice");
        while (module.findViewById(R.id.more_layout) == null) module = (View) module.getParent();
        module.findViewById(R.id.more_layout).performClick();
        ProductListFragment offers = await(a, ProductListFragment.class);
        waitRows(offers, "Barbari bread", "Baguette", "Croissant");
        // The list opened from a module takes the module's title as its header.
        assertEquals("Baker's choice", ((TextView) offers.getView().findViewById(R.id.header_title)).getText().toString());

        RecyclerView tags = offers.getView().findViewById(R.id.tagRecycler);
        waitUntil("tags", () -> tags.getAdapter() != null);
        // The second tag chip (index 1) narrows the module's list to that tag's products.
        row(tags, 1).findViewById(R.id.keyword_layout).performClick();
        waitRows(offers, "Sangak bread", "Whole grain loaf");
    }

    @Test
    public void productDetailShowsPriceTiersRelatedAndFavouriteToggles() throws Exception {
        signInAli();
        HomeActivity a = StandInSupport.home();
        ProductDetailsFragment d = openProduct(a, "Sangak bread");
        View v = d.getView();
        // Price 30,000 with a 10 percent discount gives 30,000 × 0.9 = 27,000 as the final price.
        assertEquals("27,000تومان ", shownText(v, R.id.final_price));
        assertEquals("30,000", shownText(v, R.id.price));
        assertEquals("10", shownText(v, R.id.discount));
        LinearLayout tiers = v.findViewById(R.id.product_discount_list);
        waitUntil("discount tiers", () -> tiers.getChildCount() == 2);
        assertEquals("9 - 5", shownText(tiers.getChildAt(0), R.id.count));
        assertEquals("%20", shownText(tiers.getChildAt(1), R.id.percentage));
        // The second tier's 20 percent gives 30,000 × 0.8 = 24,000.
        assertEquals("24,000 تومان ", shownText(tiers.getChildAt(1), R.id.final_price));
        RecyclerView related = v.findViewById(R.id.product_related_list);
        waitUntil("related", () -> related.getAdapter() != null);
        assertEquals("Barbari bread", shownText(row(related, 0), R.id.itemVerticalProduct_TextView_name));
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_review).getVisibility());

        android.widget.ImageView heart = v.findViewById(R.id.btn_favorit_header);
        // The signed-in user already has this product as a favourite, so the heart starts red;
        // each click toggles it, and the server's Product-Detail for Id 2 is read to confirm each
        // change was stored.
        assertEquals(R.drawable.ic_favorite_red_a700_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        waitUntil("favourite off", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite);
        assertTrue(api("Product-Detail", "Id", "2").contains("\"IsFavorited\":false"));
        heart.performClick();
        waitUntil("favourite on", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_red_a700_24dp);
        assertTrue(api("Product-Detail", "Id", "2").contains("\"IsFavorited\":true"));
    }

    @Test
    public void sellerIconsOpenTheSellersTelegramAndInstagramPages() throws Exception {
        HomeActivity a = StandInSupport.home();
        View v = openProduct(a, "Sourdough baking class").getView();
        v.findViewById(R.id.telegram).performClick();
        // JobSupport.started reports the URL of the last started activity, here the seller's
        // Telegram page, then the Instagram page.
        assertEquals("https://t.me/goldenovenclass", JobSupport.started());
        v.findViewById(R.id.instagram).performClick();
        assertEquals("https://www.instagram.com/goldenoven.class", JobSupport.started());
    }

    @Test
    public void variantsAndSubVariantsPriceTheChoice() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProductDetailsFragment d = openProduct(a, "Croissant");
        View v = d.getView();
        RecyclerView variants = v.findViewById(R.id.variant_list);
        waitUntil("variants", () -> variants.getAdapter() != null && variants.getAdapter().getItemCount() == 2);
        variantRow(variants, "Cheese").findViewById(R.id.variant_layout).performClick();
        // Cheese lists at 38,000 with 20 percent off, so the final price is 38,000 × 0.8 = 30,400.
        waitUntil("cheese price", () -> shownText(v, R.id.final_price).equals("30,400 تومان "));
        assertEquals("38,000", shownText(v, R.id.price));

        variantRow(variants, "Chocolate").findViewById(R.id.variant_layout).performClick();
        // Read without a wait, so picking Chocolate must update the price before performClick
        // returns.
        assertEquals("28,000 تومان ", shownText(v, R.id.final_price));
        RecyclerView subs = v.findViewById(R.id.sub_variant_list);
        assertEquals(2, subs.getAdapter().getItemCount());
        variantRow(subs, "Large").findViewById(R.id.variant_layout).performClick();
        // Large is not available to order, so tapping it only shows the toast_variantExit message
        // and the price stays unchanged.
        assertEquals(a.getString(R.string.toast_variantExit), ShadowToast.getTextOfLatestToast());
        variantRow(subs, "Small").findViewById(R.id.variant_layout).performClick();
        waitUntil("small price", () -> shownText(v, R.id.final_price).equals("24,000 تومان "));
    }

    @Test
    public void photosOpenFullScreenWithoutTheVideoPage() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProductDetailsFragment d = openProduct(a, "Baguette");
        ViewPager pager = d.getView().findViewById(R.id.pager);
        waitUntil("slides", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Measuring and laying out the pager makes it create its page views, so the loop below can
        // inspect them.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 800);
        View photo = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(R.id.image).getVisibility() == View.VISIBLE) photo = pager.getChildAt(i).findViewById(R.id.image);
        photo.performClick();
        ProductImageSliderFragment full = await(a, ProductImageSliderFragment.class);
        ViewPager fullPager = full.getView().findViewById(R.id.pager);
        // The full-screen slider gets just the one photo path, with no entry for the video.
        assertEquals(List.of("http://127.0.0.1:" + StandInSupport.PORT + "/media/product-3-a.png"),
                ReflectionHelpers.getField(fullPager.getAdapter(), "_imagePaths"));
    }

    @Test
    public void reviewNotifyMeAndShare() throws Exception {
        signInAli();
        HomeActivity a = StandInSupport.home();
        ProductDetailsFragment d = openProduct(a, "Walnut cake");
        View v = d.getView();
        v.findViewById(R.id.send_review).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.send).performClick();
        // Sending with no rating is refused with toast_raitingError, before any request is made.
        assertEquals(a.getString(R.string.toast_raitingError), ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.message)).setText("Moist and rich");
        ((RatingBar) review.findViewById(R.id.rate)).setRating(4);
        review.findViewById(R.id.send).performClick();
        waitUntil("the review's answer", () -> a.getString(R.string.toast_successfulSendComment).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the stored reviews for product 5 from the server to confirm the message arrived.
        assertTrue(api("Product-Review-List", "ProductId", "5", "PageNumber", "1", "RowspPage", "10").contains("Moist and rich"));

        v.findViewById(R.id.btn_menu_header).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Lets pending work finish so the menu has shown whether the notify-me row applies before
        // its visibility is checked.
        StandInSupport.settle();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.RelativeLayout_exist).getVisibility());
        menu.findViewById(R.id.existing).performClick();
        // Polled, because the notify request is answered asynchronously after the click.
        waitUntil("notify stored", () -> api("PersonNotifyProduct-Detail", "ProductId", "5").contains("\"Existing\":true"));

        menu.findViewById(R.id.LinearLayout_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The share goes through a chooser, which carries the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Have a look at Walnut cake at Golden Oven\n" + JobSupport.WEB + "/Product/?Id=5",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPage() throws Exception {
        // Builds five extra products with Ids 101 to 105 and posts them to /__products, where a
        // 200 answer confirms they were added before the activity loads.
        StringBuilder more = new StringBuilder("[");
        for (int i = 1; i <= 5; i++)
            more.append(i == 1 ? "" : ",").append("{\"Id\":").append(100 + i).append(",\"Type\":1,\"Name\":\"Rye loaf ").append(i)
                    .append("\",\"CategoryId\":4,\"Price\":10000,\"OrderMinCount\":1,\"OrderRateCount\":1,\"RegDate\":\"2024-01-01 08:00\",\"Photos\":[]}");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandInSupport.PORT + "/__products").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(more.append("]").toString().getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());

        HomeActivity a = StandInSupport.home();
        ProductListFragment list = searchFromHeader(a);
        RecyclerView rv = productRows(list);
        // 8 seeded products plus 5 added make 13, and the first page holds 10 of them.
        waitUntil("first page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // Laying out the last row of the first page (index 9) is what triggers loading the next
        // page, which adds the remaining 3.
        row(rv, 9);
        waitUntil("second page", () -> rv.getAdapter().getItemCount() == 13);
        assertEquals("Rye loaf 5", shownText(row(rv, 12), R.id.name));
    }
}
