/*
 * Startup pipeline step that starts the PanelSplitManager singleton when run, catching and
 * ignoring any exception so a failed start never propagates out of run().
 */
package com.tuya.smart.panelsplitcaller;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.PanelSplitManager;

public class PanelSplitPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        AppMethodBeat.i(46301);
        try {
            PanelSplitManager.getInstance().start();
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(46301);

    }
}
