/*
 * Receives device-add events as a logic block, keeps the device id from the "_gwId_" bundle key
 * and forwards it to the registered IDeviceAdd listener. The listener is the SceneRecommendManager
 * built in init, which registers itself as the listener. The manager then calls back into
 * showSceneRecommendation. A "home_device_click" event clears the stored id. Each show request
 * clears the id as well, so one id drives at most one load.
 */
package com.calverex.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.api.blockLog
import com.calverex.smart.homepage.presenter.IDeviceAdd
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.util.MicroServiceUtil

/**
 * 处理智能场景推荐消息事件
 */
class SceneRecommendationHandler(
    private val activity: Activity,
    private val fragment: Fragment,
    private val visibleContainer: VisibleContainer?
) : BaseLogicBlock(fragment, "DevControlPanelEventModel") {

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this null assignment comes
     * before the manager registers itself. Declared after init, it would erase that registration.
     */
    private var deviceAddListener: IDeviceAdd? = null
    private var deviceId: String? = null
    /**
     * Built by the addObserver call in init, not on later use.
     */
    private val manager: SceneRecommendManager by lazy {
        SceneRecommendManager(visibleContainer, fragment, this)
    }

    init {
        //感知Fragment生命
        fragment.lifecycle.addObserver(manager)

        //监听设备手动点击事件,清除设备id
        serviceOf<AbsHomeCommonLogicService>()?.observeBlock<Any>(
            "home_device_click",
            fragment
        ) {
            "SceneRecommendationHandler".blockLog("manual click, clear device id")
            // A recommendation that fires afterwards finds no id and loads nothing.
            deviceId = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(manager)
    }

    override fun priority(): Int {
        return 0
    }

    override fun run(params: Bundle?) {
        "SceneRecommendationHandler".blockLog("matchScene:${params?.getString("_gwId_")}")
        // A missing key leaves deviceId null and skips the notification. An empty string still
        // notifies, but showSceneRecommendation skips it.
        deviceId = params?.getString("_gwId_")
        deviceId?.let {
            //通知设备添加事件
            deviceAddListener?.onDeviceAdd(it)
        }
    }

    fun setDeviceAddListener(listener: IDeviceAdd?) {
        deviceAddListener = listener
    }

    fun showSceneRecommendation(listener: ILoadDataListener?) {
        if (!deviceId.isNullOrEmpty()) {
            "SceneRecommendationHandler".blockLog("showDeviceSceneRecommendation:$deviceId")
            MicroServiceUtil.instance.sceneRecommendService?.loadRecommendForDevice(
                activity,
                deviceId!!,
                listener
            )
        }
        // Cleared whether or not a load started.
        deviceId = null
    }
}
