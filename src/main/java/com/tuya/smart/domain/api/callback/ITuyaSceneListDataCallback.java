/*
 * Declares callbacks for scene list results: plain success, an error with a string code and
 * message, and two variants that pass the full list together with a second list of changed scenes.
 */
package com.tuya.smart.domain.api.callback;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/**
 * 场景业务回调接口
 */
public interface ITuyaSceneListDataCallback {

    void onSuccess(List<SmartSceneBean> data);

    void onError(String errorCode, String errorMessage);

    void onSuccessWithChanges(List<SmartSceneBean> data, List<SmartSceneBean> changes);

    /**
     * 数据变更回调
     */
    void onDataUpdated(List<SmartSceneBean> data, List<SmartSceneBean> updated);
}
