/*
 * Holds mutable recording settings with defaults: channel 16, source 1, 8000 Hz, format 2, no file
 * path, no MP3 and no bitrate. WavHeader reads the channel, the rate and bitsPerSample from it.
 */
package com.calverex.smart.camera.audiomanager.recorder.bean

data class AudioRecordConfig(
    var channel: Int = 16,
    var audioSource: Int = 1,
    var samplingRate: Int = 8000,
    var audioFormat: Int = 2,
    var filePath: String? = null,
    var isRecordMp3: Boolean = false,
    var bitrate: Int? = null
) {
    // 格式3为8位采样，其余按16位
    fun bitsPerSample(): Byte {
        // Only format 3 gives 8 bits, and every other value, unknown ones included, gives 16.
        return when (audioFormat) {
            2 -> 16
            3 -> 8
            else -> 16
        }
    }

    /**
     * Compares all seven properties, including the nullable filePath and bitrate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioRecordConfig) return false
        if (channel != other.channel) return false
        if (audioSource != other.audioSource) return false
        if (samplingRate != other.samplingRate) return false
        if (audioFormat != other.audioFormat) return false
        if (filePath != other.filePath) return false
        if (isRecordMp3 != other.isRecordMp3) return false
        if (bitrate != other.bitrate) return false
        return true
    }

    /**
     * Because every field is var, changing a config after using it as a hash key changes this
     * value.
     */
    override fun hashCode(): Int {
        var result = channel
        result = 31 * result + audioSource
        result = 31 * result + samplingRate
        result = 31 * result + audioFormat
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (if (isRecordMp3) 1 else 0)
        result = 31 * result + (bitrate?.hashCode() ?: 0)
        return result
    }

    /**
     * Omits filePath, isRecordMp3 and bitrate, so two configs that differ only in those print the
     * same.
     */
    override fun toString(): String {
        return "AudioRecordConfig(" +
                "channel=$channel, " +
                "audioSource=$audioSource, " +
                "samplingRate=$samplingRate, " +
                "audioFormat=$audioFormat"+
                ")"
    }


}
