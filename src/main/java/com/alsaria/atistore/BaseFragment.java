/*
 * Base fragment for screens hosted in HomeActivity. onCreate reads the saved login and store
 * values from the "PreferenceLogin" preferences, parses the cached app settings into the static
 * appSettingFragment, and builds Retrofit services whose shared OkHttp client stamps store and
 * person headers on each request. Subclasses then call init with their root view and use the
 * navigation helpers, the right-side drawer menu built from settings and preferences, the
 * permission checks that create media folders, the Glide loaders and the cart badge updaters.
 * Errors are routed to SysLog, which logs to logcat and can post a report through service.
 * onCreate must have run before any method that touches shared, service or appSettingFragment.
 */
package com.alsaria.atistore;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alsaria.atistore.application.Application;
import com.alsaria.atistore.chat_helpers.badge.Badge;
import com.alsaria.atistore.chat_helpers.badge.QBadgeView;
import com.alsaria.atistore.chat_helpers.progressBar.RadialProgressView;
import com.alsaria.atistore.image.RoundedCornersTransformation;
import com.alsaria.atistore.model.AddonFeatures;
import com.alsaria.atistore.model.AppSetting;
import com.alsaria.atistore.model.DynamicMenu;
import com.alsaria.atistore.model.Invoice;
import com.alsaria.atistore.model.PersonCartNotificationCountDetail;
import com.alsaria.atistore.model.PersonStaticsDetail;
import com.alsaria.atistore.service.APIService;
import com.alsaria.atistore.service.LiaraService;
import com.alsaria.atistore.ui.Activity.ErrorActivity;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Club.ClubFragment;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.Home.WebFragment;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Profile.ProfileFragment;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;
import com.alsaria.atistore.ui.Shopping.ShoppingCartFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements View.OnClickListener so that CheckLogin can register the fragment itself on the fixed
 * drawer items; onClick then tells them apart by view id.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes sent with ActivityCompat.requestPermissions and matched by
     * onRequestPermissionsResult. Each code selects how many grant results that handler checks
     * before it creates the media folders.
     */
    private final int CameraAndStoragePermissionRequestCode = 1000;
    private final int StoragePermissionRequestCode = 2000;
    private final int AudioRecordPermissionRequestCode = 3000;
    private final int PERMISSION_REQUEST_CODE = 112;
    private final int CameraAndStorageAndAudioRecordPermissionRequestCode = 4000;
    /**
     * Created once in initView with the MaterialDialogSheetMenu style and reused for every opening
     * of the drawer. createNavigationDrawerMenu only fills and shows it when it is not already
     * showing, and onClick cancels it before acting on a menu item.
     */
    public Dialog mBottomSheetDialog;
    public int SOURCE = 2;
    /**
     * Screen size in pixels, filled by initView from the display metrics. width sets the drawer
     * width in createNavigationDrawerMenu.
     */
    public int width, height;
    /**
     * All three are built by setRetrofitSetting over the same OkHttp client. retrofit and
     * rxRetrofit share the App_API_URL base and accountRetrofit uses Account_App_API_URL, all read
     * from manifest meta-data.
     */
    public Retrofit retrofit, rxRetrofit, accountRetrofit;
    public APIService service, rxService, accountService;
    public LiaraService liaraService;
    /**
     * Its interceptor reads shared again on every request. The PersonId, StoreType, linked ids and
     * FCM token headers therefore follow later preference changes, but the StoreId header keeps
     * the value captured when setRetrofitSetting ran.
     */
    public OkHttpClient client;
    /**
     * The "PreferenceLogin" store. It holds the login flag, person and store ids, names, credit
     * and score, plus cached JSON for appSetting, AddonFeatures and dynamicMenu.
     */
    public SharedPreferences shared;
    public DisplayMetrics displayMetrics;
    public Typeface font_iconic;
    /**
     * Written only by the success callback of invoice(). It stays 0 until a response with a body
     * arrives.
     */
    public int invoiceFinalPrice = 0;
    /**
     * Default Gson, used to parse the JSON cached in shared. setRetrofitSetting builds a separate
     * lenient Gson for the Retrofit converters.
     */
    public Gson gson = new Gson();
    /**
     * Looked up in init from R.id.progress_bar_fragment. progressBarShow and progressBarDissmiss
     * dereference it, so init must run first.
     */
    public RelativeLayout progressBar;
    public static Class<?> homeFragment = HomeFragment.class;//Home Fragment
    /**
     * Static, so every BaseFragment instance shares one parsed settings object, and each onCreate
     * overwrites it from preferences. The drawer, the web-view helpers, setupDrawerLayoutItems,
     * the file-size checks and the liaraService base URL all read it.
     */
    public static AppSetting appSettingFragment = null;
    public Fragment fragmentBack;
    /**
     * context and activity are captured in initView during onCreate. The Glide loaders use context
     * rather than calling getContext() each time.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Built as "/" + app_name + "/" + app_name + " " and always ending with a space, so each
     * folder name joins onto it. With an app name of "Shop", "Images" becomes "/Shop/Shop Images"
     * under the chosen storage root.
     */
    protected String accessPathForMedia;
    View menuView;
    View view;
    /**
     * String form of the stored Id. It stays "" when Id is 0 or missing, which this class treats
     * as no signed-in person.
     */
    String idPerson = "";

    private Badge shoppingCartBadge;
    /**
     * At most one timer runs at a time. resetCodeCountDownTimer cancels the previous one before
     * starting another, and onDestroyView cancels it so no tick writes into a discarded button.
     */
    private CountDownTimer resendCodeTimer;
    /**
     * Kept so that menuDetail can remove the observer it attached for an earlier drawer view
     * before it attaches one for the newly inflated view.
     */
    private Observer<PersonStaticsDetail> personStaticsObserver;


    /**
     * Private mutable holder exposed read-only as personStatics. The drawer's credit and name
     * fields refresh only when a value is set on _personStaticsDetail.
     */
    private MutableLiveData<PersonStaticsDetail> _personStaticsDetail = new MutableLiveData<>();
    public LiveData<PersonStaticsDetail> personStatics = _personStaticsDetail;

    /**
     * Created lazily by addBadgeAtShoppingCartDetailsProduct and reused on later calls, so
     * repeated count updates change one badge instead of stacking new ones.
     */
    QBadgeView ShoppingCartDetailsProductBadgeView = null;
    QBadgeView shoppingCartBadgeView = null;

    /**
     * The order matters: initView opens shared, which convertGsonAppSettingToModel and
     * setRetrofitSetting read, and the settings are parsed before Retrofit is built because
     * liaraService takes its base URL from appSettingFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initView();
            convertGsonAppSettingToModel();
            setRetrofitSetting();
        } catch (Exception e) {
            // If setRetrofitSetting did not get as far as creating service, this SysLog overload
            // only writes to logcat, because it checks service for null before posting.
            SysLog(e, null, false, true);
        }
    }


    /**
     * Reads the preference store, the icon font, the stored person id and the screen size, and
     * creates the drawer dialog. It is called from onCreate, so getActivity() is attached by then.
     */
    private void initView() {
        shared = getActivity().getSharedPreferences("PreferenceLogin", Context.MODE_PRIVATE);
        font_iconic = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome-webfont.ttf");
        // Id 0 is the default for a missing key, so it is treated the same as no saved person and
        // idPerson keeps "".
        if (shared.getInt("Id", 0) != 0){
            idPerson = String.valueOf(shared.getInt("Id", 0));
        }
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics from the activity's default display. width and height are copied
        // out once and are not refreshed later.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        context = getContext();
        activity = getActivity();
        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheetMenu);
        // getFilePath rebuilds this same string before use, so both paths agree as long as
        // app_name does not change.
        accessPathForMedia = "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + " ";
    }

    /**
     * Builds the OkHttp client and the four Retrofit-backed services. It depends on shared from
     * initView and on appSettingFragment for the object-storage URL, which is why onCreate calls
     * it last.
     */
    public void setRetrofitSetting() {
        String storeId;
        // When the saved storeId equals BuildConfig.StoreId, the build value is sent. Otherwise
        // the saved value is sent, which is "" when nothing has been stored.
        if (shared.getString("storeId", "").equals(BuildConfig.StoreId))
            storeId = String.valueOf(BuildConfig.StoreId);
        else
            storeId = shared.getString("storeId", "");
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    request = request.newBuilder()
                            .header("Source", "App")
                            .header("StoreId", storeId)
                            .header("PersonId", String.valueOf(shared.getInt("Id", 0)).equals("0") ? "" : String.valueOf(shared.getInt("Id", 0)))
                            .header("StoreType", shared.getString("StoreType", ""))
                            .header("LinkedStoreId", shared.getString("LinkedStoreId", ""))
                            .header("LinkedPersonId", shared.getString("LinkedPersonId", ""))
                            .header("Version", BuildConfig.VERSION_NAME)
                            .header("DeviceInfo", "API:" + android.os.Build.VERSION.SDK + "," + "Model:" + android.os.Build.MODEL)
                            .header("FCMToken", String.valueOf(shared.getString("fcmToken", "")))
                            .method(request.method(), request.body())
                            .build();
                    return chain.proceed(request);
                })
                .build();

        // Lenient mode lets the converters accept some JSON that strict parsing rejects, such as
        // unquoted names or strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The base URL comes from the App_API_URL meta-data entry through getMetaData, which
        // returns null when the entry is absent.
        retrofit = new Retrofit.Builder()
                .baseUrl(getMetaData(getActivity(), "App_API_URL"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Same base URL and client as retrofit, plus the RxJava3 adapter, so rxService methods may
        // return Rx types while service returns Call.
        rxRetrofit = new Retrofit.Builder()
                .baseUrl(getMetaData(getActivity(), "App_API_URL"))
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // accountService is created from this instance with the same APIService interface, client
        // and headers, and differs only in base URL.
        accountRetrofit = new Retrofit.Builder()
                .baseUrl(getMetaData(getActivity(), "Account_App_API_URL"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Uses the settings' ObjectStorageServerURL when settings are loaded and that field is not
        // empty; otherwise it uses the fixed default address.
        String desURL = appSettingFragment != null && !appSettingFragment.ObjectStorageServerURL.equals("") ? appSettingFragment.ObjectStorageServerURL : "https://storage.shopvendor.example/";
        // Built without .client(client), so calls through liaraService carry none of the
        // interceptor headers and use Retrofit's default client and timeouts.
        liaraService = new Retrofit.Builder()
                .baseUrl(desURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(LiaraService.class);

        // service backs SysLog, invoice and the cart badge refresh; rxService returns Rx types
        // through rxRetrofit's adapter.
        service = retrofit.create(APIService.class);
        rxService = rxRetrofit.create(APIService.class);
        accountService = accountRetrofit.create(APIService.class);

    }

    /**
     * Exact matches only: null, "", "0" and the literal "null" give true. "00", " " and "NULL"
     * give false.
     */
    public Boolean hasEmptyOrNullOrZero(String input) {
        if (input == null)
            return true;
        else if (input.equals("") || input.equals("0") || input.equals("null"))
            return true;
        return false;
    }

    /**
     * Returns the first UTF-16 char as a string; null and "" both give "".
     */
    public String firstChar(String s) {
        return s == null || s.isEmpty() ? "" : s.substring(0, 1);
    }

    /**
     * The argument is parsed as a size in bytes, not read as a path. "5242880" gives 5242880 /
     * 1024 / 1024 = 5.0 MB, and with ChatMaxFileSize "5" the result is true because the check uses
     * >=. Non-numeric input throws, is logged, and returns false.
     */
    public boolean checkFileSizeLimit(String imageURI) {
        try {
            double imageSize = (Double.valueOf(imageURI) / 1024.0) / 1024.0;
            if (imageSize >= Double.valueOf(appSettingFragment.ChatMaxFileSize))
                return true;
            return false;
        } catch (Exception e) {
            SysLog(e, null, false, true);
            return false;
        }
    }

    /**
     * Subclasses call this with their root view before using header, progressBarShow or the cart
     * badge. With no flag the nav bar is shown: init(v) shows it and init(v, false) hides it.
     */
    public void init(View view, boolean... enableBack) {
        this.view = view;
        progressBar = view.findViewById(R.id.progress_bar_fragment);
        boolean mEnableBack = true;
        if (enableBack.length > 0) {
            mEnableBack = enableBack[0];
        }
        showNavBar(mEnableBack);
    }

    /**
     * s is the title, b says whether to show the nav bar again after going back, and enabelBack
     * false hides the back button. The click listener is attached either way.
     */
    public void header(String s, Boolean b, boolean enabelBack) {
        try {
            ImageView back = view.findViewById(R.id.back);
            if (!enabelBack)
                back.setVisibility(View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops only when more than one entry is on the back stack, so the first added
                    // screen is never popped by this button.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getActivity().getSupportFragmentManager().popBackStack();

                        // A pushed screen may have hidden the nav bar through init(view, false); b
                        // restores it for the screen underneath.
                        if (b) {
                            showNavBar(true);
                        }
                        View fView = getActivity().getCurrentFocus();
                        if (fView != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(fView.getWindowToken(), 0);
                        }
                    }
                }
            });
            // A null title leaves the header text as it was. An empty title clears the text but
            // logs no analytics event.
            if (s != null) {
                TextView header_title = view.findViewById(R.id.header_title);
                header_title.setText(s);

                if (!s.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", s);
                    // Logs a "screen_view" event through the Firebase Analytics instance held by
                    // Application, with the title as the "Title" parameter.
                    Application.firebaseAnalytics.logEvent("screen_view", bundle);
                }
            }
        } catch (Exception e) {
            // If wiring the header fails, for example when the layout lacks R.id.back, the screen
            // is popped so the user does not stay on a broken page.
            getActivity().getSupportFragmentManager().popBackStack();
            SysLog(e, null, false, true);
        }

    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW. On Android, startActivity throws
     * ActivityNotFoundException when no app matches, and this method does not catch it.
     */
    public void openBrowser(String url) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Adds on top of the current screen rather than replacing it, so the screen below stays in the
     * view hierarchy. The back-stack entry is named after the fragment class, and param[0] becomes
     * the tag via String.valueOf. It returns true for any non-null fragment, even when no activity
     * is attached and nothing is committed.
     */
    public Boolean addFragment(Fragment fregment, Object... param) {
        if (fregment == null) return false;
        String tag = "";
        if (param.length != 0)
            tag = String.valueOf(param[0]);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.nav_host_fragment_activity_main, fregment, tag)
                    .addToBackStack(fregment.getClass().getName())
                    .commit();
        }
        return true;
    }

    /**
     * Pops at most one entry through clearBackStack, adds the new fragment, and for four screens
     * checks the matching bottom-nav item. menuSelected becomes 2 for the cart, 3 for chat, 4 for
     * the club and 5 for the profile. Other classes leave the nav selection unchanged.
     */
    public Boolean replaceFragment(Fragment fregment) {
        if (fregment == null) return false;
        // FragmentManager runs popBackStack asynchronously, so the pop is queued and carried out
        // together with the add committed below rather than before this line returns.
        clearBackStack();
        // Exact class comparison, so a subclass of ShoppingCartFragment or of the other three does
        // not update the nav selection.
        if (fregment.getClass().equals(ShoppingCartFragment.class)) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.navView.getMenu().findItem(R.id.navigation_shoppingCart).setChecked(true);
            ((HomeActivity) getActivity()).menuSelected = 2;
        } else if (fregment.getClass().equals(ProfileFragment.class)) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.navView.getMenu().findItem(R.id.navigation_profile).setChecked(true);
            ((HomeActivity) getActivity()).menuSelected = 5;
        } else if (fregment.getClass().equals(ChatFragment.class)) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.navView.getMenu().findItem(R.id.navigation_chat).setChecked(true);
            ((HomeActivity) getActivity()).menuSelected = 3;
        } else if (fregment.getClass().equals(ClubFragment.class)) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.navView.getMenu().findItem(R.id.navigation_club).setChecked(true);
            ((HomeActivity) getActivity()).menuSelected = 4;
        }
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.nav_host_fragment_activity_main, fregment)
                    .addToBackStack(null)
                    .commit();
        }
        return true;
    }

    /**
     * Pops only the top entry and only when more than one exists, so the root screen always stays.
     */
    public void clearBackStack() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pops without checking the back-stack size, then makes the nav bar visible again.
     */
    public void finishFragmentWithShowNavbar() {
        getActivity().getSupportFragmentManager().popBackStack();
        showNavBar(true);
    }


    /**
     * Casts the host to HomeActivity, so it can only be used while hosted by that activity.
     */
    public void showNavBar(Boolean state) {
        if (state) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.navView.setVisibility(View.VISIBLE);
        } else {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.navView.setVisibility(View.GONE);
        }
    }

    /**
     * Each opening inflates a fresh menuView through CheckLogin, so login state and settings are
     * read again every time. The window then takes two thirds of the screen width, for example 720
     * px on a 1080 px screen, at full height, anchored to the right.
     */
    public void createNavigationDrawerMenu() {
        if (!mBottomSheetDialog.isShowing()) {
            CheckLogin();

            mBottomSheetDialog.setContentView(menuView);
            mBottomSheetDialog.getWindow().setLayout(width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.RIGHT);
            mBottomSheetDialog.show();
        }

    }

    /**
     * Parses the JSON array saved under "dynamicMenu" and appends one row per entry to
     * R.id.dynamic_menu_list. When nothing is saved, new JSONArray("") throws a JSONException,
     * which is logged, and no rows are added.
     */
    public void createDynamicListMenu(Dialog mBottomSheetDialog, View menuView) {
        try {
            if (shared.getString("dynamicMenu", "") != null) {
                ArrayList<DynamicMenu> dynamicMenus = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(shared.getString("dynamicMenu", ""));
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The list grows in step with i, so get(i) and get(finalI) refer to the entry
                    // parsed in this pass.
                    dynamicMenus.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), DynamicMenu.class));
                    View inflatedLayout = getLayoutInflater().inflate(R.layout._menu_list_item, null);
                    TextView title = inflatedLayout.findViewById(R.id.title);
                    title.setText(dynamicMenus.get(i).Title);
                    ImageView imageView = inflatedLayout.findViewById(R.id.icon);
                    // Icons load through the shared Glide helper, with default_image shown while
                    // loading.
                    DownloadImageOrGifGlide(dynamicMenus.get(i).IconFilename, imageView, R.drawable.default_image);
                    // Copied into an effectively final local so the click lambda can capture this
                    // row's index.
                    int finalI = i;
                    inflatedLayout.setOnClickListener(v -> {
                        // The row's URL is searched for WebURL minus its first 11 characters. A
                        // match opens the page in the in-app WebFragment with sharing on; anything
                        // else goes to an external browser.
                        if (dynamicMenus.get(finalI).URL.contains((appSettingFragment).WebURL.substring(11))) {
                            openInWebViewWithURL(dynamicMenus.get(finalI).Title, dynamicMenus.get(finalI).URL, true);
                        } else {
                            try {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse("http://" + dynamicMenus.get(finalI).URL));
                                startActivity(browserIntent);
                            } catch (Exception e) {
                                SysLog(null, e, false, true, getClass().getName());

                            }
                        }
                        // The drawer closes after either branch, including after a caught launch
                        // failure.
                        mBottomSheetDialog.cancel();
                    });
                    // Rows are appended to the view just inflated by CheckLogin, so they do not
                    // pile up across openings.
                    LinearLayout linearLayout = menuView.findViewById(R.id.dynamic_menu_list);
                    linearLayout.addView(inflatedLayout);
                }
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Builds the drawer's content view. It wires the fixed items to this fragment, adds the
     * dynamic rows, social icons and sign link, applies the visibility rules, and fills the logo,
     * e-Namad badge, store name and slogan. Any exception stops the rest of the build and is
     * logged, leaving menuView as far as it got.
     */
    private void CheckLogin() {

        try {
            menuView = getLayoutInflater().inflate(R.layout.menu_home, null);


            // Every fixed item uses this fragment as its listener; onClick tells them apart by id.
            menuView.findViewById(R.id.menu_sign_in_out).setOnClickListener(this);
            menuView.findViewById(R.id.menu_profile).setOnClickListener(this);
            menuView.findViewById(R.id.menu_aticlub).setOnClickListener(this);
            menuView.findViewById(R.id.menu_credit_cart).setOnClickListener(this);
            menuView.findViewById(R.id.menu_my_order).setOnClickListener(this);
            menuView.findViewById(R.id.menu_favorite).setOnClickListener(this);
            menuView.findViewById(R.id.menu_invite_friend).setOnClickListener(this);

            Boolean isLogin = shared.getBoolean("IsLogin", false);

            createDynamicListMenu(mBottomSheetDialog, menuView);

            // Parallel arrays: social[i] is the icon image for slot i and socialURL[i] is the link
            // it opens.
            String[] social = new String[]{appSettingFragment.Social1, appSettingFragment.Social2, appSettingFragment.Social3, appSettingFragment.Social4};
            String[] socialURL = new String[]{appSettingFragment.Social1URL, appSettingFragment.Social2URL, appSettingFragment.Social3URL, appSettingFragment.Social4URL};

            // The social row becomes visible when at least one of the four icons is set; otherwise
            // it keeps the layout's own visibility.
            if ((social[0] != null | social[1] != null | social[2] != null | social[3] != null))
                ((LinearLayout) menuView.findViewById(R.id.social)).setVisibility(View.VISIBLE);

            ImageView socialImageView = menuView.findViewById(R.id.social1);
            // Each slot loads its icon only when set. The click listener is attached either way
            // and returns early when that slot's URL is null.
            if (social[0] != null)
                DownloadImageOrGifGlide(social[0], socialImageView, R.drawable.default_image);
            socialImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (socialURL[0] == null) return;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("http://" + socialURL[0]));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                    }
                }
            });
            ImageView socialImageView2 = menuView.findViewById(R.id.social2);
            if (social[1] != null)
                DownloadImageOrGifGlide(social[1], socialImageView2, R.drawable.default_image);
            socialImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (socialURL[1] == null) return;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("http://" + socialURL[1]));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                    }
                }
            });
            ImageView socialImageView3 = menuView.findViewById(R.id.social3);
            if (social[2] != null)
                DownloadImageOrGifGlide(social[2], socialImageView3, R.drawable.default_image);
            socialImageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (socialURL[2] == null) return;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("http://" + socialURL[2]));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                    }
                }
            });
            ImageView socialImageView4 = menuView.findViewById(R.id.social4);
            if (social[3] != null)
                DownloadImageOrGifGlide(social[3], socialImageView4, R.drawable.default_image);
            socialImageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (socialURL[3] == null) return;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("http://" + socialURL[3]));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                    }
                }
            });

            // Opens a fixed web address in an external browser; a failure to launch is only
            // logged.
            LinearLayout sign = menuView.findViewById(R.id.alsaria_sign);
            sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("http://www.shopvendor.example/"));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        SysLog(null, e, false, true);
                    }
                }
            });

            // isLogin is passed as setupDrawerLayoutItems' isExpired flag, so true means signed in
            // there.
            setupDrawerLayoutItems(menuView, isLogin);

            // Live credit and name figures are bound only for a signed-in user.
            if (isLogin) {
                menuDetail(menuView);
            }
            // Logo
            ImageView logo = menuView.findViewById(R.id.logo);
            // Loads the store logo, with default_image as the placeholder.
            DownloadImageOrGifGlide(appSettingFragment.StoreLogoFilename, logo, R.drawable.default_image);
            ImageView eNamad = menuView.findViewById(R.id.e_namad);
            // The e-Namad badge is shown only when its filename is set. Its click opens WebURL +
            // "/eNamads" in a browser, and does nothing when WebURL is null.
            if (appSettingFragment.eNamadFilename != null) {
                eNamad.setVisibility(View.VISIBLE);
                DownloadImageOrGifGlide(appSettingFragment.eNamadFilename, eNamad, R.drawable.default_image);
                eNamad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (appSettingFragment.WebURL != null) {
                                String url = appSettingFragment.WebURL + "/eNamads";
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(url));
                                startActivity(browserIntent);
                            }
                        } catch (Exception e) {
                            SysLog(null, e, false, true);
                        }

                    }
                });
            }

            // Store name
            TextView storeName = menuView.findViewById(R.id.store_name);
            // Shows the store name from the cached settings.
            storeName.setText(appSettingFragment.StoreName);

            // Slogan
            if (appSettingFragment.Slogan != null && !appSettingFragment.Slogan.equals("")) {
                TextView slogan = menuView.findViewById(R.id.store_slogan);
                slogan.setVisibility(View.VISIBLE);
                slogan.setText(appSettingFragment.Slogan);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }

    }

    /**
     * Prefers the linked store when one is saved and differs from storeId. storeId "7" with
     * LinkedStoreId "9" gives "9"; with LinkedStoreId "" or "7" it gives "7".
     */
    public String getStoreId() {
        String storeId = "";
        if (shared.getString("LinkedStoreId", "").equals(""))
            storeId = shared.getString("storeId", "");
        else {
            if (shared.getString("storeId", "").equals(shared.getString("LinkedStoreId", "")))
                storeId = shared.getString("storeId", "");
            else
                storeId = shared.getString("LinkedStoreId", "");
        }
        return storeId;
    }

    /**
     * Same rule as getStoreId, comparing the int Id as a string. Id 12 with LinkedPersonId ""
     * gives "12", and with "30" gives "30". A missing Id gives "0" here, not "" as in the
     * interceptor's PersonId header.
     */
    public String getPersonId() {
        String personId = "";
        if (shared.getString("LinkedPersonId", "").equals(""))
            personId = String.valueOf(shared.getInt("Id", 0));
        else {
            if (String.valueOf(shared.getInt("Id", 0)).equals(shared.getString("LinkedPersonId", "")))
                personId = String.valueOf(shared.getInt("Id", 0));
            else
                personId = shared.getString("LinkedPersonId", "");
        }
        return personId;
    }

    /**
     * Takes the linked image name unless the two names are equal, with no empty check.
     * ImageFileName "a.jpg" with no linked name saved makes them differ, so "" is returned.
     */
    public String getImageFilePerson() {
        String personImageFile = "";
        if (shared.getString("ImageFileName", "").equals(shared.getString("LinkedImageFileName", "")))
            personImageFile = shared.getString("ImageFileName", "");
        else
            personImageFile = shared.getString("LinkedImageFileName", "");
        return personImageFile;
    }

    /**
     * Builds the own first and last name only when Id equals LinkedPersonId. Otherwise it returns
     * LinkedPersonName, which is "" when none is saved; with Id 5 and no link saved, the result is
     * "".
     */
    public String getPersonName() {
        String fullName = "";
        if (String.valueOf(shared.getInt("Id", 0)).equals(shared.getString("LinkedPersonId", "")))
            fullName = shared.getString("FirstName", "") + " " + shared.getString("LastName", "");
        else
            fullName = shared.getString("LinkedPersonName", "");
        return fullName;
    }

    /**
     * Decodes the URI, takes its path and reads the size with File.length(), which is 0 for a path
     * that names no file, such as a content URI's path. 3,145,728 bytes is 3.0 MB, which returns
     * true against ChatMaxFileSize "3". Parsing errors are logged and give false.
     */
    public boolean isFileSizeIllegal(String selectedFileURI) {
        long fileSizeBytes = 0;
        double fileSieMB = 0;
        try {
            Uri selectedUri = Uri.parse(Uri.decode(selectedFileURI));
            File file = new File(selectedUri.getPath());//create path from uri
            fileSizeBytes = file.length();
            fileSieMB = fileSizeBytes / 1024.0;
            fileSieMB = fileSieMB / 1024.0;

            if (fileSieMB >= Double.valueOf(appSettingFragment.ChatMaxFileSize))
                return true;

            return false;
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
        return false;
    }

    /**
     * Rebuilds accessPathForMedia, then uses the app-specific external directory on Android 10 and
     * later, or the shared external storage root before that. getFilePath("a.jpg") with app name
     * "Shop" gives <root>/Shop/Shop a.jpg.
     */
    public File getFilePath(String fileName) {
        accessPathForMedia = "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + " ";
        File pathFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            pathFile = new File(getContext().getExternalFilesDir(null) + accessPathForMedia + fileName);
        else
            pathFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + accessPathForMedia + fileName);
        return pathFile;
    }

    /**
     * Returns the type name of the first network in CONNECTED state, such as "WIFI" or "MOBILE",
     * and "" when none is connected or no ConnectivityManager is available.
     */
    public String isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return info[i].getTypeName();
                    }
        }
        return "";
    }

    /**
     * Disables btn for 2 × 60 × 1000 = 120000 ms, ticking once a second, then re-enables it and
     * shows the resend_code text.
     */
    public void resetCodeCountDownTimer(TextView btn) {
        if (resendCodeTimer != null)
            resendCodeTimer.cancel();
        btn.setEnabled(false);
        btn.setClickable(false);
        resendCodeTimer = new CountDownTimer(60 * 2 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // With 95000 ms left this gives 1 minute and 35 seconds, displayed as "01:35".
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                String settingTime = String.format("%02d:%02d", minutes, seconds);
                btn.setText(settingTime);
            }

            public void onFinish() {
                btn.setEnabled(true);
                btn.setClickable(true);
                btn.setText(R.string.resend_code);

            }
        }.start();
    }


    /**
     * Closes the drawer first so that a screen opened by the item is not covered by it.
     * Exceptions, including a null appSettingFragment, are logged.
     */
    @Override
    public void onClick(View v) {
        try {
            mBottomSheetDialog.cancel();
            switch (v.getId()) {
                case R.id.menu_profile:
                    // For store type "l" with the app home page disabled, ProfileFragment replaces
                    // the host content directly. Otherwise HomeActivity switches to its profile
                    // tab and is told whether the user is signed in.
                    if (appSettingFragment.StoreType.toLowerCase().equals("l") && !appSettingFragment.AppHomePageEnabled) {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.nav_host_fragment_activity_main, new ProfileFragment())
                                .addToBackStack(null)
                                .commit();
                    } else {
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        homeActivity.navView.getMenu().findItem(R.id.navigation_profile).setChecked(true);
                        ((HomeActivity) getActivity()).choosePage(R.id.navigation_profile, shared.getBoolean("IsLogin", false));
                    }
                    break;
                case R.id.menu_my_order:
                    // The four dashboard items share one header title and open WebURL plus a fixed
                    // path through openInWebView, with sharing turned off.
                    openInWebView(getResources().getString(R.string.textView_Dashboard), "/UP/Orders", false);
                    break;
                case R.id.menu_credit_cart:
                    openInWebView(getResources().getString(R.string.textView_Dashboard), "/UP/Credit", false);
                    break;
                case R.id.menu_aticlub:
                    HomeActivity homeActivity = (HomeActivity) getActivity();
                    homeActivity.navView.getMenu().findItem(R.id.navigation_club).setChecked(true);
                    ((HomeActivity) getActivity()).choosePage(R.id.navigation_club, shared.getBoolean("IsLogin", false));
                    break;
                case R.id.menu_sign_in_out:
                    // The sign-in screen is pushed with "PageAfterLogin" set to "Home" as its
                    // argument.
                    Fragment fragment = new SignUp_SingInFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PageAfterLogin", "Home");
                    fragment.setArguments(bundle);
                    addFragment(fragment);
                    break;
                // Invite friends
                case R.id.menu_invite_friend:
                    openInWebView(getResources().getString(R.string.textView_Dashboard), "/UP/Friends", false);
                    break;
                case R.id.menu_favorite:
                    openInWebView(getResources().getString(R.string.textView_Dashboard), "/UP/Favorites", false);
                    break;
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Returns true only when access is already granted, after making the media folders. Otherwise
     * it starts a request and returns false; the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, storage access means the three READ_MEDIA permissions; all
            // must be granted.
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Sent with StoragePermissionRequestCode, whose handler creates the folders once
                // the first two results are granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, StoragePermissionRequestCode);
                return false;
            } else {
                createDirectorsInStorage();

                return true;
            }
        } else {
            // Before Android 13 the legacy read and write external storage permissions are checked
            // instead.
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                // (false, false) sends the two storage permissions with
                // StoragePermissionRequestCode.
                requestStoragePermission(false, false);

                return false;
            } else {
                createAllDirectory();

                return true;
            }
        }

    }

    /**
     * Like checkStoragePermissions, plus RECORD_AUDIO. No CAMERA permission is checked or
     * requested here; the set is media or storage access plus audio recording.
     */
    public boolean checkCameraAndStorageAndAudioRecordPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED)) {

                // Four permissions under CameraAndStoragePermissionRequestCode, whose handler
                // checks the first three results.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO}, CameraAndStoragePermissionRequestCode);
                return false;
            } else {
                createDirectorsInStorage();

                return true;
            }
        } else {
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Sends write, read and RECORD_AUDIO under CameraAndStoragePermissionRequestCode.
                requestStoragePermission(true, true);

                return false;
            } else {
                createDirectorsInStorage();
                return true;
            }
        }

    }

    /**
     * Checks the same permissions as checkStoragePermissions but sends its requests under
     * CameraAndStoragePermissionRequestCode.
     */
    public boolean checkCameraAndStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO)
                    != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, CameraAndStoragePermissionRequestCode);

                return false;
            } else {
                createDirectorsInStorage();

                return true;
            }
        } else {
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Sends the two storage permissions under CameraAndStoragePermissionRequestCode.
                requestStoragePermission(true, false);

                return false;
            } else {
                createDirectorsInStorage();

                return true;
            }
        }
    }


    /**
     * Requires audio recording plus media or storage access.
     */
    public boolean checkAudioRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Request code 0 is not matched by any case in onRequestPermissionsResult, so its
                // result goes to the default branch and creates no folders.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO}, 0);

                return false;
            } else {
                createDirectorsInStorage();

                return true;
            }
        } else {
            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                // (false, true) sends write, read and RECORD_AUDIO under
                // AudioRecordPermissionRequestCode.
                requestStoragePermission(false, true);

                return false;
            } else {
                createDirectorsInStorage();
                return true;
            }
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS on Android 13 and later without first checking whether it is
     * granted; on older releases it does nothing. Exceptions are ignored.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps the flag pair to a permission list and code: (true, true) sends three permissions under
     * 1000, (false, true) sends three under 3000, (true, false) sends two under 1000, and (false,
     * false) sends two under 2000.
     */
    public void requestStoragePermission(boolean requestCamera, boolean requestRecordAudio) {
        if (requestCamera && requestRecordAudio) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, CameraAndStoragePermissionRequestCode);
        } else if (requestRecordAudio && !requestCamera) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, AudioRecordPermissionRequestCode);

        } else if (requestCamera && !requestRecordAudio) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, CameraAndStoragePermissionRequestCode);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, StoragePermissionRequestCode);
        }
    }

    /**
     * Creates the Images, Video, Audio and Files folders under the storage root for this Android
     * release. mkdirs also creates missing parents. Folders that already exist are skipped, and
     * mkdirs' boolean result is not checked.
     */
    public void createAllDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later use the app-specific external directory, which needs no storage
            // permission.
            File image = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Images");

            if (!image.exists())
                image.mkdirs();
        } else {
            // Older releases resolve the child path under the external storage root, giving for
            // example <root>/Shop/Shop Images.
            File image = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Images");

            if (!image.exists())
                image.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File video = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Video");

            if (!video.exists())
                video.mkdirs();
        } else {
            File video = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Video");

            if (!video.exists())
                video.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File audio = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Audio");

            if (!audio.exists())
                audio.mkdirs();
        } else {
            File audio = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Audio");

            if (!audio.exists())
                audio.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Files");

            if (!file.exists())
                file.mkdirs();
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Files");

            if (!file.exists())
                file.mkdirs();
        }
    }

    /**
     * When a request is made through ActivityCompat with the activity, the result goes to the
     * activity, so this method runs only if the host passes it on. Every granted branch makes the
     * same four folders.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CameraAndStoragePermissionRequestCode: {
                // Grant indexes follow the order of the requested array; the folders are created
                // only when the first three entries are all granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    createAllDirectory();
                    Log.d("Permission", "CameraAndStoragePermissionRequestCode: granted");
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;

            case StoragePermissionRequestCode: {
                // Storage-only requests carry two permissions, so only the first two results are
                // checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    createAllDirectory();
                    Log.d("Permission", "StoragePermissionRequestCode: granted");
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;


            case AudioRecordPermissionRequestCode: {
                // Audio requests list write, read and RECORD_AUDIO, and all three must be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    createAllDirectory();
                    Log.d("Permission", "CameraAndStoragePermissionRequestCode: granted");
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;

            case PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    boolean notificationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
            }
            break;
            case CameraAndStorageAndAudioRecordPermissionRequestCode: {
                // This case requires four granted results before creating the folders.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {

                    createAllDirectory();
                    Log.d("Permission", "CameraAndStoragePermissionRequestCode: granted");
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;


            default:
                // Any other code, including the 0 used by checkAudioRecordPermission on Android 13
                // and later, is passed to the superclass only.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates the same four folders as createAllDirectory, using the same per-release roots.
     */
    public void createDirectorsInStorage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File image = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Images");
            if (!image.exists())
                image.mkdirs();
        } else {
            File image = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Images");
            if (!image.exists())
                image.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File video = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Video");
            if (!video.exists())
                video.mkdirs();
        } else {
            File video = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Video");
            if (!video.exists())
                video.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File audio = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Audio");
            if (!audio.exists())
                audio.mkdirs();
        } else {
            File audio = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Audio");
            if (!audio.exists())
                audio.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = new File(getActivity().getExternalFilesDir(null) + accessPathForMedia + "Files");
            if (!file.exists())
                file.mkdirs();
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Files");
            if (!file.exists())
                file.mkdirs();
        }
    }

    /**
     * dpRadius is converted to pixels, while marginDp is passed to the transformation without
     * conversion. With a radius of 8 dp on a density-2.0 screen the corners get 16 px.
     * DiskCacheStrategy.ALL caches both the source and the transformed image.
     */
    public void DownloadImageOrGifGlideRoundedCorner(String imageUrl, ImageView imageView, int defaultImage, int dpRadius, int marginDp, RoundedCornersTransformation.CornerType cornerType) {
        RequestOptions requestOptions = new RequestOptions().transforms(new RoundedCornersTransformation(context, convertDpTpPx(dpRadius), marginDp, cornerType));

        Glide.with(context).load(imageUrl).apply(requestOptions).placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
    }

    /**
     * isExpired is the signed-in flag: false hides every account item, true hides sign-in and
     * fills the name, credit and score. Store type letters decide the rest: no "s" hides the
     * order, credit, favourite and invite items, and no "c" hides the club item.
     */
    public void setupDrawerLayoutItems(View view, Boolean isExpired) {
        String storeType = appSettingFragment.StoreType.toLowerCase();
        try {
            if (!storeType.toLowerCase().contains("s")) {
                view.findViewById(R.id.menu_credit_cart).setVisibility(View.GONE);
                view.findViewById(R.id.menu_my_order).setVisibility(View.GONE);
                view.findViewById(R.id.menu_favorite).setVisibility(View.GONE);
                view.findViewById(R.id.menu_invite_friend).setVisibility(View.GONE);
            }
            if (!storeType.toLowerCase().contains("c"))
                view.findViewById(R.id.menu_aticlub).setVisibility(View.GONE);
            // For a signed-out user the h_rule1 divider is hidden along with the account items.
            if (!isExpired) {
                view.findViewById(R.id.menu_profile).setVisibility(View.GONE);
                view.findViewById(R.id.menu_credit_cart).setVisibility(View.GONE);
                view.findViewById(R.id.menu_aticlub).setVisibility(View.GONE);
                view.findViewById(R.id.h_rule1).setVisibility(View.GONE);
                view.findViewById(R.id.menu_my_order).setVisibility(View.GONE);
                view.findViewById(R.id.menu_favorite).setVisibility(View.GONE);
                view.findViewById(R.id.menu_invite_friend).setVisibility(View.GONE);

            } else {

                view.findViewById(R.id.menu_sign_in_out).setVisibility(View.GONE);
                TextView personName = view.findViewById(R.id.menu_profile_text);
                personName.setText(shared.getString("FirstName", "") + " " + shared.getString("LastName", ""));

                TextView totalCredit = view.findViewById(R.id.menu_credit_cart_text);
                // Credit is formatted with the default locale's grouping, so 1500000 shows as "
                // 1,500,000" under an English locale.
                totalCredit.setText(" " + String.format("%,d", shared.getInt("TotalCredit", 0)));

                TextView totalScore = view.findViewById(R.id.menu_aticlub_text);
                totalScore.setText(" " + String.valueOf(shared.getInt("TotalScore", 0)));
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Swaps in a new observer bound to the freshly inflated drawer view. The SharedPreferences
     * editor is opened and applied around the binding.
     */
    private void menuDetail(View view) {
        SharedPreferences.Editor editor = shared.edit();

        try {
            if (personStaticsObserver != null)
                personStatics.removeObserver(personStaticsObserver);
            personStaticsObserver = personDetail -> {
                TextView cartView = view.findViewById(R.id.menu_credit_cart_text);
                // A credit of 2500 shows as " 2,500 " followed by the var_toman string. A credit
                // of -2500 shows its absolute value with a trailing minus, as " 2,500-  " followed
                // by the same string.
                if (personDetail.TotalCredit >= 0) {
                    cartView.setText(String.format(" %,d ", Math.abs(personDetail.TotalCredit)) + getResources().getString(R.string.var_toman));
                } else {
                    cartView.setText(String.format(" %,d-  %s", Math.abs(personDetail.TotalCredit), getResources().getString(R.string.var_toman)));
                }
                TextView clubView = view.findViewById(R.id.menu_aticlub_text);
                // The club score comes from appSettingFragment.PersonClubTotalScore, not from the
                // observed detail.
                clubView.setText(String.format(" %d " + getResources().getString(R.string.var_rate), appSettingFragment.PersonClubTotalScore));
                TextView nameView = view.findViewById(R.id.menu_profile_text);
                nameView.setText(shared.getString("FirstName", "") + " " + shared.getString("LastName", ""));
            };
            // Tied to this fragment's lifecycle. LiveData delivers the latest set value once the
            // fragment is active and drops the observer when the fragment is destroyed.
            personStatics.observe(this, personStaticsObserver);
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }

        editor.apply();

    }

    /**
     * Clears session, persistent and expired cookies in the process-wide WebView CookieManager, so
     * every WebView in the app loses its cookies.
     */
    public void resetWebView() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.removeExpiredCookie();
    }

    /**
     * Both progress helpers need init to have set progressBar.
     */
    public void progressBarShow() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void progressBarDissmiss() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Reports an exception from e, or from e1 when e is null. The first stack frame is read, and
     * the report body is "[Version:<versionName> - PersonId:<id> - Device: API<sdk>, <model>] "
     * followed by the exception's toString. It always goes to logcat, and navigateToError opens
     * ErrorActivity whether or not logging is on.
     */
    public void SysLog(Exception e, Throwable e1, boolean navigateToError, boolean showLog) {
        if (showLog) {
            StackTraceElement[] elements = new StackTraceElement[0];
            String temp = "";
            if (e != null) {
                elements = e.getStackTrace();
                temp = e.toString();

            } else if (e1 != null) {
                elements = e1.getStackTrace();
                temp = e1.toString();
            }
            StackTraceElement element = elements[0];
            String fileName = element.getFileName();
            String mExceptionMethod = element.getMethodName();
            int estimatedMethodNumber = element.getLineNumber();

            // An empty PackageInfo is the fallback, so with no activity attached the version
            // prints as "null".
            PackageInfo packageInfo = new PackageInfo();
            try {
                if (getActivity() != null) {
                    packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                }
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
            }
            // PersonId here is the raw stored Id, so a signed-out user is reported as 0.
            String errorLog = "[Version:" + packageInfo.versionName + " - PersonId:" + String.valueOf(shared.getInt("Id", 0)) + " - Device: API" + Build.VERSION.SDK + ", " + Build.MODEL + "] " + temp;

            Log.d("----#Error#----", errorLog);
            // Sent only when service, which setRetrofitSetting builds, exists. The report is fire-and-forget:
            // the response is ignored and a failed upload is only written to logcat.
            if (service != null) {
                service.SysLogEx_Insert(errorLog).enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {

                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        Log.e("Error", t.toString());
                    }
                });
            }
        }
        // Starts ErrorActivity even when showLog is false.
        if (navigateToError) {
            Intent intent = new Intent(getActivity(), ErrorActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The report body is the exception's toString followed by every stack frame, each on its own
     * line and indented four spaces; for e1 only its toString is sent. It posts through service
     * without a null check, so setRetrofitSetting must have run first.
     */
    public void SysLog(Exception e, Throwable e1, boolean navigateToError, boolean showLog, String className) {
        if (showLog) {
            String temp = "";
            if (e != null) {
                temp = e.toString();
                StackTraceElement[] elements = e.getStackTrace();
                for (int i = 0; i < elements.length; i++)
                    temp += "    " + elements[i].toString() + "\n";
            } else if (e1 != null)
                temp = e1.toString();

            // Logcat gets only the exception's toString, not the frame list sent to the server.
            Log.d("----#Error#----", String.valueOf(e != null ? e : e1));
            service.SysLogEx_Insert(temp).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {

                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    Log.e("Error", t.toString());
                }
            });
        }
        if (navigateToError) {
            Intent intent = new Intent(getActivity(), ErrorActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reads a <meta-data> value from the application entry of the manifest. It returns null when
     * the package has no meta-data bundle, when the name is absent or not a String, or when the
     * package lookup fails.
     */
    public String getMetaData(Context context, String name) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app.metaData != null)
                return app.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

    /**
     * Up to Android 10 the default toast view is restyled: its first child gets right-to-left
     * direction, the bundled font and 12 sp text. On later releases the toast shows unstyled.
     */
    public void CustomToast(Context context, String text) {
        try {
            Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile(FaNum).ttf");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    toastTV.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
                toastTV.setTypeface(typeFace);
                toastTV.setTextSize(12);
            }
            toast.show();
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * url is a path appended to WebURL, for example "/UP/Orders", and is handed to WebFragment as
     * the "Page" argument together with "Header" and "showOption".
     */
    public void openInWebView(String title, String url, Boolean showShareOption) {
        Bundle bundle = new Bundle();
        bundle.putString("Header", title);
        bundle.putString("Page", appSettingFragment.WebURL + url);
        bundle.putBoolean("showOption", showShareOption);
        Fragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        addFragment(fragment);
    }

    /**
     * Same arguments as openInWebView, but url is used whole without the WebURL prefix.
     */
    public void openInWebViewWithURL(String title, String url, Boolean showShareOption) {
        Bundle bundle = new Bundle();
        bundle.putString("Header", title);
        bundle.putString("Page", url);
        bundle.putBoolean("showOption", showShareOption);
        Fragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        addFragment(fragment);
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    public void closeKeyboard() {
        View fView = getActivity().getCurrentFocus();
        if (fView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fView.getWindowToken(), 0);
        }
    }

    /**
     * Glide loads both still images and GIFs from imageUrl. The placeholder shows while loading,
     * dontAnimate skips the crossfade, and results are cached on disk.
     */
    public void DownloadImageOrGifGlide(String imageUrl, ImageView imageView, int defaultImage) {
        Glide.with(context).load(imageUrl).placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
    }

    /**
     * progressView is hidden only when the image is ready; on failure it stays visible. Both
     * callbacks return false, so Glide still handles the target itself.
     */
    public void DownloadImageOrGifGlideByUri(ImageView imageView, Uri imageUri, int defaultImage, RadialProgressView progressView) {
        Glide.with(context).load(imageUri)
                .placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException
                                                        e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                            target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);

                        return false;
                    }
                })

                .into(imageView);
    }

    /**
     * applyDimension multiplies by the screen density and the int cast truncates: 3 dp at density
     * 2.625 gives 7.875, returned as 7.
     */
    public int convertDpTpPx(int py) {
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, py, getResources()
                .getDisplayMetrics());
        return dp;
    }

    /**
     * Picks one of five colours. The first four match when every character of the title lies in
     * one of four adjacent, non-overlapping code-point ranges, checked in order. A title with any
     * character outside that range, such as a space, gives the fifth colour. An empty title also
     * gives the fifth, because "+" needs at least one character. A null title throws, and the
     * catch returns the fifth colour.
     */
    public int createDefaultImageColor(String title) {
        int[] colors = new int[]{
                this.getResources().getColor(R.color.default_image_color1),
                this.getResources().getColor(R.color.default_image_color2),
                this.getResources().getColor(R.color.default_image_color3),
                this.getResources().getColor(R.color.default_image_color4),
                this.getResources().getColor(R.color.default_image_color5)
        };
        int color = colors[4];
        try {
            String unicodeLetters = "^[\u0620-\u062e]+$";
            if (Pattern.compile(unicodeLetters).matcher(title).matches())
                return colors[0];

            unicodeLetters = "^[\u062f-\u063c]+$";
            if (Pattern.compile(unicodeLetters).matcher(title).matches())
                return colors[1];

            unicodeLetters = "^[\u063d-\u0644]+$";
            if (Pattern.compile(unicodeLetters).matcher(title).matches())
                return colors[2];

            unicodeLetters = "^[\u0645-\u064a]+$";
            if (Pattern.compile(unicodeLetters).matcher(title).matches())
                return colors[3];
        } catch (Exception e) {
            return color;
        }
        return color;
    }

    /**
     * Parses the JSON saved under "AddonFeatures"; Gson returns null for the empty default, so
     * callers get null when nothing is saved.
     */
    public AddonFeatures ConvertAddOnFeaturesToModel() {
        return gson.fromJson(shared.getString("AddonFeatures", ""), AddonFeatures.class);
    }

    /**
     * Overwrites the static settings shared by every BaseFragment. With no saved "appSetting",
     * Gson parses "" as null and appSettingFragment becomes null.
     */
    public void convertGsonAppSettingToModel() {
        if (shared.getString("appSetting", "") != null)
            appSettingFragment = gson.fromJson(shared.getString("appSetting", ""), AppSetting.class);
    }

    /**
     * Returns value unchanged unless it is "" or "null", which give null. A null argument throws
     * NullPointerException on equals.
     */
    public Object nullOrEmpty(String value) {
        if (!value.equals("") && !value.equals("null"))
            return value;
        else
            return null;
    }

    /**
     * Callback contract for putting a badge on the tab at position, with count, textColor and
     * size.
     */
    public interface TabBadgeInterface {
        void setTabBadge(int position, int count, int textColor, int size);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels the resend timer before the view goes away, so onTick and onFinish do not update a
     * discarded button.
     */
    @Override
    public void onDestroyView() {
        if (resendCodeTimer != null)
            resendCodeTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Requests the cart invoice with three empty arguments. On success it shows FinalPrice with
     * grouping separators and stores it in invoiceFinalPrice. A null body throws inside the try,
     * is logged and pops the screen. A network failure hides the progress bar, logs, opens
     * ErrorActivity and pops the screen.
     */
    public void invoice(TextView textView) {
        // Get invoice detail and show the final price in textView
        service.PersonCart_Invoice_Detail("", "", "").enqueue(new Callback<Invoice>() {
            @Override
            public void onResponse(Call<Invoice> call, Response<Invoice> response) {
                try {


                    Invoice t = response.body();

                    textView.setText(String.format("%,d", t.FinalPrice));
                    invoiceFinalPrice = t.FinalPrice;
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(Call<Invoice> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Creates the badge once, then on each call sets the count and binds it to the cart header
     * inside view, so init must have run. It returns null after a logged failure.
     */
    public Badge addBadgeAtShoppingCartDetailsProduct(int count) {
        try {
            if (ShoppingCartDetailsProductBadgeView == null)
                ShoppingCartDetailsProductBadgeView = new QBadgeView(getContext());
            ShoppingCartDetailsProductBadgeView.setBadgeNumber(count)
                    .setGravityOffset(-2, -2, true)
                    .bindTarget(view.findViewById(R.id.LinearLayout_shoppingCart_header))
                    .setBadgeBackgroundColor(getResources().getColor(R.color.themeColorPrimary))
                    .setDraggable(false)
                    .setShowShadow(false);
            return ShoppingCartDetailsProductBadgeView;

        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
        return null;
    }

    /**
     * Delegates to the host, which must be a BaseActivity.
     */
    public void updateNotificationChat() {
        ((BaseActivity) getActivity()).updateNotificationChat();
    }

    /**
     * Forwards the varargs array unchanged to the host's cart badge update.
     */
    public void updatePersonCartBageNavigation(int... count) {
        try {
            if ((BaseActivity) getActivity() != null) {
                ((BaseActivity) getActivity()).updateNotificationPersonCart(count);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * With no argument the cart count is fetched from the server; with one, personCartCount[0] is
     * used directly. Either way the header badge and the bottom-nav badge get the same count. A
     * response without a body changes nothing, and a failed call is only logged.
     */
    public void updateShoppingBageHeader(int... personCartCount) {
        try {
            if (personCartCount.length == 0) {
                service.PersonCart_NotificationCount_Detail().enqueue(new Callback<PersonCartNotificationCountDetail>() {
                    @Override
                    public void onResponse(Call<PersonCartNotificationCountDetail> call, Response<PersonCartNotificationCountDetail> response) {
                        if (response.body() == null) return;
                        PersonCartNotificationCountDetail personCartNotificationCountDetail = response.body();
                        addBadgeAtShoppingCartDetailsProduct(personCartNotificationCountDetail.CartCount);
                        updatePersonCartBageNavigation(personCartNotificationCountDetail.CartCount);
                    }

                    @Override
                    public void onFailure(Call<PersonCartNotificationCountDetail> call, Throwable t) {
                        SysLog(null, t, false, true);
                    }
                });
            } else {
                PersonCartNotificationCountDetail personCartNotificationCountDetail = new PersonCartNotificationCountDetail();
                personCartNotificationCountDetail.CartCount = personCartCount[0];
                addBadgeAtShoppingCartDetailsProduct(personCartNotificationCountDetail.CartCount);
                updatePersonCartBageNavigation(personCartNotificationCountDetail.CartCount);

            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }


    
}
