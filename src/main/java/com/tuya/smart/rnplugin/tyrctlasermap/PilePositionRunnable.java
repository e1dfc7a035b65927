/*
 * Applies a queued pile position to the view on the main thread, then calls dequeue on the
 * TYRCTLaserMap that queued it.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import com.calverex.smart.android.common.utils.L;

public class PilePositionRunnable implements Runnable {

    public final PilePositionTask perform;

    public PilePositionRunnable(PilePositionTask perform) {
        this.perform = perform;
    }

    @Override
    public void run() {
        // A map without both keys clears the pile. A map with both keys but a null value, e.g. {x:
        // null, y: 3}, changes nothing. dequeue runs after every branch.
        if (perform.map.hasKey("x") && perform.map.hasKey("y")) {
            if (!perform.map.getDynamic("x").isNull() && !perform.map.getDynamic("y").isNull()) {
                try {
                    String pos = "pile " + perform.map.toString();
                    perform.view.setPilePosition(perform.map.toHashMap());
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("TYRCTLaserMapManager", "setPilePosition data err");
                }
            } else {
                L.e("TYRCTLaserMapManager", "setPilePos  x  y is null ");
            }
        } else {
            L.w("TYRCTLaserMapManager", "setPilePos  Point empty  so do clear");
            perform.view.setPilePosition(null);
        }
        perform.laserMap.dequeue();
    }
}
