/*
 * Publishes the Int stored under key in the incoming bundle, or 0 when the bundle is null or has
 * no such entry.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonIntBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String? = null) :
    ObservableBaseLogicBlock<Int>(lifecycleOwner, blockName) {
    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle?.getInt(key) ?: 0)
    }
}
