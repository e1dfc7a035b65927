/*
 * Holds the third-party service list for the personal cells and tells its owner through one
 * callback whenever the list may have changed. loadFromCache parses the stored JSON, if any, and
 * invokes the callback, then always starts a network fetch. A successful fetch converts the
 * entries, replaces the bean, stores it as JSON and invokes the callback. A failed fetch invokes
 * the callback without changing the data, so one load can fire the callback twice.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.plug.ThirdType
import com.calverex.smart.personal.center.plug.plug.ThirdVoiceServiceBean
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.ServiceBean
import com.calverex.smart.personal.core.bean.ServiceMoreBean
import com.calverex.smart.personal.core.bean.SingleServiceBean

class ThirdServiceConfig(private val callback: () -> Unit) {

    /**
     * Stays null until the cache or a fetch fills it; readers treat null as having no services.
     */
    var serviceMoreBean: ServiceMoreBean? = null

    /**
     * A null entry becomes null and is dropped by the caller. pageLink wins when it is non-empty,
     * and widgetUrl is set only otherwise. Any non-zero miniAppCornerEnable turns discounts on.
     */
    private fun convert(bean: ServiceBean.VasServiceConfig?): SingleServiceBean? {
        val thirdServiceBean = bean ?: return null
        return SingleServiceBean().apply {
            title = thirdServiceBean.serviceName ?: ""
            icon = thirdServiceBean.serviceIcon ?: ""
            if (!TextUtils.isEmpty(thirdServiceBean.pageLink)) {
                url = thirdServiceBean.pageLink
            } else {
                widgetUrl = thirdServiceBean.widgetUrl ?: ""
            }
            discounts = thirdServiceBean.miniAppCornerEnable != 0
            badgeTextName = thirdServiceBean.miniAppCornerText ?: ""
        }
    }

    fun loadFromCache() {
        // The callback runs here only when a cached string exists, but the fetch below runs either
        // way.
        val cache = PreferencesUtil.getString("personal_center_third_service_list_v2")
        if (!cache.isNullOrEmpty()) {
            serviceMoreBean = JSON.parseObject(cache, ServiceMoreBean::class.java)
            callback.invoke()
        }
        fetchServices()
    }

    private fun fetchServices() {
        val service =
            MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
        // Without a family service the request is made with homeId -1.
        val homeId = service?.getCurrentHomeId() ?: -1L
        PersonalCore.newPersonalServiceCore().getService(homeId, 2, object : Business.ResultListener<ServiceBean> {
            override fun onFailure(
                result: BusinessResponse?,
                errorInfo: ServiceBean?,
                errorMessage: String?
            ) {
                callback.invoke()
            }

            override fun onSuccess(
                response: BusinessResponse?,
                result: ServiceBean?,
                message: String?
            ) {
                val list = mutableListOf<SingleServiceBean>()
                if (!result?.appServiceList.isNullOrEmpty()) {
                    result?.appServiceList?.forEach {
                        val converted = convert(it)
                        if (converted != null) {
                            list.add(converted)
                        }
                    }
                }

                // The first argument is true when onlyVoice is null or 0; for example, onlyVoice =
                // 1 gives false. A null result still produces an empty list that replaces earlier
                // data.
                serviceMoreBean = ServiceMoreBean(
                    (result?.onlyVoice ?: 0) == 0,
                    list
                )
                // Persisting under the same key lets the next loadFromCache show this list before
                // the network replies.
                PreferencesUtil.set(
                    "personal_center_third_service_list_v2",
                    JSON.toJSONString(serviceMoreBean)
                )
                callback.invoke()
            }
        })
    }

    fun release() {}

    /**
     * With no bean loaded, the services list is empty and voice defaults to enabled. The type
     * follows the list size: 1 gives SINGLE, 2 or more give MORE, and 0 gives NONE.
     */
    fun getVoiceServiceBean(context: Context): ThirdVoiceServiceBean {
        val cacheList = serviceMoreBean?.thirdBeans ?: mutableListOf()
        val bean = ThirdVoiceServiceBean().apply {
            services = cacheList
            isVoiceEnabled = serviceMoreBean?.isActiveService ?: true
            type = when (cacheList.size) {
                in 1..1 -> ThirdType.SINGLE
                in 2..Int.MAX_VALUE -> ThirdType.MORE
                else -> ThirdType.NONE
            }
        }
        return bean
    }


    fun hasThirdServices(): Boolean {
        return !serviceMoreBean?.thirdBeans.isNullOrEmpty()
    }
}
