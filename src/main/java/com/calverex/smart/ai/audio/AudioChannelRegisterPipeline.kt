/*
 * Startup step that, only in the main process, calls AudioDeviceSilentRegister.register() at once
 * and defers audio processing and Ogg packer setup until the main thread's message queue first
 * goes idle.
 */
package com.calverex.smart.ai.audio

import android.os.Looper
import com.calverex.smart.ai.audio.manager.AudioDeviceSilentRegister
import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.oggpacker.ThingOggPackerManager

class AudioChannelRegisterPipeline : AbstractPipeLineRunnable() {
    private val TAG = "AudioChannelRegisterPipeline"
    override fun run() {
        L.i(TAG, "AudioChannelRegisterPipeline run")
        if (LauncherApplicationAgent.i().isMainProcess()) {
            AudioDeviceSilentRegister.register()
            Looper.getMainLooper().queue.addIdleHandler {
                initAudioProcessing()
            }
        }
    }

    private fun initAudioProcessing(): Boolean {
        AudioProcessorFactory.initAudioProcessing()
        ThingOggPackerManager.init()
        // Returning false removes the idle handler after its first run, so this setup happens once
        // per registration.
        return false
    }


}
