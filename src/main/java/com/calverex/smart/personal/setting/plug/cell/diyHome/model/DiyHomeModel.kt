/*
 * Loads, maps and saves DIY home mode settings through the core network layer, and reports every
 * result through plain callbacks. fetchDiyHomeModeData requests the server bean and turns it into
 * one DIYHomeModeEventModel through createEventModel. It hands that model to the caller, then
 * stores the bean through DiyUtils. The private flags are computed properties that read pack
 * configuration and app tab settings on every access, so each mapping sees the config as it is at
 * that moment. saveDiyHomeModeData sends one config code with a "1" or "0" value, and
 * experienceDeviceOrder places an order and reports only success or failure.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.R
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.BannerData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyExperienceRightsData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyModeData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyModeSubData
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils
import com.calverex.smart.thingpackconfig.PackConfig

class DiyHomeModel {

    /**
     * Family room features count as on unless pack config sets the key; the resource value is
     * passed as the default.
     */
    private val isFamilyRoomOnData: Boolean
        get() = !PackConfig.getBoolean(
            "disable_family_room", MicroContext.getApplication().resources.getBoolean(R.bool.disable_family_room_default)
        )
    /**
     * Needs family rooms on and the light scene key, which defaults to true.
     */
    private val isLightSceneOpenData: Boolean
        get() = isFamilyRoomOnData && PackConfig.getBoolean("is_open_light_scene_module", true)
    /**
     * True only when family rooms are on and the theme service's tab list contains
     * "thing_diy_room"; a missing service, a missing list or no match gives false.
     */
    private val diyRoomTabOnData: Boolean
        get() = isFamilyRoomOnData && serviceOf<AbsHomeThemeService>()?.getAppConfigTab()
            ?.find { it == "thing_diy_room" }?.isNotEmpty() ?: false

    private fun createEventModel(bizResult: DiyHomeDataBean?): DIYHomeModeEventModel {
        val isDiyMode = DiyUtils.isDiyModeOpen(bizResult)
        // Uses the whole-house service's answer when the service is present and returns a value;
        // otherwise it falls back to the DIY mode flag.
        val isWholeHouseSupport = serviceOf<AbsWholeHouseService>()?.isSupportWholeHouse()?.let {
            it
        } ?: isDiyMode
        // 快捷控制
        val isDiyQuickControl = DiyUtils.isQuickControlOpen(bizResult)
        // 添加家庭
        val isDiyAddHome = DiyUtils.isAddHomeOpen(bizResult)
        val isPaid = DiyUtils.isPaid(bizResult)
        val diyChargeUrl = DiyUtils.getChargeUrl(bizResult)
        val diyBannerImgUrl = DiyUtils.getBannerImgUrl(bizResult)
        val experienceStatus: String = DiyUtils.getExperienceStatus(bizResult)
        // A status of "0" or "1" clears the stored experience state before the model is built; any
        // other status leaves it untouched.
        if (experienceStatus == "0" || experienceStatus == "1") {
            DiyUtils.updateExperienceState(false)
        }
        //room tab 配置
        val diyModeRoomTab: Boolean = DiyUtils.isRoomTabOpen(bizResult)
        // The main mode and add-home entries are always marked shown. The banner link and the main
        // mode charge link are the same URL.
        return DIYHomeModeEventModel(
            bannerData = BannerData(diyChargeUrl, diyBannerImgUrl, DiyUtils.isBannerShow()),
            diyMode = DiyModeData(true, isWholeHouseSupport, isPaid, diyChargeUrl),
            diyModeAddHome = DiyModeSubData(true, isDiyAddHome),
            diyModeQuickControl = DiyModeSubData(
                isLightSceneOpenData,
                isDiyQuickControl,
            ),
            diyExperienceRightsData = DiyExperienceRightsData(
                DiyUtils.isExperienceRightsShow(bizResult), DiyUtils.getExperienceHint(bizResult), experienceStatus
            ),
            diyModeRoomTab = DiyModeSubData(
                diyRoomTabOnData, diyModeRoomTab
            ),
            proRightList = DiyUtils.getProRightList(bizResult)
        )
    }

    /**
     * The returned order is ignored: any success gives callback(true), and a failure passes the
     * server message, or an empty string when there is none.
     */
    fun experienceDeviceOrder(callback: (Boolean) -> Unit, error: (String) -> Unit) {
        PersonalCore.newDiyHomeModeCore().experienceDeviceOrder(object : Business.ResultListener<DiyHomeVasOrder> {
            override fun onSuccess(
                bizResponse: BusinessResponse?, bizResult: DiyHomeVasOrder?, apiName: String?
            ) = callback(true)

            override fun onFailure(
                bizResponse: BusinessResponse?, bizResult: DiyHomeVasOrder?, apiName: String?
            ) = error(bizResponse?.errorMsg ?: "")
        })
    }

    /**
     * On failure the server message is passed on, or an empty string when there is none.
     */
    fun fetchDiyHomeModeData(callback: (DIYHomeModeEventModel) -> Unit, error: (String) -> Unit) {
        PersonalCore.newDiyHomeModeCore().requestDiyHomeModeData(object : Business.ResultListener<DiyHomeDataBean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?, bizResult: DiyHomeDataBean?, apiName: String?
            ) {
                val model = createEventModel(bizResult)
                callback(model)
                // Runs only after the callback returns, so the bean is saved after the caller has
                // received the model.
                DiyUtils.saveDiyHomeData(bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?, bizResult: DiyHomeDataBean?, apiName: String?
            ) = error(bizResponse?.errorMsg ?: "")
        })
    }

    /**
     * Sends one setting as a one-entry list. For example, key "x" with value true becomes
     * [{configCode: "x", configValue: "1"}].
     */
    fun saveDiyHomeModeData(
        key: String,
        value: Boolean,
        callback: (Boolean) -> Unit,
        error: (code: String, msg: String) -> Unit
    ) {

        val configDatas = ArrayList<HashMap<String, String>>()
        val data = HashMap<String, String>()
        data["configCode"] = key
        data["configValue"] = if (value) "1" else "0"
        configDatas.add(data)
        PersonalCore.newDiyHomeModeCore().saveDiyHomeModeData(configDatas, object : Business.ResultListener<Boolean> {
            // A successful call with a null result is reported as false.
            override fun onSuccess(
                bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
            ) = callback(bizResult ?: false)

            // The code and the message each default to an empty string when the response or the
            // field is null.
            override fun onFailure(
                bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
            ) = error(bizResponse?.errorCode ?: "", bizResponse?.errorMsg ?: "")
        })
    }
}
