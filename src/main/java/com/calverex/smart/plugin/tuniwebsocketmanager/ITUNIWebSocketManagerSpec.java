package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;

/**
 * The API that the mini-app container calls on TUNIWebSocketManager: the methods it answers.
 */
public interface ITUNIWebSocketManagerSpec {
    void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult<StatusBean> getWebSocketStatusSync();
}
