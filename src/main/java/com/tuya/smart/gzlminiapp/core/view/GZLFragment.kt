/*
 * Hosts one mini-app page inside a Fragment and ties its web-view render view to the fragment's
 * lifecycle. onCreateView reads the page identity from the arguments, resolves the MiniAppPage
 * from GZLMiniAppManager, applies the activity theme and registers with an ActivityPageHost.
 * onViewCreated then wires the navigation bar and attaches the render view, except under
 * GZLTabActivity, where attaching waits until onResume. A loading spinner is shown after a short
 * delay and hidden by a timeout or faded out in onPageFinished. onStop and onResume pause and
 * resume the page, theme events re-run the theming steps, and onDestroy unregisters and hands the
 * render view back.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.api.IRenderView
import com.tuya.smart.gzlminiapp.core.api.IThemeChangeSpec
import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.tuya.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.tuya.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.tuya.smart.gzlminiapp.core.config.MiniAppPageConfig
import com.tuya.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.tuya.smart.gzlminiapp.core.event.ThemeChangeModel
import com.tuya.smart.gzlminiapp.navigationbar.GZLCapsuleView
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.stencil.base.fragment.BaseFragment

import unnamed.AppInfoHelper
import unnamed.ExperienceHelper
import unnamed.MiniAppRegistry
import unnamed.ThemeConfigHelper
import unnamed.MiniAppCloser
import unnamed.ContainerVersionHelper
import unnamed.ActivityPageHost
import unnamed.TrackerHelper
import unnamed.PageTrackerHelper
import unnamed.ResourceIds2
import unnamed.LayoutIds2
import unnamed.MiniAppPage

/**
 * 小程序容器--Fragment
 *
 */
