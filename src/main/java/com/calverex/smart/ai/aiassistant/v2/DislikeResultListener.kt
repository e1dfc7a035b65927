/*
 * Handles the server reply to withdrawing a dislike on one chat message. On success it resets the
 * message's like status to NONE, hands the message to the dialog container's replaceMessage and
 * shows the feedback-cancelled toast. A failure leaves everything as it was.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.LikeStatus
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.uispecs.component.toast.ThingToast

internal class DislikeResultListener(
    private val message: ChatMessage,
    private val activity: AIChatActivity
) : Business.ResultListener<Boolean> {

    override fun onSuccess(
        response: BusinessResponse?,
        result: Boolean?,
        errorMessage: String?
    ) {
        // The status is set before replaceMessage, so the replaced message already carries NONE.
        message.likeStatus = LikeStatus.NONE
        AIChatActivity.getBindingFor(activity).dialogContainer.replaceMessage(message)
        ThingToast.showThemedToast(
            AIChatActivity.getBindingFor(activity).root.context,
            AIChatActivity.getBindingFor(activity).root.context.getString(R.string.ai_feedback_cancelled),
            0
        )
    }

    override fun onFailure(
        response: BusinessResponse?,
        result: Boolean?,
        errorMessage: String?
    ) {
    }
}
