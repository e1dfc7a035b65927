/*
 * Runs an experience collection session for a mini app launched with "isExperience" true in its
 * launch bundle, and stops it when that mini app closes. startExperience stores the mini app and
 * its collector, starts collection, sets a rate flag in the page, and registers for close events
 * on the main thread. Either a matching close event or onDestroy stops the collection and removes
 * the observer, so the two stop paths share the stored collector and miniApp.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.os.Bundle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.IGZLExperienceCollect
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * Instances come only from newInstance; each holds state for at most one mini app at a time.
 */
class GZLExperienceCheck private constructor() : AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener,
    Observer<MiniAppCloseModel> {
    /**
     * Both fields are set only by startExperience and are never cleared, so a later stop reuses
     * the last started mini app.
     */
    private var collector: IGZLExperienceCollect? = null
    private var miniApp: MiniApp? = null

    override fun onStart(miniAppId: String?, inputArgs: Bundle?) {
    }

    override fun onResume(miniAppId: String?, inputArgs: Bundle?) {
    }

    override fun onPause(miniAppId: String?, inputArgs: Bundle?) {
    }

    override fun onStop(miniAppId: String?, inputArgs: Bundle?) {
    }

    override fun onError(
        miniAppId: String?,
        inputArgs: Bundle?,
        errorCode: String?,
        errorMsg: String?
    ) {
    }

    /**
     * Stops collection whenever a collector and an activity exist, without comparing miniAppId;
     * observer removal is posted to the main thread.
     */
    override fun onDestroy(miniAppId: String?, inputArgs: Bundle?) {
        GZLLog.info("GZLExperienceCheck", "close miniApp $miniAppId")
        if (collector != null && miniApp != null && miniApp?.activity != null) {
            GZLLog.info("GZLExperienceCheck", "close miniApp stop experience")
            collector?.stopExperience(miniApp!!.activity, false)
        }
        ThreadEnv.main().execute {
            stopObserving()
        }
    }

    /**
     * 启动，监听小程序关闭回调
     */
    fun startExperience(miniApp: MiniApp?) {
        val bundle = miniApp?.launchBundle
        // Does nothing unless the bundle exists and its "isExperience" flag is true; the flag
        // defaults to false.
        if (miniApp != null && bundle != null && true == bundle.getBoolean("isExperience", false)) {
            this.miniApp = miniApp
            collector = GZLExperienceManager.getOrCreate(
                miniApp.miniAppId,
                miniApp.versionCode,
                miniApp.scene
            )
            // Falls back to the application context when the mini app has no activity.
            collector?.startExperience(miniApp.activity ?: MicroContext.getApplication())
            GZLLog.info("GZLExperienceCheck", "reInject rateOn")
            miniApp.invokeCallback("window.gzlConstant.rateOn = true", "rate", null)
            ThreadEnv.main().execute {
                ThingLiveBus.of(MiniAppCloseEvent::class.java).a()
                    .observeForever(this)
            }
        }
    }

    override fun onChanged(t: MiniAppCloseModel) {
        GZLLog.info("GZLExperienceCheck", "close miniApp ${t?.miniAppId}")
        // Only a close event with a non-empty id equal to the stored mini app's id stops
        // collection; other close events are ignored and observation continues.
        if (collector != null && miniApp != null && miniApp?.activity != null && !t?.miniAppId.isNullOrEmpty() && t?.miniAppId == miniApp?.miniAppId) {
            GZLLog.info("GZLExperienceCheck", "close miniApp stop experience")
            collector?.stopExperience(miniApp!!.activity, false)
            stopObserving()
        }
    }

    fun stopObserving() {
        ThingLiveBus.of(MiniAppCloseEvent::class.java).a().removeObserver(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(): GZLExperienceCheck {
            return GZLExperienceCheck()
        }
    }
}
