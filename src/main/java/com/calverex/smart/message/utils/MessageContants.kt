/*
 * Holds fixed limits and a URL format as private constants, exposing only the entry cap and retry
 * count through companion getters.
 */
package com.calverex.smart.message.utils

class MessageContants {
    companion object {
        private const val maxEntries = 256

        private const val lineNotifyUrlFormat = "%s://%s/path/lineNotify"

        private const val retryLimit = 6

        fun getMaxEntries(): Int {
            return maxEntries
        }

        fun getRetryLimit(): Int {
            return retryLimit
        }
    }
}
