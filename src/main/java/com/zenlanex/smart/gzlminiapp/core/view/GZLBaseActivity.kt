/*
 * Hosts one page of a mini app and ties the Android activity lifecycle to the running MiniApp,
 * which is looked up by the ids in the launch intent. onCreate may finish the page at once in the
 * cache cases; otherwise it subscribes to page-finish and close events on the live bus and
 * attaches itself to the app. Back presses pass through a time guard and then JS-handled fragment
 * back. After that they either pop one page through finishBack or close the whole app once through
 * closeApp. Orientation and configuration changes update the ParentViewModel and report window
 * sizes to the app. onDestroy repeats the close decision for pages that end without a back press,
 * using backPressed to avoid running it twice.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPage
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.GZLFPSMonitor
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the inner fragment. This base forwards scroll and pull-refresh calls to a
 * scroll manager set later, and receives FPS samples for the current page path.
 */
abstract class GZLBaseActivity : GZLBaseActivityZero(), IUniScrollManagerSpec, IMiniAppPageOrientation,
    GZLFPSMonitor.FPSCallback, Loggable {
    /**
     * Set in onCreate only after both cache checks pass. It stays null for a page finished during
     * onCreate, and then isBackTooSoon returns false.
     */
    private var openTimeMillis: Long? = null
    /**
     * Set once onBackPressed gets past JS handling. onDestroy then skips its close logic, because
     * finishBack or closeApp has already run.
     */
    private var backPressed = false
    private var navigationBar: NavigationBarProtocol? = null
    /**
     * Set through setScrollManager. While it is null, scrollToTop and resetScroll do nothing, and
     * pull refresh falls back to the navigation bar.
     */
    private var scrollManager: IUniScrollManagerSpec? = null
    @JvmField
    protected var miniAppId: String? = null
    @JvmField
    protected var extraId: String? = null
    @JvmField
    protected var pageConfig: MiniAppPageConfig? = null

    /** The type the page was opened as ("half" for a half page; else a full one). */
    protected var pageType: String? = null

    /** The page's height as the route events name it: its type. */
    protected val heightRatio: String?
        get() = pageType

    /**
     * Guards startBooth so the booth is launched at most once per activity.
     */
    private var boothStarted = false

    /**
     * Read from the "isFirstIn" extra. When true, an onNavigateTo router event sends no route
     * replace.
     */
    private var firstIn = false

    /**
     * Read from the "miniappCacheOpenTag" extra. When it is true and caching is enabled, onCreate
     * closes the cached page and finishes immediately.
     */
    private var cacheOpenTag = false

    /**
     * Makes handleRouterEvent act at most once for this activity.
     */
    private var routerEventHandled = false

    /**
     * Kept so onDestroy can unregister it from the app; otherwise the app would still hold a
     * listener for this destroyed activity.
     */
    private var jsLoadedListener: IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener? = null

    /** The mini app this screen shows (looked up by the ids it was opened with, on create and resume). */
    var instanceApp: MiniApp? = null

    fun getMiniApp(): MiniApp? = instanceApp

    /**
     * Null when the subclass has no inner fragment yet.
     */
    fun getContentSize(): Size? {
        return getInnerFragment()?.getSwipeSize()
    }

    /**
     * Only GZLBaseFragment instances that are dirty and whose canGoBack returns exactly true
     * count; a null result counts as false. The first such fragment has its page finished by the
     * app, and true is returned so the activity is not closed. Returns false when no fragment
     * qualifies.
     */
    open fun handleFragmentBack(): Boolean {
        val list = supportFragmentManager.fragments
        for (fragment in list) {
            if (fragment !is GZLBaseFragment ||
                !fragment.isDirty ||
                true != fragment.canGoBack()
            ) continue

            instanceApp?.onFinish(fragment.getPageId())
            if (isLoggable(LogType.I)) {
                info("onBackPressed event is handled by JS")
            }
            return true
        }
        return false
    }

    /**
     * Ignores a back press made too soon after opening. Example: opened at 10000 ms, back at 11500
     * ms, and the release rule returns the 2000 ms default; 1500 < 2000, so this returns true. The
     * check runs only when an app exists, it has not been debug-reported, and an open time was
     * recorded.
     */
    fun isBackTooSoon(): Boolean {
        val app = instanceApp
        if (app != null && !app.isDebugReported && openTimeMillis != null && openTimeMillis!! > 0) {
            val now = System.currentTimeMillis()
            val duration = now - openTimeMillis!!
            val holdTime = GZLMiniAppReleaseRule.getHomePageHoldTime(2000L)!!
            return duration < holdTime
        }
        return false
    }

    fun isCacheOpened(): Boolean {
        return cacheOpenTag
    }

    /**
     * Starts empty so handleRouterEvent does nothing before onCreate reads the intent. A missing
     * extra gives null, which TextUtils.isEmpty also treats as empty.
     */
    private var routerEventName: String? = ""
    /**
     * closeApp's compareAndSet lets the exit run once even if back press, onDestroy and the close
     * flow all reach it.
     */
    private val closing = AtomicBoolean(false)
    /**
     * Parsed lazily from the "pageAnim" extra; null when that extra is absent.
     */
    private val pageAnim by lazy {
        intent.getStringExtra("pageAnim")?.let {
            AnimType.findByKey(it)
        }
    }
    /**
     * False whenever pageAnim is null, so the `pageAnim!!` in finish is reached only with a value.
     */
    private val isCustomAnim by lazy { pageAnim?.isCustomAnim() == true }
    /**
     * Posts the delayed diff-layer teardown onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    protected fun getMiniAppId(): String? = miniAppId
    /**
     * Creates ParentViewModel from this activity's own store on first use, so it lives as long as
     * the activity's view model store.
     */
    private val viewModelLazy = ViewModelLazy(
        ParentViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )
    protected fun getPageConfig(): MiniAppPageConfig? {
        return pageConfig
    }
    protected fun getExtraId(): String? = extraId
    abstract fun getInnerFragment(): GZLInnerFragment?
    open fun getParentViewModel(): ParentViewModel {
        return viewModelLazy.value
    }
    /**
     * Created on first use with this activity as callback. It starts when the page status reaches
     * render finish and stops in onStop.
     */
    private val fpsMonitor by lazy { GZLFPSMonitor(this) }

    /**
     * Sends orientation and sizes to the app, then scrolls the web view page. A null config counts
     * as landscape. windowHeight is screen height minus status bar, navigation bar (0 for "custom"
     * navigation style) and tab bar (0 when this is a GZLTabActivity). Example: 800 − 24 − 44 − 50
     * = 682. With no screen size the map stays empty.
     */
    private fun reportWindowInfo(newConfig: Configuration?){
        val hasPortrait = newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT
        val scrollType = if(hasPortrait){
            "portrait"
        }else{
            "landscape"
        }
        val params : MutableMap<String, Int> = HashMap()
        val screenSize = GZLMiniAppUtil.getScreenSize(this)
        val contentFragment = this.getInnerFragment()
        screenSize?.let {
            params["screenWidth"] = it[0]
            params["screenHeight"] = it[1]
            val statusHeight = DPUtils.px2dp(this, StatusBarUtil.getStatusBarHeight(this))
            val navigationStyle = (contentFragment?.pageViewModel?.getPageConfigData()?.value as? MiniAppPageConfig)?.navigationStyle
            val actionBarHeight = if(TextUtils.equals(navigationStyle,"custom")){
                0
            }else{
                DPUtils.px2dp(this, resources.getDimensionPixelSize(R.dimen.navigation_bar_height))
            }
            val tabBarHeight = if(this is GZLTabActivity){
                    0
            } else {
                DPUtils.px2dp(this, resources.getDimensionPixelSize(R.dimen.tab_bar_height))
            }
            params["windowWidth"] = it[0]
            params["windowHeight"] = it[1] - statusHeight - actionBarHeight  - tabBarHeight
        }
        val logicApp = instanceApp
        logicApp?.reportStatistics(
            contentFragment?.pageViewModel?.getPageId() ,
            scrollType,params)
        contentFragment?.getWebViewPage2()?.scrollTo2(scrollType, screenSize!![0], screenSize[1])
    }

    /**
     * Runs in onCreate before super.onCreate and picks the transition from pageAnim. For
     * openMiniApp, animationType 1 selects the push transition; any other value uses the
     * device-type transition for the app's page URL. Types not listed animate only when they are
     * custom.
     */
    private fun applyExitAnim() {
        // Defaults to device type 1 when the extra is missing.
        val devType = intent?.getIntExtra("devType", 1)
        when (pageAnim) {
            AnimType.openMiniApp-> {
                if(1 == intent.getIntExtra("animationType",0)) {
                    PageAnimUtil.pushTransition(this)
                }else {
                    PageAnimUtil.applyPageTransition(this, devType, instanceApp?.pageUrl)
                }
            }
            AnimType.reLaunch -> PageAnimUtil.fadeInTransition(this)
            AnimType.navigatorTo,
            AnimType.halfOpenFromRight -> PageAnimUtil.slideInFromRight(this)
            AnimType.halfOpenFromBottom -> PageAnimUtil.slideInFromBottom(this)
            else -> {
                if (isCustomAnim) {
                    PageAnimUtil.applyAnimTypeWithDefault(
                        AnimType.slideInBottom,
                        this
                    )
                }
            }
        }
    }

    /**
     * Closes just this page. It runs the platform back handling, then reports route status 1 and
     * clears the feature flag if the page path has it set. It then picks an exit animation unless
     * a custom one applies, closes the page in the cached app, and schedules page removal after
     * 1000 ms and diff-layer teardown after 300 ms. Last, it pops this activity from the stack.
     */
    private fun finishBack() {
        if (isLoggable(LogType.I)) {
            info("***** back() *****")
        }

        super.onBackPressed()
        if (instanceApp?.isFeatureEnabled(intent?.getStringExtra("pagePath")) == true) {
            instanceApp?.onRouteStatus(1)
            instanceApp?.setFeatureFlag(intent?.getStringExtra("pagePath"), false)
        }
        //防止自定义动画 被默认动画覆盖
        if (!isCustomAnim) {
            // Precedence: a showing half page wins, then a page opened as "half", then
            // animationType 1, then the default slide.
            if (instanceApp?.halfPageManager?.isHalfPageShowing() == true) {
                PageAnimUtil.slideInRightWithExit(this)
            } else if (heightRatio == "half") {
                PageAnimUtil.applyDefaultTransition(this)
            } else if (1 == intent.getIntExtra("animationType", 0)) {
                PageAnimUtil.pushTransition(this)
            } else {
                PageAnimUtil.slideInRightWithExit(this)
            }
        }

        // Present only while the mini app is held in the cache; the cached app then records this
        // page as closed.
        val app =
            MiniAppCacheUtil.cacheManager.findByIds(miniAppId, extraId)
        if (app != null) {
            app.closePage(this)
        }

        // Delay 1000 milliseconds before closing the page
        if (this is GZLActivity) {
            val currentPageId = this.getPageId()
            instanceApp?.removePageDelayed(currentPageId, 1000)
        }
        destroyDiffLayerLater()
        MiniAppStackUtil.getOrCreate(miniAppId, extraId).popPage(this)
    }

    /**
     * Only GZLActivity pages own a diff layer page. The 300 ms delay runs the teardown after the
     * back transition has begun.
     */
    private fun destroyDiffLayerLater() {
        if (this is GZLActivity) {
            mainHandler.postDelayed({
                destroyDiffLayer(this)
            }, 300)
        }
    }

    /**
     * Finds the diff-layer page manager by the app's id and entry path, and then the page by this
     * activity's page id. It does nothing when either is missing. The cast relies on
     * destroyDiffLayerLater calling it only for GZLActivity.
     */
    private fun destroyDiffLayer(activity: GZLBaseActivity?) {
        val pageManager: DiffLayerPageManager? =
            DiffLayerBasicEventHandler.sharedInstance.findPageManager(
                activity?.instanceApp?.miniAppId,
                activity?.instanceApp?.entryPath
            )
        var diffLayerPage: DiffLayerPage? = null
        if (pageManager != null) {
            diffLayerPage =
                pageManager.getPage((activity as GZLActivity).pageId)
        }
        diffLayerPage?.destroy()
    }


    /**
     * Null, "portrait" and any unknown string map to portrait. "auto" and "auto_reverse" map to
     * unspecified, so the system chooses. Example: "landscape_reverse" maps to
     * SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
     */
    private fun toRequestedOrientation(orientation: String?): Int {
        if (orientation == null)
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return when (orientation) {
            "auto",
            "auto_reverse" -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "landscape_reverse" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Always false here, so isScrollEnabled also returns false unless a subclass overrides this.
     */
    override fun canScroll(miniAppId: String?, extraId: String?): Boolean {
        return false
    }

    /**
     * Runs on the UI thread because callers may be on other threads; it does nothing without a
     * scroll manager.
     */
    override fun scrollToTop(miniAppId: String?) {
        runOnUiThread {
            scrollManager?.scrollToTop(miniAppId)
        }
    }

    override fun isScrollEnabled(miniAppId: String?): Boolean {
        return canScroll(miniAppId, null)
    }

    override fun resetScroll(miniAppId: String?) {
        runOnUiThread {
            scrollManager?.resetScroll(miniAppId)
        }
    }

    /** The pull-down refresh calls reach the scroll manager, else the page that holds the navigation bar. */
    private fun refreshTarget(): IUniScrollManagerSpec? = scrollManager ?: navigationBar as? IUniScrollManagerSpec

    /**
     * Posted to the UI thread and sent to refreshTarget; nothing happens when neither the scroll
     * manager nor the navigation bar can take it.
     */
    override fun startPullDownRefresh(instanceId: String?) {
        runOnUiThread {
            refreshTarget()?.startPullDownRefresh(instanceId)
        }
    }

    override fun stopPullDownRefresh(instanceId: String?) {
        runOnUiThread {
            refreshTarget()?.stopPullDownRefresh(instanceId)
        }
    }

    /**
     * A null id never matches, even when miniAppId is also null.
     */
    override fun matchesInstance(instanceId: String?): Boolean = instanceId != null && instanceId == miniAppId

    /**
     * The custom animation is applied after super.finish so that it replaces the default finish
     * transition.
     */
    override fun finish() {
        super.finish()
        if (this.isCustomAnim) {
            PageAnimUtil.applyAnimType(pageAnim!!, this)
        }
    }

    /**
     * Turns the intent's router event into a single route call on the app. onNavigateTo sends a
     * route replace only when this is not the first page. For functional pages it waits for the
     * function logic JS to load by registering a listener that onDestroy removes. onRedirectTo
     * sends a forward, and onReLaunch sends an enter.
     */
    fun handleRouterEvent() {
        if (routerEventHandled || TextUtils.isEmpty(routerEventName)) return

        val pageId = intent?.getStringExtra("pageId")
        val pagePath = intent?.getStringExtra("pagePath")

        when {
            TextUtils.equals(routerEventName, "onNavigateTo") -> {
                if (!firstIn) {
                    if(GZLFunctionalUtils.isFunctionalPage(pagePath)){
                        val listener = IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener{
                            instanceApp?.onRouteReplace(pageId,pagePath, heightRatio)
                        }
                        jsLoadedListener = listener
                        instanceApp?.addFunctionLogicLoadedListener(listener)
                    } else {
                        instanceApp?.onRouteReplace(pageId,pagePath, heightRatio)
                    }
                }
            }
            TextUtils.equals(routerEventName, "onRedirectTo") -> {
                instanceApp?.onRouteForward(pageId,pagePath, heightRatio)
            }
            TextUtils.equals(routerEventName, "onReLaunch") -> {
                instanceApp?.onRouteEnter(pageId,pagePath)
            }
        }

        // Set even for unrecognised event names, so later calls never retry.
        routerEventHandled = true
    }

    /**
     * If the bar also implements IUniScrollManagerSpec, it receives pull-refresh calls while no
     * scroll manager is set.
     */
    fun setNavigationBar(navigationBar: NavigationBarProtocol?) {
        this.navigationBar = navigationBar
    }
    fun getNavigationBar(): NavigationBarProtocol? {
        return navigationBar
    }

    /**
     * Does nothing on pads or for half-page activities on that API level. An empty value changes
     * nothing. "auto" also reports window info after 10 ms on the thread pool, once the new
     * configuration is in place.
     */
    override fun setOrientation(pageOrientation: String?) {
        if (GZLPadUtil.isPad()) {
            return
        }
        if (this is GZLHalfPageActivity && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Half page activities on Android 8.0 skip orientation requests
            return
        }

        if (!TextUtils.isEmpty(pageOrientation)) {
            if(TextUtils.equals("auto",pageOrientation)){
                ThreadPoolManager.executeDelayed({
                    reportWindowInfo(resources?.configuration)
                },10)
            }
            val newRequestedOrientation = toRequestedOrientation(pageOrientation)
            // Assigns only on change, so an unchanged orientation is not requested again.
            if(newRequestedOrientation != requestedOrientation){
                requestedOrientation = newRequestedOrientation
            }

            // Stores the raw orientation string as the page tag in the shared view model.
            getParentViewModel().setPageTag(pageOrientation)
        }
    }

    fun setScrollManager(scrollManagerImp: IUniScrollManagerSpec?) {
        this.scrollManager = scrollManagerImp
    }

    /**
     * The first call marks the app opened and launches the booth off the main thread with this
     * activity's UI container; later calls return at once.
     */
    fun startBooth() {
        if (boothStarted) {
            return
        }
        boothStarted = true
        instanceApp?.setOpened(true)
        ThreadPoolManager.execute {
            GZLBoothManager.launchBooth(this, getUIContainer(), instanceApp)
        }
    }

    /**
     * The app receives the result after the platform and fragments have handled it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        instanceApp?.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * After the too-soon guard and JS-handled fragment back, it clears cachedKeys and marks
     * backPressed. A page count other than 0 pops one page. At 0, a cached app closes entirely if
     * this page belongs to it, otherwise one page is popped. Without a cache, the app closes only
     * when the stack reports this as its top activity.
     */
    override fun onBackPressed() {
        if (isBackTooSoon()) {
            if (isLoggable(LogType.D)) {
                debug("Ignore onBackPressed")
            }
            return
        }
        // Cleared so pages created afterwards are not finished by the cached-key check in
        // onCreate.
        MiniAppCacheUtil.cachedKeys = null
        if (handleFragmentBack()) return
        backPressed = true

        val pageCount = instanceApp?.getPageCount()

        // A null count, when no app is found, also takes this branch and pops just this page.
        if (pageCount != 0) {
            finishBack()
            return
        }


        val cacheApp = MiniAppCacheUtil
            .cacheManager.findByIds(
                miniAppId,
                extraId
            )
        if (cacheApp != null) {
            var isPageInApp = false
            if (this is GZLActivity) {
                val currentPageId = this.getPageId()
                // A null page id is checked as an empty id.
                if (cacheApp.hasPage(currentPageId ?: "")) {
                    isPageInApp = true
                }
            }
            // Tab activities are matched by their first page id when the single-page check found
            // nothing.
            if (!isPageInApp && this is GZLTabActivity) {
                if (getPageIdList().size > 0) {
                    val firstPageId: String = getPageIdList()[0]
                    if (cacheApp.hasPage(firstPageId)) {
                        isPageInApp = true
                    }
                }
            }
            if (isPageInApp) {
                closeApp()
            } else {
                finishBack()
            }
        } else {
            if (MiniAppStackUtil.getOrCreate(miniAppId, extraId).isTopActivity(this)) {
                closeApp()
            } else {
                finishBack()
            }
        }
    }

    /**
     * Reads the previous orientation before the platform update. It defaults to 1, the platform's
     * portrait value, when none is stored. The LiveData is set only on change, so observers are
     * not notified again for the same orientation. Window info is reported after 10 ms.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val lastOrientation = getParentViewModel().getOrientation().value ?: 1
        super.onConfigurationChanged(newConfig)
        if(lastOrientation != newConfig.orientation){
            getParentViewModel().getOrientation().value = newConfig.orientation
        }
        ThreadPoolManager.executeDelayed({
            reportWindowInfo(newConfig)
        },10)
    }

    /**
     * The ids, the app lookup and the transition choice must come before super.onCreate. The
     * loading page is told to close for this app. Two cache cases then finish the page before any
     * observers are registered. Only surviving pages record an open time, register for events,
     * attach to the app and set up FPS monitoring.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        val pageId = intent.getStringExtra("pageId")
        instanceApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)
        applyExitAnim()
        super.onCreate(savedInstanceState)
        ThingLiveBus.of(LoadingPageCloseEvent::class.java).a().send(
            LoadingPageCloseModel(miniAppId, extraId)
        )

        cacheOpenTag = intent.getBooleanExtra("miniappCacheOpenTag", false)
        // A page opened while the app is being cached is closed in the cached app and finished at
        // once.
        if(cacheOpenTag && MiniAppCacheUtil.cacheEnabled) {
            if (isLoggable(LogType.W)) {
                warn("Finish activity in onCreate: miniapp is going to cache")
            }
            MiniAppCacheUtil.cacheManager.findByIds(miniAppId,extraId)?.closePage(this, pageId)
            finish()
            return
        }

        // A non-null cachedKeys lists the page ids still wanted. A page missing from it was
        // already navigated back while cached, so it is closed and finished.
        if(MiniAppCacheUtil.cachedKeys != null && MiniAppCacheUtil.cachedKeys?.contains(pageId) == false){
            if (isLoggable(LogType.W)) {
                warn("Finish activity in onCreate: page (${pageId}) is already navigate back when in cache, navigatorBackToPageIds=${MiniAppCacheUtil.cachedKeys?.joinToString()}")
            }
            MiniAppCacheUtil.cacheManager.findByIds(miniAppId, extraId)?.closePage(this, pageId)
            finish()
            return
        }

        // Cleared once a page passes the check, so later pages are not filtered.
        MiniAppCacheUtil.cachedKeys = null

        openTimeMillis = System.currentTimeMillis()

        firstIn = intent.getBooleanExtra("isFirstIn", false)

        routerEventName = intent.getStringExtra("routerEventName")

        GZLConstantEnv.getInstance().setActivity(this)
        // Tied to this activity's lifecycle. Events whose resultCode equals this activity's
        // hashCode come from this activity itself and are ignored. Others finish this page when
        // the mini app id matches and, if this page has an extra id, the extra id matches too.
        ThingLiveBus.of(
            MiniAppPageFinishEvent::class.java
        ).a().observe(
            this
        ) { model: MiniAppPageFinishModel ->
            val hashCode = hashCode()
            if (model.resultCode == null || hashCode != model.resultCode) {
                if (getMiniAppId() != model.miniAppId) return@observe
                // Only finish if the activity belongs to the same deviceId
                val exceptActivityCode =
                    if (TextUtils.isEmpty(getExtraId())) false else getExtraId() != model.extraId
                if (exceptActivityCode == false && !isFinishing) {
                    finish()
                }
            }
        }
        // observeForever outlives the lifecycle, so onDestroy must remove closeObserver.
        ThingLiveBus.of(
            MiniAppCloseEvent::class.java
        ).a().observeForever(
            closeObserver
        )
        val ab = supportActionBar
        if (ab != null) {
            ab.hide()
        }
        // The app receives this activity only after the early-finish paths, so pages finished in
        // onCreate are never attached.
        instanceApp?.attachActivity(this)

        // Keeps the system from auto-darkening the page on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.isForceDarkAllowed = false
        }

        PerformanceWindowManager.attach(this)

        // FPS sampling begins once the page reports that rendering has finished.
        getParentViewModel().getPageStatus().observe(this, Observer { status ->
            if(status == GZLPageStatus.PAGE_RENDER_FINISH){
                fpsMonitor.start()
            }
        })
    }

	/**
	 * Always removes the JS listener, the performance window and the close observer. After a back
	 * press it stops there. A cached app is closed only when this GZLActivity, or a GZLTabActivity
	 * with page ids, is the stack's top activity. Without a cache, the diff layer is scheduled for
	 * teardown and a temporary tab switch skips closing. Otherwise the app is closed when this is
	 * the top activity and a relaunch applies.
	 */
	override fun onDestroy() {
        super.onDestroy()
        if (isLoggable(LogType.I)) {
            info("***** onDestroy() *****")
        }

        jsLoadedListener?.let {
            instanceApp?.removeFunctionLogicLoadedListener(it)
            jsLoadedListener = null
        }

        PerformanceWindowManager.detach(this)
        ThingLiveBus.of(MiniAppCloseEvent::class.java).a().removeObserver(closeObserver)
        if (backPressed) {
            if (isLoggable(LogType.W)) {
                warn("onBackPressed() is already called, skip onDestroy()")
            }
            return
        }
        val app =
            MiniAppCacheUtil.cacheManager.findByIds(miniAppId, extraId)
        if (app != null) {
            if (this is GZLActivity && MiniAppStackUtil.getOrCreate(miniAppId, extraId).isTopActivity(this)
            ||  this is GZLTabActivity && !(this as GZLTabActivity).getPageIdList().isEmpty() && MiniAppStackUtil.getOrCreate(miniAppId, extraId).isTopActivity(this)) {
                    if (isLoggable(LogType.I)) {
                        info("First page of CACHED MiniApp ${app.miniApp.miniAppId} is finishing, call closeApp()")
                    }
                    closeApp()
            } else {
                if (isLoggable(LogType.I)) {
                    info("Non-first page of CACHED MiniApp ${app.miniApp.miniAppId} is finishing, do nothing")
                }
            }
        } else {
            destroyDiffLayerLater()
            // The temporary tab-switch flag is consumed here, and this destroy leaves the app
            // running.
            if (this.intent.getBooleanExtra("isSwitchTabTemp", false)) {
                this.intent.putExtra("isSwitchTabTemp", false)
                if (isLoggable(LogType.W)) {
                    warn("isSwitchTabTemp, skip onDestroy()")
                }
                return
            }
            if (MiniAppStackUtil.getOrCreate(miniAppId, extraId).isTopActivity(this)) {
                // Looked up again so the decision uses the app instance currently registered for
                // these ids.
                instanceApp = GZLMiniAppManager.getInstance().findMiniApp(
                    miniAppId, extraId
                )
                var relaunch = false
                if (instanceApp != null) {
                    val launchBundle =
                        instanceApp?.launchBundle
                    // A relaunch applies only when a launch bundle exists and restartMiniApp is
                    // not true. Example: a bundle with restartMiniApp = true leaves the app open.
                    if (launchBundle != null && !launchBundle.getBoolean("restartMiniApp", false)) {
                        relaunch = true
                    }
                }
                if (isLoggable(LogType.I)) {
                    info("First page of MiniApp ${instanceApp?.miniAppId} is finishing, relaunch=$relaunch")
                }
                if (relaunch) {
                    closeApp()
                }
            } else {
                if (isLoggable(LogType.I)) {
                    info("Non-first page of MiniApp ${instanceApp?.miniAppId} is finishing, do nothing")
                }
            }
        }
    }
    /**
     * Records each sample under the page path, in the experience manager for this app id, version
     * and scene. Samples are dropped when there is no page path or no app.
     */
    override fun onFpsUpdate(fps: Long) {
        val pagePath = intent?.getStringExtra("pagePath")
        if (!pagePath.isNullOrEmpty()) {
            val currentInstanceApp = instanceApp
            if (currentInstanceApp != null) {
                val appId = currentInstanceApp.miniAppId
                val version = currentInstanceApp.versionCode
                val scene = currentInstanceApp.scene
                GZLExperienceManager.getOrCreate(appId, version, scene).recordFps(pagePath, fps)
            }
        }
    }

    /**
     * The app receives permission results after the platform and fragments.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        instanceApp?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * The app is looked up again because the instance for these ids may have changed while the
     * page was in the background.
     */
    override fun onResume() {
        instanceApp = GZLMiniAppManager.getInstance().findMiniApp(
            miniAppId, extraId
        )
        instanceApp?.attachActivity(this)
        instanceApp?.detachActivity(this)
        super.onResume()
    }

    /**
     * Lazy, so the same observer instance is registered in onCreate and removed in onDestroy. A
     * page with no extra id matches close events for any extra id of the same mini app.
     */
    private val closeObserver by lazy {
        Observer<MiniAppCloseModel?> { model ->
            if (isLoggable(LogType.I)) {
                info("Received close event: current=(${getMiniAppId()}, ${getExtraId()}), target=(${model?.miniAppId}, ${model?.extraId})")
            }
            // Different Activity instance may relate to different miniapp instance
            // so we compare both miniApp and deviceId/groupId
            if (getMiniAppId() == model?.miniAppId &&
                (TextUtils.isEmpty(getExtraId()) || getExtraId() == model?.extraId)
            ) {
                if (!isFinishing) {
                    finish()
                }
            }
        }
    }

    /**
     * Stops FPS sampling while the page is not visible.
     */
    override fun onStop() {
        super.onStop()
        fpsMonitor.stop()
    }

    /**
     * The first call exits the whole activity stack and applies the app-type transition unless a
     * custom animation is set. It also reports the open time if the app has not been
     * debug-reported. Later calls only log.
     */
    fun closeApp() {
        if (closing.compareAndSet(false, true)) {
            if (isLoggable(LogType.I)) {
                info("***** closeApp() *****")
            }
            MiniAppStackUtil.getOrCreate(miniAppId, extraId).exit()
            if (!this.isCustomAnim) {
                PageAnimUtil.applyTransitionByType(
                    this, instanceApp?.appType,
                    instanceApp?.pageUrl, instanceApp?.launchBundle?.getInt("animationType",0) ?: 0
                )
            }
            val app = instanceApp
            if (app != null && !app.isDebugReported) {
                GZLMiniAppTrackUtils.reportOpenTime(miniAppId)
            }
        } else {
            if (isLoggable(LogType.W)) {
                warn("closeApp() is called multiple times, ignore")
            }
        }
    }
}
