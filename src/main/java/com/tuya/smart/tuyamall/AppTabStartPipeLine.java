/*
 * Tab startup pipeline step whose run method does nothing.
 */
package com.tuya.smart.tuyamall;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class AppTabStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
    }
}
