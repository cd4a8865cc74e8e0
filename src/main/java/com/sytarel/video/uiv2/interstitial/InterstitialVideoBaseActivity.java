/*
 * onCreate reads the ad, strategy, video setting and placement id from the Intent extras under the
 * EXTRA_ keys. Subclasses read them back through the getters once super.onCreate has run.
 * Subclasses supply the close text and the video player, and hook their views to the shared click
 * and close listeners. A click opens AdActivity with the ad's first click url and its details; a
 * close finishes the activity. VideoPlayerView calls onShowError, onCountDownEnd and pauseAd as
 * playback fails or ends.
 */
package com.sytarel.video.uiv2.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytarel.core.api.AdActivity;
import com.sytarel.core.common.AdEventReportHelper;
import com.sytarel.core.common.click.CommonClickControl;
import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.entry.PlaceStrategy;
import com.sytarel.core.common.entry.VideoSetting;
import com.sytarel.core.common.utils.LogUtil;
import com.sytarel.video.uiv2.videoviews.VideoPlayerView;

import java.util.List;

/**
 * Takes the ad, its placement's strategy, the video setting and the placement id from its intent,
 * and gives views the ad's click and close.
 */
public abstract class InterstitialVideoBaseActivity extends Activity {
    public static final String EXTRA_AD = "ad";
    public static final String EXTRA_PLACE_STRATEGY = "placeStrategy";
    public static final String EXTRA_VIDEO_SETTING = "videoSetting";
    public static final String EXTRA_PLACEMENT_ID = "placementId";
    private static final String TAG = "InterstitialVideoBase";

    private AdEx ad;
    private PlaceStrategy placeStrategy;
    private VideoSetting videoSetting;
    private String placementId;
    protected RelativeLayout bottomView;

    /**
     * One listener instance is shared by every click view, so each registered view opens the same
     * page.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openAdPage();
        }
    };

    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as null. isShowCountDown and applyOrientation use these fields
        // without a null check, so the launching intent must carry them.
        ad = (AdEx) intent.getSerializableExtra(EXTRA_AD);
        placeStrategy = (PlaceStrategy) intent.getSerializableExtra(EXTRA_PLACE_STRATEGY);
        videoSetting = (VideoSetting) intent.getSerializableExtra(EXTRA_VIDEO_SETTING);
        placementId = intent.getStringExtra(EXTRA_PLACEMENT_ID);
    }

    public AdEx getAd() {
        return ad;
    }

    public PlaceStrategy getPlaceStrategy() {
        return placeStrategy;
    }

    public VideoSetting getVideoSetting() {
        return videoSetting;
    }

    public String getPlacementInfo() {
        return placementId;
    }

    public boolean isShowCountDown() {
        // Throws NullPointerException when the intent carried no video setting.
        return videoSetting.isShowCountDown();
    }

    public void initViews() {
    }

    public void bindData() {
    }

    public void onCountDownEnd() {
    }

    public void pauseAd() {
    }

    public abstract TextView getCloseTextView();

    public abstract VideoPlayerView getVideoPlayerView();

    /** A tap on the view opens the ad's landing page; a null view is passed over. */
    public void registerClickView(View view) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void registerClickViews(List<View> views) {
        // A null list throws; null entries are skipped by registerClickView.
        for (View view : views) {
            registerClickView(view);
        }
    }

    /** A tap on the view closes the ad; a null view is passed over. */
    public void registerCloseView(View view) {
        if (view != null) {
            view.setOnClickListener(closeListener);
        }
    }

    public void onShowError(String message) {
        LogUtil.e(TAG, "show error: " + message);
        // Logs the message and closes the activity. VideoPlayerView sends its download errors
        // here.
        finish();
    }

    /**
     * Lays the video player out at the video's aspect: full width in portrait, full height in
     * landscape. A resolution that is not "WxH" leaves the layout as it is.
     */
    public void applyOrientation(int orientation) {
        VideoPlayerView player = getVideoPlayerView();
        String resolution = ad.getVideoUrl().getResolution();
        if (player == null || resolution == null) {
            return;
        }
        // Example: "1280X720" lowercases to "1280x720" and splits into 1280 and 720. A string
        // without an x yields one element, so size[1] throws and is caught below, as a non-number
        // is.
        String[] size = resolution.toLowerCase().split("x");
        int width;
        int height;
        try {
            width = Integer.parseInt(size[0].trim());
            height = Integer.parseInt(size[1].trim());
        } catch (RuntimeException e) {
            return;
        }
        // Rejecting zero and negative sizes also keeps the divisions below from dividing by zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The player's existing params are changed in place, so the player must already have
        // layout params.
        ViewGroup.LayoutParams params = player.getLayoutParams();
        // Any orientation other than landscape, undefined included, takes the portrait branch.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = metrics.heightPixels;
            // Example: a screen 1080 pixels high and a 1280x720 video give width 1080 * 1280 / 720
            // = 1920. Multiplying before dividing keeps the integer division from losing more.
            params.width = metrics.heightPixels * width / height;
        } else {
            params.width = metrics.widthPixels;
            // Example: a screen 1080 pixels wide and a 1280x720 video give height 1080 * 720 /
            // 1280 = 607, rounded down.
            params.height = metrics.widthPixels * height / width;
        }
        player.setLayoutParams(params);
    }

    /** Opens the ad's landing page in AdActivity, unless a page is open already. */
    private void openAdPage() {
        // The flag is only read here, never set.
        if (CommonClickControl.mIsInnerWebRunning) {
            LogUtil.d(TAG, "the ad page is open already");
            return;
        }
        // Registering the ad lets getAdFromList find it again by id or package; registering the
        // same instance twice does nothing.
        AdEventReportHelper.getInstance().addAdToList(ad);
        List<String> clickUrls = ad.getClickUrlList();
        Intent intent = new Intent(this, AdActivity.class);
        intent.putExtra("placeid", placementId);
        // Only the first click url is sent; when the ad has no click urls, the extra is null.
        intent.putExtra("url", clickUrls.isEmpty() ? null : clickUrls.get(0));
        intent.putExtra("id", ad.getId());
        intent.putExtra("title", ad.getTitle());
        intent.putExtra("packageName", ad.getPackageName());
        intent.putExtra("vhtml", ad.getVhtmlContext());
        // Starting from an Activity needs no NEW_TASK flag, unlike SDKUtil's launches from a plain
        // Context.
        startActivity(intent);
    }
}
