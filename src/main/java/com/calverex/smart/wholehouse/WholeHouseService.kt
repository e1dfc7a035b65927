/*
 * Decides whether the whole-house ("diy home") home page is on, which DIY and pro variant applies,
 * and how room device lists look, then opens dialogs by handing off to family, search and guide
 * services. Most decisions are read from PackConfig static or remote values and PreferencesUtil
 * keys. The open-room-group gray check comes first in several methods and forces whole-house
 * support and pro mode to true. isSupportWholeHouse caches its result per logged-in uid until the
 * uid changes, the user logs out or release() is called, and createHomeFragment and
 * isSupportRoomTabPage build on that result.
 */
package com.calverex.smart.wholehouse

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.guide.DiyHomeGuideDialog
import com.calverex.smart.home.adv.DiyHomeConfig
import com.calverex.smart.home.adv.HomeAdvFragment
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.adminWithRestrictionCheck
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionsFlags
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.home.adv.api.interf.DevRoomCheckCallback
import com.calverex.smart.home.adv.api.interf.DevRoomSelectCallback
import com.calverex.smart.home.adv.api.interf.IWHCacheRepository
import com.calverex.smart.home.adv.api.interf.IWHCloudRepository
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback
import com.calverex.smart.home.adv.api.service.AbsSearchConditionUIService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.home.adv.api.service.DiyWholeHouseMode
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.homepage.getResourceBoolean
import com.calverex.smart.mix.home.MixHomeFragment
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.wholehouse.repo.WHCacheRepository
import com.calverex.smart.wholehouse.repo.WHCloudRepository

@ThingService
class WholeHouseService : AbsWholeHouseService() {
    companion object {
        /**
         * Held in the companion, so every instance of the service shares one cache repository and
         * one cloud repository, each created on first access.
         */
        private val cacheRepo = lazy { WHCacheRepository() }
        private val cloudRepo = lazy { WHCloudRepository() }
    }

    /**
     * Cached result of isSupportWholeHouse; it stays null until the first full computation, and
     * mCacheValid says whether it may be reused for the uid in mLastUid.
     */
    private var mIsSupportWholeHouse: Boolean? = null
    private var mCacheValid = false
    private var mLastUid = ""
    /**
     * The lookup runs once; Kotlin's lazy also keeps a null result, so a missing service stays
     * null for this instance.
     */
    private val familyService = lazy { serviceOf(AbsFamilyService::class) }
    private val personalService = lazy { serviceOf(PersonalService::class) }

    private val cacheRepository: WHCacheRepository
        get() = cacheRepo.value

    private val cloudRepository: WHCloudRepository
        get() = cloudRepo.value

    private fun getPersonalService(): PersonalService? {
        return personalService.value
    }

    private fun getDiyHomeMode(): String {
        return PackConfig.staticValueString("diyHomeMode", "")
    }

    private fun getFamilyService(): AbsFamilyService? {
        return familyService.value
    }

    private fun isOpenDiyHome(): Boolean {
        return PackConfig.staticValueBoolean("open_diyHome", false)
    }

    // role type 1 of the current home counts as a smart home
    private fun isSmartHome(): Boolean {
        // With no family service the home id falls back to 0, and a null role type compares
        // unequal to 1, so the result is false.
        return getFamilyService()?.getRoleType(
            getFamilyService()?.getCurrentHomeId() ?: 0L
        ) == 1
    }

    override fun createHomeFragment(): Fragment? =
        if (isSupportWholeHouse()) {
            // Called before the fragment is built; its return value is ignored.
            RoomDevicesDataManager.homeExists()
            if(isSupportMixHome()) MixHomeFragment.newInstance() else HomeAdvFragment()
        } else {
            null
        }

    override fun getCacheRepo(): IWHCacheRepository {
        return cacheRepository
    }

    override fun getCloudRepo(): IWHCloudRepository {
        return cloudRepository
    }

