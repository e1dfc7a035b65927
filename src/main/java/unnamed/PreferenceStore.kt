/*
 * Keeps one shared instance, made when the companion object loads; its boolean writes and reads go
 * straight to PreferencesUtil under the caller's key.
 */
package unnamed

import com.calverex.smart.android.base.utils.PreferencesUtil

/** The app's preferences, kept through the common PreferencesUtil. */
class PreferenceStore private constructor() {

    fun putBoolean(key: String, value: Boolean) = PreferencesUtil.set(key, value)

    fun getBoolean(key: String, defValue: Boolean): Boolean = PreferencesUtil.getBoolean(key, defValue)

    companion object {
        private val instance = PreferenceStore()

        @JvmStatic
        fun getInstance(): PreferenceStore = instance
    }
}
