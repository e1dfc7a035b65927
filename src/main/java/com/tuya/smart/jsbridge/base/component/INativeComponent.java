package com.tuya.smart.jsbridge.base.component;

import unnamed.ActivityContext;

public interface INativeComponent {

    /**
     * The meaning of param and of the return value depends on type.
     */
    Object invokeComponent(ActivityContext bridge, int type, Object param);

    int getId();

}
