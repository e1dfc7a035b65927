/*
 * Block variant driven by handleEx with any value: it runs runEx and returns proceed, while the
 * Bundle run is final and empty.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

abstract class BaseLogicBlockEx(lifecycleOwner: LifecycleOwner, blockName: String) :
    BaseLogicBlock(lifecycleOwner, blockName), EventHandlerEx {
    abstract fun runEx(any: Any?)

    final override fun run(bundle: Bundle?) {

    }

    final override fun handleEx(any: Any?): Boolean {
        runEx(any)
        return proceed
    }
}
