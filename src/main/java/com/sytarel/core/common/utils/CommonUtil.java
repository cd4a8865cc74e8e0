package com.sytarel.core.common.utils;

import android.content.Context;

public final class CommonUtil {
    private CommonUtil() {}

    /**
     * The id of the resource of that name and type in the app's package, 0 when there is none.
     */
    public static int getResId(Context context, String name, String type) {
        // Looks in the app's package, so the SDK's resources must be merged into the app's.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
