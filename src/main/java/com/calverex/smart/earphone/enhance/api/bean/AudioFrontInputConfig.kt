/*
 * Holds front-end audio input settings (noise cancelling, gain, echo cancelling and a replacement
 * PCM source), each with a default, and renders them as a JSON string by hand.
 */
package com.calverex.smart.earphone.enhance.api.bean

data class AudioFrontInputConfig(
    /**ANC 开关及级别*/
    val anc: AncConfig = AncConfig(),

    /**AGC 数字自动增益控制开关*/
    val agc: Boolean = false,

    /**AEC 回声消除开关*/
    val aec: Boolean = false,

    /**替换麦克风输入的数据*/
    val replaceCaptureData: ReplaceCaptureData = ReplaceCaptureData(),

    /**使用特定文件替换麦克风数据源*/
    val enableAutoInject: Boolean = false,
) {

    data class AncConfig(
        /**噪音消除开关*/
        val enable: Boolean = false,

        /**噪声级别*/
        val level: Int = 1,
    )

    data class ReplaceCaptureData(
        /**PCM 数据源文件名*/
        val fileName: String = "1_20count.pcm",
    )

    fun toJsonString(): String {
        /**
         * enableAutoInject is not written; with all defaults this gives anc Enable false, Level 1,
         * agc and aec Enable false, and FileName 1_20count.pcm.
         */
        return "{\"anc\":{\"Enable\":${anc.enable},\"Level\":${anc.level}},\"agc\":{\"Enable\":${agc}},\"aec\":{\"Enable\":${aec}},\"ReplaceCaptureData\":{\"FileName\":\"${replaceCaptureData.fileName}\"}}"
    }
}
