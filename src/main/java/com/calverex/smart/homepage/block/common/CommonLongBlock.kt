/*
 * Publishes the Long stored under key in the incoming bundle, dispatching 0 when the bundle is
 * null or lacks the key.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonLongBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String) :
    ObservableBaseLogicBlock<Long>(lifecycleOwner, blockName) {
    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle?.getLong(key) ?: 0)
    }
}
