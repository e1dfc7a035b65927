/*
 * Implements the personal-account core interface by delegating each request to a PersonalBusiness
 * or TimezoneBusiness instance and passing results back to the caller's listener. Calls that
 * return lists wrap the callback so that ArrayList results reach a listener typed on List. The MFA
 * setting call also updates the cached user record before it reports success. onDestroy tears down
 * both business objects, so call it only after all requests are done.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.bean.TimezoneBean

/**
 * PersonalAccountCoreImpl 实现类
 *
 */
class PersonalAccountCoreImpl : IPersonalAccountCore {

    companion object

    /**
     * Lazy, so each business object is built on first use; onDestroy reads both fields and so
     * builds any that was never used before destroying it.
     */
    private val timezoneBusiness by lazy { TimezoneBusiness() }

    private val personalBusiness by lazy { PersonalBusiness() }

    override fun requestCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?) {
        // Bridges the ArrayList-typed callback to the caller's List-typed listener; a null
        // listener makes the request run with its result dropped.
        personalBusiness.getCloudProjects(object : Business.ResultListener<ArrayList<CloudProjectBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CloudProjectBean>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CloudProjectBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun getDefaultAvatar(listener: Business.ResultListener<AvaterBeanResult>?) {
        personalBusiness.getDefaultAvatar(listener)
    }

    override fun getHomeAssistantAuthorizations(listener: Business.ResultListener<HomeAssistantBean>?) {
        personalBusiness.getHomeAssistantAuthorizations(listener)
    }

    override fun cancelHomeAssistantAuthorization(listener: Business.ResultListener<Int>?) {
        personalBusiness.cancelHomeAssistantAuthorization(listener)
    }

    override fun mfaUserSetting(mfaOn: Boolean, listener: Business.ResultListener<Boolean>?) {
        // The boolean is sent as 1 when on and 0 when off.
        personalBusiness.setMfaSetting(if (mfaOn) 1 else 0, object : Business.ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // On success, the locally cached user is patched so that its MFA flag matches the
                // new server value without a refetch; all lookups are null-safe, so a missing
                // plugin or user skips the patch.
                val userCoreManager =
                    PluginManager.service(IThingUserAggregationPlugin::class.java)?.userCoreManager
                val user = userCoreManager?.user
                var extras = user?.extras
                // Without a "setting" key in extras, the cache is left as it is.
                if (extras?.containsKey("setting") == true) {
                    try {
                        // The value is parsed from its string form, so malformed JSON throws
                        // JSONException. The catch logs it and leaves the cache unchanged, and the
                        // caller still gets success.
                        val jsonObject = JSON.parseObject(extras["setting"].toString())
                        if (jsonObject.getJSONObject("mfa") != null) {
                            val mfaJson = jsonObject.getJSONObject("mfa")
                            // Only an existing personOpen key is overwritten. For example, setting
                            // {"mfa":{"personOpen":0}} with mfaOn true becomes
                            // {"mfa":{"personOpen":1}}, while {"mfa":{}} stays as it is.
                            if (mfaJson["personOpen"] != null) {
                                mfaJson["personOpen"] = if (mfaOn) 1 else 0
                                jsonObject["mfa"] = mfaJson
                                // Stores the parsed JSONObject back, not a string, then writes
                                // extras to the user and persists it through saveUser.
                                extras?.set("setting", jsonObject)
                                user?.extras = extras
                                userCoreManager?.saveUser(user)
                            }
                        }
                    } catch (e: JSONException) {
                        L.e("PersonalAccountCoreImpl", e.message)
                    }
                }
                // Reached whether or not the local patch happened, so success reflects only the
                // server result.
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestTimeZone(listener: Business.ResultListener<List<TimezoneBean>>?) {
        // Same ArrayList-to-List bridge as the cloud project request, for the time zone list.
        timezoneBusiness.getTimezoneList(object : Business.ResultListener<ArrayList<TimezoneBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<TimezoneBean>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<TimezoneBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * types is passed through unchanged; filtering by it is left to PersonalBusiness.
     */
    override fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?) {
        personalBusiness.getThirdBindInfo(types, object : Business.ResultListener<ArrayList<ThirdBindInfo>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdBindInfo>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdBindInfo>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun bindCloudProject(cappId: String?, listener: Business.ResultListener<Boolean>?) {
        personalBusiness.bindCloudApp(cappId, listener)
    }

    override fun unbindCloudApp(cloudProjectId: String?, listener: Business.ResultListener<Boolean>?) {
        personalBusiness.unbindCloudApp(cloudProjectId, listener)
    }

    override fun unbindThirdParty(type: String?, listener: Business.ResultListener<Boolean>?) {
        personalBusiness.unbindThirdParty(type,listener)
    }

    /**
     * Both business objects are destroyed; requests still in flight after this are not guarded
     * here.
     */
    override fun onDestroy() {
        timezoneBusiness.onDestroy()
        personalBusiness.onDestroy()
    }
}
