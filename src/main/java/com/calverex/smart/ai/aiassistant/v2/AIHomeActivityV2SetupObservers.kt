/*
 * Collects AI recommendation change notifications from the MQTT flow and sets the home view model
 * to syncing for those naming the activity's current relation. Upstream errors are logged and end
 * collection quietly instead of propagating. The function suspends until the flow completes or the
 * scope is cancelled.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.ai.aiassistant.business.MqttSubscribe
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive

/**
 * 监听AI推荐数据变化的流处理
 *
 */
internal suspend fun CoroutineScope.observeAIRecommendData(activityV2: AIHomeActivityV2) {
    MqttSubscribe.loadAIRecommendDataChangeFlow()
        .catch { throwable ->
            L.e("AI_LOG_ai_stream_AIHomeActivity", "AIRecommendDataChangeFlow cancelled: $throwable")
        }
        .collect { rId ->
            L.i("AI_LOG_ai_stream_AIHomeActivity", "AI recommend data update on collect.")
            // 只处理当前relationId的数据变化
            if (activityV2.relationId.toString().compareTo(rId.rId) == 0) {
                // 协程已不活跃时不再同步
                if (!isActive) {
                    L.w("AI_LOG_ai_stream_AIHomeActivity", "AIRecommendDataChangeFlow is not active.")
                } else {
                    L.i("AI_LOG_ai_stream_AIHomeActivity", "relationId: ${rId.rId} AI recommend data syncing...")
                    activityV2.aiHomeViewModel.setSyncing(true)
                }
            }
        }
}
