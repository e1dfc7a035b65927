/*
 * Start pipeline step whose run method does nothing when invoked.
 */
package com.calverex.smart.thingmall;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class AppTabStartPipeLine extends AbstractPipeLineRunnable {


    @Override
    public void run() {
    }
}
