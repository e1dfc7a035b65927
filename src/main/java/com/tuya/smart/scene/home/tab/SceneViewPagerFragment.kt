/*
 * Hosts a two-page scene list, with automation at page 0 and manual at page 1, under a tab strip
 * and a toolbar that shows either a home name or the user's avatar. Page swipes call
 * viewModel.selectTab, and selectedTabFlow moves the pager back, so the page index and the
 * selected type stay in step. The toolbar mode is set when the view is created, then changed by
 * the family observer, the event bus and sceneIdAndNameFlow. The guide-banner dialog and the
 * advertisement dialog are both gated by isPageActive, which only setupPage and dismissGuide
 * change.
 */
package com.tuya.smart.scene.home.tab

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.generic.RoundingParams
import com.calverex.smart.activitypush.api.AbsActivityAdPushService
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.api.view.IADDialog
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.api.MaskContract
import com.calverex.smart.scene.business.eventbus.ToolBarHeadEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.widget.guidewindow.GuideLayerDialog
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.GuideBanner
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.stencil.event.PersonalInfoEvent
import kotlinx.coroutines.delay
import com.calverex.smart.activitypush.api.AdTabEnum
import unnamed.ColorResources
import androidx.core.content.ContextCompat
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import unnamed.FamilyGuideManager
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import unnamed.GuideManager
import unnamed.GuideMaskLayer
import com.calverex.smart.homepage.mask.Priority
import com.calverex.smart.scene.business.util.RelationUtil
import unnamed.IdResources2
import unnamed.LayoutResources2
import unnamed.LogDisplayHelper
import unnamed.MoreMenuPopup
import unnamed.NavPreDrawListener
import unnamed.SceneGuideHelper
import unnamed.SceneServiceHolder
import unnamed.SceneTracker
import unnamed.SceneViewPagerAdapter
import unnamed.SceneViewPagerBinding
import com.calverex.smart.api.MicroContext
import com.calverex.smart.utils.CommonUtil
import unnamed.UserEvent

/**
 * Acts as the mask contract's view only by handing out guide anchors from getGuideMaskMap, and
 * receives avatar and toolbar-head events through the event bus.
 */
class SceneViewPagerFragment : Hilt_SceneViewPagerFragment(), MaskContract.View,PersonalInfoEvent, ToolBarHeadEvent {

    /**
     * Assigned in onCreateView; every toolbar helper reads it, so calling them before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SceneViewPagerBinding
    private val viewModel: SceneHomeViewModel by viewModels()
    /**
     * Built once from the first non-empty banner list and reused afterwards, so later banner lists
     * do not replace its items.
     */
    private var guideDialog: GuideLayerDialog? = null
    /**
     * Set true only by setupPage and false only by dismissGuide; the guide mask and the
     * advertisement both need it true.
     */
    private var isPageActive: Boolean = false
    /**
     * Set true once a banner dialog is shown or dismissed and never reset, so no advertisement can
     * appear before that happens.
     */
    private var guideShown: Boolean = false
    /**
     * Looked up lazily on the first loadAdvertisement that passes its gates, then kept.
     */
    private var advertisementService: AbsAdvertisementService? = null
    private var advertisementDialog: IADDialog? = null

    /**
     * Kept in a field so that the object registered with the family service stays alive for as
     * long as the fragment does.
     */
    private val familyObserver: OnFamilyUpdateToolBarObserver =
        OnFamilyUpdateToolBarObserver { isPre ->
            updateAvatar(isPre)
        }

