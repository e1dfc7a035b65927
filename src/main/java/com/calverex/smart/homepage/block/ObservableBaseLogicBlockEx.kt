/*
 * Same dispatch-by-blockName pattern built on BaseLogicBlockEx, with the dispatcher exposed as a
 * public property instead of a setter.
 */
package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlockEx

abstract class ObservableBaseLogicBlockEx<T>(lifecycleOwner: LifecycleOwner, blockName: String) :
    BaseLogicBlockEx(lifecycleOwner, blockName) {

    var dispatcher: DataDispatcher? = null

    fun dispatchDataChange(data: T) {
        // Skipped while dispatcher is null, which onDestroy restores.
        dispatcher?.dispatch(blockName, data as Any)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispatcher = null
    }
}
