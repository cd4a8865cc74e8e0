package com.sytarel.core.common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.utils.task.TaskManager;

/** Holds what the SDK's caller gives it once: the app's context and the event server's url. */
public final class SDKInitManager {
    private static final SDKInitManager INSTANCE = new SDKInitManager();

    private Context context;
    private String eventUrl;

    private SDKInitManager() {}

    public static SDKInitManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String eventUrl) {
        // The application context lives as long as the process, so this singleton holds no
        // activity.
        this.context = context.getApplicationContext();
        this.eventUrl = eventUrl;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    /** Enqueues the file with Android's DownloadManager, titled with the ad's title. */
    public void startDonwload(AdEx ad, String url) {
        // Call only after init: before it, context is null and getSystemService cannot be reached.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(ad.getTitle());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * delay is in milliseconds; the runnable runs on the main thread.
     */
    public void runOnMainDelay(Runnable runnable, long delay) {
        TaskManager.getInstance().run_proxyDelayed(runnable, delay);
    }
}
