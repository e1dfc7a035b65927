/*
 * Declares listener hooks for start, success with a SceneBean list, failure with a long code and a
 * message, and finish.
 */
package com.tuya.smart.domain.api.callback;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

/**
 * 场景监听回调接口
 */
public interface ISceneListenerCallback {

    void onStart();

    void onSuccess(List<SceneBean> list);

    void onFailure(long errorCode, String errorMsg);

    void onFinish();
}
