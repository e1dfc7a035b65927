/*
 * Declares the scene management calls for a home identified by relationId: listing and paging
 * scenes, reading details, creating, saving, updating, enabling, disabling, sorting and deleting
 * scenes, and handling delayed rule jobs. Results arrive asynchronously through an IResultCallback
 * that may be null. Only getSimpleScenesByType has a body, and it is built on getFusionPageScenes
 * by unwrapping that call's page into a plain list. Per the comment on saveSceneCleaningGidSid, a
 * saved scene stays off until checkSceneValid is called, so those two calls are used in that
 * order.
 */
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

interface IBaseService {


    /**
     * Takes ruleIds and roomIds each as a single String rather than as a list, and reports the
     * outcome as a Boolean.
     */
    fun bindRuleRooms(relationId: Long, ruleIds: String, roomIds: String, callback: IResultCallback<Boolean>?)


    /**
     * 分页获取场景列表
     *
     */
    fun getFusionPageScenes(relationId: Long,
                            sceneType: Int,
                            page:Int?,
                            pageSize: Int?,
                            callback: IResultCallback<FusionPageNormalScenes>?)

    /**
     * One page of the scenes of a type as a plain list: the scenes of getFusionPageScenes' page.
     */
    fun getSimpleScenesByType(relationId: Long, sceneType: Int, page: Int?, pageSize: Int?,
                              callback: IResultCallback<List<NormalScene>>?) {
        // Wraps the caller's callback in an adapter so the page result can be reshaped before it
        // is passed on. The paging arguments pass through unchanged, so page and pageSize may be
        // null exactly as getFusionPageScenes allows.
        getFusionPageScenes(relationId, sceneType, page, pageSize, object : IResultCallback<FusionPageNormalScenes> {
            override fun onSuccess(result: FusionPageNormalScenes) {
                // A null datas becomes an empty list, so a page with no scenes still reports
                // onSuccess with an empty list rather than null. If callback is null, the result
                // is dropped.
                callback?.onSuccess(result.datas.orEmpty())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Errors pass through with the same code and message, so callers see the same
                // failure that getFusionPageScenes reported.
                callback?.onError(errorCode, errorMessage)
            }
        })
    }


    /**
     * 停用场景
     *
     */
    fun disableScene(sceneId: String, callback: IResultCallback<Boolean>?)

    /**
     * 查询场景详情
     * @param relationId
     * @param sceneId
     * @param ruleGenre 1 标准设备场景 3安防场景
     */
    fun getSceneDetail(
        relationId: Long, sceneId: String,
        ruleGenre:Int?,
        homeModel:Boolean,
        callback: IResultCallback<NormalScene>?
    )

    /**
     * 删除场景
     *
     */
    fun removeScenesByIds(relationId: Long, sceneIds: List<String?>?, listener: IResultCallback<Boolean>?)


    /**
     * 查询延时任务列表
     * @param relationId
     * @param limit 每页数量
     */
    fun getSceneDelayJobs(
        relationId: Long,
        startTime: String,
        endTime: String,
        timeZoneId: String,
        lastId: String?,
        limit: Int,
        callback: IResultCallback<SceneRuleDelayJobs>?
    )


    /**
     * 启用场景
     *
     */
    fun enableScene(sceneId: String, callback: IResultCallback<Boolean>?)


    /**
     * 更新场景
     *
     */
    fun updateScene(needCleanGidSid: Boolean?,sceneId: String, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)


    /**
     * 已废弃
     *
     * @param relationId
     */
    @Deprecated(message = "The current method to take offline",
        replaceWith = ReplaceWith(expression = "no method replace this"))
    /**
     * Deprecated at the default warning level with no replacement, so existing calls still compile
     * but produce a warning.
     */
    fun getOfflineScenes(relationId: Long, callback: IResultCallback<List<NormalScene>>?)


    /**
     * 创建场景
     *
     */
    fun createScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)

    /**
     * Unlike createScene, which reports the NormalScene, this call reports a SavedScene.
     */
    fun saveScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<SavedScene>?)

    /**
     * 一句话：修改延时执行某一条规则的时间
     */
    fun setRuleDelay(relationId: Long, ruleId: String, timeZoneId: String, delaySecond: Long, callback: IResultCallback<Boolean>?)

    /**
     * 更新场景倒计时
     */
    fun updateSceneTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?)

    /**
     * 根据场景id获取场景详情
     */
    fun getSceneById(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene>?)

    /**
     * 一句话：将场景改为有效
     */
    fun checkSceneValid(relationId: Long, sceneId: String, callback: IResultCallback<Boolean>?)

    /**
     * 保存场景，保存成功后不会启动场景
     * 正常保存场景后，场景默认是不开启的，
     * 调用 [checkSceneValid] 才会开启这个场景
     */
    fun saveSceneCleaningGidSid(
        relationId: Long,
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<SavedScene>?
    )

    /**
     * 获取场景列表
     *
     */
    fun getScenes(relationId: Long, callback: IResultCallback<List<NormalScene>>?)

    /**
     * 删除一句话
     */
    fun deleteRule(relationId: Long, ruleId: String, callback: IResultCallback<Boolean>?)

    /**
     * 该接口没有对场景所属家庭id做鉴权，存在风险，弃用请调用带 homeId的接口
     */
    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated due to permissions vulnerability",
        replaceWith = ReplaceWith("deleteSceneWithHomeId(relationId, sceneId, callback)"),
    )
    /**
     * With DeprecationLevel.ERROR, any Kotlin call to this method fails to compile, while
     * implementations still have to declare it.
     */
    fun deleteSceneUnchecked(sceneId: String, callback: IResultCallback<Boolean>?)


    /**
     * Reports the home's scene count limit as a CountLimit through the callback.
     */
    fun getSceneCountLimit(relationId: Long, callback: IResultCallback<CountLimit>?)


    /**
     * Takes a non-null list of non-null ids, whereas removeScenesByIds accepts a nullable list
     * with nullable entries.
     */
    fun batchRemoveScenes(relationId: Long, sceneIds: List<String>, callback: IResultCallback<Boolean>?)

    /**
     * Sends the new order of the home's scenes: the list's order is the order.
     */
    fun sortSceneList(relationId: Long, sceneIds: List<String>, callback: IResultCallback<Boolean>?)

    /**
     * Removes the delayed execution of a rule.
     */
    fun deleteSceneRuleDelayTime(relationId: Long, ruleId: String, callback: IResultCallback<Boolean>?)


    fun onDestroy()
}
