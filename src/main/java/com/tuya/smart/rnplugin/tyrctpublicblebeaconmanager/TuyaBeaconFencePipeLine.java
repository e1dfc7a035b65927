/*
 * Startup pipeline step whose run sets up the device listener of BeaconFenceListener.INSTANCE.
 */
package com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.BeaconFenceListener;

public class TuyaBeaconFencePipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        BeaconFenceListener.INSTANCE.initDeviceListener();
    }

}
