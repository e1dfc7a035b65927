/*
 * Startup pipeline step that initializes the component library with the application object, then
 * installs DimensionParser::parse as the parser that DimensionValueParser uses for dimension
 * strings. It runs on the scheduler from ThreadEnv, and needWait answers true.
 */
package com.calverex.smart.uibizcomponents;

import com.calverex.smart.asynclib.schedulers.Scheduler;

import com.calverex.smart.uibizcomponents.basecontainer.DimensionParser;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;
import unnamed.Initializer;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.api.MicroContext;

public class UiBizComponentLaunchPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        Initializer.initialize(MicroContext.getApplication());
        DimensionValueParser.setParser(DimensionParser::parse);
    }

    @Override
    public Scheduler runOn() {
        return ThreadEnv.scheduler();
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
