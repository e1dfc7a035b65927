package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.WarningMsgBean;

/** Hears a product warning of one of the home's devices, as the cloud pushes it. */
public interface IWarningMsgListener {

    void onWarningMsg(WarningMsgBean bean);
}
