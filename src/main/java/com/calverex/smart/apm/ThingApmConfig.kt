/*
 * Holds the switches read by ThingApm.init. A config is made only through Builder: its chained
 * setters return the same builder, and build copies the builder's current values into a new
 * config. Default is a config built without calling any setter.
 */
package com.calverex.smart.apm

import androidx.annotation.Keep

/**
 * Sdk config
 */
@Keep
class ThingApmConfig private constructor(
    var debug: Boolean,
    var logOn: Boolean,
    var traceFrame: Boolean,
    var traceMemory: Boolean,
    var traceMemoryInterval: Long,
    var traceStartup: Boolean
) {

    /**
     * Each builder value is a Boolean or Long, so it is copied in by value, and later builder
     * calls do not change an already built config.
     */
    private constructor(builder: Builder) : this(
        builder.debug,
        builder.logOn,
        builder.traceFrame,
        builder.traceMemory,
        builder.traceMemoryInterval,
        builder.traceStartup
    )

    @Keep
    companion object {
        @JvmStatic
        val Default: ThingApmConfig = Builder().build()
    }

    @Keep
    class Builder {

        /**
         * Defaults are debug and logging off and frame, memory and startup tracing on.
         */
        internal var debug = false
            /**
             * The private setters leave the builder methods, which return this for chaining, as
             * the only way to change a value.
             */
            private set
        internal var logOn = false
            private set
        internal var traceFrame = true
            private set
        internal var traceMemory = true
            private set
        /**
         * The default of 1000 is handed unchanged to PagePerformanceMonitor.start as the memory
         * trace interval.
         */
        internal var traceMemoryInterval = 1000L
            private set
        internal var traceStartup = true
            private set

        /**
         * set debug
         */
        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        /**
         * set log
         */
        fun logOn(logOn: Boolean): Builder {
            this.logOn = logOn
            return this
        }

        /**
         * set frame
         */
        fun traceFrame(traceFrame: Boolean): Builder {
            this.traceFrame = traceFrame
            return this
        }

        /**
         * set memory
         */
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
            return this
        }

        fun build(): ThingApmConfig {
            return ThingApmConfig(this)
        }
    }
}