    /**
     * proMode comes from isDiyHomeProMode, and when that is empty and DIY home is open it becomes
     * "1" unless diyHomeMode is "2". For example, open with mode "1" and empty pro flag gives
     * proMode "1", so CAN_CLOSE_HAS_PRO. Mode "2" with empty pro flag gives CAN_CLOSE_HAS_PRO if
     * the fourth DIY option is enabled, otherwise CAN_CLOSE_NO_PRO_CAN_PAY.
     */
    override fun getDiyWholeHouseMode(): DiyWholeHouseMode {
        val isOpenDiyHome = isOpenDiyHome()
        val diyHomeMode = getDiyHomeMode()
        val isProMode = PackConfig.staticValueString("isDiyHomeProMode", "")
        var proMode = isProMode
        if (proMode.isEmpty() && isOpenDiyHome) {
            proMode = if (diyHomeMode == "2") proMode else "1"
        }
        val resultMode = when {
            !isOpenDiyHome -> DiyWholeHouseMode.NO_SUPPORT
            diyHomeMode == "0" && proMode == "1" -> DiyWholeHouseMode.NO_CLOSE_HAS_PRO
            diyHomeMode == "1" && proMode == "1" -> DiyWholeHouseMode.CAN_CLOSE_HAS_PRO
            diyHomeMode == "0" && proMode == "0" -> DiyWholeHouseMode.NO_CLOSE_NO_PRO
            diyHomeMode == "1" && proMode == "0" -> DiyWholeHouseMode.CAN_CLOSE_NO_PRO
            diyHomeMode == "2" && proMode != "1" -> if (PersonalCore.isDiyHomeFourEnabled()) DiyWholeHouseMode.CAN_CLOSE_HAS_PRO else DiyWholeHouseMode.CAN_CLOSE_NO_PRO_CAN_PAY
            else -> DiyWholeHouseMode.NO_CLOSE_NO_PRO
        }
        return resultMode
    }

    override fun getRoomDeviceStyle(): DeviceListStyle {
        // Stored as 0 for grid and 1 for list, the same encoding setRoomDeviceStyle writes; any
        // other stored number is logged and treated as grid.
        val styleValue = PreferencesUtil.getInt("room_device_style", 0)
        val style = when (styleValue) {
            0 -> DeviceListStyle.GRID
            1 -> DeviceListStyle.LIST
            else -> {
                L.w(
                    "WholeHouseService",
                    "getRoomDeviceStyle: unknown style:$styleValue, use default GRID"
                )
                DeviceListStyle.GRID
            }
        }
        return style
    }

    override fun goToPayProMode(activity: Context) {
        val diyHomeTitle = PersonalCore.getDiyHomeTitle()
        logHome("goToPayProMode:$diyHomeTitle")
        // The value returned by getDiyHomeTitle is passed to the router as the target to open.
        UrlRouter.open(activity, diyHomeTitle)
    }

    override fun hasPaidToC(): Boolean {
        // True in exactly the case where getDiyWholeHouseMode picks CAN_CLOSE_HAS_PRO through the
        // mode "2" branch.
        return getDiyHomeMode() == "2" && PersonalCore.isDiyHomeFourEnabled()
    }

    override fun isCurrentHomeFollowDefaultDiyHome(): Boolean {
        return DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig()
    }

    override fun isDiyHomeOpenRoom(): Boolean =
        PackConfig.getBooleanValue("diyHome_open_room_group", false).also {
            L.i("WholeHouseService", "isDiyHomeOpenRoomGroup: $it")
        }

    override fun isFollowDiyHomeDefault(gid: Long): Boolean {
        return DiyHomeConfig.isFollowDefaultDiyHomeConfig(gid)
    }

    override fun isGrayDiyHomeOpenRoomGroup(): Boolean {
        // An unset config yields the NO_GRAY string and thus false. GOAL_GRAY defers to the
        // personal service, and a missing service counts as false. ALL_GRAY gives true, and any
        // unrecognised string gives false.
        val type = DiyHomeOpenRoomGroupGrayType.NO_GRAY
        val diyHomeOpenRoomGroupGrayType =
            PackConfig.getStringValue("diyHome_open_room_group_graytype", type.type)
        L.i(
            "WholeHouseService",
            "isSupportMixHome diyHomeOpenRoomGroupGrayType: $diyHomeOpenRoomGroupGrayType"
        )
        val isGrayDiyHomeOpenRoomGroup = if (diyHomeOpenRoomGroupGrayType == type.type) {
            false
        } else if (diyHomeOpenRoomGroupGrayType == DiyHomeOpenRoomGroupGrayType.GOAL_GRAY.type) {
            val isHomeDeviceManageGray = getPersonalService()?.isHomeDeviceManageGray() == true
            L.i("WholeHouseService", "isHomeDeviceManageGray: $isHomeDeviceManageGray")
            isHomeDeviceManageGray
        } else if (diyHomeOpenRoomGroupGrayType == DiyHomeOpenRoomGroupGrayType.ALL_GRAY.type) {
            true
        } else {
            false
        }
        L.i("WholeHouseService", "isGrayDiyHomeOpenRoomGroup: $isGrayDiyHomeOpenRoomGroup")
        return isGrayDiyHomeOpenRoomGroup
    }

