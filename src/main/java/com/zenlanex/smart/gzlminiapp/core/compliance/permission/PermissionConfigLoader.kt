/*
 * Keeps a process-wide list of permission configs, one per kit, that it builds from a cloud
 * response or from the last response it saved. queryConfigFromCloud sends the installed kit
 * versions on a pool thread. On success the raw JSON is parsed, saved to MMKV and turned into
 * configs. On failure the saved string is parsed instead. Both paths end in updateConfigs, which
 * rebuilds the shared list in place. getTTTScopeInfo is separate and lazily parses a bundled asset
 * file.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionConfig
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionInnerMethod
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean
import com.zenlanex.smart.gzlminiapp.core.bean.TTTScopeInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class PermissionConfigLoader private constructor() {

    companion object {
        /**
         * The nested Holder object creates the single PermissionConfigLoader the first time
         * instance is read.
         */
        val instance = Holder.instance
    }

    // Holder for the singleton instance
    private object Holder {
        val instance = PermissionConfigLoader()
    }

    /**
     * getConfigs hands out this same list, so callers see it when updateConfigs clears and refills
     * it.
     */
    private val configs = ArrayList<PermissionConfig>()
    /**
     * This is set only when a successful response has non-empty JSON. A failure leaves the
     * previous map in place.
     */
    private var innerMap: Map<String, Any>? = null
    private var tttScopeInfo: TTTScopeInfo? = null
    private var started = false

    fun getInnerMap(): Map<String, Any>? {
        return innerMap
    }

    fun getConfigs(): ArrayList<PermissionConfig> {
        return configs
    }

    fun getTTTScopeInfo(): TTTScopeInfo? {
        // If the asset is empty or fails to parse, the field stays null and the next call reads
        // the asset again.
        if (tttScopeInfo == null) {
            val str = GZLFileUtils.readAssetFile(GZLMiniAppUtil.getContext(), "TTTScopeInfo.json")
            if (!TextUtils.isEmpty(str)) {
                try {
                    tttScopeInfo = JSON.parseObject(str, TTTScopeInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    GZLLog.debug("PermissionConfigLoader", "try getTTTScopeInfo form assets : TTTScopeInfo.json fail")
                }
            }
        }
        return tttScopeInfo
    }

    fun queryConfigFromCloud() {
        started = true
        // The request and its callbacks are started off the calling thread.
        ThreadPoolManager.execute {
            requestCloudConfig()
        }
    }

    private fun requestCloudConfig() {
        val api = GZLAtopRequest()
        // Null kit versions are treated as empty, so the request then carries an empty kit list.
        val kitVersions = GZLMiniAppVersion.getKitVersions() ?: emptyMap()
        val kitVersionInfos = ArrayList<PermissionKitBean>()
        if (kitVersions.isNotEmpty()) {
            val entrySet = kitVersions.entries
            for (entry in entrySet) {
                val bean = PermissionKitBean()
                bean.kitVersion = entry.value
                bean.kitName = entry.key
                kitVersionInfos.add(bean)
            }
        }
        api.queryKitList(kitVersionInfos, object : OnResponseListener<JSONObject> {
            // onSuccess fills the configs; onFailure falls back to the last stored answer.
            override fun onSuccess(pbResponse: BusinessResponseWrapper?, bizResult: JSONObject?, apiName: String?) {
                var result = ""
                // With a null or empty body the bean is null and result stays "".
                val cloudConfigBean: PermissionCloudConfigBean? = if (bizResult != null && !TextUtils.isEmpty(bizResult.toJSONString())) {
                    result = bizResult.toJSONString()
                    innerMap = bizResult.innerMap
                    try {
                        // A parse failure gives a null bean, which leaves configs empty after
                        // updateConfigs.
                        JSON.parseObject(result, PermissionCloudConfigBean::class.java)
                    } catch (ignored: Throwable) {
                        null
                    }
                } else null
                updateConfigs(cloudConfigBean)
                // The raw string is saved even when it is "". In that case a later
                // loadCachedConfig finds nothing to parse and yields no configs.
                GZLMMKVManager.putString("last_miniapp_cloud_permission_config", result)
                GZLLog.debug("PermissionConfigLoader", "queryCloudPermissionConfig onSuccess => ${bizResult?.toJSONString()}")
            }

            override fun onFailure(pbResponse: BusinessResponseWrapper?, bizResult: JSONObject?, apiName: String?) {
                GZLLog.debug("PermissionConfigLoader", "queryCloudPermissionConfig onFailure => ${bizResult?.toJSONString()}")
                // This reuses the answer from the last successful request, if one was saved.
                loadCachedConfig()
            }
        })
    }

    fun loadCachedConfig() {
        var cloudSettingBean: PermissionCloudConfigBean? = null
        val cachedSetting = GZLMMKVManager.getString2("last_miniapp_cloud_permission_config")
        // An empty or unparseable cached string leaves the bean null, so updateConfigs only clears
        // the list.
        if (!TextUtils.isEmpty(cachedSetting)) {
            try {
                cloudSettingBean = JSON.parseObject(cachedSetting, PermissionCloudConfigBean::class.java)
            } catch (ignored: Throwable) {
            }
        }
        updateConfigs(cloudSettingBean)
    }

    private fun updateConfigs(cloudConfigBean: PermissionCloudConfigBean?) {
        // The list is cleared before parsing. A null bean or an empty kit list therefore leaves it
        // empty, and an exception mid-loop keeps only the kits added before it.
        configs.clear()
        try {
            val kitInfoList = cloudConfigBean?.kitInfoList
            if (kitInfoList?.isNotEmpty() != true) {
                return
            }
            for (kitBean in cloudConfigBean?.kitInfoList ?: emptyList()) {
                val methodInfoList = kitBean.kitMethodInfoList
                // Kits without methods produce no config, so two kits, one with an empty method
                // list, give a single entry.
                if (methodInfoList?.isNotEmpty() == true) {
                    val config = PermissionConfig().apply {
                        name = kitBean.kitName
                        version = kitBean.kitVersion
                        methods = kitBean.kitMethodInfoList?.map { methodInfoDto ->
                            val method = PermissionInnerMethod()
                            method.plugin = methodInfoDto.plugin
                            method.name = methodInfoDto.methodName
                            val authScopeList = methodInfoDto.authScopeList
                            // A method with a null scope list gets an empty array, so its scope is
                            // never null.
                            method.scope = authScopeList?.toTypedArray() ?: emptyArray()
                            method
                        } ?: emptyList()
                    }
                    configs.add(config)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
