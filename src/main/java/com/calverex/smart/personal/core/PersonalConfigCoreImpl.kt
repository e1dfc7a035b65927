/*
 * Answers personal-center configuration questions, mostly by reading a packaged value through
 * PackConfig with a default from Android resources, then turning string codes into enums or
 * booleans. A few answers come from elsewhere. The MFA checks parse a JSON settings string from
 * the signed-in user's extras. The change-bind switch reads a remote config path through
 * TangramApiService. The parent-authorization check makes an asynchronous request and reports
 * through a callback. The only state held is the lazily resolved Resources, so each call reads
 * current values and calls can come in any order.
 */
package com.calverex.smart.personal.core

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.tangram.api.ConfigValueGetter
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.business.ParentAuthorizeInfo
import com.calverex.smart.personal.core.business.ParentCertificationBusiness
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.utils.ThingCommonUtil
import java.io.IOException

class PersonalConfigCoreImpl : IPersonalConfigCore {
    /**
     * Resolved on first use, so constructing this class does not touch the Application; every
     * resource default below comes from this one object.
     */
    private val resources: Resources by lazy {
        MicroContext.getApplication().resources
    }

    /**
     * True only when a user is signed in, has a domain, and its regionCode equals "AY" exactly; a
     * missing user or domain gives false.
     */
    private fun isRegionAy(): Boolean {
        val user = ThingHomeSdk.getUserInstance().user ?: return false
        return if (user.domain == null) {
            false
        } else "AY" == user.domain.regionCode
    }

