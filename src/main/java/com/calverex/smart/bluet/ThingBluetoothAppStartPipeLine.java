/*
 * Startup pipeline step that initializes the Bluetooth service manager first and then starts the
 * Bluetooth business manager.
 */
package com.calverex.smart.bluet;

import unnamed.BlueBizManager;
import unnamed.BlueServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class ThingBluetoothAppStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        BlueServiceManager.getInstance().init();
        BlueBizManager.getInstance().start();
    }
}
