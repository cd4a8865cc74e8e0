/*
 * Builds a horizontal bar of four image buttons (backward, forward, refresh and close) and lets
 * callers fetch each one by its string tag through getButton. The constructor creates, styles and
 * adds the buttons in a fixed left-to-right order; nothing else changes them afterwards.
 */
package com.sytarel.core.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytarel.core.common.utils.PhoneUtil;

public final class ControlBar extends LinearLayout {
    /**
     * Each tag string must match a case label in getButton; note the close button's tag is
     * "exits", not "exit".
     */
    private final String backwardTag = "backward";
    ImageView backwardButton;

    private final String forwardTag = "forward";
    ImageView forwardButton;

    private final String refreshTag = "refresh";
    ImageView refreshButton;

    private final String exitTag = "exits";
    ImageView exitButton;

    public ControlBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Converts dp to pixels for the current screen, giving every icon a 7 dp inset inside its
        // cell.
        int padding = PhoneUtil.dip2px(getContext(), 7.0f);
        int extraPadding = PhoneUtil.dip2px(getContext(), 3.0f);
        // All four buttons share this one params object: each is 42 by 42 dp, and weight 1 splits
        // any spare row width equally among them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PhoneUtil.dip2px(getContext(), 42.0f), PhoneUtil.dip2px(getContext(), 42.0f));
        layoutParams.weight = 1.0f;
        backwardButton = new ImageView(getContext());
        backwardButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backwardButton.setImageResource(PhoneUtil.getResId(getContext(), "hartlion_c_backward", "drawable"));
        backwardButton.setTag(backwardTag);
        backwardButton.setPadding(padding, padding, padding, padding);
        forwardButton = new ImageView(getContext());
        forwardButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        forwardButton.setImageResource(PhoneUtil.getResId(getContext(), "hartlion_c_forward", "drawable"));
        forwardButton.setTag(forwardTag);
        forwardButton.setPadding(padding, padding, padding, padding);
        refreshButton = new ImageView(getContext());
        refreshButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        refreshButton.setImageResource(PhoneUtil.getResId(getContext(), "hartlion_c_refresh", "drawable"));
        refreshButton.setTag(refreshTag);
        // The refresh icon gets 7 + 3 = 10 dp of padding on each side, so it draws smaller than
        // the other three.
        refreshButton.setPadding(padding + extraPadding, padding + extraPadding, padding + extraPadding, padding + extraPadding);
        exitButton = new ImageView(getContext());
        exitButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        exitButton.setImageResource(PhoneUtil.getResId(getContext(), "hartlion_c_close", "drawable"));
        exitButton.setTag(exitTag);
        exitButton.setPadding(padding, padding, padding, padding);
        // The order of these addView calls sets the on-screen order, from left to right.
        addView(backwardButton, layoutParams);
        addView(forwardButton, layoutParams);
        addView(refreshButton, layoutParams);
        addView(exitButton, layoutParams);
    }

    /**
     * Returns null for any unknown tag; a null argument throws NullPointerException, because
     * Java's switch on a String does that.
     */
    public final View getButton(String str) {
        switch (str) {
            case "forward":
                return forwardButton;
            case "exits":
                return exitButton;
            case "refresh":
                return refreshButton;
            case "backward":
                return backwardButton;
            default:
                return null;
        }
    }
}
