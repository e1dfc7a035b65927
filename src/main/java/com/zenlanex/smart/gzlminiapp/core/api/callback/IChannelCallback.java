package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Answers a mini app's API call: its result on success, or the error. */
public interface IChannelCallback {
    void onSuccess(PluginResult pluginResult);

    void onError(PluginResult pluginResult);
}
