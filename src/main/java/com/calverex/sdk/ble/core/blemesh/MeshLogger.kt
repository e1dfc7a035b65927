/*
 * Holds inline logging hooks whose message lambdas are never invoked, so no message is ever built.
 */
package com.calverex.sdk.ble.core.blemesh

internal class MeshLogger {
    companion object {
        // Both log functions are no-ops
        inline fun logDebug(tag: String?, crossinline log: () -> String) {
        }

        inline fun logWarn(tag: String?, crossinline log: () -> String) {
        }
    }
}
