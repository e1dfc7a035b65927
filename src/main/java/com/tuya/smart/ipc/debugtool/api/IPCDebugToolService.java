package com.tuya.smart.ipc.debugtool.api;

import unnamed.BaseService;

/**
 * Abstract service exposing whether debugging is on and which debug mode applies.
 */
public abstract class IPCDebugToolService extends BaseService {

    abstract public boolean isDebugEnabled();

    abstract public int getDebugMode();
}
