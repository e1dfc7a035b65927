/*
 * Holds an enabled flag in a lazily created singleton; double-checked locking on the volatile
 * instance builds it once.
 */
package com.zenlanex.smart.gzlminiapp.core.uiconfig

class GZLUIConfigManager private constructor() {

    var enabled: Boolean = false
        private set

    companion object {
        @Volatile
        private var instance: GZLUIConfigManager? = null

        fun getInstance(): GZLUIConfigManager {
            return instance ?: synchronized(this) {
                instance ?: GZLUIConfigManager().also { instance = it }
            }
        }
    }
}
