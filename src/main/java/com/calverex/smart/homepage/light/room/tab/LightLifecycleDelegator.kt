/*
 * Forwards each lifecycle event of the room tab fragment to the homepage trigger service as the
 * matching page event, passing the fragment and its activity. It also reports a page-enter
 * statistic on every start.
 */
package com.calverex.smart.homepage.light.room.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import unnamed.PageLifecycleEvent
import com.calverex.smart.homepage.utils.StatUtil

class LightLifecycleDelegator (private val fragment: Fragment) : LifecycleEventObserver {

    /**
     * Looked up lazily on the first event and then reused; if no service is found, every event
     * below is silently skipped.
     */
    private val service: AbsHomepageTriggerService? by lazy {
        getService(AbsHomepageTriggerService::class)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The activity can be null when the fragment is not attached, and it is passed on
        // unchanged.
        val context = fragment.getActivity();
        when(event) {
            Lifecycle.Event.ON_CREATE -> {
                service?.fireLifecycle(context, fragment, PageLifecycleEvent.ON_CREATE)
            }

            Lifecycle.Event.ON_START -> {
                // The statistic is sent before the service hears ON_START, so it fires on every
                // return to the foreground, not only on the first.
                StatUtil.reportPageEnter("home_page")
                service?.fireLifecycle(context, fragment, PageLifecycleEvent.ON_START)
            }
            Lifecycle.Event.ON_RESUME -> {
                service?.fireLifecycle(context, fragment, PageLifecycleEvent.ON_RESUME)
            }
            Lifecycle.Event.ON_PAUSE -> {
                service?.fireLifecycle(context, fragment, PageLifecycleEvent.ON_PAUSE)
            }
            Lifecycle.Event.ON_STOP -> {
                service?.fireLifecycle(context, fragment, PageLifecycleEvent.ON_STOP)
            }
            // Lifecycle.Event.ON_ANY and any other event fall through and are not forwarded.
            Lifecycle.Event.ON_DESTROY -> {
                service?.fireLifecycle(context, fragment, PageLifecycleEvent.ON_DESTROY)
            }
            else -> {
                //nothing
            }
        }
    }

    companion object
}
