/*
 * Robolectric tests of the home screen, run against the local HTTP server that
 * StandInSupport.startServer brings up before each test. Each test opens HomeActivity through
 * StandInSupport.home and polls with StandInSupport.waitUntil until the views are filled. It then
 * checks adapter counts against the same endpoints called directly with JobSupport.api, so the
 * expected numbers come from the server, not from constants. The tests also cover the store status
 * dialog and the cart and chat badges. JobSupport.loginAli writes the stored login first, and the
 * server settings are changed before the activity starts.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Shopping.ProductListFragment;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** The stand-in's lists behind the seed's modules (StoreType 1), in server order. */
    private static final String[][] MODULES = {
            {"ModuleLayout-ProductNewst-List", "Term=&PageNumber=1"},
            {"ModuleLayout-ProductMostPopular-List", "Term=&PageNumber=1"},
            {"ModuleLayout-ProductOffer-List", "PageNumber=1"},
            {"ModuleLayout-ProductSelective-List", "Term=&ProductIds=1,3,4&PageNumber=1"},
            {"ModuleLayout-ProductSelectiveCategory-List", "CategoryId=3&PageNumber=1"},
            {"ModuleLayout-ProductSuggestion-List", "Term=&PageNumber=1"},
            {"ModuleLayout-ProductReview-List", "PageNumber=1"},
            {"ModuleLayout-News-Article-List", "ModuleLayoutId=8&PageNumber=1"},
            null, null, null,
            {"ModuleLayout-ProductVideo-List", "RowspPage=10&PageNumber=1"},
            {"ModuleLayout-News-Announcement-List", "ModuleLayoutId=21&PageNumber=1"},
            {"ModuleLayout-News-Video-List", "ModuleLayoutId=22&PageNumber=1"},
            {"ModuleLayout-News-Audio-List", "ModuleLayoutId=23&PageNumber=1"},
    };

    /**
     * The server is started before every test, so each test starts with a server already running.
     */
    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    /**
     * Looks up R.id.list inside child i of the layout. That is why null rows in MODULES are
     * skipped rather than passed here.
     */
    private static RecyclerView list(ViewGroup layout, int i) {
        return layout.getChildAt(i).findViewById(R.id.list);
    }

    /**
     * Fetches the same list each module shows and compares sizes. The count must be above zero, so
     * an empty endpoint cannot pass by matching an empty adapter. Callers must wait until the
     * adapters exist first, because getAdapter() is dereferenced here.
     */
    private static void assertModulesFilled(ViewGroup layout) throws Exception {
        assertEquals(MODULES.length, layout.getChildCount());
        for (int i = 0; i < MODULES.length; i++) {
            if (MODULES[i] == null) continue;
            int expected = JsonParser.parseString(JobSupport.api(MODULES[i][0], MODULES[i][1])).getAsJsonArray().size();
            assertTrue(MODULES[i][0], expected > 0);
            assertEquals(MODULES[i][0], expected, list(layout, i).getAdapter().getItemCount());
        }
    }

    @Test
    public void homePageFillsFromEndpointsOpensMoreRecordsVisitAndRefreshes() throws Exception {
        JobSupport.loginAli();
        HomeActivity a = StandInSupport.home();
        HomeFragment home = (HomeFragment) StandInSupport.shown(a);
        View root = home.getView();
        ViewGroup layout = root.findViewById(R.id.layout);
        // The wait ends when all 15 children exist and child 14, the last row, has an adapter.
        // Only then are the adapters read directly.
        StandInSupport.waitUntil("the modules", () -> layout.getChildCount() == MODULES.length && list(layout, 14).getAdapter() != null);
        assertEquals(2, ((LoopingViewPager) root.findViewById(R.id.slide_viewpager)).getIndicatorCount());
        assertEquals(3 + 1, ((RecyclerView) root.findViewById(R.id.category_list)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.tagRecycler)).getAdapter().getItemCount());
        assertModulesFilled(layout);
        // Child 8 is one of the null MODULES rows and carries a text view instead of a list.
        assertEquals("Orders before 7 am are delivered for breakfast.", ((TextView) layout.getChildAt(8).findViewById(R.id.text)).getText().toString());

        RecyclerView announcements = list(layout, 12);
        // A RecyclerView binds view holders only after measure and layout. Without these calls,
        // findViewHolderForAdapterPosition(0) returns null.
        announcements.measure(0, 0);
        announcements.layout(0, 0, 1000, 400);
        announcements.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.announcement).performClick();
        // The visit is proven on the server side: the announcement list is polled until its JSON
        // shows VisitNo 1. The checked exception is wrapped because the wait lambda cannot throw
        // it.
        StandInSupport.waitUntil("the visit", () -> {
            try {
                return JobSupport.api(MODULES[12][0], MODULES[12][1]).contains("\"VisitNo\":1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The same click also starts a browser intent, and its data string is the announcement's
        // web page with Source=App.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JobSupport.WEB + "/News/3?Source=App", browser.getDataString());

        // "More" on child 0, the newest-products row, must open ProductListFragment with
        // moduleLayoutId 1.
        layout.getChildAt(0).findViewById(R.id.more_layout).performClick();
        StandInSupport.settle();
        assertTrue(StandInSupport.shown(a) instanceof ProductListFragment);
        assertEquals(1, StandInSupport.shown(a).getArguments().getInt("moduleLayoutId"));
        a.onBackPressed();
        // The wait checks for the very same HomeFragment instance, so the layout and root
        // references held above still point at live views.
        StandInSupport.waitUntil("home again", () -> StandInSupport.shown(a) == home);
        // "More" on child 7, the article row, opens a web page instead of a product list, as the
        // expected Page argument shows.
        layout.getChildAt(7).findViewById(R.id.more_layout).performClick();
        StandInSupport.settle();
        assertEquals(JobSupport.WEB + "/Articles/M-8", StandInSupport.shown(a).getArguments().getString("Page"));
        a.onBackPressed();
        StandInSupport.waitUntil("home again", () -> StandInSupport.shown(a) == home);

        // The old first child is kept so the refresh can be shown to rebuild the rows, not just
        // re-bind them.
        View first = layout.getChildAt(0);
        // The next line reads the refresh listener by reflection from SwipeRefreshLayout's private
        // mListener field and calls onRefresh directly, which is the callback a pull gesture
        // reaches.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The reload is complete only when all four hold: 15 children again, a new child 0, an
        // adapter on child 14, and the spinner off.
        StandInSupport.waitUntil("the reload", () -> layout.getChildCount() == MODULES.length && layout.getChildAt(0) != first
                && list(layout, 14).getAdapter() != null && !swipe.isRefreshing());
        assertNotSame(first, layout.getChildAt(0));
        assertModulesFilled(layout);
    }

    @Test
    public void storeStatusDialogShowsAndStaysWhenSubscriptionIsNotActive() throws Exception {
        // Merges SubscriptionStatus 0 into the server settings before the app starts, so the
        // status dialog appears on launch.
        JobSupport.settings("{\"SubscriptionStatus\": 0}");
        HomeActivity a = StandInSupport.home();
        assertTrue(StandInSupport.shown(a) instanceof HomeFragment);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("The store's subscription has ended.", ((TextView) d.findViewById(R.id.message)).getText().toString());
        // A back press must leave the dialog showing. The dialog is not cancelable by back.
        d.onBackPressed();
        assertTrue(d.isShowing());
        // Contact Us opens the web contact page, and the dialog still stays up afterwards.
        d.findViewById(R.id.contactUs).performClick();
        assertEquals(JobSupport.WEB + "/Contact-Us", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(d.isShowing());
    }

    @Test
    public void noStoreStatusDialogWhenSubscriptionIsActive() throws Exception {
        HomeActivity a = StandInSupport.home();
        assertTrue(StandInSupport.shown(a) instanceof HomeFragment);
        Dialog d = ShadowDialog.getLatestDialog();
        // The test passes when there is no dialog, when it is hidden, or when it lacks the
        // contactUs view. Any other dialog the app shows is allowed.
        assertFalse(d != null && d.isShowing() && d.findViewById(R.id.contactUs) != null);
    }

    /**
     * Posts an empty form as person 1 and reads one integer field from the returned JSON object.
     */
    private static int json(String api, String field) throws Exception {
        return JsonParser.parseString(JobSupport.api(api, "")).getAsJsonObject().get(field).getAsInt();
    }

    @Test
    public void cartAndChatBadgesShowCountsAndFollowTheCart() throws Exception {
        JobSupport.loginAli();
        HomeActivity a = StandInSupport.home();
        // The unread count is read from the server and must be positive, so the chat badge check
        // cannot pass as zero equals zero.
        int unread = json("Chat-NotificationCount-Detail", "TotalCount");
        assertTrue(unread > 0);
        assertEquals(unread, ((BaseActivity) a).ChatBadgeView.getBadgeNumber());
        assertEquals(0, ((BaseActivity) a).shoppingCartBadgeView.getBadgeNumber());

        View root = StandInSupport.shown(a).getView();
        ViewGroup layout = root.findViewById(R.id.layout);
        // Child 4 is the ProductSelectiveCategory row, the list for CategoryId 3.
        StandInSupport.waitUntil("the flat bread row", () -> layout.getChildCount() > 4 && list(layout, 4).getAdapter() != null);
        RecyclerView flatBread = list(layout, 4);
        flatBread.measure(0, 0);
        flatBread.layout(0, 0, 1000, 600);
        View card = flatBread.findViewHolderForAdapterPosition(0).itemView;
        // Adding the first card's product must raise the badge to 1 and the server's CartCount to
        // 1.
        card.findViewById(R.id.itemVerticalProduct_ImageView_add).performClick();
        StandInSupport.waitUntil("the cart badge", () -> ((BaseActivity) a).shoppingCartBadgeView.getBadgeNumber() == 1);
        assertEquals(1, json("PersonCart-NotificationCount-Detail", "CartCount"));

        // The refresh below must leave both badges as they were: cart 1 and chat at the server's
        // unread count.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        StandInSupport.settle();
        assertEquals(1, ((BaseActivity) a).shoppingCartBadgeView.getBadgeNumber());
        assertEquals(unread, ((BaseActivity) a).ChatBadgeView.getBadgeNumber());

        // The delete icon on the same card empties the cart, and both the badge and the server
        // count return to 0.
        card.findViewById(R.id.itemVerticalProduct_ImageView_cartDelete).performClick();
        StandInSupport.waitUntil("the emptied cart badge", () -> ((BaseActivity) a).shoppingCartBadgeView.getBadgeNumber() == 0);
        assertEquals(0, json("PersonCart-NotificationCount-Detail", "CartCount"));
    }
}
