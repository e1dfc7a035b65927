package com.calverex.smart.homearmed.camera.homepro

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean

/**
 * The home pro camera card's data: the card's device (its content id), when it is a camera of the
 * home, as a HomeProCameraBean with its play state. It follows the home page's lifecycle: a pause
 * stops what plays, and the end releases the cameras.
 */
class HomeProLargeCameraDataSource(
    private val context: Activity,
    private val lifecycleOwner: LifecycleOwner
) : BaseCardDataSource() {

    private var listViewManager: HomeProCameraListViewManager? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun bindListViewManager(manager: HomeProCameraListViewManager) {
        listViewManager = manager
    }

    override fun queryContentData(card: HomeCardData): HomeCardDataDiff? {
        val devId = card.cardContentId ?: return null
        if (ThingIPCSdk.getCameraInstance()?.isIPCDevice(devId) != true) {
            return null
        }
        val bean = HomeProCameraBean()
        bean.devId = devId
        // Owned devices, then the home's shared ones; a device the home lacks gets no card data.
        val deviceBean = bean.deviceBean ?: return null
        bean.isShare = deviceBean.isShare == true
        bean.deviceWrapperBean = DeviceWrapperBean(deviceBean = deviceBean)
        listViewManager?.getCameraManager(devId)?.let { bean.setPlayStatus("queryContentData", it.isPreview) }
        L.i("HomeProLargeCameraCard", "queryContentData devId=$devId")
        return bean
    }

    override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff? {
        return queryContentData(card)
    }

    override fun onPause(owner: LifecycleOwner) {
        listViewManager?.onStopPlayCamera()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        listViewManager?.release()
    }
}
