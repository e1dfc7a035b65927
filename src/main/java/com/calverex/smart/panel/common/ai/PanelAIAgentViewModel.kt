/*
 * Turns a product's AI info into LiveData configs for the floating agent and the pull-down list,
 * and into router events when an agent is chosen. init must run first, because it sets the
 * lateinit fields that onAgentSelected and the disable setters read. Each disable flag is combined
 * with what the product info allows, and the enabled config is re-emitted through copy. Choosing
 * an agent reports a stat event and then emits a RouterEvent. With no link, that event opens a
 * mini-app through a bundle; otherwise it opens the link with pid, homeId and deviceId appended.
 * The methods are marked @MainThread because they set LiveData.value.
 */
package com.calverex.smart.panel.common.ai

import android.net.Uri
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.panel.common.ai.utils.StatUtils

/**
 * Panel配置的agent ui配置
 *
 */
class PanelAIAgentViewModel : ViewModel() {

    private lateinit var miniAppArgsParser: MiniAppArgsParser
    private lateinit var agentsInfo: ProductAIInfoBean

    /**
     * These flags persist and are also applied by updateAgentConfigs, so calling a setter before
     * init is still honoured.
     */
    private var floatingDisabled: Boolean = false
    private var pullDownDisabled: Boolean = false

    private val floatingAgentConfigLiveData = MutableLiveData<FloatingAgentConfig?>(null)
    private val pullDownAgentsConfigLiveData = MutableLiveData<PullDownAgentsConfig?>(null)
    private val routerEventLiveData = MutableLiveData<RouterEvent?>(null)

    val floatingAgentConfig: MutableLiveData<FloatingAgentConfig?> get() = floatingAgentConfigLiveData
    val pullDownAgentsConfig: MutableLiveData<PullDownAgentsConfig?> get() = pullDownAgentsConfigLiveData
    val routerEvent: MutableLiveData<RouterEvent?> get() = routerEventLiveData

    fun init(miniAppArgs: MiniAppArgsParser, agentsInfo: ProductAIInfoBean) {
        this.miniAppArgsParser = miniAppArgs
        this.agentsInfo = agentsInfo
        updateAgentConfigs(agentsInfo)
    }

    @MainThread
    fun onAgentSelected(agent: ProductAIAgentInfoBean, isFloating: Boolean) {

        //点击AI Agent上ui上报
        StatUtils
            .reportEvent("thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ", miniAppArgsParser.args)

        //处理跳转链接的逻辑
        dispatchRouterEvent(agent, isFloating)
    }

    @MainThread
    fun setFloatingDisabled(disabled: Boolean) {
        if (floatingDisabled != disabled) {
            floatingDisabled = disabled
            // Before init the value is null, so ?.copy skips both the copy and the read of
            // agentsInfo; only the flag is recorded.
            floatingAgentConfigLiveData.value =
                floatingAgentConfigLiveData.value?.copy(enabled = agentsInfo.floatProject != null && agentsInfo.floatEnabled != 0 && !disabled)
        }
    }

    @MainThread
    fun setPullDownDisabled(disabled: Boolean) {
        if (pullDownDisabled != disabled) {
            pullDownDisabled = disabled
            pullDownAgentsConfigLiveData.value =
                pullDownAgentsConfigLiveData.value?.copy(enabled = !agentsInfo.projectList.isNullOrEmpty() && !disabled)
        }
    }

    @MainThread
    private fun updateAgentConfigs(agentsInfo: ProductAIInfoBean) {

        //配置下拉列表
        val pullDownConfig = if (agentsInfo.projectList.isNullOrEmpty()) {
            PullDownAgentsConfig(
                enabled = false
            )
        } else {
            PullDownAgentsConfig(
                enabled = !pullDownDisabled,
                tip = agentsInfo.dropDownText,
                info = agentsInfo.projectList
            )
        }
        pullDownAgentsConfigLiveData.value = pullDownConfig

        //配置浮窗Agent
        val agentConfig = if (agentsInfo.floatProject != null) {
            FloatingAgentConfig(
                enabled = agentsInfo.floatEnabled != 0 && !floatingDisabled,
                info = agentsInfo.floatProject
            )

        } else {
            FloatingAgentConfig(
                enabled = false,
                info = null
            )
        }
        // The view event is reported only when the floating icon will actually show and its link
        // contains "aiAssistant".
        if (agentConfig.enabled && agentConfig.info?.link?.contains(
                "aiAssistant"
            ) == true
        ) {
            StatUtils.reportEvent(
                "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt",
                bundleOf("business_event_type" to "card_view", "project_type" to "hey_ai", "position_info" to "devicepanel")
            )
        }
        floatingAgentConfigLiveData.value = agentConfig

    }

    private fun dispatchRouterEvent(data: ProductAIAgentInfoBean, isFloating: Boolean) {
        val linkUrl = data.link
        // A null or empty link routes to a mini-app, addressed as a godzilla-scheme URL whose
        // authority is the mini program id.
        if (linkUrl.isNullOrEmpty()) {
            //没有link走小程序
            val bundle = Bundle()
            var url =
                Uri.Builder().scheme("godzilla").authority(data.miniProgramId)

            bundle.putString("url", url.toString())

            bundle.putString("deviceId", miniAppArgsParser.deviceId)
            bundle.putString("pid", miniAppArgsParser.pid)
            bundle.putLong("homeId", miniAppArgsParser.homeId)
            bundle.putString("aiPtChannel", data.aiPtChannel)
            routerEventLiveData.value = RouterEvent("miniApp", bundle)
        } else {
            //有link走跳转
            val router = Uri.parse(linkUrl).buildUpon()
            router.appendQueryParameter("pid", miniAppArgsParser.pid)
            router.appendQueryParameter("homeId", miniAppArgsParser.homeId.toString())
            router.appendQueryParameter("deviceId", miniAppArgsParser.deviceId)
            if (isFloating) {
                router.appendQueryParameter("source", "devicepanel")
            }
            routerEventLiveData.value = RouterEvent(router.build().toString())
        }
    }
}
