/*
 * Holds the tracing options that TuyaApm.init reads, and instances can be made only through
 * Builder. Builder defaults leave debug and logging off and turn on frame, memory and startup
 * tracing with an interval of 1000. Setters return the builder for chaining, and build copies its
 * current values into a new config.
 */
package com.tuya.smart.apm

import androidx.annotation.Keep

/**
 * TuyaApm configuration items
 */
@Keep
class TuyaApmConfig private constructor(
    /***
     * Whether to enable debug
     */
    var debug: Boolean,
    /***
     * Whether to output logs
     */
    var logOn: Boolean,
    /***
     * Whether to trace frame
     */
    var traceFrame: Boolean,
    /***
     * Whether to trace memory
     */
    var traceMemory: Boolean,
    /***
     * Interval of tracing memory
     */
    var traceMemoryInterval: Long,

    /***
     * Whether to trace start up cost time
     */
    var traceStartup: Boolean
) {

    /**
     * Values are copied once, so later setter calls on the same builder don't change configs
     * already built.
     */
    private constructor(builder: Builder) : this(
        debug = builder.debug,
        logOn = builder.logOn,
        traceFrame = builder.traceFrame,
        traceMemory = builder.traceMemory,
        traceMemoryInterval = builder.traceMemoryInterval,
        traceStartup = builder.traceStartup
    )

    @Keep
    class Builder {
        internal var debug: Boolean = false
        internal var logOn: Boolean = false
        internal var traceFrame: Boolean = true
        internal var traceMemory: Boolean = true
        // Passed unchanged to FrameMemoryTracer.start by TuyaApm.init, with no range check here.
        internal var traceMemoryInterval: Long = 1000
        internal var traceStartup = true

        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun logOn(logOn: Boolean): Builder {
            this.logOn = logOn
            return this
        }

        fun traceFrame(traceFrame: Boolean): Builder {
            this.traceFrame = traceFrame
            return this
        }

        fun traceMemory(traceMemory: Boolean): Builder {
            this.traceMemory = traceMemory
            return this
        }

        fun traceMemoryInterval(traceMemoryInterval: Long): Builder {
            this.traceMemoryInterval = traceMemoryInterval
            return this
        }

        fun traceStartup(traceStartup: Boolean): Builder {
            this.traceStartup = traceStartup
            return this;
        }

        // Each call returns a new config, so one builder can yield several configs that differ by
        // the setters called between builds.
        fun build(): TuyaApmConfig {
            return TuyaApmConfig(this)
        }
    }

    @Keep
    companion object {
        /**
         * Built once from builder defaults and shared by every TuyaApm.init call that omits
         * config. Because its fields are vars, changing them changes what later default inits use.
         */
        @JvmStatic
        val Default: TuyaApmConfig = Builder().build()
    }
}
