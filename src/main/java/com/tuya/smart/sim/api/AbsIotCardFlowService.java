package com.tuya.smart.sim.api;

import android.content.Context;

import com.tuya.smart.sim.api.plugin.IIotCardLogic;

import unnamed.BaseService;

public abstract class AbsIotCardFlowService extends BaseService {
    public abstract IIotCardLogic createLogic(Context context);
}
