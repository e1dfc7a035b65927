/*
 * Default methods forward config reads unchanged to the config center adapter in
 * MiniAppConfig.config, which is looked up again on each call. The caller's default value is
 * passed through, and the adapter decides when it applies.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter

 interface ConfigCenterWrapper : IConfigCenterAdapter {

    override fun getConfigBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean {
        return MiniAppConfig.config.configCenterAdapter.getConfigBoolean(biz, key, defaultsValue)
    }

    override fun getConfigString(biz: String, key: String, defaultsValue: String): String {
        return MiniAppConfig.config.configCenterAdapter.getConfigString(biz, key, defaultsValue)
    }


}
