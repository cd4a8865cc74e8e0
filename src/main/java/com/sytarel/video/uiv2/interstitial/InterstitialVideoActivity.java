/*
 * Shows a full-screen interstitial ad: it inflates a layout looked up by resource name, finds its
 * views, registers them with the base class as click or close targets, then fills them from the
 * ad. If the ad has a video URL it plays in the player view; otherwise the big image is loaded
 * into an image view. bindData reads the fields that initViews sets, so onCreate and
 * onConfigurationChanged both run setContentView, initViews, bindData and applyOrientation in that
 * order. pauseAd hides the player and bottom banner, sets the paused flag and shows the end card,
 * and that flag then decides how bindData treats the end card.
 */
package com.sytarel.video.uiv2.interstitial;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytarel.core.api.AdImgInfo;
import com.sytarel.core.common.SDKInitManager;
import com.sytarel.core.common.entry.PlaceStrategy;
import com.sytarel.core.common.utils.CommonUtil;
import com.sytarel.core.common.utils.LogUtil;
import com.sytarel.video.common.image.loader.ImageLoadListener;
import com.sytarel.video.common.image.loader.ImageLoader;
import com.sytarel.video.uiv2.videoviews.VideoPlayerView;
import com.sytarel.video.uiv2.videoviews.VideoViewEndCard;

/**
 * The base class supplies the ad, placement strategy, video settings, the bottomView field and the
 * click and close registration used here.
 */
public class InterstitialVideoActivity extends InterstitialVideoBaseActivity {

