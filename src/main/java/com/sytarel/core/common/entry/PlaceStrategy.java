package com.sytarel.core.common.entry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;

/** A placement's strategy, as the SDK's caller hands it in. */
public class PlaceStrategy implements Serializable {
    /**
     * Static, so it is shared by all strategies and not serialized with them.
     */
    private static final Random RANDOM = new Random();

    private int chanceBackArea;
    private final HashMap<Integer, Integer> videobannerv2 = new HashMap<>();

    /** True with a chance of percent in 100. */
    public static boolean hitChance(int percent) {
        // nextInt(100) gives 0..99, so 0 or less never hits and 100 or more always does; 30 hits
        // about 3 times in 10.
        return RANDOM.nextInt(100) < percent;
    }

    /** The chance, in percent, that a tap on the bottom bar counts as a click. */
    public int getChanceBackArea() {
        return chanceBackArea;
    }

    public void setChanceBackArea(int chanceBackArea) {
        this.chanceBackArea = chanceBackArea;
    }

    /** The bottom bar's type for the ad's source: 1 hidden, 2 shown, 3 toggled; 0 when none is set. */
    public int getVideobannerv2ByAdsouce(AdEx ad) {
        Integer type = videobannerv2.get(ad.getAdSource());
        return type == null ? 0 : type;
    }

    public void setVideobannerv2(int adSource, int bannerType) {
        // A later call for the same adSource replaces the earlier type.
        videobannerv2.put(adSource, bannerType);
    }
}
