/*
 * initVFPData must run before playVideo, because playVideo reads the ad and its failure path calls
 * the stored activity. playVideo downloads the video with VideoDownloadTask on a TaskManager
 * background thread, then plays the file on the main looper. Once the player is prepared, the
 * countdown Runnable refreshes the seconds left every second, until completion or pause removes
 * it. The sound button and initVFPData share the silent flag: applySound updates the icon at once,
 * and the volume whenever a MediaPlayer has been captured.
 */
package com.sytarel.video.uiv2.videoviews;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.utils.CommonUtil;
import com.sytarel.core.common.utils.PhoneUtil;
import com.sytarel.core.common.utils.task.TaskManager;
import com.sytarel.video.download.VideoDownloadTask;
import com.sytarel.video.uiv2.interstitial.InterstitialVideoBaseActivity;

import java.io.File;

/**
 * Plays the ad's video from the app's cache, with a countdown of the seconds left and a sound
 * control at its top left.
 */
public class VideoPlayerView extends RelativeLayout {
    private final VideoView videoView;
    private final LinearLayout controls;
    private final TextView countDownView;
    private final ImageView soundView;

    private AdEx ad;
    private boolean silent;
    private InterstitialVideoBaseActivity activity;
    private MediaPlayer player;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Example: a duration of 15000 ms at position 4300 ms gives 10700 / 1000 = 10,
            // truncated. Math.max below shows a negative difference as 0.
            int left = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000;
            countDownView.setText(String.valueOf(Math.max(left, 0)));
            // Reschedules itself on this view's handler. Only removeCallbacks, in pause or on
            // completion, ends the loop.
            postDelayed(this, 1000);
        }
    };

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        // 6dp converted to pixels for this screen, used as padding around the controls and as the
        // gap before the sound button.
        int padding = PhoneUtil.dip2px(context, 6.0f);
        controls = new LinearLayout(context);
        controls.setPadding(padding, padding, padding, padding);
        countDownView = new TextView(context);
        countDownView.setTextColor(Color.WHITE);
        countDownView.setBackgroundColor(0x99000000);
        countDownView.setPadding(padding, padding, padding, padding);
        controls.addView(countDownView);
        soundView = new ImageView(context);
        soundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling flips the shared flag, so the choice still holds when the player is
                // prepared later.
                silent = !silent;
                applySound();
            }
        });
        int soundSize = PhoneUtil.dip2px(context, 32.0f);
        LinearLayout.LayoutParams soundParams = new LinearLayout.LayoutParams(soundSize, soundSize);
        soundParams.leftMargin = padding;
        controls.addView(soundView, soundParams);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void initVFPData(AdEx ad, String resolution, boolean silent, InterstitialVideoBaseActivity activity) {
        this.ad = ad;
        this.silent = silent;
        this.activity = activity;
        // Sets the icon at once; the volume waits until a player has been prepared.
        applySound();
    }

    /**
     * Downloads the video into the app's cache off the main thread, then plays the saved file; a
     * failed download goes to the activity's onShowError.
     */
    public void playVideo() {
        // The ad must have a video url, since hashCode is called on it below.
        final String url = ad.getVideoUrl().getUrl();
        final String savePath = new File(getContext().getCacheDir(),
                "video_" + Integer.toHexString(url.hashCode())).getAbsolutePath();
        TaskManager.getInstance().run_proxyBackground(new Runnable() {
            @Override
            public void run() {
                VideoDownloadTask task = new VideoDownloadTask(url, savePath);
                task.setListener(new VideoDownloadTask.Callback() {
                    @Override
                    public void onFinished(final String filePath, boolean mFromCache) {
                        // Both callbacks post to the main looper, because play touches the
                        // VideoView and onShowError finishes the activity.
                        TaskManager.getInstance().run_proxyDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play(filePath);
                            }
                        }, 0);
                    }

                    @Override
                    public void onError(final String message) {
                        TaskManager.getInstance().run_proxyDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.onShowError(message);
                            }
                        }, 0);
                    }
                });
                task.runTask();
            }
        });
    }

    private void play(String filePath) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The MediaPlayer is only reachable in this callback, so it is kept for
                // applySound. Calling applySound here applies a silent flag chosen before
                // preparation.
                player = mp;
                applySound();
                // The countdown starts only once the video is prepared and its duration is known.
                post(countDown);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(countDown);
                // On completion the countdown stops, then the activity's hooks run in order:
                // onCountDownEnd, then pauseAd.
                activity.onCountDownEnd();
                activity.pauseAd();
            }
        });
        videoView.setVideoPath(filePath);
        // Calling start before preparation is allowed: VideoView begins playback once the player
        // is prepared.
        videoView.start();
    }

    public void hiddenCountDownAndSound(boolean hidden) {
        // GONE takes the countdown and the sound button out of the layout together, rather than
        // leaving blank space.
        controls.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void pause() {
        // Removing the countdown first stops the seconds from ticking while the video is paused.
        removeCallbacks(countDown);
        videoView.pause();
    }

    private void applySound() {
        // A missing mipmap gives id 0, which leaves the button with no image.
        soundView.setImageResource(CommonUtil.getResId(getContext(),
                silent ? "hartlion_video_soundclose_close" : "hartlion_video_soundclose_open", "mipmap"));
        if (player != null) {
            // Both channels get the same level: 0 mutes and 1 is full volume.
            float volume = silent ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }
}
