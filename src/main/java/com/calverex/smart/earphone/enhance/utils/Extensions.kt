/*
 * Top-level helpers that look up services through MicroContext and turn their answers into plain
 * values: the wear file handle, the current relation id, the speech event and the local audio
 * folder. findAudioSource maps a pair of device category and Opus codec onto an AudioSource.
 * formatTypeTime puts a label chosen by the receiver Int in front of a formatted time, and
 * randomId builds short random strings. The only shared state is the file handle, which is looked
 * up once and then reused.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.earphone.enhance.R
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.smart.earphone.enhance.bean.AudioDeviceCategory
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.common.api.AbsEarphoneEventService
import com.calverex.smart.earphone.enhance.common.api.AbsWearCommonService
import com.calverex.smart.earphone.enhance.common.api.ISpeechEvent
import com.calverex.smart.earphone.enhance.common.api.IWearFile
import java.io.File

/**
 * Resolved on the first getWearFile call and cached from then on; the cast assumes the wear common
 * service is registered under its class name.
 */
private val fileHandle: IWearFile? by lazy {
    (MicroContext.getService(AbsWearCommonService::class.java.name) as AbsWearCommonService)
        .getWearFile()
}

/**
 * 构建出本地执行的音频路径
 */
fun getLocalAudioDir(): File {
    return File(MicroContext.getApplication().getExternalFilesDir("LocalAudioFiles"), "")
}

/**
 * 获取对应的音频格式类型
 */

fun findAudioSource(deviceCategory: AudioDeviceCategory, audioCodec: AudioCodec): AudioSource? {
    // Stays null for any pairing not listed below, so other device categories or codecs give null.
    // Example: CATEGORY_CARD with the stereo Opus codec yields NOTE_16K_STEREO.
    var audioSource: AudioSource? = null
    when (deviceCategory) {
        AudioDeviceCategory.CATEGORY_PRO_EARPHONE -> {
            when (audioCodec) {
                AudioCodec.OPUS_MONO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY -> {
                    audioSource = AudioSource.EARPHONE_PRO_16K_MONO
                }

                AudioCodec.OPUS_STEREO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY -> {
                    audioSource = AudioSource.EARPHONE_PRO_16K_STEREO
                }

                else -> {

                }
            }
        }

        AudioDeviceCategory.CATEGORY_CARD -> {
            when (audioCodec) {
                AudioCodec.OPUS_MONO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY -> {
                    audioSource = AudioSource.NOTE_16K_MONO
                }

                AudioCodec.OPUS_STEREO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY -> {
                    audioSource = AudioSource.NOTE_16K_STEREO
                }

                else -> {

                }
            }
        }

        else -> {

        }
    }
    return audioSource
}


fun getRelationTime(): Long {
    val relationService =
        (MicroContext.getService(AbsRelationService::class.java.name) as AbsRelationService?)
    // Returns 0 when the relation service isn't registered or reports no id.
    return relationService?.getCurrentRelationId() ?: 0
}

fun Int.formatTypeTime(time: Long): String {
    // Receivers 0, 1, and 2 or 3 each pick a string resource, which is joined to the time with a
    // space; any other value returns the time alone.
    return when (this) {
        0 -> MicroContext.getApplication().getString(R.string.e) + " " + EarphoneUtils.formatShortTime(time)
        1 -> MicroContext.getApplication().getString(R.string.d) + " " + EarphoneUtils.formatShortTime(time)
        2, 3 -> MicroContext.getApplication().getString(R.string.c) + " " + EarphoneUtils.formatShortTime(time)
        else -> EarphoneUtils.formatShortTime(time)
    }
}

fun getSpeechEvent(): ISpeechEvent? {
    val event =
        (MicroContext.getService(AbsEarphoneEventService::class.java.name) as AbsEarphoneEventService?)
    return event?.getSpeechEvent()
}

/**
 * The app's external folder for local audio copies (debug dumps), as the file creators use it.
 */
fun localAudioDir(): File = File(MicroContext.getApplication().getExternalFilesDir("LocalAudioFiles"), "")

fun getWearFile(): IWearFile? {
    return fileHandle
}


/**
 * 构建调用栈信息（带调用层级缩进），结果不输出
 * @param tag 可选标签，用于区分不同调用场景
 */
/**
 * The stack tracer keeps nothing between calls (printCallStack builds its text and drops it), so
 * there is nothing to reset.
 */
fun resetCallStack() {
}

/**
 * Skips the first two stack frames and indents each remaining frame by its index times 1.2,
 * truncated, so frame 4 gets 4 spaces and frame 5 gets 6. The text is built but neither printed
 * nor returned.
 */
fun printCallStack(tag: String = "StackTracer") {
    // 获取完整调用栈（跳过前2层栈帧）
    val stackTrace = Throwable().stackTrace
    val filteredStack = stackTrace.drop(2)

    // 构建输出信息
    val sb = StringBuilder()
    sb.append("======== $tag: Call Stack ========\r\n")

    filteredStack.forEachIndexed { index, element ->
        // 为每层调用添加缩进
        val indent = " ".repeat((index * 1.2).toInt())
        sb.append("$indent↳ ${element.className}.${element.methodName} (Line: ${element.lineNumber})\r\n")
    }

    sb.append("=================================\r\n")
    }


fun randomId(): String {
    val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    // Each of the six characters is drawn on its own from the 62-character alphabet, giving 62^6,
    // about 5.7e10, possible ids.
    return (1..6)
        .map { chars.random() }
        .joinToString("")
}
