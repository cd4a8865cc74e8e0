package com.sytarel.core.common;

import com.sytarel.core.common.entry.AdEx;

import java.util.ArrayList;
import java.util.List;

/** Keeps the ads that were clicked, so that the ad page opens on the same ad. */
public final class AdEventReportHelper {
    private static final AdEventReportHelper INSTANCE = new AdEventReportHelper();

    /**
     * Guarded by this. Nothing in this class removes entries, so the list keeps every distinct ad
     * added.
     */
    private final List<AdEx> adList = new ArrayList<>();

    private AdEventReportHelper() {}

    public static AdEventReportHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addAdToList(AdEx ad) {
        // contains uses AdEx's equals, which is identity, so the same instance is kept once but an
        // equal copy is added again.
        if (!adList.contains(ad)) {
            adList.add(ad);
        }
    }

    /** The first ad in the list whose id or package matches, null when none does. */
    public synchronized AdEx getAdFromList(String id, String packageName) {
        for (AdEx ad : adList) {
            if ((id != null && id.equals(ad.getId()))
                    || (packageName != null && packageName.equals(ad.getPackageName()))) {
                return ad;
            }
        }
        return null;
    }
}
