/*
 * Startup pipeline step whose run forwards the application start to the shared PodsManager
 * singleton through onAppStart.
 */
package com.calverex.smart.pods.impl;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.PodsManager;

public class PodsAppStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        L.i("PodsAppStartPipeLine", "run: ");
        PodsManager.getInstance().onAppStart();
    }
}
