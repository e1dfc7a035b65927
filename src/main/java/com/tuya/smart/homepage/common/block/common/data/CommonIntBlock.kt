/*
 * Dispatches the int stored in the incoming bundle under the optional key, or 0 when the bundle is
 * null or lacks that entry.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

/**
 * Int类型的数据源
 */
class CommonIntBlock(
        lifecycleOwner: LifecycleOwner,
        blockName: String,
        private val key: String? = null
) : ObservableBaseLogicBlock<Int>(lifecycleOwner, blockName) {
    override fun processBundle(bundle: Bundle?) {
        val param = bundle?.getInt(key) ?: 0
        dispatchData(param)
    }
}
