/*
 * Shows a launch screen with a logo fade-in, waits about three seconds, then checks connectivity
 * and downloads the app settings. The settings response is cached in shared preferences and
 * chooses the fragment class for homePage. It also starts a background menu download and is
 * compared with the installed version name read in initView. The screen then either blocks on a
 * mandatory-update dialog or forwards its intent extras to HomeActivity and finishes. A failed
 * connection check, a failed or empty settings response, or an exception while handling it opens
 * NetCheckErrorActivity.
 */
package com.alsaria.atistore.ui.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BuildConfig;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.AppSetting;
import com.alsaria.atistore.model.DynamicMenu;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Club.ClubFragment;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends BaseActivity {

    public Bundle bundle;
    private String className = SplashScreenActivity.class.getSimpleName();
    private LoadingDots progressBar;
    /**
     * Installed versionName, filled in initView and later parsed by updateNecessary; a null here
     * makes that parse throw inside the settings callback.
     */
    public static String version;
    /**
     * Created from shared in initView; the settings and menu callbacks write through it, so
     * initView must run before networkChecked.
     */
    SharedPreferences.Editor editor;

    boolean isDeleted = false;
    boolean hasOldPackage = false;
    /**
     * Holds the last settings body; setHomePage, updateNecessary and its dialog click handlers all
     * read it after onResponse assigns it.
     */
    AppSetting result = null;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setFixRotate();
        // initView must come before the timer fires because it sets editor, progressBar and
        // version, which the network callbacks use.
        initView();
        hideStatusBar();
        updateFcmCurrentToken();

        showPowerByAlsaRia();

        showImageInCenterScreen();

        try {
            // Fires onFinish once after about 3000 ms; the 1000 ms ticks do nothing.
            new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    // This call runs later on the main thread, so the surrounding catch only
                    // covers creating and starting the timer, not networkChecked itself.
                    networkChecked();
                }

            }.start();
        } catch (Exception e) {
            SysLog(e, null, false, true);
            startActivity(new Intent(SplashScreenActivity.this, NetCheckErrorActivity.class));
            finish();
        }

    }

    private void setFixRotate() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;

        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    private void initView() {
        // Subscribes the device to the store-specific broadcast topic, for example StoreId 7 gives
        // "broadcast_7".
        FirebaseMessaging.getInstance().subscribeToTopic("broadcast_" + BuildConfig.StoreId);

        editor = shared.edit();

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fedservice.ttf");

        TextView myTextView = findViewById(R.id.ati_rayan);
        myTextView.setTypeface(myCustomFont);

        progressBar = (LoadingDots) findViewById(R.id.progress_bar);

        try {
            // A NameNotFoundException leaves version null, which makes the later version
            // comparison throw and route to the error screen.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            int verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void showImageInCenterScreen() {
        final Animation aniFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        Animation aniFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        LinearLayout logo_layout = (LinearLayout) findViewById(R.id.logo_layout);
        // Hides the logo block and shows only the launch image while the timer runs.
        logo_layout.setVisibility(View.GONE);
        final ImageView launch_img = (ImageView) findViewById(R.id.launch_img);
        launch_img.setVisibility(View.VISIBLE);
        launch_img.startAnimation(aniFadeIn);
        aniFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showPowerByAlsaRia() {

        LinearLayout alsaria_sign = findViewById(R.id.alsaria_sign);

        alsaria_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Opening the page throws if no app can handle the view intent; the catch only
                    // logs it so the splash flow continues.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                    startActivity(browserIntent);

                } catch (Exception e) {
                    SysLog(null, e, false, true, getClass().getName());
                }

            }
        });

    }

    public void hideStatusBar() {
        // The immersive flags exist from KitKat on; older devices keep the normal system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void networkChecked() {

        try {

            // A non-empty result from isConnectingToInternet is taken as connected and starts the
            // asynchronous settings request.
            if (!isConnectingToInternet().equals("")) {

                service.App_Settings().enqueue(new Callback<AppSetting>() {
                    @Override
                    public void onResponse(Call<AppSetting> call, Response<AppSetting> response) {

                        try {
                            // With a null body the error screen opens, but unlike onFailure this
                            // branch does not finish the splash.
                            if (response.body() != null) {

                                result = response.body();

                                Gson gson = new Gson();

                                // AddonFeatures is stored as its own JSON string, while the whole
                                // settings object is also stored under appSetting.
                                String data = gson.toJson(result.AddonFeatures);

                                editor.putString("AddonFeatures", data);

                                editor.putString("appSetting", gson.toJson(response.body()));
                                editor.putString("StoreType", response.body().StoreType);

                                // storeId is seeded only when missing or empty, so firstInstall is
                                // set true just on that first pass and an existing value is never
                                // overwritten.
                                if (shared.getString("storeId", "").equals("")) {
                                    editor.putString("storeId", String.valueOf(BuildConfig.StoreId));
                                    editor.putBoolean("firstInstall", true);

                                }

                                // apply writes asynchronously, but the in-memory preference values
                                // are updated right away for readers that follow.
                                editor.apply();

                                // homePage has to be chosen before updateNecessary may start
                                // HomeActivity.
                                setHomePage();

                                // The menu request is not awaited, so dynamicMenu may be stored
                                // only after HomeActivity has already started.
                                getMenuDynamic();

                                updateNecessary();
                            } else
                                startActivity(new Intent(getApplicationContext(), NetCheckErrorActivity.class));

                        } catch (Exception e) {
                            // Exceptions from setHomePage and updateNecessary also end here, such
                            // as a version string that is not numeric after its dots are removed.
                            SysLog(e, null, false, true);

                            startActivity(new Intent(getApplicationContext(), NetCheckErrorActivity.class));
                        }
                    }

                    @Override
                    public void onFailure(Call<AppSetting> call, Throwable t) {

                        SysLog(null, t, false, true);
                        startActivity(new Intent(getApplicationContext(), NetCheckErrorActivity.class));
                        finish();

                    }
                });


            } else {
                // No connection: the loading dots are hidden and the error screen replaces the
                // splash.
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(this, NetCheckErrorActivity.class));
                finish();
            }
        } catch (Exception e) {

            SysLog(e, null, false, true);
            startActivity(new Intent(this, NetCheckErrorActivity.class));
            finish();

        }

    }

    private void getMenuDynamic() {

        try {
            service.dynamicListMenu().enqueue(new Callback<List<DynamicMenu>>() {
                @Override
                public void onResponse(Call<List<DynamicMenu>> call, Response<List<DynamicMenu>> response) {

                    Gson gson = new Gson();

                    // A null body is still written; Gson turns null into the literal string
                    // "null".
                    editor.putString("dynamicMenu", gson.toJson(response.body()));
                    editor.apply();

                }

                @Override
                public void onFailure(Call<List<DynamicMenu>> call, Throwable t) {

                    SysLog(null, t, false, false);

                }
            });
        } catch (Exception e) {
            SysLog(e, null, false, false);
        }

    }

    private void updateNecessary() {

        Intent intent = new Intent(this, HomeActivity.class);

        // Versions are compared as integers after their dots are removed, for example server
        // "1.2.5" becomes 125 and installed "1.2.4" becomes 124, so 125 > 124 counts as newer. A
        // value that is not numeric throws NumberFormatException.
        if (Integer.parseInt(result.DAppVersion.replace(".", "")) > Integer.parseInt(version.replace(".", ""))) {
            // Only a mandatory update blocks; an optional newer version falls through to
            // HomeActivity exactly like an up-to-date one.
            if (result.DAppUpdateNeccessary) {
                progressBar.setVisibility(View.GONE);
                // custom dialog
                View view = getLayoutInflater().inflate(R.layout.dialog_version, null);
                Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
                dialog.setContentView(view);
                // The dialog takes five sixths of the screen width stored in BaseActivity, for
                // example 1080 px gives 900 px.
                dialog.getWindow().setLayout(width * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Touching outside cannot dismiss the dialog, so the user must choose update,
                // changes or exit.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                TextView your_version = view.findViewById(R.id.your_version);
                // The @your_version@ placeholder in the string resource is replaced by the
                // installed version before the necessity notice is appended.
                your_version.setText(getResources().getString(R.string.new_version).replace("@your_version@", version) +
                        " " + getResources().getString(R.string.update_neccessary));

                TextView new_version = view.findViewById(R.id.new_version);
                // The server version is appended to the label text already defined in the layout.
                new_version.setText(new_version.getText().toString() + result.DAppVersion);

                LinearLayout new_changes = view.findViewById(R.id.new_changes_layout);
                new_changes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.WebURL + "/app/version"));
                        startActivity(browserIntent);
                    }
                });

                LinearLayout ok = view.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // open the app's download page on the store website
                            String storeWebLink = result.WebURL + "/app/com.alsaria.arshbread";
                            Intent intent;
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeWebLink));
                            startActivity(intent);
                            // Finishing after the browser opens means returning to the app
                            // restarts from launch instead of reusing this dialog.
                            finish();
                        } catch (Exception e) {
                            SysLog(null, e, true, true);
                            startActivity(new Intent(SplashScreenActivity.this, NetCheckErrorActivity.class));
                            finish();
                        }

                    }
                });

                ImageView exit = view.findViewById(R.id.exit);
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exit closes the splash without ever reaching HomeActivity.
                        finish();
                    }
                });

            } else {
                progressBar.setVisibility(View.VISIBLE);

                // Extras that launched the splash are copied onto the HomeActivity intent so it
                // receives the same data.
                if (getIntent().getExtras() != null) {

                    intent.putExtras(getIntent().getExtras());

                }

                startActivity(intent);
                // Finishing removes the splash from the back stack once HomeActivity is started.
                finish();
            }
        } else {

            progressBar.setVisibility(View.VISIBLE);

            if (getIntent().getExtras() != null) {

                intent.putExtras(getIntent().getExtras());

            }

            startActivity(intent);
            finish();

        }

    }

    private void setHomePage() {

        String storeType = result.StoreType;

        // Splitting on the empty pattern yields single characters, so split[0] is the first
        // letter. For example "Club" gives ["c","l","u","b"] and selects ClubFragment. An empty
        // StoreType gives [""] and falls to the default, while a null one throws and is caught in
        // onResponse.
        String[] split = storeType.toLowerCase().split("");

        switch (split[0]) {
            case "l":
                if (result.AppHomePageEnabled) {

                    // An AppStartPage outside 1 to 3 leaves homePage at whatever value it already
                    // had.
                    switch (result.AppStartPage) {
                        case 1:
                            homePage = HomeFragment.class;

                            break;
                        case 2:
                            homePage = ChatFragment.class;

                            break;
                        case 3:
                            // With start page 3, a user who is not logged in lands on the sign-up
                            // fragment and a logged-in user on HomeFragment.
                            if (!shared.getBoolean("IsLogin", false)) {

                                homePage = SignUp_SingInFragment.class;

                            } else {
                                homePage = HomeFragment.class;
                            }

                            break;
                    }
                } else {
                    homePage = ChatFragment.class;

                }

                break;
            case "c":
                homePage = ClubFragment.class;
                break;

            default:
                homePage = HomeFragment.class;
                break;

        }
    }

    public void updateFcmCurrentToken() {
        try {

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // On failure the token is only logged and nothing is stored.
                            if (!task.isSuccessful()) {
                                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            // This replaces the shared field with the PreferenceLogin preferences,
                            // which later reads in this class, such as the storeId and IsLogin
                            // checks, then use.
                            shared = getSharedPreferences("PreferenceLogin", MODE_PRIVATE);
                            shared.edit().putString("fcmToken", token).apply();

                        }
                    });
        } catch (Exception e) {

            SysLog(e, null, false, false);

        }

    }

    @Override
    public void onRestart() {
        super.onRestart();

        // The settings flow reruns on restart only when isDeleted is true.
        if (isDeleted) {
            networkChecked();
        }

    }

}
