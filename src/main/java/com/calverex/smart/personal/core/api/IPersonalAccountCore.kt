/*
 * Declares account calls that never return a value: each request hands its answer to a
 * Business.ResultListener, and every listener may be null. The interface also carries onDestroy,
 * for its owner to call when it is done with the core.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.bean.TimezoneBean

/**
 * The account's cloud calls: cloud projects, avatars, home assistant and third-party bindings,
 * MFA and time zones.
 */
interface IPersonalAccountCore {
    fun requestCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?)
    fun getDefaultAvatar(listener: Business.ResultListener<AvaterBeanResult>?)
    fun getHomeAssistantAuthorizations(listener: Business.ResultListener<HomeAssistantBean>?)
    /**
     * Reports an Int result, unlike the unbind calls below, which report a Boolean.
     */
    fun cancelHomeAssistantAuthorization(listener: Business.ResultListener<Int>?)
    fun mfaUserSetting(mfaOn: Boolean, listener: Business.ResultListener<Boolean>?)
    fun requestTimeZone(listener: Business.ResultListener<List<TimezoneBean>>?)
    /**
     * types names the platforms asked about; ThirdBindInfo.type then holds one of them, such as
     * "wx" or "line".
     */
    fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?)
    fun bindCloudProject(cappId: String?, listener: Business.ResultListener<Boolean>?)
    fun unbindCloudApp(cloudProjectId: String?, listener: Business.ResultListener<Boolean>?)
    fun unbindThirdParty(type: String?, listener: Business.ResultListener<Boolean>?)
    fun onDestroy()
}
