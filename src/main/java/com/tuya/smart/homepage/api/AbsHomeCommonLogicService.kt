/*
 * Abstract registry for named BaseLogicBlock instances. Blocks are registered, executed by name
 * with an optional Bundle, and stopped or removed by name. Their output is observed through an
 * androidx Observer that is tied to a LifecycleOwner, limited to resume, or kept forever.
 */
package com.tuya.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService
import androidx.fragment.app.FragmentActivity

abstract class AbsHomeCommonLogicService : MicroService() {

    abstract fun registerBlock(logic: BaseLogicBlock)

    abstract fun executeBlock(blockName: String, bundle: Bundle? = null)

    abstract fun stopBlocks(vararg name: String)

    abstract fun removeBlocks(vararg name: String)

    abstract fun <T> observeBlockWithOwner(blockName: String, observer: Observer<T>, lifecycleOwner: LifecycleOwner)

    abstract fun <T> removeBlockObserver(blockName: String, observer: Observer<T>)

    abstract fun attachActivity(fragmentActivity: FragmentActivity)

    /**
     * BaseLogicBlock calls this when its owner is destroyed, passing its blockName as the type.
     */
    abstract fun unregisterLogicBlock(type: String, handler: EventHandler)

    abstract fun <T> observeBlockWithOwnerResume(blockName: String, observer: Observer<T>, lifecycleOwner: LifecycleOwner, onlyResume: Boolean)

    abstract fun <T> observeBlockForever(blockName: String, observer: Observer<T>)
}
