/*
 * Exposes the recording service: each recording call is forwarded, keyed by deviceId, to
 * RecordExecutorManager, and listener registration goes to NativeAbilityManager and PushManager.
 * The legacy startRecord first maps RecordParams into RecordParamsV2, so both start paths reach
 * the same executor call. startRecordV2 installs the 3A config on AudioProcessorFactory before
 * starting. Registering a record listener also starts the VAD model download that VadTaskFactory
 * later checks. The class keeps no state of its own beyond its log tag.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.earphone.enhance.ability.NativeAbilityManager
import com.calverex.smart.earphone.enhance.api.AbsRecordService
import com.calverex.smart.earphone.enhance.api.bean.RecordParams
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean
import com.calverex.smart.earphone.enhance.api.listener.INativeAbilityListener
import com.calverex.smart.earphone.enhance.api.listener.IPushRouteInfoListener
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.push.PushManager
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class RecordServiceImpl : AbsRecordService() {

    /**
     * 不启动录音，直接回调成功
     */
    override fun startRecordOnChannel(deviceId: String, recordChannel: Int, listener: IResultCallback?) {
        // deviceId and recordChannel are never read, and a null listener makes the call a no-op.
        listener?.onSuccess()
    }

    /**
     * 启动录音V2
     */
    override fun startRecordV2(deviceId: String, recordParams: RecordParamsV2, listener: IResultCallback?) {
        // The 3A config is installed before startRecord is called, so it is already in place when
        // the executor begins.
        AudioProcessorFactory.setAudio3AConfig(recordParams.recordTransfer3AConfig)
        // The V2 path always passes 0 as the third argument, where the legacy path passes
        // recordParams.transferType.
        RecordExecutorManager.startRecord(deviceId, recordParams, 0, listener);
    }

    /**
     * 启动录音
     */
    override fun startRecord(deviceId: String, recordParams: RecordParams, listener: IResultCallback?) {
        // Unlike startRecordV2, this path does not call setAudio3AConfig; the legacy 3A config
        // only travels inside the converted params.
        RecordExecutorManager.startRecord(deviceId, convertToRecordParamsV2(recordParams), recordParams.transferType, listener);
    }

    /**
     * Maps legacy params to V2 with no side effects. For example, type 1 with recordChannel 0
     * gives EARPHONE_PRO_16K_MONO, but type 3 with recordChannel 0 gives
     * SYSTEM_PHONE_MIC_16K_MONO. recordChannel only matters for types 1 and 3, and any unknown
     * type falls back to the phone mic.
     */
    fun convertToRecordParamsV2(recordParams: RecordParams): RecordParamsV2{
        // 根据old params的type映射到新的audiosource
        val convertedAudioSource =
            when (recordParams.type) {
                0 -> AudioSource.EARPHONE_PRO_16K_STEREO
                1 -> {
                    when (recordParams.recordChannel) {
                        0 -> AudioSource.EARPHONE_PRO_16K_MONO
                        1 -> AudioSource.SYSTEM_BLUETOOTH_16K_MONO
                        else -> AudioSource.SYSTEM_PHONE_MIC_16K_MONO
                    }
                }
                2 -> AudioSource.EARPHONE_PRO_DOUBLE_16K_MONO
                3 -> {
                    when (recordParams.recordChannel) {
                        1 -> AudioSource.SYSTEM_BLUETOOTH_16K_MONO
                        else -> AudioSource.SYSTEM_PHONE_MIC_16K_MONO
                    }
                }
                else -> {
                    AudioSource.SYSTEM_PHONE_MIC_16K_MONO
                }
            }

        // The V1 type only picks the audio source (V2 has no upload type). The AI stream (ASR) turns
        // on only when originalLanguage is non-empty.
        return RecordParamsV2(
            false,
            audioSource = convertedAudioSource.value,
            f2fChannel = recordParams.f2fChannel,
            needAsr = !recordParams.originalLanguage.isNullOrEmpty(),
            needTranslate = recordParams.needTranslate,
            needTts = recordParams.needTts,
            originalLanguage = recordParams.originalLanguage,
            targetLanguage = recordParams.targetLanguage,
            agentId = recordParams.agentId,
            ttsEncode = recordParams.ttsEncode,
            recordTransfer3AConfig = recordParams.recordTransfer3AConfig,
        )
    }

    /**
     * 暂停录音
     */
    override fun pauseRecord(deviceId: String, listener: IResultCallback?) {
        Logger.d(TAG, "pause deviceId:$deviceId")
        RecordExecutorManager.pause(deviceId, listener);
    }

    /**
     * 停止录音
     */
    override fun stopRecord(deviceId: String, listener: IResultCallback?) {
        Logger.d(TAG, "stop deviceId:$deviceId")
        // The pool is cleared after the stop request is issued. The clear takes no deviceId, so it
        // is not scoped to the device being stopped.
        RecordExecutorManager.stop(deviceId, listener);
        ByteArrayPool.getInstance().clear();
    }

    /**
     * 恢复录音
     */
    override fun resumeRecord(deviceId: String, listener: IResultCallback?) {
        Logger.d(TAG, "resume deviceId:$deviceId")
        RecordExecutorManager.resume(deviceId, listener);
    }

    /**
     * 录音控制
     */
    override fun controlRecord(operate: Boolean, deviceId: String, recordParams: RecordParamsV2, listener: IResultCallback?) {
        // The listener!! throws if the caller passes null, so a callback is required here even
        // though the parameter type allows null. The operate flag is passed unchanged to
        // tokenPreRequestOperate.
        RecordExecutorManager.tokenPreRequestOperate(deviceId, operate, recordParams, listener!!)
    }

    /**
     * 获取录音模块状态
     */
    override fun getRecordStatus(deviceId: String): RecordStatusBean? {
        Logger.d(TAG, "getRecordStatus deviceId:$deviceId")
        // Whatever the executor holds for this device is returned as is, including null.
        return RecordExecutorManager.getRecordStatus(deviceId);
    }

    /**
     * 注册录音状态监听
     */
    override fun registerRecordListener(recordListener: IRecordListener?) {
        RecordExecutorManager.replaceRecordListener(recordListener);
        // Each registration starts the VAD model download again; once it succeeds,
        // VadTaskFactory's default branch can pick Silero over WebRTC.
        SileroModelDownloader.start()
    }

    /**
     * 解除注册录音状态监听
     */
    override fun unregisterRecordListener(recordListener: IRecordListener?) {
        // The download started by registerRecordListener is not cancelled here.
        RecordExecutorManager.unregisterRecordListener(recordListener);
    }

    /**
     * 注册System Ability 监听
     */
    override fun registerNativeAbilityListener(listener: INativeAbilityListener) {
        NativeAbilityManager.getInstance().addListener(listener);
    }

    /**
     * 解除注册System Ability 监听
     */
    override fun unregisterNativeAbilityListener(listener: INativeAbilityListener) {
        NativeAbilityManager.getInstance().removeListener(listener);
    }

    /**
     * 注册Push消息 监听
     */
    override fun registerPushRouteListener(listener: IPushRouteInfoListener) {
        PushManager.getInstance().addListener(listener);
    }

    /**
     * 解除注册Push消息 监听
     */
    override fun unregisterPushRouteListener(listener: IPushRouteInfoListener) {
        PushManager.getInstance().removeListener(listener);
    }

    companion object {
        private const val TAG = "earphone_enhance_RecordServiceImpl"
    }

}
