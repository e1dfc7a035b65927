/*
 * A callback bound to one message: invoking it sends that message for the activity, and only after
 * that hides the intro views.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage

internal class SetupObserversSendAction(
    private val activity: AIChatActivity,
    private val message: ChatMessage
) : Function0<Unit> {

    override fun invoke() {
        AIChatActivity.sendChatMessageFor(activity, message)
        AIChatActivity.hideIntroViewsFor(activity)
    }
}
