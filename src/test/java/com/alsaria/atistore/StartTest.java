/*
 * Checks the app's start from SplashScreenActivity against the local server: reaching the home
 * page with settings stored, the error page when the server is down, a demanded update, and stores
 * whose settings open chat or sign-in first. Before each test the server is reset and
 * BaseActivity's static settings are cleared.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.alsaria.atistore.ui.Activity.NetCheckErrorActivity;
import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
        // A fresh process: no settings read yet, the default home page.
        BaseActivity.appSettingActivity = null;
        BaseActivity.homePage = HomeFragment.class;
    }

    @Test
    public void startReachesHomePageWithSettingsStored() throws Exception {
        Activity a = StandInSupport.launch(null);
        assertTrue(a.toString(), a instanceof HomeActivity);
        assertTrue(StandInSupport.shown((HomeActivity) a) instanceof HomeFragment);
        // The splash stores the app settings and the dynamic menu in preferences on the way to
        // home.
        assertFalse(StandInSupport.prefs().getString("appSetting", "").isEmpty());
        assertFalse(StandInSupport.prefs().getString("dynamicMenu", "").isEmpty());
        // Store type "sc" (shop and club) keeps the cart and club tabs.
        Menu menu = HomeActivity.navView.getMenu();
        assertEquals(5, menu.size());
        assertEquals(View.VISIBLE, HomeActivity.navView.getVisibility());
    }

    @Test
    public void startWithServerDownShowsNetCheckErrorAndTryAgainReturnsToSplash() throws Exception {
        // Stops the server so the splash finds no connection; the finally restarts it even if
        // launch fails, so later tests still have it.
        StandInSupport.stopServer();
        Activity a;
        try {
            a = StandInSupport.launch(null);
        } finally {
            StandInSupport.startServer();
        }
        assertTrue(a.toString(), a instanceof NetCheckErrorActivity);
        a.findViewById(R.id.try_again).performClick();
        assertTrue(a.isFinishing());
        // peek leaves the intent in place for next() to build the splash from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        Activity splash = StandInSupport.next();
        // The second splash needs the same three seconds of virtual time as in launch before it
        // opens home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandInSupport.waitUntil("the splash to open home", () -> splash.isFinishing());
        assertTrue(StandInSupport.next() instanceof HomeActivity);
    }

    @Test
    public void updateDemandedShowsVersionDialogInsteadOfHome() throws Exception {
        // Settings that mark an update as necessary.
        JobSupport.settings("{\"DAppVersion\": \"4.6.0\", \"DAppUpdateNeccessary\": true}");
        StandInSupport.startProviders();
        StandInSupport.nameNetworks();
        // Builds the splash by hand instead of calling launch, whose wait for a started activity
        // would time out here since none is started.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The dialog comes after the settings arrive; settle then lets it finish showing.
        StandInSupport.waitUntil("the version dialog", () -> ShadowDialog.getLatestDialog() != null);
        StandInSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.new_version)).getText().toString().endsWith("4.6.0"));
        // No activity is queued and the splash stays open, so the version dialog blocks the way to
        // home.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void chatStoreOpensChatFirst() throws Exception {
        // Store type l with start page 2, plus a stored login, makes chat the first page.
        JobSupport.settings("{\"StoreType\": \"l\", \"AppStartPage\": 2}");
        JobSupport.loginAli();
        HomeActivity a = (HomeActivity) StandInSupport.launch(null);
        assertTrue(String.valueOf(StandInSupport.shown(a)), StandInSupport.shown(a) instanceof ChatFragment);
        // A chat store ("l") has neither cart nor club tab.
        Menu menu = HomeActivity.navView.getMenu();
        assertNull(menu.findItem(R.id.navigation_shoppingCart));
        assertNull(menu.findItem(R.id.navigation_club));
        // The chat item is checked, so the menu matches the page shown.
        assertTrue(menu.findItem(R.id.navigation_chat).isChecked());
    }

    @Test
    public void storeStartingOnSignInOpensSignIn() throws Exception {
        // Start page 3 opens sign-in even with no login stored, and the bottom navigation is
        // hidden.
        JobSupport.settings("{\"StoreType\": \"l\", \"AppStartPage\": 3}");
        HomeActivity a = (HomeActivity) StandInSupport.launch(null);
        assertTrue(String.valueOf(StandInSupport.shown(a)), StandInSupport.shown(a) instanceof SignUp_SingInFragment);
        assertEquals(View.GONE, HomeActivity.navView.getVisibility());
    }
}
