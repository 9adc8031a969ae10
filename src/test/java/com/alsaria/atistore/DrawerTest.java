/*
 * Checks the home drawer and web pages for a signed-in person: drawer rows open their fragment or
 * web page, external links start activities, and web views load with the expected headers. The row
 * helper opens the drawer, taps a row and records the shown fragment. It then goes back and waits
 * for home, so the next row starts from the same screen. JobSupport supplies the sign-in, the web
 * base address and the last started link.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsaria.atistore.ui.BasicSite.BasicSiteFragment;
import com.alsaria.atistore.ui.Club.ClubFragment;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.Home.WebFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    /**
     * The drawer is a dialog opened by the home menu icon; each call opens a fresh one and returns
     * it.
     */
    private static Dialog drawer(HomeFragment home) {
        home.getView().findViewById(R.id.menu_icon).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Opens the drawer, taps the row and returns the page shown, then goes back home. */
    private static Fragment row(HomeActivity a, HomeFragment home, int id) {
        drawer(home).findViewById(id).performClick();
        StandInSupport.settle();
        // Captured before going back, because back replaces the shown fragment.
        Fragment f = StandInSupport.shown(a);
        a.onBackPressed();
        StandInSupport.waitUntil("home again", () -> StandInSupport.shown(a) == home);
        return f;
    }

    @Test
    public void drawerRowsOpenTheirPagesWhenSignedIn() throws Exception {
        JobSupport.loginAli();
        HomeActivity a = StandInSupport.home();
        HomeFragment home = (HomeFragment) StandInSupport.shown(a);
        assertTrue(row(a, home, R.id.menu_profile) instanceof ProfileFragment);
        assertTrue(row(a, home, R.id.menu_aticlub) instanceof ClubFragment);
        // rows and pages are parallel arrays. Row i must open a WebFragment whose Page argument is
        // the web base plus pages[i].
        int[] rows = {R.id.menu_credit_cart, R.id.menu_my_order, R.id.menu_favorite, R.id.menu_invite_friend};
        String[] pages = {"/UP/Credit", "/UP/Orders", "/UP/Favorites", "/UP/Friends"};
        for (int i = 0; i < rows.length; i++) {
            Fragment f = row(a, home, rows[i]);
            assertTrue(f instanceof WebFragment);
            assertEquals(JobSupport.WEB + pages[i], f.getArguments().getString("Page"));
        }
        Dialog d = drawer(home);
        // Signed in, so the sign-in/out row is hidden and the header shows the profile name.
        assertEquals(View.GONE, d.findViewById(R.id.menu_sign_in_out).getVisibility());
        assertEquals("Ali Ahmadi", ((TextView) d.findViewById(R.id.menu_profile_text)).getText().toString());
        ViewGroup dynamic = d.findViewById(R.id.dynamic_menu_list);
        // There are two dynamic entries. The first opens an in-app page and the second an external
        // link, checked through JobSupport.started.
        assertEquals(2, dynamic.getChildCount());
        assertEquals("About us", ((TextView) dynamic.getChildAt(0).findViewById(R.id.title)).getText().toString());
        dynamic.getChildAt(0).performClick();
        StandInSupport.settle();
        assertEquals(JobSupport.WEB + "/About-Us", StandInSupport.shown(a).getArguments().getString("Page"));
        a.onBackPressed();
        StandInSupport.waitUntil("home again", () -> StandInSupport.shown(a) == home);
        ((ViewGroup) drawer(home).findViewById(R.id.dynamic_menu_list)).getChildAt(1).performClick();
        assertEquals("http://goldenoven.example/jobs", JobSupport.started());
        // The social and e-namad rows start external links, and each tap uses a freshly opened
        // drawer.
        drawer(home).findViewById(R.id.social1).performClick();
        assertEquals("http://instagram.example/goldenoven", JobSupport.started());
        drawer(home).findViewById(R.id.social4).performClick();
        assertEquals("http://goldenoven.example", JobSupport.started());
        drawer(home).findViewById(R.id.e_namad).performClick();
        assertEquals(JobSupport.WEB + "/eNamads", JobSupport.started());
    }

    /**
     * Checks the last loaded URL and the load's extra headers. A null personId expects no PersonId
     * header. auth false skips the Authorization check rather than requiring the header to be
     * absent.
     */
    private static void assertLoaded(WebView w, String url, String personId, boolean auth) {
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        Map<String, String> h = shadowOf(w).getLastAdditionalHttpHeaders();
        assertEquals("App", h.get("Source"));
        assertEquals("158", h.get("StoreId"));
        assertEquals("sc", h.get("StoreType"));
        assertEquals(personId, h.get("PersonId"));
        if (auth) {
            // The expected value is Base64 of the colon-joined store id, phone and secret, trimmed
            // because Base64.DEFAULT ends its output with a newline.
            assertEquals(Base64.encodeToString("158:09120000001:secret1".getBytes(), Base64.DEFAULT).trim(), h.get("Authorization"));
        }
    }

    @Test
    public void webSiteAndClubPagesLoadWithTheirHeaders() throws Exception {
        JobSupport.loginAli();
        HomeActivity a = StandInSupport.home();
        HomeFragment home = (HomeFragment) StandInSupport.shown(a);
        drawer(home).findViewById(R.id.menu_credit_cart).performClick();
        StandInSupport.settle();
        assertLoaded(StandInSupport.shown(a).getView().findViewById(R.id.about_us_context), JobSupport.WEB + "/UP/Credit", "1", true);
        a.onBackPressed();
        StandInSupport.waitUntil("home again", () -> StandInSupport.shown(a) == home);

        // navView is a static field of HomeActivity, and its club item opens the club page. That
        // page's web view carries no PersonId header, and its score text begins with 120.
        HomeActivity.navView.findViewById(R.id.navigation_club).performClick();
        StandInSupport.settle();
        Fragment club = StandInSupport.shown(a);
        assertTrue(club instanceof ClubFragment);
        assertLoaded(club.getView().findViewById(R.id.webView_club), JobSupport.WEB + "/Club", null, true);
        assertTrue(((TextView) club.getView().findViewById(R.id.aticlub_score)).getText().toString().startsWith("120 "));
        a.onBackPressed();
        StandInSupport.waitUntil("home again", () -> StandInSupport.shown(a) == home);

        // The site page has no menu item (five at most); choosePage is what the item would call.
        a.choosePage(R.id.navigation_site, true);
        StandInSupport.settle();
        Fragment site = StandInSupport.shown(a);
        assertTrue(site instanceof BasicSiteFragment);
        assertLoaded(site.getView().findViewById(R.id.webView_club), JobSupport.WEB + "/Sites", "1", false);
    }
}
