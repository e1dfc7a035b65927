/*
 * Holds the AI switch state in an AtomicBoolean that is seeded once from user-scoped secure
 * preferences and refreshed from the cloud config. fetchSwitchStatus writes the cloud value to
 * memory and disk and, only when it is on, starts agreement and recommendation loading in
 * AIRecoMemoryRepo. resetSwitchStatus forces both copies to false, and with no stored value the
 * switch reads as off.
 */
package com.calverex.smart.ai.aiassistant.repo

import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.ui.data.AISwitchData
import com.calverex.smart.ai.aiassistant.util.AIPhoneUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 * 开关状态 Repository
 *  默认关闭
 *      e.g. AI 未配置历史情况默认返回值 = false
 */
class AISwitchRepo private constructor() {
    companion object {
        @Volatile
        private var instance: AISwitchRepo? = null

        fun getInstance(): AISwitchRepo {
            return instance ?: synchronized(this) {
                instance ?: AISwitchRepo().also { instance = it }
            }
        }

        private const val TAG = "AI_LOG"
        private const val KEY_SWITCH = "ai_switch"
    }


    /**
     * Read from disk on first access only; after that only fetchSwitchStatus and resetSwitchStatus
     * change it, so later writes to the preference elsewhere are not seen.
     */
    private val isOpen: AtomicBoolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        //TODO 是否考虑 on/off 变化时更新这个本项
        val diskSwitchOpen = ThingSecurityUserSharePreferenceUtil.getBoolean(KEY_SWITCH, false)
        L.i(TAG, "isOpen initialize once from disk: $diskSwitchOpen")
        AtomicBoolean(diskSwitchOpen)
    }

    /**
     * On failure or a null response nothing changes and sucFunc is not called; sucFunc is also
     * never called with false.
     */
    fun fetchSwitchStatus(sucFunc: ((open: Boolean) -> Unit)?) {
        L.i(TAG, "getAIRecommendSwitch req invoke")
        AIBusiness().getAiConfig(object : ResultListener<AISwitchData?> {
            override fun onFailure(errorResponse: BusinessResponse?, response: AISwitchData?, errorMessage: String?) {
                L.e(TAG, "getAIRecommendSwitch, errCode: ${errorResponse?.errorCode}, errMsg: ${errorResponse?.errorMsg}")
            }

            override fun onSuccess(errorResponse: BusinessResponse?, response: AISwitchData?, errorMessage: String?) {
                if (response != null) {
                    L.i(TAG, "getAIRecommendSwitch, cloud ai.config#open: ${response.open}, memory isOpen=$isOpen")
                    // Update memory data
                    isOpen.set(response.open)
                    // Update disk data
                    ThingSecurityUserSharePreferenceUtil.set(KEY_SWITCH, response.open)
                    // 保存语言等信息（不管open是true还是false都保存）
                    AIPhoneUtils.saveLangConfig(response)
                    // Memory must be updated before this block, because fetchAIRecommendData
                    // checks isSwitchOn and would fail at once if it still read false.
                    if (response.open) {
                        // Guarding the callback stops an exception in it from skipping the
                        // agreement and recommendation loads below.
                        try {
                            sucFunc?.invoke(response.open)
                        } catch (e: Exception) {
                            L.e(TAG, "fetchSwitchStatus sucFunc error", e)
                        }
                        // Then get AI Recommend inner
                        val memoryRepo = AIRecoMemoryRepo.getInstance()
                        // Then get agreements
                        memoryRepo.loadAiAgreement()
                        // notifyHome is true, so the memory cache is bypassed and the device list
                        // is refreshed after a successful fetch.
                        memoryRepo.fetchAIRecommendData(true, null, false)
                    }
                }
            }
        })
    }

    /**
     * The first call triggers the one-time disk read of isOpen.
     */
    fun isSwitchOn(): Boolean {
        val ret = isOpen.get()
        L.i(TAG, "getSwitchStatus ret: $ret, memory isOpen=$isOpen")
        return ret
    }

    fun resetSwitchStatus() {
        // Leaves isOpen false either way; if it is already false the compare fails and nothing
        // changes.
        isOpen.compareAndSet(true, false)
        ThingSecurityUserSharePreferenceUtil.set(KEY_SWITCH, false)
        L.i(TAG, "resetSwitchStatus, memory isOpen=$isOpen, disk isOpen=${ThingSecurityUserSharePreferenceUtil.getBoolean(KEY_SWITCH, false)}")
    }
}