class GZLFragment : BaseFragment(), NavigationBarProtocol, IThemeChangeSpec,
    IRenderView.OnPageLoadListener, ThemeCallback, IThemeChangeEvent {

    /**
     * Page identity filled by readArguments; miniAppId and extraId together select the MiniAppPage
     * and the MiniAppRegistry instance used below.
     */
    private var miniAppId: String? = null
    private var extraId: String? = null
    private var pageId: Int = 0
    private var pagePath: String? = null
    private var delta: Int = 0
    private var title: String? = null

    /**
     * Resolved in onCreateView; while it is null, the safe calls on it make page operations do
     * nothing.
     */
    private var miniAppPage: MiniAppPage? = null
    private var renderView: IRenderView? = null
    /**
     * Becomes true only after the web view is added to the container; it gates stopPage in onStop,
     * the deferred attach in onResume and recycling in onDestroy.
     */
    private var webViewAttached: Boolean = false

    /**
     * Either read from the arguments or, when absent, merged in initThemeBeforeView from the
     * window config and this page's own config.
     */
    private var pageConfig: MiniAppPageConfig? = null
    private val stackTag = "stack==GZLBaseTabFragment"
    /**
     * The delayed "show spinner" task and the "hide spinner" task it schedules; both run on the
     * main-looper handler below.
     */
    private var timeoutRunnable: Runnable? = null
    private var hideLoadingRunnable: Runnable? = null

    /**
     * All posted tasks are removed in onDestroy through removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each navigation-bar call looks the toolbar up again, so a call made before the view exists
     * or after it is gone is silently dropped.
     */
    override fun setBackClickCallback(callBack: VoidCallBack?) {
        val nav = view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)
        nav?.setBackClickCallback(callBack)
    }

    override fun setHomeClickCallback(callBack: VoidCallBack?) {
        view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)?.setHomeClickCallback(callBack)
    }

    override fun setTitle(title: String?, callBack: VoidCallBack?) {
        view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)?.setTitle(title, callBack)
    }

    override fun setMoreClickCallback(callback: VoidCallBack?) {
        view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)?.setMoreClickCallback(callback)
    }

    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)
            ?.setNavigationBarColor(frontColor, backgroundColor, animation, callBack)
    }

    /**
     * The template prints a null path as text, so before readArguments runs the tag reads
     * "GZLFragment.null".
     */
    override fun getLogTag(): String = "GZLFragment.${pagePath}"

    private fun cancelLoadingTimeout() {
        // Only the delayed show task is removed; if the 200 ms have already passed, the queued
        // hide task stays and just sets the spinner to GONE later.
        timeoutRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Missing keys give null strings and 0 ints, the Bundle defaults; pageConfig is only
     * overwritten when its key is present.
     */
    fun readArguments() {
        arguments?.let {
            miniAppId = it.getString("miniAppId")
            extraId = it.getString("extraId")
            pageId = it.getInt("pageId")
            pagePath = it.getString("pagePath")
            delta = it.getInt("delta")
            title = it.getString("title")
            if (it.containsKey("pageConfig")) {
                pageConfig =
                    it.getSerializable("pageConfig") as MiniAppPageConfig?
            }
        }
    }

    /**
     * @desc 更新导航栏样式
     */
    private fun updateNavigationBar() {
        // Tab hosts always get the root style; otherwise the choice depends on whether this
        // activity is the app's first one in the registry.
        if (activity is GZLTabActivity) {
            view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)?.showRootStyle()
            return
        }

        if (MiniAppRegistry.getInstance(miniAppId, extraId).isFirstActivity(activity)) {
            val entryPagePath = miniAppPage?.pageInfo?.getEntryPagePath()
            // Example: in the first activity, the entry page gets the root style and any other
            // path gets a home button; in later activities the page gets a back button. A null
            // entry path counts as not the entry page.
            if (entryPagePath != null && entryPagePath == pagePath) {
                view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)?.showRootStyle()
                return
            }
            view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)?.showHomeButton()
        } else {
            view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)?.showBackButton()
        }
    }

    override fun onThemeChanged(activity: Activity, isDarkModeOn: Boolean) {
        super<ThemeCallback>.onThemeChanged(activity, isDarkModeOn)
    }

    private fun attachRenderView() {
        // The spinner timer starts before the render view is obtained, so its 200 ms delay also
        // covers web-view creation.
        startLoadingTimeout()
        PageTrackerHelper.onRenderViewLoadStart()

        renderView = miniAppPage?.obtainRenderView(miniAppId, extraId, pageId, pagePath)
        // Without a web view the host activity is finished and webViewAttached stays false, so
        // stopPage and recycleRenderView are skipped later.
        if (renderView?.webView == null) {
            activity?.finish()
            return
        }
        // Index 0 puts the web view beneath the container's other children.
        view?.findViewById<FrameLayout>(ResourceIds2.webview_container)!!.addView(renderView?.webView, 0)
        webViewAttached = true
        // Registering this fragment routes page-load completion to onPageFinished.
        renderView?.setOnPageLoadListener(this)
    }

    /**
     * Needs the inflated view; does nothing when pageConfig is null.
     */
    private fun initThemeAfterView() {
        pageConfig?.let {
            L.i("gzl-Status", "GZLActivity.initThemeAfterView")
            ThemeConfigHelper.applyNavigationBarTheme(
                it, view?.findViewById<GZLNavigationBar>(ResourceIds2.toolbar)
            )
            ThemeConfigHelper.applyCapsuleTheme(
                it, view?.findViewById<GZLCapsuleView>(ResourceIds2.gzl_capsule_view)
            )
        }
    }

    private fun initThemeBeforeView() {
        // Under GZLActivity this step is skipped entirely and pageConfig is not derived here.
        if (activity is GZLActivity) {
            return
        }
        if (pageConfig == null) {
            pageConfig = ThemeConfigHelper.mergePageConfig(
                miniAppPage?.pageInfo?.getWindowConfig(),
                miniAppPage?.pageInfo?.getPageConfigs()?.get(pagePath)
            )
        }

        // The outer check keeps requireActivity from throwing when the fragment has no activity.
        activity?.let {
            pageConfig?.let {
                L.i("gzl-Status", "GZLActivity.initThemeBeforeView")
                ThemeConfigHelper.applyActivityTheme(requireActivity(), it)
            }
        }
    }

    private fun registerWithActivity() {
        if (activity is ActivityPageHost)
            (activity as ActivityPageHost).registerFragment(this@GZLFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageTrackerHelper.onFragmentCreate()
        // Paired with unregister in onDestroy; theme events arrive through onEvent.
        ThingSdk.getEventBus().register(this)
        L.i("MiniAppCheck", "--------GZLFragment.onCreate--------")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds2.fragment_base, container, false)
        // Order matters: the ids read here select the MiniAppPage, and initThemeBeforeView needs
        // that page's configs before the view is returned.
        readArguments()
        //初始化miniAppInstance
        miniAppPage = GZLMiniAppManager.getInstance().getMiniAppPage(miniAppId, extraId)
        initThemeBeforeView()
        registerWithActivity()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //显示标签
        if (ExperienceHelper.isExperienceVersion(miniAppId, extraId)) {
            view.findViewById<TextView>(ResourceIds2.tv_experience_tag).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(ResourceIds2.tv_experience_tag).visibility = View.GONE
        }

        //绑定title、icon、color
        view.findViewById<GZLNavigationBar>(ResourceIds2.toolbar).bindCapsuleView(
            view.findViewById(ResourceIds2.gzl_capsule_view)
        )
        view.findViewById<GZLNavigationBar>(ResourceIds2.toolbar).setTitle(title, null)
        initThemeAfterView()
        // Runs after the theme is applied, so the button style chosen here is set last.
        updateNavigationBar()

        //原生导航栏事件
        view.findViewById<GZLNavigationBar>(ResourceIds2.toolbar).setOnBackClickListener { clicked ->
            ViewTrackerAgent.onClick(clicked)
            activity?.onBackPressed()
        }

        view.findViewById<GZLNavigationBar>(ResourceIds2.toolbar).setOnHomeClickListener { clicked ->
            ViewTrackerAgent.onClick(clicked)
            miniAppPage?.goHome(null)
        }

        view.findViewById<GZLNavigationBar>(ResourceIds2.toolbar).setOnCloseClickListener { clicked ->
            ViewTrackerAgent.onClick(clicked)
            // The registry entry for this app is cleared before the host is closed.
            MiniAppRegistry.getInstance(miniAppId, extraId).clear(miniAppId, extraId)
            MiniAppCloser.close(activity)
        }
        view.findViewById<GZLNavigationBar>(ResourceIds2.toolbar).setOnMoreClickListener { clicked ->
            ViewTrackerAgent.onClick(clicked)
            miniAppPage?.showMoreMenu(1, "edit")
        }

        // Shows container, base library and app versions with the app id; returning true consumes
        // the long press.
        view.findViewById<GZLNavigationBar>(ResourceIds2.toolbar).setOnCloseLongClickListener { clicked ->
            val msg = """
                基础信息
                容器版本：${ContainerVersionHelper.getContainerVersion()}
                基础库版本：${AppInfoHelper.getBaseLibVersion()}
                小程序版本：${miniAppPage?.getVersion()}
                小程序ID：$miniAppId
                """.trimIndent()

            Toast.makeText(
                activity, msg, Toast.LENGTH_LONG
            ).show()
            ViewTrackerAgent.onLongClick(clicked)
            true
        }

        //webview
        if (activity !is GZLTabActivity) {
            attachRenderView()
        }
    }


    override fun onResume() {
        super.onResume()
        // Only a page that was stopped is resumed, so the first resume does not resume a page that
        // never stopped.
        if (miniAppPage?.isPageStopped(pageId) == true) {
            miniAppPage?.resumePage(pageId)
        }
        // The webViewAttached check keeps later resumes from attaching a second time.
        if (activity is GZLTabActivity && !webViewAttached) {
            attachRenderView()
        }
    }

    override fun onStop() {
        super.onStop()
        // A page whose web view was never attached is not stopped.
        if (webViewAttached) miniAppPage?.stopPage(pageId)
    }

    override fun onDarkModeChanged(isDarkModeOn: Boolean) {
        super<ThemeCallback>.onDarkModeChanged(isDarkModeOn)
    }

    override fun onPageFinished() {
        // Returns early when detached, when no page exists or when the view or its spinner is
        // missing; in that case no load metrics are reported.
        if (isDetached || miniAppPage == null || view?.findViewById<ProgressBar>(ResourceIds2.progress_webview_loading) == null) return
        //小程序打开页面时，展示加载圈，页面加载完成时，加载圈消失
        cancelLoadingTimeout()

        // The alpha animation does not change visibility, so the listener sets GONE once the 300
        // ms fade ends; it is attached in the same main-thread turn, before the first frame draws.
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 300L
        view?.findViewById<ProgressBar>(ResourceIds2.progress_webview_loading)?.startAnimation(animation)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view?.findViewById<ProgressBar>(ResourceIds2.progress_webview_loading)?.visibility =
                    View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        PageTrackerHelper.onPageLoadFinished(miniAppId, extraId, pagePath)
        TrackerHelper.onPageLoaded()

        // The first-load reports are sent once per MiniAppPage: the flag is false only until the
        // first finished page sets it true.
        if (miniAppPage?.isFirstPageLoaded() == false) {
            PageTrackerHelper.reportLaunchTime(miniAppId, extraId)
            PageTrackerHelper.reportFirstRender(miniAppId, extraId)
            PageTrackerHelper.reportLaunchSuccess(miniAppId, extraId)
        }
        miniAppPage?.setFirstPageLoaded(true)
    }

    //延迟显示加载圈，超时后自动隐藏
    private fun startLoadingTimeout() {
        // Timeline from attach at t=0: if the page finishes before 200 ms the spinner never
        // appears; otherwise it appears at 200 ms and hides at 5200 ms unless onPageFinished fades
        // it earlier.
        timeoutRunnable = Runnable {
            view?.findViewById<ProgressBar>(ResourceIds2.progress_webview_loading)?.visibility =
                View.VISIBLE
            hideLoadingRunnable = Runnable {
                view?.findViewById<ProgressBar>(ResourceIds2.progress_webview_loading)?.visibility =
                    View.GONE
            }.also {
                handler.postDelayed(
                    it, 5000L
                )
            }
        }.also { handler.postDelayed(it, 200L) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        ThingSdk.getEventBus().unregister(this)
        renderView?.setOnPageLoadListener(null)
        // The container is taken from the web view's parent before super.onDestroy. A render view
        // that was never attached is not recycled, so nothing is handed back that this fragment
        // did not take.
        if (webViewAttached) miniAppPage?.recycleRenderView(renderView?.webView?.parent as? FrameLayout, pageId)
        // Drops any pending spinner tasks so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * pageConfig is not rebuilt if it already exists; the same config is re-applied, and then the
     * dark flag is pushed to the page and to the render view.
     */
    override fun onEvent(event: ThemeChangeModel) {
        miniAppPage?.setDarkMode(event.isDark)
        initThemeBeforeView()
        initThemeAfterView()
        miniAppPage?.dispatchThemeChange(event.isDark)
        renderView?.onThemeChange(event.isDark)
    }
}
