/*
 * Dispatches the string stored in the incoming bundle under the constructor's key; a null bundle
 * or absent entry sends an empty string.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

/**
 * string类型的数据源
 */
class CommonStringBlock(
        lifecycleOwner: LifecycleOwner,
        blockName: String,
        private val key: String
) : ObservableBaseLogicBlock<String>(lifecycleOwner, blockName) {
    override fun processBundle(bundle: Bundle?) {
        val param = bundle?.getString(key) ?: ""
        dispatchData(param)
    }
}
