package com.zenlanex.smart.gzlminiapp.webview.js_engine;

import androidx.annotation.Nullable;

/** The outcome of one script run by a JSEngine (executeScript, loadScript). */
public interface IExecuteCallBack {

    void onSuccess();

    void onError(@Nullable String errMsg);
}
