/*
 * A module app that listens for the device_list_initialized event and registers
 * LightSceneListLogics as the handler for device_list_service_created. It registers at most once
 * until logout, and only when LightSceneUIDataManager reports scene support. The registered flag
 * guards this step with compareAndSet. A login callback added at registration unregisters the
 * handler and clears the flag on logout, so the next initialization event registers again. route
 * does nothing.
 */
package com.calverex.smart.light.scene.room

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import java.util.concurrent.atomic.AtomicBoolean

class LightSceneHomePipeLine : ModuleApp() {

    /**
     * Set by a successful compareAndSet on a qualifying event; cleared when scenes are unsupported
     * or on logout.
     */
    private val registered = AtomicBoolean(false)

    private val mLoginEventService: AbsLoginEventService by lazy {
        MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }

    override fun invokeEvent(
        eventName: String?,
        bundle: Bundle?
    ) {
        super.invokeEvent(eventName, bundle)
        if (eventName == LIGHT_DEVICE_LIST_INITIALIZED) {
            val listLogics = LightSceneListLogics()
            L.i(TAG, "running... registered: ${registered.get()}")
            // Only the caller that flips the flag from false to true goes on; events arriving
            // while it is set just log.
            if (registered.compareAndSet(false, true)) {
                // The flag is cleared here, so later events check scene support again.
                if (!LightSceneUIDataManager.isSceneSupported()) {
                    L.i(TAG, "do not need add LightSceneMinorDataRepository")
                    registered.set(false)
                    return
                }
                serviceOf<AbsHomeCommonLogicService>()?.registerEventHandler(
                    "device_list_service_created",
                    listLogics
                )
                // Each successful registration adds a new login callback. The callback captures
                // this listLogics instance, so logout unregisters the same handler object that was
                // registered.
                mLoginEventService.addLoginEventCallback(object : AbsLoginEventService.LoginEventCallback {
                    override fun onLogout() {
                        L.i(TAG, "LightSceneHomePipeLine onLogout")
                        registered.set(false)
                        getService(AbsHomeCommonLogicService::class)?.apply {
                            unregisterEventHandler(
                                "device_list_service_created",
                                listLogics
                            )
                            L.e(TAG, "LightSceneHomePipeLine logout removeEventHandler")
                        }
                    }

                    override fun onLogin() {
                    }
                })
            }
        }
    }

    companion object {
        const val TAG = "LightSceneHomePipeLine"
        const val LIGHT_DEVICE_LIST_INITIALIZED: String = "device_list_initialized"
    }
}
