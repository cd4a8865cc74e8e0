/*
 * Abstract task that subclasses run, cancel, and pause or resume, recording a cancel in mState.
 */
package com.sytarel.core.common.click;

public abstract class CommonTask {
    public enum State {
        CANCEL
    }

    protected State mState;

    public abstract void runTask();

    public abstract void cancelTask();

    public abstract void pauseTask(boolean isPause);
}
