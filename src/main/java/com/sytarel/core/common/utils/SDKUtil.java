package com.sytarel.core.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class SDKUtil {
    private static final String TAG = "SDKUtil";

    private SDKUtil() {}

    /** Starts the installed app; throws ActivityNotFoundException when it is absent. */
    public static void openAPK(Context context, String packageName) {
        // Null when the package is absent or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException(packageName + " is not installed");
        }
        // NEW_TASK lets a non-activity context, such as the application context, start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the url with ACTION_VIEW in a new task; nothing happens when no app takes it. */
    public static void openBrowserUrl(Context context, String url) {
        // Any exception, a bad url or a missing handler, is only logged.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "no app opens " + url);
        }
    }

    public static final class AppStoreUtils {
        /**
         * The Play Store app's package name.
         */
        private static final String GOOGLE_PLAY = "com.android.vending";

        private AppStoreUtils() {}

        /** market:// links and Google Play's web links. */
        public static boolean isAppStoreUrl(String url) {
            // Only these three prefixes count; any other url goes elsewhere.
            return url != null && (url.startsWith("market://")
                    || url.startsWith("https://play.google.com/store/")
                    || url.startsWith("http://play.google.com/store/"));
        }

        /** Opens the link in the Play Store app; false when that app is not there. */
        public static boolean gotoGooglePlay(Context context, String url) {
            try {
                // Throws NameNotFoundException when the Play Store app is missing, before any
                // intent is built.
                context.getPackageManager().getPackageInfo(GOOGLE_PLAY, 0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // setPackage keeps the link out of a browser or chooser.
                intent.setPackage(GOOGLE_PLAY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
