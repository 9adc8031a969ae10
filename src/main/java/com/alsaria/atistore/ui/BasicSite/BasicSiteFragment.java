/*
 * Shows a web page inside an embedded WebView. onViewCreated sets the header, builds the address
 * from appSettingFragment.WebURL plus "/Sites" and calls showPage. showPage fills a header map
 * that names the app, its version, the device, the store and the person, turns on JavaScript,
 * clears the cache and loads the page with those headers. A WebChromeClient shows the progress bar
 * while the page loads and hides it once loading completes, and onDestroy stops any load still
 * running.
 */
package com.alsaria.atistore.ui.BasicSite;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.BuildConfig;
import com.alsaria.atistore.R;

import java.util.HashMap;

public class BasicSiteFragment extends BaseFragment {

    View view;
    /**
     * Stays empty until onViewCreated composes it, so showPage must run after that assignment.
     */
    String url = "";
    public Boolean isError;
    WebView webView;
    ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Sent with the page request in showPage; put overwrites existing keys, so each header keeps
     * one value.
     */
    HashMap<String, String> additionalHeaders = new HashMap<String, String>();
    public int i = 0;
    private boolean isLogin;
    private View menuView, v_error;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_site, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view =view;
        try {
            init(view);
            header(getResources().getString(R.string.header_basicSite), false, false);
            // For a WebURL of X the page address becomes X/Sites.
            url = appSettingFragment.WebURL + "/" + "Sites";
            showPage();
        }
        catch (Exception e) {
            // An exception from init, header or showPage is logged through SysLog instead of
            // crashing the fragment.
            SysLog(e, null, false, true);
        }
    }

    private void showPage() {

        isError = false;
        additionalHeaders.put("Source", "App");
        additionalHeaders.put("Version", BuildConfig.VERSION_NAME);
        // Has the form "API:<SDK level>, Model:<device model>".
        additionalHeaders.put("DeviceInfo", "API:" + Build.VERSION.SDK_INT + ", Model:" + Build.MODEL);
        additionalHeaders.put("StoreId", getStoreId());
        additionalHeaders.put("StoreType", appSettingFragment.StoreType.toLowerCase());
        additionalHeaders.put("PersonId", getPersonId());

        WebView webView_club = (WebView) view.findViewById(R.id.webView_club);

        webView = webView_club;
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Passing true also clears disk-cached files, so the page and its resources are fetched
        // fresh.
        webView.clearCache(true);

        webView.loadUrl(url, additionalHeaders);

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

                // Progress reaches 100 only when loading finishes, and every lower value shows the
                // bar again, so it stays up until the load completes.
                if (progress == 100) {
                    progressBarDissmiss();

                } else {
                    progressBarShow();
                }
            }

        });

    }


    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // webView stays null if showPage never ran, for example when an earlier step threw.
        if (webView != null) {
            webView.stopLoading();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
