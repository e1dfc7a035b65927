/*
 * Base for settings entries backed by a camera data point: it holds the camera object, and
 * subclasses report the current value and its display text.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

/**
 *  与摄像机dp相参与的方法统一抽象
 */
public abstract  class DpFunc implements ICameraFunc {
    protected ISyteNoCamera mISyteNoCamera;
    public DpFunc(ISyteNoCamera cameraCacheManager){
        mISyteNoCamera=cameraCacheManager;
    }
    /**
     * 获得当前的属于该dp的值
     * @return
     */
    abstract Object getCurrentValue();

    /**
     * 获得该dp当前值的描述文字
     * @param context
     * @return
     */
    abstract String getDescribe(Context context);
}
