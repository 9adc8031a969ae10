/*
 * Shared helpers for the test classes. They store a logged-in person in the app preferences,
 * change the server settings, and make raw form POSTs to the local server on StandInSupport.PORT.
 * homeController repeats the app's own launch path, splash first and then home, but returns the
 * home controller so tests can drive the lifecycle.
 */
package com.alsaria.atistore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Shared steps of the job tests: a stored login, stand-in settings and direct stand-in calls. */
final class JobSupport {
    /**
     * Base URL of the web pages the server serves. Tests compare started intents and WebFragment
     * arguments against it.
     */
    static final String WEB = "http://127.0.0.1:" + StandInSupport.PORT + "/web";

    private JobSupport() {
    }

    /** As StandInSupport.launch, but keeps the home activity's controller for lifecycle steps. */
    static ActivityController<HomeActivity> homeController() throws Exception {
        // The order matters. Providers and network names are set up first, then the splash runs.
        // The main looper is idled 3 seconds so the splash's delayed work runs. The splash's next
        // intent is waited for, and HomeActivity is built from exactly that intent.
        StandInSupport.startProviders();
        StandInSupport.nameNetworks();
        Robolectric.buildActivity(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        android.app.Application app = RuntimeEnvironment.getApplication();
        StandInSupport.waitUntil("the splash to open home", () -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        StandInSupport.settle();
        return c;
    }

    /** The address of the activity the app last started, as a browser or another app would get it. */
    static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    /** Stores Ali's login as SignUp_SingInFragment.setSharedPreferences does (single branch 158). */
    static void loginAli() {
        // commit writes synchronously, so the values are in place before the activity reads them.
        // Person Id 1 matches the PersonId header that api sends.
        SharedPreferences.Editor e = StandInSupport.prefs().edit();
        e.putBoolean("IsLogin", true);
        e.putInt("Id", 1);
        e.putString("FirstName", "Ali");
        e.putString("LastName", "Ahmadi");
        e.putString("MobileNumber", "09120000001");
        e.putInt("PlaceId", 11);
        e.putInt("TotalCredit", 500000);
        e.putString("UserName", "09120000001");
        e.putString("Password", "secret1");
        e.putString("storeId", "158");
        e.putString("LinkedPersonId", "1");
        e.putString("LinkedStoreId", "158");
        e.putString("LinkedImageFileName", "http://127.0.0.1:" + StandInSupport.PORT + "/media/person-1.png");
        e.putString("LinkedPersonFirstName", "Ali");
        e.putString("LinkedPersonLastName", "Ahmadi");
        e.putBoolean("hasLinkedPerson", true);
        e.commit();
    }

    /** Merges JSON into the stand-in's app settings until the next reset. */
    static void settings(String json) throws IOException {
        send("/__settings", json, null);
    }

    /** Calls a store API on the stand-in as person 1 would. */
    static String api(String name, String form) throws IOException {
        return send("/api/" + name, form, "1");
    }

    /**
     * Posts the body as UTF-8 form data. Only calls with a personId add the PersonId header and
     * the fixed StoreId 158 header. getInputStream throws IOException on an error status, so a
     * failing call fails the test.
     */
    private static String send(String path, String body, String personId) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInSupport.PORT + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (personId != null) {
            c.setRequestProperty("PersonId", personId);
            c.setRequestProperty("StoreId", "158");
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
