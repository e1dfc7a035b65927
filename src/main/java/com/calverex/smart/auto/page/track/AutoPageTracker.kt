/*
 * Reports page exposures automatically by listening to activity and fragment lifecycles. init
 * registers one ActivityLifecycleCallbacks object; when a tracked activity is created it also
 * registers fragment callbacks for that activity, which attach a lifecycle observer to each
 * tracked fragment. NATIVE activities report on create and on every later resume. Fragments
 * implementing AsyncPageParamsProvider report once their params arrive through a callback kept in
 * ParamsCallbackManger, and again on later resumes with that callback's params; other fragments
 * report on create only. Two pending flags make the resume right after a create return early,
 * because the create path already reports.
 */
package com.calverex.smart.auto.page.track

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.auto.page.track.api.AsyncPageParamsProvider
import com.calverex.smart.auto.page.track.api.AutoPageLink
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallbackImpl
import com.calverex.smart.auto.page.track.api.PageType

class AutoPageTracker {


    /**
     * Built lazily; every exposure this class reports, automatic or manual, goes through this one
     * instance.
     */
    private val autoPageExposure by lazy {
        AutoPageExposure()
    }

    /**
     * Holds fragment callbacks per activity: they are registered in onActivityCreated and
     * unregistered in onActivityDestroyed.
     */
    private val fragmentLifecycleManager by lazy {
        FragmentLifecycleManager()
    }

    /**
     * Keeps each async-params fragment's callback between its onCreate and onDestroy, so that
     * onResume can report the params held by that callback.
     */
    private val paramsCallbackManger by lazy {
        ParamsCallbackManger()
    }

    // Set when an activity was just created, so the following resume is not reported twice
    private var activityCreatedPending = false
    // Set when an async-params fragment was just created, so the following resume is not reported twice
    private var fragmentCreatedPending = false

    companion object {
        /**
         * Lazy singleton; AutoPageTrackerPipeLine calls init on it at launch.
         */
        val instance: AutoPageTracker by lazy {
            AutoPageTracker()
        }

    }

