/*
 * Callback that receives gateway data as a fastjson JSONArray; it is registered through
 * ITuyaSecurityGateway.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.alibaba.fastjson.JSONArray;

public interface ITuyaGatewayListener {
    void onDataReceived(JSONArray array);
}
