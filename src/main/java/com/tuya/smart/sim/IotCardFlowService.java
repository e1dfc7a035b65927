/*
 * Concrete card-flow service: each createLogic call builds a new IotCardLogicImpl around the given
 * context.
 */
package com.tuya.smart.sim;

import android.content.Context;

import com.tuya.smart.sim.api.AbsIotCardFlowService;
import com.tuya.smart.sim.api.plugin.IIotCardLogic;

import unnamed.IotCardLogicImpl;

public class IotCardFlowService extends AbsIotCardFlowService {
    @Override
    public IIotCardLogic createLogic(Context context) {
        return new IotCardLogicImpl(context);
    }
}
