/*
 * Runs the armed home screen of a security app. It binds the layout's views, embeds an
 * armed-control child fragment, and adds quick-device and camera sections built by services looked
 * up by class name. It then mirrors the view models' LiveData into tips, a scrolling message list,
 * countdowns, favorite or empty device areas and dialogs. fetchHomeData is the central refresh
 * path: it loads the home detail, initializes the channel and, on success, enables gateway
 * display, refreshes armed state and ends the pull-to-refresh. Network events, app-resume events,
 * onResume and pull-to-refresh trigger refreshes. onDestroyView undoes the event bus, skill
 * listener, timer and coroutine scope set up earlier.
 */
package com.calverex.security.armed.ui.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.calverex.sdk.security.enums.ModeType
import com.calverex.security.arm.plugin.api.AbsSecurityArmAbilityUIService
import com.calverex.security.arm.plugin.fragment.ArmedFragment
import com.calverex.security.armed.R
import com.calverex.security.armed.bean.AppHomeState
import com.calverex.security.armed.bean.ArmedCountBean
import com.calverex.security.armed.bean.DeviceArmedState
import com.calverex.security.armed.bean.RefreshArmedEvent
import com.calverex.security.armed.dialog.GatewayStateDialog
import com.calverex.security.armed.sos.dialog.ArmedSosDialog
import com.calverex.security.armed.util.AppUtils
import com.calverex.security.armed.viewmodel.ArmedHomeListViewModel
import com.calverex.security.armed.viewmodel.ArmedHomeViewModel
import com.calverex.security.armed.viewmodel.HomeStickyMsgViewModel
import com.calverex.security.armed.viewmodel.TipBean
import com.calverex.security.armed.widget.NestScrollLayout
import com.calverex.security.armed.widget.marquee.VerticalScrollTextView
import com.calverex.security.base.toolbar.FaqConfig
import com.calverex.security.quick_device.service.AbsSecurityQuickDeviceService
import com.calverex.security.vas.hybrid.api.VasHybridService
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.security.vas.setting.api.VasSettingService
import com.calverex.security.vas.skill.api.VasPackageService
import com.calverex.security.vas.skill.api.VasSkillEventListener
import com.calverex.security.vas.skill.api.VasSkillService
import com.calverex.security.vas.skill.api.bean.HomeSkillUpdateEvent
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homearmed.base.AppSkillManager
import com.calverex.smart.homearmed.base.BaseBusinessFragment
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.base.service.DeviceStatusBean
import com.calverex.smart.homearmed.base.service.EndlessMainScope
import com.calverex.smart.homearmed.base.service.FamilyStatusBean
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homearmed.base.util.DeviceUtils
import com.calverex.smart.homearmed.camera.api.AbsSecurityCameraListService
import com.calverex.smart.homearmed.channel.api.AbsChannelService
import com.calverex.smart.homearmed.channel.api.listen.OnInitStatusListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.nav.UHomeNav
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.smart.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import unnamed.HomeArmedBgConfig

/**
 * Implements the network-status and armed-refresh event interfaces and is itself a CoroutineScope,
 * so the plain launch calls in this class run in the scope backed by _job.
 */
