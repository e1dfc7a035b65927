package com.calverex.smart.homepage.common



import com.tuya.smart.homepage.common.LifecycleAwareObserver
import com.tuya.smart.homepage.common.HomeCommonLogicContainer
import com.calverex.smart.homepage.common.LifecycleAwareObserver
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandler
import unnamed.EventManager
import androidx.fragment.app.FragmentActivity
import unnamed.ThreadPools

/**
 * A single lazily created EventManager is shared by every block and every attached activity.
 */
class HomeCommonServiceImpl : AbsHomeCommonLogicService() {
    private val tag = this::class.java.simpleName
    private val eventManager by lazy { EventManager() }
    override fun registerBlock(logic: BaseLogicBlock) {
        eventManager.register(logic.getBlockName(),logic)
    }

    override fun unregisterLogicBlock(
        type: String,
        handler: EventHandler
    ) {
        eventManager.unregister(type,handler)
    }

    override fun attachActivity(fragmentActivity: FragmentActivity) {
        // The container registers itself with the activity lifecycle, event manager and event bus
        // in its init. That is why no reference is kept here.
        HomeCommonLogicContainer(fragmentActivity,eventManager)
    }

    override fun executeBlock(blockName: String, bundle: Bundle?) {
        eventManager.execute(blockName,bundle)
    }

    override fun <T> observeBlockForever(
        blockName: String,
        observer: Observer<T>
    ) {
        eventManager.observeForever(blockName,observer)
    }

    override fun stopBlocks(vararg name: String) {
        eventManager.stop(*name)
    }
    
    private fun runOnMainThread(runnable: Runnable){
        if(Thread.currentThread() == Looper.getMainLooper().thread){
            runnable.run()
        }else{
            ThreadPools.io().execute(runnable)
        }
    }

    /**
     * The observer is wrapped so it follows the owner's lifecycle. Passing false means values are
     * delivered whether or not the owner is resumed.
     */
    override fun <T> observeBlockWithOwner(
        blockName: String,
        observer: Observer<T>,
        lifecycleOwner: LifecycleOwner
    ) {
        runOnMainThread{
            eventManager.observe<T>(blockName
                , LifecycleAwareObserver(
                blockName,
                observer,
                lifecycleOwner,
                false
            )
            )
        }
    }

    /**
     * With onlyResume true, values arriving while the owner is not resumed are dropped, not
     * queued.
     */
    override fun <T> observeBlockWithOwnerResume(
        blockName: String,
        observer: Observer<T>,
        lifecycleOwner: LifecycleOwner,
        onlyResume:Boolean
    ) {
        runOnMainThread{
            eventManager.observe<T>(blockName
                , LifecycleAwareObserver(
                blockName,
                observer,
                lifecycleOwner,
                onlyResume
            )
            )
        }
    }

    override fun <T> removeBlockObserver(
        blockName: String,
        observer: Observer<T>
    ) {
        eventManager.observe<T>(blockName,observer)
    }

    override fun removeBlocks(vararg name: String) {
        eventManager.remove(*name);
    }
}
