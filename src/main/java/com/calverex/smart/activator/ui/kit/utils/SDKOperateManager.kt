package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.api.loginapi.LoginUserService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The pairing screens' view of the signed-in user and the current home (missing in the first commit,
 * written from its callers): the home that the family service holds as current, its devices and a
 * device by id from the home data, and whether the user is a guest (experience) user. Some callers
 * reach it under its short names: `a` is the object, `h(devId)` a device.
 */
object SDKOperateManager {

    @JvmField
    val a: SDKOperateManager = this

    /** The current home's id; 0 when no family service or home is there. */
    @JvmStatic
    fun getCurrentHomeId(): Long = serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: 0L

    /** The current home's devices; an empty list when the home holds none. */
    @JvmStatic
    fun getDeviceList(): List<DeviceBean> =
        ThingHomeSdk.getDataInstance().getHomeDeviceList(getCurrentHomeId()) ?: emptyList()

    @JvmStatic
    fun getDeviceBean(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    @JvmStatic
    fun h(devId: String): DeviceBean? = getDeviceBean(devId)

    /** True while the signed-in user is a guest (experience) user. */
    @JvmStatic
    fun isGuestUserEnabled(): Boolean = serviceOf<LoginUserService>()?.isExperienceUser() ?: false

    /** A guest user must complete the account first where the pack turns guest pairing off. */
    @JvmStatic
    fun needCompleteUserInfo(): Boolean =
        isGuestUserEnabled() && DynmicConfigManager.isGuestUserPairDeviceDisabled()
}
