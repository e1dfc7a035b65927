/*
 * In the main process only, initializes the Ogg packer, connects the shared WebSocket channel,
 * then registers the GPT push manager's device listener, in that order.
 */
package com.calverex.smart.speechpush.gpt

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.oggpacker.ThingOggPackerManager
import com.calverex.smart.ws.channel.WSChannelManager

class SpeechPushGPTPipeLine : AbstractPipeLineRunnable() {

    /**
     * Built on first run, so other processes never create the manager.
     */
    private val speechGPTPushLazy = lazy { SpeechGPTPushManager() }

    private fun getSpeechGPTPushManager(): SpeechGPTPushManager {
        return speechGPTPushLazy.value
    }

    override fun run() {
        if (LauncherApplicationAgent.i().isMainProcess()) {
            L.i("Chat—GPT", "start GPT service")
            ThingOggPackerManager.init()
            WSChannelManager.a.connect()
            getSpeechGPTPushManager()
                .registerCombineListener()
        }
    }
}
