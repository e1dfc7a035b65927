/*
 * Adds to IMinorDataEventHandler a handleEvent call taking a name and a nullable Bundle.
 */
package com.calverex.smart.device.list.api.data.minor

import android.os.Bundle

interface IMinorDataEventHandlerEx : IMinorDataEventHandler {
    fun handleEvent(name: String, bundle: Bundle?)
}
