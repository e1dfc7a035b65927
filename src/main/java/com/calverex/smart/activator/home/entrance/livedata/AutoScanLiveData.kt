/*
 * Keeps one process-wide AutoScanArgs for observers. Each update copies the current value with a
 * new first argument and the changed fields, or builds a new one when the value is null. Assigning
 * value must happen on the main thread.
 */
package com.calverex.smart.activator.home.entrance.livedata

import androidx.lifecycle.LiveData
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs
import com.calverex.smart.activator.home.entrance.bean.StickyBarState

object AutoScanLiveData : LiveData<AutoScanArgs>() {
    fun clear() {
        value = null
    }

    @Synchronized
    fun updateGateway(gwId: String, gwName: String) {
        value = value?.copy(0, gwId = gwId, gwName = gwName) ?: AutoScanArgs(0, gwId = gwId, gwName = gwName)
    }

    fun updateStickyBar(state: StickyBarState) {
        value = value?.copy(1, state) ?: AutoScanArgs(1, state)
    }
}
