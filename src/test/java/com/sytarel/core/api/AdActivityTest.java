/*
 * Drives AdActivity, the in-app landing page, under Robolectric. Each test opens it with an intent
 * from page(), finds the AdWebView, its WebView and ControlBar by position in the view tree, and
 * then calls the web view client, presses control bar buttons or runs the lifecycle. AdActivity's
 * static cachedList and cachedListener and CommonClickControl's running flag outlive any one
 * activity, so setUp resets them. A stub server records the event posts and notice GETs the SDK
 * sends, and Await polls it because those arrive from background work.
 */
package com.sytarel.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytarel.Await;
import com.sytarel.core.common.SDKInitManager;
import com.sytarel.core.common.click.CommonClickControl;
import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.views.AdWebView;
import com.sytarel.core.views.ControlBar;

import adserver.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    /**
     * A fresh stub per test, so requests() holds only what that test caused.
     */
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        // Points the SDK's event posts at the stub's /event path, which
        // closingPostsTheStayTimeEvent then inspects.
        SDKInitManager.getInstance().init(RuntimeEnvironment.getApplication(), server.url("/event"));
        // Static caches and the flag would otherwise carry an ad, listener or open page over from
        // an earlier test.
        AdActivity.cachedList.clear();
        AdActivity.cachedListener.clear();
        CommonClickControl.mIsInnerWebRunning = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every page uses placement "place-1", the key the listener test registers under, and the
     * title "Title " plus the id, which the event test looks for in the posted body.
     */
    private static Intent page(String id, String url, String vhtml) {
        return new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                .putExtra("placeid", "place-1").putExtra("id", id).putExtra("title", "Title " + id)
                .putExtra("url", url).putExtra("vhtml", vhtml);
    }

    private static ActivityController<AdActivity> open(Intent intent) {
        // setup() runs create, start and resume, so the view tree exists when this returns.
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    private static AdWebView adWebView(AdActivity activity) {
        // Assumes the AdWebView is the first child of the content frame.
        return (AdWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static WebView webView(AdActivity activity) {
        return (WebView) adWebView(activity).getChildAt(0);
    }

    private static View button(AdActivity activity, String name) {
        // The ControlBar is expected as the AdWebView's second child, after the WebView.
        return ((ControlBar) adWebView(activity).getChildAt(1)).getButton(name);
    }

    private static WebViewClient client(AdActivity activity) {
        // The client the activity installed; tests call it directly to stand in for the page
        // navigating.
        return shadowOf(webView(activity)).getWebViewClient();
    }

    @Test
    public void opensUrlOrVhtmlOnTheCachedAdFirst() {
        AdActivity byUrl = open(page("a1", "https://landing.example/a1", null)).get();
        assertEquals("https://landing.example/a1", shadowOf(webView(byUrl)).getLastLoadedUrl());
        assertEquals("a1", byUrl.ad.getId());

        // Even with a vhtml extra, this short one is expected to be passed over for the URL.
        AdActivity shortVhtml = open(page("a2", "https://landing.example/a2", "<b>ten</b>")).get();
        assertEquals("https://landing.example/a2", shadowOf(webView(shortVhtml)).getLastLoadedUrl());

        AdEx cached = new AdEx();
        cached.setId("a3");
        cached.setVhtmlContext("<p>the cached page</p>");
        // A cached ad with the intent's id wins: the activity must use that very instance and load
        // its html, not the intent's.
        AdActivity.cachedList.add(cached);
        AdActivity byVhtml = open(page("a3", "https://landing.example/a3", "<p>the intent's page</p>")).get();
        assertSame(cached, byVhtml.ad);
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(webView(byVhtml)).getLastLoadDataWithBaseURL();
        assertEquals("<p>the cached page</p>", html.data);
    }

    @Test
    public void controlBarDrivesThePageAndExitWaitsOutTheOpenTime() {
        AdActivity activity = open(page("b1", "https://landing.example/b1", null)).get();
        ShadowWebView shadow = shadowOf(webView(activity));
        // Two history entries are pushed before back and forward are pressed, and each button is
        // expected to reach the web view exactly once.
        shadow.pushEntryToHistory("https://landing.example/b1");
        shadow.pushEntryToHistory("https://landing.example/b1/next");
        button(activity, "backward").performClick();
        button(activity, "forward").performClick();
        button(activity, "refresh").performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(1, shadow.getGoForwardInvocations());
        assertEquals(1, shadow.getReloadInvocations());

        button(activity, "exits").performClick();
        // The test clock moves 1.5 s and then 3.6 s more, so the close must come later than 1.5 s
        // but by 5.1 s after the click, with the running flag held until then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.isFinishing());
        assertTrue(CommonClickControl.mIsInnerWebRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertTrue(activity.isFinishing());
        assertFalse(CommonClickControl.mIsInnerWebRunning);

        // With only vhtml and no URL, the exit closes at once, with no wait.
        AdActivity vhtml = open(page("b2", null, "<p>an html landing page</p>")).get();
        button(vhtml, "exits").performClick();
        assertTrue(vhtml.isFinishing());
    }

    @Test
    public void tapsReachTheListenerOnceIn5sAndItHearsTheClose() {
        // One-element arrays act as counters the anonymous listener can change.
        final int[] clicks = {0};
        final int[] closes = {0};
        AdActivity.cachedListener.put("place-1", new AdActivity.WebViewListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }

            @Override
            public void onClose() {
                closes[0]++;
            }
        });
        ActivityController<AdActivity> controller = open(page("c1", "https://landing.example/c1", null));
        WebView webView = webView(controller.get());
        // No time passes between the two taps, so the second falls inside the 5 s window and is
        // not counted.
        tap(webView);
        assertEquals(1, clicks[0]);
        tap(webView);
        assertEquals(1, clicks[0]);
        // Running the activity to destroy is what must call onClose, once.
        controller.pause().stop().destroy();
        assertEquals(1, closes[0]);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The release comes 50 ms after the press at the same point, so the pair reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void deepLinksOpenTheirAppAndSendTheAdsNotices() throws Exception {
        AdEx withNotice = new AdEx();
        withNotice.setId("d1");
        withNotice.setDeeplinkNoticeUrl(Collections.singletonList(new AdUrlInfo(server.url("/notice/d1"))));
        // Cached under id d1, so the activity opened for d1 uses this ad and its notice URL.
        AdActivity.cachedList.add(withNotice);
        AdActivity activity = open(page("d1", "https://landing.example/d1", null)).get();
        // A non-http scheme is handled by the client (true) and sent out as an ACTION_VIEW intent
        // carrying the link.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), "shop://item/7"));
        Intent deepLink = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("shop://item/7", deepLink.getDataString());
        // The notice GET reaches the stub from background work, so it is polled for.
        Await.until("the deeplink notice", () -> server.requests().stream()
                .anyMatch(r -> r.method.equals("GET") && r.path.equals("/notice/d1")));

        // WeChat is not installed: the link goes to the browser instead.
        AdActivity weixin = open(page("d2", "https://landing.example/d2", null)).get();
        assertTrue(client(weixin).shouldOverrideUrlLoading(webView(weixin), "weixin://"));
        assertEquals("weixin://", shadowOf(weixin).getNextStartedActivity().getDataString());
        // Gives any background send time to arrive before the count: the d1 notice must still be
        // the only request, so d2, with no notice URLs, sent nothing.
        Thread.sleep(300);
        assertEquals(1, server.requests().size());
    }

    @Test
    public void apkLinksDownloadAndStoreLinksLeaveOnlyWhenPlayOpens() {
        AdActivity apk = open(page("e1", "https://landing.example/e1", null)).get();
        // An ordinary http link returns false, so the web view loads it itself.
        assertFalse(client(apk).shouldOverrideUrlLoading(webView(apk), "https://landing.example/e1/next"));
        // An .apk link also returns false but must queue exactly one DownloadManager request.
        assertFalse(client(apk).shouldOverrideUrlLoading(webView(apk), server.url("/files/game.apk")));
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());

        AdActivity noPlay = open(page("e2", "https://landing.example/e2", null)).get();
        // Without the store app the market link starts nothing and the page stays open.
        client(noPlay).shouldOverrideUrlLoading(webView(noPlay), "market://details?id=com.game");
        assertFalse(noPlay.isFinishing());
        assertNull(shadowOf(noPlay).getNextStartedActivity());

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        // Installing the package makes the same link start an intent aimed at it and finish the
        // page.
        shadowOf(app.getPackageManager()).installPackage(play);
        AdActivity withPlay = open(page("e3", "https://landing.example/e3", null)).get();
        client(withPlay).shouldOverrideUrlLoading(webView(withPlay), "market://details?id=com.game");
        assertTrue(withPlay.isFinishing());
        assertEquals("com.android.vending", shadowOf(withPlay).getNextStartedActivity().getPackage());
    }

    @Test
    public void closingPostsTheStayTimeEvent() {
        open(page("f1", "https://landing.example/f1", null)).pause().stop().destroy();
        // The event is posted in the background after destroy; the body must carry event id
        // 100002, the ad id and the intent's title.
        Await.until("event 100002", () -> server.requests().stream().anyMatch(r -> r.method.equals("POST")
                && r.path.equals("/event") && r.body.contains("\"eventId\":\"100002\"")
                && r.body.contains("\"adid\":\"f1\"") && r.body.contains("\"title\":\"Title f1\"")));
    }
}
