/*
 * Service contract for the IoT card flow. One method decides whether a device needs the flow, and
 * the other builds the logic object that drives it.
 */
package com.calverex.smart.sim.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.tuya.smart.sim.api.plugin.IIotCardLogic;

public abstract class AbsIotCardFlowService extends MicroService {

    /**
     * 设备是否需要显示卡流程
     */
    public abstract boolean hasIotCard(Context context, String deviceId);

    /**
     * 创建卡流程逻辑对象
     */
    public abstract IIotCardLogic createCardLogic(Context context);
}
