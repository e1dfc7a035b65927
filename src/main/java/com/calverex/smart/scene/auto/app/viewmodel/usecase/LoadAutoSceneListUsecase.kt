/*
 * Loads the auto scene list for the current home. It reads the home id, logs it, and then asks the
 * repository using the caller's request, running on the injected IO dispatcher.
 */
package com.calverex.smart.scene.auto.app.viewmodel.usecase

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.scene.auto.app.bean.AutoListReq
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

class LoadAutoSceneListUsecase @Inject constructor(
    private val repository: IAutoSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher

) : UseCase<AutoListReq, AutoListRsp?>(dispatcher) {

    override suspend fun execute(parameters: AutoListReq): AutoListRsp? {
        // 获取当前智能间id
        val homeId: Long = RelationUtil.getCurrentHomeId()
        // Logs the RelationUtil id beside the id from the family service found through
        // MicroContext. This second lookup runs on every call and only feeds the log.
        L.i(
            "LoadAutoSceneListUsecase", "getCurrentHomeId: ${homeId}, old method homeId: ${
                MicroContext.findServiceByInterface<AbsFamilyService>(
                    AbsFamilyService::class.java.name
                ).getCurrentHomeId()
            }"
        )
        // A null response from the repository is passed straight through to the caller.
        return repository.loadList(homeId, parameters)
    }
}
