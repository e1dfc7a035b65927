/*
 * Shows a floating IDE status badge over debug mini-app screens and keeps it where it was placed.
 * A single shared instance lazily creates one IDEPopView. Once registerLifecycleCallbacks has run,
 * every resumed activity calls attachToActivity. For a GZLBaseActivityZero running a debug mini
 * app, attachToActivity moves that view into the activity's content frame. Positions come from
 * layoutPopView, which stores them in the view. A global-layout listener and a delayed check
 * reapply the stored bounds, so later layout passes do not undo them. setConnectStatus pushes
 * connection state to the view on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.ide.utils.DragViewUtil

class IDEDtoolsPopView : IDtoolsPopView {

    private var popView: IDEPopView? = null
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Runs after every layout pass of the tree and reapplies the stored bounds, because the parent
     * FrameLayout would otherwise lay the view out by its own params.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        GZLLog.warn("IDEPopView", "addOnGlobalLayoutListener")
        isPopViewLaidOut()
    }

    override val view: View
        get() = synchronized(this@IDEDtoolsPopView) {
            if (popView == null) {
                popView = IDEPopView(GZLMiniAppUtil.getAppContext())
            }
            popView!!
        }

    override fun layoutPopView(left: Int, top: Int, right: Int, bottom: Int) {
        popView?.storeAndLayout(left, top, right, bottom)
    }

    private fun attachToActivity(activity: Activity) {
        val miniAppId = activity.intent?.getStringExtra("miniAppId") ?: ""
        if (activity is GZLBaseActivityZero && GZLDebugUtil.isDebugMiniApp(miniAppId)) {
            val containerView = view

            // A view can have only one parent, so it is detached from the previous activity's
            // content before being added here.
            val parent = containerView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(containerView)
            }

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            containerView.layoutParams = params
            containerView.isClickable = true

            val activityContentView =
                (activity.window.decorView as ViewGroup).findViewById<View>(android.R.id.content) as FrameLayout

            activityContentView.addView(containerView)

            // DragViewUtil is given this object, not the view.
            DragViewUtil.attachDrag(this)

            containerView.bringToFront()

            // The badge stays hidden for 500 ms so it does not flash at its default layout
            // position before the delayed check below.
            containerView.visibility = View.INVISIBLE

            containerView.postDelayed({
                // isPopViewLaidOut both reapplies stored bounds and reports whether any exist.
                // Only a badge never positioned gets the default spot.
                if (!isPopViewLaidOut()) {
                    reposition()
                }
                containerView.visibility = View.VISIBLE
            }, 500L)

            // The listener is removed first so repeated resumes do not register it twice on the
            // same observer.
            popView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            popView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    private fun reposition() {
        // The default spot is the right edge, 200 px down. For a container 1080 wide and a badge
        // 200 wide and 60 high, the bounds are (880, 200, 1080, 260).
        popView?.let { view ->
            val container = view.parent as View
            val maxX = container.width - view.width
            // Going through layoutPopView stores these bounds, so later layout passes keep them.
            layoutPopView(maxX, 200, container.width, view.height + 200)
        }
    }

    override fun release() {
        val activityLifecycleCallbacks = lifecycleCallbacks
        // After this the next access to view creates a fresh IDEPopView, while any old view stays
        // wherever it was attached.
        GZLMiniAppUtil.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        popView = null
    }

    override fun isPopViewLaidOut(): Boolean {
        return popView?.applyStoredLayout() ?: false
    }

    fun registerLifecycleCallbacks() {
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                attachToActivity(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun setConnectStatus(status: MQTTConnectStatus) {
        // Before the view exists the status is dropped, not queued.
        val view = popView ?: return
        // View updates must run on the main thread, so calls from other threads are posted there.
        if (Thread.currentThread() != mainHandler.looper.thread) {
            mainHandler.post { view.applyStatus(status) }
        } else {
            view.applyStatus(status)
        }
    }

    companion object {
        private val instanceLazy = lazy { IDEDtoolsPopView() }
        /**
         * Both instance and mainHandler are created on first access by a synchronized lazy, so all
         * callers share one of each.
         */
        val instance: IDEDtoolsPopView by instanceLazy

        private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
        private val mainHandler: Handler by mainHandlerLazy
    }
}
