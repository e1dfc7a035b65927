/*
 * Handles the response to a fetch of every scene for a home. It splits the list into manual and
 * automation scenes, caches each list under homeId through CacheLoaderUtil, and then resumes the
 * waiting coroutine with the full list. On an error, it resumes with an exception that carries
 * only the message.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * 获取简单场景全部的回调
 *
 * @param homeId 主要用于缓存场景使用
 * @param continuation 协程执行器
 */
class RemoteSimpleSceneAllCallback internal constructor(
    private val homeId: Long?,
    private val continuation: Continuation<Result<List<NormalScene>>>
) : IResultCallback<List<NormalScene>?> {

    /**
     * 场景数据返回后，筛选手动场景和自动化场景分别进行缓存
     */
    override fun onSuccess(result: List<NormalScene>?) {
        // 从返回结果粗粒度筛选手动场景
        val manualList = result?.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }
        // 自动化场景为全部场景减去手动场景
        var automationList: MutableList<NormalScene>? = result?.toMutableList()
        // Automation scenes are everything that is not manual. For example, 5 scenes with 2 manual
        // leave 3, including any of other types. The filter by automation type is used only when
        // removeAll removed nothing. With no manual scenes, the whole list is kept.
        if (!manualList.isNullOrEmpty() && automationList != null && !automationList.removeAll(manualList)) {
            automationList = result?.filter { it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION } as MutableList<NormalScene>?
        }
        "getRemoteSimpleSceneAll success, manualList size: ${manualList?.size}, automationList size: ${automationList?.size}"
        CacheLoaderUtil.apply {
            this.cacheScenes(homeId, SceneType.SCENE_TYPE_MANUAL.type, manualList)
            this.cacheScenes(homeId, SceneType.SCENE_TYPE_AUTOMATION.type, automationList)
        }
        L.i("DefaultScenePedestalRepository", "getRemoteSimpleSceneAll, result cached succeed.")
        // A null result is delivered as an empty list. kotlin.Result is spelled out because Result
        // here names the model type.
        continuation.resumeWith(kotlin.Result.success(Result.Success(result ?: emptyList())))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
