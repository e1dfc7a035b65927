/*
 * Declares local scene storage with one write that takes SceneBean items and six reads that each
 * return SmartSceneBean lists, so stored and returned types differ.
 */
package com.tuya.smart.data.respository.local;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/**
 * 本地仓库接口层
 */
public interface ISceneListLocalRepository {

    List<SmartSceneBean> getStoredScenes();

    void storeScenes(List<SceneBean> list);

    List<SmartSceneBean> getSceneCache();

    List<SmartSceneBean> getSceneDrafts();

    List<SmartSceneBean> getSceneHistory();

    List<SmartSceneBean> getSceneFavorites();

    List<SmartSceneBean> getSceneTemplates();
}
