package com.sytarel.video.common.image.loader;

import android.graphics.Bitmap;

/** Answered on the main thread. */
public interface ImageLoadListener {
    void onSuccessLoad(Bitmap bitmap, String url);

    /**
     * message is the HTTP code, the exception text or "not an image".
     */
    void onFailedLoad(String url, String message);
}
