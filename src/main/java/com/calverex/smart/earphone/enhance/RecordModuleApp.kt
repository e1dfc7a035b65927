/*
 * Routes module URLs and runs one-time recording preparation. When an "ai_record_prepare" event
 * arrives, setup runs only if the hasInit flag flips from false to true. Setup starts sync state
 * tracking, the initial record sync and the start-result monitor, then registers a login callback.
 * Logout clears the flag, so the next prepare event repeats the setup. Login does nothing. route
 * handles only "RecordTranscribe" and ignores other URLs.
 */
package com.calverex.smart.earphone.enhance

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.earphone.enhance.manager.RecordSyncManager
import com.calverex.smart.earphone.enhance.observer.CallbackMonitorObserver
import com.calverex.smart.thingmodule_annotation.ThingRouter
import java.util.concurrent.atomic.AtomicBoolean

@ThingRouter
class RecordModuleApp : ModuleApp(){

    /**
     * Shared guard for setup; compareAndSet lets only one of several concurrent prepare events run
     * it until logout resets it.
     */
    private val hasInit : AtomicBoolean by lazy {
        AtomicBoolean(false)
    }

    @get:JvmName("loginEventCallbackValue")
    private val loginEventCallback by lazy {
        object : AbsLoginEventService.LoginEventCallback {
            override fun onLogout() {
                getHasInitFlag().set(false)
            }

            override fun onLogin() {
            }
        }
    }

    override fun route(context: Context?, url: String?, bundle: Bundle?, requestCode: Int) {
        when(url){
            "RecordTranscribe" -> {
                openRecordDetail(context, bundle)
            }
        }
    }

    private fun openRecordDetail(context: Context?, bundle: Bundle?) {
        // No bundle means there is no record to open, so nothing is navigated.
        if (null == bundle) return
        // Without a miniAppId entry, the fixed default string is used.
        val miniAppId = bundle.getString("miniAppId", "YOUR_MINI_APP_ID")
        val recordId = bundle.getString("recordId")
        val source = bundle.getString("tab")
        // recordId and tab are inserted into the URL as they are, so a missing value becomes the
        // text "null".
        UrlRouter.open(
            context,
            UrlRouter.getScheme() + "://miniApp?url=godzilla://$miniAppId/pages/detail/index?recordId=$recordId&tab=$source&from=notification"
        )
    }

    override fun invokeEvent(event: String?, bundle: Bundle?) {
        if (TextUtils.equals(event, "ai_record_prepare")){
            // Setup runs only on the false-to-true transition. A second prepare event before
            // logout does nothing.
            if (getHasInitFlag().compareAndSet(false, true)) {
                prepareRecording()
                (MicroServiceManager.getInstance().findServiceByInterface(AbsLoginEventService::class.java.name) as AbsLoginEventService).registerLoginEventCallback(getLoginEventCallback())

            }
        }
    }

    private fun prepareRecording() {
        SyncStateManager.getInstance().startSync()
        RecordSyncManager.startInitialSync()
        // The start results' monitor must be in place before any recording starts (it saves the
        // record when a start succeeds).
        CallbackMonitorObserver.register()
    }

    private fun getLoginEventCallback() = loginEventCallback

    private fun getHasInitFlag(): AtomicBoolean {
        return hasInit
    }
}
