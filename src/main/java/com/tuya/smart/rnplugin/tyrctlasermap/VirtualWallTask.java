/*
 * Holds the manager, view and raw point array of a virtualWallData update in the parse queue.
 * Running it only posts a VirtualWallRunnable to the manager's main-looper handler.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import com.facebook.react.bridge.ReadableArray;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserView;

public class VirtualWallTask implements Runnable {
    public final TYRCTLaserMap laserMap;
    public final TYRCTLaserView view;
    public final ReadableArray array;

    public VirtualWallTask(TYRCTLaserMap laserMap, TYRCTLaserView view, ReadableArray array) {
        this.laserMap = laserMap;
        this.view = view;
        this.array = array;
    }


    @Override
    public void run() {

        laserMap.handler.post(new VirtualWallRunnable(this));
    }
}
