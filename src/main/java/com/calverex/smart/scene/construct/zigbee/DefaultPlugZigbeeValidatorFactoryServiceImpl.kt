/*
 * Supplies a Zigbee local-scene validator. Each createValidator call wraps a new
 * ThingZigbeeLocalSceneValidator, built from a ValidateSceneUseCase and the caller's hook (which
 * may be null), in a PlugSceneResponse whose first argument is true. The use case comes from a
 * Hilt entry point. That entry point is resolved lazily from mBase's application context on the
 * first call and reused afterwards.
 */
package com.calverex.smart.scene.construct.zigbee

import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@ThingService
class DefaultPlugZigbeeValidatorFactoryServiceImpl : DefaultPlugZigbeeValidatorFactoryService() {

    private val entryPoint by lazy {
        EntryPointAccessors.fromApplication(
            mBase.applicationContext,
            ZigbeeLocalSceneValidateUCEntryPoint::class.java
        )
    }

    /**
     * A Hilt entry point on the singleton component, which lets this class obtain
     * ValidateSceneUseCase without constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ZigbeeLocalSceneValidateUCEntryPoint {
        fun getValidateSceneUseCase(): ValidateSceneUseCase
    }

    override fun createValidator(hook: ZigbeeLocalSceneValidatorHook?): PlugSceneResponse<AbsZigbeeLocalSceneValidator> {

        return PlugSceneResponse(
            true,
            ThingZigbeeLocalSceneValidator(entryPoint.getValidateSceneUseCase(), hook)
        )
    }
}
