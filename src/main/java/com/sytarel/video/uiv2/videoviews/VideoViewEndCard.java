/*
 * Builds the end card's whole view tree in code and fills it from an AdEx. initView must run
 * before initData or getCanClickViewList, since both use the views it creates. initView clears any
 * earlier children, centers a vertical column of icon, name, body and CTA, adds the close view
 * last, and binds the ad. initData binds the ad again and attaches the close listener.
 */
package com.sytarel.video.uiv2.videoviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.entry.PlaceStrategy;
import com.sytarel.core.common.entry.VideoSetting;
import com.sytarel.core.common.utils.CommonUtil;
import com.sytarel.core.common.utils.PhoneUtil;
import com.sytarel.video.common.image.loader.ImageLoadListener;
import com.sytarel.video.common.image.loader.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * The card shown when the video ends: the ad's icon, name, body and CTA, with a close view at its
 * top left. Its views are built in code.
 */
public class VideoViewEndCard extends RelativeLayout {
    /**
     * Each of these is set by initView, and every call replaces it with a new view.
     */
    private ImageView iconView;
    private TextView nameView;
    private TextView bodyView;
    private Button ctaButton;
    private ImageView closeView;

    public VideoViewEndCard(Context context, AttributeSet attrs) {
        // Builds no children, so the view fields stay null until initView runs.
        super(context, attrs);
    }

    public void initView(AdEx ad, PlaceStrategy placeStrategy) {
        Context context = getContext();
        // Lets initView run again, as after a rotation, without stacking a second column and close
        // view.
        removeAllViews();
        setBackgroundColor(0xE6000000);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 72 dp converted to pixels for the current density, used for both sides of the icon.
        int iconSize = PhoneUtil.dip2px(context, 72.0f);
        iconView = new ImageView(context);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(18);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(nameView);
        bodyView = new TextView(context);
        bodyView.setTextColor(Color.LTGRAY);
        bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(bodyView);
        ctaButton = new Button(context);
        content.addView(ctaButton);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(CENTER_IN_PARENT);
        addView(content, contentParams);

        int closeSize = PhoneUtil.dip2px(context, 32.0f);
        closeView = new ImageView(context);
        closeView.setImageResource(CommonUtil.getResId(context, "hartlion_video_icon_close", "drawable"));
        // With no position rules, RelativeLayout puts the close view at the top left; added after
        // the column, it is drawn above it.
        addView(closeView, new LayoutParams(closeSize, closeSize));
        bindAd(ad);
    }

    public List<View> getCanClickViewList() {
        // The order is icon, name, body, CTA, and the interstitial test reads the name at index 1
        // and the body at index 2. The close view is not in the list.
        return Arrays.<View>asList(iconView, nameView, bodyView, ctaButton);
    }

    public void initData(AdEx ad, String placementId, VideoSetting videoSetting, View.OnClickListener closeListener) {
        bindAd(ad);
        // Needs initView first; otherwise closeView is null here.
        closeView.setOnClickListener(closeListener);
    }

    private void bindAd(AdEx ad) {
        nameView.setText(ad.getTitle());
        bodyView.setText(ad.getBody());
        ctaButton.setText(ad.getCta());
        // Cleared first so that while a new icon loads, or if it fails, the view does not keep the
        // previous ad's bitmap.
        iconView.setImageDrawable(null);
        ImageLoader.getInstance(getContext()).load(ad.getIconUrl(), new ImageLoadListener() {
            @Override
            public void onSuccessLoad(Bitmap bitmap, String url) {
                iconView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailedLoad(String url, String message) {
            }
        });
    }
}
