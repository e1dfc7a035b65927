/*
 * Runs the homepage's startup tasks from the host activity's lifecycle. It keeps a list of task
 * names and sends each one through the event manager on every start. It sends the list again when
 * the network comes back while the activity is in the foreground. A block that attaches takes its
 * name off the list and a block that detaches puts it back, so only unclaimed tasks are resent. On
 * the first resume after create, a home_data dispatch is scheduled 2 seconds later and cancelled
 * if the trigger service reports a fragment first.
 */
package com.calverex.smart.homepage.common

import android.app.Activity
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.homepage.api.ILogicManager
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.calverex.smart.sdk.ThingSdk
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.MicroContext
internal class HomeCommonLogicContainer(
    private val activity: FragmentActivity,
    private val eventManager: ILogicManager
) : SimpleLifecycleWrapper(), LogicContainer {
    private val tag = this::class.java.simpleName;
    /**
     * The list starts with three names. home_data joins only when the delayed runner fires, so
     * later starts and network restores resend it unless a block has attached to it.
     */
    private val autoStartTasks by lazy {
        arrayListOf("config","device_limit","privacy_and_logoff")
    }
    private val handler by lazy {
        Handler()
    }

    private val autoStartRunner by lazy {
        Runnable {
            LogUtil.info(tag,"auto start home_data")
            // The name is added before dispatching, so if the dispatch leads to
            // attachLogic("home_data"), that call finds the name and removes it again.
            autoStartTasks.add("home_data")
            eventManager.dispatchEvent("home_data", null)
        }
    }
    // Cancels the delayed home_data start once the trigger service reports a fragment
    private val autoStartCallback by lazy {
        object: DefaultLifecycleListener(){
            override fun onFragmentCreated(
                activity: Activity,
                fragment: Fragment
            ) {
                LogUtil.info(tag ,"remove home_data auto start runner")
                handler.removeCallbacks(autoStartRunner)
            }

        }
    }
    // Set on create, run once on the next resume to schedule the delayed home_data start
    private var pendingStartRunner: Runnable? = null
    /**
     * This is true only between onStart and onStop, and it gates the resend on network restore.
     */
    private var foreground: Boolean = false
    init {
        eventManager.attachContainer(this)
        activity.lifecycle.addObserver(this)
        // The registration lets onEvent receive network status models from this bus; onDestroy
        // unregisters it.
        ThingSdk.getEventBus().register(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Every remaining name is dispatched with a null bundle, so coming back from the
        // background runs again each task that no block has claimed.
        autoStartTasks.forEach {
            LogUtil.info(tag, "start task => $it")
            eventManager.dispatchEvent(it, null)
        }
        foreground = true
    }


    override fun onResume(owner: LifecycleOwner) {
        // onCreate sets this, and clearing it here means only the first resume schedules the
        // delayed start.
        pendingStartRunner?.run();
        pendingStartRunner = null
    }


    override fun onStop(owner: LifecycleOwner) {
        foreground = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This drops a home_data start that is still pending, so it cannot fire after the manager
        // is detached.
        handler.removeCallbacks(autoStartRunner)
        eventManager.detachContainer()
        activity.lifecycle.removeObserver(this)
        ThingSdk.getEventBus().unregister(this)
        MicroContext.getService<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
            ?.removeLifecycleListener(autoStartCallback)

    }

    override fun onCreate(owner: LifecycleOwner) {
        HomePageCommonLogicRegistry(activity, this)
        pendingStartRunner = Runnable {
            handler.postDelayed(autoStartRunner,2000)
        }
        MicroContext.getService<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
            ?.addLifecycleListener(autoStartCallback)
    }

    override fun attachLogic(type: String) {
        LogUtil.info(tag, "removeFromAutoStart => $type")
        // Only the first matching entry is removed; a name that is not in the list leaves it
        // unchanged.
        autoStartTasks.remove(type)
    }

    override fun detachLogic(type: String) {
        autoStartTasks.add(type)
    }
    

    fun onEvent(eventModel : NetWorkStatusEventModel) {
        // A restore while stopped sends nothing, because the next onStart dispatches the whole
        // list anyway.
        if (eventModel.isAvailable && foreground) {
            LogUtil.info(tag, "network restored, start remain tasks")
            autoStartTasks.forEach {
                eventManager.dispatchEvent(it, null)
            }
        }
    }
}
