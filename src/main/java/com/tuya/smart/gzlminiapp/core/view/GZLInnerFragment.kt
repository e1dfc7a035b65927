/*
 * Hosts one mini-app page in a fragment and wires the navigation bar, capsule view and loading
 * progress bar around the web view that the base fragment loads. onCreateView reads the page
 * identity and config from the arguments, looks up the page manager in the registry and may apply
 * the status bar theme. onViewCreated then sets up the navigation bar and, unless the host is a
 * tab activity, starts loading the web view; tab-hosted pages load in onResume instead. Every view
 * lookup goes through a per-fragment id cache that is emptied in onDestroyView, and when the page
 * reports ready the progress bar fades out.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ProgressBar

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.config.MiniAppPageConfig
import com.tuya.smart.gzlminiapp.navigationbar.GZLCapsuleView
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar

import unnamed.ResIds
import unnamed.MiniAppSession
import unnamed.MiniAppLauncher
import unnamed.ActivityHelper
import unnamed.BaseMiniAppActivity
import unnamed.MoreMenuDialog
import unnamed.MiniAppRegistry
import unnamed.MiniAppUtils

class GZLInnerFragment : GZLBaseFragment() {
    /**
     * Maps view ids to views for findCachedView; it is created on first lookup and emptied when
     * the view is destroyed. A null entry counts as not cached, so an id with no view is searched
     * for again on each call.
     */
    var viewCache: HashMap<Int, View?>? = null
    override fun refreshTheme() {
        // Styles the status bar when the fragment is resumed, or when its host is not a tab
        // activity and a page config exists; in the resumed case pageConfig must already be
        // non-null for the !! to pass.
        if (isResumed || (activity !== null && activity !is GZLTabActivity && pageConfig != null)) {
            L.i("gzl-Status", "GZLActivity.initThemeBeforeView")
            MiniAppLauncher.applyStatusBar(requireActivity(), pageConfig!!)
        }
    }

    fun hideProgressBar() {
        // Returns early when the layout has no progress bar or the fragment has no view yet.
        if (findCachedView(ResIds.progress_webview_loading) as ProgressBar? == null) {
            return
        }
        // AlphaAnimation does not keep its end state by default, so the listener below sets the
        // bar GONE once the 300 ms fade from opaque to transparent ends; otherwise it would show
        // again at full alpha.
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        (findCachedView(ResIds.progress_webview_loading) as ProgressBar).startAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                (findCachedView(ResIds.progress_webview_loading) as ProgressBar?)?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    override fun onPageReady() {
        // The hide is posted through mainHandler rather than run directly, and the base class then
        // does its own page-ready handling.
        mainHandler.post(object : Runnable {
            override fun run() {
                hideProgressBar()
            }
        })
        super.onPageReady()
    }

    fun readArguments() {
        val arguments1 = arguments
        if (arguments1 != null) {
            miniAppId = arguments1.getString("miniAppId")
            // The version is read from the extraId key; miniAppId together with miniAppVersion is
            // the key for both registry and session lookups.
            miniAppVersion = arguments1.getString("extraId")
            pageId = arguments1.getInt("pageId")
            pagePath = arguments1.getString("pagePath")
            // getInt gives 0 when the key is absent, for delta here as for pageId above.
            pageIndex = arguments1.getInt("delta")
            if (arguments1.containsKey("pageConfig")) {
                pageConfig = arguments1.getSerializable("pageConfig") as MiniAppPageConfig?
            }
            pageManager = MiniAppRegistry.get().getPage(miniAppId, miniAppVersion)
            // When the arguments carried no config, it is resolved from the app-wide window config
            // plus the entry for pagePath; both are null when no page manager was found.
            if (pageConfig == null) {
                pageConfig = MiniAppLauncher.resolvePageConfig(
                    pageManager?.info?.windowConfig(),
                    pageManager?.info?.pageConfigs()?.get(pagePath)
                )
            }
        }
    }

    /**
     * A tab activity host hides back. In an active session the initial route hides back and any
     * other route shows home instead of back; otherwise back shows and home hides. Example: active
     * session, initialRoute "pages/index", pagePath "pages/detail" gives home shown, back hidden.
     */
    fun updateNavigationBar() {
        if (activity is GZLTabActivity) {
            val gZLNavigationBar = findCachedView(ResIds.gzlToolbar) as GZLNavigationBar?
            if (null != gZLNavigationBar) gZLNavigationBar.hideBackButton()
            return
        }
        if (MiniAppSession.get(miniAppId, miniAppVersion).isActive(activity)) {
            val initialRoute = pageManager?.info?.initialRoute()
            if (initialRoute != null && initialRoute == pagePath) {
                val gZLNavigationBar = findCachedView(ResIds.gzlToolbar) as GZLNavigationBar?
                if (null != gZLNavigationBar) gZLNavigationBar.hideBackButton()
                return
            }
            val gZLNavigationBar = findCachedView(ResIds.gzlToolbar) as GZLNavigationBar?
            if (null != gZLNavigationBar) gZLNavigationBar.showHomeHideBack()
        } else {
            val gZLNavigationBar = findCachedView(ResIds.gzlToolbar) as GZLNavigationBar?
            if (null != gZLNavigationBar) gZLNavigationBar.showBackHideHome()
        }
    }

    fun setupNavigationBar() {
        (findCachedView(ResIds.gzlToolbar) as GZLNavigationBar).visibility = View.VISIBLE
        // Capsule mode 1 hides the capsule; any other value, including a null manager, shows it
        // and hands it to the navigation bar.
        if (pageManager?.capsuleMode() == 1) {
            (findCachedView(ResIds.gzl_capsule_view) as GZLCapsuleView).visibility = View.GONE
        } else {
            (findCachedView(ResIds.gzl_capsule_view) as GZLCapsuleView).visibility =
                View.VISIBLE
            (findCachedView(ResIds.gzlToolbar) as GZLNavigationBar).setCapsuleView(
                findCachedView(ResIds.gzl_capsule_view) as GZLCapsuleView
            )
        }
        // The title comes from the page config, or is null when there is no config.
        setNavigationBarTitle(if (pageConfig != null) pageConfig!!.navigationBarTitleText else null, null)
        (findCachedView(ResIds.gzlToolbar) as GZLNavigationBar).setOnBackClickListener { v ->
            ViewTrackerAgent.onClick(v)
            if (activity != null) {
                activity!!.onBackPressed()
            }
        }
        (findCachedView(ResIds.gzlToolbar) as GZLNavigationBar).setOnHomeClickListener { v ->
            ViewTrackerAgent.onClick(v)
            pageManager?.goHome(null)
        }
        (findCachedView(ResIds.gzlToolbar) as GZLNavigationBar).setOnCloseClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // Close releases the session and finishes the task, then exits the mini app only when
            // the manager reports isTop false; a null manager skips the exit because null == false
            // is false.
            MiniAppSession.get(miniAppId, miniAppVersion).release(miniAppId, miniAppVersion)
            ActivityHelper.finishTask(activity)
            if (pageManager?.isTop() == false) {
                MiniAppUtils.exitMiniApp(miniAppId, miniAppVersion)
            }
        }
        (findCachedView(ResIds.gzlToolbar) as GZLNavigationBar).setOnMoreClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // The dialog is only built and shown when the fragment is attached to an activity.
            var morDialog: MoreMenuDialog? = null
            if (activity != null) {
                morDialog = MoreMenuDialog(activity!!, pageManager, pagePath)
            }
            morDialog?.show()
        }
        (findCachedView(ResIds.gzlToolbar) as GZLNavigationBar).setOnCloseLongClickListener { v ->
            showAppInfoDialog()
            ViewTrackerAgent.onLongClick(v)
            true
        }
    }

    fun registerFragment() {
        // Attaches this page to the host only when the host is a BaseMiniAppActivity; onResume
        // calls this on every resume.
        if (activity is BaseMiniAppActivity) {
            (activity as BaseMiniAppActivity?)!!.attachPage(this)
        }
    }

    fun showProgressBar() {
        val progressBar = findCachedView(ResIds.progress_webview_loading) as ProgressBar?
        progressBar?.visibility = View.VISIBLE
    }

    override fun isPageVisible(miniAppId: String?): Boolean {
        // Visibility depends only on the resumed state; the miniAppId argument is not consulted.
        return isResumed
    }

    override fun loadWebView() {
        // The bar is shown before the base class loads; if afterwards there is still no web view,
        // the host activity is finished.
        showProgressBar()
        super.loadWebView()
        val iRenderView = renderView
        if (iRenderView?.getWebView() == null) {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        readArguments()
        // A GZLActivity host skips the early theme refresh here.
        if (activity !is GZLActivity) {
            refreshTheme()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        registerFragment()
        // Tab-hosted pages apply the status bar on each resume; isWebViewAttached keeps the web
        // view from loading again when a tab resumes.
        if (activity is GZLTabActivity) {
            if (pageConfig != null) {
                L.i("gzl-Status", "fragment..onResume..setStatusBarByPageConfig")
                MiniAppLauncher.applyStatusBar(requireActivity(), pageConfig!!)
            }
            if (!isWebViewAttached) {
                loadWebView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Buttons are set up and their visibility chosen before the listeners and theme are
        // applied.
        setupNavigationButtons()
        updateNavigationBar()
        setupNavigationBar()
        updateTitleBar(true)
        if (activity !is GZLTabActivity) {
            loadWebView()
        }
    }

    override fun updateTitleBar(updateTitle: Boolean?) {
        if (pageConfig != null) {
            L.i("gzl-Status", "GZLActivity.initThemeAfterView")
            MiniAppLauncher.applyNavigationTheme(
                pageConfig!!,
                findCachedView(ResIds.gzlToolbar) as GZLNavigationBar?, updateTitle
            )
            // The capsule theme is applied only in capsule mode 0; mode 1 hides the capsule, and
            // other values leave it visible but unthemed.
            if (pageManager?.capsuleMode() == 0) {
                MiniAppLauncher.applyCapsuleTheme(
                    pageConfig!!,
                    findCachedView(ResIds.gzl_capsule_view) as GZLCapsuleView?
                )
            }
        }
    }

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // getView is null before the view exists or after it is destroyed; then nothing is
            // cached, so a later call tries again.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cached views after the base teardown so a recreated view is not served views
        // from the old hierarchy.
        clearViewCache()
    }
}
