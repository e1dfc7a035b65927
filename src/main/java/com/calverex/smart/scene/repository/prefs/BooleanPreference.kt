/*
 * Property delegate that stores a Boolean under a fixed key, either in the global secure
 * preference store or in the ordinary preference store, as isGlobal selects.
 */
package com.calverex.smart.scene.repository.prefs

import androidx.annotation.WorkerThread

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPreference(
    private val name: String,
    private val defaultValue: Boolean,
    private val isGlobal: Boolean = false
) : ReadWriteProperty<Any, Boolean> {

    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        // defaultValue reaches only the non-global read; the global store is queried by name
        // alone.
        return if (isGlobal) {
            ThingSecurityPreferenceGlobalUtil.getBoolean(name)
        } else {
            PreferencesUtil.getBoolean(name, defaultValue)
        }
    }

    /**
     * Writes go to the same store that getValue reads, again chosen by isGlobal.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        if (isGlobal) {
            ThingSecurityPreferenceGlobalUtil.set(name, value)
        } else {
            PreferencesUtil.set(name, value)
        }
    }
}
