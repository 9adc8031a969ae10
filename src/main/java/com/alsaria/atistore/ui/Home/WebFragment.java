/*
 * Shows a web page chosen through the fragment arguments in a WebView, with a titled header, an
 * optional menu to open the page in the external browser, and a retry button. onViewCreated reads
 * the arguments through initVariable, then builds the header and calls showPage, which fills the
 * shared header map and loads url. Link taps go through MyWebViewClient: links flagged for the
 * outside browser leave the app, and the rest are reloaded with headersFor, so Authorization only
 * reaches the WebURL host and scheme. Back presses pop the fragment and decide whether the bottom
 * navigation bar shows, based on which tagged fragments remain.
 */
package com.alsaria.atistore.ui.Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.BuildConfig;
import com.alsaria.atistore.R;

import java.util.HashMap;

public class WebFragment extends BaseFragment {

    View view;
    WebView webView;
    private View v_error;
    public Boolean isError;
    ValueCallback<Uri[]> filePathCallbacks;
    String headerTitle = "";
    public Boolean showOption;
    String url = "";

    /**
     * Reused across showPage calls, and headersFor returns this exact map for same-site loads.
     */
    HashMap<String, String> additionalHeaders = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    /**
     * initVariable must run before setHeader and showPage, since they read headerTitle, showOption
     * and url. The key listener set here pops the whole back stack, because a null name with
     * POP_BACK_STACK_INCLUSIVE removes every entry. onResume runs after this and replaces it with
     * a listener that pops a single entry.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            this.view = view;
            init(view, false);
            initVariable();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.i("tag", "keyCode: " + keyCode);
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        Log.i("tag", "onKey Back listener is working!!!");
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return true;
                    }
                    return false;
                }
            });

            setHeader();


            v_error = view.findViewById(R.id.error);

            // Retry simply runs showPage again, which rebuilds the headers and reloads the same
            // url.
            RelativeLayout retry = view.findViewById(R.id.error_retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage();
                }
            });

            showPage();

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Arguments without Page come from a notification and use Notification_Title and
     * Notification_Url. When Page is present, both values are taken only if Header is also
     * present; otherwise headerTitle and url keep their empty defaults. showOption defaults to
     * false when it is missing from the bundle.
     */
    private void initVariable() {
        if(getArguments() !=null) {

            if (getArguments().getString("Page") ==null) {
                headerTitle = getArguments().getString("Notification_Title");
                url = getArguments().getString("Notification_Url");
            }
            else {
                if (getArguments().getString("Header") !=null) {
                    headerTitle = getArguments().getString("Header");
                    url = getArguments().getString("Page");
                }
            }

            showOption = getArguments().getBoolean("showOption", false);
        }
    }

    private void setHeader() {
        ImageView back;
        header(headerTitle, true, true);

        back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops one back-stack entry. The nav bar is then hidden if the parent manager
                // still knows a fragment tagged ProductDetailsFragment, and shown otherwise.
                getActivity().getSupportFragmentManager().popBackStack();

                if (getParentFragmentManager().findFragmentByTag("ProductDetailsFragment") != null)
                    showNavBar(false);
                else
                    showNavBar(true);

            }
        });

        // The more-options button only reveals the more_option panel. Choosing open-in-browser
        // hides the panel again and hands url to whichever app handles ACTION_VIEW.
        if (showOption) {
            ImageButton optionimageButton ;
            RelativeLayout openInBrowserLayout;
            RelativeLayout  moreOption;

            optionimageButton = view.findViewById(R.id.btn_add_header);
            moreOption = view.findViewById(R.id.more_option);
            openInBrowserLayout = view.findViewById(R.id.openInBrowser);
            optionimageButton.setVisibility(View.VISIBLE);
            optionimageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
            optionimageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreOption.setVisibility(View.VISIBLE);
                }
            });

            openInBrowserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreOption.setVisibility(View.GONE);
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });

        }

    }


    /**
     * Unlike the club page, this one also sends PersonId and LinkedPersonId and turns on DOM
     * storage. PersonId comes from the saved int Id, giving "0" when absent, and LinkedPersonId is
     * empty when absent. Authorization is StoreId:UserName:Password, Base64-encoded without wraps,
     * and is added only when a saved user name is non-empty.
     */
    private void showPage() {
        isError = false;

        additionalHeaders.put("Source", "App");
        additionalHeaders.put("Version", BuildConfig.VERSION_NAME);
        additionalHeaders.put("DeviceInfo", "API:" + Build.VERSION.SDK_INT + ", Model:" + Build.MODEL);
        additionalHeaders.put("StoreId", getStoreId());
        additionalHeaders.put("PersonId", String.valueOf(shared.getInt("Id",0)));
        additionalHeaders.put("LinkedPersonId", shared.getString("LinkedPersonId","") );
        additionalHeaders.put("StoreType", appSettingFragment.StoreType.toLowerCase());

        String accessTokens = "";

        accessTokens = getStoreId() + ":" + shared.getString("UserName", "") + ":" + shared.getString("Password", "");
        if (!shared.getString("UserName", "").equals(""))
            additionalHeaders.put("Authorization", Base64.encodeToString(accessTokens.getBytes(), Base64.NO_WRAP).trim());

        webView = view.findViewById(R.id.about_us_context);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        // The page loads before the clients are attached. MyWebViewClient, set last, replaces the
        // plain WebViewClient and handles later link taps.
        webView.loadUrl(url, headersFor(url));
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBarDissmiss();
                } else {
                    progressBarShow();
                }
            }
        });
        webView.setWebViewClient(new MyWebViewClient());

    }

    /**
     * Hands back the shared map only when target matches WebURL on host and scheme, ignoring case.
     * Any other host, a scheme change such as http versus https, or a null WebURL or target yields
     * a copy with Authorization removed.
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
    public void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView returns the view that was passed to onViewCreated, so this replaces the listener
        // set there.
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Both tag checks run in order, so the second one wins. With no ChatFragment but a
                // ProductDetailsFragment present, showNavBar(true) is followed by
                // showNavBar(false) and the bar ends hidden. With a ChatFragment present, the bar
                // is left as it was unless ProductDetailsFragment also exists.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    if (getParentFragmentManager().findFragmentByTag("ChatFragment") == null)
                    showNavBar(true);

                    if (getParentFragmentManager().findFragmentByTag("ProductDetailsFragment") != null)
                        showNavBar(false);

                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    private class MyWebViewClient extends WebViewClient {
        /**
         * isHierarchical is checked first because Uri.getQueryParameter throws for opaque URIs
         * such as mailto: links. The InAppBrowser match is case-sensitive, so only the exact value
         * false sends the link out, and every other link is reloaded here with headersFor. True is
         * returned in both cases, so WebView never navigates on its own.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Links marked InAppBrowser=false open in the external browser
            if ((request.getUrl().isHierarchical() && request.getUrl().getQueryParameter("InAppBrowser") != null && request.getUrl().getQueryParameter("InAppBrowser").equals("false"))) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
                return true;
            } else {
                view.loadUrl(request.getUrl().toString(), headersFor(request.getUrl().toString()));
                return true;
            }
        }
    }

}
