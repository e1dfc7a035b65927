/*
 * Supplies the shared behaviour of a mini app page fragment. When the view is built it looks up
 * its page object from the registry by app id and version, resolves the page configuration, and
 * places the page's render web view inside a swipe-to-refresh layout whose refresh and load-more
 * gestures go back to the page by pageId. Navigation bar requests are posted to the main thread
 * and applied to the toolbar found in the fragment view. Theme change events from the SDK event
 * bus reload the config and reapply backgrounds before calling the subclass hooks. miniAppId,
 * miniAppVersion, pageId and pagePath must be set before onCreateView, because the page lookup,
 * config key and render view creation read them.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.R
import com.tuya.smart.gzlminiapp.core.api.IOnLoadMoreListener
import com.tuya.smart.gzlminiapp.core.api.IRenderView
import com.tuya.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.tuya.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.tuya.smart.gzlminiapp.core.config.MiniAppPageConfig
import com.tuya.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.tuya.smart.gzlminiapp.core.event.ThemeChangeModel
import com.tuya.smart.gzlminiapp.core.version.GZLVersion
import com.tuya.smart.gzlminiapp.navigationbar.CustomLongClickView
import com.tuya.smart.gzlminiapp.navigationbar.GZLCapsuleView
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.calverex.stencil.base.fragment.BaseFragment
import unnamed.BaseMiniAppActivity
import com.calverex.smart.utils.ThingColorUtils
import unnamed.ExperienceHelper
import unnamed.LayoutIds
import unnamed.MiniAppLauncher
import unnamed.MiniAppPage
import unnamed.MiniAppRegistry
import unnamed.MiniAppUtils
import unnamed.MoreMenu
import unnamed.ResIds
import unnamed.RuntimeEnv
import com.calverex.smart.base.utils.ThingBarUtils
import unnamed.StringIds
import unnamed.TabIconHelper
import unnamed.TraceHelper

abstract class GZLBaseFragment : BaseFragment(), IRenderView.OnPageLoadListener, IThemeChangeEvent, IUniScrollManagerSpec,
    IDebugKitSpec, NavigationBarProtocol {

    /**
     * Subclasses implement this and refreshTheme; onEvent calls refreshTheme and then
     * updateTitleBar(false) after every theme change.
     */
    abstract fun updateTitleBar(updateTitle: Boolean?)
    abstract fun refreshTheme()

    /**
     * Set to true by setNavigationBarTitle.
     */
    var navBarInitialized = false

    /**
     * Front color last applied by setNavigationBarColor, seeded from pageConfig on the first call;
     * it is compared with the new front color to detect a plain black/white swap.
     */
    var navigatorTextColor: String? = null

    /**
     * Background color last applied by setNavigationBarColor, seeded from
     * pageConfig.backgroundColor on the first call.
     */
    var backgroundColor: String? = null

    /**
     * Identifies this page in every pageManager call (refresh, loadMore, reload, onPageStop,
     * onPageDestroy) and in render view creation.
     */
    var pageId: Int = 0

    /**
     * Key into the page config map, and part of the log prefix, tracking calls and the more menu.
     */
    var pagePath: String? = null
        set(value) {
            field = value
        }

    var pageIndex: Int = 0
        set(value) {
            field = value
        }

    /**
     * Filled in onCreateView from MiniAppRegistry; most calls go through safe calls, and
     * onPageShow returns early while it is null.
     */
    var pageManager: MiniAppPage? = null

    var miniAppId: String? = null
        set(value) {
            field = value
        }

    var miniAppVersion: String? = null
        set(value) {
            field = value
        }

    /**
     * Set at the end of every loadWebView call, even when no web view came back; onStop and
     * onDestroy notify the page only while it is true, and onDestroy resets it.
     */
    var webViewAttached = false

    /**
     * Null until loadPageConfig runs; while null, pull-down refresh stays off and the reach-bottom
     * distance falls back to 50.
     */
    var pageConfig: MiniAppPageConfig? = null

    /**
     * Created lazily by the first loadWebView call and reused by later calls.
     */
    var renderView: IRenderView? = null

    var initialized = false

    open var logTag: String = "GZLBaseFragment"

    /**
     * Navigation bar requests post here so they run on the UI thread; onDestroy drops every
     * pending post.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Inside the posted block, a bare backgroundColor is the parameter, while this.backgroundColor
     * is the field; the check and the assignment below depend on that difference.
     */
    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callback: VoidCallBack?
    ) {
        mainHandler.post {
            // The first call copies the page config colors into the fields, so the swap check
            // below has a previous value to compare against.
            if (navigatorTextColor == null) {
                navigatorTextColor = pageConfig?.navigatorBarTextColor
            }
            if (this.backgroundColor == null) {
                this.backgroundColor = pageConfig?.backgroundColor
            }

            // Only swapping the text color between black and white without a background needs no update
            var colorNotChanged = false
            // Applies only to a non-custom navigation style when the caller gives no background.
            // Example: stored "#000000" with frontColor "#FFFFFF" matches regardless of case, so
            // the callback gets fail then complete, and the stored colors and toolbar stay as they
            // were.
            if (pageConfig?.isNavigationStyleCustom != true && TextUtils.isEmpty(backgroundColor)) {
                if ("#000000".equals(navigatorTextColor, ignoreCase = true) && "#ffffff".equals(frontColor, ignoreCase = true)) {
                    colorNotChanged = true
                } else if ("#ffffff".equals(navigatorTextColor, ignoreCase = true) && "#000000".equals(frontColor, ignoreCase = true)) {
                    colorNotChanged = true
                }
                if (colorNotChanged) {
                    callback?.fail()
                    callback?.complete()
                }
            }

            // The new colors are stored even when frontColor is null, but the toolbar and status
            // bar change only when frontColor is non-null.
            if (!colorNotChanged) {
                navigatorTextColor = frontColor
                this.backgroundColor = backgroundColor
                frontColor?.let {
                    val navigationBar = view?.findViewById<GZLNavigationBar?>(ResIds.gzlToolbar)
                    navigationBar?.setNavigationBarColor(
                        frontColor,
                        backgroundColor,
                        animation,
                        object : VoidCallBack {
                            override fun success() {
                                // A white front color turns status bar light mode off; any other
                                // front color turns it on. This runs only after the toolbar
                                // reports success.
                                if (ThingColorUtils.parseColor(frontColor) == Color.WHITE) {
                                    ThingBarUtils.setStatusBarLightMode(activity, false)
                                } else {
                                    ThingBarUtils.setStatusBarLightMode(activity, true)
                                }
                                callback?.success()
                            }

                            override fun fail() {
                                callback?.fail()
                            }

                            override fun complete() {
                                callback?.complete()
                            }
                        }
                    )
                    // The status bar color is set right after the toolbar update starts, without
                    // waiting for its callback.
                    backgroundColor?.let { color ->
                        ThingBarUtils.setStatusBarColor(activity, ThingColorUtils.parseColor(color))
                    }
                }
            }
        }
    }

    /**
     * Called from onCreateView and again on every onResume; hosts that are not a
     * BaseMiniAppActivity are left alone.
     */
    fun registerWithActivity() {
        if (activity is BaseMiniAppActivity) {
            (activity as BaseMiniAppActivity).registerFragment(this)
        }
    }

    /**
     * Makes the exception overlay visible and fills it in. isError chooses the error icon over the
     * empty icon, a null title or detail shows as empty text, and a null or empty buttonText hides
     * the button; otherwise the button gets the text and the listener. hideExceptionView hides the
     * overlay again.
     */
    fun showException(
        isError: Boolean, title: String?, detail: String?,
        buttonText: String?, btnClickListener: View.OnClickListener?
    ) {
        view?.findViewById<View>(ResIds.miniapp_layout_exception)?.visibility = View.VISIBLE
        val rootView = view?.findViewById<View>(ResIds.miniapp_layout_exception)
        val imgIcon = rootView?.findViewById<ImageView?>(ResIds.miniapp_exception_icon)
        if (isError) {
            imgIcon?.setImageResource(R.drawable.gzl_exception)
        } else {
            imgIcon?.setImageResource(R.drawable.gzl_empty)
        }
        rootView?.findViewById<TextView?>(ResIds.miniapp_exception_title)?.text = title ?: ""
        rootView?.findViewById<TextView?>(ResIds.miniapp_exception_content)?.text = detail ?: ""
        val btnView = rootView?.findViewById<TextView?>(ResIds.miniapp_exception_button)
        if (TextUtils.isEmpty(buttonText)) {
            btnView?.visibility = View.GONE
        } else {
            btnView?.visibility = View.VISIBLE
            btnView?.text = buttonText
            btnView?.setOnClickListener(btnClickListener)
        }
    }

    /**
     * Builds a multiline message with the container version, base library version, page version,
     * app id and kit version map, and shows it in an alert dialog on the host activity; it is
     * reached by a long press on the more button.
     */
    fun showAppInfoDialog() {
        val sb = StringBuilder()
        sb.append(
            """
                    容器版本：${GZLVersion.getAppVersion()}
                基础库版本：${RuntimeEnv.getBaseLibVersion()}
                小程序版本：${pageManager?.version}
                    小程序ID：$miniAppId
                   各Kit版本：${GZLVersion.getVersionMap()}
                """.trimIndent()
        )
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("小程序基础信息")
        builder.setMessage(sb.toString())
        builder.show()
    }

    /**
     * Example: pagePath "pages/index" gives "GZLFragment.pages/index " with a trailing space
     * before the message.
     */
    override fun logPrefix(): String {
        return "GZLFragment.$pagePath "
    }

    fun setupNavigationButtons() {
        val page = pageManager
        // With displayMode 1 the capsule is hidden and the more button is shown. A click opens
        // MoreMenu anchored on the button, and a long click opens the info dialog. With any other
        // mode, or no page, the capsule is shown and handed to the toolbar, and the more button is
        // hidden.
        if (page != null && page.displayMode == 1) {
            view?.findViewById<GZLCapsuleView?>(ResIds.gzl_capsule_view)?.visibility = View.GONE
            view?.findViewById<CustomLongClickView?>(ResIds.gzl_more_view)?.visibility = View.VISIBLE
            if (MiniAppLauncher.isNewStyle()) {
                // In the new style the icon is replaced by one loaded through TabIconHelper; if
                // that returns null, the existing image stays.
                val drawable = TabIconHelper.loadIcon(activity, R.drawable.ic_gzl_more)
                drawable?.let { view?.findViewById<CustomLongClickView?>(ResIds.gzl_more_view)?.setImageDrawable(it) }
            }
            view?.findViewById<CustomLongClickView?>(ResIds.gzl_more_view)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        ViewTrackerAgent.onClick(view);
                        val menu = MoreMenu(activity, pageManager, pagePath)
                        menu.show(this@GZLBaseFragment.view?.findViewById<CustomLongClickView>(ResIds.gzl_more_view))
                    }
                })
            view?.findViewById<CustomLongClickView?>(ResIds.gzl_more_view)
                ?.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(view: View): Boolean {
                        showAppInfoDialog()
                        ViewTrackerAgent.onLongClick(view);
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true
                    }
                })
        } else {
            val capsuleView = view?.findViewById<GZLCapsuleView?>(ResIds.gzl_capsule_view)
            if (capsuleView != null) {
                capsuleView.visibility = View.VISIBLE
                // The !! requires the toolbar to exist whenever the capsule view exists.
                view?.findViewById<GZLNavigationBar>(ResIds.gzlToolbar)!!.setCapsuleView(capsuleView)
            }
            view?.findViewById<CustomLongClickView?>(ResIds.gzl_more_view)?.visibility = View.GONE

        }


    }

    /**
     * Combines the app-wide window config with this page's entry found by pagePath. With no
     * pageManager, both inputs are null. onEvent runs it again so theme-dependent values are
     * resolved anew.
     */
    fun loadPageConfig() {
        val windowConfig = pageManager?.info?.windowConfig
        val pageConfigMap = pageManager?.info?.pageConfigs
        val pageJson = pageConfigMap?.get(pagePath)
        pageConfig = MiniAppLauncher.resolvePageConfig(windowConfig, pageJson)
    }

    override fun onPageShow() {
        // Skipped while detached or before a page was found.
        if (isDetached ||
            pageManager == null
        ) {
            return
        }
        // Page show is tracked on every call; the launch, start and ready events are sent only
        // while the page is not yet loaded.
        MiniAppUtils.trackPageShow(miniAppId, miniAppVersion, pagePath)
        TraceHelper.finish()
        val page = pageManager
        if (page != null && !page.isLoaded) {
            MiniAppUtils.trackLaunch(miniAppId, miniAppVersion)
            MiniAppUtils.trackStart(miniAppId, miniAppVersion)
            MiniAppUtils.trackReady(miniAppId, miniAppVersion)
        }
        pageManager?.setActive(true)

        val pageConfig = pageConfig
        val actTab = activity
        // Only a custom navigation style hosted in a GZLTabActivity triggers the tab layout
        // refresh.
        if (pageConfig != null && pageConfig.isNavigationStyleCustom && actTab is GZLTabActivity) {
            actTab.refreshLayout()
        }

    }

    /**
     * Like the other navigation bar calls, this is posted to the main thread and does nothing if
     * the view or toolbar is gone.
     */
    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        mainHandler.post {
            view?.findViewById<GZLNavigationBar?>(ResIds.gzlToolbar)?.showNavigationBarLoading(callback)
        }
    }

    override fun hideNavigationBarLoading(callback: VoidCallBack?) {
        mainHandler.post {
            view?.findViewById<GZLNavigationBar?>(ResIds.gzlToolbar)?.hideNavigationBarLoading(callback)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun loadWebView() {
        MiniAppUtils.markWebViewLoad()
        // The render view is created once; registering this fragment as its load listener routes
        // onPageShow back here.
        if (renderView == null) {
            renderView = pageManager?.createRenderView(miniAppId, miniAppVersion, pageId, pagePath)
            renderView?.setOnPageLoadListener(this)
        }

        val webView = renderView?.webView

        webView?.let {
            applyWebViewBackground()
            // The !! requires the swipe container in the inflated layout, so this must run after
            // onCreateView.
            val swipeLayoutContainer = view?.findViewById<SwipeToLoadLayout>(ResIds.swipe_layout_container)!!
            swipeLayoutContainer.addView(it)
            swipeLayoutContainer.setTargetView(it)
            // The load-more trigger distance comes from the page config, or is 50 when there is no
            // config; reaching it asks the page to load more for this pageId.
            renderView?.setOnLoadMoreListener(pageConfig?.onReachBottomDistance ?: 50, object : IOnLoadMoreListener {
                override fun onLoadMore() {
                    pageManager?.loadMore(pageId)
                }
            })

            // The touch listener is installed only when pull-down refresh is enabled in the page
            // config.
            if (pageConfig?.isEnablePullDownRefresh == true) {
                webView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // A press at the very top nudges the content down by 3 pixels. On
                                // move, refresh is enabled only while scrollY is exactly 0, so the
                                // swipe layout can pull only when the web content sits at its top.
                                if (webView.scrollY == 0) {
                                    webView.scrollTo(0, 3)
                                }

                            }

                            MotionEvent.ACTION_MOVE -> {
                                L.i("=-=-", webView.scrollY.toString())
                                val swipeLayout = view?.findViewById<SwipeToLoadLayout>(ResIds.swipe_layout_container)!!
                                swipeLayout.setRefreshEnabled(webView.scrollY == 0)
                            }
                        }

                        // Returning false leaves the event to the web view, so its own scrolling
                        // still works.
                        return false
                    }
                })
            }
        }

        webViewAttached = true
    }

    /**
     * Ignored while the activity is finishing. Otherwise it scrolls the web view to the top, shows
     * the refresh spinner and asks the page to refresh; onRefreshEnd clears the spinner.
     */
    override fun onRefreshStart(miniAppId: String?) {
        if (activity != null && activity!!.isFinishing()) {
            return
        }
        renderView?.webView?.scrollTo(0, 0)
        val swipeLayout = view?.findViewById<SwipeToLoadLayout?>(ResIds.swipe_layout_container)
        swipeLayout?.isRefreshing = true
        pageManager?.refresh(pageId)
    }

    /**
     * Marks the bar as initialized at once, before the posted toolbar update runs.
     */
    override fun setNavigationBarTitle(title: String?, callback: VoidCallBack?) {
        navBarInitialized = true
        mainHandler.post {
            view?.findViewById<GZLNavigationBar?>(ResIds.gzlToolbar)?.setNavigationBarTitle(title, callback)
        }
    }

    override fun hideHomeButton(callback: VoidCallBack?) {
        mainHandler.post {
            view?.findViewById<GZLNavigationBar?>(ResIds.gzlToolbar)?.hideHomeButton(callback)
        }
    }

    fun hideExceptionView() {
        view?.findViewById<View>(ResIds.miniapp_layout_exception)?.visibility = View.GONE
    }

    /**
     * The web view gets the page color with its background drawable made fully transparent, and
     * the container behind it gets the same opaque color. Parsing happens first, so an exception
     * from a missing or unreadable color is swallowed before anything has changed.
     */
    fun applyWebViewBackground() {
        try {
            val color = Color.parseColor(pageConfig?.backgroundColor)
            val webView = renderView?.webView
            webView?.setBackgroundColor(color)
            webView?.background?.alpha = 0
            view?.findViewById<FrameLayout?>(ResIds.webview_container)?.setBackgroundColor(color)
        } catch (e: Exception) {
        }
    }

    /**
     * Same finishing-activity guard as onRefreshStart; it only clears the spinner and does not
     * notify the page.
     */
    override fun onRefreshEnd(miniAppId: String?) {
        if (activity != null && activity!!.isFinishing()) {
            return
        }
        val swipeLayout = view?.findViewById<SwipeToLoadLayout?>(ResIds.swipe_layout_container)
        swipeLayout?.isRefreshing = false
    }

    fun updateExperienceTag() {
        // Four cases: experience build in preview mode, experience build only, preview mode only,
        // and neither. The first three show the tag with a fixed label or the app_experience
        // string, and the last hides it; every branch needs the tag view to exist because of the
        // !!.
        val isExperience = ExperienceHelper.isExperience(miniAppId, miniAppVersion)
        val isLocalHost = RuntimeEnv.getMode() == RuntimeEnv.Mode.PREVIEW
        if (isExperience && isLocalHost) {
            val expTag = view?.findViewById<TextView>(ResIds.tv_experience_tag)!!
            expTag.setText("小程序/基础库")
            expTag.visibility = View.VISIBLE
        } else if (isExperience) {
            val expTag = view?.findViewById<TextView>(ResIds.tv_experience_tag)!!
            expTag.setText(this.resources.getText(StringIds.app_experience))
            expTag.visibility = View.VISIBLE
        } else if (isLocalHost) {
            val expTag = view?.findViewById<TextView>(ResIds.tv_experience_tag)!!
            expTag.setText("基础库体验")
            expTag.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(ResIds.tv_experience_tag)!!.visibility = View.GONE
        }
    }

    /**
     * Refresh follows the page config at call time. A pull triggers pageManager.refresh(pageId),
     * the completion delay is set to 1000, and the swipe layout's own load-more is switched off,
     * leaving load-more to the render view listener set in loadWebView.
     */
    fun setupSwipeLayout() {
        val swipeLayout = view?.findViewById<SwipeToLoadLayout>(ResIds.swipe_layout_container)!!
        swipeLayout.let {
            it.setRefreshEnabled(pageConfig?.isEnablePullDownRefresh == true)
            it.setRefreshCompleteDelayDuration(1000)
            it.isRefreshing = false
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    pageManager?.refresh(pageId)
                }
            })
            it.isLoadMoreEnabled = false
            it.isLoadingMore = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering on the event bus lets onEvent receive ThemeChangeModel; onDestroy removes
        // the registration.
        MiniAppUtils.init()
        ThingSdk.getEventBus().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(LayoutIds.fragment_base, container, false)
        // The lookup reads miniAppId and miniAppVersion, so both must be set before the view is
        // created; the create event is tracked only while the page has not loaded.
        pageManager = MiniAppRegistry.instance().getPage(miniAppId, miniAppVersion)
        if (pageManager != null && !pageManager!!.isLoaded) {
            MiniAppUtils.trackCreate(miniAppId, miniAppVersion)
        }
        registerWithActivity();
        return root
    }

    override fun onDestroy() {
        // Order matters here: leave the bus, detach the load listener, take the web view out of
        // the swipe layout and tell the page, then drop queued posts so none run against a
        // destroyed fragment.
        ThingSdk.getEventBus().unregister(this)
        renderView?.setOnPageLoadListener(null)
        if (webViewAttached) {
            val swipeLayout = view?.findViewById<SwipeToLoadLayout?>(ResIds.swipe_layout_container)
            swipeLayout?.setTargetView(null)
            view?.findViewById<ViewGroup?>(ResIds.swipe_layout_container)?.removeView(renderView?.webView)
            pageManager?.onPageDestroy(pageId)
            webViewAttached = false
        }
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onEvent(model: ThemeChangeModel) {
        // Dark mode goes to the render view first, then the config is reloaded so the background
        // and the subclass hooks use the theme-dependent values.
        renderView?.setDarkMode(model.isDark)
        loadPageConfig()
        applyWebViewBackground()
        refreshTheme()
        updateTitleBar(false)
    }

    override fun onResume() {
        super.onResume()
        // The page decides whether this pageId needs a reload on return to the foreground.
        if (pageManager != null && pageManager!!.shouldReload(pageId)) {
            pageManager?.reload(pageId)
        }
        registerWithActivity()
    }

    override fun onStop() {
        super.onStop()
        // The page is told about the stop only when a web view was attached by loadWebView.
        if (webViewAttached) {
            pageManager?.onPageStop(pageId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers need the inflated view; setupSwipeLayout reads pageConfig as it stands at
        // this point.
        setupSwipeLayout()
        updateExperienceTag()
    }
}