    override fun isSupportAddDeviceToHome(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_add_device_to_home", true)
    }

    override fun isSupportMixHome(): Boolean {
        // Mix home is chosen either through the gray rollout or through the
        // diyHome_open_room_group config flag.
        return isGrayDiyHomeOpenRoomGroup() || isDiyHomeOpenRoom()
    }

    override fun isSupportRoomLightShortcut(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_room_light_shortcut", true)
    }

    override fun isSupportRoomTabPage(): Boolean {
        // Checks run in order: the gray rollout hides the room tab outright, then room support and
        // whole-house support are required. Without pro mode the tab needs
        // is_default_nopro_has_roomtab. Only after all pass does the user preference decide, and
        // it defaults to shown.
        return if (isGrayDiyHomeOpenRoomGroup()) {
            L.i("WholeHouseService", "isSupportRoomTabPage isSupportMixHome. don't show room tab")
            false
        } else if (!BusinessHelper.isSupportRoom()) {
            false
        } else if (!isSupportWholeHouse()) {
            L.i("WholeHouseService", "isSupportRoomTabPage not supportWholeHouse")
            false
        } else if (!isWholeHouseProMode() && !(isSupportWholeHouse() && PackConfig.getBooleanValue(
                "is_default_nopro_has_roomtab",
                false
            ))
        ) {
            false
        } else {
            PreferencesUtil.getBoolean("diyHome_room_page", true)
        }
    }

    /**
     * 是否支持diyHome大分区
     */
    override fun isSupportWholeHouse(): Boolean {
        // Returns before the cache logic, so mIsSupportWholeHouse and mCacheValid are left
        // untouched in this case.
        if (isGrayDiyHomeOpenRoomGroup()) {
            L.i("WholeHouseService", "isGrayDiyHomeOpenRoomGroup isSupportWholeHouse = true.")
            return true
        }

        val baseUser = PluginManager.service(IBaseUser::class.java)
        // With no logged-in user but an earlier result, that result is returned while the cache is
        // marked stale, so the next logged-in call recomputes.
        if (baseUser?.isLogin() != true && mIsSupportWholeHouse != null) {
            mCacheValid = false
            return mIsSupportWholeHouse!!
        }
        if (baseUser != null) {
            // A different uid invalidates the cached value; a null uid is stored as an empty
            // string.
            if (mLastUid != baseUser.uid) {
                mLastUid = baseUser.uid ?: ""
                mCacheValid = false
            }
        }
        L.i("WholeHouseService", "mLastUid=$mLastUid")
        if (mCacheValid && mIsSupportWholeHouse != null) {
            L.i("WholeHouseService", "isSupportWholeHouse: not null:switchoff=$mIsSupportWholeHouse")
            return mIsSupportWholeHouse!!
        }
        val isOpenDiyHome = isOpenDiyHome().also { L.i("WholeHouseService", "isSupportWholeHouse:ng: $it") }
        val diyHomeMode = getDiyHomeMode()
        // With mode empty or "0" the answer is just the open_diyHome flag, and the force-close
        // preferences are not read.
        if (diyHomeMode.isNullOrEmpty() || diyHomeMode == "0") {
            mIsSupportWholeHouse = isOpenDiyHome
            L.i("WholeHouseService", "isSupportWholeHouse: diyHomeMode=0, mIsSupportWholeHouse=$mIsSupportWholeHouse")
        } else {
            // 获取开关
            val isForceClose = PreferencesUtil.getBoolean("home_diy_home_force_close", false)
            // The newer preference is read only when the older force-close flag is set, so both
            // must be true to switch off. For example, open with both flags true gives false, and
            // open with only the newer flag true gives true.
            val isNewForceClose =
                if (isForceClose) PreferencesUtil.getBoolean("home_diy_home_force_close_new", false)
                else false
            mIsSupportWholeHouse = isOpenDiyHome && !isNewForceClose
            L.i("WholeHouseService", "isSupportWholeHouse: switchoff=$isNewForceClose, mIsSupportWholeHouse=$mIsSupportWholeHouse")
        }
        // The result stays valid until a uid change, a logged-out call or release().
        mCacheValid = true
        return mIsSupportWholeHouse!!
    }

    override fun isSupportWholeHouseAddCardHome(): Boolean {
        // Homes that follow the default DIY config never offer adding room cards to home.
        if (DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig()) {
            return false
        }
        // The remote config wins; the bundled boolean resource supplies the default.
        return PackConfig.getBooleanValue("home_adv_room_card_add_to_home", getResourceBoolean(R.bool.home_adv_room_card_add_to_home)).also {
            L.i("WholeHouseService", "isSupportWholeHouseAddCardHome: $it")
        }
    }

