/*
 * Holds the current auto-scan arguments as one app-wide LiveData. Each update copies the existing
 * value, or builds a new one when it is null, and sets argsType to 0 for gateway changes or to 1
 * for sticky-bar changes, so observers can tell which kind of update arrived. Gateway and state
 * updates set the value directly, which LiveData allows only on the main thread. Scrolling updates
 * are posted instead.
 */
package com.calverex.smart.activator.ui.kit.livedata

import androidx.lifecycle.LiveData
import com.calverex.smart.activator.core.kit.utils.activatorLog
import com.calverex.smart.activator.ui.kit.bean.AutoScanArgs
import com.calverex.smart.activator.ui.kit.bean.StickyBarState

object AutoScanLiveData : LiveData<AutoScanArgs>() {

    fun clearValue() {
        super.setValue(null)
    }

    @Synchronized
    fun setGateway(gwId: String, gwName: String) {
        super.setValue(value?.copy(argsType = 0, gatewayId = gwId, gatewayName = gwName) ?: AutoScanArgs(argsType = 0, gatewayId = gwId, gatewayName = gwName))
    }

    fun updateStickyBarScrolling(scrolling: Boolean) {
        // Skips the post when the flag already matches. Because postValue applies later, several
        // quick calls can all read the same older value.
        if (value?.stickyBarScrolling == scrolling) return
        postValue(value?.copy(argsType = 1, stickyBarScrolling = scrolling) ?: AutoScanArgs(argsType = 1, stickyBarScrolling = scrolling))
    }

    fun notifyStickyBarState(state: StickyBarState) {
        activatorLog("notifyStickyBarState, state: $state")
        value = value?.copy(argsType = 1, stickyBarState = state) ?: AutoScanArgs(argsType = 1, stickyBarState = state)
    }
}
