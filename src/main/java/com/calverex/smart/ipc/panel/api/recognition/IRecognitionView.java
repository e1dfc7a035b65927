package com.calverex.smart.ipc.panel.api.recognition;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;

/**
 * The screen side of a recognition (bird identify) attempt: it is told when the attempt starts,
 * how it ends (a code and the cloud's result) and when the recognition service has expired.
 */
public interface IRecognitionView extends IBaseView {

    Context getRecognitionContext();

    void onRecognitionStart();

    void showToast(String content);

    void showToast(int content);

    void showLoading();

    void showLoading(int content);

    void hideLoading();

    void finishActivity();

    void onRecognitionEnd(int code, JSONObject result);

    void onServiceExpire();
}