    /**
     * The gray rollout and smart homes (role type 1) count as pro first. Otherwise proMode is
     * derived as in getDiyWholeHouseMode, and the result is true when it is "1" or when mode is
     * "2" with the fourth DIY option enabled. For example, open with mode "0" and an empty pro
     * flag gives true, while closed with an empty pro flag and mode "0" gives false.
     */
    override fun isWholeHouseProMode(): Boolean {
        if (isGrayDiyHomeOpenRoomGroup()) {
            L.i("WholeHouseService", "isGrayDiyHomeOpenRoomGroup isWholeHouseProMode:true")
            return true
        }

        if (isSmartHome()) {
            L.i("WholeHouseService", "isSmartHome isWholeHouseProMode:true")
            return true
        }
        val isProMode = PackConfig.staticValueString("isDiyHomeProMode", "")
        val isOpenDiyHome = isOpenDiyHome()
        val diyHomeMode = getDiyHomeMode()
        var proMode = isProMode
        if (proMode.isEmpty() && isOpenDiyHome) {
            proMode = if (diyHomeMode == "2") proMode else "1"
        }
        return when {
            proMode != "1" && (diyHomeMode != "2" || !PersonalCore.isDiyHomeFourEnabled()) -> false
            else -> true
        }
    }

    override fun release() {
        // Only the validity flag is cleared; the old value remains for the logged-out path in
        // isSupportWholeHouse.
        mCacheValid = false
    }

    override fun setRoomDeviceStyle(deviceListStyle: DeviceListStyle) {
        // The when covers both enum values, and the numbers match what getRoomDeviceStyle decodes.
        val style = when (deviceListStyle) {
            DeviceListStyle.LIST -> 1
            DeviceListStyle.GRID -> 0
        }
        PreferencesUtil.set("room_device_style", style)
        L.i("WholeHouseService", "setRoomDeviceStyle: $deviceListStyle, style=$style")
    }

    override fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>?,
        callback: DevRoomCheckCallback
    ) {
        // The room service is looked up inside the adminWithRestrictionCheck block, and the
        // non-null cast throws if the lookup returns null.
        adminWithRestrictionCheck(activity) {
            val familyRoomChooseService = MicroServiceManager.getInstance()
                .findService(AbsFamilyRoomChooseService::class.java.name) as AbsFamilyRoomChooseService
            // The anonymous RoomCheckCallback passes the chosen room id list straight through to
            // the caller's DevRoomCheckCallback.
            familyRoomChooseService.showRoomCheckDialog(activity, defaultRoomIds, object : RoomCheckCallback {
                override fun onCompleteSelected(roomIds: MutableList<Long>) {
                    callback.onCompleteSelected(roomIds)
                }
            })
        }
    }

    override fun showDiyHomeGuideDialog(activity: Context) {
        // A new guide dialog is built and shown on every call.
        DiyHomeGuideDialog.Builder(activity).build().show()
    }

    override fun showSearchConditionDialog(
        activity: FragmentActivity,
        homeId: Long,
        @SearchConditionsFlags searchConfig: Int,
        selectConditionsBean: DeviceSearchConditionsBean?,
        callback: SearchConditionCallback
    ) {
        // The search UI service is looked up on each call; if it is absent, no dialog is shown and
        // the callback is never invoked.
        val service = serviceOf(AbsSearchConditionUIService::class)
        service?.showSearchConditionDialog(activity, homeId, searchConfig, selectConditionsBean, callback)
    }

    /**
     * Single-room variant of showChooseRoomDialog: mustChoose and defaultRoomId go to the family
     * room dialog unchanged, and the selected room id may come back null.
     */
    override fun showChooseRoomDialog(
        activity: FragmentActivity,
        mustChoose: Boolean?,
        defaultRoomId: Long?,
        callback: DevRoomSelectCallback
    ) {
        adminWithRestrictionCheck(activity) {
            val familyRoomChooseService = MicroServiceManager.getInstance()
                .findService(AbsFamilyRoomChooseService::class.java.name) as AbsFamilyRoomChooseService
            familyRoomChooseService.showRoomSelectDialog(activity, mustChoose, defaultRoomId, object : RoomSelectCallback {
                // Forwards the selected room id unchanged, including null, to the caller's
                // DevRoomSelectCallback.
                override fun onCompleteSelected(roomId: Long?) {
                    callback.onCompleteSelected(roomId)
                }
            })
        }
    }
}
