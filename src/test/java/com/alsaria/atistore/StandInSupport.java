package com.alsaria.atistore;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the stand-in server (stubs/server) in its own process and drives the app's start under Robolectric. */
public final class StandInSupport {
    public static final int PORT = 18080;
    /**
     * Receives both the server's output and its errors; it is overwritten each time a new process
     * starts.
     */
    static final File LOG = new File("target/standin.log");
    /**
     * Names the System property holding the server's Process; System properties are JVM-wide, so
     * every caller in this JVM sees the same handle.
     */
    private static final String KEY = "atistore.standin.process";

    static {
        // Retrofit picks Android (callbacks on the main looper) when the VM says it is Dalvik, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading with initialize true runs Platform's static setup now, while the property
            // reads Dalvik; the finally restores the real name for everything else.
            Class.forName("retrofit2.Platform", true, StandInSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private StandInSupport() {
    }

    public static void startServer() throws Exception {
        // The stand-in of an earlier test JVM goes away with that JVM.
        for (long end = System.currentTimeMillis() + 15000; System.getProperties().get(KEY) == null && portOpen()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        // Starts a new process when none is recorded here or the recorded one no longer listens;
        // it runs standin.StandIn from this test's own classpath.
        if (System.getProperties().get(KEY) == null || !portOpen()) {
            String java = System.getProperty("java.home") + "/bin/java";
            Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.StandIn")
                    .redirectErrorStream(true).redirectOutput(LOG).start();
            System.getProperties().put(KEY, p);
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            long end = System.currentTimeMillis() + 30000;
            while (!portOpen()) {
                if (System.currentTimeMillis() > end) fail("stand-in did not start: " + read(LOG));
                Thread.sleep(100);
            }
        }
        // Every call, with a reused process or a new one, ends with a reset, so each test begins
        // with a reset server.
        post("/__reset");
    }

    public static void stopServer() throws Exception {
        Process p = (Process) System.getProperties().remove(KEY);
        if (p != null) {
            p.destroy();
            p.waitFor();
        }
        while (portOpen()) Thread.sleep(100);
    }

    static boolean portOpen() {
        // A completed TCP connection means something listens; try-with-resources closes the probe
        // socket right away.
        try (Socket s = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String post(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Closing the empty output stream sends a POST with no body; getInputStream then reads the
        // reply and throws IOException on an error status.
        c.getOutputStream().close();
        return new String(c.getInputStream().readAllBytes());
    }

    static String read(File f) throws IOException {
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    /** The last confirmation code the stand-in "sent" by SMS to this number. */
    public static String smsCode(String mobile) throws IOException {
        // Pattern.quote makes the number match literally; the code is the next run of non-space
        // characters.
        Matcher m = Pattern.compile("SMS " + Pattern.quote(mobile) + " (\\S+)").matcher(read(LOG));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Runs the main looper while background calls finish, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Running queued main-looper work lets Retrofit callbacks, which arrive on the main
            // looper, take effect before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets background calls land for a while, running the main looper. */
    public static void settle() {
        // Always spends 1.5 seconds of real time, for steps whose outcome has no single condition
        // to wait for.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceLogin", Context.MODE_PRIVATE);
    }

    /** Android starts the manifest's content providers (Firebase's among them) with the process; Robolectric doesn't. */
    @SuppressWarnings("unchecked")
    static void startProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Skips when a FirebaseApp already exists, so launching again in one test does not create
        // the providers twice.
        if (!com.google.firebase.FirebaseApp.getApps(app).isEmpty()) return;
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /** A device names its networks ("WIFI", "MOBILE"), as Robolectric's default networks do not. */
    static void nameNetworks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            // Every network that is not Wi-Fi is named MOBILE.
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Starts the launcher as Android does and returns the activity the splash opens. */
    public static Activity launch(Intent extras) throws Exception {
        startProviders();
        nameNetworks();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        if (extras != null) intent.putExtras(extras);
        Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        // Advances the main looper by three seconds of virtual time so delayed work the splash
        // posted runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        android.app.Application app = RuntimeEnvironment.getApplication();
        waitUntil("the splash to open the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /** Builds the activity that was started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // built once.
        Intent started = shadowOf(app).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, started).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static HomeActivity home() throws Exception {
        return (HomeActivity) launch(null);
    }

    public static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }
}
