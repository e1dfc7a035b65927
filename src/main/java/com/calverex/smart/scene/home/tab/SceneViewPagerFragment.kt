/*
 * Hosts the smart-scene home tab: a toolbar with the home name or avatar, AI, add and log buttons,
 * a tab strip and a pager of scene lists, plus guide, mask and ad dialogs. The view model's flows
 * drive the UI: tab state creates the pager adapter and attaches the strip and exposure observer,
 * and relation, badge, tab-selection and guide flows update the toolbar and pager. onTabEnter and
 * onTabLeave toggle the shared exposing flag, which, with guideShown and the guide dialog's state,
 * decides when ads and mask guides may appear. Event-bus, family, large-screen and exposure
 * registrations made during view creation are undone in onDestroyView. A companion object builds
 * each tab's title and empty background from fixed maps.
 */
package com.calverex.smart.scene.home.tab

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.common.util.UriUtil
import com.facebook.drawee.generic.RoundingParams
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.activitypush.api.AbsActivityAdPushService
import com.calverex.smart.activitypush.api.AdTabEnum
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.api.view.IADDialog
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority
import com.calverex.smart.homepage.mask.api.MaskContract
import com.calverex.smart.scene.business.eventbus.FilterCompleteModel
import com.calverex.smart.scene.business.eventbus.IFilterCompleteEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.databinding.SceneViewPagerFragmentBinding
import com.calverex.smart.scene.home.exposure.SceneListExposureLifecycleObserver
import com.calverex.smart.scene.home.widget.SceneFamilyNameAdjustor
import com.calverex.smart.scene.home.widget.guidewindow.GuideLayerDialog
import com.calverex.smart.scene.home.widget.theme.SceneStatusBarTransformer
import com.calverex.smart.scene.home.widget.theme.SceneTransparentTransformer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.GuideBanner
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.stencil.event.PersonalInfoEvent
import com.calverex.stencil.event.type.PersonalInfoEventModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneViewPagerFragment: Hilt_SceneViewPagerFragment(), MaskContract.View<MaskContract.Presenter>, PersonalInfoEvent,
    ToolBarHeadEvent, IFilterCompleteEvent, ISafeSizeScreenOnChangeListener {
    /**
     * Scoped to this fragment through viewModels(), so it survives a view rebuild but not the
     * fragment's destruction.
     */
    private val sceneHomeViewModel: SceneHomeViewModel by viewModels()
    /**
     * Created once per view by attachPager and cleared in onDestroyView, so its null state also
     * marks a pager that still needs attaching.
     */
    private var exposureObserver: SceneListExposureLifecycleObserver? = null
    /**
     * True between onTabEnter and onTabLeave; both canShowAd and canExpose require it.
     */
    private var exposing: Boolean = false
    /**
     * Set only by showGuideBanners (for a non-empty list while resumed, not on a pad) or by
     * onGuideDismissed. Until then canShowAd is false, so no ad dialog appears.
     */
    private var guideShown: Boolean = false
    /**
     * Built on the first qualifying showGuideBanners call and reused. Items from later banner
     * lists are not applied, because the builder runs only while this is null.
     */
    private var guideDialog: GuideLayerDialog? = null
    /**
     * Holds only the dialog from the latest showAdDialog call; onPause dismisses that one.
     */
    private var adDialog: IADDialog? = null
    /**
     * Looked up on the first ad that passes canShowAd, then reused.
     */
    private var advertisementService: AbsAdvertisementService? = null
    /**
     * Registered as a pre-draw listener in onCreateView and removed in onDestroyView while the
     * tree observer is still alive.
     */
    private var familyNameAdjustor: SceneFamilyNameAdjustor? = null

    /**
     * May be null; every avatar fallback then uses the plain resource Uri of the default avatar.
     */
    private val dynamicDrawableS by lazy {
        MicroContext.getService<AbsDynamicDrawableService>(AbsDynamicDrawableService::class.java.name)
    }

    private val aiAssistantEnableService by lazy {
        MicroContext.getService<AIAssistantEnableService>(AIAssistantEnableService::class.java.name)
    }

    /**
     * Resolved and cast when the fragment object is constructed, before any lifecycle callback
     * runs.
     */
    private val sceneTabContainer:ISceneTabContainer = SceneHomePlugUtil.getPlugSceneHomeApi().getSceneTabContainer().data as ISceneTabContainer
    private lateinit var binding: SceneViewPagerFragmentBinding
    private lateinit var delegateSceneNavV:View
    /**
     * Assigned in onCreateView only when the nav component's delegate is non-null.
     * applyToolbarTheme, applyStatusBarStyle and setFamilyName read it without a check, so they
     * require that assignment.
     */
    private lateinit var delegateSceneNavI:IThingSceneNav
    private lateinit var delegateSceneTabV:View

    /**
     * Null when the tab component has no delegate; every use goes through a safe call.
     */
    private var sceneTab: IThingSceneScenesTab? = null
    /**
     * Registered in onViewCreated, after binding exists, and unregistered in onDestroyView. When
     * the family is loaded it shows the home name. Otherwise it shows the avatar, using the URL
     * when present and the default drawable when it is null or empty.
     */
    private val familyUpdateObserver = OnFamilyUpdateToolBarObserver { isFamilyLoaded ->
        val headerView = binding.toolbar
        if (isFamilyLoaded) {
            headerView.ivAvatar.visibility = View.GONE
            headerView.navHomeName.visibility = View.VISIBLE
        } else {
            headerView.ivAvatar.visibility = View.VISIBLE
            headerView.navHomeName.visibility = View.GONE
            val url = RelationUtil.getAvatarUrl()
            if (url.isNullOrEmpty()) {
                val resId = com.calverex.smart.scene.business.R.drawable.scene_default_avatar
                headerView.ivAvatar.setImageURI(
                    dynamicDrawableS?.getDrawableUri(resId) ?: UriUtil.getUriForResourceId(resId)
                )
            } else {
                headerView.ivAvatar.setImageURI(url)
            }
        }
    }

    /**
     * Sends the event with a fixed nested map {position_info: {position_type: scene}}. It does
     * nothing when the assistant service is missing.
     */
    private fun trackAiCardEvent(eventId: String, businessEventType:String) {
        aiAssistantEnableService?.trackBusinessEvent(
            eventId,
            businessEventType,
            mapOf(POSITION_INFO_KEY to mapOf(POSITION_INFO_TYPE_KEY to POSITION_INFO_TYPE_VALUE))
        )
    }

    private fun updateBadgeVisibility() {
        val badgeLayout = binding.toolbar.badgeContainerSceneLog
        // The log badge is hidden if the scene log is hidden, or if the toolbar container loaded
        // and reports the log disabled. A failed container lookup leaves it visible unless hidden.
        badgeLayout.visibility = if (RelationUtil.isSceneLogHidden() || (SceneHomePlugUtil.getPlugSceneHomeApi().getSceneToolBarContainer().isSuccess() && !(SceneHomePlugUtil.getPlugSceneHomeApi().getSceneToolBarContainer().data as ISceneToolBarContainer).isSceneLogEnabled())) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Called for each guideBannerFlow emission. Nothing happens on a pad, for an empty list or
     * when the fragment is not resumed.
     */
    internal fun showGuideBanners(list:List<GuideBanner>) {
        if (PadWrapperUtil.isPad()) {
            return
        }
        if (list.isNotEmpty() && isResumed) {
            // Each banner maps to one GuideItem in the same order; for example, three banners give
            // a three-element array.
            val guideItems: Array<GuideLayerDialog.GuideItem> = Array(list.size) { i ->
                val guideBannerBean: GuideBanner = list[i]
                GuideLayerDialog.GuideItem(guideBannerBean.context, guideBannerBean.iconUrl)
            }
            if (guideDialog == null) {
                guideDialog = GuideLayerDialog.Builder(requireActivity()).setGuideItems(*guideItems).setOnDismissListener {
                    onGuideDismissed()
                }.build()
            }
            val guideDialog2 = guideDialog
            if (guideDialog2 != null && !guideDialog2.isShowing) {
                guideDialog2.show()
            }
            // Set even while the dialog is still showing; canShowAd still waits until it is
            // dismissed.
            guideShown = true
        }
    }

    /**
     * Persists the shown state in two places, ConfigUtil and the view model, and unlocks canShowAd
     * once the dialog is gone.
     */
    private fun onGuideDismissed() {
        ConfigUtil.saveGuideShown(this)
        getViewModel().markGuideShown()
        guideShown = true
    }

    /**
     * Runs from onCreateView and on each safe-size screen change. The guards make it a no-op
     * before binding exists or without the assistant service.
     */
    private fun updateAIMenuView() {
        if (!this::binding.isInitialized) return
        val aiService = aiAssistantEnableService ?: return
        val headerView = binding.toolbar ?: return
        val menuEntry = headerView.aiMenu ?: return

        if (!aiService.isAssistantEnabled()) {
            menuEntry.visibility = View.GONE
            return
        }

        // Every call that finds the assistant enabled tracks a view event again and replaces the
        // click listener.
        menuEntry.visibility = View.VISIBLE
        trackAiCardEvent(eventId = CARD_VIEW_EVENT_ID, businessEventType = CARD_VIEW_BUSINESS_EVENT_TYPE)
        menuEntry.setOnClickListener {
            trackAiCardEvent(eventId = CARD_CLICK_EVENT_ID, businessEventType = CARD_CLICK_BUSINESS_EVENT_TYPE)
            aiService.notifyEnableSource(3)
        }
    }

    /**
     * Chooses between the home name and the avatar. With family support, the name shows when
     * ConfigUtil says so or when first is non-zero; otherwise the avatar shows. For example,
     * support on, name flag off and (0, "A") gives the avatar, while (5, "A") shows "A". A null
     * second becomes "".
     */
    internal fun updateFamilyRelation(pair: Pair<Long, String?>) {
        if (FamilyConfigUtil.isSupportFamily()) {
            if (ConfigUtil.isShowFamilyName()) {
                setFamilyName(pair.second ?: "")
            } else if (pair.first != 0L) {
                setFamilyName(pair.second ?: "")
            } else {
                bindToolbarAvatar()
            }
        } else {
            bindToolbarAvatar()
        }
    }

    private fun isActivityGone(): Boolean {
        // True when the fragment has no activity, or its activity is finishing or destroyed.
        return activity == null || (activity != null && (requireActivity().isFinishing || requireActivity().isDestroyed))
    }

    private fun canShowAd(): Boolean {
        // All five conditions must hold: tab entered, resumed, activity alive, guide already
        // shown, and no guide dialog on screen.
        return exposing && isResumed && !isActivityGone() && guideShown && (guideDialog == null || !guideDialog!!.isShowing)
    }

    private fun canExpose(): Boolean {
        return exposing && isResumed && !isActivityGone()
    }

    /**
     * Called on each onResume and onTabEnter. Each call that passes canShowAd creates and shows a
     * fresh dialog for the "smartScene" placement.
     */
    private fun showAdDialog() {
        if (PadWrapperUtil.isPad()) {
            return
        }
        if (canShowAd()) {
            if (advertisementService == null) {
                advertisementService = MicroContext.getService<AbsAdvertisementService>(
                    AbsAdvertisementService::class.java.name
                )
            }
            adDialog = advertisementService?.createAdDialog(requireContext(), "smartScene")
            adDialog?.show()
        }
    }

    private fun dismissAdDialog() {
        adDialog?.dismiss()
    }

    override fun getHostActivity(): Activity? {
        return activity
    }

    /**
     * Returns an empty map unless canExpose holds. Otherwise it returns one mask anchored on the
     * add button, whose positive view is the inflated layout's tv_button, at priority
     * ADD_DEVICE_OR_SCENE.
     */
    override fun getGuideBuilders(): MutableMap<GuideView.Builder, Priority> {
        val maskMap = mutableMapOf<GuideView.Builder, Priority>()
        if (canExpose()) {
            val mAddPrimaryBtn = binding.toolbar.ivMenuAddSmart
            // The tag is written on the add button each time a guide is built.
            mAddPrimaryBtn.tag = "add_scene_preview_anchor"
            val maskView = LayoutInflater.from(context).inflate(R.layout.scene_guide_add_mask, null)
            maskMap.put(
                GuideView.Builder.DefaultConfig.newBuilder(requireActivity(), mAddPrimaryBtn).setContentView(
                    maskView
                ).setPositiveView(maskView.findViewById(R.id.tv_button))
                    .setInsideCircle(true), Priority.ADD_DEVICE_OR_SCENE
            )
        }
        return maskMap
    }

    override fun getHostContext(): Context = requireActivity()

    /**
     * This override and the two that follow have empty bodies, so mask layer, click and presenter
     * callbacks have no effect here.
     */
    override fun setMaskLayer(guideMaskLayer: GuideMaskLayer) {
    }

    override fun onGuideClick(clickedView: View) {
    }

    override fun setPresenter(mPresenter: MaskContract.Presenter?) {
    }

    override fun getHostFragment(): Fragment = this

    /**
     * Runs on tab enter, on start and on each FilterCompleteModel event. It does nothing without a
     * feature bean, with a zero background color or with no activity.
     */
    fun applyStatusBarStyle() {
        val sceneFeatureBean = delegateSceneNavI.obtainFeatureBean()
        if (sceneFeatureBean != null) {
            val backgroundColor = sceneFeatureBean.backgroundColor
            if (backgroundColor != 0) {
                if (binding.toolbar != null && activity != null) {
                    val skinSwitch = sceneFeatureBean.skinSwitch
                    // With skinSwitch equal to 1, the status bar goes through
                    // SceneStatusBarTransformer; any other value applies the raw background color.
                    if (skinSwitch != null && skinSwitch == 1) {
                        HomeThemeUtil.getThemeService()?.initSystemBarColor("thing_scene", SceneStatusBarTransformer())
                    } else {
                        HomeThemeUtil.getThemeService()?.initSystemBarColor("thing_scene",backgroundColor)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        L.i("SceneViewPagerFragment", "onAttach, hash: ${this.hashCodeHex()}, " +
                "context(activity): ${findActivity(context).hashCodeHex()}")
        // Any Exception from super.onAttach is caught and dropped, so attachment continues without
        // it.
        try {
            super.onAttach(context)
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun registerFamilyObserver() {
        RelationUtil.getFamilyService()?.registerToolBarObserver(familyUpdateObserver)
    }


    private fun unregisterFamilyObserver() {
        RelationUtil.getFamilyService()?.unregisterToolBarObserver(familyUpdateObserver)
    }

    internal fun hideMoreIcon() {
        binding.run {
            val moreIcon = sceneTab?.obtainMoreIcon()
            moreIcon?.visibility = View.GONE
        }
    }

    /**
     * Clears exposing first, so canShowAd and canExpose fail from here on, then closes the guide
     * dialog and stops card exposure.
     */
    fun onTabLeave() {
        exposing = false
        guideDialog?.dismiss()
        // 停止场景列表卡片曝光监控
        L.i("SceneListExposure", "stop expose on tab leave")
        exposureObserver?.stopExposure()
    }

    /**
     * Does nothing for a fragment not yet added. Otherwise it sets exposing before exposure, ads
     * and the status bar, so canShowAd and canExpose can pass in the same call.
     */
    fun onTabEnter() {
        if (!isAdded) {
            return
        }
        exposing = true
        // Tab可见，开始场景列表卡片曝光监控
        L.i("SceneListExposure", "expose on tab enter")
        exposureObserver?.exposeCurrentPage()
        // The view model hears onTabEnter before onTabVisible.
        getViewModel().onTabEnter()
        getViewModel().onTabVisible()
        showAdDialog()

        val activityPushService = MicroContext.getService<AbsActivityAdPushService>(
            AbsActivityAdPushService::class.java.name
        )
        activityPushService?.showActivityAd(AdTabEnum.SMART_SCENE, activity)
        applyStatusBarStyle()
        AnalysisUtil.track("thing_1dj9m7601po4cj529lea1iwj17kk6iz3")
        AnalysisUtil.track("thing_osa9pau0cu3e5j79cevw7ldi41a5hosn")
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        // Fragment instances are not retained across configuration changes.
        retainInstance = false
        L.i(
            "SceneViewPagerFragment",
            "onCreate, hash: ${this.hashCodeHex()}, saveInstanceState is null: ${saveInstanceState == null}"
        )
    }

    /**
     * Prefers the live adapter's ids. Before an adapter exists, it asks the container to prepare
     * tabs from tabTitles and takes the keys, asserting that result is non-null.
     */
    private fun getTabTypes(): List<Int> {
        val adapter = binding.viewPager.adapter
        return if (adapter is ScenePagerAdapter) {
            adapter.getTabIds()
        } else {
            sceneTabContainer.prepareTabData(tabTitles)?.keys?.toList()!!
        }
    }

    /** Hands the pager to the tab strip and starts the exposure of its pages, once. */
    private fun attachPager() {
        // Repeated tabStateFlow emissions reach this; exposureObserver is cleared in
        // onDestroyView, so only a new view attaches again.
        if (exposureObserver != null) return
        sceneTab?.setViewPager(binding.viewPager)
        exposureObserver = SceneListExposureLifecycleObserver(childFragmentManager, binding.viewPager).also {
            // Added to the fragment's own lifecycle, not the view's, which is why onDestroyView
            // removes it explicitly.
            lifecycle.addObserver(it)
        }
    }

    /**
     * Maps a tab id to its pager position. For example, ids [2, 1, 3000] and type 1 give index 1,
     * and the pager moves only when not already there.
     */
    internal fun selectTabByType(type: Int) {
        val tabLabelTypes = getTabTypes()
        if (binding.viewPager.currentItem != tabLabelTypes.indexOf(type)) {
            binding.viewPager.currentItem = tabLabelTypes.indexOf(type)
        }
    }

    /**
     * Writes "isEnergyType" as true only when the current page's tab id equals 3001. It is written
     * before the log service starts in the log button handler.
     */
    private fun saveEnergyTabPreference() {
        val tabLabelTypes = getTabTypes()
        val currentTab = tabLabelTypes[binding.viewPager.currentItem]
        if (currentTab == 3001) {
            PreferencesUtil.set("isEnergyType", true)
        } else {
            PreferencesUtil.set("isEnergyType", false)
        }
    }

    /**
     * The background color applies only when a feature bean has a non-zero color. skinSwitch equal
     * to 1 themes the toolbar and tab strip directly; anything else, including a missing bean,
     * adds SceneTransparentTransformer.
     */
    private fun applyToolbarTheme() {
        val sceneFeatureBean = delegateSceneNavI.obtainFeatureBean()
        sceneFeatureBean?.let { feature ->
            if (feature.backgroundColor != 0) {
                if (binding.toolbar != null) {
                    binding.toolbar.root.setBackgroundColor(feature.backgroundColor)
                }
            }
        }
        val featureBean = delegateSceneNavI.obtainFeatureBean()
        val skinSwitch = featureBean?.skinSwitch
        if (featureBean != null && skinSwitch != null && skinSwitch == 1) {
            HomeThemeUtil.getThemeService()?.applyTheme(binding.toolbar.root,"scene_toolbar")
            HomeThemeUtil.getThemeService()?.applyTheme(delegateSceneTabV,"tabScene")
        } else {
            HomeThemeUtil.getThemeService()?.applyTheme(binding.toolbar.root,"scene_toolbar", SceneTransparentTransformer())
            HomeThemeUtil.getThemeService()?.applyTheme(delegateSceneTabV,"tabScene", SceneTransparentTransformer())
        }
        updateBadgeVisibility()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        L.i("SceneViewPagerFragment", "onCreateView, hash: ${this.hashCodeHex()}")
        val binding = SceneViewPagerFragmentBinding.inflate(inflater, container, false).apply {
            // Up to two pages on each side of the current one stay created.
            viewPager.offscreenPageLimit = 2
            // A restored fragment gets its adapter here right away; a fresh one waits for the
            // first tabStateFlow emission in onViewCreated.
            if (savedInstanceState != null) {
                viewPager.adapter = ScenePagerAdapter(this@SceneViewPagerFragment)
            }
            // delegateSceneTabV is assigned only when the delegate is a View, and
            // applyToolbarTheme uses it afterwards.
            if (tabComponent.getDelegate() is View) {
                delegateSceneTabV = tabComponent.getDelegate() as View
                tabComponent.setDelegateView(delegateSceneTabV)
            }
            if (tabComponent.getDelegate() != null) sceneTab = tabComponent.getDelegate() as IThingSceneScenesTab
            if (toolbar.navHomeName.getDelegate() is View) {
                delegateSceneNavV = toolbar.navHomeName.getDelegate() as View
                toolbar.navHomeName.setDelegateView(delegateSceneNavV)
                val type = TemplateUtils.getTemplateStyle(requireContext(), "sceneNav")
                // Only for nav template style 6: the log and add icons are tinted with SRC_IN.
                if (type != null && type == UiBizComponentsStyle.STYLE_6.no) {
                    val back = toolbar.ivMenuSceneLog
                    val addView = toolbar.ivMenuAddSmart
                    val figmaProvider = ThingTheme.B1()
                    back.setColorFilter(figmaProvider.n1, PorterDuff.Mode.SRC_IN)
                    addView.setColorFilter(figmaProvider.n1, PorterDuff.Mode.SRC_IN)
                }
            }
            if (toolbar.navHomeName.getDelegate() != null) delegateSceneNavI = toolbar.navHomeName.getDelegate() as IThingSceneNav
        }
        // Must precede updateAIMenuView and applyToolbarTheme, which read this.binding.
        this.binding = binding
        updateAIMenuView() // 初始化菜单可见性
        applyToolbarTheme()

        familyNameAdjustor = SceneFamilyNameAdjustor(binding.toolbar.navHomeName, listOf(binding.toolbar.llMenu)).also {
            binding.root.viewTreeObserver.addOnPreDrawListener(it)
        }

        val toolbarBinding = binding.toolbar
        toolbarBinding.ivAvatar.hierarchy.roundingParams = RoundingParams.asCircle()
        // Same visibility and avatar rules as familyUpdateObserver. Here the avatar click opens
        // the personal page only in the not-loaded branch.
        if (RelationUtil.getFamilyService()?.isFamilyLoaded() == true) {
            toolbarBinding.ivAvatar.visibility = View.GONE
            toolbarBinding.navHomeName.visibility = View.VISIBLE
        } else {
            toolbarBinding.ivAvatar.visibility = View.VISIBLE
            toolbarBinding.navHomeName.visibility = View.GONE
            val photoUrl = RelationUtil.getAvatarUrl()
            if (photoUrl.isNullOrEmpty()) {
                val resId = com.calverex.smart.scene.business.R.drawable.scene_default_avatar
                toolbarBinding.ivAvatar.setImageURI(
                    dynamicDrawableS?.getDrawableUri(resId) ?: UriUtil.getUriForResourceId(resId)
                )
            } else {
                toolbarBinding.ivAvatar.setImageURI(photoUrl)
            }
            toolbarBinding.ivAvatar.setOnClickListener { RouterManager.openPersonalPage(requireContext()) }
        }
        // Sets only the initial state; later updateBadgeVisibility calls recompute visibility from
        // their own conditions.
        if (getViewModel().isPrivateCloudInited()) binding.toolbar.badgeContainerSceneLog.visibility = View.GONE
        // Paired with LargeScreen.unregister in onDestroyView; the callback is
        // onSafeSizeScreenChange.
        LargeScreen.register(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here pairs with the unregister in onDestroyView, so bus events reach this
        // fragment only while it has a view.
        ThingSdk.getEventBus().register(this)
        registerFamilyObserver()
        // The view model is initialized before data and config are loaded, in that order.
        getViewModel().initialize()
        getViewModel().loadData()
        getViewModel().loadConfig()
        UIUtil.bindOnClick(binding.toolbar.ivMenuAddSmart) {
            val params = mutableMapOf<String, String>()
            params["tab_from"] = "4"
            params["homeId"] = RelationUtil.getHomeId().toString()
            params["position"] = "topButton"
            AnalysisUtil.event("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", params)
            // Opens the hub menu for "homepage_room_add", anchored on the tapped button.
            serviceOf(AbsHomeHubService::class)?.showHubItems(requireContext(), "homepage_room_add", it)
        }
        UIUtil.bindOnClick(binding.toolbar.ivMenuSceneLog) {
            AnalysisUtil.track("thing_wqp0kytssrrhfwem5t8110fn19aghkrb")
            saveEnergyTabPreference()
            // The energy-tab preference is saved before logging starts.
            MicroServiceUtil.getSceneLogService()?.startLogging(requireActivity())
        }
        // Guide banners are collected from CREATED; showGuideBanners still requires the fragment
        // to be resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            getViewModel().guideBannerFlow().collect { showGuideBanners(it) }
        }
        // restored pages already got their adapter in onCreateView
        val isRestored = savedInstanceState != null
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest restarts on each tab-state emission. The adapter is created at most
            // once per fresh view, and attachPager ignores repeats.
            getViewModel().tabStateFlow().collectLatest {
                if (!isRestored && binding.viewPager.adapter == null) {
                    binding.viewPager.adapter = ScenePagerAdapter(this@SceneViewPagerFragment)
                }
                attachPager()
            }
        }
        // Relation, badge and tab-selection updates are applied only while the view is resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().relationFlow().collect { updateFamilyRelation(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().badgeFlow().collect { updateBadgeVisibility() }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().selectTabFlow().collect(TabIndexCollector(this@SceneViewPagerFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            getViewModel().moreIconFlow().collect { hideMoreIcon() }
        }
        // Runs on the fragment scope but follows the view lifecycle: the badge is recomputed each
        // time the view reaches CREATED.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                updateBadgeVisibility()
            }
        }
        lifecycleScope.launch {
            // Re-exposes the current page each time the view resumes, after a pause or a tab
            // return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                exposureObserver?.exposeCurrentPage()
            }
        }
        lifecycleScope.launchWhenStarted {
            applyStatusBarStyle()
        }
    }

    override fun onResume() {
        super.onResume()
        showAdDialog()
    }

    override fun onPause() {
        super.onPause()
        dismissAdDialog()
    }

    /**
     * Shows the avatar image from the URL or the default drawable and wires the personal-page
     * click. Visibility is not changed here.
     */
    private fun bindToolbarAvatar() {
        val headerBinding = binding.toolbar
        val photoUrl = RelationUtil.getAvatarUrl()
        if (photoUrl.isNullOrEmpty()) {
            val resId = com.calverex.smart.scene.business.R.drawable.scene_default_avatar
            headerBinding.ivAvatar.setImageURI(
                dynamicDrawableS?.getDrawableUri(resId)
                    ?: UriUtil.getUriForResourceId(resId)
            )
        } else {
            headerBinding.ivAvatar.setImageURI(photoUrl)
        }
        headerBinding.ivAvatar.setOnClickListener { RouterManager.openPersonalPage(requireContext()) }
    }

    /**
     * Sets the nav's home name and makes the nav view open the family popup, anchored on the
     * home-name view, which is asserted non-null at click time.
     */
    private fun setFamilyName(name: String) {
        val headerBinding = binding.toolbar
        delegateSceneNavI.setHomeName(name)
        delegateSceneNavV.setOnClickListener {
            RelationUtil.showFamilyPopup(requireActivity(), delegateSceneNavI.obtainHomeNameView()!!)
        }
    }

    override fun onDestroy() {
        L.i("SceneViewPagerFragment", "onDestroy, hash: ${this.hashCodeHex()}")
        super.onDestroy()
    }

    /**
     * Undoes registrations before super.onDestroyView, while binding and its view tree are still
     * usable.
     */
    override fun onDestroyView() {
        L.i("SceneViewPagerFragment", "onDestroyView, hash: ${this.hashCodeHex()}")
        LargeScreen.unregister(this)
        familyNameAdjustor?.let {
            val observer = binding.root.viewTreeObserver
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(it)
            }
            familyNameAdjustor = null
        }
        ThingSdk.getEventBus().unregister(this@SceneViewPagerFragment)
        unregisterFamilyObserver()
        // Nulling exposureObserver lets attachPager attach the pager of the next view.
        exposureObserver?.let { lifecycle.removeObserver(it) }
        exposureObserver = null
        super.onDestroyView()
    }

    override fun onDetach() {
        L.i("SceneViewPagerFragment", "onDetach, hash: ${this.hashCodeHex()}")
        super.onDetach()
    }

    /**
     * Refreshes only the avatar image; the event model is not read.
     */
    override fun onEvent(personalInfoEventModel: PersonalInfoEventModel?) {
        val headerBinding = binding.toolbar
        val photoUrl = RelationUtil.getAvatarUrl()
        if (photoUrl.isNullOrEmpty()) {
            val resId = com.calverex.smart.scene.business.R.drawable.scene_default_avatar
            headerBinding.ivAvatar.setImageURI(
                dynamicDrawableS?.getDrawableUri(resId) ?: UriUtil.getUriForResourceId(resId)
            )
        } else {
            headerBinding.ivAvatar.setImageURI(photoUrl)
        }
    }

    /**
     * Handled the same way as a relationFlow emission.
     */
    override fun onEvent(event: ToolBarHeadModel) {
        updateFamilyRelation(event.relationPair)
    }

    override fun onEvent(completeModel: FilterCompleteModel) {
        applyStatusBarStyle()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.e("SceneViewPagerFragment", "onConfigurationChanged, newConfig: $newConfig")
    }

    /**
     * Only the AI menu is refreshed; the sizes are not used.
     */
    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        updateAIMenuView()
    }

    private fun getViewModel(): SceneHomeViewModel {
        return sceneHomeViewModel
    }


    companion object {
        /**
         * Empty-state drawables for the two scene types of the legacy layout.
         */
        private val sceneEmptyBgIds: Map<SceneType, Map<String, Int>> = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf(
                "resEmptyBgId" to R.drawable.scene_bg_empty_automation
            ),
            SceneType.SCENE_TYPE_MANUAL to mapOf(
                "resEmptyBgId" to R.drawable.scene_bg_empty_manual
            )
        )

        /**
         * Empty-state drawables keyed by tab id. The keys match tabTitles, so each merged entry in
         * getTabDataSource gets a background.
         */
        private val tabEmptyBgIds: Map<Int, Map<String, Int>> = mapOf(
            2 to mapOf(
                "resEmptyBgId" to R.drawable.scene_bg_empty_automation
            ),
            1 to mapOf(
                "resEmptyBgId" to R.drawable.scene_bg_empty_manual
            ),
            3000 to mapOf(
                "resEmptyBgId" to com.calverex.smart.scene.business.R.drawable.scene_bg_empty_energy
            )
        )

        /**
         * Titles here and in tabTitles are read from application resources once, when the
         * companion object is first initialized.
         */
        private val sceneTabTitles: Map<SceneType, Map<String, String>> = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf(
                "tabTitle" to MicroContext.getApplication().getString(com.calverex.smart.scene.business.R.string.scene_tab_automation)
            ),
            SceneType.SCENE_TYPE_MANUAL to mapOf(
                "tabTitle" to MicroContext.getApplication().getString(com.calverex.smart.scene.business.R.string.scene_tab_manual)
            )
        )

        /**
         * mapOf keeps insertion order, so tabs come out as 2, 1, 3000.
         */
        private val tabTitles: Map<Int, Map<String, String>> = mapOf(
            2 to mapOf(
                "tabTitle" to MicroContext.getApplication().getString(com.calverex.smart.scene.business.R.string.scene_tab_automation)
            ),
            1 to mapOf(
                "tabTitle" to MicroContext.getApplication().getString(com.calverex.smart.scene.business.R.string.scene_tab_manual)
            ),
            3000 to mapOf(
                "tabTitle" to MicroContext.getApplication().getString(
                    com.calverex.smart.scene.business.R.string.scene_tab_energy)
            )
        )

        /**
         * Unwraps ContextWrapper layers until an Activity or a non-wrapper context is reached. It
         * returns null for null input and may return a non-Activity context.
         */
        fun findActivity(context: Context?): Context? {
            var ctx = context
            while (ctx is ContextWrapper && ctx !is Activity) {
                ctx = ctx.baseContext
            }
            return ctx
        }

        /** Each home tab's title and empty background, keyed by tab id (the first is the default). */
        val tabData: Map<Int, Map<String, Any?>>
            get() = getTabDataSource()

        /** Each scene type's tab title and empty background, for the legacy two-tab home. */
        val legacyTabData: Map<SceneType, Map<String, Any?>>
            get() = sceneTabTitles.mapValues { (type, title) -> title + sceneEmptyBgIds[type].orEmpty() }

        /**
         * Builds a new map on each call by merging each title map with its background map. For
         * example, 2 becomes {tabTitle: automation title, resEmptyBgId:
         * scene_bg_empty_automation}. A tab with no background keeps only its title.
         */
        fun getTabDataSource(): Map<Int, Map<String, Any?>> =
            tabTitles.mapValues { (tabId, title) -> title + tabEmptyBgIds[tabId].orEmpty() }

        fun getTabEmptyBgIds(): Map<Int, Map<String, Int>> = tabEmptyBgIds

        fun getSceneTabTitles(): Map<SceneType, Map<String, String>> = sceneTabTitles

        fun getTabTitles(): Map<Int, Map<String, String>> = tabTitles

        fun newInstance(): SceneViewPagerFragment = SceneViewPagerFragment()

        /**
         * Ids and event types used by trackAiCardEvent: the view pair on each enabled
         * updateAIMenuView call, and the click pair on each tap of the AI menu.
         */
        private const val CARD_VIEW_EVENT_ID = "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt"
        private const val CARD_VIEW_BUSINESS_EVENT_TYPE = "card_view"
        private const val CARD_CLICK_EVENT_ID = "thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1"
        private const val CARD_CLICK_BUSINESS_EVENT_TYPE = "card_click"
        private const val POSITION_INFO_KEY = "position_info"
        private const val POSITION_INFO_TYPE_KEY = "position_type"
        private const val POSITION_INFO_TYPE_VALUE = "scene"
    }
}
