/*
 * Hosts one mini-app page and manages its navigation bar and loading UI until the page is ready.
 * onCreate reads the mini-app id, extraId, page id and route from the arguments, resolves the mini
 * app and restores any cached page state. It also listens for page-load errors aimed at this exact
 * page. onViewCreated wires the navigation bar and loads the page right away, except under
 * GZLTabActivity, where onResume loads it only once no WebView is attached. Page config LiveData
 * drives the bar's visibility, title and status-bar style, while loaded and rendered callbacks
 * tear down the skeleton, progress bar and branded loading view.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingView
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.calverex.smart.panel.utils.PhoneDeviceUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import java.io.File

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLInnerFragment : GZLBaseFragment() {

    /**
     * Views cached by Int key; emptied by clearViewCache from onDestroyView so entries never
     * outlive the view hierarchy that created them.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Runs from onViewCreated; the listeners are attached only when navigationBar exists, and the
     * menu button is hidden only for functional pages whose function config sets menuHidden.
     */
    override fun setupNavigationBar() {
        super.setupNavigationBar()

        navigationBar?.apply {
            setOnBackClickListener { onBackClick() }
            setOnHomeClickListener { onHomeClick() }

            if (isMenuHidden()) {
                this@GZLInnerFragment.hideMenuButton()
            }
            setOnCloseClickListener { onCloseClick() }
            setOnMoreClickListener { onMoreClick() }
            setOnCloseLongClickListener { onCloseLongClick() }
        }
    }

    /**
     * isPreload is true on phones and false on pads. The skeleton is shown before super loads the
     * page, and if no WebView exists after loading, the hosting activity is finished instead of
     * showing an empty page.
     */
    override fun loadFunctionPage() {
        isPreload = !GZLPadUtil.isPad()
        showSkeleton()
        super.loadFunctionPage()
        if (webViewPage?.webView == null) {
            GZLLog.warn("launch step", "addMiniAppView webViewPage?.webView == null,activity finish() pagePath: ${pageViewModel.getPageRoute()}")
            activity?.finish()
        }
    }

    /**
     * Nothing happens while the entry loading overlay is up. Every failure path falls back to
     * applyLoadingConfig: no config, no skeletonDrawing, no view R.id.d0, functional info that is
     * not MiniAppInfo, or show(size) returning false.
     */
    fun showSkeleton() {
        if (GZLEntryLoadingManager.instance().isShowing()) {
            return
        }
        pageViewModel.getPageConfigData().value?.skeletonDrawing?.let {
            val skeletonView = view?.findViewById<CustomLoadingView>(R.id.d0)
            if (skeletonView == null) {
                applyLoadingConfig()
                return
            }
            // Functional pages take assets from the sandbox widget path for their function-app key
            // plus randomNumber; other pages use the mini-app directory, e.g. assets "a.json"
            // becomes <dir>/a.json.
            val resourcePath = if (GZLFunctionalUtils.isFunctional(pageViewModel.getPageRoute())) {
                val functionInfo = miniApp?.getFunctionApp(
                    GZLFunctionalUtils.buildFunctionAppKey(
                        pageViewModel.getPageRoute(),
                        GZLFunctionalUtils.getFunctionKey(pageViewModel.getPageRoute())
                    )
                )?.miniFunctionInfo
                val randomNumber = miniApp?.getFunctionApp(
                    GZLFunctionalUtils.buildFunctionAppKey(
                        pageViewModel.getPageRoute(),
                        GZLFunctionalUtils.getFunctionKey(pageViewModel.getPageRoute())
                    )
                )?.miniFunctionInfo?.functionalInfoVO?.randomNumber
                GZLSandboxMiniApp.getInstance().getMiniWidgetPath(
                    ResourceDownloadType.FUNCTIONAL,
                    (functionInfo as? MiniAppInfo) ?: run {
                        applyLoadingConfig()
                        return
                    },
                    randomNumber
                ) + File.separator + it.assets
            } else {
                GZLMiniAppPackage.getMiniAppDir(miniApp?.miniAppInfo) + File.separator + it.assets
            }
            skeletonView.setAssets(resourcePath)
            skeletonView.setPosition(it.position)
            skeletonView.setType(it.type ?: "")
            if (!skeletonView.show(it.size)) {
                applyLoadingConfig()
            }
        } ?: applyLoadingConfig()
    }

    /**
     * No-op override; theme changes are applied by the page-config observer instead.
     */
    override fun refreshTheme() {
    }

    override fun updateNavigationTitle(b: Boolean?) {
    }

    /**
     * On each page config: a custom navigation style hides the bar, otherwise the bar is shown
     * with the config's title. Since && binds tighter than ||, the status bar is restyled when
     * resumed or under any non-tab activity, so hidden tabs never change it.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        val dispatchPageConfigObserver = Observer<MiniAppPageConfig> {
            if (it.isNavigationStyleCustom) {
                navigationBar?.visibility = View.GONE
            } else {
                navigationBar?.visibility = View.VISIBLE
                setNavigationBarTitle(it.getNavigationBarTitleText(miniApp), null)
            }
            if (isResumed || activity != null && !(activity is GZLTabActivity)) {
                MiniAppThemeUtil.applyStatusBarStyle(requireActivity(), miniAppId)
            }
            MiniAppThemeUtil.applyNavigationBarStyle(miniApp, it, navigationBar, true)
        }

        pageViewModel.getPageConfigData().observe(this,
            Observer { dispatchPageConfigObserver.onChanged(it) })

        // Launch-step events carry a String that is shown as a "JS Load Error" exception screen
        // only in debuggable builds and ignored otherwise.
        val dispatchProgressVisibilityObserver = Observer<String> {
            if (GZLWrapper.isDebuggable()) {
                showExceptionUi(true, "JS Load Error", it, null, null);
            }
        }

        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent::class.java).a().observe(this,
            Observer { dispatchProgressVisibilityObserver.onChanged(it) })
    }

    /**
     * Ignores both ids; true only when the host is a GZLBaseActivity whose current navigation-bar
     * owner is this fragment.
     */
    override fun canScroll(
        miniAppId: String?,
        extraId: String?
    ): Boolean {
        if (activity is GZLBaseActivity) {
            return (activity as GZLBaseActivity).getNavigationBar() == this
        }
        return false
    }

    /**
     * readArguments must run first because the cache lookup and the error filter below depend on
     * miniAppId, extraId and page id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        if (activity is GZLActivity) {
            bindNavigationBar()
        }

        // A cached page bundle restores view-model state; a null page id is looked up as an empty
        // string.
        val cache: CachedMiniApp? = MiniAppCacheUtil.cacheManager.findByIds(miniAppId, extraId)
        cache?.let {
            val bundle: Bundle? = it.getPageBundle(pageViewModel.getPageId() ?: "")
            if (bundle != null) {
                pageViewModel.restoreFromBundle(bundle)
            }
        }

        ThingLiveBus.of(PageLoadErrorEvent::class.java).a()
            .observe(this, { pageLoadErrorModel ->
            val eventKey = GZLMiniAppManager.makeKey(
                pageLoadErrorModel.miniAppId,
                pageLoadErrorModel.extraId
            )
            // The event key is matched against this fragment's mini app id and extraId; the page
            // id must also match so other pages of the same mini app ignore it.
            if (eventKey == GZLMiniAppManager.makeKey(miniAppId, extraId)
                && pageViewModel.getPageId() == pageLoadErrorModel.pageId
            ) {
                // The entry overlay is dismissed first so it does not cover the error screen,
                // which is posted to the UI thread and skipped if the activity is gone.
                GZLEntryLoadingManager.instance().dismiss();
                activity?.runOnUiThread {
                    this.showExceptionUi(
                        true, "CODE:${pageLoadErrorModel.checkResult?.errorCode}",
                        pageLoadErrorModel.checkResult?.errorMessage, null, null
                    )
                }
            }
        })
    }

    /**
     * Opens the debug menu with the WebView's user agent, which is null when there is no WebView;
     * returning true consumes the long press.
     */
    private fun onCloseLongClick(): Boolean {
        var userAgent = webViewPage?.webView?.settings?.userAgentString
        GZLMiniAppUtil.showDebugMenu(activity, miniApp, userAgent)
        return true
    }

    /**
     * False for non-functional routes and for an empty function key; otherwise true only when that
     * function app's config has menuHidden exactly true.
     */
    private fun isMenuHidden(): Boolean {
        val isFunctional = GZLFunctionalUtils.isFunctional(pageViewModel.getPageRoute())
        if (isFunctional) {
            val functionKey = GZLFunctionalUtils.getFunctionKey(pageViewModel.getPageRoute())
            if (TextUtils.isEmpty(functionKey)) {
                return false
            }

            val functionApp = miniApp?.functionApps?.get(functionKey.toString())
            return functionApp?.functionConfig?.menuHidden == true
        }
        return false
    }

    private fun onMoreClick() {
        if (GZLMiniAppUtil.canShowMore()) {
            showMore()
        }
    }

    /**
     * With the engine ready and a settings plugin, a nonempty extraId of a supported device opens
     * the product page for its panel product id and stops; otherwise the mini app receives a more
     * event. Failing that, panel devices route to "panelAction" and everything else opens the
     * system app.
     */
    private fun showMore() {
        GZLLog.info(
            "ServiceLoad-" + getLogTag(),
            "showMore, isServiceLoaded: ${miniApp?.isEngineReady()}, hasSettingPlugin: ${hasSettingsPlugin()}"
        )
        if (miniApp?.isEngineReady() == true
            && hasSettingsPlugin()
        ) {
            if (!TextUtils.isEmpty(extraId)) {
                if (GZLWrapper.isDeviceSupported(extraId)) {
                    val pid = GZLWrapper.getPanelProductId(extraId)
                    val data = Bundle()
                    data.putString("url", "godzilla://tyqwtbze0jwc2pbswa/pages/product/index?pid=$pid")

                    activity?.let { GZLWrapper.openRoute(it, "miniApp", data) }
                    return
                }
            }
            miniApp?.onMoreEvent(
                if (isPanelDevice()) {
                    if (hasSettingsPlugin()) MoreEventType.TYPE_DEVICEDETAIL_PLUGIN else MoreEventType.TYPE_DEVICEDETAIL_NATIVE
                } else {
                    MoreEventType.TYPE_BOARD
                }
            )
        } else if (isPanelDevice()) {
            activity?.let {
                val data = Bundle()
                data.putString( "action", "gotoPanelMore")
                data.putString("extra_miniApp_id", miniAppId)
                data.putString("extra_panel_dev_id", extraId)
                // The group id slot is filled with the mini app's launchTime as a string.
                data.putString("extra_panel_group_id", miniApp?.launchTime?.toString())
                GZLWrapper.openRoute(it, "panelAction", data)
            }
        } else {
            openSystemApp()
        }
    }

    private fun isPanelDevice(): Boolean {
        return GZLPanelUtils.isGroupDeviceInfo(extraId, miniApp?.launchTime, miniApp?.appType)
    }

    /**
     * True when the "settings" functional page declares an appId or, failing that, an entryCode.
     */
    private fun hasSettingsPlugin(): Boolean {
        return miniApp?.config?.functionalPages?.get("settings")?.let { it.appId ?: it.entryCode } != null
    }

    private fun onCloseClick() {
        // Close is ignored while the activity reports the back press as too soon after launch.
        if ((activity as GZLBaseActivity).isBackTooSoon()) {
            GZLLog.debug(
                "launch step",
                "isFirstPageInHoldTime=true"
            )
            return
        }

        // With the navigation hidden, close returns to the mini app's home instead of closing the
        // app.
        if (miniApp?.isNavigationHidden == true) {
            miniApp?.backToHome()
        } else {
            (activity as? GZLBaseActivity)?.closeApp()
        }
    }

    private fun onHomeClick() {
        miniApp?.relaunch()
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * Without arguments, all fields keep their current values. Dark-mode config is applied only
     * while no page config has arrived yet.
     */
    private fun readArguments() {
        arguments?.let {
            miniAppId = it.getString("miniAppId")
            extraId = it.getString("extraId")
            pageViewModel.setPageId(it.getString("pageId"))
            pageViewModel.setPageRoute(it.getString("pagePath"))

            miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)

            if (pageViewModel.getPageConfigData().value == null) {
                applyDarkModeConfig()
            }
        }
    }

    /**
     * Hides the progress UI unless the config asks for manual hiding, in which case the branded
     * loading view stays until onPageRendered or the 10-second timeout.
     */
    override fun showLoading() {
        pageViewModel.getPageConfigData().value?.let {
            if (!it.isManualHideLoading) {
                hideLoadingFallback()
            }
        } ?: let {
            hideLoadingFallback()
        }
    }

    private fun hideLoadingFallback() {
        // Low-end devices fade the progress bar out; others hide it at once.
        if (PhoneDeviceUtils.getDeviceLevel(context) == PhoneDeviceUtils.LEVEL.LOW) {
            fadeOutProgressBar()
        } else {
            progressBar?.visibility = View.GONE
        }
        // 始终隐藏加载组件
        view?.findViewById<CustomLoadingView>(R.id.d0)?.hide()
    }

    private fun fadeOutProgressBar() {
        if (progressBar == null) return

        val fadeOut: Animation = AlphaAnimation(1.0f, 0.0f)
        // The listener is attached after start but well within the 200 ms run, so onAnimationEnd
        // still sets GONE.
        fadeOut.duration = 200
        progressBar?.startAnimation(fadeOut)

        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                progressBar?.visibility = View.GONE
            }
        })
    }

    /**
     * Manual-hide configs show the branded loading view with the mini-app icon, or the host app's
     * icon when that is empty, and a themed Lottie animation. Other configs, or no config at all,
     * show the plain progress bar.
     */
    private fun applyLoadingConfig() {
        pageViewModel.getPageConfigData().value?.let { config ->
            if (config.isManualHideLoading) {
                // A custom navigation style has no bar above the content, so the view is padded
                // down by the status-bar height.
                if (config.isNavigationStyleCustom) {
                    loadingView?.setPadding(
                        0, StatusBarUtil.getStatusBarHeight(requireContext()),
                        0, 0
                    )
                }
                loadingView?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE

                val icon = miniApp?.miniAppInfo?.icon
                if (!TextUtils.isEmpty(icon)) {
                    logoView?.setImageURI(miniApp?.miniAppInfo?.icon)
                } else if (context != null) {
                    logoView?.setImageDrawable(
                        context?.packageManager?.getApplicationIcon(
                            requireContext().packageName
                        )
                    )
                }
                GZLMiniAppUtil.applyLottieTheme(
                    lottieView,
                    AppThemeUtil.getThemeConfig(miniAppId).isDark
                )

                // After 10000 ms the loading views are hidden even if the page never renders.
                ThreadEnv.main().a({ hideLoadingViews() }, 10000)
            } else {
                progressBar?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
            }
        } ?: let {
            progressBar?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
        }
    }

    /**
     * The posted block runs after super.onPageLoaded returns: it dismisses the entry overlay if
     * shown, otherwise it hides the progress UI.
     */
    override fun onPageLoaded() {
        mainHandler.post {
            if (GZLEntryLoadingManager.instance().isShowing()) {
                GZLEntryLoadingManager.instance().dismiss()
            } else {
                showLoading()
            }
        }
        super.onPageLoaded()
    }

    private fun hideLoadingViews() {
        lottieView?.visibility = View.GONE
        logoView?.visibility = View.GONE
        lottieView?.cancelAnimation()
        loadingView?.visibility = View.GONE
    }

    override fun isScrollEnabled(miniAppId: String?): Boolean {
        return canScroll(miniAppId, null)
    }

    override fun onPageRendered() {
        super.onPageRendered()
        // Rendering always clears the branded loading views, posted to the main thread.
        ThreadEnv.main().execute { hideLoadingViewsOnExit() }
    }

    private fun hideLoadingViewsOnExit() {
        lottieView?.visibility = View.GONE
        logoView?.visibility = View.GONE
        lottieView?.cancelAnimation()
        loadingView?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        // isDirty is true only between onResume and onPause.
        isDirty = false
        super.onPause()
    }

    override fun onResume() {
        isDirty = true

        // The bar is rebound before super.onResume so the resumed page owns the host's navigation
        // bar, which canScroll checks.
        bindNavigationBar()
        super.onResume()
        if (activity is GZLTabActivity) {
            MiniAppThemeUtil.applyStatusBarStyle(requireActivity(), miniAppId)
            // Under GZLTabActivity this is where the page first loads, because onViewCreated
            // skipped it.
            if (!isWebViewAttached()) {
                loadFunctionPage()
            }
        }
        // Page params are sent on every resume, not only the first.
        this.sendPageParams(miniAppId, pageViewModel.getPageRoute())
    }

    private fun bindNavigationBar() {
        if (activity is GZLBaseActivity) {
            (activity as GZLBaseActivity).setNavigationBar(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationBar()
        if (activity !is GZLTabActivity) {
            loadFunctionPage()
        }
    }
}
