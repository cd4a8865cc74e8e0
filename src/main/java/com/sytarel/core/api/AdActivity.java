/*
 * Shows one ad in a full-screen AdWebView and reports how long it stayed open. onCreate finds the
 * ad from the intent extras: first by id or package name in cachedList, then through
 * AdEventReportHelper, and otherwise it builds a new AdEx from the extras. It then loads either
 * the inline vhtml markup or the click url. Web view callbacks throttle clicks, deeplink notices
 * and downloads per ad through static timestamp maps shared by all instances, and they schedule
 * finish() after a delay on close. The static flag CommonClickControl.mIsInnerWebRunning is raised
 * on create, resume and restart, and lowered on every finish path and in onDestroy, which also
 * calls the placement listener's onClose and posts the timing event.
 */
package com.sytarel.core.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.sytarel.core.common.AdEventReportHelper;
import com.sytarel.core.common.SDKInitManager;
import com.sytarel.core.common.click.CommonClickControl;
import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.net.NoticeLoader;
import com.sytarel.core.common.utils.LogUtil;
import com.sytarel.core.common.utils.SDKUtil;
import com.sytarel.core.common.utils.agent.Agent;
import com.sytarel.core.common.utils.task.TaskManager;
import com.sytarel.core.views.AdWebView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public class AdActivity extends Activity {
    public static String TAG = "-webview-";
    /**
     * Ads registered here are preferred over every other source in onCreate, and a match by id or
     * by package name is enough.
     */
    public static HashSet<AdEx> cachedList = new HashSet<>();
    /**
     * Keyed by the placeid extra; an activity only installs a click handler when its placeid is
     * present here.
     */
    public static HashMap<String, WebViewListener> cachedListener =
            new HashMap<>();
    public static interface WebViewListener {
        public void onClick(View v);
        public void onClose();
    }

    AdEx ad;
    WebViewListener listener;
    boolean useVhtml = false;// 是否使用vhtml

    /**
     * Per-ad timestamps of the last accepted action, static so throttling carries across activity
     * instances; lookups depend on how AdEx defines equals and hashCode.
     */
    private static HashMap<AdEx, Long> lastClickTimes = new HashMap<AdEx, Long>();
    static HashMap<AdEx, Long> lastNoticeTimes = new HashMap<AdEx, Long>();
    static HashMap<AdEx, Long> lastDownloadTimes = new HashMap<AdEx, Long>();

    /**
     * openTime is when loading began; waitTime is the random minimum the page stays open after a
     * close request that allows skipping.
     */
    long openTime;
    long waitTime;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonClickControl.mIsInnerWebRunning = true;
        try {
            Intent intent = getIntent();
            setTheme(android.R.style.Theme_NoTitleBar);
            final String placeid = intent.getStringExtra("placeid");
            String url = intent.getStringExtra("url");
            String adid = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String iconUrl = intent.getStringExtra("icon");
            String packageName = intent.getStringExtra("packageName");
            String vhtmlContext = intent.getStringExtra("vhtml");
            String trackingUrl = intent.getStringExtra("trackingurl");
            // A missing "adsouce" extra yields 7.
            int adSource = intent.getIntExtra("adsouce", 7);

            // 优先从缓存中获取
            ad = null;
            // HashSet order is unspecified, so when several cached ads match, which one is picked
            // is not fixed.
            for (AdEx temp : cachedList) {
                if ((adid != null && adid.equals(temp.getId()))
                        || (packageName != null && packageName
                        .equals(temp.getPackageName()))) {
                    ad = temp;
                    break;
                }
            }
            if (ad != null) {
                LogUtil.d(TAG, "缓存[0]获取");
            } else {
                ad = AdEventReportHelper.getInstance().getAdFromList(adid,
                        packageName);
                // When neither cache knows the ad, every field comes from the intent extras, so a
                // missing extra leaves that field null.
                if (ad == null) {
                    LogUtil.d(TAG, "缓存[-1]获取，创建ad");
                    ad = new AdEx();
                    ad.setId(adid);
                    ad.setTitle(title);
                    ad.setPackageName(packageName);
                    ad.setIconUrl(iconUrl);
                    ad.setVhtmlContext(vhtmlContext);
                    ad.setTrackingURLListByStrFromDb(trackingUrl);
                    ad.setAdSource(adSource);
                    ad.setClickUrlByStrFromDb(url);
                } else {
                    LogUtil.d(TAG, "缓存[1]获取");
                }
            }
            AdWebView webview = new AdWebView(this, ad);
            setContentView(webview);
            // Without a placeid, or with one absent from cachedListener, no click handler is
            // installed and listener stays null, so onDestroy calls no onClose.
            if (placeid != null) {
                if (cachedListener.containsKey(placeid)) {
                    listener = cachedListener.get(placeid);
                    webview.setAdClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Long st = System.currentTimeMillis();
                            // A click within 5000 ms of the last accepted one for the same ad is
                            // dropped, bound included: last at 10000, a click at 15000 is rejected
                            // and one at 15001 accepted.
                            if (lastClickTimes.containsKey(ad)) {
                                long lastTime = lastClickTimes.get(ad);
                                if (st - lastTime <= 5000) {
                                    Log.e(TAG,
                                            "invalid click [click too fast]"
                                                    + ".....");
                                    return;
                                }
                            }
                            LogUtil.d(TAG, "click webview...");
                            // The timestamp is recorded only when a listener exists, so without
                            // one no throttle window ever starts.
                            if (listener != null) {
                                lastClickTimes.put(ad, st);
                                listener.onClick(v);
                            }
                        }
                    });
                }
            }

            // Markup of 10 characters or fewer counts as absent and the url is loaded instead; the
            // markup shown is the resolved ad's, which may come from a cache rather than this
            // intent.
            if(vhtmlContext != null && vhtmlContext.length() > 10){
                useVhtml = true;
                webview.loadHtmlContent(ad.getVhtmlContext());
            } else {
                webview.loadAdUrl(url);
            }

            // Both fields take the same instant: startTime is the base for the durations in
            // onDestroy, openTime for the close delay.
            startTime = openTime = System.currentTimeMillis();

            // nextInt(5000) gives 0..4999 and values below 3000 get 2000 added, so waitTime lands
            // in 2000..4999; for example 1200 becomes 3200 and 4100 stays 4100.
            int randomWait = new Random().nextInt(5000);
            waitTime = randomWait >= 3000 ? randomWait : randomWait + 2000;

            webview.setWebViewCallback(new AdWebView.WebViewCallback() {
                @Override
                public void onExits(boolean noSkip, String msg, long delay) {
                    LogUtil.d("关闭","onExits：");
              			// With inline markup the activity finishes at once, yet the code below
              			// still runs, recording closeTime and scheduling another finish.
              			if (AdActivity.this.useVhtml)
              			{
              				CommonClickControl.mIsInnerWebRunning = false;
              				finish();
              			}
                    closeTime = System.currentTimeMillis();
                    // When skipping is not allowed, the message is shown and the close waits the
                    // caller's full delay.
                    if (noSkip) {
                        Toast.makeText(AdActivity.this, msg,
                                Toast.LENGTH_SHORT).show();
                        TaskManager.getInstance().run_proxyDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonClickControl.mIsInnerWebRunning = false;
                                        finish();
                                    }
                                }, delay);
                    }else {
                       // Only the unspent part of waitTime is waited: waitTime 3200 after 1000 ms
                       // open gives 2200, while after 4000 ms the difference is negative and 100
                       // ms is used.
                       long openFor = System.currentTimeMillis() - openTime;
                        LogUtil.d("提前关闭","mydaly：" + openFor + "  spik：" + waitTime);
                        long remainingWait = waitTime - openFor;
                        if (remainingWait <= 0) {
                            remainingWait = 100;
                        }
                        TaskManager.getInstance().run_proxyDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonClickControl.mIsInnerWebRunning = false;
                                        finish();
                                    }
                                }, remainingWait);
                    }
                }
                @Override
                public void gotoDeepLink(WebView view,String url) {
                    Uri uri = Uri.parse(url);
                    LogUtil.e("goto dp..",url);
                    // Urls starting with http are left to the web view; only other schemes are
                    // opened as deep links.
                    if (! url.startsWith("http")) {
                        try {
                            // This exact scheme launches an app by package name instead of sending
                            // a VIEW intent.
                            if(url.equals("weixin://")){
                                SDKUtil.openAPK(AdActivity.this,"com.tencent.mm");
                            } else{
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }catch (Exception ex){
                            SDKUtil.openBrowserUrl(AdActivity.this,url);
                            return;
                        }
                    }
                }

                @Override
                public void gotoDeepLink() {
                    Long st = System.currentTimeMillis();
                    // Notice sends are throttled per ad with the same inclusive 5000 ms window as
                    // clicks.
                    if (lastNoticeTimes.containsKey(ad)) {
                        long lastTime = lastNoticeTimes.get(ad);
                        if (st - lastTime <= 5000) {
                            Log.e(TAG,
                                    "invalid notice [notice too fast]" +
                                            ".....");
                            return;
                        }
                    }
                    LogUtil.d(TAG, "notice ......");
                    // The window only starts when the ad has notice urls, and each url is sent
                    // only if NoticeLoader.canSendNotice accepts it.
                    if (ad.getDeeplinkNoticeUrl() != null) {
                        lastNoticeTimes.put(ad,st);
                        for (AdUrlInfo url : ad.getDeeplinkNoticeUrl()) {
                            if (NoticeLoader.canSendNotice(url.getUrl())){
                                NoticeLoader noticeLoader = new NoticeLoader(url.getUrl(),2,ad);
                                noticeLoader.start(0, null);
                            }
                        }
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    LogUtil.d("onPageStarted:","url:"+url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.d("shouldOverrideUrlLoading:","url:"+url);
                    Long st = System.currentTimeMillis();
                    // When the 5000 ms window is still active, returning false lets the WebView
                    // load the url itself. Neither the download nor the store redirect runs in
                    // that case. Only a download or a store redirect starts the window.
                    if (lastDownloadTimes.containsKey(ad)) {
                        long lastTime = lastDownloadTimes.get(ad);
                        if (st - lastTime <= 5000) {
                            Log.e(TAG,
                                    "invalid download or open [click too fast]"
                                            + ".....");
                            return false;
                        }
                    }
                    Log.e(TAG,"invalid download or open .....");
                    if (url != null && url.toLowerCase().indexOf("apk")>0){
                        LogUtil.d(TAG, "download apk...");
                        lastDownloadTimes.put(ad,st);
                        SDKInitManager.getInstance().startDonwload(ad,
                                url);
                    }
                    // Checked apart from the apk test, so one url can both start a download and
                    // open the store; the activity finishes only when the store link opened
                    // successfully.
                    if (SDKUtil.AppStoreUtils.isAppStoreUrl(url)){
                        lastDownloadTimes.put(ad,st);
                        if (SDKUtil.AppStoreUtils.gotoGooglePlay(AdActivity.this,url)){
                            CommonClickControl.mIsInnerWebRunning = false;
                            finish();
                        }
                    }
                    // Every path returns false, so the web view loads the url itself even after a
                    // download or store redirect.
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Only the last finished page counts; if no page ever finishes, loadedTime
                    // stays 0.
                    loadedTime = System.currentTimeMillis();
                }
            });

        } catch (Exception e) {
            // Any failure during setup closes the activity; startTime may then still be 0, so
            // onDestroy measures its durations from zero.
            CommonClickControl.mIsInnerWebRunning = false;
            finish();
        }
    }

    private long startTime;
    long loadedTime;
    long closeTime;
    private long realCloseTime;

    protected void onDestroy() {
        if (listener != null) {
            listener.onClose();
        }

        realCloseTime = System.currentTimeMillis();

        HashMap<String,String> params = new HashMap<String, String>();
        params.put("type", "webview_stay_time");
        params.put("st", "" + System.currentTimeMillis());
        params.put("startTime", "" + startTime);
        // Each duration is relative to startTime; a field never set stays 0 and becomes negative
        // here, for example closeTime when the activity ends without onExits.
        params.put("loadedTime", "" + (loadedTime - startTime));
        params.put("closeTime", "" + (closeTime - startTime));
        params.put("realCloseTime", "" + (realCloseTime - startTime));
        // Literal strings are sent when ad is null, which happens only if setup failed before the
        // ad was found.
        params.put("adid",ad ==null? "adid" :ad.getId());
        params.put("title",ad ==null? "adtitle" :ad.getTitle());

        Agent.postEventNow("100002",params);

        // Lowered before super.onDestroy so the flag is off whichever path ended the activity.
        CommonClickControl.mIsInnerWebRunning = false;
        super.onDestroy();
    }

    protected void onResume() {
        // Raised before super so the flag is set each time the page comes back to the foreground.
        CommonClickControl.mIsInnerWebRunning = true;
        super.onResume();
    }


    protected void onRestart() {
        CommonClickControl.mIsInnerWebRunning = true;
        super.onRestart();
    }

    // the back key is ignored
    public void onBackPressed() {
    }

}
