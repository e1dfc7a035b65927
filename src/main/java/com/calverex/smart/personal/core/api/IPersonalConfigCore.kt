/*
 * Declares reads of the personal centre's switches that return at once; only queryParentAuthorize
 * answers later, through an IResultCallback. Third-party bind entries come back as ThirdBindSwitch
 * and the avatar's edit mode as UserAvatarMode, not as raw config strings.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.scene.api.IResultCallback

/**
 * The personal centre's switches and texts, read from the pack config and the user.
 */
interface IPersonalConfigCore {
    fun isPersonMfaOpen(): Boolean
    fun isAppMfaOpen(): Boolean
    fun isGestureSupported(): Boolean
    fun getLineBindSwitch(): ThirdBindSwitch
    fun getWechatBindSwitch(): ThirdBindSwitch
    fun getLineNotifyCallbackUrl(): String
    fun getLineNotifyClientId(): String
    fun getUserAvatarMode(): UserAvatarMode
    /**
     * The hotline and the intro link may be null, while the LINE Notify callback URL and client id
     * are declared non-null.
     */
    fun getCustomerServiceHotline(): String?
    fun getCustomManufactoryIntroLink(): String?
    fun isLineNotifySupported(): Boolean
    fun isOnlineCustomerServiceSupported(): Boolean
    fun isOutdoorOfflineStoreSupported(): Boolean
    fun isHomeDeviceDiscoverOpen(): Boolean
    fun isPrivacyWithdrawEnabled(): Boolean
    fun isDataAnalysisChecked(): Boolean
    fun isPersonalizedPushChecked(): Boolean
    fun isChangeBindSwitchEnabled(): Boolean
    fun isHomeManagerSupported(): Boolean
    fun isUsercenterShowDeviceList(): Boolean
    fun isChildPrivacyEnabled(): Boolean
    fun isShowAboutUs(): Boolean
    fun isShowPersonInfoExport(): Boolean
    fun isOpenSourceRequired(): Boolean
    fun isScanSupported(): Boolean
    fun isThirdSdkEnabled(): Boolean
    fun isAboutMenuFaqNeeded(): Boolean
    fun queryParentAuthorize(callback: IResultCallback<Boolean>)
}
