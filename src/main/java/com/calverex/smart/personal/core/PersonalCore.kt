/*
 * Serves as the single entry point to the personal-center cores. It hands out fresh account,
 * center, privacy, service, setting and diy-home-mode implementations. It also implements the
 * config and diy-home interfaces itself by forwarding each call. Config calls all go to one shared
 * PersonalConfigCoreImpl, and diy-home calls go to one shared PersonalDiyHomeCoreImpl; both are
 * created when the object initializes, so every caller sees the same instances. Link lookups pass
 * through to PersonalConfigImpl. Several diy-home methods forward to members with different names,
 * so check the mapping below when changing either side.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.api.IPersonalServiceCore
import com.calverex.smart.personal.core.api.IPersonalSettingCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.scene.api.IResultCallback
import org.json.JSONObject

object PersonalCore :
    IPersonalConfigCore, IPersonalDiyHomeCore {

    /**
     * Each factory call builds a new instance and nothing is cached, so callers that need shared
     * state must keep the returned object.
     */
    @JvmStatic
    fun newPersonalAccountCore(): IPersonalAccountCore {
        return PersonalAccountCoreImpl()
    }

    @JvmStatic
    fun newPersonalCenterCore(): IPersonalCenterCore {
        return PersonalCenterCoreImpl()
    }

    @JvmStatic
    fun newPersonalPrivacyCore(): IPersonalPrivacyCore {
        return PersonalPrivacyCoreImpl()
    }

    @JvmStatic
    fun newPersonalServiceCore(): IPersonalServiceCore {
        return PersonalServiceCoreImpl()
    }

    @JvmStatic
    fun newPersonalSettingCore(): IPersonalSettingCore {
        return PersonalSettingCoreImpl()
    }

    @JvmStatic
    fun newDiyHomeModeCore(): IDiyHomeModeCore {
        return DiyHomeModeCoreImpl()
    }

    @JvmStatic
    @JvmOverloads
    fun getLinkBean(
        key: PersonalLinkConfig,
        link: String?,
        show: Boolean = true
    ): LinkBean {
        return PersonalConfigImpl.getLinkBean(key, link, show)
    }

    /**
     * Held for the life of the object; because its Resources are resolved lazily, creating it here
     * does not yet read the Application.
     */
    private val configCoreImpl: PersonalConfigCoreImpl = PersonalConfigCoreImpl()

    /**
     * One instance serves every diy-home getter and setter below, so any state it keeps is common
     * to all callers.
     */
    private val diyHomeCoreImpl: PersonalDiyHomeCoreImpl = PersonalDiyHomeCoreImpl()



    /**
     * Each config method from here through queryParentAuthorize forwards unchanged to
     * configCoreImpl and adds no logic.
     */
    override fun isPersonMfaOpen(): Boolean {
        return configCoreImpl.isPersonMfaOpen()
    }

    override fun isAppMfaOpen(): Boolean {
        return configCoreImpl.isAppMfaOpen()
    }

    override fun isGestureSupported(): Boolean {
        return configCoreImpl.isGestureSupported()
    }

    override fun getLineBindSwitch(): ThirdBindSwitch {
        return configCoreImpl.getLineBindSwitch()
    }

    override fun getWechatBindSwitch(): ThirdBindSwitch {
        return configCoreImpl.getWechatBindSwitch()
    }

    override fun getLineNotifyCallbackUrl(): String {
        return configCoreImpl.getLineNotifyCallbackUrl()
    }

    override fun getLineNotifyClientId(): String {
        return configCoreImpl.getLineNotifyClientId()
    }

    override fun getUserAvatarMode(): UserAvatarMode {
        return configCoreImpl.getUserAvatarMode()
    }

    override fun getCustomerServiceHotline(): String? {
        return configCoreImpl.getCustomerServiceHotline()
    }

    override fun getCustomManufactoryIntroLink(): String? {
        return configCoreImpl.getCustomManufactoryIntroLink()
    }

    override fun isLineNotifySupported(): Boolean {
        return configCoreImpl.isLineNotifySupported()
    }

    override fun isOnlineCustomerServiceSupported(): Boolean {
        return configCoreImpl.isOnlineCustomerServiceSupported()
    }

    override fun isOutdoorOfflineStoreSupported(): Boolean {
        return configCoreImpl.isOutdoorOfflineStoreSupported()
    }

    override fun isHomeDeviceDiscoverOpen(): Boolean {
        return configCoreImpl.isHomeDeviceDiscoverOpen()
    }

    override fun isPrivacyWithdrawEnabled(): Boolean {
        return configCoreImpl.isPrivacyWithdrawEnabled()
    }

    override fun isDataAnalysisChecked(): Boolean {
        return configCoreImpl.isDataAnalysisChecked()
    }

    override fun isPersonalizedPushChecked(): Boolean {
        return configCoreImpl.isPersonalizedPushChecked()
    }

    override fun isChangeBindSwitchEnabled(): Boolean {
        return configCoreImpl.isChangeBindSwitchEnabled()
    }

    override fun isHomeManagerSupported(): Boolean {
        return configCoreImpl.isHomeManagerSupported()
    }

    override fun isUsercenterShowDeviceList(): Boolean {
        return configCoreImpl.isUsercenterShowDeviceList()
    }

    override fun isChildPrivacyEnabled(): Boolean {
        return configCoreImpl.isChildPrivacyEnabled()
    }

    override fun isShowAboutUs(): Boolean {
        return configCoreImpl.isShowAboutUs()
    }

    override fun isShowPersonInfoExport(): Boolean {
        return configCoreImpl.isShowPersonInfoExport()
    }

    override fun isOpenSourceRequired(): Boolean {
        return configCoreImpl.isOpenSourceRequired()
    }

    override fun isScanSupported(): Boolean {
        return configCoreImpl.isScanSupported()
    }

    override fun isThirdSdkEnabled(): Boolean {
        return configCoreImpl.isThirdSdkEnabled()
    }

    override fun isAboutMenuFaqNeeded(): Boolean {
        return configCoreImpl.isAboutMenuFaqNeeded()
    }

    override fun queryParentAuthorize(callback: IResultCallback<Boolean>) {
        // The callback is passed straight through, so it fires asynchronously when the request
        // completes.
        configCoreImpl.queryParentAuthorize(callback)
    }

    /**
     * The numbered getters map to differently named members: One reads shouldShowRedDot, Two reads
     * isHomeDeviceManageGray, Three reads isDiyHomeOpen and Four reads isPaid.
     */
    override fun isDiyHomeOneEnabled(): Boolean {
        return diyHomeCoreImpl.shouldShowRedDot()
    }

    override fun isDiyHomeTwoEnabled(): Boolean {
        return diyHomeCoreImpl.isHomeDeviceManageGray()
    }

    override fun isDiyHomeThreeEnabled(): Boolean {
        return diyHomeCoreImpl.isDiyHomeOpen()
    }

    override fun isDiyHomeFourEnabled(): Boolean {
        return diyHomeCoreImpl.isPaid()
    }

    /**
     * getDiyHomeLimits returns the device-limit map, and getDiyHomeCount returns the whole-home
     * card limit.
     */
    override fun getDiyHomeLimits(): Map<String, String>? {
        return diyHomeCoreImpl.getDeviceLimit()
    }

    override fun getDiyHomeCount(): Int {
        return diyHomeCoreImpl.getWholeHomeCardLimit()
    }

    /**
     * Returns the whole-home supported card style; the signature allows null.
     */
    override fun getDiyHomeJson(): JSONObject? {
        return diyHomeCoreImpl.getWholeHomeSupportCardStyle()
    }

    override fun isDiyHomeFeatureEnabled(): Boolean {
        // Forwards to canUseDiyHome, which is separate from the isDiyHomeThreeEnabled open state.
        return diyHomeCoreImpl.canUseDiyHome()
    }

    /**
     * Returns getProGoodsUrl, the read side of the setProGoodsUrl call that setDiyHomeUrl makes.
     */
    override fun getDiyHomeTitle(): String {
        return diyHomeCoreImpl.getProGoodsUrl()
    }

    override fun setDiyHomeOpen(isOpen: Boolean) {
        diyHomeCoreImpl.setDiyHomeOpen(isOpen)
    }

    override fun setDiyHomeUrl(url: String) {
        diyHomeCoreImpl.setProGoodsUrl(url)
    }

    /**
     * setDiyHomeLimits takes the device-limit map and setDiyHomeLimit takes the whole-home card
     * count; the names differ only by the final s.
     */
    override fun setDiyHomeLimits(limit: MutableMap<String, String>) {
        diyHomeCoreImpl.setDeviceLimit(limit)
    }

    override fun setDiyHomeLimit(limit: Int) {
        diyHomeCoreImpl.setWholeHomeCardLimit(limit)
    }

    /**
     * Takes the card style as a string, while getDiyHomeJson hands it back as a JSONObject.
     */
    override fun setSupportCardStyle(supportCardStyle: String) {
        diyHomeCoreImpl.setWholeHomeSupportCardStyle(supportCardStyle)
    }

    override fun setAddDeviceToHome(isAddDeviceToHome: Boolean) {
        diyHomeCoreImpl.setAddDeviceToHome(isAddDeviceToHome)
    }

    override fun setLightShortcut(isLightShortcut: Boolean) {
        diyHomeCoreImpl.setRoomLightShortcut(isLightShortcut)
    }

    /**
     * Forwards to setRoomPage, not to setDiyHomeOpen.
     */
    override fun setOpenEnabled(isOpen: Boolean) {
        diyHomeCoreImpl.setRoomPage(isOpen)
    }

    override fun setHomeUser(isHomeUser: Boolean) {
        diyHomeCoreImpl.setHomeUser(isHomeUser)
    }

    override fun setPaid(isPaid: Boolean) {
        diyHomeCoreImpl.setPaid(isPaid)
    }

    /**
     * Only calls markRedDotShown; no other data is reloaded here.
     */
    override fun refreshDiyHomeData() {
        diyHomeCoreImpl.markRedDotShown()
    }

    override fun setGrayEnabled(isGray: Boolean) {
        // Sets the value that isDiyHomeTwoEnabled reads back through isHomeDeviceManageGray.
        diyHomeCoreImpl.setHomeDeviceManageGray(isGray)
    }
}
