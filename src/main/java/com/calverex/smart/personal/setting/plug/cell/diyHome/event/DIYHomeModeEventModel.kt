package com.calverex.smart.personal.setting.plug.cell.diyHome.event

import com.calverex.smart.personal.core.bean.ProRightDataBean

/**
 * Description : DIY首页信息
 */
data class DIYHomeModeEventModel(
    val bannerData: BannerData,
    val diyMode: DiyModeData,
    val diyModeAddHome: DiyModeSubData,
    val diyModeQuickControl: DiyModeSubData,
    val diyExperienceRightsData: DiyExperienceRightsData,
    val diyModeRoomTab: DiyModeSubData,
    val proRightList: List<ProRightDataBean>
)
