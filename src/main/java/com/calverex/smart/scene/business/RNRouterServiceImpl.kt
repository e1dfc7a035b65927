package com.calverex.smart.scene.business

import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.util.MicroServiceUtil

/**
 * The older RN router service (the services table's RNRouterService): the built scene screens still answer through it
 * (succeedCallback / failCallback under the keys that SceneRNRouterServiceImpl keeps the RN page's callbacks by), and
 * it hands each answer on to the scene RN router service that replaces it.
 */
class RNRouterServiceImpl : RNRouterService() {

    override fun succeedCallback(key: String, vararg args: Any) {
        super.succeedCallback(key, *args)
        MicroServiceUtil.getSceneRNRouterService()?.sendSuccess(key, *args)
    }

    override fun failCallback(key: String, vararg args: Any) {
        super.failCallback(key, *args)
        MicroServiceUtil.getSceneRNRouterService()?.sendFailure(key, *args)
    }
}
