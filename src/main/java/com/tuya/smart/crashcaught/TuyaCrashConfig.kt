/*
 * Holds crash-capture settings. Both constructors are private, so an instance comes only from
 * Builder.build() or Default. Builder defaults turn Java, native and ANR catching on, and debug,
 * logging and logcat appending off. logDir starts empty, and init replaces an empty value with its
 * own directory. The properties stay mutable after build, and init itself may clear openAnrCaught.
 */
package com.tuya.smart.crashcaught

import androidx.annotation.Keep

@Keep
class TuyaCrashConfig private constructor(
    var debug: Boolean,
    var logOn: Boolean,
    var openJavaCrashCaught: Boolean,
    var openNativeCrashCaught: Boolean,
    var openAnrCaught: Boolean,
    var appendLogcat: Boolean,
    var logDir: String
) {

    @Keep
    companion object {
        /**
         * Built once when the companion is first loaded, and shared by every init call that uses
         * the default config.
         */
        @JvmStatic
        val Default: TuyaCrashConfig = Builder().build()
    }

    @Keep
    class Builder {
        internal var debug: Boolean = false
        internal var logOn: Boolean = false
        internal var openJavaCrashCaught = true
        internal var openNativeCrashCaught = true
        internal var openAnrCaught = true
        internal var appendLogcat = false
        /**
         * An empty value lets init choose the directory.
         */
        internal var logDir: String = ""

        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun logOn(logOn: Boolean): Builder {
            this.logOn = logOn
            return this
        }

        fun openJavaCrashCaught(open: Boolean): Builder {
            this.openJavaCrashCaught = open
            return this
        }

        fun openNativeCrashCaught(open: Boolean): Builder {
            this.openNativeCrashCaught = open
            return this
        }

        fun openAnrCaught(open: Boolean): Builder {
            this.openAnrCaught = open
            return this
        }

        fun appendLogcat(logcat: Boolean): Builder {
            this.appendLogcat = logcat
            return this
        }

        fun logDir(dir: String): Builder {
            logDir = dir
            return this
        }

        fun build(): TuyaCrashConfig {
            return TuyaCrashConfig(this)
        }
    }

    private constructor(builder: Builder) : this(
        builder.debug,
        builder.logOn,
        builder.openJavaCrashCaught,
        builder.openNativeCrashCaught,
        builder.openAnrCaught,
        builder.appendLogcat,
        builder.logDir
    )
}
