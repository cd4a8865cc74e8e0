/*
 * Holds one ad's fields as its setters fill them in, and parses its click and tracking urls from
 * stored text with one shared helper. It is Serializable, so an ad can travel in an Intent extra,
 * which is how the interstitial activity receives it. The video field starts as an AdImgInfo with
 * null url and resolution, and the two url lists start empty. Readers of these fields need no null
 * check unless a setter later stores null.
 */
package com.sytarel.core.common.entry;

import com.sytarel.core.api.AdImgInfo;
import com.sytarel.core.api.AdUrlInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad. Equality is identity: the SDK's maps key on the instance.
 */
public class AdEx implements Serializable {
    private String id;
    private String title;
    private String body;
    private String cta;
    private String packageName;
    private String iconUrl;
    private String vhtmlContext;
    private int adSource;
    /**
     * Starts empty and is replaced, not appended to, by setClickUrlByStrFromDb. getClickUrlList
     * hands out this same list, so a caller's changes to it show here.
     */
    private List<String> clickUrlList = new ArrayList<>();
    private List<String> trackingURLList = new ArrayList<>();
    /**
     * Null until setDeeplinkNoticeUrl is called.
     */
    private List<AdUrlInfo> deeplinkNoticeUrl;
    private AdImgInfo videoUrl = new AdImgInfo(null, null);
    /**
     * Null until setImageList is called; getBigImg copes with both null and empty.
     */
    private List<AdImgInfo> imageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVhtmlContext() {
        return vhtmlContext;
    }

    public void setVhtmlContext(String vhtmlContext) {
        this.vhtmlContext = vhtmlContext;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public List<String> getClickUrlList() {
        return clickUrlList;
    }

    /** Reads the click urls from their stored text: a JSON array of urls, or one url. */
    public void setClickUrlByStrFromDb(String stored) {
        // Empty or unparsable text leaves the ad with no click urls, so callers that take the
        // first url must check for an empty list.
        clickUrlList = urlListFromDb(stored);
    }

    /** Reads the tracking urls from their stored text, as setClickUrlByStrFromDb does. */
    public void setTrackingURLListByStrFromDb(String stored) {
        trackingURLList = urlListFromDb(stored);
    }

    public List<AdUrlInfo> getDeeplinkNoticeUrl() {
        return deeplinkNoticeUrl;
    }

    public void setDeeplinkNoticeUrl(List<AdUrlInfo> deeplinkNoticeUrl) {
        this.deeplinkNoticeUrl = deeplinkNoticeUrl;
    }

    /** Never null: an ad without video has one whose url is null. */
    public AdImgInfo getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(AdImgInfo videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<AdImgInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<AdImgInfo> imageList) {
        this.imageList = imageList;
    }

    /** The first of the ad's images, null when it has none. */
    public AdImgInfo getBigImg() {
        return imageList == null || imageList.isEmpty() ? null : imageList.get(0);
    }

    private static List<String> urlListFromDb(String stored) {
        List<String> urls = new ArrayList<>();
        if (stored == null || stored.trim().isEmpty()) {
            return urls;
        }
        // Only text beginning with [ is parsed as JSON; any other text counts as one url, even if
        // it holds commas.
        if (!stored.trim().startsWith("[")) {
            urls.add(stored.trim());
            return urls;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Clearing drops the urls already added before the bad element, so text that starts
            // with [ but is not a valid array yields an empty list, never half a list.
            urls.clear();
        }
        return urls;
    }
}
