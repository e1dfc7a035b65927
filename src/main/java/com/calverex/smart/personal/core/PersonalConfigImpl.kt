/*
 * Builds LinkBean entries for personal-center links, and lets the remote config under
 * personcenter:config override the caller's link and visibility by key.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.tangram.api.ConfigValueGetter
import com.calverex.smart.android.tangram.api.TypeWrapper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.thingtangramapi.TangramApiService

object PersonalConfigImpl {

    fun getLinkBean(
        key: PersonalLinkConfig,
        link: String?,
        show: Boolean
    ): LinkBean {
        // Uses the enum's key string as the config lookup key.
        return getDynamicLinkBean(key.key, link, show)
    }

    fun getDynamicLinkBean(
        key: String?,
        link: String?,
        show: Boolean
    ): LinkBean {
        // The caller's link and show form the fallback. It is returned unchanged when
        // TangramApiService or the config path is missing, or when the lookup returns null.
        val defaultValue = LinkBean( link, show)
        val apiService = MicroContext.getService(TangramApiService::class.java.name) as TangramApiService?
        val config: ConfigValueGetter? = apiService?.path("personcenter:config")
        var result: LinkBean? = null
        if (apiService != null && config != null) {
            // An anonymous TypeWrapper keeps the generic type so the config can deserialize into
            // LinkBean.
            result = config.value(key, defaultValue, object : TypeWrapper<LinkBean>() {})
        }
        return result ?: defaultValue
    }

}
