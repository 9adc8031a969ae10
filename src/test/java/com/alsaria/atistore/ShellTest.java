/*
 * Drives the bottom navigation of HomeActivity under Robolectric against the local server that
 * StandInSupport starts and resets before each test. The tap and back helpers click a menu item
 * through the static HomeActivity.navView, let background calls land, and read the fragment in the
 * navigation host, so each step is checked on the page actually shown. Other tests pause and stop
 * the activity to check what resuming does, and one reads the menu of a store type without the
 * club.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alsaria.atistore.application.Application;
import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;
import com.alsaria.atistore.ui.Shopping.ShoppingCartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    /**
     * Waits a fixed 1.5 seconds rather than for a condition, since different items lead to
     * different pages, and returns whatever fragment is then in the host.
     */
    private static Fragment tap(HomeActivity a, int item) {
        HomeActivity.navView.findViewById(item).performClick();
        StandInSupport.settle();
        return StandInSupport.shown(a);
    }

    /**
     * Back must land on HomeFragment and also move the bottom menu's checked item to home; the
     * wait allows the switch to finish on the main looper.
     */
    private static void back(HomeActivity a) {
        a.onBackPressed();
        StandInSupport.waitUntil("back to home", () -> StandInSupport.shown(a) instanceof HomeFragment);
        assertTrue(HomeActivity.navView.getMenu().findItem(R.id.navigation_home).isChecked());
    }

    @Test
    public void bottomNavigationOpensPagesAndBackReturnsThenExits() throws Exception {
        HomeActivity a = StandInSupport.home();
        assertEquals(5, HomeActivity.navView.getMenu().size());
        assertTrue(tap(a, R.id.navigation_shoppingCart) instanceof ShoppingCartFragment);
        back(a);
        // With no login stored, the chat, club and profile items each show the sign-in page
        // instead of their own.
        for (int item : new int[]{R.id.navigation_chat, R.id.navigation_club, R.id.navigation_profile}) {
            Fragment f = tap(a, item);
            assertTrue(f.toString(), f instanceof SignUp_SingInFragment);
            back(a);
        }
        assertTrue(tap(a, R.id.navigation_shoppingCart) instanceof ShoppingCartFragment);
        assertTrue(tap(a, R.id.navigation_home) instanceof HomeFragment);
        // On the home page the first back leaves the activity open and only the second finishes
        // it.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void returningAfterFiveMinutesInBackgroundRestartsFromSplash() throws Exception {
        ActivityController<HomeActivity> c = JobSupport.homeController();
        HomeActivity a = c.get();
        c.pause().stop();
        Application app = (Application) RuntimeEnvironment.getApplication();
        ((TimerTask) ReflectionHelpers.getField(app, "mActivityTransitionTimerTask")).run();
        c.restart().resume();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertFalse(app.wasInBackground);
    }

    @Test
    public void returningWithinFiveMinutesKeepsThePage() throws Exception {
        ActivityController<HomeActivity> c = JobSupport.homeController();
        c.pause().stop().restart().resume();
        StandInSupport.settle();
        assertFalse(c.get().isFinishing());
        assertTrue(StandInSupport.shown(c.get()) instanceof HomeFragment);
    }

    @Test
    public void storeWithoutClubHasNoClubTab() throws Exception {
        JobSupport.settings("{\"StoreType\": \"s\"}");
        StandInSupport.home();
        assertEquals(4, HomeActivity.navView.getMenu().size());
        assertTrue(HomeActivity.navView.getMenu().findItem(R.id.navigation_club) == null);
    }
}
