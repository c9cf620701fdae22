/*
 * Checks through Robolectric that MainActivity opens the sign-in asset page in its WebView with
 * JavaScript on, and that the back button walks the WebView history before it finishes the
 * activity. Before each test, launch() builds a fresh activity and keeps its WebView, so no state
 * carries from one test to the next.
 */
package com.bralatec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

// Launches MainActivity as the device would; the README's start command runs this class.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView webView;

    @Before
    public void launch() {
        // setup() runs the activity through create, start and resume, so the WebView has already
        // been given its first URL when the tests read it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    @Test
    public void launchLoadsTheSignInPageWithJavaScript() {
        assertEquals("https://appassets.androidplatform.net/app-auth.html",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void backStepsThroughHistoryThenFinishes() {
        ShadowWebView history = shadowOf(webView);
        // Two entries mean the WebView can go back exactly once, so the first press must step back
        // rather than finish.
        history.pushEntryToHistory("https://appassets.androidplatform.net/dashboard-mobile.html");
        history.pushEntryToHistory("https://appassets.androidplatform.net/app-auth.html");
        activity.onBackPressed();
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Only one entry is left, so there is nothing to go back to and this press must finish the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
