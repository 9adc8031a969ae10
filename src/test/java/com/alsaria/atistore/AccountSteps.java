/*
 * Drives the account screens of HomeActivity the way a person would: tapping tabs and buttons,
 * typing into fields by id, and reading the latest toast or dialog from Robolectric's shadows.
 * signIn chains the steps. It opens the profile tab, enters the mobile number, waits for the
 * password row and submits the password. Then it waits until the shared preference IsLogin turns
 * true.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps a person takes on the account screens, shared by the account job tests. */
final class AccountSteps {
    /**
     * Only static helpers; no instance is made.
     */
    private AccountSteps() {
    }

    /** Taps a bottom-navigation tab and lets the chosen page open. */
    static Fragment tab(HomeActivity a, int itemId) {
        a.findViewById(itemId).performClick();
        StandInSupport.settle();
        return StandInSupport.shown(a);
    }

    static SignUp_SingInFragment signInPage(HomeActivity a) {
        Fragment f = tab(a, R.id.navigation_profile);
        // The message is the fragment's toString, so a failure shows which page opened instead.
        assertTrue(String.valueOf(f), f instanceof SignUp_SingInFragment);
        return (SignUp_SingInFragment) f;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Enters the mobile number and waits until the page asks for the password. */
    static void enterMobile(SignUp_SingInFragment f, String mobile) {
        View v = f.requireView();
        type(v, R.id.activity_SingIn_EditText_MobileNumber, mobile);
        click(v, R.id.activity_SingIn_Button_Submit);
        // The password row turning visible is the sign that the page accepted the number.
        StandInSupport.waitUntil("the password row", () -> v.findViewById(R.id.activity_SingIn_LinearLayout_Password).getVisibility() == View.VISIBLE);
    }

    static void submitPassword(SignUp_SingInFragment f, String password) {
        View v = f.requireView();
        type(v, R.id.activity_SingIn_EditText_Password, password);
        click(v, R.id.activity_SingIn_Button_Submit);
    }

    /** Signs in from the profile tab and waits for the profile page. */
    static void signIn(HomeActivity a, String mobile, String password) {
        SignUp_SingInFragment f = signInPage(a);
        enterMobile(f, mobile);
        submitPassword(f, password);
        // Success is judged by the IsLogin preference, not by a screen. The settle call afterwards
        // lets the profile page open.
        StandInSupport.waitUntil("the login", () -> StandInSupport.prefs().getBoolean("IsLogin", false));
        StandInSupport.settle();
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Null when no toast has been shown. waitToast calls equals on the wanted text, so a null
        // toast never matches.
        return t == null ? null : t.toString();
    }

    static String text(int stringId) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(stringId);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void waitToast(int stringId) {
        String want = text(stringId);
        StandInSupport.waitUntil("toast " + want, () -> want.equals(toast()));
    }
}
