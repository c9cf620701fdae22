/*
 * Drives the WebViewClient that MainActivity installs. shouldInterceptRequest must answer
 * asset-host URLs from files under src/main/assets, mapping / and /tr/ to app-auth.html and
 * /trading and /trading-mobile to dashboard-mobile.html, and must return null for other hosts.
 * shouldOverrideUrlLoading must reroute only those entry paths. request() fakes a request,
 * intercept() hands it to the client, and assertServes compares the response with the file on
 * disk.
 */
package com.bralatec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

// The WebViewClient that MainActivity sets on its WebView, as the launched activity holds it.
@RunWith(RobolectricTestRunner.class)
public class WebViewClientTest {

    /**
     * This is the origin that MainActivityTest sees loaded at launch, and every test path is
     * appended to it.
     */
    private static final String HOST = "https://appassets.androidplatform.net";

    private WebView webView;
    private WebViewClient client;

    @Before
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        // The shadow records the client passed to setWebViewClient, so the tests call the
        // activity's own instance.
        client = shadowOf(webView).getWebViewClient();
    }

    // The code reads only getUrl() of a request.
    private static WebResourceRequest request(String url) {
        // The handler ignores which method is called and its arguments, and it returns the parsed
        // Uri for every call.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    private WebResourceResponse intercept(String url) {
        return client.shouldInterceptRequest(webView, request(url));
    }

    /**
     * The expected bytes are read through a path relative to the working directory, so the tests
     * must run from the module root.
     */
    private static void assertServes(String asset, WebResourceResponse response) throws IOException {
        assertEquals("text/html", response.getMimeType());
        // try-with-resources closes the asset stream even when the comparison fails.
        try (InputStream data = response.getData()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets", asset)), data.readAllBytes());
        }
    }

    @Test
    public void entryPathsOnTheAssetHostServeTheAuthAndTradingPages() throws IOException {
        assertServes("app-auth.html", intercept(HOST + "/"));
        assertServes("app-auth.html", intercept(HOST + "/tr/"));
        assertServes("dashboard-mobile.html", intercept(HOST + "/trading"));
        assertServes("dashboard-mobile.html", intercept(HOST + "/trading-mobile"));
        // Null tells the WebView to fetch the URL itself, and /trading on another host gets no
        // mapping, so matching depends on the host as well as the path.
        assertNull(intercept("https://example.com/"));
        assertNull(intercept("https://example.com/trading"));
    }

    @Test
    public void otherPathsAreServedFromTheAssets() throws IOException {
        assertServes("dashboard-mobile.html", intercept(HOST + "/dashboard-mobile.html"));
        // A missing asset still gets a non-null response, only with null data, so the WebView does
        // not go on to load that URL itself.
        WebResourceResponse missing = intercept(HOST + "/missing.css");
        assertNotNull(missing);
        assertNull(missing.getData());
    }

    @Test
    public void navigationReroutesEntryPathsOnTheAssetHostOnly() {
        // True means the client handled the navigation by loading the mapped page, here / becoming
        // /app-auth.html.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(HOST + "/")));
        assertEquals(HOST + "/app-auth.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, request(HOST + "/trading")));
        assertEquals(HOST + "/dashboard-mobile.html", shadowOf(webView).getLastLoadedUrl());

        // Left to the WebView: nothing is loaded in their place.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(HOST + "/app-auth.html")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.com/")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.com/trading")));
        // The last URL is still the one from /trading, which shows that none of the three false
        // cases loaded anything.
        assertEquals(HOST + "/dashboard-mobile.html", shadowOf(webView).getLastLoadedUrl());
    }
}
