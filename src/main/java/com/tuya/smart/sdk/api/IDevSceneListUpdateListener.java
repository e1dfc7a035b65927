/*
 * Receives the changed scenes all at once, as a single list of SceneBean entries.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

/**
 * 模拟智能设备与场景联动结果回调
 */

public interface IDevSceneListUpdateListener {

    void onDevSceneListUpdate(List<SceneBean> sceneBeanList);
}
