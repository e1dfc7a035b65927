/*
 * Chain contract for device-list filtering: each filter calls proceed to hand a list to the next
 * step.
 */
package com.tuya.smart.homepage.model.manager.chain;

import java.util.List;

public interface IDeviceFilter<T> {

    /*
     * 过滤设备
     */
    List<T> filter(List<T> devLists, Chain<T> chain);

    public interface Chain<R> {
        List<R> proceed(List<R> devLists);
    }

    public interface PredictableChain {
        boolean canPredict();
    }
}
