package com.calverex.smart.api.start;

import com.calverex.smart.asynclib.schedulers.Scheduler;

/**
 * A step of the app's start pipeline or of a business scenario (see {@link PipeLineManager}).
 * runOn names where the step runs; null lets the stage decide. needWait holds the rest of a start
 * stage until the step has run.
 */
public abstract class AbstractPipeLineRunnable implements Runnable {

    public Scheduler runOn() {
        return null;
    }

    /** True keeps the later steps of its start stage waiting until this one has run. */
    public boolean needWait() {
        return false;
    }
}