    /**
     * Registered with the Application in init, so it sees every activity in the process.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            // Untracked activities get neither fragment callbacks nor an exposure.
            if (!AutoPageUtil.isActivityTracked(activity)) {
                Log.log("onActivityCreated: ${activity::class.java.name} not tracked, ignore")
                return
            }

            // Registered before the page type check, so fragments inside non-NATIVE tracked
            // activities are still watched.
            registerFragmentCallbacks(activity)

            // Set for every tracked activity, NATIVE or not, so the next onActivityResumed returns
            // early whatever the page type.
            activityCreatedPending = true
            val pageId = AutoPageUtil.getActivityName(activity)
            val pageType = AutoPageUtil.getPageType(activity::class.java)

            Log.log("onActivityCreated $pageId pageType:${pageType.type}")
            if (pageType == PageType.NATIVE) {
                // The current page info is set before the exposure, and the same id is then
                // recorded as the previous page for whichever page reports next.
                AutoPageLink.setPageInfo(pageId, pageType)
                autoPageExposure.trackPageExposure(pageType, pageId)
                AutoPageLink.setPrevPageInfo(pageId, pageType)
            } else {
                Log.log("onActivityCreated: ${activity::class.java.name} is not NATIVE page, ignore")
            }
        }

        private fun registerFragmentCallbacks(activity: Activity) {
            fragmentLifecycleManager.registerCallbacks(
                activity,
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    // The actual reporting is done by a lifecycle observer; LifecycleRegistry
                    // replays the events an observer missed, up to the fragment's current state,
                    // when it is added.
                    override fun onFragmentCreated(
                        fragmentManager: FragmentManager,
                        fragment: Fragment,
                        savedInstanceState: Bundle?
                    ) {
                        super.onFragmentCreated(fragmentManager, fragment, savedInstanceState)

                        Log.log("FragmentManager onFragmentCreated: ${fragment::class.java.simpleName}")

                        if (!AutoPageUtil.isFragmentTracked(fragment)) {
                            Log.log("FragmentManager onFragmentCreated: ${fragment::class.java.name} not tracked, ignore")
                            return
                        }

                        val fragmentName = fragment::class.java.name
                        // Matched on the full class name, so a NavHostFragment that only hosts
                        // other fragments is not itself reported.
                        if (AutoPageUtil.isInGrayList(fragmentName)) {
                            Log.log("FragmentManager onFragmentCreated: ${fragment::class.java.name} is in gray list, ignore")
                            return
                        }
                        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onCreate(owner: LifecycleOwner) {
                                super.onCreate(owner)
                                Log.log("onFragmentCreated: ${fragment::class.java.simpleName}")

                                // The tracking check runs again when the observer's onCreate
                                // fires.
                                if (!AutoPageUtil.isFragmentTracked(fragment)) {
                                    Log.log("onFragmentCreated: ${fragment::class.java.name} not tracked, ignore")
                                    return
                                }

                                if (fragment is AsyncPageParamsProvider) {
                                    // Lets the resume that follows this create return without
                                    // reporting, since the first report comes from the params
                                    // callback.
                                    fragmentCreatedPending = true
                                    val paramsCallback =
                                        object : AutoPageParamsCallbackImpl() {
                                            override fun onParamsChanged(params: Map<String, Any>) {
                                                super.onParamsChanged(params)
                                                // ready gates the report: only the first params
                                                // delivered to this callback are reported as a first
                                                // appearance, and later deliveries are just logged.
                                                if (!ready) {
                                                    Log.logParams("onFragmentCreated ${fragment::class.java.simpleName} syncParams: $params")
                                                    trackPageParams(fragment, params)
                                                    ready = true
                                                } else {
                                                    Log.logParams("onFragmentCreated ${fragment::class.java.simpleName} syncParams: $params but onCreated is true, ignore")
                                                }
                                            }

                                        }
                                    // The callback is stored right after fetchParams, so later
                                    // resumes can read its params.
                                    fragment.fetchParams(paramsCallback)
                                    paramsCallbackManger.addCallback(fragment, paramsCallback)
                                    Log.log("onFragmentCreated ${fragment::class.java.simpleName} setPageParamsCallback")
                                } else {
                                    // Non-async fragments report only here; the id joins the host
                                    // activity class name and the fragment's simple name, e.g.
                                    // "com.app.MainActivity/HomeFragment".
                                    val pageId = AutoPageUtil.buildFragmentPageId(fragment)
                                    val pageType =
                                        AutoPageUtil.getPageType(fragment::class.java)
                                    autoPageExposure.trackPageExposure(pageType, pageId)
                                }
                            }

                            override fun onResume(owner: LifecycleOwner) {
                                super.onResume(owner)
                                Log.log("onFragmentResumed: ${fragment::class.java.simpleName}")
                                if (fragment is AsyncPageParamsProvider) {
                                    // The first resume after a create returns here; every later
                                    // resume re-reports the stored params with firstAppear set to
                                    // false.
                                    if (fragmentCreatedPending) {
                                        // skip resume event if fragment is in created state
                                        fragmentCreatedPending = false
                                        return
                                    }

                                    val paramsCallback =
                                        paramsCallbackManger.getCallback(fragment)
                                    if (null != paramsCallback) {
                                        // Only AutoPageParamsCallbackImpl exposes params; if they
                                        // are empty, trackPageParams returns without reporting.
                                        if (paramsCallback is AutoPageParamsCallbackImpl) {
                                            trackPageParams(
                                                fragment,
                                                @Suppress("UNCHECKED_CAST") (paramsCallback.params as Map<String, Any>),
                                                false
                                            )
                                        }
                                    } else {
                                        Log.log("onFragmentResumed ${fragment::class.java.simpleName} paramsCallback is null")
                                    }
                                }
                            }

                            override fun onDestroy(owner: LifecycleOwner) {
                                super.onDestroy(owner)
                                Log.log("onFragmentDestroyed: ${fragment::class.java.simpleName}")
                                if (fragment is AsyncPageParamsProvider) {
                                    // Drops this fragment's callback so the manager no longer
                                    // keeps it after destroy.
                                    paramsCallbackManger.removeCallback(fragment)
                                }
                                // Each fragment instance gets its own observer, which removes
                                // itself once the fragment is destroyed.
                                fragment.lifecycle.removeObserver(this)
                            }
                        }
                        )
                    }

                }
            )
        }

        override fun onActivityStarted(activity: Activity) {

        }

        // Mirrors onActivityCreated, but reports with firstAppear false and registers no fragment
        // callbacks.
        override fun onActivityResumed(activity: Activity) {
            if (!AutoPageUtil.isActivityTracked(activity)) {
                Log.log("onActivityResumed: ${activity::class.java.name} not tracked, ignore")
                return
            }

            // Cleared here, so only the single resume right after a create is skipped.
            if (activityCreatedPending) {
                // skip resume event if activity is in created state
                activityCreatedPending = false
                return
            }

            val pageId = AutoPageUtil.getActivityName(activity)
            val pageType = AutoPageUtil.getPageType(activity::class.java)

            Log.log("onActivityResumed $pageId pageType:${pageType.type}")
            if (pageType == PageType.NATIVE) {
                AutoPageLink.setPageInfo(pageId, pageType)
                autoPageExposure.trackPageExposure(pageType, pageId, false)
                AutoPageLink.setPrevPageInfo(pageId, pageType)
            } else {
                Log.log("onActivityResumed: ${activity::class.java.name} is not NATIVE page, ignore")
            }
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        // Removes the fragment callbacks added on create; untracked activities never had any
        // registered.
        override fun onActivityDestroyed(activity: Activity) {
            if (!AutoPageUtil.isActivityTracked(activity)) {
                Log.log("onActivityDestroyed: ${activity::class.java.name} not tracked, ignore")
                return
            }
            Log.log("onActivityDestroyed ${activity::class.java.name}")
            fragmentLifecycleManager.unregisterCallbacks(activity)
        }

    }

    /**
     * Reads the id from the "pageId" key: {"pageId": "home"} reports "home", while a missing,
     * non-String or empty value reports nothing. The page type comes from the fragment class
     * annotation, not from the params.
     */
    internal fun trackPageParams(
        fragment: Fragment,
        params: Map<String, Any>,
        firstAppear: Boolean = true
    ) {
        if (params.isEmpty()) {
            Log.log("eventPageParams ${fragment::class.java.name} params is empty, ignore")
            return
        }

        val pageType =
            AutoPageUtil.getPageType(fragment::class.java)
        val pageId = params["pageId"] as? String
        Log.log("${fragment::class.java.name} getPageParams: $params pageId:$pageId pageType:$pageType")

        if (null != pageId && pageId.isNotEmpty()) {
            AutoPageLink.setPageInfo(pageId, pageType)
            autoPageExposure.trackPageExposure(pageType, pageId, firstAppear)
            AutoPageLink.setPrevPageInfo(pageId, pageType)
        }
    }

    /**
     * @param firstAppear if the page is first appear
     */
    fun trackPage(
        pageType: PageType,
        pageId: String,
        firstAppear: Boolean
    ) {
        // Manual entry point; unlike the automatic paths, it leaves AutoPageLink page info
        // unchanged.
        autoPageExposure.trackPageExposure(pageType, pageId, firstAppear)
    }

    /**
     * Nothing is tracked until this has registered the activity callbacks.
     */
    fun init(application: Application) {
        Log.log("AutoPageTracker init")
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }
}
