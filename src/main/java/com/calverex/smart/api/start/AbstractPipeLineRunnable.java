package com.calverex.smart.api.start;

import com.calverex.smart.asynclib.schedulers.Scheduler;

/**
 * A step of the app's start pipeline or of a business scenario (see {@link PipeLineManager}).
 * runOn names where the step runs; null lets the stage decide.
 */
public abstract class AbstractPipeLineRunnable implements Runnable {

    public Scheduler runOn() {
        return null;
    }
}
