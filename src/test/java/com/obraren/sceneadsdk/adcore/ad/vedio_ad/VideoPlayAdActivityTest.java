/*
 * Tests VideoPlayAdActivity, which takes its ad and listener from VideoPlayAdManager's pending
 * slot. Each test stores an ad, or null, with a Recorder via setPending, starts the page through
 * launchActivity, builds it from the started intent and compares the recorded callbacks in order.
 * The first test drives the end of playback through the ad's adPlayListener and destroys the page.
 * The second checks that a page with no ad fails and finishes.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayAdActivityTest {

    /** A video ad whose view is a plain View; the test drives its playback events. */
    static final class PlainVideoAd extends VideoPlayAd<View> {
        PlainVideoAd(View view) {
            super(view);
        }

        @Override
        public View getAdContainer() {
            return t;
        }
    }

    /**
     * Records only the show, show-failure, video-finish and close callbacks as labels; other
     * callbacks are not recorded, so they never appear in the lists compared below.
     */
    static final class Recorder extends SimpleAdListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdShowFailed() {
            events.add("showFailed");
        }

        @Override
        public void onVideoFinish() {
            events.add("videoFinish");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }

    /**
     * Fails unless launchActivity started VideoPlayAdActivity itself, then runs the page through
     * create, start and resume with that same intent, so it sees what launchActivity put in.
     */
    private static ActivityController<VideoPlayAdActivity> launchPending() {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayAdManager.launchActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayAdActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayAdActivity.class, started).setup();
    }

    /** The pending ad fills the page; its playback end and the page's close reach the listener. */
    @Test
    public void pendingAdIsShownAndItsEventsReachTheListener() {
        View adView = new View(RuntimeEnvironment.getApplication());
        PlainVideoAd ad = new PlainVideoAd(adView);
        Recorder recorder = new Recorder();
        VideoPlayAdManager.getInstance().setPending(ad, recorder);

        ActivityController<VideoPlayAdActivity> controller = launchPending();
        // Attached means the page put the ad's view into its own window.
        assertTrue(adView.isAttachedToWindow());
        ad.adPlayListener.onVideoAdComplete();
        // Destroying the page is what produces the "closed" callback after "videoFinish".
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("showed", "videoFinish", "closed"), recorder.events);
        // After the page has run, the ad slot is empty again, so a later page cannot pick up this
        // ad.
        assertEquals(null, VideoPlayAdManager.getInstance().consumePending().first);
    }

    /** Without a pending ad the page reports a show failure and closes at once. */
    @Test
    public void pageWithoutAdFailsAndFinishes() {
        Recorder recorder = new Recorder();
        VideoPlayAdManager.getInstance().setPending(null, recorder);

        ActivityController<VideoPlayAdActivity> controller = launchPending();

        // The page is already finishing right after setup, with no user action.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals(Arrays.asList("showFailed"), recorder.events);
    }
}
