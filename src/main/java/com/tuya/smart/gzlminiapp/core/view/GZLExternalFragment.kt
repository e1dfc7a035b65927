/*
 * Hosts a mini app page in a fragment: attaching starts a check through CheckManager, and
 * CheckCallback then either loads page config, navigation bar, theme, session and web view, or
 * shows an error view with a retry button. A skeleton placeholder runs until the tab page reports
 * it has loaded, and tabLoaded keeps it from coming back after that. Restart events from the event
 * bus tear down the current web view and page manager and run the check again with the event's
 * extraId. Launch arguments are built once on the first check, then reused by every later check
 * and by initFromArguments.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback
import com.tuya.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.tuya.smart.gzlminiapp.core.event.MiniAppExternalRestartModel
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import unnamed.CheckManager
import unnamed.CheckRequest
import unnamed.CheckResult
import unnamed.CheckStatus
import unnamed.EventBusProvider
import unnamed.ExternalConfig
import unnamed.MiniAppRegistry
import unnamed.MiniAppSession
import unnamed.PageStyleHelper
import unnamed.ResIds
import unnamed.SkeletonView
import unnamed.StringIds2
import unnamed.TraceHelper

class GZLExternalFragment : GZLBaseFragment, MiniAppExternalRestartEvent {
    
    /**
     * Replaced by a new SkeletonView on every showSkeleton call; hideSkeleton stops only the
     * latest one.
     */
    private var skeleton: SkeletonView? = null
    /**
     * Null until the first checkAndLoad; from then on retries and restarts reuse the same bundle.
     */
    private var launchArgs: Bundle? = null
    private var uniqueCode: String? = null
    /**
     * Set by onTabPageLoaded and cleared whenever the web view is dropped; while true,
     * showSkeleton does nothing.
     */
    private var tabLoaded = false

    constructor() : super()

    /**
     * The code is kept until onAttach passes it to checkAndLoad.
     */
    constructor(uniqueCode: String?) {
        this.uniqueCode = uniqueCode
    }

    override fun refreshTheme() {
        // refreshTabTheme needs a live activity and a loaded pageConfig; pauseMiniApp clears
        // isInitialized to turn this off.
        if (isInitialized && pageConfig != null && activity != null && isAdded) {
            PageStyleHelper.refreshTabTheme(requireActivity(), pageConfig!!)
        }
    }

    override fun onTabPageLoaded() {
        super.onTabPageLoaded()
        L.i("MiniAppCheck", "--tab page load finish--")
        tabLoaded = true
        hideSkeleton()
    }

    /**
     * Does nothing when no web view is attached; otherwise it clears the swipe layout's target as
     * well, so the layout does not hold the removed view.
     */
    private fun detachWebView() {
        renderView?.webView?.let {
            requireView().findViewById<SwipeToLoadLayout>(ResIds.swipe_layout_container).run {
                removeView(renderView?.webView)
                setTargetView(null)
            }
            renderView = null
            tabLoaded = false
            setWebViewAttached(false)
        }
    }

    private fun initFromArguments() {
        // Missing keys give empty strings, but a null launchArgs leaves miniAppId and pagePath
        // null.
        miniAppId = launchArgs?.getString("miniAppId", "")
        pagePath = launchArgs?.getString("path", "")
        pageManager = MiniAppRegistry.getInstance().getMiniApp(miniAppId, miniAppVersion)
        
        // Fall back to the mini app's entry page when no path was given
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = pageManager?.appConfig?.getEntryPagePath()
        }
        pageManager?.bindActivity(activity)
    }

    fun getSkeleton(): SkeletonView? = skeleton

    /**
     * Restarts only when the ids match and this fragment has no version or the same version. For
     * example, miniAppVersion "a" with extraId "b" is ignored. The teardown runs even with no web
     * view, and the registry entry is removed before the check runs again. Because launchArgs is
     * already set, the new check reuses the stored arguments and only its unique code changes.
     */
    override fun onEvent(model: MiniAppExternalRestartModel) {
        val shouldRestart = miniAppId == model.miniAppId &&
                (TextUtils.isEmpty(miniAppVersion) || miniAppVersion == model.extraId)

        if (shouldRestart) {
            requireView().findViewById<SwipeToLoadLayout>(ResIds.swipe_layout_container).run {
                removeView(renderView?.webView)
                setTargetView(null)
            }
            renderView = null
            tabLoaded = false
            setWebViewAttached(false)
            pageManager?.release()
            MiniAppRegistry.getInstance().removeMiniApp(miniAppId, miniAppVersion)
            showSkeleton()
            model.extraId?.let { checkAndLoad(it) }
        }
    }

    /**
     * Re-reads the arguments and rebinds the activity as a side effect before comparing ids.
     */
    override fun isCurrentMiniApp(miniAppId: String?): Boolean {
        initFromArguments()
        return pageManager?.getAppId() == miniAppId
    }

    fun hideSkeleton() {
        // Posted to the main handler so it can be called from check callbacks off the UI thread.
        mainHandler.post {
            view?.findViewById<View>(ResIds.miniapp_layout_skeleton)?.visibility = View.GONE
            skeleton?.stop()
        }
    }

    fun buildArguments(uniqueCode: String?): Bundle {
        // Writes into the fragment's own arguments bundle when there is one, instead of a fresh
        // bundle.
        val bundle = arguments ?: Bundle()
        
        setPageId(100)

        // With a preset mini app only its id is stored. Otherwise the unique code goes under both
        // keys and becomes miniAppVersion, which scopes registry and session lookups.
        if (ExternalConfig.hasPresetMiniApp()) {
            bundle.putString("miniAppId", ExternalConfig.presetMiniAppId)
        } else {
            bundle.putString("uniqueCode", uniqueCode)
            bundle.putString("extraId", uniqueCode)
            miniAppVersion = uniqueCode
        }

        return bundle
    }

    fun setupToolbar() {
        view?.findViewById<FrameLayout>(ResIds.gzlToolbar)?.visibility = View.VISIBLE
        view?.findViewById<ProgressBar>(ResIds.progress_webview_loading)?.visibility = View.GONE
        
        showNavigationBarLoading(null)
        view?.findViewById<GZLNavigationBar>(ResIds.gzlToolbar)?.initView()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun checkAndLoad(uniqueCode: String?) {
        TraceHelper.begin()

        if (launchArgs == null) {
            launchArgs = buildArguments(uniqueCode)
        }

        val builder = CheckRequest.Builder.create()
        builder.setActivity(activity)
            .setArguments(launchArgs)
            .setUniqueCode(uniqueCode)
            .setType(1)

        val callback = CheckCallback(this, builder)
        val status = CheckManager().check(builder, callback)

        // The check could not be started, so report it as failed
        if (status != CheckStatus.SUCCESS && status != CheckStatus.WAITING) {
            mainHandler.post {
                handleCheckResult(CheckResult(false), builder.getUniqueCode())
            }
        }
    }

    fun resumeMiniApp() {
        pageManager?.bindActivity(activity)
        pageManager?.onResume(activity)
    }

    private fun handleCheckResult(result: CheckResult<Any>?, uniqueCode: String?) {
        // A null code shows nothing, and the skeleton stays visible.
        uniqueCode ?: return

        hideSkeleton()

        showException(
            true,
            null,
            result?.getMessage(activity),
            getString(StringIds2.gzl_miniapp_retry),
            View.OnClickListener { clickedView ->
                ViewTrackerAgent.onClick(clickedView)
                // Retry order: clear the error, drop the old web view so tabLoaded resets, show
                // the skeleton, then check again.
                hideExceptionView()
                detachWebView()
                showSkeleton()
                checkAndLoad(uniqueCode)
            }
        )
    }

    /**
     * Uses requireView, so it must run after the view exists; onViewCreated and the retry and
     * restart paths call it.
     */
    fun showSkeleton() {
        if (!tabLoaded) {
            view?.findViewById<View>(ResIds.miniapp_layout_skeleton)?.visibility = View.VISIBLE
            skeleton = SkeletonView(requireView().findViewById(ResIds.miniapp_layout_skeleton))
            skeleton?.start()
        }
    }

    fun reloadMiniApp() {
        // Sets the flag that refreshTheme checks, then applies the theme straight away.
        isInitialized = true
        refreshTheme()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pageManager?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered before the check starts, so restart events that arrive during the check are
        // received; onDetach undoes this.
        EventBusProvider.getInstance().register(this)
        // The check starts before the view exists; its result is posted to the main handler, and
        // the skeleton is shown later in onViewCreated.
        checkAndLoad(uniqueCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the page manager and drops the registry entry, as the restart and failure paths
        // do.
        pageManager?.release()
        MiniAppRegistry.getInstance().removeMiniApp(miniAppId, miniAppVersion)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        showSkeleton()
    }

    override fun onDetach() {
        super.onDetach()
        EventBusProvider.getInstance().unregister(this)
        // Detaches the session that the success path attached with the same id and version.
        MiniAppSession.getInstance(miniAppId, miniAppVersion)
            .detach(activity)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the activity first, since the page manager may still hold one from before the
        // pause.
        resumeMiniApp()
    }

    fun pauseMiniApp() {
        isInitialized = false
    }

    override fun updateTitleBar(updateTitle: Boolean?) {
        pageConfig?.let { config ->
            PageStyleHelper.refreshTabToolbar(
                config,
                requireView().findViewById(ResIds.gzlToolbar),
                updateTitle
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class CheckCallback(
        private val fragment: GZLExternalFragment,
        private val builder: CheckRequest.Builder
    ) : IResultCallback<CheckResult<Any>> {

        override fun onCheckResult(result: CheckResult<Any>?) {
            L.i("MiniAppCheck", "----tab check finish ----")
            
            // Results that arrive after the fragment is leaving or its activity is finishing are
            // dropped, so nothing touches a dead view.
            if (!fragment.isDetached && !fragment.isRemoving && 
                fragment.activity != null && !fragment.requireActivity().isFinishing) {
                
                L.i("MiniAppCheck", "----tab check finish result: ${result?.success}")
                // Runs on the callback's thread before posting, so miniAppId, pagePath and
                // pageManager are set before the runnable uses them.
                fragment.initFromArguments()
                fragment.mainHandler.post(CheckResultRunnable(this, result))
            }
        }

        private class CheckResultRunnable(
            private val callback: CheckCallback,
            private val result: CheckResult<Any>?
        ) : Runnable {
            
            override fun run() {
                // A null result is treated as success. After failure the page manager is released
                // and removed, so a retry starts from a fresh registry entry.
                if (result == null || result.success) {
                    callback.fragment.apply {
                        loadPageConfig()
                        setupNavigationButtons()
                        // The title is updated only while the navigation bar is not yet
                        // initialized.
                        updateTitleBar(!isNavBarInitialized)
                        refreshTheme()
                        MiniAppSession
                            .getInstance(miniAppId, miniAppVersion)
                            .attach(pagePath, activity)
                        loadWebView()
                    }
                } else {
                    callback.fragment.handleCheckResult(result, callback.builder.getUniqueCode())
                    callback.fragment.pageManager?.release()
                    MiniAppRegistry.getInstance().removeMiniApp(callback.fragment.miniAppId, callback.fragment.miniAppVersion)
                }
            }
        }
    }
}
