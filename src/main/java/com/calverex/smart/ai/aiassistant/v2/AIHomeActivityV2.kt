package com.calverex.smart.ai.aiassistant.v2

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.ai.aiassistant.databinding.AiHomeActivityV2Binding
import com.calverex.smart.ai.aiassistant.ui.vm.AIHomeViewModel
import com.calverex.smart.ai.aiassistant.ui.vm.PollingViewModel
import com.calverex.smart.ai.aiassistant.util.AiStreamManagerUtil
import com.calverex.smart.ai.aiassistant.util.DeviceController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The AI assistant's home screen (route ai_home, opened by the assistant's home cards): the home's
 * recommendation, its greeting over its actions as cards; a card's action goes to the device
 * controller as the AI home's (biz source 0); the cloud's word that the current home's
 * recommendation changed (MQTT 8257) syncs it again. The voice bar below: a voice input starts
 * once polling finds the network, on the screen's AI stream; its web-search flag shows the
 * internet state. The first commit holds its Hilt forms and pieces of its body (AIHomeActivityV2*.kt).
 */
@AndroidEntryPoint
class AIHomeActivityV2 : Hilt_AIHomeActivityV2() {

    lateinit var binding: AiHomeActivityV2Binding
    lateinit var aiHomeViewModel: AIHomeViewModel
    lateinit var pollingViewModel: PollingViewModel
    /** The screen's AI stream, which the voice bar's audio goes out on. */
    lateinit var audioController: AiStreamManagerUtil
    /** The current relation (home), whose recommendation changes the screen follows. */
    val relationId: Long get() = AIHomeActivityV2RelationService()?.getCurrentRelationId() ?: 0
    private val cardAdapter = AIHomeCardAdapter { action, _ -> DeviceController.handleAction(action, 0) }

    override fun getPageName(): String = "AIHomeActivityV2"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiHomeActivityV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        aiHomeViewModel = ViewModelProvider(this)[AIHomeViewModel::class.java]
        pollingViewModel = ViewModelProvider(this)[PollingViewModel::class.java]
        audioController = AiStreamManagerUtil(this, aiHomeViewModel)
        with(binding.bottomLayout) {
            aiChatAudioClickCallback = AIHomeActivityV2InitViewAudioCallback(this@AIHomeActivityV2)
            aiInternetEnableCallback = AIHomeActivityV2InitViewInternetCallback(this@AIHomeActivityV2)
        }
        binding.backImage.setOnClickListener { finish() }
        binding.cardList.layoutManager = LinearLayoutManager(this)
        binding.cardList.adapter = cardAdapter
        aiHomeViewModel.recommendLive.observe(this) { data ->
            binding.titleText.text = data?.homepageGreeting
            cardAdapter.submitList(data?.action)
        }
        // reads the entry's source and fetches the home's recommendation
        aiHomeViewModel.handleIntent(intent)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeAIRecommendData(this@AIHomeActivityV2)
            }
        }
    }

    /** Shows on the voice bar whether the next question may search the web. */
    fun setInternetEnabled(enabled: Boolean) {
        binding.bottomLayout.setInternetEnabled(enabled)
    }

    override fun onDestroy() {
        audioController.release()
        super.onDestroy()
    }
}
