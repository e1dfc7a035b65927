/*
 * Runs one voice call page. onCreate inflates the layout, starts collecting the view model's
 * chatMessages into the dialog container, sets the chat id, starts the keep-alive service from its
 * base class and creates the engine. The engine then calls back through the FreeChatListener
 * methods. Those callbacks turn phone states, recognised text, answer chunks and skill data into
 * view model calls on the UI thread, and what the view model emits returns through the collector.
 * The engine lives from onCreate to onDestroy, and its error reports only go to the log.
 */
package com.calverex.smart.ai.aiassistant

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.aiassistant.databinding.AiPhoneActivityBinding
import com.calverex.smart.ai.aiassistant.keepalive.AIPhoneKeepAliveActivity
import com.calverex.smart.ai.aiassistant.ui.vm.AIPhoneViewModel
import com.calverex.smart.ai.aiassistant.util.AIPhoneState
import com.calverex.smart.ai.aiassistant.util.AiFreeTalkEngineV2
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.launch

/**
 * The assistant's voice call page (route ai_phone): a free talk (AiFreeTalkEngineV2) on the AI
 * stream, its ASR and chat sessions opened with the page and released with it; the microphone's
 * voice goes to the ASR session while the page listens, and the recognised text and the answers
 * show in the page's dialog list (through AIPhoneViewModel).
 */
class AIPhoneActivity : AIPhoneKeepAliveActivity(), AiFreeTalkEngineV2.FreeChatListener {

    private lateinit var binding: AiPhoneActivityBinding
    private lateinit var viewModel: AIPhoneViewModel
    /**
     * Null before onCreate builds it and after onDestroy releases it, so it is always reached
     * through ?. and a later call finds nothing to use.
     */
    private var engine: AiFreeTalkEngineV2? = null

    override fun getPageName(): String = "AIPhoneActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiPhoneActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[AIPhoneViewModel::class.java]
        // The collector runs in lifecycleScope, so it stops with the page; every emitted message
        // either replaces a row already shown or is appended.
        lifecycleScope.launch {
            viewModel.chatMessages.collect { message ->
                val container = binding.dialogContainer
                // A row is matched by eventId together with its side (isLeft), so the user's text
                // and the answer that share one eventId stay in separate rows.
                if (container.indexOfMessage(message.eventId ?: "", message.isLeft) >= 0) {
                    container.updateMessage(message)
                } else {
                    container.addMessage(message)
                }
            }
        }
        // Falls back to -1L when the intent has no chat_id extra, which is the case for the intent
        // built by start().
        val chatId = intent.getLongExtra("chat_id", -1L)
        viewModel.setChatId(chatId)
        startKeepAliveService()
        // The chat id is set on the view model before the engine exists, and the engine's session
        // is created for the same id.
        engine = AiFreeTalkEngineV2(this, this).apply {
            createSession(chatId)
            // Listening starts only when RECORD_AUDIO is already granted; the page requests
            // nothing itself, so without the permission the session is created but startListening
            // is never called.
            if (ContextCompat.checkSelfPermission(this@AIPhoneActivity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
            ) {
                startListening()
            }
        }
    }

    override fun onDestroy() {
        // Released before super.onDestroy and then cleared, so a later callback or a second
        // onDestroy finds no engine.
        engine?.release()
        engine = null
        super.onDestroy()
    }

    override fun onPhoneStateChanged(newState: AIPhoneState) {
        // Listener callbacks are posted to the UI thread because they touch views or the view
        // model.
        runOnUiThread { updateStatus(newState.name) }
    }

    override fun onAsrText(bizId: String, text: String) {
        runOnUiThread { viewModel.emitUserMessage(bizId, text) }
    }

    override fun onAmplitudes(amplitudes: DoubleArray) {
    }

    override fun onNlgData(eventId: String, json: String) {
        // The chunk is parsed with fastjson on the UI thread and handed to the view model under
        // its eventId.
        runOnUiThread { viewModel.appendStreamContent(JSON.parseObject(json), eventId) }
    }

    override fun onNlgFinished(eventId: String) {
    }

    override fun onNlgInterrupted(eventId: String) {
    }

    override fun onPlaybackState(state: AiFreeTalkEngineV2.PlaybackState, code: Int, msg: String?) {
    }

    override fun onError(errorMessage: String) {
        L.e("AIPhoneActivity", errorMessage)
    }

    override fun onSkillData(eventId: String, json: String) {
        runOnUiThread { viewModel.createSkill(this, JSON.parseObject(json), eventId) }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AIPhoneActivity::class.java)
            // A non-Activity context has no task of its own, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start the page from it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
