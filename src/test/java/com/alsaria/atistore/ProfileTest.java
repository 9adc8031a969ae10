/*
 * Robolectric tests of the profile tab under native graphics, so bitmaps hold real pixels that can
 * be read back. Each test opens home, signs in with AccountSteps.signIn, and waits in profile()
 * for the dashboard to load. The tests then check shown values, each dashboard link, photo upload
 * from camera and gallery, and sign-out. dashboard() reads person 1's server record directly, so
 * tests can tell when an upload has changed it.
 */
package com.alsaria.atistore;

import static com.alsaria.atistore.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.ProfileFragment;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;
import com.alsaria.atistore.ui.Home.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void server() throws Exception {
        StandInSupport.startServer();
    }

    /**
     * The credit text becoming non-empty is taken as the sign that the dashboard response has
     * arrived and been shown.
     */
    private ProfileFragment profile(HomeActivity a) {
        signIn(a, "09120000001", "secret1");
        Fragment f = StandInSupport.shown(a);
        assertTrue(String.valueOf(f), f instanceof ProfileFragment);
        View v = f.requireView();
        StandInSupport.waitUntil("the dashboard", () -> ((TextView) v.findViewById(R.id.total_credit)).getText().length() > 0);
        return (ProfileFragment) f;
    }

    /**
     * Posts an empty body with only the PersonId header and returns the raw JSON. The tests
     * compare it as a string before and after an upload.
     */
    private static String dashboard() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInSupport.PORT + "/api/Person-Dashboard-Detail").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("PersonId", "1");
        c.setDoOutput(true);
        c.getOutputStream().close();
        return new String(c.getInputStream().readAllBytes());
    }

    /**
     * Writes a 40×40 PNG filled with one color. The camera test later reads that same color back
     * from the shown image.
     */
    private static void writeImage(File f) throws IOException {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Grants the media permissions and drops the permission requests the pages made before. */
    private static void grantMedia(HomeActivity a) {
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        // Permissions are granted on the application shadow. The loop above first drains earlier
        // for-result intents, so the next one read is the camera or picker intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void dashboardShowsCreditScoreAndPopularProductsThatGoToCart() throws Exception {
        HomeActivity a = StandInSupport.home();
        View v = profile(a).requireView();
        assertEquals("Ali Ahmadi", ((TextView) v.findViewById(R.id.ActivityProfile_TextView_UserName)).getText().toString());
        // The expected text is built with grouping and a leading space. For example, 500000
        // becomes " 500,000" in a locale that groups with commas.
        assertEquals(String.format(" %,d", 500000), ((TextView) v.findViewById(R.id.total_credit)).getText().toString());
        assertEquals("120 ", ((TextView) v.findViewById(R.id.club_score)).getText().toString());
        RecyclerView list = v.findViewById(R.id.list);
        StandInSupport.waitUntil("the popular products", () -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, v.findViewById(R.id.module).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Exact measure specs give the list a real size, so its first child is laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Barbari bread", ((TextView) first.findViewById(R.id.itemVerticalProduct_TextView_name)).getText().toString());
        first.findViewById(R.id.itemVerticalProduct_ImageView_add).performClick();
        // Adding the product swaps the add icon for the cart stepper, which shows a count of 1.
        StandInSupport.waitUntil("the cart stepper", () -> first.findViewById(R.id.itemVerticalProduct_LinearLayout_addToCart).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) first.findViewById(R.id.itemVerticalProduct_TextView_countCart)).getText().toString());
    }

    @Test
    public void eachDashboardLinkOpensItsWebPage() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProfileFragment p = profile(a);
        // ids and pages are parallel arrays: tapping ids[i] must open the web page pages[i].
        int[] ids = {R.id.my_profile, R.id.ati_cart, R.id.my_score, R.id.friends, R.id.my_orders, R.id.my_favorites,
                R.id.my_review, R.id.my_address, R.id.my_Marketing, R.id.my_bookings};
        String[] pages = {"/UP/Profile", "/UP/Credit", "/UP/Score", "/UP/Friends", "/UP/Orders", "/UP/Favorites",
                "/UP/Comments", "/UP/Addressees", "/UP/MLMarketing", "/UP/Bookings"};
        // Pulls the WebURL value out of the stored appSetting JSON string. If there is no match,
        // replaceAll returns the whole string unchanged, and the URL assertions then fail.
        String web = StandInSupport.prefs().getString("appSetting", "").replaceAll(".*\"WebURL\":\"([^\"]*)\".*", "$1");
        for (int i = 0; i < ids.length; i++) {
            p.requireView().findViewById(ids[i]).performClick();
            StandInSupport.settle();
            Fragment shown = StandInSupport.shown(a);
            assertTrue(pages[i] + " " + shown, shown instanceof WebFragment);
            assertEquals(web + pages[i], shown.requireArguments().getString("Page"));
            // popBackStack is asynchronous, so the loop waits until the same ProfileFragment is
            // shown before the next click.
            a.getSupportFragmentManager().popBackStack();
            StandInSupport.waitUntil("the profile again", () -> StandInSupport.shown(a) == p);
        }
    }

    @Test
    public void cameraPhotoIsStoredByPersonEditAndShown() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProfileFragment p = profile(a);
        grantMedia(a);
        String before = dashboard();
        // FileProvider keeps its roots in a static cache; each Robolectric test has other folders.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Opens the photo source dialog, then picks the camera in it.
        click(p.requireView(), R.id.image_insert);
        click(dialog().getWindow().getDecorView(), R.id.camera);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output Uri path starts with the provider root segment. Dropping everything up to the
        // second '/' leaves the path relative to the external files folder. For example,
        // "/root/Pictures/a.jpg" gives "Pictures/a.jpg".
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(a.getExternalFilesDir(null), out.getPath().substring(out.getPath().indexOf('/', 1) + 1));
        // The app must have created the file before launching the camera. writeImage then fills it
        // the way a camera app would.
        assertTrue(shot.getPath(), shot.exists());
        writeImage(shot);
        // A camera with EXTRA_OUTPUT returns RESULT_OK and no data, so null is passed as the
        // result intent.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The dashboard snapshot taken before the click lets the wait detect any change in the
        // stored record.
        StandInSupport.waitUntil("the new photo stored", () -> {
            try {
                return !dashboard().equals(before);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // The camera photo is stored under upload/person with a .jpg name.
        assertTrue(dashboard().matches(".*\"ImageFilename\":\"[^\"]*/media/upload/person/[^\"]*\\.jpg\".*"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) p.requireView().findViewById(R.id.ActivityProfile_CircleImageView_Image)).getDrawable()).getBitmap();
        // The center pixel must match the color writeImage used, showing the profile image is the
        // captured file.
        assertEquals(0xFF3366CC, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void galleryPhotoIsStoredByPersonEdit() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProfileFragment p = profile(a);
        grantMedia(a);
        File picked = new File(a.getCacheDir(), "picked.png");
        writeImage(picked);
        FakeMediaStore.install();
        // The Uri returned by FakeMediaStore.add is handed back below as the picker's result data.
        Uri uri = FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked);
        click(p.requireView(), R.id.image_insert);
        click(dialog().getWindow().getDecorView(), R.id.gallery);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        StandInSupport.waitUntil("the new photo stored", () -> {
            try {
                return dashboard().contains("/media/upload/person/");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // The gallery upload keeps a .png name, unlike the camera path.
        assertTrue(dashboard().matches(".*\"ImageFilename\":\"[^\"]*/media/upload/person/[^\"]*\\.png\".*"));
    }

    @Test
    public void signOutConfirmedClearsTheLogin() throws Exception {
        HomeActivity a = StandInSupport.home();
        ProfileFragment p = profile(a);
        click(p.requireView(), R.id.log_out);
        // Answering no must keep the login.
        click(dialog().getWindow().getDecorView(), R.id.no);
        assertTrue(StandInSupport.prefs().getBoolean("IsLogin", false));
        click(p.requireView(), R.id.log_out);
        click(dialog().getWindow().getDecorView(), R.id.yes);
        StandInSupport.waitUntil("the logout", () -> !StandInSupport.prefs().getBoolean("IsLogin", true));
        // The -1 default tells a reset Id of 0 apart from a missing key.
        assertEquals(0, StandInSupport.prefs().getInt("Id", -1));
        StandInSupport.waitUntil("the home page", () -> StandInSupport.shown(a) instanceof HomeFragment);
        // tab comes from AccountSteps. After logout, the profile tab holds the sign-in page.
        assertTrue(tab(a, R.id.navigation_profile) instanceof SignUp_SingInFragment);
    }
}
