/*
 * Drives the shop app's checkout under Robolectric against the local test server: cart tab, then
 * address and delivery, then payment, then the order result. The shared helpers chain in order,
 * with toAddresses leading into toPayment. Each helper waits on shown text or on an adapter,
 * because the app loads its data asynchronously. Every test signs in and fills the cart through
 * the CartTest and CatalogueTest helpers before it builds HomeActivity. Assertions read both the
 * screens and the server's own API answers, so a test checks what the app sent as well as what it
 * showed.
 */
package com.alsaria.atistore;

import static com.alsaria.atistore.CartTest.badge;
import static com.alsaria.atistore.CartTest.cartTab;
import static com.alsaria.atistore.CartTest.put;
import static com.alsaria.atistore.CartTest.waitText;
import static com.alsaria.atistore.CatalogueTest.api;
import static com.alsaria.atistore.CatalogueTest.await;
import static com.alsaria.atistore.CatalogueTest.row;
import static com.alsaria.atistore.CatalogueTest.shownText;
import static com.alsaria.atistore.CatalogueTest.signInAli;
import static com.alsaria.atistore.StandInSupport.shown;
import static com.alsaria.atistore.StandInSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Shopping.AddAddressFragment;
import com.alsaria.atistore.ui.Shopping.ChooseAddressFragment;
import com.alsaria.atistore.ui.Shopping.OrderResultFragment;
import com.alsaria.atistore.ui.Shopping.PaymentFragment;
import com.alsaria.atistore.ui.Shopping.ShoppingCartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Each test starts the server afresh. The two addresses, the cart and the balance the
     * assertions rely on therefore come from its starting data, not from an earlier test.
     */
    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    static RecyclerView addresses(ChooseAddressFragment f) {
        return f.getView().findViewById(R.id.ActivityChooseAddress_ListView_AddressList);
    }

    /**
     * Counts "Address" keys in the raw JSON of the address list. n occurrences split the text into
     * n + 1 pieces, so two addresses give 3 pieces and a count of 2. An answer with no such key
     * gives a single piece and a count of 0.
     */
    static int addressCount() {
        return api("Person-Address-List").split("\"Address\"").length - 1;
    }

    /** Cart tab, "continue", yes to the store's minimum message: the address step. */
    static ChooseAddressFragment toAddresses(HomeActivity a) {
        ShoppingCartFragment cart = cartTab(a);
        // Continue is tapped only once the total is shown, so the cart has loaded before the step
        // is left.
        waitUntil("total", () -> !shownText(cart.getView(), R.id.total_price).isEmpty());
        cart.getView().findViewById(R.id.choose_address).performClick();
        // The dialog is matched by its yes button, not just by existing. An earlier unrelated
        // dialog still returned by getLatestDialog therefore does not end the wait.
        waitUntil("minimum dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ChooseAddressFragment f = await(a, ChooseAddressFragment.class);
        // A null adapter means the address list has not arrived yet. Callers tap rows through
        // addresses(f), so they need the adapter set.
        waitUntil("addresses", () -> addresses(f).getAdapter() != null);
        return f;
    }

    /** The address step with the first address and the bike courier, then on to payment. */
    static PaymentFragment toPayment(HomeActivity a) {
        ChooseAddressFragment f = toAddresses(a);
        View v = f.getView();
        // Waiting for the options first means the courier tap acts on the chosen address's own
        // options.
        waitOptions(v);
        v.findViewById(R.id.NormalSending).performClick();
        v.findViewById(R.id.invoiceAndPayment).performClick();
        PaymentFragment p = await(a, PaymentFragment.class);
        // The payment fragment is returned only once its total is shown, so callers can read
        // prices at once.
        waitUntil("invoice", () -> !shownText(p.getView(), R.id.total_price).isEmpty());
        return p;
    }

    /** The shipping options of the chosen address have arrived: nothing is chosen yet. */
    static void waitOptions(View v) {
        waitUntil("shipping options", () -> "-".equals(shownText(v, R.id.ActivityChooseAddress_TextView_DeliveryCost)));
    }

    /**
     * Opens a place picker by tapping the field, then walks the dialog list's adapter. Each row is
     * built with a null convertView instead of being read from the list's children, and every row
     * whose radio text equals name is tapped. A name absent from the list taps nothing, and the
     * wait throws if the adapter never arrives.
     */
    static void pickPlace(AddAddressFragment f, int field, String name) {
        f.getView().findViewById(field).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        waitUntil("places", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView radio = v.findViewById(R.id.radioButton_select);
            if (name.equals(radio.getText().toString())) radio.performClick();
        }
    }

    @Test
    public void chooseAddressAndDeliveryWithItsCost() throws Exception {
        signInAli();
        put("1");
        HomeActivity a = StandInSupport.home();
        ChooseAddressFragment f = toAddresses(a);
        View v = f.getView();
        waitOptions(v);
        // With the first address the send-type block is visible and the bike courier costs 30,000,
        // so the 56,800 total implies a 26,800 cart. The later totals on the same cart, 66,800 and
        // 76,800, put post at 40,000 and fast delivery at 50,000.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ActivityChooseAddress_LinearLayout_SendType).getVisibility());
        v.findViewById(R.id.NormalSending).performClick();
        assertEquals("30,000 " + a.getString(R.string.var_toman), shownText(v, R.id.ActivityChooseAddress_TextView_DeliveryCost));
        assertEquals("56,800", shownText(v, R.id.total_price));

        // Isfahan is outside the store's province: post only, under the post minimum
        row(addresses(f), 1).findViewById(R.id.address).performClick();
        waitOptions(v);
        assertEquals(View.GONE, v.findViewById(R.id.Barbari).getVisibility());
        // The refusal toast is expected to repeat the minimum text shown on screen, so the test
        // reads that text rather than hard-coding it.
        String minPost = shownText(v, R.id.ActivityChooseAddress_TextView_MinPostDelivery);
        v.findViewById(R.id.Pishtaz).performClick();
        assertEquals(minPost, ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.Post).performClick();
        assertEquals("66,800", shownText(v, R.id.total_price));
        // Reset so the next assertion can pass only on a toast raised by the payment tap itself,
        // not on the one left from the Pishtaz tap.
        ShadowToast.reset();
        v.findViewById(R.id.invoiceAndPayment).performClick();
        assertEquals(minPost, ShadowToast.getTextOfLatestToast());
        // Refused, the app stays on the same address fragment instance.
        assertTrue(shown(a) == f);

        // Back to the first address, whose options include fast delivery.
        row(addresses(f), 0).findViewById(R.id.address).performClick();
        waitOptions(v);
        v.findViewById(R.id.FastsSending).performClick();
        assertEquals("76,800", shownText(v, R.id.total_price));
        v.findViewById(R.id.invoiceAndPayment).performClick();
        PaymentFragment p = await(a, PaymentFragment.class);
        // The arguments carry the choice into payment: the 50,000 fast cost, type 4 for the
        // FastsSending button, and address id 1 from the first row.
        assertEquals(50000, p.getArguments().getInt("DeliveryCost"));
        assertEquals(4, p.getArguments().getInt("DeliveryType"));
        assertEquals(1, p.getArguments().getInt("AddressId"));
        waitUntil("invoice with delivery", () -> "50,000".equals(shownText(p.getView(), R.id.delivery_cost)));
    }

    @Test
    public void addEditAndDeleteAnAddress() throws Exception {
        signInAli();
        put("1");
        HomeActivity a = StandInSupport.home();
        ChooseAddressFragment f = toAddresses(a);
        f.getView().findViewById(R.id.addAddress).performClick();
        AddAddressFragment add = await(a, AddAddressFragment.class);
        View v = add.getView();
        ((EditText) v.findViewById(R.id.ActivityAddAddress_EditText_PhoneNumber)).setText("02144444444");
        // Saving with only a phone number typed is refused. The server keeps its two addresses and
        // the form stays shown.
        v.findViewById(R.id.ActivityAddAddress_Button_Save).performClick();
        StandInSupport.settle();
        assertEquals(2, addressCount());
        assertTrue(shown(a) == add);

        // Province and city are chosen through their picker dialogs, then the detail line is
        // typed, which makes the form complete.
        pickPlace(add, R.id.ActivityAddAddress_TextView_Province, "Tehran Province");
        pickPlace(add, R.id.ActivityAddAddress_TextView_City, "Shemiran");
        ((EditText) v.findViewById(R.id.ActivityAddAddress_EditText_DetailAddress)).setText("3 Tajrish Sq");
        v.findViewById(R.id.ActivityAddAddress_Button_Save).performClick();
        // The new address lands third, at index 2, after the two starting ones. The app returns to
        // the same list fragment instance.
        waitUntil("back on the list of three", () -> shown(a) == f && addresses(f).getAdapter().getItemCount() == 3);
        assertEquals("3 Tajrish Sq", shownText(row(addresses(f), 2), R.id.address));

        // Editing reopens the form filled from the row, as the city check shows.
        row(addresses(f), 2).findViewById(R.id.edit).performClick();
        AddAddressFragment edit = await(a, AddAddressFragment.class);
        assertEquals("Shemiran", shownText(edit.getView(), R.id.ActivityAddAddress_TextView_City));
        ((EditText) edit.getView().findViewById(R.id.ActivityAddAddress_EditText_DetailAddress)).setText("4 Tajrish Sq");
        edit.getView().findViewById(R.id.ActivityAddAddress_Button_Save).performClick();
        // The server's list is checked before the screen, so the test knows the edit reached the
        // server and only then waits for the refreshed row.
        waitUntil("edited", () -> shown(a) == f && api("Person-Address-List").contains("4 Tajrish Sq"));
        waitUntil("list shows the edit", () -> addresses(f).getAdapter().getItemCount() == 3
                && "4 Tajrish Sq".equals(shownText(row(addresses(f), 2), R.id.address)));

        // Delete lives on the edit form, so the row is opened again and the delete button pressed
        // there. Both the screen and the server end with two addresses.
        row(addresses(f), 2).findViewById(R.id.edit).performClick();
        AddAddressFragment del = await(a, AddAddressFragment.class);
        del.getView().findViewById(R.id.ActivityAddAddress_ImageButton_delete).performClick();
        waitUntil("deleted", () -> shown(a) == f && addresses(f).getAdapter().getItemCount() == 2);
        assertEquals(2, addressCount());
    }

    @Test
    public void cashWithDiscountCodeSubmitsAndEmptiesTheCart() throws Exception {
        signInAli();
        put("1");
        put("3");
        HomeActivity a = StandInSupport.home();
        // With items 1 and 3 and the bike courier the invoice totals 105,850. The credit and
        // online tests rely on the same figure.
        PaymentFragment p = toPayment(a);
        View v = p.getView();
        assertEquals("105,850", shownText(v, R.id.total_price));
        ((EditText) v.findViewById(R.id.discount_code)).setText("OFF10");
        // Ordering with a typed code that is not applied is refused, and the order can be retried.
        v.findViewById(R.id.order_insert).performClick();
        assertEquals(a.getString(R.string.toast_noApplyDiscountCodeError), ShadowToast.getTextOfLatestToast());
        // After the refusal the order button is clickable again and its loader hidden, so the same
        // tap can be retried once the code is applied.
        assertTrue(v.findViewById(R.id.order_insert).isClickable());
        assertEquals(View.GONE, v.findViewById(R.id.order_insert_Loader).getVisibility());
        v.findViewById(R.id.apply_discount_code).performClick();
        waitText(v, R.id.total_price, "98,765");
        assertEquals("6,500-", shownText(v, R.id.discount));
        assertEquals("The discount code was applied.", ShadowToast.getTextOfLatestToast());

        // Cash is chosen explicitly, since online is the first choice and would leave for the
        // gateway.
        v.findViewById(R.id.cash).performClick();
        v.findViewById(R.id.order_insert).performClick();
        OrderResultFragment r = await(a, OrderResultFragment.class);
        assertEquals("Your order has been registered.", shownText(r.getView(), R.id.orderMessageCustom));
        // A successful order empties the server cart. The badge is polled because it updates after
        // the result screen shows.
        assertEquals("[]", api("PersonCart-List"));
        waitUntil("badge 0", () -> badge(a) == 0);
    }

    @Test
    public void creditPaysFromTheBalance() throws Exception {
        signInAli();
        put("1");
        put("3");
        HomeActivity a = StandInSupport.home();
        PaymentFragment p = toPayment(a);
        View v = p.getView();
        ((SwitchButton) v.findViewById(R.id.credit_switch)).setChecked(true);
        // The details text confirms that the switch made credit the payment method.
        waitText(v, R.id.payment_type_details, a.getString(R.string.credit_text));
        v.findViewById(R.id.order_insert).performClick();
        await(a, OrderResultFragment.class);
        // Expects the balance reduced by the invoice total: 500,000 - 105,850 = 394,150.
        assertTrue(api("Person-Dashboard-Detail").contains("\"TotalCredit\":" + (500000 - 105850)));
    }

    @Test
    public void onlinePaymentOpensTheGatewayAndTheLinkBackShowsTheResult() throws Exception {
        signInAli();
        put("1");
        put("3");
        HomeActivity a = StandInSupport.home();
        PaymentFragment p = toPayment(a);
        // Online is the first choice, so the order tap leaves for the gateway and the activity
        // finishes.
        p.getView().findViewById(R.id.order_insert).performClick();
        waitUntil("gateway", () -> a.isFinishing());
        // The gateway is opened by a VIEW intent whose query carries the person id and the amount
        // 105850, which is the invoice total without separators. The order id is kept for the
        // return link.
        Intent gateway = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        Uri url = gateway.getData();
        assertEquals("payment.example", url.getHost());
        assertEquals("1", url.getQueryParameter("PersonId"));
        assertEquals("105850", url.getQueryParameter("Amount"));
        String orderId = url.getQueryParameter("OrderId");
        // The cart is already empty on the server before any payment result arrives.
        assertEquals("[]", api("PersonCart-List"));

        // the gateway's browser sends the person back through the link the manifest routes to HomeActivity
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("atistore://onlinepayment_result/1/TX" + orderId));
        // The browsable category and the browser's application id make the intent look like one a
        // browser sends. resolveActivity then checks that the manifest delivers it to
        // HomeActivity.
        back.addCategory(Intent.CATEGORY_BROWSABLE);
        back.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.browser");
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(back, 0).activityInfo.name);
        // A new HomeActivity built from the link shows the result. With 1 and a transaction code
        // in the path, the code and the registered message are expected.
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        OrderResultFragment r = await(h, OrderResultFragment.class);
        assertEquals("TX" + orderId, shownText(r.getView(), R.id.transaction_code));
        assertEquals("Your order has been registered.", shownText(r.getView(), R.id.orderMessageCustom));
    }

    @Test
    public void failedOnlinePaymentShowsTheFailure() throws Exception {
        signInAli();
        put("1");
        HomeActivity a = StandInSupport.home();
        // online, PaymentFragment's first choice, sends the person to the gateway
        toPayment(a).getView().findViewById(R.id.order_insert).performClick();
        waitUntil("gateway", () -> a.isFinishing());
        // The failure link carries 0 and "-" instead of a code. The result screen then shows the
        // failure title in the transaction field, plus the failure text.
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("atistore://onlinepayment_result/0/-")).putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.browser")).setup().get();
        OrderResultFragment r = await(h, OrderResultFragment.class);
        assertEquals(h.getString(R.string.transaction_failed_title), shownText(r.getView(), R.id.transaction_code));
        assertEquals(h.getString(R.string.transaction_failed_text), shownText(r.getView(), R.id.transaction_successful_order_result));
    }
}
