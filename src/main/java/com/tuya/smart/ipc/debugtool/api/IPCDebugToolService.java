package com.tuya.smart.ipc.debugtool.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Abstract service exposing whether debugging is on and which debug mode applies.
 */
public abstract class IPCDebugToolService extends MicroService {

    abstract public boolean isDebugEnabled();

    abstract public int getDebugMode();

    /** The debug log is on: camera panels open their native form, which logs. */
    abstract public boolean isLogEnabled();
}
