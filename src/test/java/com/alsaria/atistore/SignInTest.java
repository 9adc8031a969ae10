/*
 * Checks signing in with a mobile number and password against the local server, through the
 * profile tab, the side drawer, a store with several branches and the forgotten-password flow.
 * Each test starts the app from the splash, reaches SignUp_SingInFragment, fills it with
 * AccountSteps helpers and waits on the main looper until the PreferenceLogin preferences show the
 * login. Confirmation codes are read back from the server's log with StandInSupport.smsCode, so
 * the flows that need a code run end to end.
 */
package com.alsaria.atistore;

import static com.alsaria.atistore.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.ChangePasswordFragment;
import com.alsaria.atistore.ui.Profile.ProfileFragment;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    @Test
    public void signInFromProfileTabLogsInAndOpensProfile() throws Exception {
        HomeActivity a = StandInSupport.home();
        // A successful login stores the account's first name and Id 1 in preferences, and the app
        // then shows ProfileFragment, the page the profile tab asked for.
        signIn(a, "09120000001", "secret1");
        assertEquals("Ali", StandInSupport.prefs().getString("FirstName", ""));
        assertEquals(1, StandInSupport.prefs().getInt("Id", 0));
        assertTrue(StandInSupport.shown(a) instanceof ProfileFragment);
    }

    @Test
    public void drawerSignInRowReturnsHomeLoggedIn() throws Exception {
        HomeActivity a = StandInSupport.home();
        click(StandInSupport.shown(a).requireView(), R.id.menu_icon);
        // The drawer opens as a dialog; while signed out, its profile row is hidden and its
        // sign-in row shown.
        View drawer = dialog().getWindow().getDecorView();
        assertEquals(View.GONE, drawer.findViewById(R.id.menu_profile).getVisibility());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.menu_sign_in_out).getVisibility());
        click(drawer, R.id.menu_sign_in_out);
        StandInSupport.settle();
        SignUp_SingInFragment f = (SignUp_SingInFragment) StandInSupport.shown(a);
        // The drawer passes PageAfterLogin "Home", and the login below ends on HomeFragment rather
        // than on the profile.
        assertEquals("Home", f.getArguments().getString("PageAfterLogin"));
        enterMobile(f, "09120000001");
        submitPassword(f, "secret1");
        StandInSupport.waitUntil("the login", () -> StandInSupport.prefs().getBoolean("IsLogin", false));
        StandInSupport.waitUntil("the home page", () -> StandInSupport.shown(a) instanceof HomeFragment);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        HomeActivity a = StandInSupport.home();
        SignUp_SingInFragment f = signInPage(a);
        enterMobile(f, "09120000002");
        submitPassword(f, "wrong12");
        waitToast(R.string.toast_signInError);
        assertFalse(StandInSupport.prefs().getBoolean("IsLogin", false));
        assertTrue(StandInSupport.shown(a) instanceof SignUp_SingInFragment);
    }

    @Test
    public void personNotYetActiveEntersConfirmationCode() throws Exception {
        HomeActivity a = StandInSupport.home();
        SignUp_SingInFragment f = signInPage(a);
        enterMobile(f, "09120000003");
        submitPassword(f, "secret3");
        // The condition tests dialog() for null first, so while no dialog is up the && stops
        // before findViewById and the wait keeps polling instead of throwing.
        StandInSupport.waitUntil("the code dialog", () -> dialog() != null && dialog().findViewById(R.id.code) != null && dialog().isShowing());
        Dialog d = dialog();
        // The code is the last one the server logged for this number; a null would mean no code
        // was sent.
        String code = StandInSupport.smsCode("09120000003");
        assertNotNull(code);
        type(d.getWindow().getDecorView(), R.id.code, code);
        click(d.getWindow().getDecorView(), R.id.submit);
        StandInSupport.waitUntil("the login", () -> StandInSupport.prefs().getBoolean("IsLogin", false));
        // Confirming the code completes the login with the password already entered, storing Id 3,
        // that password and the mobile number as UserName.
        assertEquals(3, StandInSupport.prefs().getInt("Id", 0));
        assertEquals("secret3", StandInSupport.prefs().getString("Password", ""));
        assertEquals("09120000003", StandInSupport.prefs().getString("UserName", ""));
    }

    @Test
    public void multiBranchStoreOffersItsBranches() throws Exception {
        // Turns on the MultiBranch add-on, which makes the sign-in page show a branch row.
        JobSupport.settings("{\"AddonFeatures\":{\"MultiBranch\":{\"Enabled\":true},\"UserAccount\":{\"UserNameType\":1,\"SignUpEnabled\":true}}}");
        HomeActivity a = StandInSupport.home();
        SignUp_SingInFragment f = signInPage(a);
        View v = f.requireView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.activity_SingIn_LinearLayout_Branch).getVisibility());
        type(v, R.id.activity_SingIn_EditText_MobileNumber, "09120000001");
        click(v, R.id.activity_SingIn_LinearLayout_Branch);
        ListView list = dialog().findViewById(R.id.list);
        StandInSupport.waitUntil("the branches", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a new view for row 1, and clicking its root_layout fires that row's own
        // click handler.
        View north = list.getAdapter().getView(1, null, list);
        assertEquals("Golden Oven - North", ((TextView) north.findViewById(R.id.name)).getText().toString());
        north.findViewById(R.id.root_layout).performClick();
        StandInSupport.waitUntil("the password row", () -> v.findViewById(R.id.activity_SingIn_LinearLayout_Password).getVisibility() == View.VISIBLE);
        // Choosing the branch stores its id as storeId and reveals the password row.
        assertEquals("159", StandInSupport.prefs().getString("storeId", ""));
        submitPassword(f, "secret1");
        StandInSupport.waitUntil("the login", () -> StandInSupport.prefs().getBoolean("IsLogin", false));
        // The same number that logged in as Id 1 in the default store gets Id 4 here, and after
        // the login the app restarts from SplashScreenActivity.
        assertEquals(4, StandInSupport.prefs().getInt("Id", 0));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatSignInAccepts() throws Exception {
        HomeActivity a = StandInSupport.home();
        SignUp_SingInFragment f = signInPage(a);
        enterMobile(f, "09120000002");
        // The forgot-password link asks for confirmation first; yes sends a code to the number
        // entered.
        click(f.requireView(), R.id.activity_SingIn_TextView_forgetPassword);
        click(dialog().getWindow().getDecorView(), R.id.yes);
        StandInSupport.waitUntil("the code dialog", () -> dialog().findViewById(R.id.code) != null);
        View d = dialog().getWindow().getDecorView();
        type(d, R.id.code, StandInSupport.smsCode("09120000002"));
        click(d, R.id.submit);
        StandInSupport.waitUntil("the new password page", () -> StandInSupport.shown(a) instanceof ChangePasswordFragment);
        View c = StandInSupport.shown(a).requireView();
        type(c, R.id.activityGetMobileNumber_EditText_newPassword, "fresh99");
        type(c, R.id.activityGetMobileNumber_EditText_reNewPassword, "fresh98");
        click(c, R.id.activityGetMobileNumber_Button_ChangePassword);
        // The mismatch toast is checked right after the click, with no wait, so it is shown
        // without a round trip.
        assertEquals(text(R.string.toast_passwordConfirmError), toast());
        type(c, R.id.activityGetMobileNumber_EditText_reNewPassword, "fresh99");
        click(c, R.id.activityGetMobileNumber_Button_ChangePassword);
        waitToast(R.string.toast_successfulResetPassword);
        // The new password is also saved to preferences, and the app goes back to the very same
        // sign-in fragment instance f.
        assertEquals("fresh99", StandInSupport.prefs().getString("Password", ""));
        StandInSupport.waitUntil("the sign-in page", () -> StandInSupport.shown(a) == f);
        // The old password is now refused and only the new one logs in, again as Id 2.
        submitPassword(f, "secret2");
        waitToast(R.string.toast_signInError);
        submitPassword(f, "fresh99");
        StandInSupport.waitUntil("the login", () -> StandInSupport.prefs().getBoolean("IsLogin", false));
        assertEquals(2, StandInSupport.prefs().getInt("Id", 0));
    }
}
