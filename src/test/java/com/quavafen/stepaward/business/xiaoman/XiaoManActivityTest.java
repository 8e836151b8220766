/*
 * Opens XiaoManActivity for one scene and checks what the page does with it. The content
 * fragment's view is a WebView that loads the scene URL carrying the id. A title the page reports
 * appears in the title bar, which keeps no top margin. The back icon finishes the screen.
 */
package com.quavafen.stepaward.business.xiaoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obraren.stepaward.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiaoManActivityTest {

    @Test
    public void showsTheScenePageWithItsTitleAndBackClosesIt() {
        // the scene id's extra key is a hidden (empty) string
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoManActivity.class).putExtra("", "scene-7");
        XiaoManActivity activity = Robolectric.buildActivity(XiaoManActivity.class, intent).setup().get();

        // The fragment placed in layout_content has the WebView itself as its view.
        WebView page = (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.layout_content).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/content/xiaoman/scene?id=scene-7"));
        // Called straight on the chrome client, as the page would call it once its title loads.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Daily novel");
        assertEquals("Daily novel", ((TextView) activity.findViewById(R.id.layout_title)).getText().toString());
        // the platform hides the status bar's height: the title keeps to the top
        assertEquals(0, ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.layout_title).getLayoutParams()).topMargin);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
