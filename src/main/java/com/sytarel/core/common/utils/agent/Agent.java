/*
 * Builds one JSON object per event from the given params plus the event's id. It posts that object
 * to the event url held by SDKInitManager, on a TaskManager background thread. Nothing is retried
 * or queued: an event is dropped when no url has been set, and a failed post is only logged.
 */
package com.sytarel.core.common.utils.agent;

import com.sytarel.core.common.SDKInitManager;
import com.sytarel.core.common.utils.LogUtil;
import com.sytarel.core.common.utils.task.TaskManager;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Sends the SDK's events to the event server whose url the SDK's caller gives. */
public final class Agent {
    private static final String TAG = "Agent";

    private Agent() {}

    /** Posts the event at once, off the main thread, as JSON: its id under "eventId", then its params. */
    public static void postEventNow(String eventId, HashMap<String, String> params) {
        final String eventUrl = SDKInitManager.getInstance().getEventUrl();
        // SDKInitManager.init must run first; until then the url is null and every event is
        // dropped.
        if (eventUrl == null) {
            LogUtil.e(TAG, "no event server url, event " + eventId + " dropped");
            return;
        }
        // The params are copied in first, so a param named eventId is overwritten by the event's
        // id in the put below.
        final JSONObject event = new JSONObject(params);
        try {
            event.put("eventId", eventId);
        } catch (Exception e) {
            return;
        }
        TaskManager.getInstance().run_proxyBackground(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // eventUrl was read before scheduling, so the post goes to the url that was
                    // set when postEventNow was called.
                    connection = (HttpURLConnection) new URL(eventUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading the response code completes the request. The code is only logged, so
                    // a non-2xx answer ends the same way as a success.
                    LogUtil.d(TAG, "event sent: " + connection.getResponseCode());
                } catch (Exception e) {
                    LogUtil.e(TAG, "event failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
