/*
 * On the main thread, converts the queued nested point array with getPointListByArray and stores
 * it as sweep-region data under the view's map id through SweeperMapStateManager.u(), then calls
 * dequeue.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;

public class SweepRegionRunnable implements Runnable {
    public final SweepRegionTask task;

    public SweepRegionRunnable(SweepRegionTask perform) {
        this.task = perform;
    }


    @Override
    public void run() {
        SweeperMapStateManager.u().setSweepRegionData(task.view.getMapId(), task.laserMap.getPointListByArray(task.array));
        L.i("TYRCTLaserMapManager", "setSweepRegionData is called data size=" + task.array.size());
        task.laserMap.dequeue();
    }
}
