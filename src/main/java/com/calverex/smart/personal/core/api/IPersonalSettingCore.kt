/*
 * Declares only an onDestroy hook for the personal settings component.
 */
package com.calverex.smart.personal.core.api

interface IPersonalSettingCore {
    fun onDestroy()
}
