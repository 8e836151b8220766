/*
 * Checks the settings setupWebView gives a view and the switch that blocks network images. The
 * same view is set up twice with another in between, and its settings still come out as expected.
 * setBlockNetworkImages then reaches both views, whether or not they sit in a layout, and
 * destroyWebView takes a view out of its parent.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    @Test
    public void setUpWebViewFollowsTheImageSwitchUntilDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        WebView first = new WebView(activity);
        // Kept out of any parent, yet the image switch below still reaches it.
        WebView second = new WebView(activity);
        parent.addView(first);

        WebViewHelper.setupWebView(activity, first, false);
        WebViewHelper.setupWebView(activity, second, false);
        // A second setup of the same view, checked by the settings read just below.
        WebViewHelper.setupWebView(activity, first, false);
        WebSettings settings = first.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getDisplayZoomControls());
        // an https page loads no http content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

        WebViewHelper.setBlockNetworkImages(true);
        assertTrue(first.getSettings().getBlockNetworkImage());
        assertTrue(second.getSettings().getBlockNetworkImage());
        WebViewHelper.setBlockNetworkImages(false);
        assertFalse(first.getSettings().getBlockNetworkImage());

        WebViewHelper.destroyWebView(first);
        // destroyWebView detaches the view, leaving its former parent empty.
        assertTrue(parent.getChildCount() == 0);
    }
}
