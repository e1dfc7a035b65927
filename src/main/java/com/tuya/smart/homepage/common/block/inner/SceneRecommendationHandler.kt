/*
 * Holds one pending device id for scene recommendations and passes it to the scene recommend
 * service. processBundle reads the id from the bundle's "_gwId_" entry, opens the recommend list
 * and notifies any registered IDeviceAdd callback. Later, showDeviceSceneRecommendation loads
 * recommendation data for that id once and then clears it. A "home_device_click" event also clears
 * the id. The lazily built SceneRecommendManager is attached to the fragment lifecycle at
 * construction and detached when the owner is destroyed.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import unnamed.LogUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.api.MicroContext
class SceneRecommendationHandler(private val activity: Activity, private val fragment: Fragment, private val visibleContainer: VisibleContainer) :
    BaseLogicBlock(fragment, "DevControlPanelEventModel") {
    private val logTag = SceneRecommendationHandler::class.java.simpleName

    val sceneRecommendManager by lazy { SceneRecommendManager(visibleContainer, fragment,
        this) }
    private var deviceId: String? = null
    private var deviceAddCallback: IDeviceAdd? = null

    init {
        // Reading sceneRecommendManager here forces its lazy creation during construction, so it
        // observes the fragment lifecycle from the start.
        this.fragment?.lifecycle?.addObserver(sceneRecommendManager)

        val homeCommonLogicService =
            MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?

        homeCommonLogicService?.observeBlockWithOwner(
            "home_device_click",
            Observer {
                LogUtil.log(logTag, "manual click, clear device id")
                deviceId = null
            },
            fragment,
        )
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun onOwnerDestroy(owner: LifecycleOwner) {
        super.onOwnerDestroy(owner)

        // Undoes the observer registration made in init.
        owner.lifecycle.removeObserver(sceneRecommendManager)
    }

    override fun processBundle(bundle: Bundle?) {
        LogUtil.log(logTag, "matchScene:" + bundle?.getString("_gwId_"))
        MicroServiceUtil.getSceneRecommendService()?.openRecommendList(activity)
        deviceId = bundle?.getString("_gwId_")
        if (deviceAddCallback != null) {
            deviceAddCallback?.onDeviceAdded(deviceId)
        }
    }

    fun setDeviceAddCallback(deviceAddCallback: IDeviceAdd?) {
        this.deviceAddCallback = deviceAddCallback
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun showDeviceSceneRecommendation(listener: ILoadDataListener?) {
        deviceId?.let {
            LogUtil.log(logTag, "showDeviceSceneRecommendation:$it")
            MicroServiceUtil.getSceneRecommendService()?.loadRecommendData(activity, it, listener)
        }
        // The id is cleared even when it was already null, so each stored id triggers at most one
        // load.
        deviceId = null
    }
}
