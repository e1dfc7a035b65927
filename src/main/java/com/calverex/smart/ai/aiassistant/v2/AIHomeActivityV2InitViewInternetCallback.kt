/*
 * Forwards each internet-enabled flag straight to the activity's setInternetEnabled, so the
 * activity can be used as a Boolean callback.
 */
package com.calverex.smart.ai.aiassistant.v2

/**
 * 处理初始化View外网
 *
 */
internal class AIHomeActivityV2InitViewInternetCallback(
    private val receiver: AIHomeActivityV2,
) : Function1<Boolean, Unit> {
    override fun invoke(isInternetEnabled: Boolean) {
        receiver.setInternetEnabled(isInternetEnabled)
    }
}
