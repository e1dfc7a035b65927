/*
 * Publishes the String stored under key in the incoming bundle.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonStringBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String) :
    ObservableBaseLogicBlock<String>(lifecycleOwner, blockName) {
    override fun run(bundle: Bundle?) {
        // A null bundle, missing key or null value all collapse to an empty string, so listeners
        // never receive null.
        val value = bundle?.getString(key) ?: ""
        dispatchDataChange(value)
    }
}
