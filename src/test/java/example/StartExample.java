/*
 * The start: runs the SDK as its host would, with Robolectric standing in for Android and
 * AdServerStub (stubs/) for the ad's servers. It does the host's part and prints what the SDK did;
 * it asserts nothing. The default test run leaves it out: mvn -B test -Dtest=StartExample
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sytarel.Await;
import com.sytarel.core.api.AdActivity;
import com.sytarel.core.api.AdImgInfo;
import com.sytarel.core.common.SDKInitManager;
import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.entry.PlaceStrategy;
import com.sytarel.core.common.entry.VideoSetting;
import com.sytarel.core.views.AdWebView;
import com.sytarel.core.views.ControlBar;
import com.sytarel.video.R;
import com.sytarel.video.uiv2.interstitial.InterstitialVideoActivity;
import com.sytarel.video.uiv2.interstitial.InterstitialVideoBaseActivity;

import adserver.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * RobolectricTestRunner runs this on the JVM against a simulated Android framework, so the
 * activities, views and main looper below are simulated rather than on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Frames come with the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        // The server binds a free port when constructed, so every url below must come from
        // server.url after this line, and each path must be served before the SDK asks for it.
        AdServerStub server = new AdServerStub();
        server.serve("/media/sample.mp4", "sample video: bytes stand in for the clip".getBytes(StandardCharsets.UTF_8));
        // The path is relative to the working directory, so the run must start from the project
        // root; readAllBytes throws if the file is missing.
        server.serve("/media/icon.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/hartlion_video_soundclose_open.png")));

        // What the SDK's caller gives it: the app's context and the event server's url.
        SDKInitManager.getInstance().init(RuntimeEnvironment.getApplication(), server.url("/event"));

        AdEx ad = new AdEx();
        ad.setId("sample-1");
        ad.setTitle("Sample Puzzle");
        ad.setBody("Slide the tiles, beat the clock.");
        ad.setCta("Play now");
        ad.setIconUrl(server.url("/media/icon.png"));
        ad.setVideoUrl(new AdImgInfo(server.url("/media/sample.mp4"), "1280x720"));
        ad.setClickUrlByStrFromDb(server.url("/landing/sample-1"));
        ad.setAdSource(7);
        PlaceStrategy strategy = new PlaceStrategy();
        strategy.setVideobannerv2(7, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialVideoActivity.class)
                .putExtra(InterstitialVideoBaseActivity.EXTRA_AD, ad)
                .putExtra(InterstitialVideoBaseActivity.EXTRA_PLACE_STRATEGY, strategy)
                .putExtra(InterstitialVideoBaseActivity.EXTRA_VIDEO_SETTING, new VideoSetting())
                .putExtra(InterstitialVideoBaseActivity.EXTRA_PLACEMENT_ID, "sample-placement");
        // setup() drives the activity through create, start, resume and visible, as a launch
        // would.
        InterstitialVideoActivity screen = Robolectric.buildActivity(InterstitialVideoActivity.class, intent).setup().get();

        // This cast assumes the player view is a ViewGroup whose first child is the VideoView; any
        // other layout fails here with a ClassCastException.
        VideoView video = (VideoView) ((ViewGroup) screen.getVideoPlayerView()).getChildAt(0);
        // The lines below read the path, and new File(path) would throw on null, so this waits
        // until the path is set.
        Await.until("the video", () -> shadowOf(video).getVideoPath() != null);
        System.out.println("screen name: " + text(screen, R.id.hartlion_interstitialvideo_app_name));
        System.out.println("screen body: " + text(screen, R.id.hartlion_interstitialdvideo_app_context));
        System.out.println("screen CTA: " + text(screen, R.id.hartlion_interstitialvideo_ctabutton));
        String path = shadowOf(video).getVideoPath();
        // START is the state the shadow records once start() has been called on the view.
        boolean started = shadowOf(video).getCurrentVideoState() == ShadowVideoView.START;
        // File.length() returns 0 when no file exists at the path, so a path that is not on local
        // disk prints 0 bytes.
        System.out.println("video " + (started ? "playing: " : "not started: ") + path
                + " (" + new File(path).length() + " bytes)");

        screen.findViewById(R.id.hartlion_interstitialvideo_ctabutton).performClick();
        // Robolectric records started activities instead of launching them, so the intent from the
        // click is replayed here to build the landing page.
        Intent pageIntent = shadowOf(screen).getNextStartedActivity();
        ActivityController<AdActivity> page = Robolectric.buildActivity(AdActivity.class, pageIntent).setup();
        // The content frame's first child is the AdWebView, whose child 0 is the WebView and child
        // 1 the ControlBar.
        AdWebView adWebView = (AdWebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // getLastLoadedUrl reports the url most recently passed to loadUrl.
        System.out.println("page opened: " + shadowOf((WebView) adWebView.getChildAt(0)).getLastLoadedUrl());

        ((ControlBar) adWebView.getChildAt(1)).getButton("exits").performClick();
        // With frames paused, moving the main looper's clock ahead 5 seconds runs the delayed
        // tasks and frames due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("page closed: " + page.get().isFinishing());
        // The page is paused, stopped and destroyed in the order a device would use before the
        // event is awaited.
        page.pause().stop().destroy();
        // requests() returns a copy made under the lock, so streaming it is safe while the server
        // thread keeps adding.
        Await.until("the stay-time event", () -> server.requests().stream().anyMatch(r -> r.path.equals("/event")));
        server.requests().stream().filter(r -> r.path.equals("/event"))
                .forEach(r -> System.out.println("event server received: " + r));
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop();
    }

    private static String text(InterstitialVideoActivity screen, int id) {
        // This throws if the id is absent or its view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
