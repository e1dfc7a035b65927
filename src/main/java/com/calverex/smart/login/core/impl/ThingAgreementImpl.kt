/*
 * Supplies the four agreement links and three login UI flags. Each link getter checks plain
 * preferences, then secure global preferences, and only then a URL built locally from the support
 * domain. requestAgreementUrl forwards to the agreement API from ISktLoginApiService, and
 * AgreementUrlCallback calls saveAgreementEntity on success, so later getter calls return the
 * server-provided links. The flags read PackConfig keys, using bundled boolean resources as
 * defaults.
 */
package com.calverex.smart.login.core.impl

import android.app.Application
import android.text.TextUtils
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.login.core.api.IThingAgreement
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.login.skt.api.IThingAgreementApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AgreementEntity
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

internal class ThingAgreementImpl : IThingAgreement {
    /**
     * Preference keys shared by saveAgreementEntity and the getters; renaming one means links
     * already stored under the old key are no longer read.
     */
    companion object{
        private const val TH_THIRD_SDK_ENABLE_VALUE = "common_config_third_sdk"
        private const val TH_PRIVACY_VALUE = "common_config_privacy"
        private const val TH_CHILDREN_PROTECTION_VALUE = "common_config_children_privacy"
        private const val TH_SERVICE_AGREEMENT_ENABLE_VALUE = "common_config_serviceagreement"
    }
    /**
     * Taken once at construction from ThingSdk; used for resources, package name and language.
     */
    private val application: Application = ThingSdk.getApplication()
    /**
     * Null when the login API service is not registered; requestAgreementUrl and onDestroy then do
     * nothing.
     */
    private val agreementApi: IThingAgreementApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getAgreementApi()
    /**
     * Built on first fallback use and then reused for this instance, so later changes to the
     * support URL, app version or language are not reflected. Example: support base S, package P,
     * version V and language L give the privacy link
     * S/apps/privacy?packageName=P&version=V&lang=L&os=android; the other three links differ only
     * in path.
     */
    private val agreementEntityLazy = lazy {
        var url = FenriRaNetWork.getSupportUrl()
        // An empty or missing network support URL falls back to the default_support_url string
        // resource.
        if (url.isNullOrEmpty()){
            url = application.getString(R.string.default_support_url)
        }

        val version: String = AppUtils.getAppVersion(application)
        val packageName: String = application.packageName
        val lang: String = ThingUtil.getLang(application)
        val privacyUrl = "$url/apps/privacy"
        val serviceUrl = "$url/apps/service"
        val thirdSdkUrl = "$url/apps/thirdSdk"
        val childPrivacyUrl = "$url/apps/childPrivacy"
        val privacy = String.format(
            "%s?packageName=%s&version=%s&lang=%s&os=%s",
            privacyUrl, packageName, version, lang, "android"
        )
        val service = String.format(
            "%s?packageName=%s&version=%s&lang=%s&os=%s",
            serviceUrl, packageName, version, lang, "android"
        )
        val thirdSdk = String.format(
            "%s?packageName=%s&version=%s&lang=%s&os=%s",
            thirdSdkUrl, packageName, version, lang, "android"
        )
        val childPrivacy = String.format(
            "%s?packageName=%s&version=%s&lang=%s&os=%s",
            childPrivacyUrl, packageName, version, lang, "android"
        )
       AgreementEntity(privacy,service,thirdSdk,childPrivacy)
    }
    private val agreementEntity by agreementEntityLazy

    /**
     * 请求协议链接，成功后缓存到本地
     */
    override fun requestAgreementUrl(callback: ILoginSdkCallback<AgreementEntity>?) {
        // The callback is wrapped so a successful result is persisted before the caller sees it.
        agreementApi?.requestAgreementUrl(AgreementUrlCallback(this, callback))
    }

