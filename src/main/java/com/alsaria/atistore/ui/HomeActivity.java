/*
 * Hosts the app's bottom-navigation screen and swaps fragments into one container in response to
 * menu taps, notification extras, share intents and back presses. onCreate must run its steps in
 * order: initView reads the store type and home page class, checkBottomNavigationViewDisplay
 * prunes menu items and may reassign homePage, then getExtras picks the first fragment from that
 * final homePage. One shared Bundle is given as arguments to every fragment added through
 * addFragment, so keys written before an add, such as PageAfterLogin, travel with it. menuSelected
 * records the current tab so choosePage can ignore repeat taps, and onBackPressed pops the stack,
 * re-checks the Home tab and exits after two presses within timeInterval.
 */
package com.alsaria.atistore.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.BuildConfig;
import com.alsaria.atistore.R;
import com.alsaria.atistore.ui.BasicSite.BasicSiteFragment;
import com.alsaria.atistore.ui.Chat.ChatContactFragment;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Club.ClubFragment;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.alsaria.atistore.ui.Home.WebFragment;
import com.alsaria.atistore.ui.Profile.ProfileFragment;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;
import com.alsaria.atistore.ui.Shopping.OrderResultFragment;
import com.alsaria.atistore.ui.Shopping.ProductDetailsFragment;
import com.alsaria.atistore.ui.Shopping.ProductListFragment;
import com.alsaria.atistore.ui.Shopping.ShoppingCartFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class HomeActivity extends BaseActivity {
    NotificationManager notificationManager;
    /**
     * Filled by chooseHomePage from homePage; it keeps its previous value, null at first, when
     * homePage matches none of the four handled classes, and addFragment or initFragment then do
     * nothing with it.
     */
    Fragment selectedFragment = null;
    /**
     * Created once in initView and never replaced, so keys put earlier in the session stay in it
     * and reach later fragments too.
     */
    Bundle bundle;
    /**
     * Lower-cased in initView, so every letter check below compares against lower-case values.
     */
    String storeType;
    /**
     * Starts at zero, so the first back press at the root always shows the exit toast, because 0 +
     * 2000 is below the current time.
     */
    private long oldCurrentTimeMillis;
    private int timeInterval = 2000; // 2 seconds
    /**
     * Used as the repeat-tap guard in choosePage; the club item and the navigation_hamkelasi item
     * both set it to 4 without checking it first.
     */
    public int menuSelected = 1; //2=>ShoppingCart 3=>Chat  - the 1 because of homePage = HomeFragment.class
    /**
     * Assigned in initView from the layout; the other methods reach the menu through it, so
     * initView must run before them.
     */
    public static BottomNavigationView navView;
    Boolean firstVisit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Runs before any fragment is added, so the first fragment is laid out in the locked
        // orientation.
        setFixRotate();
        initView();
        setStatusBarColor();
        // Must follow initView, which sets navView, storeType and bundle, and precede getExtras,
        // which builds the first fragment from the homePage chosen here.
        checkBottomNavigationViewDisplay();
        getExtras();
        navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                // The login flag is read at tap time, so a login made during the session takes
                // effect on the next tap.
                choosePage(itemId, shared.getBoolean("IsLogin", false));
                return true;
            }
        });
        footerDetail();
    }

    /**
     * Both branches request portrait, so the screen is locked to portrait whatever the current
     * orientation is.
     */
    private void setFixRotate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Chooses the first fragment. With extras and a logged-in user it adds the home page, then
     * puts the notification or intent target on top; otherwise it picks the start page from the
     * app settings. Any exception is logged through SysLog, and the fragments already added stay
     * in place.
     */
    private void getExtras() {
        try {
            if (getIntent().getExtras() != null && shared.getBoolean("IsLogin", false)) {
                chooseHomePage();
                addFragment(selectedFragment);
                Bundle extras = getIntent().getExtras();

                // noti action
                if (!(extras.getString("click_action") == null)) {
                    // Each click_action is a fixed prefix followed by the stored storeId; for
                    // example, with storeId "7" only "chat7" opens chat. The prefixes differ, so
                    // at most one of these branches matches.
                    if (extras.getString("click_action").equals("product_details" + shared.getString("storeId", ""))) {
                        // getLong returns 0 when the key is missing, so the product fragment then
                        // receives id 0.
                        bundle.putLong("Notification_ProductId", extras.getLong("Notification_ProductId"));
                        addFragment(new ProductDetailsFragment(), "ProductDetailsFragment");
                    }
                    if (extras.getString("click_action").equals("product-category-list" + shared.getString("storeId", ""))) {
                        Log.d("product", String.valueOf(extras.getLong("Notification_ProductCategoryId")));
                        bundle.putLong("CategoryId", extras.getLong("Notification_ProductCategoryId"));
                        bundle.putString("productListTitleHeader", extras.getString("Notification_Title"));
                        addFragment(new ProductListFragment());
                    }
                    if (extras.getString("click_action").equals("chat" + shared.getString("storeId", ""))) {
                        navView.getMenu().findItem(R.id.navigation_chat).setChecked(true);
                        addFragment(new ChatFragment(), "ChatFragment");
                    }
                    if (extras.getString("click_action").equals("main" + shared.getString("storeId", ""))) {
                        navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
                        chooseHomePage();
                        addFragment(selectedFragment);
                    }
                    if (extras.getString("click_action").equals("url" + shared.getString("storeId", ""))) {
                        bundle.putString("Notification_Url", extras.getString("Notification_Url", ""));
                        bundle.putString("Notification_Title", extras.getString("Notification_Title", ""));
                        addFragment(new WebFragment(), "WebFragment");
                    }
                } else { // not external noti
                    // Extras are present but there is no click_action, so the intent's action
                    // decides between a share from another app and a payment-result link.
                    Intent intent = getIntent();
                    String action = intent.getAction();
                    if (action != null) {
                        if (action.equals(Intent.ACTION_SEND)) {
                            navView.getMenu().findItem(R.id.navigation_chat).setChecked(true);
                            // get the share text or link of other apps
                            bundle.putBoolean("isShareMedia", true);
                            bundle.putString("receivedIntent", String.valueOf(getIntent()));
                            bundle.putString("receivedType", intent.getType());
                            bundle.putString("message", intent.getStringExtra(Intent.EXTRA_TEXT));
                            // String.valueOf turns a missing stream extra into the text "null"
                            // rather than null.
                            bundle.putString("receiveUri", String.valueOf(intent.getParcelableExtra(Intent.EXTRA_STREAM)));
                            Fragment fragment = new ChatContactFragment();
                            fragment.setArguments(bundle);
                            // ChatFragment is added first so the contact picker sits above it;
                            // each addFragment call first clears the back stack down to its root
                            // entry.
                            addFragment(new ChatFragment(), "ChatFragment");
                            addFragment(fragment, "ContactFragment");
                        }

                        if (action.equals(Intent.ACTION_VIEW) && intent.getData().getHost().equals("onlinepayment_result")) {
                            navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
                            bundle.putString("sourceCall", "outApp");
                            Fragment fragment = new OrderResultFragment();
                            fragment.setArguments(bundle);
                            addFragment(new OrderResultFragment());
                        }
                    }
                }
            } else {
                // Reached when there are no extras or the user is not logged in.
                menuSelected = 1;
                if (storeType.toLowerCase().equals("l")) {
                    // Start page 1 shows HomeFragment, 2 shows HomeFragment and then opens the
                    // chat tab, and any other value shows the sign-in screen to logged-out users
                    // and HomeFragment to logged-in ones.
                    if (appSettingActivity.AppStartPage == 1) {//Home
                        initFragment(new HomeFragment());
                    } else if (appSettingActivity.AppStartPage == 2) {//Chat
                        initFragment(new HomeFragment());
                        choosePage(R.id.navigation_chat, shared.getBoolean("IsLogin", false));
                    } else { //is Login
                        if (!shared.getBoolean("IsLogin", false)) {
                            initFragment(new SignUp_SingInFragment());
                        } else {
                            initFragment(new HomeFragment());
                        }
                    }
                } else {
                    chooseHomePage();
                    initFragment(selectedFragment);
                }
            }
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Unlike addFragment, this replaces the container's content, does not clear the back stack and
     * does not attach the shared bundle; the entry is named "Home", and the tag is the first extra
     * argument or an empty string. It returns false and does nothing when the fragment is null.
     */
    private boolean initFragment(Fragment fragmentName, String... menuText) {
        String tagName = "";
        if (menuText.length != 0)
            tagName = String.valueOf(menuText[0]);
        if (fragmentName != null) {
            // load fragment
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment_activity_main, fragmentName, tagName)
                    .addToBackStack("Home")
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Hides the whole bar when a forced update is due and the remote version is higher. Versions
     * are compared after removing the dots, for example "1.10.0" becomes 1100 and "1.9.5" becomes
     * 195, so 1100 > 195 hides the bar.
     */
    private void checkBottomNavigationViewDisplay() {
        if (appSettingActivity.DAppUpdateNeccessary &&
                Integer.parseInt(appSettingActivity.DAppVersion.replace(".", "")) > Integer.parseInt(BuildConfig.VERSION_NAME.replace(".", ""))) {
            navView.setVisibility(View.GONE);
            return;
        }
        // Menu items are removed by checking single letters inside storeType, so a type can keep
        // several items at once.
        if (!storeType.contains("c"))
            navView.getMenu().removeItem(R.id.navigation_club);
        if (!storeType.contains("s"))
            navView.getMenu().removeItem(R.id.navigation_shoppingCart);

        // club or lite club
        if (storeType.equals("c") || storeType.equals("cl"))
            navView.getMenu().removeItem(R.id.navigation_club);
        // Only the exact type "l" reaches here; it sets homePage and, for logged-out users, stores
        // PageAfterLogin = Chat so the login screen knows where to go next.
        if (storeType.equals("l")) {
            if (!appSettingActivity.AppHomePageEnabled) {
                navView.setVisibility(View.GONE);
                if (!shared.getBoolean("IsLogin", false)) {
                    bundle.putString("PageAfterLogin", "Chat");
                    homePage = SignUp_SingInFragment.class;
                } else {
                    homePage = ChatFragment.class;
                }
            } else {
                // Start page 1 keeps Home, 3 hides the bar and sends logged-out users to sign-in,
                // and any other value checks the chat tab and opens chat, or sign-in first.
                if (appSettingActivity.AppStartPage == 1) {
                    homePage = HomeFragment.class;
                } else if (appSettingActivity.AppStartPage == 3) {
                    navView.setVisibility(View.GONE);
                    if (!shared.getBoolean("IsLogin", false)) {
                        bundle.putString("PageAfterLogin", "Chat");
                        homePage = SignUp_SingInFragment.class;
                    } else {
                        homePage = HomeFragment.class;
                    }
                } else {
                    navView.getMenu().findItem(R.id.navigation_chat).setChecked(true);
                    if (!shared.getBoolean("IsLogin", false)) {
                        bundle.putString("PageAfterLogin", "Chat");
                        homePage = SignUp_SingInFragment.class;
                    } else {
                        homePage = ChatFragment.class;
                    }
                }
            }
        }
    }

    /**
     * On API 21 and above, the bar-background flag must be set and the translucent flag cleared
     * for setStatusBarColor to take effect.
     */
    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * BaseFragment.homeFragment receives homePage here, before checkBottomNavigationViewDisplay
     * may reassign homePage, so it holds the value from before that change.
     */
    private void initView() {
        bundle = new Bundle();
        BaseFragment.homeFragment = homePage;
        navView = findViewById(R.id.nav_view);
        storeType = appSettingActivity.StoreType.toLowerCase();
    }

    /**
     * Returns false without changing anything when the tapped tab is already the recorded one, and
     * true otherwise. Site and cart share the value 2, so once either is open a tap on the other
     * is ignored until menuSelected changes. The chat and club cases read the login flag from
     * shared preferences, while profile uses the isLogin argument.
     */
    public Boolean choosePage(int itemId, boolean isLogin) {
        Boolean result = true;
        switch (itemId) {
            case R.id.navigation_site: {
                if (menuSelected == 2)// because of click on Site twice bug
                    return false;
                menuSelected = 2;
                addFragment(new BasicSiteFragment());
                break;
            }
            case R.id.navigation_shoppingCart: {
                if (menuSelected == 2)// because of click on cart twice bug
                    return false;
                menuSelected = 2;
                addFragment(new ShoppingCartFragment(), "ShoppingCartFragment");
                break;
            }
            case R.id.navigation_hamkelasi: {
                menuSelected = 4;
                openAppHamkelasi();
                break;
            }
            case R.id.navigation_chat: {
                if (menuSelected == 3)// because of click on Chat twice bug
                    return false;
                menuSelected = 3;
                // PageAfterLogin is written even for logged-in users, and it stays in the shared
                // bundle that later fragments receive.
                bundle.putString("PageAfterLogin", "Chat");
                if (!shared.getBoolean("IsLogin", false))
                    addFragment(new SignUp_SingInFragment(), "SignUp_SingInFragment");
                else
                    addFragment(new ChatFragment(), "ChatFragment");
                break;
            }
            case R.id.navigation_club: {
                menuSelected = 4;
                if (!shared.getBoolean("IsLogin", false)) {
                    bundle.putString("PageAfterLogin", "Club");
                    addFragment(new SignUp_SingInFragment());
                } else
                    addFragment(new ClubFragment());
                break;
            }
            case R.id.navigation_profile: {
                if (menuSelected == 5)// because of click on Profile twice bug
                    return false;
                menuSelected = 5;
                if (!isLogin) {
                    bundle.putString("PageAfterLogin", "Profile");
                    addFragment(new SignUp_SingInFragment());
                } else {
                    addFragment(new ProfileFragment());
                }
                break;
            }
            case R.id.navigation_home: {
                if (menuSelected == 1)// because of click on Home twice bug
                    return false;
                menuSelected = 1;
                // Home adds no fragment; it pops back to the root entry, which holds the first
                // home fragment.
                clearBackStack();
                break;
            }
            default: {
                break;
            }
        }
        return result;
    }

    //  open hamkelasi
    private void openAppHamkelasi() {
        try {
            Intent launchIntent;
            launchIntent = new Intent();
            launchIntent.setClassName("com.hamkelasisoftware.app", "com.hamkelasisoftware.app.MainActivity");
            startActivityForResult(launchIntent, 100);
        } catch (Exception e) {
            // open link
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://cafebazaar.ir/app/com.hamkelasisoftware.app"));
            startActivity(intent);
            SysLog(e, null, false, true);
        }
    }

    /**
     * Maps the homePage class to a new instance of that class; any other class leaves
     * selectedFragment unchanged.
     */
    public void chooseHomePage() {
        if (HomeFragment.class.equals(homePage)) {
            selectedFragment = new HomeFragment();
        } else if (ChatFragment.class.equals(homePage)) {
            selectedFragment = new ChatFragment();
        } else if (ClubFragment.class.equals(homePage)) {
            selectedFragment = new ClubFragment();
        } else if (SignUp_SingInFragment.class.equals(homePage)) {
            selectedFragment = new SignUp_SingInFragment();
        }
    }

    /**
     * Clears the stack to its root, attaches the shared bundle and adds the fragment on top of the
     * container's content in an unnamed back-stack entry, tagged with the first extra argument or
     * an empty string. It returns false for null.
     */
    private boolean addFragment(Fragment fragmentName, String... menuText) {
        if (fragmentName != null) {
            clearBackStack();
            if (bundle != null)
                fragmentName.setArguments(bundle);
            String tagName = "";
            if (menuText.length != 0)
                tagName = String.valueOf(menuText[0]);
            getSupportFragmentManager().beginTransaction().add(R.id.nav_host_fragment_activity_main, fragmentName, tagName).addToBackStack(null).commit();
            return true;
        }
        return false;
    }

    /**
     * popBackStack only queues a pop, so the count does not drop while the loop runs. With 4
     * entries the loop runs for i = 1, 2 and 3, giving three pops and leaving the root entry.
     */
    public void clearBackStack() {
        //if backStack has 1 item we can not clean it
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            for (int i = 1; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
                getSupportFragmentManager().popBackStack();
    }

    /**
     * The counts read after popBackStack still include the entry being popped, because the pop is
     * queued. A count of 2 therefore means only the root will remain, so the Home tab is checked;
     * a count of 3 or less means at most two entries will remain, so the bar is shown again.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
                if (!navView.getMenu().findItem(R.id.navigation_home).isChecked()) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                        menuSelected = 1;
                        navView.getMenu().findItem(R.id.navigation_home).setChecked(true);

                    }
                }
                // show the bottom navigation again
                if (getSupportFragmentManager().getBackStackEntryCount() <= 3) {
                    if (navView.getVisibility() == View.GONE)
                        navView.setVisibility(View.VISIBLE);
                }
            } else if (oldCurrentTimeMillis + timeInterval > System.currentTimeMillis()) {
                finishAffinity();
            } else {
                CustomToast(getBaseContext(), getResources().getString(R.string.toast_exit));
                oldCurrentTimeMillis = System.currentTimeMillis();
            }
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }


}
