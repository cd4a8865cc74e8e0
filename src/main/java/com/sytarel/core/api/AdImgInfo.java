package com.sytarel.core.api;

import java.io.Serializable;

/** An image or video of an ad: its url and its resolution ("WxH"). */
public class AdImgInfo implements Serializable {
    private final String url;
    /**
     * May be null; applyOrientation parses it and leaves the layout as it is when it is not "WxH".
     */
    private final String resolution;

    public AdImgInfo(String url, String resolution) {
        this.url = url;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    public String getResolution() {
        return resolution;
    }
}
