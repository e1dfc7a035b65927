/*
 * Opens setting-related pages through UrlRouter by route name. Opening cloud storage takes two
 * steps. First a network request fetches the pay config. Then the cloud storage URL is read from
 * the VasSkillManager extras, running a prefetch on a coroutine if the URL is not there yet. That
 * URL is extended with the group, location and config values as query parameters and opened
 * through the "thingweb" route. Every other method routes directly.
 */
package com.calverex.security.vas.setting

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.core.os.bundleOf
import com.calverex.security.quick_device.util.EndlessMainScope
import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.security.vas.setting.api.VasSettingService
import com.calverex.security.vas.setting.ipc.bean.CloudStorageConfigParamBean
import com.calverex.security.vas.skill.VasSkillManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@ThingService
internal class VasSettingServiceImpl : VasSettingService(), CoroutineScope {

    /**
     * Backs coroutineContext, so the launch in fetchCloudStorageUrl runs in this scope.
     */
    private val scope = EndlessMainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Built only on the first cloud storage request, then reused for later ones.
     */
    private val business: Lazy<Business> = lazy {
        Business()
    }

    override fun gotoCloudStoragePage(context: Context) {
        // A successful request with a null config opens nothing and shows no toast. A config field
        // that is null is appended as an empty value, so a null channelId gives "channel_id=".
        fetchCloudStorageParams({
            if (it != null) {
                fetchCloudStorageUrl { url ->
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            context, "thingweb", bundleOf(
                                "Uri" to Uri.parse(url).buildUpon()
                                    .appendQueryParameter("group_id", ArmedHomeUtil.getGroupId().toString())
                                    .appendQueryParameter("location_name", ArmedHomeUtil.getLocationName())
                                    .appendQueryParameter("service_type", it.serviceType ?: "")
                                    .appendQueryParameter("channel_id", it.channelId ?: "")
                                    .appendQueryParameter("dealer_id", it.dealerId ?: "")
                                    .appendQueryParameter("categoryCode", it.categoryCode ?: "")
                                    .toString()
                            )
                        )
                    )
                }
            }
        }, { errorMsg ->
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
        })
    }

    override fun gotoAlarmPlatform(context: Context, skillName: String) {
        // Only these two skill names have a config name. Any other skill name returns without
        // navigating.
        val configName = when (skillName) {
            "PROFESSIONAL_MONITORING_NL_SERVICE" -> "nl_mc_config"
            "PROFESSIONAL_MONITORING_STATION_SERVICE" -> "homesecurity_mc_config"
            else -> return
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, "GotoSecurityAlarmPlatformRouter", bundleOf("skillName" to skillName, "configName" to configName))
        )
    }

    override fun gotoEmergencyContact(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "AlarmPlatformEmergencyContactRouter"))
    }

    override fun gotoHomeHosting(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "GotoHomeHostingServiceRouter"))
    }

    override fun gotoSecuritySkillConfig(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "GotoSecuritySkillConfigRouter"))
    }

    private fun fetchCloudStorageParams(
        onSuccess: (CloudStorageConfigParamBean?) -> Unit,
        onFail: (String?) -> Unit
    ) {
        // Requests version "1.0" of the config API, scoped to the current group id.
        val apiParams = ApiParams("thing.m.security.cloud.storage.pay.config.get", "1.0")
        apiParams.setGid(ArmedHomeUtil.getGroupId())
        business.value.asyncRequest(
            apiParams,
            CloudStorageConfigParamBean::class.java,
            object : Business.ResultListener<CloudStorageConfigParamBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: CloudStorageConfigParamBean?,
                    apiName: String?
                ) {
                    // Passes on the server's error message, which is null when there is no
                    // response.
                    onFail(bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CloudStorageConfigParamBean?,
                    apiName: String?
                ) {
                    // The config may be null here, and gotoCloudStoragePage then stops.
                    onSuccess(bizResult)
                }

            }
        )
    }


    /**
     * A cached URL reaches onResult right away. Otherwise onResult runs after the prefetch, and it
     * is never called if the URL is still absent.
     */
    private fun fetchCloudStorageUrl(onResult:(String)-> Unit) {
        val url = getCloudStorageUrl()
        if (url == null) {
            // The URL is not cached yet: load the skill data first, then retry
            launch {
                VasSkillManager.prefetch()
                val result = getCloudStorageUrl()
                result?.let(onResult)
            }
        }else {
            onResult(url)
        }
    }

    private fun getCloudStorageUrl(): String? {
        // The stored value must be a String or absent. A value of any other type makes the cast
        // throw.
        return VasSkillManager.getExtras()["cloud_storage_url_v2"] as String?
    }

}
