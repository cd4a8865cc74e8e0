/*
 * Sends one ad notice as an HTTP GET on a TaskManager background thread. It tries again until a
 * 2xx answer comes or the tries run out, then reports the outcome to an optional listener. The
 * notice type and the ad are used only in the log line.
 */
package com.sytarel.core.common.net;

import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.utils.LogUtil;
import com.sytarel.core.common.utils.task.TaskManager;

import java.net.HttpURLConnection;
import java.net.URL;

/** Sends one notice (a GET to the ad's notice url) off the main thread. */
public class NoticeLoader {
    private static final String TAG = "NoticeLoader";

    public interface NoticeListener {
        void onNoticeResult(boolean sent);
    }

    private final String url;
    private final int type;
    private final AdEx ad;

    public NoticeLoader(String url, int type, AdEx ad) {
        this.url = url;
        this.type = type;
        this.ad = ad;
    }

    /** A notice url is a non-empty http or https url. */
    public static boolean canSendNotice(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Sends the GET, trying again up to retryTimes more times; the listener may be null. */
    public void start(final int retryTimes, final NoticeListener listener) {
        TaskManager.getInstance().run_proxyBackground(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                // Example: retryTimes 2 makes at most three calls to send, stopping at the first
                // success. A negative retryTimes makes no call, so sent stays false.
                for (int i = 0; i <= retryTimes && !sent; i++) {
                    sent = send();
                }
                LogUtil.d(TAG, "notice type " + type + " of ad " + ad.getId() + " sent: " + sent);
                if (listener != null) {
                    // The listener runs on the background thread, not the main thread.
                    listener.onNoticeResult(sent);
                }
            }
        });
    }

    private boolean send() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            int code = connection.getResponseCode();
            // Only a 2xx code counts as sent; any other code is retried, as an exception is.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LogUtil.e(TAG, "notice failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
