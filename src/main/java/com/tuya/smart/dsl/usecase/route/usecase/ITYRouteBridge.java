/*
 * Passes routing results by request id: callBack delivers a value map for a request and disposeCB
 * releases it, while the two setters take callback holders.
 */
package com.tuya.smart.dsl.usecase.route.usecase;

import com.tuya.smart.dsl.base.IBaseKeep;

import java.util.Map;

public interface ITYRouteBridge extends IBaseKeep {
    String NAME = "TYRouteBridge";

    void setDartCallBack(ISetDartCallBackCallback callback);

    void callBack(String reqId, Map<Object, Object> values);

    void setDartDisposeCB(ISetDartDisposeCBCallback callback);

    void disposeCB(String reqId);

    /**
     * Both callback interfaces declare no methods, so they serve only as marker types.
     */
    interface ISetDartCallBackCallback {

    }
    interface ISetDartDisposeCBCallback {

    }
}
