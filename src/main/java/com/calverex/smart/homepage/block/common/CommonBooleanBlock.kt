/*
 * Publishes the boolean stored under key in the incoming bundle, dispatching false when the bundle
 * is null or lacks the key.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonBooleanBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String) :
    ObservableBaseLogicBlock<Boolean>(lifecycleOwner, blockName) {
    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle?.getBoolean(key) ?: false)
    }
}
