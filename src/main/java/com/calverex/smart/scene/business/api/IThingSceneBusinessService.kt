package com.calverex.smart.scene.business.api

import com.calverex.smart.api.service.MicroService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Settings that the host app hands to the scene module.
 */
abstract class IThingSceneBusinessService : MicroService() {
    /** Whether the network is reachable. */
    abstract val networkLiveData: AtomicBoolean?

    /** Whether the families come from the host's own family provider. */
    abstract val useExtFamilyProvider: AtomicBoolean?
}
