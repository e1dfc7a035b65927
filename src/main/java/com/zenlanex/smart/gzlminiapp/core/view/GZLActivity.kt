/*
 * Hosts one mini-app page: the activity reads pageId, pagePath and pageType from its intent,
 * applies orientation and status bar settings from the page config, pushes itself on the per-app
 * stack from MiniAppStackUtil and commits a GZLInnerFragment into the card container. For device
 * panels (devType 3) it also listens for panel-close events and binds to PanelCommonService, which
 * delivers guides and policy requests through the PanelGuideSupport callbacks. Requests that
 * arrive while the activity is not resumed are parked in fields and replayed in onResume.
 * onDestroy undoes the stack push, the screen listener and the event observer set up in onCreate.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseModel
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.windowlayout.GZLWindowLayoutManager
import com.zenlanex.smart.gzlminiapp.databinding.ActivitySinglePage2Binding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AddOnEnv

@TrackPageType(
    pageType = PageType.MINI_APP
)
@Track(
    childrenDefaultEnabled = false
)
open class GZLActivity : GZLBaseActivity(), ICacheActivityBundle,
    ISafeSizeScreenOnChangeListener, PanelGuideSupport,
    PanelCommonService.AuthorizeCallback, Loggable by Tag("GZLActivity") {

    private lateinit var binding: ActivitySinglePage2Binding
    /**
     * Volatile so a fragment set through setInnerFragment is visible to reads on other threads.
     */
    @Volatile
    private var innerFragment: GZLInnerFragment? = null
    @JvmField
    var pageId: String? = null
    private var pagePath: String? = null
    /**
     * True only after the panel-close observer is added in onCreate, so onDestroy removes it only
     * when it was registered.
     */
    private var observerRegistered = false

    // ========================================
    // 面板治理
    // ========================================

    /** 延迟初始化 PanelCommonService，避免每次调用都要查找 Service */
    private val panelCommonService by lazy {
        // Looked up once on first use; a null result stays null for the activity's lifetime, so
        // every use goes through a safe call.
        MicroServiceManager.getInstance().getService(PanelCommonService::class.java.name) as PanelCommonService?
    }

    /** 面板关闭事件观察者：收到事件后关闭当前页面 */
    private val closePanelEventObserver by lazy {
        // Registered with observeForever, so it is not tied to the lifecycle and must be removed
        // in onDestroy; the isFinishing check keeps repeated events from calling finish again.
        Observer<MiniAppPanelCloseModel> {
            if (!isFinishing) {
                finish()
            }
        }
    }

    /** 待处理的策略授权请求（用于处理 Activity 暂停期间收到的请求） */
    private var pendingPolicyAuthorize: PanelCommonService.PanelPolicyAuthorize? = null

    /** 待处理的请求是否为认证弹窗 */
    private var pendingPolicyIsCertification = false

    /** 暂存的面板指导对象（Activity 未处于前台时收到） */
    private var panelGuider: PanelCommonService.PanelGuider? = null

    /** 当前可用的策略授权对象 */
    private var currentPolicyAuthorize: PanelCommonService.PanelPolicyAuthorize? = null

    /**
     * 是否需要检查弹窗指导（协议授权弹窗）
     */
    protected open fun needsPanelGuide(): Boolean = isDevicePanel()

    val viewCache = mutableMapOf<Int, View>()

    /**
     * getInnerFragment and getPages read this property rather than the field, so a subclass
     * override changes what both return.
     */
    open val innerFragment2: GZLInnerFragment? get() = innerFragment

    fun getPageId() = pageId

    open fun setInnerFragment(fragment: GZLInnerFragment?) {
        this.innerFragment = fragment
    }

    /**
     * Identity by default; subclasses can wrap the inflated root before onCreate passes it to
     * setContentView.
     */
    open fun wrapContentView(contentView: View) = contentView

    override fun getH5Bundle(): Bundle? = null

    override fun getInnerFragment(): GZLInnerFragment? = innerFragment2

    /** The type this page was opened as; a redirect opens its successor as the same. */
    fun pageType(): String = pageType ?: "full"

    /**
     * Returns at most one PageBean, built from the current fragment's cache key, bundle, web view
     * page and view; empty when no fragment is set.
     */
    override fun getPages(): List<PageBean> {
            val currentInnerFragment = innerFragment2
            return if (currentInnerFragment == null) emptyList() else arrayListOf(
                PageBean(
                    currentInnerFragment.getCacheKey(),
                    currentInnerFragment.getBundle(),
                    currentInnerFragment.webViewPage,
                    currentInnerFragment.getFragmentView(),
                )
            )
        }

    /**
     * 页面初始化完成后的扩展点，子类可重写
     */
    open fun onSetupComplete() {
    }

    /**
     * 是否为设备面板
     */
    private fun isDevicePanel() = intent.getIntExtra("devType", 1) == 3

    /**
     * 设置页面方向：优先使用功能专属配置，未找到则回退到主配置
     */
    private fun applyPageOrientation() {
        // The status bar style is applied first in every case. If pagePath yields a non-empty
        // function name and page key, the first entry of that function's pages whose key contains
        // the page key wins; otherwise the main config is looked up by
        // GZLMiniAppUtil.getPageKey(pagePath), and when both miss the orientation is left
        // unchanged.
        MiniAppThemeUtil.applyStatusBarStyle(this, miniAppId)
        // 优先：查找包含当前 pagePath 的功能专属配置
        var targetPageConfig = GZLFunctionalUtils.instance
            .getFunctionName(pagePath)
            ?.takeIf { it.isNotEmpty() }
            ?.let { functionName ->
                GZLFunctionalUtils.instance.getFunctionPageKey(pagePath, functionName)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { routePageKey ->
                        getMiniApp()
                            ?.getFunctionApp(functionName)
                            ?.functionConfig
                            ?.pages
                            ?.entries
                            ?.find { it.key.contains(routePageKey) }
                            ?.value
                    }
            }

        // 回退：从主配置文件获取
        if (targetPageConfig == null) {
            targetPageConfig = getMiniApp()?.config?.pages?.get(
                GZLMiniAppUtil.getPageKey(pagePath)
            )
        }

        // 设置页面方向
        targetPageConfig?.let { setOrientation(it.pageOrientation) }
    }

    /**
     * 检查并处理面板指导（仅对面板类型生效）
     */
    private fun checkPanelGuideIfNeeded() {
        // Subclasses can widen this through needsPanelGuide; by default only devType 3 pages bind
        // as panel host.
        if (needsPanelGuide()) {
            panelCommonService?.bindPanelHost(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before applyPageOrientation, which needs pagePath, and before the stack push, which
        // records pageId and pagePath.
        pageId = intent.getStringExtra("pageId")
        pagePath = intent.getStringExtra("pagePath")
        pageType = intent.getStringExtra("pageType")

        // 初始化 Fragment
        val fragment = GZLInnerFragment().also { setInnerFragment(it) }

        // 应用页面方向设置
        applyPageOrientation()

        binding = ActivitySinglePage2Binding.inflate(layoutInflater)
        val rootView = binding.root


        setContentView(wrapContentView(rootView))

        //压入activity 栈
        val stackUtil = MiniAppStackUtil.getOrCreate(miniAppId, extraId)
        // Pushed before the isTopActivity check below, so that check sees this activity on the
        // stack.
        stackUtil.pushPage(
            pageId, pagePath, this@GZLActivity
        )

        // 加载动画（仅栈顶页面）
        if (GZLEntryLoadingManager.getInstance()
                .isEntryLoading() && stackUtil.isTopActivity(this@GZLActivity)
        ) {
            // The entry loading layout is bound only for the top page while entry loading is
            // active; otherwise the card is shown right away.
            GZLEntryLoadingManager.getInstance()
                .bind(binding.loadingLayout.root, binding.cardView, miniAppId, extraId)
        } else {
            binding.cardView.visibility = View.VISIBLE
        }

        // 准备 Fragment Bundle
        val fragmentBundle = NavigatorSpecImp
            .createBundle(miniAppId, extraId, this@GZLActivity.pageId, pagePath).apply {
                // pageConfig comes from the base class and reaches the fragment through its
                // arguments.
                putSerializable("pageConfig", pageConfig)
            }
        // Arguments are set before the transaction below commits the fragment.
        fragment.arguments = fragmentBundle

        // 设置页面容器
        initUIContainer(binding.cardView)

        // 提交 Fragment
        supportFragmentManager.beginTransaction().replace(R.id.m1, fragment).commit()

        // 处理 closeOthers
        if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
            // Clearing the extra keeps a later read of this same intent from closing the other
            // pages again; this activity's hashCode goes with the finish event.
            intent.putExtra("closeOthers", "")
            MiniAppStackUtil.getOrCreate(
                miniAppId, extraId
            ).sendPageFinishEvent(hashCode())
        }

        // Runs after the fragment transaction is committed and before the half-screen
        // registration.
        onSetupComplete()

        // 页面加入半全屏逻辑
        getMiniApp()?.halfPageManager?.register(this)

        // 重置 Window Layout 模式
        GZLWindowLayoutManager.getInstance().clearState(miniAppId, extraId)

        // === 大屏平板适配逻辑 ===
        LargeScreen.addScreenChangeListener(this)

        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, pageConfig?.getNavigationBarTextStyle(miniAppId), miniAppId)

        // 收到面板关闭事件后退出（仅面板类型注册）
        if (isDevicePanel()) {
            // Only device panels listen for close events; observerRegistered records this for
            // onDestroy.
            ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).liveData()
                .observeForever(closePanelEventObserver)
            observerRegistered = true
        }

        // ========================================
        // 面板治理初始化
        // ========================================
        // 通过 PanelCommonService 加载面板插件(addon)
        val currentMiniAppId = miniAppId
        val launchBundle = getMiniApp()?.launchBundle
        // Add-ons load only with both a miniAppId and a launch bundle; the container id joins the
        // two ids, so miniAppId "app1" and extraId "dev9" give "app1dev9".
        if (currentMiniAppId != null && launchBundle != null) {
            // 容器ID为 miniAppId + extraId
            val env = AddOnEnv.MiniApp(currentMiniAppId + extraId, isDevicePanel())
            panelCommonService?.getAddOns(
                this,
                env,
                launchBundle,
                R.id.c2
            )
        }

        // 检查面板指导（协议授权弹窗）
        checkPanelGuideIfNeeded()
    }

    /**
     * Replays what was parked while not resumed; each field is cleared before showing so a later
     * resume does not show it again, and a guide is shown before a policy request.
     */
    override fun onResume() {
        super.onResume()
        panelGuider?.let {
            panelGuider = null
            it.showGuide(this)
        }
        // Only one policy request is kept, so a later one received while paused replaces the
        // earlier one.
        pendingPolicyAuthorize?.let {
            pendingPolicyAuthorize = null
            currentPolicyAuthorize = it
            // The flag picks the same show method the immediate path would have called: true from
            // onPanelPolicyAgreeAvailable gives showCertification, false from
            // onPanelChildCertificationAvailable gives showPolicy.
            if (pendingPolicyIsCertification) it.showCertification(this) else it.showPolicy(this)
        }
    }

    /**
     * The screen listener is removed before super.onDestroy; the stack pop and observer removal
     * follow it.
     */
    override fun onDestroy() {
        // 移除大屏监听
        LargeScreen.removeScreenChangeListener(this)
        super.onDestroy()
        // Balances the pushPage done in onCreate.
        MiniAppStackUtil.getOrCreate(miniAppId, extraId).popPage(this@GZLActivity)
        if (observerRegistered) {
            ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).liveData()
                .removeObserver(closePanelEventObserver)
        }
        panelCommonService?.attachHost(this)
    }

    /**
     * 关闭 Activity
     */
    override fun finish() {
        // Unregisters from the half-screen manager that onCreate registered with; this runs on
        // every finish call, including the one from the close-event observer.
        getMiniApp()?.halfPageManager?.unregister(this)
        super.finish()
    }

    /**
     * 检查协议是否需要（实现 PanelGuideSupport 接口）
     */
    override fun onNeedCheckGuide() {
        // Only acts once a policy authorize has been shown while this activity was resumed; the
        // !! calls throw if extraId or the product id is null.
        currentPolicyAuthorize?.showAuthorize(
            provideDeviceId()!!,
            provideProductId()!!,
            this@GZLActivity
        )
    }

    /**
     * PanelGuideSupport 接口 - 当子设备认证可用时回调
     */
    override fun onPanelChildCertificationAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelPolicyAuthorize
    ) {
        // When not resumed the request is kept in pendingPolicyAuthorize and shown on the next
        // resume, when it becomes currentPolicyAuthorize.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Activity 可见，立即显示
            currentPolicyAuthorize = guide
            guide.showPolicy(this)
        } else {
            pendingPolicyAuthorize = guide
            pendingPolicyIsCertification = false
        }
    }

    /**
     * PanelGuideSupport 接口 - 当面板指导可用时回调
     */
    override fun onPanelGuideAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelGuider
    ) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Unlike policy requests, a guide is never kept as current; while not resumed only the
            // latest guide is parked for onResume.
            guide.showGuide(this)
        } else {
            panelGuider = guide
        }
    }

    /**
     * PanelGuideSupport 接口 - 当面板策略授权可用时回调
     */
    override fun onPanelPolicyAgreeAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelPolicyAuthorize
    ) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Stored so a later onNeedCheckGuide can call showAuthorize on it.
            currentPolicyAuthorize = guide
            guide.showCertification(this)
        } else {
            pendingPolicyAuthorize = guide
            pendingPolicyIsCertification = true
        }
    }

    /**
     * ISafeSizeScreenOnChangeListener 接口 - 当安全尺寸变化时回调，判断是否要关闭容器
     */
    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        // While the mini app is still loading a page only this activity finishes; otherwise
        // closing goes through GZLWindowLayoutManager.closeMiniApp for this miniAppId and extraId.
        if (getMiniApp()?.isPageLoading == true) {
            finish()
        } else {
            GZLWindowLayoutManager.getInstance().closeMiniApp(miniAppId, extraId)
        }
    }

    /**
     * PanelGuideSupport 接口 - 提供当前设备id
     */
    override fun provideDeviceId(): String? = extraId

    /**
     * PanelGuideSupport 接口 - 提供当前产品id
     */
    override fun provideProductId(): String? =
        GZLWrapper.instance.getPanelProductId(extraId, null)

}
