/*
 * Waits for a device-add signal, then shows a scene recommendation once the device panel has
 * closed and the host is resumed and visible. onDeviceAdd arms the activity callback. onPanelClose
 * either schedules a main-thread message right away or sets pendingShow, so the next qualifying
 * onResume replays it. The message handler asks SceneRecommendationHandler to show the
 * recommendation only when no progress is running; otherwise the dismiss listener reschedules it
 * later. onDestroy detaches the listener, drops queued messages and unregisters the callbacks.
 */
package com.calverex.smart.homepage.common.block.inner

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.api.blockLog
import com.calverex.smart.homepage.presenter.IDeviceAdd
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * 监听设备添加事件,在设备面板关闭时触发推荐流程
 */
class SceneRecommendManager(
    private val visibleContainer: VisibleContainer?,
    private val fragment: Fragment,
    private val recommendationHandler: SceneRecommendationHandler
) : SimpleLifecycleWrapper(), OnPanelClose, IDeviceAdd {

    /**
     * True only between an onResume that found the container visible and the next onPause.
     */
    private var resumed = false
    /**
     * Set when the panel closes while not resumed, and cleared by the replayed onPanelClose.
     */
    private var pendingShow = false

    /**
     * Null when the service or config is absent; the check in the handler then never passes.
     */
    private val relationManager by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }
    private val dismissListener by lazy {
        DialogInterface.OnDismissListener { _ ->
            //延迟拉取推荐数据
            scheduleRecommendation(200)
        }
    }
    private val handler by lazy {
        // Every message runs this check whatever its delay, and returning true marks it handled.
        Handler(Looper.getMainLooper()) {
            // With a null relationManager the comparison is false, so it logs a wait instead of
            // showing.
            if (!ProgressUtils.isProgressShowing(dismissListener) && relationManager?.isProgressing == false) {
                "SceneRecommend".blockLog("rdy to show recommendation dialog")
                recommendationHandler.showSceneRecommendation(object : ILoadDataListener {})
            } else {
                "SceneRecommend".blockLog("wait until progress stop")
            }
            true
        }
    }
    /**
     * Created by first access in init; this same instance is unregistered in onDestroy.
     */
    private val activityCallback by lazy { PanelActivityCallback(this) }

    init {
        //初始化Activity事件监听
        MicroContext.getApplication().registerActivityLifecycleCallbacks(activityCallback)

        //监听设备添加事件,面板关闭后延迟触发
        recommendationHandler.setDeviceAddListener(this)
    }

    override fun onDeviceAdd(deviceId: String?) {
        "SceneRecommend".blockLog("start listen")
        // This only arms the callback; showing still waits for onPanelClose.
        activityCallback.setListening(true)
    }

    override fun onPanelClose() {
        "SceneRecommend".blockLog("panel closed")
        pendingShow = false
        if (resumed) {
            scheduleRecommendation(500)
        } else {
            pendingShow = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        "SceneRecommend".blockLog("onDestroy => remove all")
        recommendationHandler.setDeviceAddListener(null)
        // Stops a delayed message from calling the handler after the fragment is destroyed.
        handler.removeMessages(0)
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(activityCallback)
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onResume(owner: LifecycleOwner) {
        // A null or hidden container leaves resumed false, so a closed panel stays pending.
        if (visibleContainer != null && visibleContainer.isContainerVisible()) {
            resumed = true
            if (pendingShow) {
                onPanelClose()
            }
        }
    }

    private fun scheduleRecommendation(
        delayMillis: Long
    ) {
        // Removing first collapses repeated triggers into one message, e.g. a close at t=0 (500
        // ms) then a dismiss at t=100 (200 ms) fires once, at t=300.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, delayMillis)
    }
}
