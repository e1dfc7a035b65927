/*
 * Publishes the whole incoming bundle unchanged to the dispatcher.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonBundleBlock(lifecycleOwner: LifecycleOwner, blockName: String) :
    ObservableBaseLogicBlock<Bundle>(lifecycleOwner, blockName) {
    override fun run(bundle: Bundle?) {
        // run requires a non-null bundle; a null one throws before anything is dispatched.
        dispatchDataChange(bundle!!)
    }
}
