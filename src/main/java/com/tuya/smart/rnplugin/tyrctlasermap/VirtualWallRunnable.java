/*
 * On the main thread, converts the queued nested point array with getPointListByArray and stores
 * it as virtual-wall data under the view's map id through SweeperMapStateManager.u(), then calls
 * dequeue.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;

public class VirtualWallRunnable implements Runnable {
    public final VirtualWallTask task;

    public VirtualWallRunnable(VirtualWallTask perform) {
        this.task = perform;
    }


    @Override
    public void run() {

        SweeperMapStateManager.u().setVirtualWallData(task.view.getMapId(), task.laserMap.getPointListByArray(task.array));

        L.i("TYRCTLaserMapManager", "setVirtualWallData is called data size=" + task.array.size());
        task.laserMap.dequeue();
    }
}
