/*
 * Declares the whole-house service: dialogs for picking rooms and search conditions,
 * feature-support checks, the DIY whole-house mode, access to its cloud and cache repositories,
 * and a release call. Dialogs return nothing and deliver their outcome through the callback
 * argument.
 */
package com.calverex.smart.home.adv.api.service

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.DevRoomCheckCallback
import com.calverex.smart.home.adv.api.interf.DevRoomSelectCallback
import com.calverex.smart.home.adv.api.interf.IWHCacheRepository
import com.calverex.smart.home.adv.api.interf.IWHCloudRepository
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback

abstract class  AbsWholeHouseService: MicroService() {

    /**
     * selectConditionsBean is nullable, and searchConfig is passed as a raw Int with no annotation
     * limiting its values.
     */
    @Deprecated("use [AbsSearchConditionUIService] instead")
    abstract fun showSearchConditionDialog(
        activity: FragmentActivity,
        homeId: Long,
        searchConfig: Int,
        selectConditionsBean: DeviceSearchConditionsBean?,
        callback: SearchConditionCallback,
    )

    abstract fun showDiyHomeGuideDialog(activity: Context)

    abstract fun setRoomDeviceStyle(deviceListStyle: DeviceListStyle)

    abstract fun getRoomDeviceStyle(): DeviceListStyle

    abstract fun isFollowDiyHomeDefault(gid: Long): Boolean

    abstract fun isCurrentHomeFollowDefaultDiyHome(): Boolean

    abstract fun isDiyHomeOpenRoom(): Boolean

    abstract fun isGrayDiyHomeOpenRoomGroup(): Boolean

    /**
     * DiyWholeHouseMode is sealed, so a when over this result can cover every mode without an else
     * branch.
     */
    abstract fun getDiyWholeHouseMode(): DiyWholeHouseMode

    abstract fun getCloudRepo(): IWHCloudRepository

    abstract fun getCacheRepo(): IWHCacheRepository

    /**
     * Single-choice picker. mustChoose and defaultRoomId are both nullable and have defaults, so a
     * caller may leave them out or pass null explicitly, and the picked room arrives through
     * DevRoomSelectCallback.
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        mustChoose: Boolean? = false,
        defaultRoomId: Long? = null,
        callback: DevRoomSelectCallback,
    )

    
    /**
     * Multi-choice overload. When the optional arguments are left out, the two overloads differ
     * only in the callback, so passing a DevRoomCheckCallback, for example as callback = x,
     * selects this one.
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>? = null,
        callback: DevRoomCheckCallback,
    )

    abstract fun isSupportRoomLightShortcut(): Boolean

    abstract fun isSupportRoomTabPage(): Boolean

    abstract fun isWholeHouseProMode(): Boolean

    abstract fun isSupportWholeHouseAddCardHome(): Boolean

    abstract fun isSupportWholeHouse(): Boolean

    abstract fun isSupportMixHome(): Boolean

    abstract fun createHomeFragment(): Fragment?

    abstract fun isSupportAddDeviceToHome(): Boolean

    abstract fun goToPayProMode(activity: Context)

    abstract fun hasPaidToC(): Boolean

    abstract fun release()

}
