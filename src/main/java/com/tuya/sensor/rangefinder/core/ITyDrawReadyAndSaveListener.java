/*
 * Single callback that hands over one ITyDrawInfo item.
 */
package com.tuya.sensor.rangefinder.core;

public interface ITyDrawReadyAndSaveListener {

    /**
     * 数据准备完成，调用保存接口
     */
    void onDrawReady(ITyDrawInfo item);
}
