package com.zenlanex.smart.gzlminiapp.ide.constants

/** The remote debugger's log tags. */
class IDEConstants {
    companion object {
        const val TAG = "GZLIDE"

        /** The log tag (as the Java callers read it). */
        val tag: String
            get() = TAG

        /** The log tag (as the Kotlin checks call it). */
        @JvmStatic
        fun tag(): String = TAG

        /** The prefix of the debugger's message logs. */
        const val index = "[IDE]"
    }
}
