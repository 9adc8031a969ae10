/*
 * Runs the shopping cart flows of HomeActivity against the server that StandInSupport.startServer
 * starts before each test, with taps and waits on the text shown. The tests add products from
 * cards on the home, list, profile and detail screens and check the cart rows and the
 * bottom-navigation badge. They change and delete cart rows while following the total, and cover
 * the continue button for signed-out people, service-only carts and the stock limit. One test
 * leaves the cart page while its list is failing. The helpers put products into the cart through
 * api and find cart rows by product name.
 */
package com.alsaria.atistore;

import static com.alsaria.atistore.CatalogueTest.api;
import static com.alsaria.atistore.CatalogueTest.await;
import static com.alsaria.atistore.CatalogueTest.row;
import static com.alsaria.atistore.CatalogueTest.shownText;
import static com.alsaria.atistore.CatalogueTest.signInAli;
import static com.alsaria.atistore.StandInSupport.shown;
import static com.alsaria.atistore.StandInSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.chat_helpers.badge.Badge;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.ProfileFragment;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;
import com.alsaria.atistore.ui.Shopping.ChooseAddressFragment;
import com.alsaria.atistore.ui.Shopping.PaymentFragment;
import com.alsaria.atistore.ui.Shopping.ProductDetailsFragment;
import com.alsaria.atistore.ui.Shopping.ProductListFragment;
import com.alsaria.atistore.ui.Shopping.ShoppingCartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    static int badge(HomeActivity a) {
        // Read by reflection from the activity's shoppingCartBadge field; -1 means the badge does
        // not exist yet.
        Badge b = ReflectionHelpers.getField(a, "shoppingCartBadge");
        return b == null ? -1 : b.getBadgeNumber();
    }

    static void put(String productId) throws Exception {
        // Fills the cart through the api before any screen opens, with no variant.
        api("PersonCart-InsertEdit2", "Mod", "0", "ProductId", productId, "ProductVariantId", "", "ProductVariantName", "");
    }

    static ShoppingCartFragment cartTab(HomeActivity a) {
        a.findViewById(R.id.navigation_shoppingCart).performClick();
        ShoppingCartFragment cart = await(a, ShoppingCartFragment.class);
        // A non-null adapter means the cart list has answered and its rows are bound.
        waitUntil("cart rows", () -> ((RecyclerView) cart.getView().findViewById(R.id.list)).getAdapter() != null);
        return cart;
    }

    static View cartRow(ShoppingCartFragment cart, String name) {
        RecyclerView rv = cart.getView().findViewById(R.id.list);
        // Scans every adapter position. A missing name fails with an AssertionError that names the
        // product.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (name.equals(shownText(row(rv, i), R.id.name))) return row(rv, i);
        throw new AssertionError("no cart row " + name);
    }

    static void waitTotal(ShoppingCartFragment cart, String total) {
        // Compared as the formatted text on screen, such as "56,230", not as a number.
        waitUntil("total " + total, () -> total.equals(shownText(cart.getView(), R.id.total_price)));
    }

    static void waitText(View v, int id, String text) {
        waitUntil(text, () -> text.equals(((TextView) v.findViewById(id)).getText().toString()));
    }

    @Test
    public void cardsOnEveryScreenChangeTheCartAndTheBadgeFollows() throws Exception {
        signInAli();
        HomeActivity a = StandInSupport.home();
        // home: a product card of the "Baker's choice" row
        View home = shown(a).getView();
        waitUntil("module", () -> CatalogueTest.text(home, R.id.title, "Baker's choice") != null);
        View module = CatalogueTest.text(home, R.id.title, "Baker's choice");
        while (module.findViewById(R.id.list) == null) module = (View) module.getParent();
        RecyclerView rowList = module.findViewById(R.id.list);
        waitUntil("module cards", () -> rowList.getAdapter() != null && rowList.getAdapter().getItemCount() == 3);
        View barbari = row(rowList, 0);
        barbari.findViewById(R.id.itemVerticalProduct_ImageView_add).performClick();
        waitText(barbari, R.id.itemVerticalProduct_TextView_countCart, "1");
        // The badge counts products, not units. Barbari at 2 units still leaves the badge at 1,
        // and at the end 5 units in three products show 3.
        waitUntil("badge 1", () -> badge(a) == 1);
        barbari.findViewById(R.id.itemVerticalProduct_ImageView_cartPlus).performClick();
        waitText(barbari, R.id.itemVerticalProduct_TextView_countCart, "2");

        // list
        ProductListFragment list = CatalogueTest.searchFromHeader(a);
        waitUntil("list", () -> CatalogueTest.productRows(list).getAdapter() != null);
        View baguette = row(CatalogueTest.productRows(list), 2);
        assertEquals("Baguette", shownText(baguette, R.id.name));
        baguette.findViewById(R.id.ProductListItem_ImageView_add).performClick();
        waitText(baguette, R.id.ProductListItem_TextView_countCart, "1");
        waitUntil("badge 2", () -> badge(a) == 2);
        baguette.findViewById(R.id.ProductListItem_ImageView_cartPlus).performClick();
        waitText(baguette, R.id.ProductListItem_TextView_countCart, "2");
        // Minus lowers the count from 2 to 1 without removing the product, so the badge stays at
        // 2.
        baguette.findViewById(R.id.ProductListItem_ImageView_cartMinus).performClick();
        waitText(baguette, R.id.ProductListItem_TextView_countCart, "1");

        // profile: Ali's most ordered products
        a.findViewById(R.id.navigation_profile).performClick();
        ProfileFragment p = await(a, ProfileFragment.class);
        RecyclerView popular = p.getView().findViewById(R.id.list);
        waitUntil("popular", () -> popular.getAdapter() != null && popular.getAdapter().getItemCount() == 2);
        View sangak = row(popular, 1);
        assertEquals("Sangak bread", shownText(sangak, R.id.itemVerticalProduct_TextView_name));
        sangak.findViewById(R.id.itemVerticalProduct_ImageView_add).performClick();
        waitText(sangak, R.id.itemVerticalProduct_TextView_countCart, "1");
        waitUntil("badge 3", () -> badge(a) == 3);

        // detail, opened from the same card
        sangak.findViewById(R.id.itemVerticalProduct_LinearLayout_product).performClick();
        ProductDetailsFragment d = await(a, ProductDetailsFragment.class);
        waitText(d.getView(), R.id.count, "1");
        d.getView().findViewById(R.id.cart_plus).performClick();
        waitText(d.getView(), R.id.count, "2");

        ShoppingCartFragment cart = cartTab(a);
        assertEquals("2", shownText(cartRow(cart, "Barbari bread"), R.id.cart_count));
        assertEquals("1", shownText(cartRow(cart, "Baguette"), R.id.cart_count));
        assertEquals("2", shownText(cartRow(cart, "Sangak bread"), R.id.cart_count));
        assertEquals(3, badge(a));
    }

    @Test
    public void cartRowsChangeDeleteAndTotalFollows() throws Exception {
        signInAli();
        put("1");
        put("2");
        HomeActivity a = StandInSupport.home();
        ShoppingCartFragment cart = cartTab(a);
        // Barbari and Sangak together show 56,230.
        waitTotal(cart, "56,230");
        View barbari = cartRow(cart, "Barbari bread");
        barbari.findViewById(R.id.cart_plus).performClick();
        waitText(barbari, R.id.cart_count, "2");
        // One more Barbari raises the total by 78,030 - 56,230 = 21,800.
        waitTotal(cart, "78,030");
        assertEquals("40,000 تومان ", shownText(barbari, R.id.product_total_price));
        barbari.findViewById(R.id.cart_minus).performClick();
        waitTotal(cart, "56,230");

        View sangak = cartRow(cart, "Sangak bread");
        sangak.findViewById(R.id.delete).performClick();
        // Choosing "no" keeps the row. The second try uses cart_delete_icon and "yes" to remove
        // Sangak.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        sangak.findViewById(R.id.cart_delete_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitTotal(cart, "26,800");
        assertEquals(1, ((RecyclerView) cart.getView().findViewById(R.id.list)).getAdapter().getItemCount());
        waitUntil("badge 1", () -> badge(a) == 1);
        // Counts "ProductId" in the raw server answer; one occurrence splits into two pieces, so
        // the length minus 1 gives 1.
        assertEquals(1, api("PersonCart-List").split("\"ProductId\"").length - 1);

        // under the store's minimum: its message, then on to the address step
        cart.getView().findViewById(R.id.choose_address).performClick();
        // The dialog's header text is matched exactly.
        waitUntil("minimum dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.header) != null
                && "Orders under 100,000 Toman earn no credit. Continue?".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.header)).getText().toString()));
        Dialog min = ShadowDialog.getLatestDialog();
        // Accepting the dialog continues to the address step.
        min.findViewById(R.id.yes).performClick();
        await(a, ChooseAddressFragment.class);
    }

    @Test
    public void loggedOutContinueGoesToSignIn() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProductListFragment list = CatalogueTest.searchFromHeader(a);
        waitUntil("list", () -> CatalogueTest.productRows(list).getAdapter() != null);
        // a service alone, which a signed-in person would take straight to payment
        View course = row(CatalogueTest.productRows(list), 6);
        assertEquals("Sourdough baking class", shownText(course, R.id.name));
        course.findViewById(R.id.ProductListItem_ImageView_add).performClick();
        waitUntil("badge 1", () -> badge(a) == 1);
        list.getView().findViewById(R.id.btn_shoppingCart_header).performClick();
        ShoppingCartFragment cart = await(a, ShoppingCartFragment.class);
        waitUntil("cart rows", () -> ((RecyclerView) cart.getView().findViewById(R.id.list)).getAdapter() != null);
        cart.getView().findViewById(R.id.choose_address).performClick();
        SignUp_SingInFragment s = await(a, SignUp_SingInFragment.class);
        // PageAfterLogin tells the sign-in page to come back to the cart.
        assertEquals("Shopping_cart", s.getArguments().getString("PageAfterLogin"));
    }

    @Test
    public void removedRowLeavesNoOldPriceOrMinusOnTheProductThatMovesUp() throws Exception {
        signInAli();
        put("2");
        api("PersonCart-InsertEdit2", "Mod", "1", "ProductId", "2", "ProductVariantId", "", "ProductVariantName", "");
        put("1");
        HomeActivity a = StandInSupport.home();
        ShoppingCartFragment cart = cartTab(a);
        RecyclerView rv = cart.getView().findViewById(R.id.list);
        assertEquals("30,000", shownText(row(rv, 0), R.id.product_price));
        // After this deletion Barbari moves up to row 0. Its count is 1, so its row must show no
        // price and the delete icon instead of minus.
        row(rv, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("one row", () -> rv.getAdapter().getItemCount() == 1);
        View barbari = cartRow(cart, "Barbari bread");
        assertEquals("", shownText(barbari, R.id.product_price));
        assertEquals(View.GONE, barbari.findViewById(R.id.cart_minus).getVisibility());
        assertEquals(View.VISIBLE, barbari.findViewById(R.id.cart_delete_icon).getVisibility());
    }

    @Test
    public void cartLeftBeforeItsListFailsStaysClosed() throws Exception {
        HomeActivity a = StandInSupport.home();
        // The server is stopped before the tab is tapped, so the cart's list request fails.
        StandInSupport.stopServer();
        a.findViewById(R.id.navigation_shoppingCart).performClick();
        // Pending transactions run at once, so the cart is on screen before the failure arrives.
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(a) instanceof ShoppingCartFragment);
        a.getSupportFragmentManager().popBackStackImmediate();
        StandInSupport.settle();
        // After going back and settling, the failing request must not bring the cart page back.
        assertTrue(!(shown(a) instanceof ShoppingCartFragment));
    }

    @Test
    public void serviceOnlyCartGoesStraightToPayment() throws Exception {
        signInAli();
        // Product 7 is the service alone in the cart.
        put("7");
        HomeActivity a = StandInSupport.home();
        ShoppingCartFragment cart = cartTab(a);
        // Waits for the continue button to carry the button_bill label.
        waitUntil("bill button", () -> a.getString(R.string.button_bill).equals(shownText(cart.getView(), R.id.choose_address)));
        cart.getView().findViewById(R.id.choose_address).performClick();
        PaymentFragment pay = await(a, PaymentFragment.class);
        // AddressId 0 is passed because no address step was taken.
        assertEquals(0, pay.getArguments().getInt("AddressId"));
    }

    @Test
    public void plusBeyondTheStockIsRefusedAndTheCountStays() throws Exception {
        signInAli();
        put("3");
        HomeActivity a = StandInSupport.home();
        ShoppingCartFragment cart = cartTab(a);
        View baguette = cartRow(cart, "Baguette");
        baguette.findViewById(R.id.cart_plus).performClick();
        waitText(baguette, R.id.cart_count, "2");
        baguette.findViewById(R.id.cart_plus).performClick();
        waitText(baguette, R.id.cart_count, "3");
        // The third plus is refused with the toast_noMoreExist toast. The count stays 3 on screen
        // and in the server's list.
        baguette.findViewById(R.id.cart_plus).performClick();
        waitUntil("refused", () -> a.getString(R.string.toast_noMoreExist).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("3", shownText(baguette, R.id.cart_count));
        assertEquals(true, api("PersonCart-List").contains("\"ProductCount\":3"));
    }
}
