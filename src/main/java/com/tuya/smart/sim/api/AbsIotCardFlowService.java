/*
 * Declares the micro-service through which callers obtain an IIotCardLogic for a context;
 * subclasses choose the logic built.
 */
package com.tuya.smart.sim.api;

import android.content.Context;

import com.tuya.smart.sim.api.plugin.IIotCardLogic;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsIotCardFlowService extends MicroService {
    public abstract IIotCardLogic createLogic(Context context);
}
