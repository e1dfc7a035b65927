/*
 * Hosts a mini app inside an outer container, such as a tab page, and drives its launch, page
 * switching, screen-change and performance reporting. The companion builds the argument bundle.
 * onCreate subscribes to restart, relaunch and redirect events. onViewCreated opens the app once
 * through openMiniApp. openMiniApp builds the launch arguments, takes a preloaded MiniApp and runs
 * the entrance check. Its callback, posted to the main thread, either shows a retryable error or
 * sets up the navigation bar, pushes the page onto the stack and loads the page. The launch
 * methods, event handlers and tab callbacks all share miniApp, miniAppId, extraId, launchArguments
 * and pageViewModel.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUiController
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLaunchManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.performance.R as PerformanceR
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLExternalFragment() : GZLBaseFragment(), LifecycleObserver {
    /**
     * Emptied by clearViewCache, which onDestroyView calls, so entries never outlive the
     * fragment's view.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Reset to false whenever the web view is dropped (restart event, clearWebView) and set to
     * true in onPageFailed or through setPageLoaded.
     */
    private var pageLoaded: Boolean = false
    /**
     * Created on the first showSkeleton call around emptyView and reused after that.
     */
    private var skeletonUtil: SkeletonUtil? = null

    /**
     * Built once by initArguments on the first openMiniApp call; later opens, including retries
     * and restarts, reuse the same bundle, and initLaunchParams reads the app id and path from it.
     */
    private var launchArguments: Bundle? = null
    /**
     * Keeps the one-time setup in onViewCreated from running again when the cached placeholder
     * view is created a second time.
     */
    private var viewCreated = false

    /**
     * Parent passed to onCreateView, later handed to GZLBoothManager.launchBooth once the page
     * reports.
     */
    private var container: ViewGroup? = null

    /**
     * Wall-clock milliseconds taken when onCreate finishes; reportPerformance measures the launch
     * and end times against it.
     */
    private var createTime: Long = 0
    private var launchTime: Long = 0
    private var dataTime: Long = 0
    private var endTime: Long = 0

    /**
     * Null until the first handled configuration change, so that first change always counts as an
     * orientation change.
     */
    private var lastOrientation: Int? = null

    /**
     * Each lazy reads the fragment arguments on first access only, so later changes to the bundle
     * are not seen.
     */
    private val uniqueCodeLazy = lazy { arguments?.getString(ARG_UNIQUE_CODE) }
    /**
     * Defaults to false, and also yields false when arguments is null because null == true is
     * false.
     */
    private val useSameContainerLazy = lazy { arguments?.getBoolean(ARG_USE_SAME_CONTAINER, false) == true }
    /**
     * Defaults to true, and null arguments also give true because null != false holds.
     */
    private val shouldSetStatusBarLazy = lazy { arguments?.getBoolean(ARG_SET_STATUS_BAR, true) != false }
    private val statusBarColorLazy = lazy { arguments?.getInt(ARG_STATUS_BAR_COLOR, Color.TRANSPARENT) ?: Color.TRANSPARENT }
    private val backgroundImagesLazy = lazy { arguments?.getIntArray(ARG_BACKGROUND_IMAGES) }
    /**
     * Last seen screen width and height in dp; starting at 0,0 means the first configuration with
     * a real size is always dispatched.
     */
    private val screenSize = intArrayOf(0, 0)

    private fun getBackgroundImages(): IntArray? = backgroundImagesLazy.value

    /**
     * 从启动参数中解析小程序及页面路径
     */
    private fun initLaunchParams() {
        // Missing keys and a null launchArguments leave miniAppId as "" or null respectively.
        miniAppId = launchArguments?.getString("miniAppId", "")
        // A route already in the view model wins, for example after relaunchPage; openMiniApp
        // clears the route first so it is read from the arguments again.
        if (pageViewModel.getPageRoute().isNullOrEmpty()) {
            pageViewModel.setPageRoute(launchArguments?.getString("path", ""))
        }
        // Tab apps are looked up under the literal "TAB_MINI" key instead of extraId, matching
        // addMiniApp in handleTabSwitch and the extra destroy calls elsewhere.
        miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, if (isTabMini()) "TAB_MINI" else extraId)
        // Falls back to the app's configured entry page and writes it back, so onResume's
        // sendPageParams sees the same path.
        if (pageViewModel.getPageRoute().isNullOrEmpty()) {
            pageViewModel.setPageRoute(miniApp?.config?.entryPagePath)
            launchArguments?.putString("path", pageViewModel.getPageRoute())
        }
        val app: MiniApp? = miniApp
        app?.attachActivity(activity)
    }

    /**
     * Reloads the launch parameters first, then requires both the app id and the entry path to
     * match.
     */
    override fun canScroll(miniAppId: String?, pagePath: String?): Boolean {
        initLaunchParams()
        return if (miniApp?.miniAppId == miniAppId && miniApp?.entryPath == pagePath) {
            true
        } else {
            false
        }
    }

    fun getUniqueCode(): String? = uniqueCodeLazy.value

    fun isTabMini(): Boolean {
        return useSameContainerLazy.value
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Applies the current page config's navigation style; nothing happens until the config
     * LiveData has a value.
     */
    override fun updateNavigationTitle(forceUpdate: Boolean?) {
        pageViewModel.getPageConfigData().value?.apply {
            MiniAppThemeUtil.applyNavigationBarStyle(miniApp, this, navigationBar, forceUpdate)
        }
    }

    override fun showLoading() {
        // 外层应用容器框架不处理loading
    }

    /**
     * Hides the progress bar, home and back buttons; the event handlers in onCreate call the base
     * version instead, while the home click handler calls this one.
     */
    override fun updateLeftToolbarMenu() {
        progressBar?.visibility = View.GONE
        hideHomeButton(null)
        navigationBar?.setTitleLeft()
        navigationBar?.hideBackButton()
    }

    /**
     * Marks the fragment dirty so isReadyToRefresh can pass. Tab apps then report onRouteLeave for
     * the current page, and other apps become the manager's current app and receive
     * onExtraData(null).
     */
    fun onTabShown() {
        isDirty = true
        refreshTheme()
        if (isTabMini()) {
            miniApp?.onRouteLeave(pageViewModel.getPageId(), pageViewModel.getPageRoute())
        } else {
            GZLMiniAppManager.getInstance().setCurrentApp(miniApp)
            miniApp?.onExtraData(null)
        }
        reportPerformance()
    }

    /**
     * Clears the dirty flag; only non-tab apps give up the current-app slot and get onCreate
     * called.
     */
    fun onTabHidden() {
        isDirty = false
        if (!isTabMini()) {
            GZLMiniAppManager.getInstance().setCurrentApp(null)
            miniApp?.onCreate()
        }
    }

    /**
     * The status bar is painted only when refresh is allowed, the fragment is attached and the
     * setStatusBar argument was not false.
     */
    override fun refreshTheme() {
        if (isReadyToRefresh()) {
            if (activity != null && isAdded && shouldSetStatusBar()) {
                StatusBarUtil.setStatusBarColor(activity, miniAppId, getStatusBarColor())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        GZLConstantEnv.getInstance().init(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reacts only when the dp size differs from the last recorded size. For example, going
        // from 360x780 portrait to 780x360 landscape gives previousOrientation portrait, a new
        // orientation of landscape, and so changeOrientation is true. A resize that keeps the
        // orientation passes false.
        if (screenSize[0] != newConfig.screenWidthDp || screenSize[1] != newConfig.screenHeightDp) {
            // 延迟执行前记录旧的方向，用于判断方向是否改变
            val previousOrientation = lastOrientation
            // The dispatch runs 10 ms later, while the stored orientation and size below are
            // updated right away; that is why the old orientation is captured beforehand.
            ThreadPoolManager.executeDelayed({
                dispatchScreenChange(
                    requireContext(),
                    newConfig,
                    previousOrientation == null || previousOrientation != newConfig.orientation
                )
            }, 10)
            lastOrientation = newConfig.orientation
            screenSize[0] = newConfig.screenWidthDp
            screenSize[1] = newConfig.screenHeightDp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, and the performance window is attached to the activity at
        // the same point.
        initBeforeCreate()
        PerformanceWindowManager.attach(requireActivity())
        super.onCreate(savedInstanceState)
        // A restart event matches when the ids agree and this fragment has no extraId or the same
        // extraId. The web view and app instances are dropped, and the app is reopened.
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java).a().observe(this) { model: MiniAppExternalRestartModel ->
            if (miniAppId == model.miniAppId && (TextUtils.isEmpty(extraId) || extraId == model.extraId)) {
                // Removes the old web view and, for tab apps, also destroys the "TAB_MINI" entry,
                // so neither registry key keeps the old instance before a new one is created.
                swipeLayout?.removeView(webViewPage?.webView)
                webViewPage = null
                pageLoaded = false
                setWebViewAttached(false)
                GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)
                if (isTabMini()) {
                    GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, "TAB_MINI")
                }
                postShowSkeleton()
                // launchArguments is already set by now, so openMiniApp reuses the existing bundle
                // rather than rebuilding it.
                openMiniApp(model.extraId ?: getUniqueCode())
            }
        }
        // Replaces the current page, reports onRouteEnter for it, then restores the base toolbar
        // menu rather than this class's hidden-buttons version.
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).a().observe(this) { model: TabMiniAppRelaunchModel ->
            if (miniAppId == model.miniAppId && (TextUtils.isEmpty(extraId) || extraId == model.extraId)) {
                relaunchPage(model.pageId, model.pagePath)
                miniApp?.onRouteEnter(pageViewModel.getPageId(), pageViewModel.getPageRoute())
                super.updateLeftToolbarMenu()
            }
        }
        // Same as the relaunch handler, but the new page is reported through onRouteForward
        // together with the page panel mode.
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java).a().observe(this) { model: TabMiniAppRedirectToModel ->
            if (miniAppId == model.miniAppId && (TextUtils.isEmpty(extraId) || extraId == model.extraId)) {
                relaunchPage(model.pageId, model.pagePath)
                miniApp?.onRouteForward(pageViewModel.getPageId(), pageViewModel.getPageRoute(), getPagePanelMode())
                super.updateLeftToolbarMenu()
            }
        }
        // Recorded last, so the performance baseline excludes the observer setup above.
        createTime = System.currentTimeMillis()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is inflated once and reused. A view can only have one parent, so it is
        // detached from any previous parent; adding it again would otherwise throw
        // IllegalStateException.
        if (placeholderView == null) {
            placeholderView = super.onCreateView(inflater, container, savedInstanceState)
        }
        if (placeholderView!!.parent is ViewGroup) {
            (placeholderView!!.parent as ViewGroup).removeView(
                placeholderView
            )
        }
        this.container = container
        return placeholderView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both registry keys are released, mirroring the restart handler, and the observer added
        // in onViewCreated is removed.
        GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)
        if (isTabMini()) {
            GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, "TAB_MINI")
        }
        lifecycle.removeObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        // Pops the page that openMiniApp pushed onto the stack keyed by the same miniAppId and
        // extraId.
        MiniAppStackUtil.getOrCreate(miniAppId, extraId).popPage(activity)
    }

    override fun onResume() {
        super.onResume()
        // Only this one unique code reattaches the app to the activity on every resume.
        if (TextUtils.equals(getUniqueCode(), "entryi2qj8lgh2caf7")) {
            miniApp?.attachActivity(activity)
        }
        reportPerformance()
        // Falls back to the unique code when no app id has been parsed yet; the path defaults to
        // "".
        val miniAppId = this.miniAppId ?: getUniqueCode()
        sendPageParams(miniAppId, launchArguments?.getString("path", ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated can run again for the same fragment because onCreateView returns the
        // cached placeholderView. The navigator observer is bound to each new view lifecycle; this
        // guard keeps the app from being opened twice and the lifecycle observer from being
        // registered twice.
        super.onViewCreated(view, savedInstanceState)
        observeNavigator()
        if (viewCreated) return
        viewCreated = true
        postShowSkeleton()
        openMiniApp(getUniqueCode())
        // The home button binds a fresh page id, reloads the configured entry page and reports it
        // as a route enter.
        navigationBar?.setOnHomeClickListener {
            val pageId = miniApp?.bindPageId("refreshHome")
            relaunchPage(pageId, miniApp?.config?.entryPagePath)
            miniApp?.onRouteEnter(pageViewModel.getPageId(), pageViewModel.getPageRoute())
            updateLeftToolbarMenu()
        }
        lifecycle.addObserver(this)
    }

    /**
     * 初始化launch参数
     */
    protected open fun initArguments(uniqueCode: String?): Bundle {
        // Reuses and mutates the fragment's own arguments bundle when there is one. extraId comes
        // from "specificId" when that key exists and from uniqueCode otherwise; with specificId
        // "A" and uniqueCode "B", extraId is "A".
        val arguments: Bundle = arguments ?: Bundle()
        arguments.putString(ARG_UNIQUE_CODE, uniqueCode)
        if (arguments.containsKey("specificId")) {
            arguments.putString("extraId", arguments.getString("specificId"))
            extraId = arguments.getString("specificId")
        } else {
            arguments.putString("extraId", uniqueCode)
            extraId = uniqueCode
        }
        // In pre-change debug mode a toast is shown and a token is added to the launch arguments.
        if (GZLDebugUtil.isPreChange(uniqueCode) == true) {
            GZLLog.info("TAB-PRE", "initArgument isPreChange")
            ToastUtils.showToastResource(R.string.gzl_pre_version_tip)
            arguments.putString("miniapp_pre_token", "experience")
        }

        // A non-empty background image array sets a flag inside "extraLaunchOptions", creating
        // that nested bundle if it is missing; a null or empty array adds nothing.
        getBackgroundImages()?.takeIf { it.isNotEmpty() }?.let {
            val launchOptions = arguments.getBundle("extraLaunchOptions") ?: Bundle().also { bundle ->
                arguments.putBundle("extraLaunchOptions", bundle)
            }
            launchOptions.putBoolean("hasExternalBackgroundImage", true)
        }
        this.launchArguments = arguments
        return arguments
    }

    override fun onPageFailed() {
        super.onPageFailed()
        GZLLog.info("launch step", "--tab page load finish--")
        // Marks the page as loaded, shows the booth over the stored container and flags the app as
        // opened, even on this failure path.
        pageLoaded = true
        val iPageConfig = pageViewModel.getPageConfigData().value
        if (iPageConfig?.isManualHideLoading() != true) {
            showLoading()
        }
        GZLBoothManager.launchBooth(activity, container, miniApp)
        miniApp?.setOpened(true)
    }

    /**
     * Runs in addition to onResume. Tab apps report a route leave and notify show listeners, while
     * other apps reclaim the current-app slot.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (isReadyToRefresh()) {
            if (isTabMini()) {
                miniApp?.onRouteLeave(pageViewModel.getPageId(), pageViewModel.getPageRoute())
                MiniAppLifeCycleListenerManager.getInstance().notifyShow(miniAppId, miniApp?.launchBundle)
            } else {
                GZLMiniAppManager.getInstance().setCurrentApp(miniApp)
            }
        }
    }

    fun setPageLoaded(pageLoaded: Boolean) {
        this.pageLoaded = pageLoaded
    }

    /**
     * Unlike canScroll, only the app id is compared.
     */
    override fun isScrollEnabled(miniAppId: String?): Boolean {
        initLaunchParams()
        return miniApp?.miniAppId == miniAppId
    }

    /**
     * 初始化代理，进行布局及数据加载
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun openMiniApp(uniqueCode: String?) {
        MemoryUtil.checkMemory()
        // Only the first call builds arguments, so uniqueCode has an effect only on that call.
        if (launchArguments == null) {
            launchArguments = initArguments(uniqueCode)
        }
        isPreload = true
        //创建app
        val app = createMiniApp()
        miniApp = app
        if (app == null) {
            GZLLog.error("launch step", "openMiniApp error, miniApp==null")
            return
        }
        val checkBuilder = createCheckBuilder()
        // checkStep returns an immediate action, and the result arrives through the callback,
        // possibly later.
        val action = GZLMainEntranceCheck().checkStep(checkBuilder, object : IGZLResultCallback<GZLCheckResult<Any>> {
            override fun onResult(checkResult: GZLCheckResult<Any>?) {
                GZLLog.info("launch step", "----tab check finish ----")
                // The fragment may have been detached or its activity finished while the check
                // ran, so the UI is not touched then.
                if (isDetached || isRemoving || activity == null || activity!!.isFinishing) {
                    return
                }
                GZLLog.info("launch step", "----tab check finish result: " + checkResult?.isSuccess)
                // The page route is cleared first so it is taken from the launch arguments again.
                pageViewModel.setPageRoute("")
                initLaunchParams()
                // All UI work is posted to the main handler because the callback thread is not
                // fixed.
                mainHandler.post {
                    observeLoadState()
                    // A null result is treated as success; a failure shows the error and releases
                    // both registry keys.
                    if (checkResult != null && !checkResult.isSuccess) {
                        showLaunchError(checkResult, miniApp?.entryPath)
                        GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)
                        if (isTabMini()) {
                            GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, "TAB_MINI")
                        }
                    } else {
                        // Order matters: tab switching binds the page id, so setPageId reads it
                        // before the page is pushed onto the stack and loaded.
                        handleTabSwitch()
                        resetNavigationBar()
                        isDirty = true
                        setupNavigationBar()
                        updateNavigationTitle(!isTitleSet())
                        refreshTheme()
                        pageViewModel.setPageId(miniApp?.pageId)
                        MiniAppStackUtil.getOrCreate(miniAppId, extraId)
                            .pushPage(pageViewModel.getPageId(), pageViewModel.getPageRoute(), activity)
                        loadFunctionPage()
                        updateLeftToolbarMenu()
                        // launchTime is stamped when the app service reports loaded, which feeds
                        // the launch duration in reportPerformance.
                        miniApp?.addServiceLoadedListener {
                            setLaunchTime(System.currentTimeMillis())
                        }
                    }
                }
            }
        })
        // SUCCESS and WAITING leave the outcome to the callback; any other action posts a generic
        // failed result to the error UI.
        if (action !== CheckAction.SUCCESS && action !== CheckAction.WAITING) {
            mainHandler.post {
                showLaunchError(GZLCheckResult<Any>(false), miniApp?.entryPath)
            }
        }
    }

    /**
     * Runs only for tab apps. On the first switch (startType 1) the app moves to startType 2 and
     * is registered under "TAB_MINI". Every pending launch listener then gets onLaunch(2) and is
     * removed through the iterator, so removal during the loop is allowed. Null entries are
     * skipped and stay in the list.
     */
    private fun handleTabSwitch() {
        if (!isTabMini()) {
            return
        }
        if (miniApp?.startType == 1) {
            val pageId = miniApp?.bindPageId("onSwitchTab")
            GZLLog.info("launch step", "[PAGE_ID_BINDING] onSwitchTab pageId=$pageId")
            miniApp?.onRouteLeave(pageId, pageViewModel.getPageRoute())
            miniApp?.startType = 2
            GZLMiniAppManager.getInstance().addMiniApp(miniAppId, "TAB_MINI", miniApp)

            //通知并移除启动监听
            val listeners = MiniAppLaunchManager.getListeners(miniAppId)
            if (null != listeners) {
                val iterator = listeners.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next != null) {
                        next.onLaunch(2)
                        iterator.remove()
                    }
                }
            }
        } else {
            // Later switches only bind a new page id and report leaving the current route.
            val pageId = miniApp?.bindPageId("onSwitchTab")
            GZLLog.info("launch step", "[PAGE_ID_BINDING] onSwitchTab pageId=$pageId")
            miniApp?.onRouteLeave(pageId, pageViewModel.getPageRoute())
        }
        showLoading()
        MiniAppLifeCycleListenerManager.getInstance().onSwitchTab(miniAppId, miniApp?.launchBundle)
    }

    private fun shouldSetStatusBar(): Boolean {
        return shouldSetStatusBarLazy.value
    }

    private fun getStatusBarColor(): Int = statusBarColorLazy.value

    private fun observeLoadState() {
        // The map is keyed by page id, and only the current page's state matters; a loading state
        // shows the skeleton and any other state hides it. The observer is tied to the view
        // lifecycle.
        miniApp?.uiController?.pageLoadStates?.observe(viewLifecycleOwner) { map: Map<String, MiniAppUiController.PageLoadState> ->
            val state = pageViewModel.getPageId()?.let { map[it] }
            if (state != null) {
                if (state.isLoading()) {
                    showSkeleton()
                } else {
                    hideLoading()
                }
            }
        }
    }

    private fun observeNavigator() {
        // Each new page config refreshes the title, forcing it when no title was set, and the
        // status bar theme.
        pageViewModel.getPageConfigData().observe(viewLifecycleOwner) {
            updateNavigationTitle(!isTitleSet())
            refreshTheme()
        }
    }

    override fun onPageStarted(startTime: Long) {
        // Forwards the start time as draw data, so it ends up in dataTime.
        onPageDrawFinished(startTime)
    }

    override fun onPageDrawFinished(data: Long) {
        super.onPageDrawFinished(data)
        // dataTime keeps the caller's value as-is, while endTime is wall-clock time now.
        dataTime = data
        endTime = System.currentTimeMillis()
        reportPerformance()
    }

    @MainThread
    private fun hideLoading() {
        emptyView?.visibility = View.GONE
        skeletonUtil?.hide()
    }

    fun setLaunchTime(launchTime: Long) {
        this.launchTime = launchTime
    }

    open fun postShowSkeleton() {
        // Posting defers the skeleton to the main thread, so it can be requested from event
        // callbacks and before the view is laid out.
        mainHandler.post {
            showSkeleton()
        }
    }

    @MainThread
    private fun showSkeleton() {
        // Tab apps skip the skeleton while the "is_need_tab_mini_optimize" config flag is on, and
        // that flag defaults to true.
        if (isTabMini() && GZLWrapper.getConfigBoolean("oem:config", "is_need_tab_mini_optimize", true)) {
            return
        }
        // Only acts when the empty view is not already visible, so repeated calls do not restart
        // the skeleton.
        if (emptyView?.visibility != View.VISIBLE) {
            emptyView?.visibility = View.VISIBLE
            if (skeletonUtil == null) {
                skeletonUtil = SkeletonUtil(emptyView)
            }
            skeletonUtil?.show(miniAppId)
        }
    }

    private fun reportPerformance() {
        // Returns quietly when the fragment has no context.
        val context = this.context ?: return
        val sb = StringBuffer()
        sb.append(context.getString(PerformanceR.string.cancelText) + "：")
            .append(
                if ((endTime - createTime <= 0)) {
                    "--"
                } else {
                    endTime - createTime
                })
            .append("ms")
            .append("\n")
            .append(context.getString(PerformanceR.string.confirmText) + "：")
            .append(
                MiniAppPerformanceDataUtil.defaultInstance.getPackageDownloadTime(miniAppId)
            )
            .append("ms")
            .append("\n")
            .append(context.getString(PerformanceR.string.errorText) + "：")
            .append(
                if ((launchTime - createTime <= 0)) {
                    "--"
                } else {
                    launchTime - createTime
                })
            .append("ms")
            .append("\n")
            .append(context.getString(PerformanceR.string.emptyText) + "：")
            .append(dataTime)
            .append("ms")
            .append("\n")
        // The start time and app id are passed as keyed parameters next to the text for the
        // performance window.
        val params = HashMap<String, Any?>()
        params["WEB_START_PAGE_TIME"] = createTime
        params["WEB_ENV_ID"] = miniAppId
        PerformanceWindowManager.showPerformanceWindow(
            context, sb.toString(), params,
        )
    }

    private fun dispatchScreenChange(context: Context, newConfig: Configuration, changeOrientation: Boolean) {
        // Any orientation other than portrait, including undefined, is reported as "landscape".
        val orientation = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "portrait"
        } else {
            "landscape"
        }
        val launchOptions: MutableMap<String, Int> = HashMap()
        val screenMetrics = GZLMiniAppUtil.getScreenSize(context, false)
        // Window height is the screen height minus the status, navigation and tab bars, with the
        // navigation bar counted as 0 for a "custom" navigation style. For example 780 − 24 − 44 −
        // 50 gives 662.
        if (screenMetrics != null) {
            launchOptions["screenWidth"] = screenMetrics[0]
            launchOptions["screenHeight"] = screenMetrics[1]
            val statusBarHeight = DPUtils.px2dp(context, StatusBarUtil.getStatusBarHeight(context))
            val navigationBarHeight = if (TextUtils.equals(
                    pageViewModel.getPageConfigData().value?.navigationStyle,
                    "custom"
                )
            ) 0 else DPUtils.px2dp(context, resources.getDimensionPixelSize(R.dimen.gzl_navigation_bar_height))
            val tabbarHeight = DPUtils.px2dp(context, resources.getDimensionPixelSize(R.dimen.gzl_tab_bar_height))
            launchOptions["windowWidth"] = screenMetrics[0]
            launchOptions["windowHeight"] = screenMetrics[1] - statusBarHeight - navigationBarHeight - tabbarHeight
        }
        // An orientation change is reported to the app and scrolls the page; a size-only change
        // just sets a new offset.
        if (changeOrientation) {
            miniApp?.reportStatistics(pageViewModel.getPageId(), orientation, launchOptions)
            webViewPage?.scrollTo2(orientation, screenMetrics!![0], screenMetrics[1])
        } else {
            webViewPage?.setOffset(screenMetrics!![0], screenMetrics[1])
        }
    }

    /**
     * Sets the new page id and route before loading, so loadFunctionPage builds the requested
     * page.
     */
    private fun relaunchPage(pageId: String?, pagePath: String?) {
        pageViewModel.setPageId(pageId)
        pageViewModel.setPageRoute(pagePath)
        try {
            // Only a FrameLayout in the first slot is treated as the old page and removed; any
            // exception during removal is printed and loading continues.
            if (swipeLayout?.getChildAt(0) is FrameLayout) {
                swipeLayout?.removeViewAt(0)
            }
            webViewPage = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadFunctionPage()
    }

    /**
     * 启动异常的提示
     */
    private fun showLaunchError(checkResult: GZLCheckResult<Any>?, entryPath: String?) {
        // Without an entry path no error UI is shown at all.
        if (entryPath == null) {
            return
        }
        showLoading()
        val errorDesc = checkResult?.getErrorDetail(activity)
        // Retry hides the error, shows the skeleton, drops the web view and runs the whole launch
        // again with the entry path.
        showExceptionUi(true, null, errorDesc, getString(R.string.gzl_retry)) {
            hideErrorView()
            postShowSkeleton()
            clearWebView()
            openMiniApp(entryPath)
        }
    }

    /**
     * 移除webview
     */
    private fun clearWebView() {
        // Only acts when a web view exists, and resets the same state as the restart handler.
        if (webViewPage?.webView != null) {
            swipeLayout?.removeView(webViewPage?.webView)
            webViewPage = null
            pageLoaded = false
            setWebViewAttached(false)
        }
    }

    /**
     * 创建检查器
     */
    open fun createCheckBuilder(): BaseEntranceCheck.CheckBuilder {
        // The check builder is built for the current miniApp, so openMiniApp assigns miniApp
        // before calling it.
        return BaseEntranceCheck.CheckBuilder.forApp(miniApp)
    }

    /**
     * 创建具体启动的小程序代理实体
     */
    open fun createMiniApp(): MiniApp? {
        // Returns null when the manager has no preloaded app to hand out.
        val app = GZLMiniAppManager.getInstance().obtainPreloadedApp(true)
            ?: return null
        // The activity is attached only for the setup calls and detached again before returning.
        // The entry path is set to extraId and state is restored from launchArguments, so
        // initArguments must have run first.
        app.attachActivity(activity)
        app.entryPath = extraId
        app.restoreState(launchArguments)
        app.pageCount = 1
        app.setNeedRestore(isTabMini())
        app.setPageLoading(true)
        app.setRelaunching(true)
        app.detachActivity(activity)
        app.setContextFlag(getContextFlag())
        return app
    }

    companion object {
        private const val ARG_UNIQUE_CODE = "uniqueCode"
        private const val ARG_USE_SAME_CONTAINER = "useSameContainer"
        private const val ARG_SET_STATUS_BAR = "setStatusBar"
        private const val ARG_STATUS_BAR_COLOR = "statusBarColor"
        private const val ARG_BACKGROUND_IMAGES = "backgroundImages"

        @JvmStatic
        @JvmOverloads
        fun newFragment(uniqueCode: String): GZLExternalFragment {
            // Calls newFragmentWithOptions with useSameContainer false and no extra bundle.
            return newFragmentWithOptions(uniqueCode)
        }

        @JvmStatic
        @JvmOverloads
        fun newFragmentWithOptions(
            uniqueCode: String,
            useSameContainer: Boolean = false,
            extra: Bundle? = null
        ): GZLExternalFragment {
            val fragment = GZLExternalFragment()
            // Extra values are copied after the two fixed keys, so an extra bundle holding the
            // same keys overrides them.
            val arg = buildArguments(uniqueCode, useSameContainer, extra)
            fragment.setArguments(arg)
            return fragment
        }

        private fun buildArguments(
            uniqueCode: String?,
            useSameContainer: Boolean = false,
            extra: Bundle? = null
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_UNIQUE_CODE, uniqueCode)
            bundle.putBoolean(ARG_USE_SAME_CONTAINER, useSameContainer)
            if (extra != null) {
                bundle.putAll(extra)
            }
            return bundle
        }
    }

    constructor(miniAppId: String?) : this() {
        // The given id is stored under the unique code key, with useSameContainer left false.
        arguments = buildArguments(miniAppId)
    }
}
