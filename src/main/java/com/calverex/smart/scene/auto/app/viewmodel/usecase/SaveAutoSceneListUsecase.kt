/*
 * Saves the given auto scene items for the current home. It reads the home id, logs it, and hands
 * both to the repository on the injected IO dispatcher.
 */
package com.calverex.smart.scene.auto.app.viewmodel.usecase

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.auto.app.bean.AutoListRsp
import com.calverex.smart.scene.auto.app.viewmodel.repository.IAutoSceneRepository
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Auto列表Usecase
 *
 */

class SaveAutoSceneListUsecase @Inject constructor(
    private val repository: IAutoSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher

) : UseCase<List<AutoListRsp.Item>, Boolean>(dispatcher) {

    /**
     * The list is passed on as given, with no filtering or deduplication here.
     */
    override suspend fun execute(parameters: List<AutoListRsp.Item>): Boolean {
        // 获取当前智能间id
        val homeId: Long = RelationUtil.getCurrentHomeId()
        L.i(
            "SaveAutoSceneListUsecase", "getCurrentHomeId: $homeId"
        )
        // Repository exceptions are not caught, so they leave this method unchanged.
        return repository.saveList(homeId, parameters) ?: false
    }
}
