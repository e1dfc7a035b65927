/*
 * Hosts a mini app as a tab page inside a fragment. On the first view creation it shows a
 * skeleton, builds an argument bundle from the "url" argument, takes a preloaded MiniApp from the
 * manager and runs the entrance check; on success it binds the registered app, pushes this page
 * onto the mini app stack and loads the function page. Whether the page is active comes from the
 * resumed lifecycle state combined with the user visible hint, and it drives the manager's current
 * app and the app's visibility callbacks. Three bus events, filtered by miniAppId and extraId,
 * either restart the app or swap the shown page. mArgument is built once and then read by app
 * creation, config loading and onResume.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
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
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

/**
 * description: 小程序tab页面使用的 fragment
 *
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLThirdPartyFragment : GZLBaseFragment(), LifecycleObserver {
    private var mStatusBarEnable = false
    /**
     * Set true by onPageFailed and back to false on restart or clearWebView; while true,
     * showSkeleton does nothing.
     */
    private var pageLoaded = false
    private var mSkeletonUtil: SkeletonUtil? = null
    /**
     * Built once by initArguments and reused by every later openMiniApp call, so retries and
     * restarts keep the same bundle, including its miniLaunchTime.
     */
    private var mArgument: Bundle? = null
    /**
     * Guards onViewCreated so the app is opened and the lifecycle observer is added only for the
     * first view.
     */
    private var isViewCreated = false

    private var mCustomView: ViewGroup? = null
    private var startTime: Long = 0

    /**
     * Insertion-ordered map, emptied by clearViewCache when the view is destroyed.
     */
    val mCachedViews: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Reloads config first so miniApp is the manager's registered instance. It returns true only
     * when both id and entryPath match; if no app is found and both arguments are null, the null
     * comparisons still give true.
     */
    override fun canScroll(miniAppId: String?, extraId: String?): Boolean {
        initMiniAppConfig()
        return miniApp?.miniAppId == miniAppId && miniApp?.entryPath == extraId
    }

    // 通知当前页面为激活状态
    fun onPageActive() {
        // isDirty marks the page as activated, which refreshTheme and handleResume depend on.
        isDirty = true
        refreshTheme()
        GZLMiniAppManager.getInstance().currentApp = miniApp
        if (miniApp != null) {
            miniApp?.onVisibilityChanged(true)
        }
    }

    fun onPageInactive() {
        isDirty = false
        // Sets the manager's current app to null unconditionally, not only when it still points at
        // this page's app.
        GZLMiniAppManager.getInstance().currentApp = null
        if (miniApp != null) {
            miniApp?.onPause()
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun openMiniApp(url: String, args: Bundle?) {
        MemoryUtil.checkMemory()
        // The elvis operator means the url is parsed only on the first open; later opens ignore
        // url and args.
        mArgument = mArgument ?: initArguments(url, args)
        markLaunching(true)
        val app = createMiniApp()
        miniApp = app
        // Without a preloaded app the check never runs, and the skeleton shown by the caller stays
        // visible.
        if (app == null) {
            GZLLog.debug("launch step", "openMiniApp error, miniApp==null")
            return
        }
        val checkBuilder = BaseEntranceCheck.CheckBuilder.forApp(app)

        // checkStep returns a CheckAction at once and may deliver the final result later through
        // this callback.
        val result =
            GZLMainEntranceCheck().checkStep(checkBuilder, object : IGZLResultCallback<GZLCheckResult<Any>> {
                override fun onResult(result: GZLCheckResult<Any>?) {
                    GZLLog.info("launch step", "----tab check finish ----")

                    // The result can arrive after the fragment has left its activity, so all UI
                    // work is skipped then.
                    if (isDetached || isRemoving || activity == null || activity?.isFinishing == true) {
                        return
                    }
                    GZLLog.info("launch step", "----tab check finish result: ${result?.isSuccess}")
                    // Config is reloaded here because the check may have created or replaced the
                    // app registered in the manager, so miniApp is looked up again by miniAppId
                    // and extraId. The page route is cleared first so it is taken from the
                    // arguments again.
                    pageViewModel.setPageRoute("")
                    initMiniAppConfig()
                    // The view updates are posted to mainHandler so they run there.
                    mainHandler.post {
                        // Only an explicit false counts as failure; a null result falls through to
                        // the success path.
                        if (result?.isSuccess == false) {
                            showCheckError(result, app.entryPath)
                            // Destroying the app here means a retry from the error view obtains a
                            // fresh preloaded app.
                            GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)
                            return@post
                        }
                        applyDarkModeConfig()
                        isDirty = true
                        setupNavigationBar()
                        updateNavigationTitle(!isTitleSet())
                        refreshTheme()

                        // The page id must be set before pushPage, which records it together with
                        // the route that initMiniAppConfig just filled in.
                        pageViewModel.setPageId(app.pageId)
                        MiniAppStackUtil.getOrCreate(miniAppId, extraId).pushPage(pageViewModel.getPageId(), pageViewModel.getPageRoute(), activity)
                        loadFunctionPage()
                        updateLeftToolbarMenu()
                    }//开启小程序页面

                }
            })

        // Any synchronous outcome other than SUCCESS or WAITING shows a generic failed-check error
        // with no detail.
        if (result != CheckAction.SUCCESS && result != CheckAction.WAITING) {
            mainHandler.post {
                showCheckError(GZLCheckResult<Any>(false), app.entryPath)
            }
        }
    }

    fun setPageLoaded(pageLoaded: Boolean) {
        this.pageLoaded = pageLoaded
    }

    override fun clearViewCache() {
        mCachedViews.clear()
    }

    override fun updateNavigationTitle(hideTitle: Boolean?) {
        pageViewModel.getPageConfigData().value?.let {
            MiniAppThemeUtil.applyNavigationBarStyle(
                miniApp,
                it,
                navigationBar, hideTitle
            )
        }
    }

    fun showSkeleton() {
        // Returning when the empty view is already visible keeps SkeletonUtil.show from running
        // twice for one load.
        if (pageLoaded || emptyView?.visibility == View.VISIBLE) {
            return
        }

        emptyView?.visibility = View.VISIBLE

        // The SkeletonUtil is created lazily on first use and reused afterwards.
        if (mSkeletonUtil == null) {
            mSkeletonUtil = SkeletonUtil(emptyView)
        }
        mSkeletonUtil?.show(miniAppId)
    }

    /**
     * Despite its name, this hides the skeleton and the empty view, posting the change to
     * mainHandler.
     */
    override fun showLoading() {
        mainHandler.post {
            emptyView?.visibility = View.GONE
            mSkeletonUtil?.hide()
        }
    }

    private var isCurrentActive = false
    private var userHasChangeVisibleHint = false

    fun updateCurrentState() {
        // Example: resumed with the hint never changed gives active; after
        // setUserVisibleHint(false) it is inactive even while resumed.
        val active =
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && (!userHasChangeVisibleHint || userVisibleHint) //keep some compatibility with first change case
        // Callbacks fire only on a state change, so repeated pause or resume events don't call
        // onPause or onVisibilityChanged twice.
        if (isCurrentActive != active) {
            isCurrentActive = active
            if (active) {
                onPageActive()
            } else {
                onPageInactive()
            }
        }
    }

    /**
     * A tab page gets no progress bar, home button or back button, and its title sits on the left.
     */
    override fun updateLeftToolbarMenu() {
        progressBar?.visibility = View.GONE
        super.hideHomeButton(null)
        navigationBar?.setTitleLeft()
        navigationBar?.hideBackButton()
    }

    override fun refreshTheme() {
        // The status bar is styled only when both flags are set and the fragment is still attached
        // to an activity.
        if (mStatusBarEnable && isDirty) {
            if (activity != null && isAdded) {
                StatusBarUtil.setStatusBarStyle(activity, miniAppId)
            }
        }
    }

    /**
     * Forwards to onPageDrawFinished, whose body is empty, so this currently has no effect.
     */
    override fun onPageStarted(startTime: Long) {
        onPageDrawFinished(startTime)
    }

    override fun onPageDrawFinished(endTime: Long) {
    }
    
    /**
     * Unlike canScroll, only the miniAppId is compared here, not the entry path.
     */
    override fun isScrollEnabled(miniAppId: String?): Boolean {
        initMiniAppConfig()
        return miniApp?.miniAppId == miniAppId
    }

    /***************生命周期处理*****************/
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun handlePause() {
        updateCurrentState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun handleResume() {
        // The current app is restored only for a page that has already been activated once.
        if (isDirty) {
            GZLMiniAppManager.getInstance().currentApp = miniApp
        }
        updateCurrentState()
    }

    /***************Activity回调*****************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (miniApp != null) {
            miniApp?.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    /***************Fragment生命周期处理*****************/
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stores the attaching context in the shared environment singleton.
        GZLConstantEnv.getInstance().setContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The page view model is created before super.onCreate.
        initPageViewModel()
        super.onCreate(savedInstanceState)

        //添加外部监听事件
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java)
            .a()
            .observe(
                this
            ) {
                // If this fragment has an empty extraId, any event with the same miniAppId
                // matches, whatever its extraId.
                if (miniAppId == it.miniAppId
                    && (TextUtils.isEmpty(extraId)
                            || extraId == it.extraId)
                ) {
                    // Restart removes the web view and resets the loaded flags before destroying
                    // the app. Because pageLoaded is then false, showSkeleton can display again.
                    swipeLayout?.removeView(getWebViewPage()?.getWebView())
                    webViewPage = null
                    setPageLoaded(false)
                    setWebViewAttached(false)
                    GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)
                    showSkeleton()
                    // The app is always torn down, the skeleton shown, and the app reopened.
                    openMiniApp(getUrl(), getMiniAppArgs())
                }
            }

        // 添加外部监听事件
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java)
            .a()
            .observe(
                this
            ) {
                if (miniAppId == it.miniAppId
                    && (TextUtils.isEmpty(extraId)
                            || extraId == it.extraId)
                ) {
                    // Relaunch reports onRouteEnter, while redirect below reports onRouteForward
                    // with the panel mode. Both call the base updateLeftToolbarMenu, not this
                    // class's override.
                    refreshPage(it.pageId, it.pagePath)
                    miniApp?.onRouteEnter(pageViewModel.getPageId(), pageViewModel.getPageRoute())
                    super.updateLeftToolbarMenu()
                }
            }

        // 添加外部监听事件
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java)
            .a()
            .observe(
                this
            ) {
                if (miniAppId == it.miniAppId
                    && (TextUtils.isEmpty(extraId)
                            || extraId == it.extraId)
                ) {
                    refreshPage(it.pageId, it.pagePath)
                    miniApp?.onRouteForward(pageViewModel.getPageId(), pageViewModel.getPageRoute(), getPagePanelMode())
                    super.updateLeftToolbarMenu()
                }
            }

        // Read later by initArguments into "miniLaunchTime"; onViewCreated runs after onCreate, so
        // the stored value is set by then.
        startTime = System.currentTimeMillis()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The same placeholder view is reused when the view is recreated. It is detached from its
        // old parent first, since a View can have only one parent.
        if (placeholderView == null) {
            placeholderView = super.onCreateView(inflater, container, savedInstanceState)
        }

        val parent = placeholderView?.parent
        if (parent is ViewGroup) {
            parent.removeView(placeholderView)
        }
        mCustomView = container
        return placeholderView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The app is destroyed with the fragment, not with the view, so cached views survive view
        // recreation.
        GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)
        lifecycle.removeObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        // Pops the page pushed onto the mini app stack after a successful check.
        MiniAppStackUtil.getOrCreate(miniAppId, extraId).popPage(activity)
    }

    override fun onResume() {
        super.onResume()

        //发送给小程序传递当前页面是哪个
        sendPageParams(miniAppId, mArgument?.getString("path", ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated can run again when the cached placeholder view is handed back. The
        // navigator observer is bound to each new view lifecycle, and this guard keeps the mini
        // app from being opened and the lifecycle observer from being registered a second time.
        super.onViewCreated(view, savedInstanceState)
        observeNavigator()
        if (isViewCreated) return
        isViewCreated = true
        showSkeleton()
        openMiniApp(getUrl(), getMiniAppArgs())
        navigationBar?.setOnHomeClickListener(View.OnClickListener {
            refreshPage(miniApp?.bindPageId("refreshHome"), miniApp?.config?.entryPagePath)
            miniApp?.onRouteEnter(pageViewModel.getPageId(), pageViewModel.getPageRoute())
            updateLeftToolbarMenu()
        })
        lifecycle.addObserver(this)
    }

    /**
     * Even on failure the page counts as loaded: the skeleton is hidden and the app is marked
     * opened.
     */
    override fun onPageFailed() {
        super.onPageFailed()
        GZLLog.info("launch step", "--tab page load finish--")
        pageLoaded = true
        showLoading()
        miniApp?.setOpened(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Once the hint has been set, it is included in every later active-state calculation.
        userHasChangeVisibleHint = true
        updateCurrentState()
    }

    /**
     * 刷新页面
     *
     * @param pageId
     * @param pagePath
     */
    private fun refreshPage(pageId: String?, pagePath: String?) {
        // The new id and route must be set before loadFunctionPage reads them.
        pageViewModel.setPageId(pageId)
        pageViewModel.setPageRoute(pagePath)

        try {
            // Only a FrameLayout at index 0 is treated as the old page and removed.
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
     * 展示检查的错误页面
     * @param result
     * @param uniquekey 唯一值，外部穿
     */
    private fun showCheckError(result: GZLCheckResult<Any>?, uniquekey: String?) {
        // uniquekey here is the app's entryPath, which comes from extraId; without it no error UI
        // is shown.
        if (uniquekey == null) {
            return
        }
        showLoading()
        val detail = result?.getErrorDetail(
            activity
        )
        // Retry hides the error, shows the skeleton, drops the web view and reopens with the kept
        // arguments.
        showExceptionUi(true, null, detail, getString(R.string.R)) {
            hideErrorView()
            showSkeleton()
            clearWebView()
            openMiniApp(getUrl(), getMiniAppArgs())
        }
    }

    private fun clearWebView() {
        // The state is reset only when a web view exists; otherwise nothing changes.
        if (getWebViewPage()?.getWebView() != null) {
            swipeLayout?.removeView(getWebViewPage()?.getWebView())
            webViewPage = null
            pageLoaded = false
            setWebViewAttached(false)
        }
    }

    private fun createMiniApp(): MiniApp? {
        // Returns null when the manager has no preloaded app to hand out.
        val app: MiniApp =
            GZLMiniAppManager.getInstance().obtainPreloadedApp(true) ?: return null
        app.apply {
            // The activity is attached only while state is restored and is detached again within
            // the same block.
            attachActivity(this@GZLThirdPartyFragment.activity)
            miniAppId = mArgument?.getString("miniAppId", "")
            setScene(mArgument?.getString("aiPtChannel", ""))
            entryPath = this@GZLThirdPartyFragment.extraId
            restoreState(mArgument)
            setPageCount(1)
            // devType defaults to 1, including when mArgument is null.
            setAppType(mArgument?.getInt("devType", 1) ?: 1)
            setRelaunching(true)
            detachActivity(this@GZLThirdPartyFragment.activity)
            setContextFlag(this@GZLThirdPartyFragment.isPreload)
        }
        return app
    }

    /**
     * 初始化小程序参数配置
     */
    private fun initMiniAppConfig() {
        // Route order: the "path" argument first, then the app's entryPagePath as a fallback. The
        // fallback is written back into mArgument so onResume sends it.
        miniAppId = mArgument?.getString("miniAppId", "")

        if (TextUtils.isEmpty(pageViewModel.getPageRoute())) {
            pageViewModel.setPageRoute(mArgument?.getString("path", ""))
        }
        // miniApp is replaced by whatever the manager has registered, which may be null.
        miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)

        if (TextUtils.isEmpty(pageViewModel.getPageRoute())) {
            pageViewModel.setPageRoute(miniApp?.config?.entryPagePath)
            mArgument?.putString("path", pageViewModel.getPageRoute())
        }
        miniApp?.apply {
            attachActivity(this@GZLThirdPartyFragment.activity)
        }
    }

    /**
     * Both lazies cache their value for the fragment's lifetime.
     */
    private val miniAppArgsLazy = lazy {
        arguments?.getBundle("miniAppArgs")
    }

    private fun getMiniAppArgs() = miniAppArgsLazy.value

    /**
     * requireNotNull throws IllegalArgumentException when the "url" argument is missing.
     */
    private val urlLazy = lazy { requireNotNull(arguments?.getString("url")) }
    private fun getUrl() = urlLazy.value

    private fun initArguments(url: String, args: Bundle?): Bundle {
        // A given args bundle is written to directly, not copied.
        val bundle = args ?: Bundle()
        GZLMiniAppUtil.parseUrlToBundle(url, bundle)
        // The comparison with true also treats a null result as false.
        val isPreChange = (GZLDebugUtil.isPreChange(bundle.getString("miniAppId")) == true)
        if (isPreChange) {
            GZLLog.info("TAB-PRE","initArgument isPreChange")
            ToastUtils.showToastResource(R.string.Q)
            bundle.putString("miniapp_pre_token", "experience")
        }
        bundle.putString("miniLaunchTime", startTime.toString())
        mArgument = bundle
        return bundle
    }

    /**
     * 对页面配置监听
     */
    private fun observeNavigator() {
        // Bound to the view lifecycle so each recreated view gets its own observer, which ends
        // with that view.
        pageViewModel.getPageConfigData().observe(viewLifecycleOwner, Observer {
            updateNavigationTitle(!isTitleSet())
            refreshTheme()
        })
    }

    companion object {

    }
}
