/*
 * Callers chain Builder setters, and each one returns the same builder, then build() copies every
 * builder field into a new RecordParams once. Later changes to the builder do not reach an object
 * already built. sampleRate and channel are the only fields that can be changed afterwards.
 */
package com.calverex.sdk.aistream.bean

/**
 * How the AI stream records from the microphone: sample rate and channel (0 mono, else stereo),
 * the voice-activity model and its interval and pre-voice span, the echo-cancel models, and the
 * noise, gain and system-mode switches of the audio processing.
 */
class RecordParams private constructor(builder: Builder) {
    /**
     * This value is copied from the builder, so reassigning it leaves the builder alone, but every
     * holder of this object sees the change.
     */
    var sampleRate: Int = builder.sampleRate
    var channel: Int = builder.channel
    val vadModelPath: String? = builder.vadModelPath
    val vadInterval: Int = builder.vadInterval
    val vadPreVoice: Int = builder.vadPreVoice
    val aecModel1Path: String? = builder.aecModel1Path
    val aecModel2Path: String? = builder.aecModel2Path
    val ancModelPath: String? = builder.ancModelPath
    val enableANC: Boolean = builder.enableANC
    val enableRnnoise: Boolean = builder.enableRnnoise
    val enableAGC: Boolean = builder.enableAGC
    val ancLevel: Int = builder.ancLevel
    val systemMode: Int = builder.systemMode

    class Builder {
        /**
         * These are the defaults when a setter is never called: 16000 Hz mono, every path null,
         * every switch off, and every level, interval and mode 0.
         */
        internal var sampleRate = 16000
        internal var channel = 0
        internal var vadModelPath: String? = null
        internal var vadInterval = 0
        internal var vadPreVoice = 0
        internal var aecModel1Path: String? = null
        internal var aecModel2Path: String? = null
        internal var ancModelPath: String? = null
        internal var enableANC = false
        internal var enableRnnoise = false
        internal var enableAGC = false
        internal var ancLevel = 0
        internal var systemMode = 0

        /**
         * apply returns this builder, so calls chain. For example,
         * Builder().sampleRate(48000).channel(1).build() gives 48000 Hz stereo with everything
         * else at its default.
         */
        fun sampleRate(sampleRate: Int) = apply { this.sampleRate = sampleRate }
        fun channel(channel: Int) = apply { this.channel = channel }
        fun vadModelPath(path: String?) = apply { this.vadModelPath = path }
        fun vadInterval(interval: Int) = apply { this.vadInterval = interval }
        fun vadPreVoice(preVoiceMs: Int) = apply { this.vadPreVoice = preVoiceMs }
        fun aecModel1Path(path: String?) = apply { this.aecModel1Path = path }
        fun aecModel2Path(path: String?) = apply { this.aecModel2Path = path }
        fun ancModelPath(path: String?) = apply { this.ancModelPath = path }
        fun enableANC(enable: Boolean) = apply { this.enableANC = enable }
        fun enableRnnoise(enable: Boolean) = apply { this.enableRnnoise = enable }
        fun enableAGC(enable: Boolean) = apply { this.enableAGC = enable }
        fun ancLevel(level: Int) = apply { this.ancLevel = level }
        fun systemMode(mode: Int) = apply { this.systemMode = mode }
        /**
         * Each call makes a separate RecordParams, so one builder can produce several objects that
         * differ only in the settings changed between calls.
         */
        fun build() = RecordParams(this)
    }
}
