/*
 * Property delegate that keeps a String under a fixed key, sending it to the global secure store
 * or the ordinary preference store according to isGlobal.
 */
package com.calverex.smart.scene.repository.prefs

import androidx.annotation.WorkerThread

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference(
    private val name: String,
    private val defaultValue: String,
    private val isGlobal: Boolean
) : ReadWriteProperty<Any, String?> {

    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        return if (isGlobal) {
            ThingSecurityPreferenceGlobalUtil.getString(name)
        } else {
            // The elvis operator turns a null from the ordinary store into defaultValue, so this
            // path never returns null.
            PreferencesUtil.getString(name, defaultValue) ?: defaultValue
        }
    }

    /**
     * The setter accepts null and passes it unchanged to whichever store isGlobal picks.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        if (isGlobal) {
            ThingSecurityPreferenceGlobalUtil.set(name, value)
        } else {
            PreferencesUtil.set(name, value)
        }
    }
}
