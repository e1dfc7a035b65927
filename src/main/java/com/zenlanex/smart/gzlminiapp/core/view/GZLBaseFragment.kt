package com.zenlanex.smart.gzlminiapp.core.view

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.auto.page.track.api.AsyncPageParamsProvider
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallback
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingView
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDelegate
import com.zenlanex.smart.gzlminiapp.core.pullrefresh.MiniAppRefreshHeadLayout
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * A mini-app page: the navigation bar over the page's web view (taken from the mini app's page
 * manager by the page id), with the progress bar, the loading view, the skeleton and the
 * exception view above it. The page's id, route and config live in [pageViewModel].
 */
abstract class GZLBaseFragment : Fragment(), NavigationBarProtocol, IUniScrollManagerSpec,
    ICacheFragmentBundle, IWebViewPage.OnPageLoadListener, AsyncPageParamsProvider {

    var miniApp: MiniApp? = null
    var miniAppId: String? = null
    var extraId: String? = null

    val pageViewModel: PageViewModel by lazy { ViewModelProvider(this).get(PageViewModel::class.java) }

    @get:JvmName("currentWebViewPage")
    @set:JvmName("changeWebViewPage")
    var webViewPage: IWebViewPage? = null

    /** True while the page is the one the user sees (resumed, or the shown tab). */
    var isDirty = false

    /** Whether the page may reuse a page view the mini app already made for its id. */
    var isPreload = false

    /** A page that opens its own mini app marks it launching: it may take the page view the mini app made. */
    fun markLaunching(launching: Boolean) {
        isPreload = launching
    }

    val mainHandler = Handler(Looper.getMainLooper())

    var navigationBar: GZLNavigationBar? = null
    var progressBar: ProgressBar? = null
    var loadingView: LinearLayout? = null
    var logoView: SimpleDraweeView? = null
    var lottieView: LottieAnimationView? = null
    var swipeLayout: FrameLayout? = null
    var emptyView: FrameLayout? = null
    var placeholderView: View? = null
    private var exceptionView: LinearLayout? = null
    private var webViewAttached = false
    private var titleSet = false

    abstract fun clearViewCache()
    abstract fun refreshTheme()
    abstract fun updateNavigationTitle(forceUpdate: Boolean?)

    open fun getLogTag(): String = javaClass.simpleName

    fun getPageId(): String? = pageViewModel.getPageId()

    /** Hands the page's view model its mini app (the navigation calls go through its UI controller). */
    fun initPageViewModel() {
        pageViewModel.setMiniApp(miniApp)
    }

    /**
     * Before the page is created: a page made again from its saved bundle ([getBundle]) takes
     * back its mini app's ids from its arguments.
     */
    fun initBeforeCreate() {
        arguments?.let { args ->
            miniAppId = args.getString("miniAppId") ?: miniAppId
            extraId = args.getString("extraId") ?: extraId
        }
    }

    /** The type the page was opened as, which the route events name ("half", else "full"). */
    fun getPagePanelMode(): String = arguments?.getString("pageType") ?: activity?.intent?.getStringExtra("pageType") ?: "full"

    fun isWebViewAttached(): Boolean = webViewAttached

    fun setWebViewAttached(attached: Boolean) {
        webViewAttached = attached
    }

    fun isTitleSet(): Boolean = titleSet

    fun isReadyToRefresh(): Boolean = isAdded && isDirty

    fun canGoBack(): Boolean? = webViewPage?.canGoBack()

    fun getWebViewPage2(): IWebViewPage? = webViewPage

    fun getSwipeSize(): Size? = swipeLayout?.let { Size(it.width, it.height) }

    fun updateMiniAppId(miniAppId: String?) {
        this.miniAppId = miniAppId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = inflater.context
        val root = FrameLayout(ctx)
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        navigationBar = GZLNavigationBar(ctx, null).also { column.addView(it) }
        // The web view's holder: a page whose config enables pull-down refresh gets the refresh head in it.
        swipeLayout = SwipeToLoadLayout(ctx).also {
            it.isRefreshEnabled = false
            it.isLoadMoreEnabled = false
            column.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        root.addView(column)
        progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal).apply { isIndeterminate = true }
        root.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        loadingView = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            visibility = View.GONE
            logoView = SimpleDraweeView(ctx).also { addView(it, LinearLayout.LayoutParams(160, 160)) }
            lottieView = LottieAnimationView(ctx).also { addView(it, LinearLayout.LayoutParams(160, 40)) }
        }
        root.addView(loadingView)
        emptyView = FrameLayout(ctx).apply { visibility = View.GONE }
        root.addView(emptyView)
        root.addView(CustomLoadingView(ctx, null).apply { id = R.id.d0 })
        exceptionView = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            visibility = View.GONE
            isClickable = true
            repeat(3) { addView(TextView(ctx).apply { gravity = Gravity.CENTER }) }
        }
        root.addView(exceptionView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /** Binds the navigation bar to the page config's title and colours. */
    open fun observeViewModel() {
    }

    open fun setupNavigationBar() {
        navigationBar?.visibility = View.VISIBLE
    }

    open fun updateLeftToolbarMenu() {
        navigationBar?.showBackHideHome()
    }

    open fun resetNavigationBar() {
        titleSet = false
    }

    fun hideMenuButton() {
        pageViewModel.setMenuButtonVisibility(View.GONE)
        navigationBar?.capsuleView?.visibility = View.GONE
    }

    /** The page's config (in the dark or light theme) when the mini app knows the page. */
    fun applyDarkModeConfig() {
        val config = miniApp?.config?.pages?.get(GZLMiniAppUtil.getPageKey(pageViewModel.getPageRoute())) ?: return
        val dark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        pageViewModel.setPageConfig(config, dark)
    }

    /**
     * Puts the page's web view into the page: the mini app's page view for the page id (made when
     * the mini app has none), loaded with the page's route.
     */
    open fun loadFunctionPage() {
        val app = miniApp
        val pageId = pageViewModel.getPageId()
        if (app == null || pageId.isNullOrEmpty()) {
            GZLLog.warn(getLogTag(), "loadFunctionPage without a mini app or page id: $pageId")
            return
        }
        if (webViewPage == null) {
            webViewPage = (if (isPreload) app.findPage(pageId) else null) ?: app.getOrCreatePage(pageId, false)
        }
        val page = webViewPage ?: return
        page.setOnPageLoadListener(this)
        page.webView?.let { webView ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            swipeLayout?.addView(webView, 0, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            (swipeLayout as? SwipeToLoadLayout)?.let { setupPullDownRefresh(it, webView) }
        }
        if (!page.isReady && !page.isLoading) {
            page.loadPage(app, pageViewModel.getPageRoute(), null, GZLWrapper.isDebuggable())
        }
        webViewAttached = true
    }

    /** Called once the page's first frame is drawn; hides the loading views. */
    open fun showLoading() {
        progressBar?.visibility = View.GONE
    }

    open fun onPageLoaded() {
        isDirty = isResumed || isDirty
    }

    open fun onPageRendered() {
        progressBar?.visibility = View.GONE
    }

    open fun onPageDrawFinished(data: Long) {
        onPageRendered()
    }

    override fun onPageStarted(startTime: Long) {
        onPageLoaded()
    }

    override fun onPageFailed() {
        progressBar?.visibility = View.GONE
    }

    fun showExceptionUi(isError: Boolean, title: String?, detail: String?, buttonText: String?, listener: View.OnClickListener?) {
        val box = exceptionView ?: return
        box.visibility = View.VISIBLE
        (box.getChildAt(0) as TextView).text = title ?: ""
        (box.getChildAt(1) as TextView).apply {
            text = detail ?: ""
            setTextColor(if (isError) Color.RED else Color.DKGRAY)
        }
        (box.getChildAt(2) as TextView).apply {
            text = buttonText ?: ""
            visibility = if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener(listener)
        }
    }

    fun hideErrorView() {
        exceptionView?.visibility = View.GONE
    }

    /** The mini app's settings page (the panel's "more" page for a device panel) when no plug-in takes the more button. */
    fun openSystemApp() {
        val ctx = activity ?: return
        GZLMoreDelegate(ctx, miniApp).openSettings()
    }

    /** The page tracker's callback (the tracker asks each tracked page for its parameters). */
    private var pageParamsCallback: AutoPageParamsCallback? = null

    override fun fetchParams(callback: AutoPageParamsCallback) {
        pageParamsCallback = callback
    }

    /** Hands the page tracker the shown page: the mini app's id and the page's path. */
    fun sendPageParams(miniAppId: String?, pagePath: String?) {
        if (miniAppId.isNullOrEmpty()) return
        pageParamsCallback?.onParamsChanged(mapOf("miniAppId" to miniAppId, "pagePath" to (pagePath ?: "")))
    }

    /** The mini app's window flag for the page: true on a phone (a pad lays pages out side by side). */
    fun getContextFlag(): Boolean = !GZLPadUtil.isPad()

    // ---- NavigationBarProtocol: the plug-ins' calls reach the page's bar on the main thread ----

    override fun setNavigationBarColor(frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?) {
        pageViewModel.setNavigationBarColors(frontColor, backgroundColor)
        mainHandler.post { navigationBar?.setNavigationBarColor(frontColor, backgroundColor, animation, callBack) }
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        titleSet = true
        pageViewModel.setNavigationBarTitle(title)
        mainHandler.post { navigationBar?.setNavigationBarTitle(title, callBack) }
    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        mainHandler.post { navigationBar?.showNavigationBarLoading(callback) }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        mainHandler.post { navigationBar?.hideNavigationBarLoading(callBack) }
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        mainHandler.post { navigationBar?.hideHomeButton(callBack) }
    }

    // ---- IUniScrollManagerSpec: the page's web view scrolls ----

    override fun canScroll(scrollId: String?, value: String?): Boolean = false

    override fun resetScroll(scrollId: String?) {
        webViewPage?.webView?.scrollTo(0, 0)
    }

    override fun scrollToTop(scrollId: String?) {
        webViewPage?.webView?.scrollTo(0, 0)
    }

    override fun isScrollEnabled(scrollId: String?): Boolean = canScroll(scrollId, null)

    private var refreshHead: MiniAppRefreshHeadLayout? = null

    /**
     * With the page config's enablePullDownRefresh the web view sits under the refresh head; a
     * pull (or the plug-in's start) tells the page's script (Page.onPullDownRefresh).
     */
    private fun setupPullDownRefresh(layout: SwipeToLoadLayout, webView: View) {
        layout.setTargetView(webView)
        val enabled = pageViewModel.getPageConfigData().value?.isEnablePullDownRefresh == true
        layout.isRefreshEnabled = enabled
        if (!enabled || refreshHead != null) return
        refreshHead = MiniAppRefreshHeadLayout(layout.context, null).also {
            layout.setRefreshHeaderView(it)
        }
        layout.setRefreshCompleteDelayDuration(1000)
        layout.setOnRefreshListener { miniApp?.onStart(pageViewModel.getPageId()) }
    }

    override fun startPullDownRefresh(instanceId: String?) {
        val layout = swipeLayout as? SwipeToLoadLayout ?: return
        if (!layout.isRefreshEnabled || layout.isRefreshing || activity?.isFinishing != false) return
        webViewPage?.webView?.scrollTo(0, 0)
        layout.isRefreshing = true
        miniApp?.onStart(pageViewModel.getPageId())
    }

    override fun stopPullDownRefresh(instanceId: String?) {
        if (activity?.isFinishing != false) return
        (swipeLayout as? SwipeToLoadLayout)?.isRefreshing = false
    }

    /** The shown page of the calling mini app. */
    override fun matchesInstance(instanceId: String?): Boolean =
        instanceId != null && instanceId == miniAppId && isVisible

    // ---- ICacheFragmentBundle: what a cached mini app keeps of the page ----

    override fun getWebViewPage(): IWebViewPage? = webViewPage

    override fun getBundle(): Bundle? = pageViewModel.saveToBundle(javaClass.simpleName).apply {
        putString("miniAppId", miniAppId)
        putString("extraId", extraId)
        putString("pageId", pageViewModel.getPageId())
        putString("pagePath", pageViewModel.getPageRoute())
    }

    override fun getFragmentView(): View? = view

    override fun getCacheKey(): String? = pageViewModel.getPageId()

    override fun onResume() {
        super.onResume()
        // A hidden page (another tab shown over it) is resumed with its activity but stays unseen.
        isDirty = !isHidden
    }

    override fun onPause() {
        super.onPause()
        isDirty = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isDirty = !hidden && isResumed
    }

    override fun onDestroyView() {
        webViewPage?.webView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        webViewAttached = false
        refreshHead = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
