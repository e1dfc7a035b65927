package com.zenlanex.smart.gzlminiapp.open.callback;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/** Hands back how a mini-app base plug-in call ended. */
public interface MiniAppResultCallback {

    void onSuccess(Object data);

    void onError(TUNIPluginError error);
}
