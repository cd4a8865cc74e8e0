package com.sytarel.core.common.entry;

import java.io.Serializable;

/** The video setting of a placement, as the SDK's caller hands it in. */
public class VideoSetting implements Serializable {
    private boolean silent;
    /**
     * The countdown shows unless turned off; silent starts false, so sound is on.
     */
    private boolean showCountDown = true;

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }
}