    /**
     * Writes only non-empty fields, so an empty server value leaves an earlier stored link in
     * place.
     */
    internal fun saveAgreementEntity(entity: AgreementEntity){
        val privacy = entity.privacy
        val service = entity.service
        val thirdSdk = entity.thirdSdk
        val childPrivacy = entity.childPrivacy

        // Privacy and service links are written to both stores; third-party SDK and children
        // privacy links go only to the secure store, which the getters reach after the plain store
        // comes up empty.
        if (!TextUtils.isEmpty(privacy)){
            PreferencesUtil.set(TH_PRIVACY_VALUE,privacy)
            ThingSecurityPreferenceGlobalUtil.set(TH_PRIVACY_VALUE,privacy)
        }
        if (!TextUtils.isEmpty(service)){
            PreferencesUtil.set(TH_SERVICE_AGREEMENT_ENABLE_VALUE,service)
            ThingSecurityPreferenceGlobalUtil.set(TH_SERVICE_AGREEMENT_ENABLE_VALUE,service)
        }
        if (!TextUtils.isEmpty(thirdSdk)){
            ThingSecurityPreferenceGlobalUtil.set(TH_THIRD_SDK_ENABLE_VALUE,thirdSdk)
        }
        if (!TextUtils.isEmpty(childPrivacy)){
            ThingSecurityPreferenceGlobalUtil.set(TH_CHILDREN_PROTECTION_VALUE,childPrivacy)
        }
    }
    override fun onDestroy() {
        agreementApi?.onDestroy()
    }

    /**
     * All four getters use the same lookup order: plain preferences, secure global preferences,
     * then the locally built link, so a non-empty plain value wins over the secure store.
     */
    override fun getPrivacy(): String? {
        var privacy = PreferencesUtil.getString(TH_PRIVACY_VALUE)
        if (privacy.isNullOrEmpty()){
            privacy = ThingSecurityPreferenceGlobalUtil.getString(TH_PRIVACY_VALUE)
        }
        return if (privacy.isNullOrEmpty()) agreementEntity.privacy else privacy
    }

    override fun getServiceAgreement(): String? {
        var service = PreferencesUtil.getString(TH_SERVICE_AGREEMENT_ENABLE_VALUE)
        if (service.isNullOrEmpty()){
            service = ThingSecurityPreferenceGlobalUtil.getString(TH_SERVICE_AGREEMENT_ENABLE_VALUE)
        }
        return if (service.isNullOrEmpty()) agreementEntity.service else service
    }

    override fun getChildrenPrivacy(): String? {
        var service = PreferencesUtil.getString(TH_CHILDREN_PROTECTION_VALUE)
        if (service.isNullOrEmpty()){
            service = ThingSecurityPreferenceGlobalUtil.getString(TH_CHILDREN_PROTECTION_VALUE)
        }
        return if (service.isNullOrEmpty()) agreementEntity.childPrivacy else service
    }

    override fun getThirdSdk(): String? {
        var thirdSdk = PreferencesUtil.getString(TH_THIRD_SDK_ENABLE_VALUE)
        if (thirdSdk.isNullOrEmpty()){
            thirdSdk = ThingSecurityPreferenceGlobalUtil.getString(TH_THIRD_SDK_ENABLE_VALUE)
        }
        return if (thirdSdk.isNullOrEmpty()) agreementEntity.thirdSdk else thirdSdk
    }

    /**
     * Each flag returns the PackConfig value when set, otherwise the matching bool resource.
     */
    override fun isUserPrivacyCheckboxEnable(): Boolean {
        return PackConfig.getBoolean("user_privacy_checkbox_enable", application.resources.getBoolean(R.bool.user_privacy_checkbox_enable))
    }

    override fun isChildPrivacyEnable(): Boolean {
        return PackConfig.getBoolean("is_child_privacy_enable", application.resources.getBoolean(R.bool.is_child_privacy_enable))
    }

    override fun isThirdSdkEnable(): Boolean {
        return PackConfig.getBoolean("is_third_sdk_enable", application.resources.getBoolean(R.bool.is_third_sdk_enable))
    }
}
