/*
 * Shows the store's club web page in a WebView, below a header whose look depends on the store
 * type. onViewCreated runs the base init, styles the header, builds url from WebURL and then calls
 * showPage, which fills the shared additionalHeaders map, loads url and installs the clients.
 * Every later link tap passes through MyWebViewClient, which reloads the target itself with
 * headersFor, so Authorization only goes to pages on the same host and scheme as WebURL. isError
 * is cleared in showPage and set when WebView reports a load error.
 */
package com.alsaria.atistore.ui.Club;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.BuildConfig;
import com.alsaria.atistore.R;

import java.util.HashMap;

public class ClubFragment extends BaseFragment {
    View view;
    WebView webView;
    String url = "";
    /**
     * Refilled by each showPage call and returned as-is by headersFor for same-site loads, while
     * cross-site loads get a copy instead.
     */
    HashMap<String, String> additionalHeaders = new HashMap<>();
    private View menuView;

    private View v_error;
    public Boolean isError;
    ValueCallback<Uri[]> filePathCallbacks;
    public  int i = 0;
    public ImageView header_back;
    private boolean isLogin;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club, container, false);
    }


    /**
     * Order matters: init runs before any appSettingFragment field is read, and url must be set
     * before showPage because showPage loads it at once. Any exception along the way goes to
     * SysLog instead of crashing the fragment.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("Loading page...", "1");

        super.onViewCreated(view, savedInstanceState);

        this.view = view;

        try {
            init(view);

            TextView title, score;
            View header_parent;
            RelativeLayout header;
            ImageView image, menuIconImageView;

            title = view.findViewById(R.id.header_title);
            image = view.findViewById(R.id.header_logo);
            menuIconImageView = view.findViewById(R.id.menu_icon);

            score = view.findViewById(R.id.aticlub_score);
            header = view.findViewById(R.id.header);
            // Store types cl and c, compared lower-cased, keep the store's own name and logo along
            // with the menu icon. Every other type hides the logo and menu and shows the club
            // title and the person's total score in black text.
            if (appSettingFragment.StoreType.toLowerCase().equals("cl")  || appSettingFragment.StoreType.toLowerCase().equals("c")) { //ClubStore
                menuIconImageView.setVisibility(View.VISIBLE);
                title.setText(appSettingFragment.StoreName);

                image = view.findViewById(R.id.header_logo);
                DownloadImageOrGifGlide(appSettingFragment.StoreLogoFilename, image, R.drawable.logo);

                if (appSettingFragment.StoreName != null && appSettingFragment.StoreName.matches("[a-zA-Z]+")) // Is English
                {
                    // The pattern must match the whole name, so only names made solely of ASCII
                    // letters switch the header to left-to-right. For example, Shop does, while My
                    // Shop or Shop2 do not.
                    if (Build.VERSION.SDK_INT >= 17) {
                        header_parent = view.findViewById(R.id.header_parent);
                        header_parent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }

                }
            } else {
                menuIconImageView.setVisibility(View.GONE);


                header.setBackgroundColor(getResources().getColor(R.color.header));
                title.setText(getResources().getString(R.string.club));
                title.setTextColor(getResources().getColor(R.color.themeColorTextBlack));
                score.setTextColor(getResources().getColor(R.color.themeColorTextBlack));
                score.setText(appSettingFragment.PersonClubTotalScore + " امتیاز");

                image.setVisibility(View.GONE);
            }


            url = appSettingFragment.WebURL + "/Club";

            showPage();


            menuIconImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createNavigationDrawerMenu();
                }
            });

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * put replaces keys that already exist, so repeated calls never duplicate headers. The
     * Authorization value is StoreId:UserName:Password, Base64-encoded without line wraps, and it
     * is added only when a saved user name is non-empty.
     */
    private void showPage() {
        Log.d("Loading page...", "2");

        isError = false;
        additionalHeaders.put("Source", "App");
        additionalHeaders.put("Version", BuildConfig.VERSION_NAME);
        additionalHeaders.put("DeviceInfo", "API:" + Build.VERSION.SDK_INT + ", Model:" + Build.MODEL);
        additionalHeaders.put("StoreId", getStoreId());
        additionalHeaders.put("StoreType", appSettingFragment.StoreType.toLowerCase());
        String accessTokens = "";

        accessTokens = getStoreId() + ":" + shared.getString("UserName", "") + ":" + shared.getString("Password", "");
        if (!shared.getString("UserName", "").equals(""))
            additionalHeaders.put("Authorization", Base64.encodeToString(accessTokens.getBytes(), Base64.NO_WRAP).trim());

        webView = view.findViewById(R.id.webView_club);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        // The first load goes out before the clients are attached. The last setWebViewClient call,
        // with MyWebViewClient, is the one in effect for later navigations.
        webView.loadUrl(url, headersFor(url));
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            // The progress bar stays up for every progress value below 100 and is dismissed only
            // when WebView reports 100.
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBarDissmiss();
                } else {
                    progressBarShow();
                }
            }
        });

        header_back = (ImageView) view.findViewById(R.id.back);

        webView.setWebViewClient(new MyWebViewClient(header_back));
    }

    /**
     * Returns the shared map when target has the same host and scheme as WebURL, compared without
     * case. Otherwise, and whenever WebURL or target is null, it returns a copy without
     * Authorization. For example, a target on the same host but over http while WebURL uses https,
     * or a target with no host, gets the stripped copy.
     */
    private HashMap<String, String> headersFor(String target) {
        if (appSettingFragment.WebURL != null && target != null) {
            Uri base = Uri.parse(appSettingFragment.WebURL);
            Uri uri = Uri.parse(target);
            if (base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                    && base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme()))
                return additionalHeaders;
        }
        HashMap<String, String> headers = new HashMap<>(additionalHeaders);
        headers.remove("Authorization");
        return headers;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is still null if onViewCreated threw before showPage, hence the check.
        if (webView != null)
            webView.stopLoading();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private class MyWebViewClient extends WebViewClient {
        ImageView back;

        public MyWebViewClient(ImageView mBack) {
            back = mBack;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("Loading page...", "3");

            view.loadUrl(request.getUrl().toString(), headersFor(request.getUrl().toString()));
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("Loading page...", "t");
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("Loading finished", "t");

        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            isError = true;
        }


    }
}
