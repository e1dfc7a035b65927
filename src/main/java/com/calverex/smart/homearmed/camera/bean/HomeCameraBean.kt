/*
 * Carries one camera for the home list: its device id, preview status, quick-menu lists, sharing
 * and cloud flags, and a DeviceWrapperBean whose play flag setPlayStatus sets.
 */
package com.calverex.smart.homearmed.camera.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.io.Serializable

/**
 * camera for home fragment list
 */
@Keep
open class HomeCameraBean : Serializable {
    
    /**
     * control device dpcLink
     */
    var deviceWrapperBean: DeviceWrapperBean? = null
    //to control cover image refresh
    var isCoverImageChaned = false

    var haveCloudStorage = false
    var isShare: Boolean = false

    var devId: String = ""


    var previewStatus: HomeCameraPreviewStatus = HomeCameraPreviewStatus.UNINITIALIZED

    /**
     * add list for quice camera menu
     */
    var deviceMenuList: MutableList<CameraQuickOperaItem> = mutableListOf()

    var deviceRegularMenuList: MutableList< CameraQuickOperaItem> = mutableListOf()

    /**
     * Looked up again on every read. It first takes the device owned under devId, then searches
     * the current home's shared device list for a matching devId. It returns null when neither
     * gives a match, or when the home or its shared list is missing.
     */
    val deviceBean: DeviceBean? get() {
        //owned device
        val bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        if (bean != null) {
            return bean
        }
        val homeBean = ThingHomeSdk.getDataInstance().getHomeBean(ArmedHomeUtil.getCurrentHomeId())
        //Shared bean
        if (homeBean != null) {
            val list = homeBean.sharedDeviceList ?: return null
            return list.firstOrNull { devItem -> TextUtils.equals(devItem.devId, devId) }
        }
        return null
    }


    /**
     * The tag is ignored, and nothing happens while deviceWrapperBean is null.
     */
    fun setPlayStatus(tag: String, isPlay: Boolean) {
        deviceWrapperBean?.isPlay = isPlay
    }

}
