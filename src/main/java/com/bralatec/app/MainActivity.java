/*
 * Shows the app's screens in one WebView whose pages come from the bundled assets under the
 * appassets.androidplatform.net host. Page navigations on that host whose path is a root or "/tr"
 * form are turned into loads of app-auth.html, and "/trading" forms into loads of
 * dashboard-mobile.html. Every resource request first tries those same routes and, if none
 * matches, goes to WebViewAssetLoader, which maps the path to an asset file. The back button steps
 * through the WebView's history before leaving the activity.
 */
package com.bralatec.app;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebViewAssetLoader;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and read by onBackPressed to decide whether back stays inside the page
     * history.
     */
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Tüm yollar assets klasörünün kökünden sunulur
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/", new WebViewAssetLoader.AssetsPathHandler(this))
                .build();

        webView.setWebViewClient(new WebViewClient() {

            private WebResourceResponse handleAppRoutes(Uri url) {
                if (url == null) return null;
                if (!"appassets.androidplatform.net".equals(url.getHost())) return null;
                String path = url.getPath();

                // / /index.html /tr/ → giriş noktası → App Auth
                if (isAuthPath(path)) {
                    // If the asset cannot be opened, the IOException becomes null and the request
                    // still reaches the asset loader instead of failing here.
                    try {
                        return new WebResourceResponse("text/html", "utf-8",
                                getAssets().open("app-auth.html"));
                    } catch (IOException e) { return null; }
                }

                // /trading → mobil trading paneli
                if (isTradingPath(path)) {
                    try {
                        return new WebResourceResponse("text/html", "utf-8",
                                getAssets().open("dashboard-mobile.html"));
                    } catch (IOException e) { return null; }
                }
                return null;
            }

            private boolean isTradingPath(String path) {
                if (path == null) return false;
                return path.equals("/trading") || path.equals("/trading/")
                        || path.equals("/trading-mobile");
            }

            private boolean isAuthPath(String path) {
                // In shouldOverrideUrlLoading a request with no URL skips the host check and gets
                // a null path, so it is also sent to the auth page.
                if (path == null) return true;   // kök → auth
                return path.equals("/") || path.equals("/index.html")
                        || path.equals("/tr") || path.equals("/tr/")
                        || path.equals("/tr/index.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                String path = url != null ? url.getPath() : null;
                // Only the asset host is rerouted, so a link to another site whose path is "/",
                // "/tr" or "/trading" opens that site rather than the matching local page.
                if (url != null && !"appassets.androidplatform.net".equals(url.getHost())) return false;
                if (isAuthPath(path)) {
                    // Returning true cancels the original navigation; the new URL's path
                    // "/app-auth.html" matches neither route, so this load is not redirected
                    // again.
                    view.loadUrl("https://appassets.androidplatform.net/app-auth.html");
                    return true;
                }
                if (isTradingPath(path)) {
                    view.loadUrl("https://appassets.androidplatform.net/dashboard-mobile.html");
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Routes are checked before the asset loader so "/", "/tr" and "/trading" paths
                // return the mapped page rather than whatever the loader resolves for that literal
                // path.
                WebResourceResponse r = handleAppRoutes(request.getUrl());
                if (r != null) return r;
                return assetLoader.shouldInterceptRequest(request.getUrl());
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        // Giriş ekranı önce açılır.
        webView.loadUrl("https://appassets.androidplatform.net/app-auth.html");
    }

    @Override
    public void onBackPressed() {
        // With no history left, the default back handling runs and the activity closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
