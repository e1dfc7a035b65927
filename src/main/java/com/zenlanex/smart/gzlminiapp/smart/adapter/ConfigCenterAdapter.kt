/*
 * Reads string and boolean configuration values for a business path from the Tangram config
 * service, and passes the caller's default on for keys it does not find.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.thingtangramapi.TangramApiService

/**
 * 配置中心适配器
 */
class ConfigCenterAdapter : IConfigCenterAdapter {

    /**
     * The service is looked up once, on the first config read, and reused for every later call.
     */
    val service: TangramApiService by lazy {
        MicroServiceManager.b().a<TangramApiService>(TangramApiService::class.java.name)
    }

    /**
     * 获取字符串配置
     */
    override fun getConfigString(biz: String, key: String, defaultsValue: String): String {
        return service.path(biz).valueString(key, defaultsValue)
    }

    /**
     * 获取布尔值配置
     */
    override fun getConfigBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean {
        return service.path(biz).valueBoolean(key, defaultsValue)
    }
}
