/*
 * Debounces a refresh of the intelligence state on the main looper. The constructor subscribes to
 * the "home_data" block through the home common logic service, tied to the given lifecycle owner.
 * Each update that carries a home bean restarts a 200 ms timer, and only when the timer expires
 * does the intelligence state service get asked to update from a null JSON. run does nothing, so
 * only that subscription drives the work, and destroy cancels any refresh still waiting.
 */
package com.calverex.smart.homepage.common.block.inner

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService

import com.calverex.smart.camera.utils.L
import com.calverex.smart.api.MicroContext
class IntelligenceBlock(lifecycleOwner: LifecycleOwner) : BaseLogicBlock(lifecycleOwner, "homepage_intelligence") {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Lazy, so every removeCallbacks and postDelayed call uses this one Runnable instance, which
     * lets removeCallbacks find the task that is already queued.
     */
    private val refreshTask by lazy {
        Runnable {
            L.log("IntelligenceBlock", "start refresh intelligence")
            val absIntelligenceStateService =
                MicroContext.getService(AbsIntelligenceStateService::class.java.name) as AbsIntelligenceStateService?
            absIntelligenceStateService?.updateFromJson(null)
        }
    }

    init {
        val absHomeCommonLogicService =
            (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
        absHomeCommonLogicService?.observeBlock(
            "home_data",
            lifecycleOwner,
            Observer<HomeDataWrapper> { homeBeanWrapper ->
                if (homeBeanWrapper.homeBean == null) {
                    // An update without a home bean neither schedules nor cancels a refresh.
                    return@Observer
                }
                // Removing before posting means three updates 50 ms apart lead to one refresh, 200
                // ms after the last of them.
                handler.removeCallbacks(refreshTask)
                handler.postDelayed(refreshTask, 200)
            }
        )
    }

    override fun run(bundle: Bundle?) {}

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacks(refreshTask)
        super.onDestroy(owner)
    }
}
