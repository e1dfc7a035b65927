/*
 * Resolves an agent guide from a Bundle and hands it to a callback. A ui_config JSON in the bundle
 * wins outright. Otherwise pid, agent_source and miniapp_id select an entry in a process-wide
 * in-memory cache, or, on a miss, a network fetch shown behind a progress dialog. Every path ends
 * in applyBundleToGuide, which copies the guide, stamps the bundle's agentKey, business and
 * ability onto the copy and then invokes the callback, so cached guides never carry per-call
 * fields.
 */
package com.calverex.smart.ai.aiassistant.v2.model

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.aiassistant.bean.AgentGuideBean
import com.calverex.smart.ai.aiassistant.bean.InputAbility
import com.calverex.smart.ai.aiassistant.business.AgentBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.base.R
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.uispecs.component.ProgressUtils

object AssistantModel {

    /**
     * A stored null still counts as a miss in getAgentGuide, so a success that returned null data
     * is fetched again next time.
     */
    private val guideCache = mutableMapOf<String, AgentGuideBean?>()

    private val agentBusiness by lazy { AgentBusiness() }

    fun interface AgentGuideCallback {
        fun onResult(data: AgentGuideBean?)
    }

    fun getAgentGuide(context: Context?, bundle: Bundle?, callback: AgentGuideCallback) {
        val uiConfig = bundle?.getString("ui_config")
        if (!uiConfig.isNullOrEmpty()) {
            // A ui_config JSON skips both the cache and the network.
            applyBundleToGuide(bundle, JSON.parseObject(uiConfig, AgentGuideBean::class.java), callback)
            return
        }

        val pid = bundle?.getString("pid") ?: ""
        val agentSource = bundle?.getString("agent_source") ?: ""
        val miniAppId = bundle?.getString("miniapp_id") ?: ""
        // With no identifier at all, nothing is fetched and the callback gets an empty guide that
        // carries only the bundle fields.
        if (agentSource.isEmpty() && miniAppId.isEmpty() && pid.isEmpty()) {
            applyBundleToGuide(bundle, null, callback)
            return
        }

        val cache = findCachedGuide(pid, agentSource, miniAppId)
        if (cache != null) {
            applyBundleToGuide(bundle, cache, callback)
            return
        }

        context?.toActivity()?.let {
            ProgressUtils.t(it, it.getString(R.string.Y2))
        }
        // A failure still answers the callback, with a guide built only from bundle fields, and
        // leaves the cache untouched.
        agentBusiness.fetchShortcutList(pid, agentSource, miniAppId, object : Business.ResultListener<AgentGuideBean> {
            override fun onFailure(businessResponse: BusinessResponse?, data: AgentGuideBean?, s: String?) {
                ProgressUtils.dismiss()
                applyBundleToGuide(bundle, null, callback)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, data: AgentGuideBean?, s: String?) {
                ProgressUtils.dismiss()
                applyBundleToGuide(bundle, data, callback)
                // Cached after the callback; the guide stored is the fetched one, without the bundle
                // fields.
                putCachedGuide(pid, agentSource, miniAppId, data)
            }
        })
    }

    private fun findCachedGuide(pid: String, agentId: String, miniAppId: String):AgentGuideBean? {
        return guideCache[buildCacheKey(pid, agentId, miniAppId)]
    }

    private fun buildCacheKey(pid: String, agentId: String, miniAppId: String): String {
        // Example: pid p1, agent a2 and no mini app id give the key p1-a2-.
        return "$pid-$agentId-$miniAppId"
    }

    private fun applyBundleToGuide(
        bundle: Bundle?,
        data: AgentGuideBean?,
        callback: AgentGuideCallback
    ) {
        val ability = bundle?.getString("ability")
        val agentKey = bundle?.getString("agentKey")
        val business = bundle?.getString("business")

        // A copy of the fetched or cached object is changed, so these fields stay out of the cache.
        val guide = data?.let { JSON.parseObject(JSON.toJSONString(it), AgentGuideBean::class.java) } ?: AgentGuideBean()
        guide.agentKey = agentKey
        guide.business = business

        // A missing or empty ability leaves whatever ability the guide already had.
        if (!ability.isNullOrEmpty()) {
            guide.ability = JSON.parseObject(ability, InputAbility::class.java)
        }
        callback.onResult(guide)
    }

    private fun putCachedGuide(
        pid: String,
        agentId: String,
        miniAppId: String,
        data: AgentGuideBean?
    ) {
        guideCache[buildCacheKey(pid, agentId, miniAppId)] = data
    }
}