    companion object {
        fun newInstance(): SceneViewPagerFragment {
            return SceneViewPagerFragment()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.e("SceneViewPagerFragment", "onConfigurationChanged, newConfig: $newConfig")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With retainInstance false, a configuration change recreates the fragment and its view
        // model state comes from the viewModels delegate.
        retainInstance = false
        L.i("SceneViewPagerFragment", "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneViewPagerBinding.inflate(inflater, container, false)
        binding.vpSceneList.adapter = SceneViewPagerAdapter(this)

        binding.vpSceneList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) { }

            override fun onPageScrollStateChanged(state: Int) { }

            // Maps the page index to a scene type and tracks the switch; any index other than 0 or
            // 1 is ignored.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        viewModel.selectTab(SceneType.SCENE_TYPE_AUTOMATION)
                        SceneTracker.track("ty_fi0c6570euysr1ffzl9o0s1mz2pswy3m")
                    }

                    1 -> {
                        viewModel.selectTab(SceneType.SCENE_TYPE_MANUAL)
                        SceneTracker.track("ty_b8btizvlkpgrgnp9fi57q9rmittwpp9x")
                    }
                }
            }
        })
        // Runs after the adapter is set so that the tab strip can read the pager's pages.
        binding.scenesTab.setViewPager(binding.vpSceneList)
        binding.scenesTab.setMoreOnClickListener { view ->
            val moreMenuPopup = MoreMenuPopup(requireContext()) {
                // The sort screen gets the type of the visible page: index 0 gives automation, and
                // any other index gives manual.
                SceneSortActivity.start(
                    requireContext(),
                    if (binding.vpSceneList.currentItem == 0) SceneType.SCENE_TYPE_AUTOMATION
                    else SceneType.SCENE_TYPE_MANUAL
                )
            }
            moreMenuPopup.showAsDropDown(binding.scenesTab.mMoreIcon)
        }
        val navHomeName = binding.toolbar.navHomeName
        val addPrimaryBtn = binding.toolbar.addPrimaryBtn
        // The pre-draw listener gets the home-name view and the add button so it can check them
        // before each frame is drawn.
        binding.root.viewTreeObserver.addOnPreDrawListener(
            NavPreDrawListener(navHomeName, listOf(addPrimaryBtn))
        )

        val toolbar = binding.toolbar
        toolbar.avatarView.hierarchy.roundingParams = RoundingParams.asCircle()
        val familyService = RelationUtil.getFamilyService()
        // The check is written as == true, so a null family service is treated like having no
        // family and shows the avatar.
        if (familyService?.hasCurrentFamily() == true) {
            toolbar.avatarView.isVisible = false
            toolbar.navHomeName.isVisible = true
        } else {
            toolbar.avatarView.isVisible = true
            toolbar.navHomeName.isVisible = false
            val avatarUrl = RelationUtil.getAvatarUrl()
            // A null or empty avatar URL falls back to the bundled default user icon.
            if (!avatarUrl.isNullOrEmpty()) {
                toolbar.avatarView.setImageURI(avatarUrl)
            } else {
                toolbar.avatarView.setActualImageResource(R.drawable.personal_user_icon_default)
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        L.i("SceneViewPagerFragment", "onDestroy")
        // The refresh and the cache reset are wrapped so that a failure is only logged and
        // super.onDestroy still runs.
        try {
            viewModel.refreshSceneList()
            viewModel.invalidateSceneCache()
        } catch (e: Exception) {
            L.e("SceneViewPagerFragment", e.message, e)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so each view instance is registered once
        // and unregistered once.
        ThingSdk.getEventBus().unregister(this)
        super.onDestroyView()
    }

    /**
     * Reloads only the avatar image and leaves the visibility of the avatar and home name as they
     * are.
     */
    override fun onEvent(event: UserEvent?) {
        val toolbar = binding.toolbar
        val avatarUrl = RelationUtil.getAvatarUrl()
        if (!avatarUrl.isNullOrEmpty()) {
            toolbar.avatarView.setImageURI(avatarUrl)
        } else {
            toolbar.avatarView.setActualImageResource(R.drawable.personal_user_icon_default)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here and reloading in onResume means a fresh advertisement dialog is built on
        // each resume that passes the gates.
        dismissAdvertisement()
    }

    override fun onResume() {
        super.onResume()
        loadAdvertisement()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration belongs to the view's lifetime, matching the unregister in onDestroyView.
        ThingSdk.getEventBus().register(this)
        registerFamilyObserver()
        viewModel.observeSceneCount()
        viewModel.observeSceneChangesDebounced()
        viewModel.observeSceneEvents()

        // Tracks the tap with position topButton, then clears the scene being edited; nothing is
        // cleared if the service holder returns null.
        binding.toolbar.addPrimaryBtn.setOnClickListener { view ->
            val clickParams = mutableMapOf<String, String>()
            clickParams["position"] = "topButton"
            SceneTracker.track("ty_hkb0hxyofprzt0a3kuvh0iiok78r6sre", clickParams)
            SceneServiceHolder.getService()?.clearEditingScene(requireContext())
        }

        // launchWhenStarted suspends collection while the view is below STARTED, and the view's
        // lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.sceneIdAndNameFlow
                .collect { pair -> applyRelationPair(pair) }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.resultFlow
                .collect { value ->
                    delay(1000)
                    if (value) {
                        SceneGuideHelper.showDelayedGuide(requireContext())
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A null banner result or a null lead list is skipped, so no dialog is attempted.
            viewModel.banner.collect { bannerList ->
                bannerList?.bannerLeadList?.let { list ->
                    showGuideBanners(list)
                }
            }

        }

        // Any type other than automation moves to page 1, and the current-item checks skip writes
        // when the pager already shows that page.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.selectedTabFlow
                .collect { type ->
                    if (type.type == SceneType.SCENE_TYPE_AUTOMATION.type) {
                        if (binding.vpSceneList.currentItem != 0)
                            binding.vpSceneList.currentItem = 0
                    } else {
                        if (binding.vpSceneList.currentItem != 1)
                            binding.vpSceneList.currentItem = 1
                    }
                }
        }
    }

    override fun onEvent(event: ToolBarHeadModel) {
        applyRelationPair(event.relationPair)
    }

    /**
     * The presenter and the mask layer passed in are ignored; this view only supplies anchors.
     */
    override fun setPresenter(presenter: MaskContract.Presenter?) = Unit
    override fun showGuideMaskLayer(guideMaskLayer: GuideMaskLayer) = Unit

    override fun getFragment(): Fragment = this
    override fun activity(): Activity? = activity
    /**
     * Uses requireActivity, so it throws when the fragment is not attached, unlike activity(),
     * which returns null.
     */
    override fun context(): Context = this.requireActivity()

    /**
     * Returns an empty map unless canShowGuideMask passes; otherwise it returns one entry that
     * anchors the scene_guide_mask layout to the add button at ADD_DEVICE_OR_SCENE priority.
     */
    override fun getGuideMaskMap(): MutableMap<GuideView.Builder, Priority> {
        val map = mutableMapOf<GuideView.Builder, Priority>()

        if (canShowGuideMask()) {
            val btnAdd = binding.toolbar.addPrimaryBtn
            btnAdd.tag = "add_scene_preview_anchor"
            val guideView = LayoutInflater.from(getContext())
                .inflate(LayoutResources2.scene_guide_mask, null)

            val targetView = GuideView.Builder
                .create(requireActivity(), btnAdd)
                .setView(guideView)
                .setTargetView(guideView.findViewById<View>(IdResources2.tv_button))
                .setDismissOnTouch(true)

            map[targetView] = Priority.ADD_DEVICE_OR_SCENE

        }
        return map
    }

    override fun onGuideClicked(clickedView: View) = Unit

    /**
     * The pair is an id and a name. If families are not supported, the avatar is shown. If
     * shouldShowHomeName is true, the name is shown whatever the id is. Otherwise a nonzero id
     * shows the name and id 0 shows the avatar. For example, (0, "Home") with shouldShowHomeName
     * false shows the avatar. A null name is shown as an empty string.
     */
    private fun applyRelationPair(relationPair: Pair<Long, String?>) {
        if (FamilyConfigUtil.isSupportFamily()) {
            if (FamilyGuideManager.shouldShowHomeName()) {
                showHomeName(relationPair.second ?: "")
                return
            }
            if (relationPair.first != 0L) {
                showHomeName(relationPair.second ?: "")
            } else {
                showDefaultAvatar()
            }
        } else {
            showDefaultAvatar()
        }
    }

    private fun showHomeName(familyName: String) {
        val toolbar = binding.toolbar
        toolbar.avatarView.isVisible = false
        toolbar.navHomeName.isVisible = true
        toolbar.navHomeName.setHomeName(familyName)
        // The popup is anchored to the inner home-name view; the !! throws if getHomeNameView
        // returns null.
        toolbar.navHomeName.setOnClickListener { view ->
            RelationUtil.showFamilyPopup(requireActivity(), toolbar.navHomeName.getHomeNameView()!!)
        }
    }

    private fun showGuideBanners(banners: List<GuideBanner>) {
        // Nothing is shown while another guide is active, when the list is empty, or when the
        // fragment is not resumed.
        if(GuideManager.isGuideActive()) return
        if (banners.isEmpty() || !isResumed) return
        if (guideDialog == null) {
            // Each banner gives one dialog item made from its context text and its icon URL.
            val items = banners.map { GuideLayerDialog.GuideItem(it.context, it.iconUrl) }.toTypedArray()
            guideDialog = GuideLayerDialog.Builder(requireActivity())
                .setItems(items)
                .setOnDismissListener {
                    onGuideFinished()
                }
                .build()
        }
        // show is called only when the dialog is not already visible, but guideShown is set either
        // way, which lets advertisements through once the dialog closes.
        if (guideDialog?.isShowing == false) {
            guideDialog?.show()
        }
        guideShown = true
    }

    /**
     * Runs from the dialog's dismiss listener; it records completion both with the family guide
     * manager and with the view model.
     */
    private fun onGuideFinished() {
        FamilyGuideManager.markFinished(this)
        viewModel.markGuideShown()
        guideShown = true
    }

    private fun showDefaultAvatar() {
        val toolbar = binding.toolbar
        toolbar.navHomeName.isVisible = false
        toolbar.avatarView.isVisible = true
        val avatarUrl = RelationUtil.getAvatarUrl()
        if (!avatarUrl.isNullOrEmpty()) {
            toolbar.avatarView.setImageURI(avatarUrl)
        } else {
            toolbar.avatarView.setActualImageResource(R.drawable.personal_user_icon_default)
        }
        // In avatar mode, tapping the avatar opens the avatar guide rather than the family popup.
        toolbar.avatarView.setOnClickListener {
            SceneGuideHelper.showAvatarGuide(requireContext())
        }
    }

    private fun registerFamilyObserver() {
        val service = RelationUtil.getFamilyService()
        // With no family service, no observer is registered, so updateAvatar is never called.
        service?.registerToolBarObserver(familyObserver)
    }

    /**
     * When isPre is true, the name view is made visible without setting its text, so it keeps
     * whatever name it last showed.
     */
    private fun updateAvatar(isPre: Boolean) {
        val toolbar = binding.toolbar
        if (isPre) {
            toolbar.avatarView.isVisible = false
            toolbar.navHomeName.isVisible = true
        } else {
            toolbar.avatarView.isVisible = true
            toolbar.navHomeName.isVisible = false
            val avatarUrl = RelationUtil.getAvatarUrl()
            if (!avatarUrl.isNullOrEmpty()) {
                toolbar.avatarView.setImageURI(avatarUrl)
            } else {
                toolbar.avatarView.setActualImageResource(R.drawable.personal_user_icon_default)
            }
        }
    }

    /**
     * Does nothing before the fragment is added. Otherwise it marks the page active, colours the
     * log display, requests banners, tries an advertisement and an activity ad, applies the
     * configured nav background, and sends two tracking events.
     */
    fun setupPage() {
        if (!isAdded) return
        isPageActive = true
        LogDisplayHelper.setColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), ColorResources.ty_theme_color_b1)
        )
        viewModel.loadGuideBanner()
        loadAdvertisement()

        val activityAdPushService =
            MicroContext.findService(AbsActivityAdPushService::class.java.name) as AbsActivityAdPushService?
        activityAdPushService?.showActivityAd(AdTabEnum.SMART_SCENE, activity)

        val navConfig = UIConfigUtil.getFeatureConfig("sceneNav", SceneNavFeatureBean::class.java)
        if (navConfig != null) {
            val defaultColor =
                ContextCompat.getColor(requireContext(), ColorResources.ty_theme_color_b1)
            val isDarkMode = ThingTheme.isDarkColor(defaultColor)
            val bgColor = navConfig.backgroundColor
            // A configured colour of 0 is taken as unset and leaves the toolbar and status bar
            // unchanged; the last flag passed to setStatusBarColor is the opposite of whether the
            // theme colour is dark.
            if (bgColor != 0 && binding.toolbar != null) {
                binding.toolbar.root.setBackgroundColor(bgColor)
                if (activity != null) {
                    CommonUtil.setStatusBarColor(requireActivity(), bgColor, true, !isDarkMode)
                }
            }
        }

        SceneTracker.track("ty_1dj9m7601po4cj529lea1iwj17kk6iz3")
        SceneTracker.track("ty_osa9pau0cu3e5j79cevw7ldi41a5hosn")
    }

    /**
     * Clears the active flag first, so guide masks and advertisements are refused from then on,
     * even if the dialog stays null.
     */
    fun dismissGuide() {
        isPageActive = false
        guideDialog?.dismiss()
    }

    /**
     * An activity that is null, finishing or destroyed all count as gone.
     */
    private fun isActivityGone(): Boolean {
        return (activity == null) || (activity?.isFinishing == true) || (activity?.isDestroyed == true)
    }

    private fun canShowGuideMask(): Boolean {
        return isPageActive && isResumed && !isActivityGone()
    }

    private fun shouldShowAdvertisement(): Boolean {
        // Example: after setupPage and onResume, with the banner guide never shown, guideShown is
        // still false, so this returns false and no advertisement appears.
        return isPageActive && isResumed && !isActivityGone() && guideShown && guideDialog?.isShowing != true
    }

    private fun loadAdvertisement() {
        if (GuideManager.isGuideActive()) return
        if (!shouldShowAdvertisement()) return
        // The service is looked up only once it is needed, and a null lookup is tried again on the
        // next call.
        if (advertisementService == null) {
            advertisementService =
                MicroContext.findService(AbsAdvertisementService::class.java.name) as AbsAdvertisementService?
        }
        // A new dialog is created on each call and replaces the stored reference, so
        // dismissAdvertisement reaches only the latest one.
        advertisementDialog = advertisementService?.createAdDialog(requireContext(), "smartScene")
        advertisementDialog?.show()
    }

    private fun dismissAdvertisement() {
        advertisementDialog?.dismiss()
    }
}
