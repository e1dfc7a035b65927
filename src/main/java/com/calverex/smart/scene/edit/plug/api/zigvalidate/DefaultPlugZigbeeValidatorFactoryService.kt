package com.calverex.smart.scene.edit.plug.api.zigvalidate

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The service that hands the scene editor a Zigbee local scene validator. The editor asks under
 * createZigbeeValidator, implementations answer under createValidator: the one hands on to the
 * other. Unless overridden it answers that it made none, so the editor uses its built-in validator.
 */
abstract class DefaultPlugZigbeeValidatorFactoryService : MicroService() {

    open fun createValidator(hook: ZigbeeLocalSceneValidatorHook?): PlugSceneResponse<AbsZigbeeLocalSceneValidator> {
        return PlugSceneResponse(false)
    }

    fun createZigbeeValidator(hook: ZigbeeLocalSceneValidatorHook?): PlugSceneResponse<AbsZigbeeLocalSceneValidator> {
        return createValidator(hook)
    }
}
