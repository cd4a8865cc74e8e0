/*
 * Looks up resources through CommonUtil and converts dp to pixels, rounding to the nearest pixel:
 * 6dp at density 2.0 gives (int)(12 + 0.5) = 12.
 */
package com.sytarel.core.common.utils;

import android.content.Context;

public final class PhoneUtil {
    private PhoneUtil() {}

    public static int getResId(Context context, String name, String type) {
        return CommonUtil.getResId(context, name, type);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