    /**
     * Reports true or false through callback.onSuccess; only a request failure goes to onError,
     * with the error code and message passed through, possibly null.
     */
    override fun queryParentAuthorize(callback: IResultCallback<Boolean>) {
        val business = ParentCertificationBusiness()
        business.queryParentAuthorizeInfo(object : Business.ResultListener<ParentAuthorizeInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ParentAuthorizeInfo?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ParentAuthorizeInfo?,
                apiName: String?
            ) {
                // A missing record or any authorizeResult other than 1 means not authorized.
                if (bizResult == null || bizResult.authorizeResult != 1) {
                    callback.onSuccess(false)
                    return
                }
                // verifyType 2 counts only while expireTime is still ahead of currentTimeMillis,
                // so expireTime is in milliseconds; verifyType 1 counts whatever the expiry. For
                // example, verifyType 2 with expireTime 1000 ms in the past gives false, while
                // verifyType 1 with the same expiry gives true.
                if (bizResult.expireTime > System.currentTimeMillis() && bizResult.verifyType == 2) {
                    callback.onSuccess(true)
                } else if (bizResult.verifyType == 1) {
                    callback.onSuccess(true)
                } else {
                    callback.onSuccess(false)
                }
            }
        })
    }

    /**
     * The user comes from the user aggregation plugin; a missing plugin, manager, user or extras
     * gives false.
     */
    override fun isPersonMfaOpen(): Boolean {
        var status = false
        val plugin: IThingUserAggregationPlugin? = PluginManager.service(IThingUserAggregationPlugin::class.java)
        val coreManager: IUser? = plugin?.userCoreManager
        val user: User? = coreManager?.user
        val extras = user?.extras ?: return status

        // The settings JSON is read only when passwordSet's string form is "1" and a setting entry
        // exists. For example, setting {"mfa":{"personOpen":1}} gives true, while personOpen 0, a
        // missing mfa object or an absent personOpen leave false.
        if (extras.containsKey("passwordSet") && "1" == extras["passwordSet"].toString() && extras.containsKey("setting")) {
            try {
                val jsonObject = JSON.parseObject(extras["setting"].toString())
                if (jsonObject.getJSONObject("mfa") != null) {
                    val jsonMfa = jsonObject.getJSONObject("mfa")
                    if (jsonMfa.getInteger("personOpen") != null) {
                        val personMfaStatus = jsonMfa.getInteger("personOpen")
                        status = personMfaStatus != null && personMfaStatus == 1
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON is logged and swallowed, so a parse error reads as MFA off rather
                // than reaching the caller.
                L.e("PersonalAccountCoreImpl", e.message)
            }
        }
        return status
    }

    /**
     * Same lookup and gating as isPersonMfaOpen, but it reads appOpen, so the two flags can differ
     * for one user.
     */
    override fun isAppMfaOpen(): Boolean {
        var status = false
        val plugin: IThingUserAggregationPlugin? = PluginManager.service(IThingUserAggregationPlugin::class.java)
        val coreManager: IUser? = plugin?.userCoreManager
        val user: User? = coreManager?.user
        val extras = user?.extras ?: return status

        if (extras.containsKey("passwordSet") && "1" == extras["passwordSet"].toString() && extras.containsKey("setting")) {
            try {
                val jsonObject = JSON.parseObject(extras["setting"].toString())
                if (jsonObject.getJSONObject("mfa") != null) {
                    val jsonMfa = jsonObject.getJSONObject("mfa")
                    if (jsonMfa.getInteger("appOpen") != null) {
                        val appMfaStatus = jsonMfa.getInteger("appOpen")
                        status = appMfaStatus != null && appMfaStatus == 1
                    }
                }
            } catch (e: Exception) {
                L.e("PersonalAccountCoreImpl", e.message)
            }
        }
        return status
    }

    override fun getCustomerServiceHotline(): String? {
        // In the China branch the hotline is given only when the phone code is exactly "86"; a
        // missing IBaseUser service gives a null phoneCode and so null. Outside it, accounts not
        // marked foreign get the hotline and foreign accounts get null.
        return if (ThingCommonUtil.isChina(MicroContext.getApplication())) {
            val baseUser = PluginManager.service(IBaseUser::class.java)
            if ("86" == baseUser?.phoneCode()) {
                PackConfig.getString(
                    "customer_service_hotline",
                    resources.getString(R.string.customer_service_hotline)
                )
            } else {
                null
            }
        } else if (!ThingBaseSdk.isForeignAccount()) {
            PackConfig.getString("customer_service_hotline", resources.getString(R.string.customer_service_hotline))
        } else {
            null
        }
    }



    /**
     * "2" gives OPEN, "3" gives CLOSE_AGAIN, and any other value gives CLOSE. The default code
     * comes from the third_bind_switch resource, which getWechatBindSwitch also uses.
     */
    override fun getLineBindSwitch(): ThirdBindSwitch {
        val bindStatus: String = PackConfig.getString(
            "isBindedLine",
            MicroContext.getApplication().getString(R.string.third_bind_switch)
        )
        return if ("2" == bindStatus) ThirdBindSwitch.OPEN else if ("3" == bindStatus) ThirdBindSwitch.CLOSE_AGAIN else ThirdBindSwitch.CLOSE
    }

    override fun getLineNotifyCallbackUrl(): String {
        return PackConfig.getString("lineNotifyCallbackURL", "")
    }

    override fun getLineNotifyClientId(): String {
        return PackConfig.getString("lineNotifyClientID", "")
    }

    /**
     * "0" gives TAKE_PHOTO, "1" gives DEFAULT_ICON, and any other value gives DISABLE.
     */
    override fun getUserAvatarMode(): UserAvatarMode {
        val mode: String = PackConfig.getString(
            "portrait_edit_mode",
            MicroContext.getApplication().getResources().getString(R.string.portrait_edit_mode)
        )
        return if ("0" == mode) {
            UserAvatarMode.TAKE_PHOTO
        } else if ("1" == mode) {
            UserAvatarMode.DEFAULT_ICON
        } else {
            UserAvatarMode.DISABLE
        }
    }

    /**
     * Same code mapping as getLineBindSwitch, read from its own key.
     */
    override fun getWechatBindSwitch(): ThirdBindSwitch {
        val bindStatus: String = PackConfig.getString(
            "isBindedWechat",
            MicroContext.getApplication().getString(R.string.third_bind_switch)
        )
        return if ("2" == bindStatus) ThirdBindSwitch.OPEN else if ("3" == bindStatus) ThirdBindSwitch.CLOSE_AGAIN else ThirdBindSwitch.CLOSE
    }


    override fun isHomeDeviceDiscoverOpen(): Boolean {
        return PackConfig.getBoolean(
            "is_open_home_device_discover",
            resources.getBoolean(R.bool.is_open_home_device_discover)
        )
    }

    /**
     * Starts at true, so a missing TangramApiService or a missing LoginSDK:ChangeBindSwitch path
     * leaves the switch enabled; otherwise the config value decides, again defaulting to true.
     */
    override fun isChangeBindSwitchEnabled(): Boolean {
        var changeBindSwitch: Boolean = true
        val apiService = MicroContext.getService(
            TangramApiService::class.java.getName()
        ) as TangramApiService?
        if (apiService != null) {
            val config: ConfigValueGetter? = apiService.path("LoginSDK:ChangeBindSwitch")
            if (config != null) {
                changeBindSwitch = config.valueBoolean("ChangeBindSwitch", true)
            }
        }
        return changeBindSwitch
    }

    override fun isGestureSupported(): Boolean {
        return PackConfig.getBoolean("is_gesture_support", resources.getBoolean(R.bool.is_gesture_support))
    }

    override fun isAboutMenuFaqNeeded(): Boolean {
        return PackConfig.getBoolean("is_about_menu_faq_need", resources.getBoolean(R.bool.is_about_menu_faq_need))
    }

    /**
     * These getFlag reads take no resource default and pass false as the fallback.
     */
    override fun isHomeManagerSupported(): Boolean {
        return PackConfig.getFlag("is_support_home_manager", false)
    }

    override fun isUsercenterShowDeviceList(): Boolean {
        return PackConfig.getFlag("is_usercenter_show_devicelist", false)
    }

    /**
     * The support flag is read first, so isRegionAy runs only when that flag is true.
     */
    override fun isLineNotifySupported(): Boolean {
        return PackConfig.getBoolean("isSupportLineNotify", resources.getBoolean(R.bool.is_support_line_notify)) && !isRegionAy()
    }

    override fun isOnlineCustomerServiceSupported(): Boolean {
        return PackConfig.getBoolean(
            "is_online_customer_service_support",
            resources.getBoolean(R.bool.is_online_customer_service_support)
        )
    }

    override fun getCustomManufactoryIntroLink(): String? {
        val application: Application = MicroContext.getApplication()
        val customManufactoryIntroLink: String
        val introPath: String
        // The app language picks both the config key and the bundled asset path.
        if (ThingUtil.isZh(application)) {
            customManufactoryIntroLink =
                PackConfig.getString("custom_manufactory_intro_link", resources.getString(R.string.custom_manufactory_intro_link))
            introPath = "file:///android_asset/custom_manufactory_intro.html"
        } else {
            customManufactoryIntroLink =
                PackConfig.getString("custom_manufactory_intro_link_en", resources.getString(R.string.custom_manufactory_intro_link))
            introPath = "file:///android_asset/custom_manufactory_intro_en.html"
        }
        // A non-empty configured link wins even when the asset exists. An empty link falls back to
        // the asset path only if that asset opens, and null results when neither is available. For
        // example, an English build with an empty custom_manufactory_intro_link_en and a present
        // custom_manufactory_intro_en.html returns that file URL.
        return if (!isAssetPresent(
                application,
                introPath
            ) && TextUtils.isEmpty(customManufactoryIntroLink)
        ) {
            null
        } else if (TextUtils.isEmpty(customManufactoryIntroLink)) {
            introPath
        } else {
            customManufactoryIntroLink
        }
    }

    /**
     * All three flags must be true; && stops at the first false, so later keys are not read.
     */
    override fun isOutdoorOfflineStoreSupported(): Boolean {
        return PackConfig.getBoolean(
            "is_support_outdoor_offline_store",
            resources.getBoolean(R.bool.is_support_outdoor_offline_store)
        ) && PackConfig.getBoolean(
            "is_support_builtin_map",
            resources.getBoolean(R.bool.is_support_builtin_map)
        ) && PackConfig.getFlag("is_outdoor_support", false)
    }

    override fun isDataAnalysisChecked(): Boolean {
        return PackConfig.getBoolean(
            "privacy_settings_data_analysis_checked",
            resources.getBoolean(R.bool.privacy_settings_data_analysis_checked)
        )
    }

    override fun isPersonalizedPushChecked(): Boolean {
        return PackConfig.getBoolean(
            "privacy_settings_personalized_push_checked",
            resources.getBoolean(R.bool.privacy_settings_personalized_push_checked)
        )
    }

    override fun isScanSupported(): Boolean {
        return PackConfig.getBoolean("is_scan_support", resources.getBoolean(R.bool.is_scan_support))
    }

    override fun isPrivacyWithdrawEnabled(): Boolean {
        return PackConfig.getBoolean(
            "is_privacy_withdraw_enable",
            resources.getBoolean(R.bool.is_privacy_withdraw_enable)
        )
    }

    override fun isChildPrivacyEnabled(): Boolean {
        return PackConfig.getBoolean("is_child_privacy_enable", resources.getBoolean(R.bool.is_child_privacy_enable))
    }

    override fun isThirdSdkEnabled(): Boolean {
        return PackConfig.getBoolean("is_third_sdk_enable", resources.getBoolean(R.bool.is_third_sdk_enable))
    }

    override fun isShowAboutUs(): Boolean {
        return PackConfig.getFlag("is_show_about_us", false)
    }

    override fun isShowPersonInfoExport(): Boolean {
        return PackConfig.getFlag("is_show_person_info_export", false)
    }

    override fun isOpenSourceRequired(): Boolean {
        return PackConfig.getFlag("need_open_source", false)
    }

    private fun isAssetPresent(context: Context, target: String): Boolean {
        val assetManager = context.assets
        return try {
            assetManager.open(target.replace("file:///android_asset/", "", false)).close()
            true
        } catch (_: IOException) {
            false
        }
    }
}
