/*
 * Dispatches the boolean stored in the incoming bundle under the constructor's key; a null bundle
 * or a missing entry sends false.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

/**
 * boolean类型的数据源
 */
class CommonBooleanBlock(
        lifecycleOwner: LifecycleOwner,
        blockName: String,
        private val key: String
) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, blockName) {
    override fun processBundle(bundle: Bundle?) {
        val param = bundle?.getBoolean(key) ?: false
        dispatchData(param)
    }
}
