package com.sytarel.core.common.click;

/**
 * A holder of static click state; it has no instances.
 */
public final class CommonClickControl {
    private CommonClickControl() {}

    /** True while the in-app ad page is open; no other click opens a page then. */
    public static boolean mIsInnerWebRunning = false;
}
