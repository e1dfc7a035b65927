/*
 * On the main thread, converts the queued nested point array with getPointListByArray and stores
 * it as virtual-area data under the view's map id through SweeperMapStateManager.u(), then calls
 * dequeue.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;

public class VirtualAreaRunnable implements Runnable {
    public final VirtualAreaTask task;

    public VirtualAreaRunnable(VirtualAreaTask perform) {
        this.task = perform;
    }


    @Override
    public void run() {
        SweeperMapStateManager.u().setVirtualAreaData(task.view.getMapId(), task.laserMap.getPointListByArray(task.array));
        L.i("TYRCTLaserMapManager", "setVirtualAreaData is called data size=" + task.array.size());
        task.laserMap.dequeue();
    }
}
