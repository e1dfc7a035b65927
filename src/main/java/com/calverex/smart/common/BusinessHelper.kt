package com.calverex.smart.common

import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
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

    /** The home page card APIs' version, sent with each card request. */
    @JvmStatic
    fun addCloudApiVersionParam(params: ThingApiParams) {
        params.putPostData("cloudApiVersion", CLOUD_API_VERSION)
    }

    /** The card requests' extra values: none beyond an empty JSON object here. */
    @JvmStatic
    fun addExtParam(params: ThingApiParams) {
        params.putPostData("ext", "{}")
    }

    /**
     * The space panel's model id of the home [gid]: no home of this program has a panel model, so
     * nothing is added.
     */
    @JvmStatic
    fun addSpacePanelModelIdParam(service: AbsFamilyService, gid: String?, params: ThingApiParams) {
    }

    /** Whether this app is a gray (trial) release: it is not. */
    @JvmStatic
    fun addIsGrayParam(params: ThingApiParams) {
        params.putPostData("isGray", false)
    }

    private const val CLOUD_API_VERSION = "1.0"
}
