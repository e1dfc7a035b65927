/*
 * Hands the whole incoming bundle to observers unchanged; callers must pass a non-null bundle,
 * since null throws at the assertion.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

/**
 * bundle类型的数据源
 */
class CommonBundleBlock(
        lifecycleOwner: LifecycleOwner,
        blockName: String
) : ObservableBaseLogicBlock<Bundle>(lifecycleOwner, blockName) {
    override fun processBundle(bundle: Bundle?) {
        val param = bundle!!
        dispatchData(param)
    }
}
