/*
 * Declares scene listing, creation, update, deletion and lookup. Lists, creation and bulk deletion
 * are keyed by relation id, while single-scene changes use the scene id. Results return through a
 * nullable IResultCallback.
 */
package com.tuya.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.ext.CountLimit

interface IBaseService {

    /**
     * The listener gets only a Boolean, not the scenes themselves.
     */
    fun queryScenesByIds(relationId: Long, sceneIds: List<String>?, listener: IResultCallback<Boolean>?)
    fun getSceneList(relationId: Long, callback: IResultCallback<List<NormalScene>>?)
    fun addScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)
    fun updateScene(sceneId: String, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)
    fun getOrderedSceneList(relationId: Long, callback: IResultCallback<List<NormalScene>>?)
    fun updateSceneTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?)
    fun getCountLimit(relationId: Long, callback: IResultCallback<CountLimit>?)
    fun deleteScene(sceneId: String, callback: IResultCallback<Boolean>?)
    fun deleteScenes(relationId: Long, sceneIds: List<String>, callback: IResultCallback<Boolean>?)
    /**
     * getScene needs both a relation id and a scene id, while updateScene and deleteScene take the
     * scene id alone.
     */
    fun getScene(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene>?)
    fun checkSceneExists(sceneId: String, callback: IResultCallback<Boolean>?)
    /**
     * Takes no enabled flag, so the caller does not choose the target state here.
     */
    fun setSceneEnabled(sceneId: String, callback: IResultCallback<Boolean>?)

    fun onDestroy()
}
