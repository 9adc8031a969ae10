/*
 * Starts the local server and the app from its launcher, waits for the home page's module views to
 * fill, then lists the visible texts and saves a PNG of the whole window. The Config qualifiers
 * fix a 360 by 800 dp screen at xhdpi, and native graphics mode lets draw render real pixels.
 */
package com.alsaria.atistore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README, "Start"): starts the stand-in server, then the app from its launcher,
 * prints the texts of HomeActivity's first screen and writes it to target/start-screen.png.
 * Left out of the normal test run (pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInSupport.startServer();
        Activity a = StandInSupport.launch(null);
        View modules = a.findViewById(R.id.layout);
        // The wait applies only when R.id.layout is found as a ViewGroup; otherwise the screen is
        // captured after settle alone.
        if (modules instanceof ViewGroup)
            StandInSupport.waitUntil("the home page modules", () -> ((ViewGroup) modules).getChildCount() > 0);
        StandInSupport.settle();
        View root = a.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // The bitmap takes the decor view's laid-out size, so it matches the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("==== " + a.getClass().getSimpleName() + ", first screen: "
                + StandInSupport.shown((androidx.fragment.app.FragmentActivity) a).getClass().getSimpleName() + " ====");
        System.out.print(texts);
        System.out.println("==== screenshot: " + png + " ====");
    }

    private static void collect(View v, StringBuilder out) {
        // Views not shown, or with no part on screen, are skipped along with their children, so
        // the list holds only what the screenshot shows.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
