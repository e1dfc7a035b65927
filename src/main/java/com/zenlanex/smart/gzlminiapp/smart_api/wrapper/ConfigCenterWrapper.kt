package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter

 /**
  * Default methods read MiniAppConfig.config on every call, so a later config swap takes effect at
  * once and nothing is cached here.
  */
 interface ConfigCenterWrapper : IConfigCenterAdapter {

    /**
     * Any exception from the adapter reaches the caller; no fallback is applied here.
     */
    override fun getBoolean(biz: String, key: String, default: Boolean): Boolean {
        return MiniAppConfig.config.configCenterAdapter.getConfigBoolean(biz, key, default)
    }

    override fun getString(biz: String, key: String, defaultsValue: String): String {
        return MiniAppConfig.config.configCenterAdapter.getConfigString(biz, key, defaultsValue)
    }


}
