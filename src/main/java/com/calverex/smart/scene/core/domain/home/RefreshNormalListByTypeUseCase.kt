/*
 * Loads one page of scenes of one scene type for a relation. It copies relationId, sceneType, page
 * and pageSize from the request object into the scene repository's loadScenePage and returns Unit.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshNormalListByTypeUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<PageNormalSceneReqParams, Unit>(dispatcher){

    override suspend fun execute(parameters: PageNormalSceneReqParams){
        // Logs the thread the body runs on, which shows which dispatcher actually ran it.
        L.i(TAG, "currentThread: ${Thread.currentThread()}")
        // Inside with, relationId, sceneType, page and pageSize resolve to the properties of the
        // request object.
        with(parameters){
            sceneRepository.loadScenePage(
                relationId = relationId,
                sceneType = sceneType,
                page = page,
                pageSize = pageSize,
            )
        }
    }

    companion object{
        private const val TAG = "RefreshNormalListByTypeUseCase"
    }
}
