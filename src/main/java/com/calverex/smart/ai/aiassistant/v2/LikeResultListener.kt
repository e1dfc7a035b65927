/*
 * Handles the server reply to a like request on one chat message, and action decides what a
 * success means. Action 1 marks the message LIKE and action 3 resets it to NONE. In both cases the
 * message is passed to the dialog container's replaceMessage and a toast is shown. Failures leave
 * the message untouched.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.LikeStatus
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.uispecs.component.toast.ThingToast

class LikeResultListener(
    private val action: Int,
    private val activity: AIChatActivity,
    private val message: ChatMessage
) : Business.ResultListener<Boolean> {

    override fun onSuccess(
        response: BusinessResponse?,
        result: Boolean?,
        errorMessage: String?
    ) {
        // Any action other than 1 or 3 does nothing, even on success.
        when (action) {
            1 -> {
                ThingToast.showThemedToast(
                    AIChatActivity.getBindingFor(activity).root.context,
                    AIChatActivity.getBindingFor(activity).root.context.getString(R.string.ai_feedback_liked),
                    0
                )
                // For a like, the toast appears before the status change; for a cancel, it appears
                // after.
                message.likeStatus = LikeStatus.LIKE
                AIChatActivity.getBindingFor(activity).dialogContainer.replaceMessage(message)
            }
            3 -> {
                message.likeStatus = LikeStatus.NONE
                AIChatActivity.getBindingFor(activity).dialogContainer.replaceMessage(message)
                ThingToast.showThemedToast(
                    AIChatActivity.getBindingFor(activity).root.context,
                    AIChatActivity.getBindingFor(activity).root.context.getString(R.string.ai_feedback_cancelled),
                    0
                )
            }
        }
    }

    override fun onFailure(
        response: BusinessResponse?,
        result: Boolean?,
        errorMessage: String?
    ) {
        /* no-op */
    }
}
