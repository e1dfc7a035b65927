/*
 * Holds the arguments of a pilePosition prop update so the parse queue can keep them. When the
 * queue runs it, it only posts a PilePositionRunnable to the manager's main-looper handler.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserView;

public class PilePositionTask implements Runnable {

    public final TYRCTLaserMap laserMap;
    public final ReadableMap map;
    public final TYRCTLaserView view;

    public PilePositionTask(TYRCTLaserMap laserMap, ReadableMap map, TYRCTLaserView view) {
        this.laserMap = laserMap;
        this.map = map;
        this.view = view;
    }

    @Override
    public void run() {
        laserMap.handler.post(new PilePositionRunnable(this));
    }
}
