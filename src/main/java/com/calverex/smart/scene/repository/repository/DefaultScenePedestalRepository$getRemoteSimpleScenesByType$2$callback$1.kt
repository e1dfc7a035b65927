/*
 * Handles one page of scenes of a single type. The page is cached for the home only in one narrow
 * case, and the page data is always returned to the waiting coroutine.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 获取远程对应类型场景的回调
 *
 * @param sceneType 场景类型
 * @param offset 分页偏移量
 * @param pageSize 分页大小
 * @param homeId 主要用于缓存场景使用
 * @param continuation 协程执行器
 */
class RemoteSimpleScenesByTypeCallback internal constructor(
    private val sceneType: Int,
    private val offset: Int?,
    private val pageSize: Int?,
    private val homeId: Long?,
    private val continuation: Continuation<Result<List<NormalScene>>>
) : IResultCallback<FusionPageNormalScenes?> {
    /**
     * The page is cached only when offset and pageSize are both given, pageSize is 0 and offset is
     * at least totalCount, with a null total counted as 0. For example, offset 0, pageSize 0 and a
     * null total do cache, while pageSize 20 does not.
     */
    override fun onSuccess(result: FusionPageNormalScenes?) {
        "getRemoteSimpleScenesByType: $sceneType, totalCount: ${result?.totalCount}"
        (offset != null && pageSize != null && pageSize == 0 && offset >= (result?.totalCount ?: 0L))
            .takeIf { it }
            ?.run {
                CacheLoaderUtil.cacheScenes(homeId, sceneType, result?.datas)
                L.i(
                    "DefaultScenePedestalRepository",
                    "getRemoteSimpleScenesByType, sceneType: $sceneType result cached succeed."
                )
            }
        // The coroutine resumes whether or not the page was cached, and a null result or null
        // datas becomes an empty list.
        continuation.resume(Result.Success(result?.datas ?: emptyList()))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
