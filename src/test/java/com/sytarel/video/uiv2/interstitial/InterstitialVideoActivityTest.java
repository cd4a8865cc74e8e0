/*
 * Drives InterstitialVideoActivity under Robolectric. start() passes an AdEx, a PlaceStrategy, a
 * VideoSetting and the placement id as intent extras, and a stub server serves the icon, the big
 * image and the video bytes and takes the SDK's events. Downloads and image loads finish in the
 * background, so tests poll with Await before checking the bound texts, the player, the end card,
 * the CTA's landing page, the bottom bar and closing on a failed download. strategy and setting
 * are fields that a test may change before each start(), and each start reads them as they are at
 * that moment.
 */
package com.sytarel.video.uiv2.interstitial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sytarel.Await;
import com.sytarel.core.api.AdActivity;
import com.sytarel.core.api.AdImgInfo;
import com.sytarel.core.common.SDKInitManager;
import com.sytarel.core.common.click.CommonClickControl;
import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.entry.PlaceStrategy;
import com.sytarel.core.common.entry.VideoSetting;
import com.sytarel.video.R;
import com.sytarel.video.uiv2.videoviews.VideoViewEndCard;

import adserver.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialVideoActivityTest {
    /**
     * Not a playable video: the tests only check the path the player is given and that file's
     * bytes.
     */
    private static final byte[] VIDEO = "not really an mp4, but the bytes to play".getBytes(StandardCharsets.UTF_8);

    private AdServerStub server;
    private PlaceStrategy strategy;
    private VideoSetting setting;

    @Before
    public void setUp() throws Exception {
        // Frames come with the clock, as on a device; unpaced, the CTA's endless shake never ends.
        ShadowChoreographer.setPaused(true);
        server = new AdServerStub();
        // A real PNG from the module's resources, so image loading yields a drawable; the relative
        // path needs the tests to run from the module folder.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/hartlion_c_close.png"));
        server.serve("/icon.png", png);
        server.serve("/big.png", png);
        server.serve("/video.mp4", VIDEO);
        SDKInitManager.getInstance().init(RuntimeEnvironment.getApplication(), server.url("/event"));
        // The CTA test leaves this static flag set, so each test clears it.
        CommonClickControl.mIsInnerWebRunning = false;
        strategy = new PlaceStrategy();
        setting = new VideoSetting();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdEx ad(String id, String videoPath) {
        AdEx ad = new AdEx();
        ad.setId(id);
        ad.setTitle("Name " + id);
        ad.setBody("Body " + id);
        ad.setCta("Install");
        ad.setIconUrl(server.url("/icon.png"));
        // The first of the two click URLs is the one the CTA test expects the landing page to get.
        ad.setClickUrlByStrFromDb("[\"https://landing.example/" + id + "\", \"https://other.example\"]");
        ad.setAdSource(7);
        if (videoPath != null) {
            // The 1280x720 size is what the rotation test's width check rests on; with a null path
            // the ad has no video.
            ad.setVideoUrl(new AdImgInfo(server.url(videoPath), "1280x720"));
        }
        return ad;
    }

    private ActivityController<InterstitialVideoActivity> start(AdEx ad) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialVideoActivity.class)
                .putExtra(InterstitialVideoBaseActivity.EXTRA_AD, ad)
                .putExtra(InterstitialVideoBaseActivity.EXTRA_PLACE_STRATEGY, strategy)
                .putExtra(InterstitialVideoBaseActivity.EXTRA_VIDEO_SETTING, setting)
                .putExtra(InterstitialVideoBaseActivity.EXTRA_PLACEMENT_ID, "place-9");
        // The placement "place-9" must come back as the landing page's placeid extra.
        return Robolectric.buildActivity(InterstitialVideoActivity.class, intent).setup();
    }

    private static String text(InterstitialVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static VideoView videoView(InterstitialVideoActivity activity) {
        // The player view's first child is expected to be the VideoView, and its second the
        // countdown and sound bar.
        return (VideoView) ((ViewGroup) activity.getVideoPlayerView()).getChildAt(0);
    }

    private static View countDownAndSound(InterstitialVideoActivity activity) {
        return ((ViewGroup) activity.getVideoPlayerView()).getChildAt(1);
    }

    private static String waitForPlayback(InterstitialVideoActivity activity) {
        // The player gets its path only once the download has finished, so the test polls for it.
        Await.until("the video to play", () -> shadowOf(videoView(activity)).getVideoPath() != null);
        return shadowOf(videoView(activity)).getVideoPath();
    }

    @Test
    public void showsTheAdAndPlaysItsVideoFromTheCache() throws Exception {
        InterstitialVideoActivity activity = start(ad("v1", "/video.mp4")).get();
        assertEquals("Name v1", text(activity, R.id.hartlion_interstitialvideo_app_name));
        assertEquals("Body v1", text(activity, R.id.hartlion_interstitialdvideo_app_context));
        assertEquals("Install", text(activity, R.id.hartlion_interstitialvideo_ctabutton));
        View endCard = activity.findViewById(R.id.hartlion_interstitialvideo_play_endcard);
        assertEquals(View.GONE, endCard.getVisibility());
        String path = waitForPlayback(activity);
        // The video must play from a copy under the cache folder, holding exactly the served
        // bytes.
        assertTrue(path.startsWith(activity.getCacheDir().getPath()));
        assertArrayEquals(VIDEO, Files.readAllBytes(Paths.get(path)));
        Await.until("the icon", () -> activity.appIcon.getDrawable() != null);
        assertEquals(View.VISIBLE, countDownAndSound(activity).getVisibility());
        // Two more seconds of test clock, with no completion, are expected to bring the end card
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, endCard.getVisibility());

        // Changed before the second start, this makes the countdown and sound bar start hidden.
        setting.setShowCountDown(false);
        InterstitialVideoActivity noCountDown = start(ad("v2", "/video.mp4")).get();
        assertEquals(View.GONE, countDownAndSound(noCountDown).getVisibility());
    }

    @Test
    public void ctaTapOpensTheAdPageOnTheSameAdUnlessOneIsOpen() throws Exception {
        InterstitialVideoActivity activity = start(ad("k1", null)).get();
        activity.findViewById(R.id.hartlion_interstitialvideo_ctabutton).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://landing.example/k1", page.getStringExtra("url"));
        assertEquals("place-9", page.getStringExtra("placeid"));

        // Opening the page the CTA started must give AdActivity the very AdEx the interstitial
        // holds, read from its private field by reflection.
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, page).setup().get();
        Field adField = AdActivity.class.getDeclaredField("ad");
        adField.setAccessible(true);
        assertSame(activity.getAd(), adField.get(adActivity));

        // The page that just opened set the flag: a second tap opens nothing.
        activity.findViewById(R.id.hartlion_interstitialvideo_ctabutton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeTextClosesTheAd() {
        InterstitialVideoActivity activity = start(ad("c1", "/video.mp4")).get();
        activity.getCloseTextView().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoEndShowsTheEndCardWhichARotationRebuildsAtOnce() {
        ActivityController<InterstitialVideoActivity> controller = start(ad("e1", "/video.mp4"));
        InterstitialVideoActivity activity = controller.get();
        waitForPlayback(activity);
        // The shadow never plays, so completion is called by hand with a null player.
        shadowOf(videoView(activity)).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, activity.getVideoPlayerView().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hartlion_interstitialvideo_play_endcard).getVisibility());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity object is used after the change, so the rotation must be handled in
        // place, with the end card rebuilt there and still shown.
        controller.configurationChange(landscape);
        VideoViewEndCard rebuilt = activity.findViewById(R.id.hartlion_interstitialvideo_play_endcard);
        assertSame(rebuilt, activity.endCard);
        assertEquals(View.VISIBLE, rebuilt.getVisibility());
        assertEquals("Name e1", ((TextView) rebuilt.getCanClickViewList().get(1)).getText().toString());
        assertEquals("Body e1", ((TextView) rebuilt.getCanClickViewList().get(2)).getText().toString());
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams player = activity.getVideoPlayerView().getLayoutParams();
        assertEquals(height, player.height);
        // The player fills the screen height and keeps the 1280x720 ratio, with integer division;
        // for a height of 800 that is 800 * 1280 / 720 = 1422.
        assertEquals(height * 1280 / 720, player.width);
    }

    @Test
    public void withoutAVideoTheBigImageIsFetchedAndShown() {
        AdEx ad = ad("b1", null);
        // With no video the ad's first image is fetched instead; the test waits for the drawable
        // and checks that the stub served /big.png.
        ad.setImageList(Collections.singletonList(new AdImgInfo(server.url("/big.png"), "600x300")));
        InterstitialVideoActivity activity = start(ad).get();
        ImageView big = activity.findViewById(com.sytarel.componentads.R.id.hartlion_interstitialvideo_play_view_big);
        Await.until("the big image", () -> big.getDrawable() != null);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/big.png")));
    }

    @Test
    public void bannerTypeSetsTheBottomBar() {
        // The first argument matches the ad source 7 set in ad(): type 1 hides the bottom bar, 2
        // shows it, and 3 hides it until the player is tapped.
        strategy.setVideobannerv2(7, 1);
        assertEquals(View.GONE, start(ad("t1", "/video.mp4")).get().bottomView.getVisibility());
        strategy.setVideobannerv2(7, 2);
        assertEquals(View.VISIBLE, start(ad("t2", "/video.mp4")).get().bottomView.getVisibility());
        strategy.setVideobannerv2(7, 3);
        InterstitialVideoActivity toggled = start(ad("t3", "/video.mp4")).get();
        assertEquals(View.GONE, toggled.bottomView.getVisibility());
        toggled.getVideoPlayerView().performClick();
        assertEquals(View.VISIBLE, toggled.bottomView.getVisibility());
    }

    @Test
    public void aVideoThatFailsToDownloadClosesTheAd() {
        InterstitialVideoActivity activity = start(ad("n1", "/missing.mp4")).get();
        // The stub has no /missing.mp4, so the failed download must close the ad, which is polled
        // for.
        Await.until("the ad to close", activity::isFinishing);
    }
}
