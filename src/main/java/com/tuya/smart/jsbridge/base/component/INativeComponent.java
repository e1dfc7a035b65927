package com.tuya.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public interface INativeComponent {

    /**
     * The meaning of param and of the return value depends on type.
     */
    Object invokeComponent(HybridContext bridge, int type, Object param);

    int getId();

    /** The name under which the bridge components invoke it. */
    default Object execute(HybridContext bridge, int type, Object param) {
        return invokeComponent(bridge, type, param);
    }

}
