/*
 * Checks the sign-up path for a mobile number the local server does not know: with the club tab
 * opened while signed out, submitting the number turns the sign-in page into its sign-up form. The
 * helpers fill that form, pick a place from a list dialog and press sign-up, which brings up the
 * confirmation code dialog; the code sent is read back from the server's log.
 */
package com.alsaria.atistore;

import static com.alsaria.atistore.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alsaria.atistore.ui.Club.ClubFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Unknown to the server, so submitting it leads to the sign-up form; smsCode looks codes up by
     * this number.
     */
    static final String MOBILE = "09120000009";

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    /** Club tab, a number the store does not know: the sign-up form with the number carried over. */
    private View signUpForm(HomeActivity a) {
        tab(a, R.id.navigation_club);
        SignUp_SingInFragment f = (SignUp_SingInFragment) StandInSupport.shown(a);
        View v = f.requireView();
        type(v, R.id.activity_SingIn_EditText_MobileNumber, MOBILE);
        click(v, R.id.activity_SingIn_Button_Submit);
        StandInSupport.waitUntil("the sign-up form", () -> v.findViewById(R.id.activity_SignUp_SingIn_RelativeLayout_SingUp).getVisibility() == View.VISIBLE);
        return v;
    }

    /** Chooses the place at this row of Place-List and fills the form. */
    private void fill(View v, int placeRow, String password) {
        click(v, R.id.activity_SignUp_SingIn_TextView_Place);
        ListView list = dialog().findViewById(R.id.list);
        // The list dialog's adapter is set once the places arrive, so its presence marks the load
        // as done.
        StandInSupport.waitUntil("the places", () -> list.getAdapter() != null);
        // Clicking the row's radio button selects the place; with row 1 the place field shows the
        // province name checked below and PlaceId 2 is stored.
        list.getAdapter().getView(placeRow, null, list).findViewById(R.id.radioButton_select).performClick();
        type(v, R.id.activity_SignUp_SingIn_EditText_FirstName, "Nima");
        type(v, R.id.activity_SignUp_SingIn_EditText_LastName, "Rahimi");
        type(v, R.id.activity_SignUp_SingIn_EditText_Password, password);
    }

    private Dialog signUp(View v) {
        click(v, R.id.activity_SignUp_SingIn_Button_SignUp);
        StandInSupport.waitUntil("the code dialog", () -> dialog().findViewById(R.id.code) != null && dialog().isShowing());
        return dialog();
    }

    @Test
    public void signUpWithCodeLogsInAndOpensThePageAsked() throws Exception {
        HomeActivity a = StandInSupport.home();
        View v = signUpForm(a);
        assertEquals(MOBILE, ((TextView) v.findViewById(R.id.activity_SignUp_SingIn_EditText_MobileNumber)).getText().toString());
        fill(v, 1, "pass123");
        assertEquals("Isfahan Province", ((TextView) v.findViewById(R.id.activity_SignUp_SingIn_TextView_Place)).getText().toString());
        View d = signUp(v).getWindow().getDecorView();
        type(d, R.id.code, StandInSupport.smsCode(MOBILE));
        click(d, R.id.submit);
        StandInSupport.waitUntil("the login", () -> StandInSupport.prefs().getBoolean("IsLogin", false));
        // settle gives the switch to the page after login time to run once IsLogin turns true.
        StandInSupport.settle();
        assertEquals("Nima", StandInSupport.prefs().getString("FirstName", ""));
        assertEquals(2, StandInSupport.prefs().getInt("PlaceId", 0));
        assertEquals("pass123", StandInSupport.prefs().getString("Password", ""));
        assertTrue(String.valueOf(StandInSupport.shown(a)), StandInSupport.shown(a) instanceof ClubFragment);
    }

    @Test
    public void formRefusesEmptyFieldsAndShortPassword() throws Exception {
        HomeActivity a = StandInSupport.home();
        View v = signUpForm(a);
        // Pressing sign-up with every field empty sends no SMS and tints the first-name field.
        click(v, R.id.activity_SignUp_SingIn_Button_SignUp);
        StandInSupport.settle();
        assertNull(StandInSupport.smsCode(MOBILE));
        assertTrue(v.findViewById(R.id.activity_SignUp_SingIn_EditText_FirstName).getBackgroundTintList() != null);
        // Five characters is too short: the password toast shows at once and still no code is
        // sent.
        fill(v, 0, "12345");
        click(v, R.id.activity_SignUp_SingIn_Button_SignUp);
        assertEquals(text(R.string.toast_passwordError), toast());
        StandInSupport.settle();
        assertNull(StandInSupport.smsCode(MOBILE));
    }

    @Test
    public void wrongCodeIsRefusedAndResendWaitsForTheTimer() throws Exception {
        HomeActivity a = StandInSupport.home();
        View v = signUpForm(a);
        fill(v, 0, "pass123");
        View d = signUp(v).getWindow().getDecorView();
        String first = StandInSupport.smsCode(MOBILE);
        // Picks a code certain to differ from the one sent: 11111 unless that was the code, then
        // 22222.
        type(d, R.id.code, first.equals("11111") ? "22222" : "11111");
        click(d, R.id.submit);
        waitToast(R.string.toast_checkConfirmationCodeError);
        assertFalse(StandInSupport.prefs().getBoolean("IsLogin", false));
        TextView resend = d.findViewById(R.id.resend);
        assertFalse(resend.isEnabled());
        // The resend link stays disabled until two minutes of the main looper's virtual time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(resend.isEnabled());
        // Splitting on the SMS marker gives one piece more than its number of occurrences, as each
        // line has text after it; two sends give 3 pieces, and the resend must raise that to 4.
        int before = StandInSupport.read(StandInSupport.LOG).split("SMS " + MOBILE).length;
        resend.performClick();
        waitToast(R.string.toast_sendNewActivationCode);
        assertEquals(before + 1, StandInSupport.read(StandInSupport.LOG).split("SMS " + MOBILE).length);
        // smsCode returns the newest code, the one from the resend.
        type(d, R.id.code, StandInSupport.smsCode(MOBILE));
        click(d, R.id.submit);
        StandInSupport.waitUntil("the login", () -> StandInSupport.prefs().getBoolean("IsLogin", false));
    }
}
