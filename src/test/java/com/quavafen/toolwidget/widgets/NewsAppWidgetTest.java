/*
 * Drives the hot-news widget from pinning to display to refresh. A local TestServer answers the
 * news request with two items and the "/channels" path with one channel. The widget's fetch fills
 * NewsCacheStore, and onUpdate renders the cached items into views held by the shadow
 * AppWidgetManager. A click on an item must open the search page. A last fetch, made while the
 * server returns empty answers, must leave "[]" in the cache.
 */
package com.quavafen.toolwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.TestServer;
import com.quavafen.toolwidget.R;
import com.quavafen.toolwidget.activity.NewSearchActivity;
import com.quavafen.toolwidget.news.NewsWidgetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.function.BooleanSupplier;

import unnamed.NewsCacheStore;

@RunWith(RobolectricTestRunner.class)
public class NewsAppWidgetTest {

    private TestServer server;

    @Before
    public void startServer() throws Exception {
        // The two-item list is the body for requests without a path-specific body; "/channels"
        // gets its own body on the next line.
        server = TestServer.start(RuntimeEnvironment.getApplication(), "[{\"hotTitle\":\"Snow in the north\",\"hotCount\":880},"
                + "{\"hotTitle\":\"Marathon record\",\"hotCount\":770}]");
        server.setBody("/channels", "[\"hot\"]");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Polls every 50 ms, idling the main looper, until the condition holds or 15 s pass. It
     * returns quietly on timeout, so the assertions that follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * String.valueOf turns a null text into "null" rather than throwing.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    public void pinnedWidgetShowsTheFetchedHotNewsAndOpensTheSearchPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(manager);
        // Without pin support the pin request would bind no widget, and the id count below would
        // be 0.
        shadowManager.setRequestPinAppWidgetSupported(true);

        NewsWidgetManager.pinWidget(app, "mine");
        int[] ids = manager.getAppWidgetIds(new ComponentName(app, NewsAppWidget.class));
        assertEquals(1, ids.length);
        // the pin callback reaches the widget, which turns itself on and starts fetching
        await(() -> NewsCacheStore.loadCachedJson() != null);
        // The fetch that filled the cache also left the widget's enabled flag set.
        assertTrue(NewsCacheStore.isEnabled());
        assertTrue(NewsCacheStore.loadCachedJson().contains("Snow in the north"));

        // the system's update: the widget shows the two cached items (called on the provider:
        // Robolectric hands an explicit APPWIDGET_UPDATE to every provider of the manifest)
        new NewsAppWidget().onUpdate(app, manager, ids);
        // Idling lets the update's posted work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View widget = shadowManager.getViewFor(ids[0]);
        assertNotNull(widget);
        String titles = text(widget, R.id.tv_news_title1) + "|" + text(widget, R.id.tv_news_title2);
        // The joined titles are the failure message, so a failure shows what was rendered. Either
        // item may sit in either slot.
        assertTrue(titles, titles.contains("Snow in the north") && titles.contains("Marathon record"));

        // a tap on an item opens the search page
        shadowOf(app).clearNextStartedActivities();
        // The started-activity queue was just cleared, so the intent popped next comes from this
        // click.
        widget.findViewById(R.id.rl_content1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NewSearchActivity.class.getName(), opened.getComponent().getClassName());

        // the fetch timer's next run, when the server has no channel and no news: an empty cache
        server.setBody("/channels", "[]");
        server.setBody("[]");
        // A saved fetch time of 0 makes the last fetch look as old as possible before getNewData
        // runs.
        NewsCacheStore.saveFetchTime(0L);
        NewsWidgetManager.INSTANCE.getNewData(app);
        // Waiting for exactly "[]" shows that the empty answer replaced the two cached items
        // rather than leaving them in place.
        await(() -> "[]".equals(NewsCacheStore.loadCachedJson()));
        assertEquals("[]", NewsCacheStore.loadCachedJson());
    }
}
