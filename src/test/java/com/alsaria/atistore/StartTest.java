package com.alsaria.atistore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    @Test
    public void startReachesHomePageWithSettingsStored() throws Exception {
        Activity a = StandInSupport.launch(null);
        assertTrue(a.toString(), a instanceof HomeActivity);
        assertTrue(StandInSupport.shown((HomeActivity) a) instanceof HomeFragment);
        assertFalse(StandInSupport.prefs().getString("appSetting", "").isEmpty());
        assertFalse(StandInSupport.prefs().getString("dynamicMenu", "").isEmpty());
    }
}