    private VideoPlayerView videoPlayerView;
    VideoViewEndCard endCard;
    ImageView appIcon;
    private RelativeLayout rootLayout;
    private ImageView trueCloseImage;
    private ImageView falseCloseImage;
    private TextView closeTextView;
    private Button ctaButton;
    private TextView appName;
    private TextView appBody;
    /**
     * Set only by pauseAd and never cleared here, so a rebuild in onConfigurationChanged after a
     * pause still takes the paused branch in bindData.
     */
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature是android 中的方法，一般用于去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        setContentView(CommonUtil.getResId(this, "hartlion_interstitialvideo_fullscreen", "layout"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        bindData();
        // Uses the orientation in effect at creation; onConfigurationChanged passes the new one
        // instead.
        super.applyOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void initViews() {
        super.initViews();
        rootLayout = findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_base", "id"));
        // On failure the remaining fields are not reassigned, so they stay null on first creation
        // or keep the views of the previous layout after a rotation.
        if (rootLayout == null) {
            Toast.makeText(this, "播放错误", Toast.LENGTH_SHORT).show();
            onShowError("播放错误");
            return;
        }
        endCard = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_play_endcard", "id"));
        // The end card is optional; it is set up with the ad and strategy before its clickable
        // views are read and registered.
        if (endCard != null) {
            endCard.initView(getAd(), getPlaceStrategy());
            registerClickViews(endCard.getCanClickViewList());
        }
        videoPlayerView = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_play_view", "id"));
        falseCloseImage = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_false_close", "id"));
        trueCloseImage = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_true_close", "id"));
        appIcon = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_app_icon", "id"));
        closeTextView = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_close_textview", "id"));
        appName = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_app_name", "id"));
        appBody = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialdvideo_app_context", "id"));
        ctaButton = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_ctabutton", "id"));
        // 隐藏falseCloseImage
        falseCloseImage.setVisibility(View.GONE);
        bottomView = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_rewardvideo_play_bottom_view", "id"));
        if (bottomView != null) {
            // Drawn at 80% opacity so the video stays partly visible behind the banner.
            bottomView.setAlpha(0.8f);
            //因为这里用的bottomView，和激励视频的结构一样，所以拿来用
            if (PlaceStrategy.hitChance(getPlaceStrategy().getChanceBackArea())) {
                registerClickView(bottomView); // 可点击区域
            }
        }
        RelativeLayout cdRLayout = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_countdown_close", "id"));
        if (cdRLayout != null) {
            // Raised so the countdown and close controls draw above the player.
            cdRLayout.bringToFront();
        }
        trueCloseImage.setVisibility(View.GONE);
        closeTextView.bringToFront();
        // Registered as a click target even though it was set GONE above.
        registerClickView(falseCloseImage);
        registerClickView(appIcon);
        registerClickView(appName);
        registerClickView(appBody);
        registerClickView(ctaButton);
        // Both the hidden image and the countdown text are close targets.
        registerCloseView(trueCloseImage);
        registerCloseView(closeTextView);
    }

    @Override
    public void bindData() {
        // With no player view, neither the video nor the big-image fallback is set up.
        if (videoPlayerView != null) {
            boolean isSilent = getVideoSetting().isSilent();
            // A non-null video URL picks video playback; a null URL falls back to the static big
            // image.
            if (getAd().getVideoUrl().getUrl() != null) {
                videoPlayerView.initVFPData(getAd(), getAd().getVideoUrl().getResolution(), isSilent, this);
                videoPlayerView.playVideo();
                videoPlayerView.setFocusable(true);
                videoPlayerView.setClickable(true);
                videoPlayerView.setVisibility(View.VISIBLE);
                // The countdown and sound controls are shown only when isShowCountDown is true,
                // because the argument means "hide".
                if (isShowCountDown()) {
                    videoPlayerView.hiddenCountDownAndSound(false);
                } else {
                    videoPlayerView.hiddenCountDownAndSound(true);
                }
            } else {
                final ImageView bigImageView = rootLayout.findViewById(CommonUtil.getResId(this, "hartlion_interstitialvideo_play_view_big", "id"));
                // Registered before the null check below.
                registerClickView(bigImageView);
                final AdImgInfo imgInfo = getAd().getBigImg();
                // The image is loaded only when the view, the ad's image list and its big-image
                // info are all present.
                if (bigImageView != null && getAd().getImageList() != null && imgInfo != null) {
                    // The tag holds the requested URL so the asynchronous callback can tell
                    // whether the view still wants this image.
                    bigImageView.setTag(imgInfo.getUrl());
                    bigImageView.setImageDrawable(null);
                    // Placeholder colour shown while the image loads; onFailedLoad does nothing,
                    // so it remains on failure.
                    bigImageView.setBackgroundColor(getResources().getColor(CommonUtil.getResId(this, "hartlion_videoad_icon_bg", "color")));
                    ImageLoadListener listener = new ImageLoadListener() {
                        public final void onSuccessLoad(Bitmap pBitmap, String url) {
                            try {
                                // The bitmap is applied only when the tag still matches; a null or
                                // recycled bitmap keeps the placeholder colour instead.
                                if (bigImageView.getTag().equals(url)) {
                                    if (pBitmap != null && !pBitmap.isRecycled()) {
                                        bigImageView.setImageBitmap(pBitmap);
                                    } else {
                                        bigImageView.setBackgroundColor(getResources().getColor(CommonUtil.getResId(InterstitialVideoActivity.this, "hartlion_videoad_icon_bg", "color")));
                                    }
                                }
                                // Runs after the branch above in every case, so the background
                                // ends up transparent whatever that branch set; exceptions in the
                                // callback are swallowed.
                                bigImageView.setBackgroundColor(getResources().getColor(CommonUtil.getResId(InterstitialVideoActivity.this, "hartlion_videoad_component_transparent", "color")));
                            } catch (Exception e) {

                            }
                        }
                        public final void onFailedLoad(String url, String message) {
                        }
                    };
                    ImageLoader.getInstance(this).load(imgInfo.getUrl(), listener);
                }
            }
        }
        if (getAd() != null && ctaButton != null) {
            ctaButton.setText(getAd().getCta());
            // The call-to-action button keeps shaking for as long as it stays on screen.
            startShakeAnimation(ctaButton);
        }

        if (appIcon != null) {
            // Same tag, placeholder and tag-checked callback steps as the big image, applied to
            // the app icon URL.
            appIcon.setTag(getAd().getIconUrl());
            appIcon.setImageDrawable(null);
            appIcon.setBackgroundColor(getResources().getColor(CommonUtil.getResId(this, "hartlion_videoad_icon_bg", "color")));
            ImageLoadListener listener = new ImageLoadListener() {
                public final void onSuccessLoad(Bitmap pBitmap, String url) {
                    try {
                        if (appIcon.getTag().equals(url)) {
                            if (pBitmap != null && !pBitmap.isRecycled()) {
                                appIcon.setImageBitmap(pBitmap);
                            } else {
                                appIcon.setBackgroundColor(getResources().getColor(CommonUtil.getResId(InterstitialVideoActivity.this, "hartlion_videoad_icon_bg", "color")));
                            }
                        }
                        appIcon.setBackgroundColor(getResources().getColor(CommonUtil.getResId(InterstitialVideoActivity.this, "hartlion_videoad_component_transparent", "color")));
                    } catch (Exception e) {

                    }
                }

                public final void onFailedLoad(String url, String message) {
                }
            };
            ImageLoader.getInstance(this).load(getAd().getIconUrl(), listener);
        }

        if (appName != null) {
            appName.setText(getAd().getTitle());
        }
        if (appBody != null) {
            appBody.setText(getAd().getBody());
        }

        if (bottomView != null) {
            // The ad source picks the banner mode: 2 shows it, 1 hides it, and 3 hides it until a
            // tap on the player toggles it, e.g. tap once to show, tap again to hide. Any other
            // value leaves the layout's own visibility.
            int bannerType = getPlaceStrategy().getVideobannerv2ByAdsouce(getAd());
            if (bannerType == 2) {
                bottomView.setVisibility(View.VISIBLE);
            }
            if (bannerType == 1) {
                bottomView.setVisibility(View.GONE);
            }
            if (bannerType == 3) {
                bottomView.setVisibility(View.GONE);
                if (videoPlayerView != null) {
                    videoPlayerView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            bottomView.setVisibility(bottomView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }
        }
        if (endCard != null) {
            // Only in the paused branch does the end card get its data, with a listener that
            // closes the activity.
            if (paused) {
                endCard.initData(getAd(), getPlacementInfo(), getVideoSetting(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                // 延迟2秒显示
                SDKInitManager.getInstance().runOnMainDelay(new Runnable() {
                    @Override
                    public void run() {
                        endCard.setVisibility(View.VISIBLE);
                    }
                }, 2000);
                // Runs at once and hides the card; the delayed runnable makes it visible 2000 ms
                // later on the main thread.
                endCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCountDownEnd() {
        super.onCountDownEnd();
        LogUtil.d("InterstitialVideoActivity", "onPlayCountDownEnd");
    }

    @Override
    public void pauseAd() {
        // The base pause runs first; the view changes below follow it.
        super.pauseAd();
        if (videoPlayerView != null) {
            // A player already GONE is neither paused nor hidden again, so repeated calls do not
            // pause twice.
            if (videoPlayerView.getVisibility() != View.GONE) {
                videoPlayerView.pause();
                videoPlayerView.setVisibility(View.GONE);
            }
        }
        if (bottomView != null) {
            if (bottomView.getVisibility() != View.GONE) {
                bottomView.setVisibility(View.GONE);
            }
        }
        paused = true;
        if (endCard != null) {
            // The end card is shown at once, without the 2-second delay used in bindData.
            endCard.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public TextView getCloseTextView() {
        // Returns the view from the most recently inflated layout, which changes after each
        // rotation.
        return closeTextView;
    }

    @Override
    public VideoPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    /**
     * Rotation is handled in place by inflating the layout again; the new player view gets
     * playVideo from bindData even after a pause, while the paused flag sends the end card down
     * its paused branch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape
            LogUtil.d("InterstitialVideoActivity", "-------------横屏-------------");
        } else {
            //Portrait
            LogUtil.d("InterstitialVideoActivity", "-------------竖屏-------------");
        }

        LogUtil.d("InterstitialVideoActivity", "onConfigurationChanged: " + orientation);
        setContentView(CommonUtil.getResId(this, "hartlion_interstitialvideo_fullscreen", "layout"));
        initViews();
        bindData();
        super.applyOrientation(orientation);
    }

    /**
     * Plays a looping shake: a 2000 ms scale from 90% to full size, together with a rotation that
     * swings between -8 and 8 degrees.
     */
    public void startShakeAnimation(View view) {
        if (view != null) {
            //ScaleAnimation表示缩放动画。
            // 其中前四个参数分别是开始时x轴方向的缩放值和结束时x轴方向的缩放值（1代表原图，这里的缩放值最小为0.9）
            //后四个参数分别是开始时y轴方向的缩放值和结束时y轴方向的缩放值。
            ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f);

            //RotateAnimation表示旋转动画。
            // 他里面的-8到8是表示旋转的角度（逆时针是负度数，顺时针是正值，这里是逆时针旋转-8度，然后顺时针旋转8度。
            // Animation.RELATIVE_TO_SELF, 0.5f和Animation.RELATIVE_TO_SELF, 0.5f这个表示旋转的x和y轴是自己的中心点（按下去效果中心是Button的中心）
            final RotateAnimation rotateAnim = new RotateAnimation(-8, 8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            scaleAnim.setDuration(2000);   //缩放动画时长

            // With 10 repeats the rotation plays 11 times, 11 × 200 ms = 2200 ms, so it runs a
            // little longer than the 2000 ms scale.
            rotateAnim.setDuration(200);   //旋转动画时长
            // REVERSE makes each repeat run the opposite way: -8→8, then 8→-8, and so on.
            rotateAnim.setRepeatMode(Animation.REVERSE);
            rotateAnim.setRepeatCount(10);   //动画重复次数10次

            // false lets each child animation keep its own interpolator instead of sharing the
            // set's.
            AnimationSet as = new AnimationSet(false);
            as.addAnimation(scaleAnim);
            as.addAnimation(rotateAnim);

            as.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Restarting the same set when it ends makes the shake loop until the view's
                    // animation is cleared or replaced.
                    view.startAnimation(as);
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(as);
        }
    }
}
