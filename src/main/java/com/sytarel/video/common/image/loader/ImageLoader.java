/*
 * Each load call runs on a TaskManager background thread. It opens the url, decodes the body of a
 * 200 answer with BitmapFactory, and posts onSuccessLoad or onFailedLoad to the main looper. There
 * is no cache, so the same url is fetched again on every call.
 */
package com.sytarel.video.common.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sytarel.core.common.utils.task.TaskManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches and decodes an image off the main thread and answers on the main thread. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {}

    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoadListener listener) {
        TaskManager.getInstance().run_proxyBackground(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                String error;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(30 * 1000);
                    connection.setReadTimeout(30 * 1000);
                    int code = connection.getResponseCode();
                    // Only 200 counts as success. Any other code, 204 included, ends as a failure
                    // whose message reads, for example, "http return code: 404".
                    if (code == 200) {
                        final Bitmap bitmap;
                        try (InputStream in = connection.getInputStream()) {
                            // decodeStream returns null rather than throwing when the bytes are
                            // not an image, hence the null check below.
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                        if (bitmap != null) {
                            TaskManager.getInstance().run_proxyDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccessLoad(bitmap, url);
                                }
                            }, 0);
                            // Returning inside the try still runs finally, so the connection is
                            // closed. The return also skips the failure post below.
                            return;
                        }
                        error = "not an image";
                    } else {
                        error = "http return code: " + code;
                    }
                } catch (Exception e) {
                    // Any exception, such as a malformed url or a 30-second timeout, becomes the
                    // failure message.
                    error = String.valueOf(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // error is copied into a final local so the inner Runnable can capture it.
                final String message = error;
                TaskManager.getInstance().run_proxyDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailedLoad(url, message);
                    }
                }, 0);
            }
        });
    }
}
