package com.calverex.smart.homepage.common.block.inner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Watches the panel that opens after a device is added: once listening, the first screen created is
 * taken as that panel, and its close is told to [onPanelClose] (once; listening then stops).
 */
class PanelActivityCallback(private val onPanelClose: OnPanelClose) :
    Application.ActivityLifecycleCallbacks {

    private var listening = false
    private var panel: WeakReference<Activity>? = null

    fun setListening(listening: Boolean) {
        this.listening = listening
        panel = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (listening && panel == null) {
            panel = WeakReference(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (listening && panel?.get() === activity) {
            setListening(false)
            onPanelClose.onPanelClose()
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
