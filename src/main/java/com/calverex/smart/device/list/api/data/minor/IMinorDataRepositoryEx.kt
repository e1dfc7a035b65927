/*
 * Adds to IMinorDataRepository a handleExtras call that takes a nullable Bundle.
 */
package com.calverex.smart.device.list.api.data.minor

import android.os.Bundle

interface IMinorDataRepositoryEx : IMinorDataRepository {
    fun handleExtras(bundle: Bundle?)
}