class ArmedHomeFragment : BaseBusinessFragment(), NetWorkStatusEvent, RefreshArmedEvent,
    CoroutineScope {
    private var armedFrame: FrameLayout? = null
    private var imageLogo: ImageView? = null
    private var layoutSwipeContainer: SwipeToLoadLayout? = null
    private var textDescription: TextView? = null
    private var imageMessage: ImageView? = null
    private var ll_tip_view: LinearLayout? = null
    private var layoutQuickDevice: FrameLayout? = null
    private var layoutCamera: FrameLayout? = null
    private var textView2: TextView? = null
    private var nest_scroll_container: NestScrollLayout? = null
    /**
     * Holds at most one running arming countdown; onArmedCountChanged cancels the old timer before
     * replacing it, and onDestroyView cancels whatever is left.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned only after a successful channel init in fetchHomeData; it keeps its default 0 until
     * then.
     */
    private var homeId: Long = 0
    private var viewGroupRoot: View? = null
    private var viewPagerMask: View? = null
    private var mAddDevImage: ImageView? = null
    private var messageImage: ImageView? = null
    private var mAddDevText: TextView? = null
    private var deviceStatus: VerticalScrollTextView? = null
    private var rl_device_empty_root: CoordinatorLayout? = null
    private var rl_reyclr_container: FrameLayout? = null
    private var mFavoriteDevLayout: LinearLayout? = null
    private var mDeviceConfigLayout: CardView? = null
    private var imageNoDevice: ImageView? = null
    private var home_config_arm_delete: ImageView? = null
    /**
     * Mirrors the "home_favorite_switch" preference read in refreshView and decides whether the
     * quick-device section is shown.
     */
    private var favoriteSwitchOfHomeValue = true
    /**
     * Set when a skill update arrives while the fragment is not visible to the user, so the
     * configuration check is deferred; setUserVisibleHint runs the check and clears the flag.
     */
    private var needCheckAllConfigIsEditedWhenEnterThisHome = false
    /**
     * Gate for onGatewayCategory. It stays false until the channel init in fetchHomeData succeeds
     * and is reset in onDestroyView, so category values that arrive earlier are ignored.
     */
    private var isGatewayNeedShow = false
    /**
     * Only assigned in initView when the nav delegate is a View, which is what makes the View cast
     * in initListener hold whenever this is non-null.
     */
    private var homeBeanNav: IHomeNavContainer? = null

    companion object {
        fun create() = ArmedHomeFragment()
    }

    /**
     * Supplies coroutineContext for this fragment's CoroutineScope; it is cancelled in
     * onDestroyView and also when the family is switched.
     */
    private val _job = EndlessMainScope()
    override val coroutineContext: CoroutineContext
        get() = _job.coroutineContext

    /**
     * Result code checked in onActivityResult; only this value triggers a device list refresh.
     */
    private val RESULT_CODE_DONE: Int = 2000
    private val ALARM_REQ = 12340

    /**
     * Every service below is resolved through ServiceDelegate and typed nullable, so each use goes
     * through a safe call and a missing service simply skips that feature.
     */
    private val securityCameraService: AbsSecurityCameraListService? by ServiceDelegate(
        AbsSecurityCameraListService::class.java.name
    )

    private val vasSkillService: VasSkillService? by ServiceDelegate(
        VasSkillService::class.java.name
    )
    private val channelService: AbsChannelService? by ServiceDelegate(
        AbsChannelService::class.java.name
    )
    private val vasPackageService: VasPackageService? by ServiceDelegate(
        VasPackageService::class.java.name
    )
    private val absFamilyService: AbsFamilyService? by ServiceDelegate(
        AbsFamilyService::class.java.name
    )
    private val mFamilyListService: AbsFamilyListService? by ServiceDelegate(
        AbsFamilyListService::class.java.name
    )
    private val vasSettingService: VasSettingService? by ServiceDelegate(
        VasSettingService::class.java.name
    )

    private val vasHybridService: VasHybridService? by ServiceDelegate(
        VasHybridService::class.java.name
    )

    private val redirectService: RedirectService? by ServiceDelegate(
        RedirectService::class.java.name
    )

    private val quickDeviceService: AbsSecurityQuickDeviceService? by ServiceDelegate(
        AbsSecurityQuickDeviceService::class.java.name
    )

    private val securityArmAbilityUIService: AbsSecurityArmAbilityUIService? by ServiceDelegate(
        AbsSecurityArmAbilityUIService::class.java.name
    )

    private val homeCommonLogicService: AbsHomeCommonLogicService? by ServiceDelegate(
        AbsHomeCommonLogicService::class.java.name
    )

    /**
     * Reacts to skill updates by checking whether all configs are edited, but only while the
     * fragment is visible; otherwise it defers the check through
     * needCheckAllConfigIsEditedWhenEnterThisHome. It is registered in initData and unregistered
     * in onDestroyView.
     */
    private val callback = object : VasSkillEventListener {
        override fun onSkillUpdate(event: HomeSkillUpdateEvent) {
            if (userVisibleHint) {
                checkAllConfigsEdited()
            } else {
                needCheckAllConfigIsEditedWhenEnterThisHome = true
            }
        }
    }

    /**
     * The three view models are scoped to this fragment through viewModels(), so they outlive view
     * recreation.
     */
    private val armedHomeViewModel: ArmedHomeViewModel by viewModels<ArmedHomeViewModel>()
    private val homeMsgViewModel: HomeStickyMsgViewModel by viewModels<HomeStickyMsgViewModel>()
    private val listViewModel: ArmedHomeListViewModel by viewModels<ArmedHomeListViewModel>()


    /**
     * Created on first use, so requireContext is only evaluated when the SOS button is first
     * clicked.
     */
    private val mSosDialog: ArmedSosDialog by lazy { ArmedSosDialog(requireContext()) }

    private val mGatewayDialog by lazy { GatewayStateDialog(mActivity) }

    /**
     * The single armed-control child instance. initView places it into the child fragment manager
     * and attaches it to the view model's armed observer.
     */
    private val armedFragment: ArmedFragment by lazy { ArmedFragment.newInstance() }
    /**
     * Reads the favorite switch from MMKV, defaulting to true when the key is absent or the
     * manager is null, and shows or hides the quick-device container to match.
     */
    override fun refreshView() {
        favoriteSwitchOfHomeValue =
            GlobalMMKVManager.getMMKVManager()?.getBoolean("home_favorite_switch", true) ?: true
        layoutQuickDevice?.visibility = if (favoriteSwitchOfHomeValue) View.VISIBLE else View.GONE
    }

    /**
     * Subscribes the UI handlers to the view models. getAlarmRecords, getFamilyDialogEvent,
     * getLoading and getDeviceAdd observe with the fragment itself as owner, so they stay
     * registered across view recreation, while the rest follow the view lifecycle.
     */
    override fun initViewModel() {
        homeMsgViewModel.getTip().observe(viewLifecycleOwner, {
            updateTip(it)
        })
        armedHomeViewModel.getAlarmList().observe(viewLifecycleOwner, {
            updateAlarmList(it)
        })

        armedHomeViewModel.getFamilyStatus().observe(viewLifecycleOwner, {
            onFamilyStatusChanged(it)
        })

        armedHomeViewModel.getArmedCount().observe(viewLifecycleOwner, {
            onArmedCountChanged(it)
        })

        armedHomeViewModel.getDeviceArmedState().observe(viewLifecycleOwner, {
            onDeviceArmedState(it)
        })

        armedHomeViewModel.getGatewayCategory().observe(viewLifecycleOwner, {
            onGatewayCategory(it)
        })

        // Like the observers above this one is tied to the view lifecycle, so it is removed when
        // the view is destroyed. openAlarmingPage guards only on the app being in the
        // foreground.
        armedHomeViewModel.getAlarming().observe(viewLifecycleOwner, {
            onAlarmingTrigger(it)
        })

        armedHomeViewModel.getAlarmRecords().observe(this, {
            onAlarmListUpdated(it)
        })

        armedHomeViewModel.getFamilyDialogEvent().observe(this, {
            showFamilyDialog(it)
        })

        armedHomeViewModel.getLoading().observe(this, {
            onProgressVisible(it)
        })

        viewLifecycleOwner.lifecycle.a(armedHomeViewModel.getArmedObserver())

        armedHomeViewModel.getDevInfoUpdate().observe(viewLifecycleOwner, { onDevInfoUpdated(it) })
        armedHomeViewModel.getDeviceAdd().observe(this) {
            onDeviceAdded(it)
        }
        armedHomeViewModel.getDeviceRemove().observe(viewLifecycleOwner) {
            onDeviceRemoved(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.k
    }

    /**
     * Starts armed, device and alarm state loading, caches the app skills, and registers the skill
     * listener that onDestroyView removes. It then fetches home data, marks the micro-service
     * manager ready, installs the redirect interceptor, observes armed-frame visibility with the
     * fragment as owner, and checks arm ability for the current home.
     */
    override fun initData() {
        armedHomeViewModel.initArmedState()
        armedHomeViewModel.initDeviceState()
        armedHomeViewModel.initAlarmState()
        vasSkillService?.getAppSkills(requireContext()) { skills ->
            AppSkillManager.saveAppSkills(requireContext(), skills)
        }
        vasPackageService?.registerSkillEventListener(callback)
        fetchHomeData()
        MicroServiceManager.getInstance().setReady(true)
        redirectService?.registerInterceptor { builder, call -> interceptRedirect(builder, call) }
        armedHomeViewModel.getArmedVisible().observe(this) { setArmedFrameVisible(it) }
        armedHomeViewModel.checkArmedAbility(ArmedHomeUtil.getCurrentHomeId())
    }

    /**
     * Intercepts routes whose target is "thingweb" or "hybrid_browser" and that carry a "Uri"
     * param. With a family service present and a cloud-storage URI, the route is consumed: members
     * whose role is 0 or below get a tip dialog, and others have cloud storage opened directly.
     * Neither case calls onContinue. For example, target "thingweb", bizOwner "ipc" and a Uri
     * containing serveType=cloud_storage for a role-1 home opens cloud storage. Every other route
     * falls through to onContinue at the end.
     */
    private fun interceptRedirect(urlBuilder: UrlBuilder, callback: RedirectService.InterceptorCallback) {
        if ((urlBuilder.target == "thingweb" || urlBuilder.target == "hybrid_browser") && urlBuilder.params
                .containsKey("Uri")
        ) {
            if (absFamilyService != null) {
                if (isCloudStorageUri(urlBuilder.params)) {
                    val homeBean =
                        ThingHomeSdk.getDataInstance().getHomeBean(absFamilyService!!.getCurrentHomeId())

                    // A missing home bean skips the dialog and goes straight to openCloudStorage.
                    if (homeBean != null && homeBean.role <= 0) {
                        val context = ActivityStackUtil.getForeActivity()
                        FamilyDialogUtils.showTipDialog(context,
                            "",
                            context.getString(R.string.S),
                            context.getString(R.string.a),
                            "",
                            false,
                            false,
                            object : BooleanConfirmAndCancelListener {
                                override fun onCancel(data: Any?): Boolean {
                                    return false
                                }

                                override fun onConfirm(data: Any?): Boolean {
                                    return true
                                }
                            })
                        return
                    }
                    vasHybridService?.openCloudStorage(ActivityStackUtil.getForeActivity())
                    return
                }
            } else {
                // When no family service is available and the route matches, the route continues
                // here once and the method returns.
                callback.onContinue(urlBuilder)
                return
            }
        }
        callback.onContinue(urlBuilder)
    }

    /**
     * Wires scroll, pull-to-refresh and click handlers, then registers two logic blocks with the
     * home common logic service that respond to add-device and auto-scan requests depending on the
     * current arming mode.
     */
    override fun initListener() {
        nest_scroll_container?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, x, y, oldx, oldy ->
                onScrollAlpha(view, x, y, oldx, oldy)
            }
        )

        layoutSwipeContainer?.setOnRefreshListener {
            onRefreshHome()
        }

        mAddDevImage?.setOnClickListener {
            openSecurityManage(it)
        }

        messageImage?.setOnClickListener {
            showSosDialog(it)
        }
        (homeBeanNav as View?)?.setOnClickListener {
            showFamilyList(it)
        }

        mAddDevText?.setOnClickListener {
            onAddDeviceClick(it)
        }

        imageMessage?.setOnClickListener {
            onMessageClick(it)
        }

        // 注册添加设备请求
        homeCommonLogicService?.registerLogicBlock(
            object : BaseLogicBlock(viewLifecycleOwner, "home_go_to_add_device") {
                override fun priority(): Int {
                    return 10
                }

                // isEnable is false only in stay or away mode. In that case a single-button dialog
                // is shown before the flag goes to setCustomBehavior; in any other mode the flag
                // is true and no dialog appears.
                override fun run(bundle: Bundle?) {
                    val isEnable = (armedHomeViewModel.getCurrentMode() != ModeType.MODE_STAY
                            && armedHomeViewModel.getCurrentMode() != ModeType.MODE_AWAY)

                    if (!isEnable) {
                        DialogUtil.showSingleButtonDialog(
                            requireContext(), requireContext().getString(R.string.E),
                            requireContext().getString(R.string.j),
                            requireContext().getString(R.string.c),
                            null
                        )
                    }

                    setCustomBehavior(isEnable, 10)
                }
            }
        )

        // 注册开始扫描请求
        homeCommonLogicService?.registerLogicBlock(
            object : BaseLogicBlock(viewLifecycleOwner, "start_auto_scan") {
                override fun priority(): Int {
                    return 10
                }

                // Same mode rule as the add-device block, but the result is passed on without
                // showing a dialog.
                override fun run(bundle: Bundle?) {
                    val isEnable = (armedHomeViewModel.getCurrentMode() != ModeType.MODE_STAY
                            && armedHomeViewModel.getCurrentMode() != ModeType.MODE_AWAY)

                    setCustomBehavior(isEnable, 10)
                }
            }
        )
    }

    /**
     * Binds every view by id and registers on the event bus (undone in onDestroyView). It installs
     * a placeholder as the swipe layout's target, adds the armed child fragment, builds the
     * quick-device and camera sections, hooks up the nav delegate, and finally applies the
     * favorite switch through refreshView.
     */
    override fun initView() {
        armedFrame = (view?.findViewById(R.id.r))
        imageLogo = (view?.findViewById(R.id.J))
        layoutSwipeContainer = (view?.findViewById(R.id.w0))
        textDescription = (view?.findViewById(R.id.d1))
        imageMessage = (view?.findViewById(R.id.Q))
        ll_tip_view = (view?.findViewById(R.id.d0))
        layoutQuickDevice = (view?.findViewById(R.id.H))
        layoutCamera = (view?.findViewById(R.id.F))
        textView2 = (view?.findViewById(R.id.a1))
        nest_scroll_container = (view?.findViewById(R.id.i0))
        viewPagerMask = (view?.findViewById(R.id.E0))
        mAddDevImage = (view?.findViewById(R.id.Z))
        messageImage = (view?.findViewById(R.id.b0))
        mAddDevText = (view?.findViewById(R.id.e0))
        deviceStatus = (view?.findViewById(R.id.h0))
        rl_device_empty_root = (view?.findViewById(R.id.f0))
        rl_reyclr_container = (view?.findViewById(R.id.E))
        mFavoriteDevLayout = (view?.findViewById(R.id.c0))
        mDeviceConfigLayout = (view?.findViewById(R.id.C))
        imageNoDevice = (view?.findViewById(R.id.g0))
        home_config_arm_delete = (view?.findViewById(R.id.Y))
        FaqConfig.setIsShowFaq(false)

        ThingSdk.getEventBus().register(this)
        imageLogo?.visibility = View.GONE

        // The placeholder is inflated without a parent and becomes the swipe layout's target view;
        // whether the swipe may start is decided separately by canScrollUp.
        val inflater = LayoutInflater.from(requireContext())
        val placeholderView = inflater.inflate(R.layout.l, null)
        layoutSwipeContainer?.addView(placeholderView)
        layoutSwipeContainer?.setTargetView(placeholderView)

        childFragmentManager.q().
        t(R.id.r, armedFragment)
            .j()

        // Attaching armedFragment to the armed observer here depends on the lazy instance created
        // just above.
        armedHomeViewModel.getArmedObserver().attachFragment(armedFragment)

        initQuickDeviceView()
        initCameraSection()

        layoutSwipeContainer?.setSwipeChildScroll {
            canScrollUp(it)
        }
        // The nav delegate is used only when it is a View; otherwise homeBeanNav stays null and
        // every later home-name update is skipped.
        val uHomeNav: UHomeNav? = view?.findViewById(R.id.D0)
        uHomeNav?.let { uHomeNav ->
            if (uHomeNav.delegate is View) {
                val delegateView = uHomeNav.delegate as View
                uHomeNav.setDelegateView(delegateView)
                homeBeanNav = uHomeNav.delegate
            }
        }
        homeBeanNav?.getHomeNav()?.setHomeName(ArmedHomeUtil.getCurrentHomeName())
        // LinkMovementMethod makes link spans in the tip text clickable.
        textDescription?.movementMethod = LinkMovementMethod.getInstance()
        refreshView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewGroupRoot = view
    }

    /**
     * Does nothing without the quick-device service. Otherwise it initializes the service with the
     * activity and lets it inflate its view into layoutQuickDevice, attached directly.
     */
    private fun initQuickDeviceView() {
        quickDeviceService?.let {
            it.initialize(requireActivity())
            layoutQuickDevice?.let { container ->
                val inflate = LayoutInflater.from(requireContext())
                it.createView(inflate, container, true)
            }
        }
    }

    /**
     * Initializes the camera service, lets it inflate its section into layoutCamera, and starts
     * the cameras. fetchHomeData starts them again after a successful channel init.
     */
    private fun initCameraSection() {
        securityCameraService?.init(requireActivity())
        layoutCamera?.let { container ->
            securityCameraService?.createSecurityView(LayoutInflater.from(requireContext()), container, true)
        }
        securityCameraService?.startCameras()
    }

    private fun setArmedFrameVisible(visible: Boolean) {
        if (visible) {
            armedFrame?.visibility = View.VISIBLE
        } else {
            armedFrame?.visibility = View.GONE
        }
    }

    /**
     * Maps scroll offset to mask alpha as (y - 100) / 100, capped at 1. For example, y = 150 gives
     * 0.5 and y = 250 gives 1. Only the upper bound is clamped.
     */
    private fun onScrollAlpha(view: NestedScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        val alpha = ((y - 100).toFloat() / 100).coerceAtMost(1f)
        viewPagerMask?.alpha = alpha
    }

    /**
     * When online, it clears the armed tip, refreshes armed state, refetches home data, hides the
     * offline banner and rechecks arm ability; the spinner then stops in the channel-init success
     * path or in onArmedCountChanged. When offline, it shows the banner and stops the spinner at
     * once.
     */
    private fun onRefreshHome() {
        val networkAvailable = NetworkUtil.networkAvailable(
            mActivity
        )
        if (networkAvailable) {
            homeMsgViewModel.updateArmedTip(null)
            armedHomeViewModel.refreshArmedState()
            fetchHomeData()
            textView2?.visibility = View.GONE
            armedHomeViewModel.checkArmedAbility(ArmedHomeUtil.getCurrentHomeId())
        } else {
            textView2?.visibility = View.VISIBLE
            finishRefresh()
        }
    }

    /**
     * Translates the current mode into the "mode_state" int sent to the "securityManage" route:
     * disarmed becomes 3, away 2, stay 1, and any other mode -1.
     */
    private fun openSecurityManage(view: View?) {
        val mode = armedHomeViewModel.getCurrentMode()
        val state = when (mode) {
            ModeType.MODE_DISARMED -> 3
            ModeType.MODE_AWAY -> 2
            ModeType.MODE_STAY -> 1
            else -> -1
        }

        val context = context
        val bundle = Bundle()
        bundle.putInt("mode_state", state)
        UrlRouter.execute(
            UrlRouter.makeBuilderWithParams(context, "securityManage", bundle)
        )
    }

    private fun showSosDialog(view: View?) {
        mSosDialog.show()
    }

    private fun showFamilyList(view: View?) {
        mFamilyListService?.show(requireActivity(), view)
    }

    private fun onAddDeviceClick(view: View?) {
        gotoAddDevice()
    }

    private fun onMessageClick(view: View?) {
        homeMsgViewModel.closeTip()
    }

    /**
     * Members of a home whose role is 0 or below get an alert and are not routed. Without a family
     * service, or when the home bean is missing, navigation to "config_device" proceeds.
     */
    private fun gotoAddDevice() {
        if (absFamilyService != null) {
            val homeBean =
                ThingHomeSdk.getDataInstance().getHomeBean(absFamilyService!!.getCurrentHomeId())
            if (homeBean != null && homeBean.role <= 0) {
                FamilyDialogUtils.showAlertDialog(
                    activity, getString(R.string.c0),
                    getString(R.string.X),
                    getString(R.string.W), "", false,
                    object : BooleanConfirmAndCancelListener {
                        override fun onCancel(data: Any?): Boolean {
                            return false
                        }

                        override fun onConfirm(data: Any?): Boolean {
                            return true
                        }
                    }
                )
                return
            }
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "config_device"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_CODE_DONE refreshes devices. A current home that cannot be found skips the
        // refresh.
        if (resultCode == RESULT_CODE_DONE) {
            val networkAvailable =
                NetworkUtil.networkAvailable(
                    mActivity
                )
            if (networkAvailable) {
                ThingHomeSdk.getDataInstance().getHomeBean(ArmedHomeUtil.getCurrentHomeId())?.let {
                    listViewModel.refreshDevices(it)
                }
            } else {
                // Offline, only the pull spinner is stopped; no refresh is attempted.
                finishRefresh()
            }
        }
    }

    /**
     * Looks only at direct children of the swipe layout, and the last NestScrollLayout found wins.
     * canScrollVertically(-1) is true while content can still scroll toward the top; with no such
     * child the result is false.
     */
    private fun canScrollUp(p: ViewGroup): Boolean {
        var nestScrollView: View? = null
        for (child in p.children) {
            if (child is NestScrollLayout) {
                nestScrollView = child
            }
        }
        return nestScrollView?.canScrollVertically(-1) ?: false
    }

    /**
     * Releases what the init hooks set up: the family list service, the skill listener registered
     * in initData, the countdown timer and the event bus registration. It also resets the gateway
     * gate so late category values are ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mFamilyListService?.onDestroy()

        vasPackageService?.unregisterSkillEventListener(callback)

        countDownTimer?.cancel()

        isGatewayNeedShow = false

        StringBuilder().append("-onDestroyView----").append(isGatewayNeedShow).append("--")

        ThingSdk.getEventBus().unregister(this)

        // Cancels this fragment's coroutine scope, stopping any pending tip auto-dismiss launched
        // in updateTip.
        this@ArmedHomeFragment.cancel()
    }

    /**
     * A null tip hides the tip bar with its transition. Otherwise the tip's text, gravity and
     * background are applied, the close icon is hidden when closeHidden is set, and the bar is
     * shown. A positive dismissDelay schedules dismissTip after that many milliseconds in this
     * fragment's scope.
     */
    private fun updateTip(tip: TipBean?) {
        if (tip == null) {
            setTipVisibility(View.GONE)
        } else {
            imageMessage?.visibility = if (tip.closeHidden) View.GONE else View.VISIBLE
            textDescription?.text = tip.text
            textDescription?.gravity = tip.gravity
            ll_tip_view?.setBackgroundColor(tip.backgroundColor)
            setTipVisibility(View.VISIBLE)
            if (tip.dismissDelay > 0) {
                launch {
                    delay(tip.dismissDelay)
                    homeMsgViewModel.dismissTip(tip)
                }
            }
        }
    }

    /**
     * Null events are ignored. Regaining the network refetches home data and hides the offline
     * banner; losing it only shows the banner.
     */
    override fun onEvent(e: NetWorkStatusEventModel?) {
        if (e == null) {
            return
        }
        if (e.isAvailable) {
            fetchHomeData()
            textView2?.visibility = View.GONE
        } else {
            textView2?.visibility = View.VISIBLE
        }
    }

    /**
     * A null or empty list hides the scrolling text, clears its data and stops scrolling;
     * otherwise it shows the list and starts scrolling.
     */
    private fun updateAlarmList(arrayList: java.util.ArrayList<String>?) {
        if (arrayList == null || arrayList.isEmpty()) {
            deviceStatus?.let {
                it.visibility = View.GONE
                it.setDataSource(ArrayList())
                it.stopScroll()
            }
        } else {
            deviceStatus?.let {
                it.visibility = View.VISIBLE
                it.setDataSource(arrayList)
                it.startScroll()
            }
        }
    }

    /**
     * Begins a delayed transition, a top Slide combined with a Fade, on the tip bar before
     * changing its visibility, so the change is animated.
     */
    private fun setTipVisibility(visibility: Int) {
        ll_tip_view?.let { tipView ->
            val trans =
                TransitionSet()
                    .h0(
                        Slide(
                            Gravity.TOP
                        ).X(300L)
                    )
                    .h0(Fade().X(200L))
            TransitionManager.beginDelayedTransition(
                tipView,
                trans
            )
        }
        ll_tip_view?.visibility = visibility
    }

    /**
     * A name change only updates the nav title. A family switch also cancels the fragment's
     * coroutine scope if active, resets the sticky-message view model and refetches home data.
     * Removal and none events are ignored.
     */
    private fun onFamilyStatusChanged(it: FamilyStatusBean?) {
        when (it) {
            is FamilyStatusBean.FamilyNameChangedBean -> {
                homeBeanNav?.getHomeNav()?.setHomeName(it.homeName)
            }
            is FamilyStatusBean.FamilyShiftBean -> {
                homeBeanNav?.getHomeNav()?.setHomeName(it.homeName)
                if (this@ArmedHomeFragment.isActive) {
                    this@ArmedHomeFragment.cancel()
                }

                // 切换家庭的时候刷新
                homeMsgViewModel.destroy()
                homeMsgViewModel.reload()
                fetchHomeData()
            }
            is FamilyStatusBean.FamilyRemovedBean -> {
            }
            is FamilyStatusBean.FamilyNoneBean -> {
            }
            else -> {}
        }
    }

    /**
     * Always stops the pull spinner. With a mode and a positive time, it shows the countdown at
     * once and then replaces the timer with one that ticks every second. Each tick truncates to
     * whole seconds, so 4999 ms shows 4. A time of 0 or less cancels the timer and passes 0, which
     * clears the countdown messages through showCountdown or resetAlarmList.
     */
    private fun onArmedCountChanged(it: ArmedCountBean?) {
        finishRefresh()
        it?.let { bean ->
            val mode = bean.mode
            mode?.let {
                if (bean.time > 0) {
                    updateModeCountdown(mode, bean.time)
                    countDownTimer?.cancel()
                    countDownTimer =
                        object : CountDownTimer((bean.time * 1000).toLong(), 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                updateModeCountdown(mode, (millisUntilFinished / 1000).toInt())
                            }

                            override fun onFinish() {
                            }
                        }
                    countDownTimer?.start()
                } else {
                    countDownTimer?.cancel()
                    updateModeCountdown(mode, 0)
                }
            }
        }
    }

    /**
     * If every listed device succeeded, it clears the armed tip and toasts success, with a disarm
     * message when the target mode is disarmed and an arm message otherwise. If any failed, it
     * shows a failed tip with the failure count; for example, 5 listed and 3 succeeded gives 2.
     * The lambda given to it clears the tip and opens the gateway dialog with the failed devices.
     */
    private fun onDeviceArmedState(it: DeviceArmedState) {
        if (it.listCount == it.successCount) {
            homeMsgViewModel.updateArmedTip(null)
            val message = if (armedHomeViewModel.getTargetMode() == ModeType.MODE_DISARMED) {
                ThingSdk.getApplication().getString(R.string.x)
            } else {
                ThingSdk.getApplication().getString(R.string.s)
            }
            ThingToast.showToast(requireContext(), message, ToastIcon.RIGHT)
        } else {
            homeMsgViewModel.showArmedFailedTip(
                it.listCount - it.successCount,
                armedHomeViewModel.getTargetMode()
            ) {
                homeMsgViewModel.updateArmedTip(null)
                mGatewayDialog.setDevices(armedHomeViewModel.getFailedDevices())
                mGatewayDialog.show()
            }
        }
    }

    /**
     * Ignored when null or before the channel init has succeeded. Categories 1 and 2 show the
     * favorite device area. Category 0 shows it only when the current home has devices; otherwise
     * it shows the empty state with its themed image if one is found. The loading indicator is
     * hidden only after the gate passes.
     */
    private fun onGatewayCategory(it: Int?) {
        it?.let {

            if (!isGatewayNeedShow) {
                StringBuilder().append("-----gatewayCategory---").append(isGatewayNeedShow)
                    .append('-')
                return
            }
            when (it) {
                1, 2 -> {
                    rl_reyclr_container?.setBackgroundColor(ThingTheme.b2)
                    rl_device_empty_root?.visibility = View.GONE
                    mFavoriteDevLayout?.visibility = View.VISIBLE
                }
                0 -> {
                    val homeBean =
                        ThingHomeSdk.getDataInstance().getHomeBean(ArmedHomeUtil.getCurrentHomeId())
                    if (homeBean != null) {
                        val deviceList = homeBean.deviceList
                        if (deviceList != null && deviceList.isNotEmpty()) {
                            // Both branches require the empty-state root to be bound; a missing
                            // home bean leaves the layout untouched.
                            if (rl_device_empty_root != null) {
                                rl_reyclr_container?.setBackgroundColor(ThingTheme.b2)
                                rl_device_empty_root?.visibility = View.GONE
                                mFavoriteDevLayout?.visibility = View.VISIBLE
                            }
                        } else if (rl_device_empty_root != null) {
                            rl_reyclr_container?.setBackgroundColor(ThingTheme.b1)
                            rl_device_empty_root?.visibility = View.VISIBLE
                            val drawable: Drawable? =
                                HomeArmedBgConfig.getDrawable(requireContext(), "thing_security_empty_favorite_device")
                            if (drawable != null) {
                                imageNoDevice?.setImageDrawable(drawable)
                            }
                            mFavoriteDevLayout?.visibility = View.GONE
                        }
                    }
                }
                else -> {}
            }
            ProgressUtils.hideLoading()
        }
    }

    /**
     * Only a true value opens the alarming page; false and null do nothing.
     */
    private fun onAlarmingTrigger(it: Boolean?) {
        if (it == true) {
            openAlarmingPage()
        }
    }

    private fun onAlarmListUpdated(it: java.util.ArrayList<String>?) {

    }

    /**
     * The Boolean value is not read. Confirming runs the arm ability check, whose callback
     * refreshes armed state; both listener methods return true.
     */
    private fun showFamilyDialog(it: Boolean?) {
        FamilyDialogUtils.showConfirmDialog(
            mActivity,
            getString(R.string.q), getString(R.string.K),
            getString(R.string.I), getString(R.string.a),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(data: Any?): Boolean {
                    return true
                }

                override fun onConfirm(data: Any?): Boolean {
                    securityArmAbilityUIService?.checkArmAbility(requireContext()) {
                        armedHomeViewModel.refreshArmedState()
                    }
                    return true
                }
            }
        )
    }

    private fun onProgressVisible(it: Boolean) {
        if (it) {
            ProgressUtils.showLoading(mActivity)
        } else {
            ProgressUtils.hideLoading()
        }
    }

    /**
     * Asks the skill service whether all configs are edited. True hides the config card; any other
     * result shows it. Clicking the card opens settings and hides it, and the delete icon only
     * hides it. The click listeners are set again on each check.
     */
    private fun checkAllConfigsEdited() {
        vasSkillService?.checkAllConfigsEdited(VasResultCallback.create {
            if (it == true) {
                //UI 显示已经配置过
                mDeviceConfigLayout?.visibility = View.GONE
            } else {
                //UI显示未配置过
                mDeviceConfigLayout?.let { layout ->
                    layout.visibility = View.VISIBLE
                    layout.setOnClickListener {
                        vasSettingService?.openSettings(requireContext())
                        mDeviceConfigLayout?.visibility = View.GONE
                    }
                }

                home_config_arm_delete?.setOnClickListener {
                    mDeviceConfigLayout?.visibility = View.GONE
                }
            }
        })
    }

    private fun onDevInfoUpdated(event: DeviceStatusBean.DevInfoUpdateBean?) {
    }

    /**
     * Builds "<mode> <seconds> <suffix>" and puts it at the top of the message list. When time is
     * 1 or less, it instead strips the countdown messages. For example, time 30 adds "<mode> 30
     * <suffix>", while time 1 clears it.
     */
    private fun showCountdown(modeName: String, time: Int) {
        val alarmMessage =
            StringBuilder().append(modeName).append(" ").append(time).append(" ").append(
                mActivity.getResources().getString(R.string.H)
            )
        if (time <= 1)
            resetAlarmList()
        else {
            addAlarmMessage(alarmMessage.toString())
        }
    }

    /**
     * A non-null event refreshes the device list from the current home bean, which is passed
     * through even when the lookup returns null.
     */
    private fun onDeviceAdded(event: DeviceStatusBean.DeviceAddBean?) {
        event?.let {
            listViewModel.refreshDevices(ThingHomeSdk.getDataInstance().getHomeBean(ArmedHomeUtil.getCurrentHomeId()))
        }
    }

    /**
     * Does nothing while the app is in the background, so an alarm that fires then does not open
     * the alarming page.
     */
    private fun openAlarmingPage() {
        if (!AppUtils.isAppForeground(ThingSdk.getApplication())) {
            return
        }
        UrlRouter.execute(
            UrlBuilder(
                requireContext(), "securityAlarming"
            )
        )
    }

    /**
     * Shows the loading indicator and fetches the home detail, then initializes the channel for
     * that home. Only on successful init does it set the nav name, open the gateway gate, refresh
     * armed state, store homeId, check configs, release the quick-device service, restart cameras
     * and stop the spinner. The loading indicator shown here is not hidden in this method.
     */
    private fun fetchHomeData() {
        ProgressUtils.showLoading(mActivity)
        DeviceUtils.getHomeDetail { homeBean: HomeBean ->
            StringBuilder().append("===fetchHomeData=getHomeDetail=").append(homeBean).append("==")
            channelService?.initChannel(requireContext(), homeBean.getHomeId(), object : OnInitStatusListener {
                override fun onInitSuccess() {
                    homeBeanNav?.getHomeNav()?.setHomeName(homeBean.getName())
                    isGatewayNeedShow = true
                    armedHomeViewModel.refreshArmedState()
                    homeId = homeBean.getHomeId()
                    checkAllConfigsEdited()
                    quickDeviceService?.release()
                    securityCameraService?.startCameras()
                    finishRefresh()

                }
            })

        }
    }

    /**
     * Mirrors onDeviceAdded: a non-null removal event refreshes the device list from the current
     * home bean.
     */
    private fun onDeviceRemoved(event: DeviceStatusBean.DeviceRemoveBean?) {
        event?.let {
            listViewModel.refreshDevices(ThingHomeSdk.getDataInstance().getHomeBean(ArmedHomeUtil.getCurrentHomeId()))
        }
    }

    /**
     * Runs a configuration check deferred by the skill listener once the fragment becomes visible,
     * then clears the flag so it runs only once per deferral.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (needCheckAllConfigIsEditedWhenEnterThisHome) {
                checkAllConfigsEdited()
                needCheckAllConfigIsEditedWhenEnterThisHome = false
            }
        }
    }

    /**
     * Refreshes armed state only for events that report the app resuming.
     */
    override fun onEventMainThread(event: AppHomeState?) {
        if (event != null && event.getAppResume()) {
            armedHomeViewModel.refreshArmedState()

        }
    }

    /**
     * Rechecks arm ability for the current home on every resume.
     */
    override fun onResume() {
        super.onResume()
        armedHomeViewModel.checkArmedAbility(ArmedHomeUtil.getCurrentHomeId())
    }

    /**
     * Edits the LiveData's list in place: it drops earlier arming, clearing and disarm messages
     * and inserts the new one at index 0, so only one countdown line heads the list. It then
     * resets the scroller to the same list and starts scrolling if it was hidden. A null list gets
     * no insertion.
     */
    private fun addAlarmMessage(value: String) {
        val alarmList = armedHomeViewModel.getAlarmList().value
        removeProtectMessages(alarmList)
        alarmList?.let {
            alarmList.add(0, value)
        }
        deviceStatus?.let {
            it.resetScroll()
            it.setDataSource(armedHomeViewModel.getAlarmList().value)
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
                it.startScroll()
            }
        }
    }

    /**
     * True only when bizOwner is "ipc", Uri is non-empty and the Uri's serveType query parameter
     * equals "cloud_storage". For example, a Uri ending in ?serveType=cloud_storage with bizOwner
     * "ipc" matches. A missing bundle, an empty field, another owner or a parse exception yields
     * false.
     */
    private fun isCloudStorageUri(bundle: Bundle?): Boolean {
        bundle ?: return false

        val bizOwner = bundle.getString("bizOwner")

        val uri = bundle.getString("Uri")

        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(bizOwner)) {
            return false
        }

        if ("ipc" != bizOwner) {
            return false
        }

        try {
            val serveType = Uri.parse(uri).getQueryParameter("serveType")
            return !TextUtils.isEmpty(serveType) && "cloud_storage" == serveType
        } catch (e: Exception) {
            return false
        }
    }


    /**
     * Removes, through the iterator, every entry containing any of the three mode labels that
     * showCountdown uses, so stale countdown lines disappear. Null or empty lists are left alone,
     * and the label strings are read again on each iteration.
     */
    private fun removeProtectMessages(alarmList: java.util.ArrayList<String>?) {
        if ((alarmList?.size ?: 0) > 0) {
            val iterator = alarmList?.iterator()
            while (iterator != null && iterator.hasNext()) {
                val alarmMsg = iterator.next()
                val armingString =
                    mActivity.getResources().getString(R.string.g)
                val clearingString =
                    mActivity.getResources().getString(R.string.f)
                val disarmString = mActivity.getResources().getString(R.string.F)
                if (alarmMsg.contains(armingString) || alarmMsg.contains(clearingString) || alarmMsg.contains(
                        disarmString
                    )
                ) iterator.remove()
            }
        }
    }

    /**
     * Strips countdown messages from the current list, writes it back through setAlarmList, and
     * restarts the scroller on the cleaned list.
     */
    private fun resetAlarmList() {
        val alarmList: java.util.ArrayList<String>? = armedHomeViewModel.getAlarmList().value
        removeProtectMessages(alarmList)
        alarmList?.let {
            armedHomeViewModel.setAlarmList(alarmList)
        }
        deviceStatus?.let {
            it.setDataSource(armedHomeViewModel.getAlarmList().value)
            it.restartScroll()
        }
    }

    /**
     * Mode "0" clears countdown messages. Modes "1", "2" and "4" show a countdown with their own
     * label; for example, mode "2" with 10 seconds calls showCountdown with the second label and
     * 10. Any other mode string is ignored.
     */
    private fun updateModeCountdown(modeType: String, second: Int) {
        when (modeType) {
            "0" -> {
                resetAlarmList()
            }
            "1" -> {
                showCountdown(
                    mActivity.getResources().getString(R.string.g),
                    second
                )
            }
            "2" -> {
                showCountdown(
                    mActivity.getResources().getString(R.string.f),
                    second
                )
            }
            "4" -> {
                showCountdown(
                    mActivity.getResources().getString(R.string.F),
                    second
                )
            }
            else -> {}
        }
    }

    /**
     * Stops the pull-to-refresh spinner. It is called from the offline paths, the armed-count
     * callback and the successful channel init.
     */
    private fun finishRefresh() {
        layoutSwipeContainer?.isRefreshing = false
    }
}
