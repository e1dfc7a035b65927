package com.calverex.smart.ai.aiassistant.v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.ai.aiassistant.AIPhoneActivity
import com.calverex.smart.ai.aiassistant.databinding.AiChatLayoutBinding
import com.calverex.smart.ai.aiassistant.inter.ChatCallback
import com.calverex.smart.ai.aiassistant.ui.AiNewDialogContainer
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.MessageItem
import com.calverex.smart.ai.aiassistant.ui.vm.AIHomeViewModel
import com.calverex.smart.ai.aiassistant.util.AiStreamManagerUtil
import com.calverex.smart.ai.aiassistant.util.TextDialogEventCallback
import com.calverex.smart.ai.aiassistant.v2.data.ChatBundleData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

/**
 * The assistant's chat page (route ai_chat): the intro (guide, icon and greeting), the message list
 * and the input bar. A question typed in the bar, or handed in by the intent with send "1", goes
 * into the list as the user's bubble and hides the intro, and goes out on the page's AI stream (its
 * chat session, opened with the first question and closed with the page); the answer that comes
 * back on the stream shows as the answer bubble.
 */
@ThingPageRoute
open class AIChatActivity : BaseActivity() {

    private lateinit var binding: AiChatLayoutBinding
    private lateinit var bundleData: ChatBundleData
    private lateinit var viewModel: AIHomeViewModel
    private var streamManager: AiStreamManagerUtil? = null

    /** Whether the next question may search the web (the bar's search flag). */
    private var webSearchEnabled = false

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiChatLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bundleData = ChatBundleData.fromIntent(intent)
        viewModel = ViewModelProvider(this)[AIHomeViewModel::class.java]
        streamManager = AiStreamManagerUtil(this, viewModel, bundleData)
        webSearchEnabled = bundleData.isWebSearch
        setUpToolbar()
        setUpView()
        viewModel.messageItemsLive.observe(this) { item ->
            if (item is MessageItem.NLGMessage) showAnswer(item)
        }
        // A question handed in by the opener is sent at once.
        if (bundleData.send == "1" && (bundleData.content.isNotBlank() || bundleData.images.isNotEmpty())) {
            sendChatMessage(
                AiNewDialogContainer.createRightMessage(bundleData.content, bundleData.images, bundleData.isWebSearch)
            )
            hideIntroViews()
        }
    }

    protected open fun setUpToolbar() {
        binding.toolbar.setBackClickListener { finish() }
    }

    private fun setUpView() {
        // The list sizes its rows (an answer fills the page below its question) from its own size.
        binding.dialogContainer.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            binding.dialogContainer.updateItemSizes(view.width, view.height)
        }
        with(binding.bottomLayout) {
            chatCallback = ChatCallback { message -> SetupObserversSendAction(this@AIChatActivity, message).invoke() }
            aiInternetEnableCallback = SetUpViewInternetHandler(this@AIChatActivity)
            aiPhoneClickCallback = SetUpViewLaunchPhoneHandler(this@AIChatActivity)
            setInternetEnabled(webSearchEnabled)
        }
    }

    override fun onDestroy() {
        streamManager?.release()
        streamManager = null
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        applyExitTransition()
    }

    /** The page was pushed from the right and leaves to the right. */
    protected open fun applyExitTransition() {
        ActivityUtils.overrideExitAnimation(this, ActivityUtils.ANIMATE_SLIDE_RIGHT)
    }

    private fun sendChatMessage(message: ChatMessage) {
        L.i(TAG, "send question ${message.eventId}")
        binding.dialogContainer.addRightMessageAndScrollToTop(message)
        streamManager?.startDialogText(message, object : TextDialogEventCallback {
            override fun onSuccess(eventId: String) {
                L.i(TAG, "question sent on session $eventId")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "question not sent: $errorCode $errorMessage")
            }
        })
    }

    /** An answer's text so far (the stream's NLG chunks) shows as the answer bubble of its event. */
    private fun showAnswer(item: MessageItem.NLGMessage) {
        val message = AiNewDialogContainer.createLeftMessage(item.content, item.eventId).apply {
            isFinish = item.isFinish
            sessionId = item.sessionId
        }
        if (binding.dialogContainer.findMessageByEventId(item.eventId) != null) {
            binding.dialogContainer.replaceMessage(message)
        } else {
            binding.dialogContainer.addLeftMessageAndScrollToTop(message)
        }
    }

    private fun hideIntroViews() {
        binding.guideContainer.visibility = View.GONE
        binding.imageView.visibility = View.GONE
        binding.textView.visibility = View.GONE
    }

    private fun setOptionsEnabled(enabled: Boolean) {
        webSearchEnabled = enabled
    }

    companion object {
        private const val TAG = "AI_LOG_AIChatActivity"

        @JvmStatic
        fun getBindingFor(activity: AIChatActivity): AiChatLayoutBinding = activity.binding

        @JvmStatic
        fun hideIntroViewsFor(activity: AIChatActivity) = activity.hideIntroViews()

        @JvmStatic
        fun openPhoneChatFor(activity: AIChatActivity) = AIPhoneActivity.start(activity)

        @JvmStatic
        fun sendChatMessageFor(activity: AIChatActivity, message: ChatMessage) = activity.sendChatMessage(message)

        @JvmStatic
        fun setOptionsEnabledFor(activity: AIChatActivity, enabled: Boolean) = activity.setOptionsEnabled(enabled)

        /** The intent that opens a chat with the opener's data, in the extras fromIntent reads. */
        @JvmStatic
        fun createIntent(activity: Activity, chatData: ChatBundleData): Intent =
            Intent(activity, AIChatActivity::class.java)
                .putExtra("content", chatData.content)
                .putExtra("send", chatData.send)
                .putExtra("source", chatData.source)
                .putExtra("agent_guide", chatData.agentGuide)
                .putExtra("chat_id", chatData.chatId)
                .putParcelableArrayListExtra("images", chatData.images)
                .putExtra("is_web_search", chatData.isWebSearch)
                .putExtra("solution_code", chatData.solutionCode)
    }
}
