/*
 * Implements the personal-center core interface on one PersonalBusiness instance, forwarding each
 * request and relaying results to the caller's listener. getTenantName performs no request: it
 * builds an online-customer URL from a cached domain, the tenant code and the app's display name.
 * Callbacks for list, intel and home-code results are wrapped, and the list wrapper turns
 * ArrayList into List. onDestroy releases the business object and should come after the last
 * request.
 */
package com.calverex.smart.personal.core

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.intelligence.api.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import java.net.URLEncoder

/**
 * PersonalCenterCoreImpl 实现类
 *
 */
class PersonalCenterCoreImpl : IPersonalCenterCore {

    companion object

    /**
     * Created eagerly with the instance and shared by every request until onDestroy.
     */
    private val personalBusiness = PersonalBusiness()

    override fun queryAuthorizationStatus(listener: Business.ResultListener<Boolean>?) {
        personalBusiness.getPrivacyExportDeviceSwitch(listener)
    }

    override fun getOnlineCustomer(listener: Business.ResultListener<OnlineCustomerBean>?) {
        // The same "APP_MINE" access value is placed in the URL built by getTenantName.
        personalBusiness.searchOnlineCustomer("APP_MINE", listener)
    }

    /**
     * Despite its name, this returns a URL. It reads the "online_customer"/"home" domain from the
     * user plugin's cache and returns null when the plugin, user instance or domain is missing.
     */
    override fun getTenantName(tenantCode: String?): String? {
        val customerUrl =
            PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.queryDomainByBizCodeAndKeyFromCache(
                "online_customer", "home"
            )
        // A null or empty domain yields null rather than a URL with no host.
        if (customerUrl.isNullOrEmpty()) {
            return null
        }

        // The app name comes from resources and is form-encoded in UTF-8, so spaces become "+".
        val appName = URLEncoder.encode(MicroContext.getApplication().getString(R.string.app_name),
            Charsets.UTF_8.name()
        )
        // tenantCode is form-encoded as UTF-8 too, and a null value is sent as an empty parameter.
        val encodedTenantCode = URLEncoder.encode(tenantCode.orEmpty(), Charsets.UTF_8.name())
        // For example, domain D, tenantCode "a b" and app name "My App" give
        // "D?access=APP_MINE&tenantCode=a+b&appName=My+App". The domain is not encoded and is
        // assumed to carry no query of its own.
        return "$customerUrl?access=APP_MINE&tenantCode=$encodedTenantCode&appName=$appName"
    }

    override fun getThirdIntegrations(listener: Business.ResultListener<List<ThirdIntegrationBean>>?) {
        personalBusiness.getThirdIntegrations(object :
            Business.ResultListener<ArrayList<ThirdIntegrationBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun getIntelResult(
        homeId: Long,
        listener: Business.ResultListener<IntelResult>?
    ) {
        // The version string from PersonalUtil is sent with the home id; the result passes through
        // with its type unchanged.
        personalBusiness.getCardInfo(
            homeId,
            PersonalUtil.getVersionInfo(),
            object : Business.ResultListener<IntelResult> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: IntelResult?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: IntelResult?,
                    apiName: String?
                ) {
                    listener?.onSuccess(bizResponse, bizResult, apiName)
                }
            })
    }

    override fun getTenantCount(tenantCode: String?, listener: Business.ResultListener<Int>?) {
        // tenantCode is forwarded unchanged and may be null.
        personalBusiness.getConversationRedPoint(tenantCode, listener)
    }

    override fun getHomeCode(homeId: Long, listener: Business.ResultListener<String>?) {
        // homeId is passed to publishDynamic, and its String result is relayed as the home code.
        personalBusiness.publishDynamic(homeId,
            object :
                Business.ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    listener?.onSuccess(bizResponse, bizResult, apiName)
                }
            })
    }

    /**
     * After this call, further requests go to a destroyed business object, because the field is
     * never recreated.
     */
    override fun onDestroy() {
        personalBusiness.onDestroy()
    }
}
