/*
 * A serializable holder for one url, set when built and then only read.
 */
package com.sytarel.core.api;

import java.io.Serializable;

public class AdUrlInfo implements Serializable {
    private final String url;

    public AdUrlInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
