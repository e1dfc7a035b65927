package com.calverex.smart.earphone.enhance.api.bean

/**音频格式类型*/
enum class AudioOutputType(val code: Int, val format: String) {
    /**PCM 单声道 16K*/
    PCM_MONO_16K(0, "PCM_MONO_16K"),

    /**Opus 编码 单声道 16K*/
    OPUS_MONO_16K(1, "OPUS_MONO_16K"),
    /**
     * code is the numeric id and format the name string for each output type.
     */
    ;
}
