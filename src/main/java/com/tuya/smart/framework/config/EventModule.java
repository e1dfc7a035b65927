package com.tuya.smart.framework.config;

import unnamed.BaseModel;

public class EventModule extends BaseModel {

    /**
     * Module name looked up through AppManager.getAppByName when an event is routed.
     */
    public String name;
    /**
     * True runs the handler off the main thread; false runs it on the main thread.
     */
    public boolean thread;

}
