package com.calverex.smart.common

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * The home page's business switches, read from the pack config.
 */
object BusinessHelper {

    /** The DIY home's empty page style ("1" shows the DIY texts); none unless the pack config sets it. */
    @JvmStatic
    val diyHomeEmptyPageStyle: String?
        get() = PackConfig.getString("diy_home_empty_page_style", null)

    /** Rooms inside a home. */
    @JvmStatic
    fun isSupportRoom(): Boolean = FamilyConfigUtil.isSupportRoomManager()

    /** Home (family) management. */
    @JvmStatic
    fun isSupportHomeManger(): Boolean = FamilyConfigUtil.isFamilyConfigEnabled()
}
