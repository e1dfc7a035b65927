/*
 * Hosts the mixed home page: a fragment whose ViewPager2 pages are one general tab followed by
 * room-tag and room tabs, under a toolbar, a pull-to-refresh layout, an app bar and several tip
 * banners. After the view is created, it wires up the views, observes the activity-scoped
 * MixHomeViewModel for tags, refresh state, network state and region login, and then starts a
 * refresh. Page selection and tab visibility are reported to the activity-scoped
 * MixRoomPagesViewModel, which the room pages share. The family-change observer and the logic
 * blocks live from onCreate to onDestroy, while binding and adapter live only between onCreateView
 * and onDestroyView.
 */
package com.calverex.smart.mix.home

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieDrawable
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ContextManager
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.SimpleToolbarDataSource
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.IRefresher
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.mix.MixRoomTab
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.adv.databinding.FragmentMixHomeBinding
import com.calverex.smart.home.adv.isTemporaryUser
import com.calverex.smart.home.adv.logDHomeMix
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.home.adv.pop.ITextBean
import com.calverex.smart.home.adv.pop.RoomListItemClickListener
import com.calverex.smart.home.adv.pop.RoomManagerPopView
import com.calverex.smart.home.adv.pop.RoomTagTextBean
import com.calverex.smart.home.adv.pop.RoomTextBean
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeLogicService
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.block.common.CommonBundleBlock
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.mix.cy.MixHomeAdvFragment
import com.calverex.smart.mix.guide.HomeRoomTabGuideDialog
import com.calverex.smart.mix.guide.canShowGuide
import com.calverex.smart.mix.home.bean.IMixRoomTagTabBean
import com.calverex.smart.mix.home.bean.MixHomeTabBean
import com.calverex.smart.mix.home.bean.MixRoomTabBean
import com.calverex.smart.mix.home.bean.MixRoomTagTabBean
import com.calverex.smart.mix.home.bean.trans
import com.calverex.smart.personal.about.proxy.UserProxy
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * Container for the home tab. ListenersHolder and OnListChangeCallback come from the device list
 * service, ITabChangedListener reports bottom-tab enter and leave, VisibleContainer exposes the
 * visibility flag, and IRefresher forwards refresh requests to the current room page.
 */
class MixHomeFragment : BaseFragment(), ListenersHolder, OnListChangeCallback,
    ITabChangedListener,VisibleContainer, IRefresher {

    companion object {
        /**
         * Id that findCurrentRecyclerView looks up inside a page's first child to find a nested
         * ViewPager2, so it can go one pager level deeper.
         */
        private val TARGET_ROOM_PAGER_ID = R.id.pager

        /**
         * 创建MixHomeFragment实例
         */
        fun newInstance(): MixHomeFragment {
            return MixHomeFragment()
        }
    }

    /**
     * 当前Tab是否可见
     */
    private var containerVisible = false

    /**
     * Fragment的ViewBinding
     */
    private var binding: FragmentMixHomeBinding? = null

    /**
     * Activity回调
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * ViewPager2的Adapter
     */
    private var adapter: MixHomeAdapter? = null

    /**
     * 空间服务
     */
    private val familyServiceLazy = lazy {
        // Each service is resolved on first use and may be null; every call site uses safe calls.
        serviceOf<AbsFamilyService>()
    }

    /**
     * 首页卡片服务
     */
    private val absHomeAdvCardServiceLazy = lazy {
        serviceOf<AbsHomeAdvCardService>()
    }
    /**
     * 首页通用逻辑服务
     */
    private val logicServiceLazy = lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    /**
     * 设备相关服务
     */
    private val deviceServiceLazy = lazy {
        serviceOf<AbsDeviceListService>()
    }

    /**
     * Fragment的ViewModel
     */
    private val viewModelLazy = lazy {
        // Scoped to the activity, so it is shared with other fragments of that activity and
        // outlives this fragment's view. Its first access needs the fragment attached, because
        // requireActivity throws otherwise.
        ViewModelProvider(requireActivity(), MixHomeViewModelFactory(requireActivity())).get(MixHomeViewModel::class.java)
    }

    /**
     * RoomPage的ViewModel，主要用于管理RoomPage之间的通信
     */
    private val roomPagesViewModelLazy = lazy {
        // Also activity-scoped, without a custom factory, so room pages that request the same
        // class from the same activity get this instance.
        ViewModelProvider(requireActivity()).get(MixRoomPagesViewModel::class.java)
    }

    /**
     * Registered in onCreate and removed in onDestroy, so it can fire while there is no view
     * between onDestroyView and onCreateView; the two guards below return early in that window.
     */
    private val familyChangeObserverLazy = lazy {
        OnFamilyChangeObserver { familyId, familyName ->
            logHomeMix("MixHomeFragment onFamilyChangeObserver: familyId = $familyId, familyName:$familyName")
            if(binding == null) {
                logHomeMix("MixHomeFragment onFamilyChangeObserver: binding is not initialized, return")
                return@OnFamilyChangeObserver
            }
            if(!isAdded) {
                logHomeMix("MixHomeFragment onFamilyChangeObserver: fragment is not added, return")
                return@OnFamilyChangeObserver
            }
            // Shows the loading shimmer, drops the room-page state from the old family, and
            // reloads; the shimmer hides again when refreshing turns false.
            startAnimation()
            roomPagesViewModel.clear()
            mixHomeViewModel.startRefresh()
            //切空间时默认选中普通Tab
            binding?.pager?.setCurrentItem(0, false)
        }
    }

    /**
     * Deprecated result path, kept alongside resultLauncher: each result is passed on to the child
     * fragments that are currently added, so pages that started activities through the old API
     * still get their results.
     */
    @Deprecated("Deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments
            .filter { it.isAdded } // 仅处理已 attach 的子 Fragment
            .forEach { fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
    }

    init {
        // Runs at construction, before onCreate, so each new instance sends both router events.
        UrlRouter.notifyEvent("space_home_card_service_initialized")
        UrlRouter.notifyEvent("home_card_custom_initialized")
        logHomeMix("MixHomeFragment home_card_custom_initialized init")
    }

    /**
     * 获取RoomPage的ViewModel，主要用于管理RoomPage之间的通信
     */
    private val roomPagesViewModel: MixRoomPagesViewModel by roomPagesViewModelLazy

    /**
     * Fragment对应的ViewModel
     */
    private val mixHomeViewModel: MixHomeViewModel by viewModelLazy

    /**
     * 空间切换后通知的监听器
     */
    private val familyChangeObserver: OnFamilyChangeObserver by familyChangeObserverLazy

    /**
     * 首页通用逻辑服务
     */
    private val commonLogicService by logicServiceLazy

    /**
     * 首页卡片服务
     */
    private val absHomeAdvCardService by absHomeAdvCardServiceLazy

    /**
     * 设备相关服务
     */
    private val deviceService by deviceServiceLazy

    /**
     * 空间服务
     */
    private val familyService by familyServiceLazy

    /**
     * Read only by showGuideDialog, which does nothing while this is null.
     */
    private var guideDialog: HomeRoomTabGuideDialog? = null

    /**
     * All three conditions must hold: a temporary user, an account the view model flags as not
     * supporting anonymous V2, and a non-empty device map. A null device map compares unequal to
     * true, so it hides the tip.
     */
    private fun shouldShowTouristTip(): Boolean {
        return isTemporaryUser()
                && mixHomeViewModel.isNotSupportAnonymousV2()
                && mixHomeViewModel.getDeviceMap()?.isNotEmpty() == true
    }

    /**
     * Finds the RecyclerView that the pull-to-refresh check should test for upward scroll.
     * ViewPager2 keeps its pages in an internal RecyclerView at child 0, so the page view at
     * currentItem is found through that view's LayoutManager.
     */
    private fun findCurrentRecyclerView(viewPager: ViewPager2?): RecyclerView? {
        try {
            val recyclerView = viewPager?.getChildAt(0) as? RecyclerView ?: return null
            // Pages that are not laid out yet give null from findViewByPosition, and the method
            // then returns null.
            val currentItem = viewPager.currentItem
            logDHomeMix("MixHomeFragment getCurrentRecyclerView: currentItem = $currentItem")

            // 通过LayoutManager找到当前可见的RecyclerView
            val layoutManager = recyclerView.layoutManager
            val targetView = layoutManager?.findViewByPosition(currentItem) ?: return null

            // Three page shapes are handled: the page itself is a RecyclerView, its first child is
            // one, or its first child holds a nested pager with TARGET_ROOM_PAGER_ID, which is
            // searched again with its own currentItem.
            return if (targetView is RecyclerView) {
                logDHomeMix("MixHomeFragment getCurrentRecyclerView: found RecyclerView directly")
                targetView
            } else if (targetView is ViewGroup && targetView.childCount > 0) {
                val firstChild = targetView.getChildAt(0)
                when {
                    firstChild is RecyclerView -> {
                        logDHomeMix("MixHomeFragment getCurrentRecyclerView: found RecyclerView in child")
                        firstChild
                    }
                    else -> {
                        // 嵌套ViewPager2的情况
                        val innerViewPager = firstChild.findViewById<ViewPager2>(TARGET_ROOM_PAGER_ID)
                        if (innerViewPager != null) {
                            logDHomeMix("MixHomeFragment getCurrentRecyclerView: found inner ViewPager2")
                            findCurrentRecyclerView(innerViewPager)
                        } else {
                            logDHomeMix("MixHomeFragment getCurrentRecyclerView: innerViewPager is null")
                            null
                        }
                    }
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception while walking the views is logged and treated as no RecyclerView
            // found, which makes the refresh check report that the child cannot scroll.
            L.e("MixHomeFragment", e.message)
            return null
        }
    }

    /**
     * Builds the no-network text: the notice followed by the help text, with the help part shown
     * in the m4 theme color and clickable. A missing context gives null strings, which count as
     * length 0.
     */
    private fun buildNoNetworkSpan(): SpannableStringBuilder {
        val noNet = context?.getString(R.string.thing_no_net_info)
        val help = context?.getString(R.string.Help)
        // Start offset of the help text. For example, a 12-character notice and a 4-character help
        // text put the clickable span at [12, 16).
        val start = noNet?.length ?: 0
        val behind = help?.length ?: 0

        return SpannableStringBuilder().apply {
            append(noNet)
            append(help)
            setSpan(ForegroundColorSpan(ThingTheme.m4), start, length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A tap opens the "netdiagnosis_home" route.
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(context, "netdiagnosis_home")
                    )
                }

                // Keeps the link in the theme color without the default link underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThingTheme.m4
                    ds.isUnderlineText = false
                }
            }, start, start + behind, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * Same layout as buildNoNetworkSpan, for the anonymous-account notice. Here both the color
     * span and the click span cover exactly the action text, from start to start + behind.
     */
    private fun buildTouristSpan(): SpannableStringBuilder {
        val noNet = context?.getString(R.string.anonymous_completion_notice)
        val need = context?.getString(R.string.anonymous_completion_notice_action)
        val start = noNet?.length ?: 0
        val behind = need?.length ?: 0

        return SpannableStringBuilder().apply {
            append(noNet)
            append(need)
            setSpan(ForegroundColorSpan(ThingTheme.m4), start, start + behind, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Routes to "complete_user_information" only while a context exists.
                    context?.let { UrlRouter.execute(UrlRouter.makeBuilder(it, "complete_user_information")) }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThingTheme.m4
                    ds.isUnderlineText = false
                }
            }, start, start + behind, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * Runs inside the view model's scope, so refreshing, loadingState and isDarkMode come from
     * MixHomeViewModel.
     */
    private fun initAnimationView() = with(mixHomeViewModel) {
        binding?.lottie?.apply {
            // Loops the shimmer until the refreshing observer cancels it; pad and phone, dark and
            // light each have their own asset.
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.RESTART
            val isPad = ThingPadUtil.isPad()
            if (isDarkMode()) {
                setAnimation(if (isPad) "home_shimmer_pad_dark.json" else "home_shimmer_dark.json")
            } else {
                setAnimation(if (isPad) "home_shimmer_pad_light.json" else "home_shimmer_light.json")
            }
            imageAssetsFolder = "images/"
        }

        // Only false is handled: the shimmer stops and is hidden. True values are ignored because
        // startAnimation shows it.
        refreshing.observe(viewLifecycleOwner) {
            logHomeMix("MixHomeFragment initAnimationView observe refreshing: $it")
            if(!it) {
                binding?.lottie?.apply {
                    cancelAnimation()
                    visibility = View.GONE
                }
            }
        }

        loadingState.observe(viewLifecycleOwner) {
            logHomeMix("showGuideDialog observe show:$it,isCanShowGuide:${canShowGuide()}")
            // The guide is requested only when loading reports true, the fragment is visible, and
            // canShowGuide allows it.
            if (it && isVisible && canShowGuide()) {
                logHomeMix("showGuideDialog")
                showGuideDialog()
            }
        }
    }

    /**
     * Sets up the banner shown when the user is logged in from a different service region. Nothing
     * happens when the user's domain has no region code. The region name is fetched
     * asynchronously, and onFailure leaves the banner as it is.
     */
    private fun initChangeServerTip() {
        val changeServerTip = binding?.changeServerTip
        var serviceAreaName = ""
        val regionCode = UserProxy.getUserManager()?.user?.domain?.regionCode
        val absStoreService: AbsSwitchServiceAreaService =
            MicroContext.findServiceByInterface(AbsSwitchServiceAreaService::class.java.name)
        if (regionCode != null) {
            absStoreService.queryRegionName(regionCode, object : ISwitchServiceResultListener<String> {
                override fun onSuccess(result: String?) {
                    // A null result keeps the empty name, so the notice is still formatted, just
                    // without a region name.
                    result?.let {
                        serviceAreaName = it
                    }
                    // The callback can arrive after the view has been destroyed; building spans or
                    // observing viewLifecycleOwner then would touch a missing view.
                    if (context == null || view == null) {
                        return
                    }

                    val frontString = context?.getString(R.string.server_switch_notice_text, serviceAreaName)
                    val behindString = context?.getString(com.calverex.smart.base.R.string.E)
                    //前边字符串长度
                    val frontLength  = frontString?.length ?: 0
                    val behindLength = behindString?.length ?: 0
                    logDHomeMix("MixHomeFragment frontLength:$frontLength,behindLength:$behindLength")

                    val spannableString1 = SpannableStringBuilder()
                    spannableString1.append(frontString ?: "")
                    logDHomeMix("MixHomeFragment spannableString1.length:${spannableString1.length}")
                    spannableString1.append(behindString ?: "")
                    logDHomeMix("MixHomeFragment spannableString2.length:${spannableString1.length}")
                    // The spans are set only when both strings are non-empty and the total length
                    // minus one reaches the front length. For example, a front of 30 and a close
                    // text of 2 give a length of 32, and the click span covers [30, 32).
                    if(frontLength > 0 && behindLength > 0 && spannableString1.length - 1 >= frontLength) {
                        spannableString1.setSpan(
                            ForegroundColorSpan(ThingTheme.m4),
                            frontLength,
                            spannableString1.length - 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                        );
                        // Tapping the close text hides the banner and stores the no-longer-needed
                        // flag for this user.
                        spannableString1.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                //文字点击以后视为关闭逻辑
                                binding?.changeServerTip?.visibility = View.GONE
                                updateNeedShow()
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ThingTheme.m4
                                ds.isUnderlineText = false
                            }
                        }, frontLength, frontLength + behindLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        // LinkMovementMethod lets the ClickableSpan receive taps, and a highlight
                        // color of 0 removes the press highlight.
                        changeServerTip?.movementMethod = LinkMovementMethod.getInstance()
                        changeServerTip?.highlightColor = 0
                        changeServerTip?.text = spannableString1

                        // Visibility follows diffRegionLoginLiveData only after the text was built
                        // here. If the guard above fails, this observer is never registered.
                        mixHomeViewModel.diffRegionLoginLiveData.observe(viewLifecycleOwner) { diffRegionLogin ->
                            binding?.changeServerTip?.visibility = if (diffRegionLogin) View.VISIBLE else View.GONE
                        }
                    }
                }

                // Failures are ignored, so the banner keeps its layout default.
                override fun onFailure(code: String?, error: String?) {
                }
            })
        }
    }

    /**
     * The span text is set once. The observer only toggles visibility, using NetworkUtil's live
     * check rather than the LiveData value.
     */
    private fun initNetworkTip() {
        //设置网络提示文件和链接
        binding?.networkTip?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0
            text = buildNoNetworkSpan()
        }

        // networkAvailableLiveData may be null, in which case only the pull-to-refresh path
        // updates the tip.
        mixHomeViewModel.networkAvailableLiveData?.observe(viewLifecycleOwner) {
            updateNetworkTip()
        }
    }

    private fun initRefresher() {
        // When the add menu is visible, the refresher's w0 header is customised: its ImageView
        // gets the menu service's icon, or resource 0 if the service is missing, and its TextView
        // gets the deep-floor text.
        val isMenuVisible = (serviceOf<AbsHomeMenuService>())?.isAddMenuVisible() ?: false
        if (isMenuVisible) {
            val parentLayout = binding?.refresher?.findViewById<LinearLayout>(com.calverex.smart.uispecs.R.id.w0)
            parentLayout?.children?.forEach { child ->
                when (child) {
                    is ImageView -> {
                        //设置图标
                        val menuService = serviceOf<AbsHomeMenuService>()
                        child.setImageResource(menuService?.getIconResId() ?: 0)
                    }

                    is TextView -> {
                        //设置文案
                        child.text = getResourceString(R.string.aiAssistant_deep_floor)
                    }
                }
            }
        }

        //下拉刷新
        binding?.refresher?.setOnRefreshListener {
            // A pull refreshes everything on the page: the network tip, the room tag list, the
            // main data, and a refresh event for the room pages.
            updateNetworkTip()
            mixHomeViewModel.fetchRoomTagList()
            mixHomeViewModel.startRefresh()
            notifyRoomPageRefresh()
        }

        //设置下拉刷新时子View能否上滑的判定回调
        binding?.refresher?.setSwipeChildScroll { parent ->
            val appBarLayout = binding?.appBarLayout
            // Returning true means the child can still scroll up, so the pull gesture is left to
            // the child. When the app bar has no height, only the current RecyclerView decides
            // this.
            if (appBarLayout != null && appBarLayout.height == 0)  {
                logDHomeMix("MixHomeFragment canScrollUp: AppBarLayout height = 0")
                var canScrollUp = false
                // 检查ViewPager2中当前可见的RecyclerView是否可以滚动
                val currentRecyclerView = findCurrentRecyclerView(binding?.pager)
                canScrollUp = (currentRecyclerView != null) && currentRecyclerView.canScrollVertically(-1)
                logDHomeMix("MixHomeFragment canScrollUp: $canScrollUp")
                canScrollUp
            }else {
                logDHomeMix("MixHomeFragment canScrollUp: AppBarLayout height > 0")
                // A top of 0 means the app bar is fully expanded, which is the only case where a
                // pull may start refreshing.
                val isAppBarExpanded = binding?.appBarLayout?.top == 0
                var canScrollUp = false
                // 检查ViewPager2中当前可见的RecyclerView是否可以滚动
                val currentRecyclerView = findCurrentRecyclerView(binding?.pager)
                canScrollUp = (currentRecyclerView != null) && currentRecyclerView.canScrollVertically(-1)

                logDHomeMix("MixHomeFragment canScrollUp: $canScrollUp, isAppBarExpanded:$isAppBarExpanded appBarLayoutTop:${binding?.appBarLayout?.top}")

                // Once the app bar is even partly collapsed, both remaining branches return true.
                // For example, a top of -40 blocks refreshing whether or not the list can scroll,
                // so the first pull expands the app bar.
                if (isAppBarExpanded) {
                    //AppBar展开时返回false
                    logDHomeMix("MixHomeFragment canScrollUp: $canScrollUp, isAppBarExpanded:true, returning false")
                    false
                } else if (!canScrollUp) {
                    //AppBar收起且不可滑动时返回true
                    logDHomeMix("MixHomeFragment canScrollUp: false, isAppBarExpanded:false, returning true")
                    true
                } else {
                    //AppBar收起且可滑动时返回true
                    logDHomeMix("MixHomeFragment canScrollUp: true, isAppBarExpanded:false, returning true")
                    true
                }
            }
        }

        //刷新结束回调
        mixHomeViewModel.refreshing.observe(viewLifecycleOwner) {
            logHomeMix("MixHomeFragment initRefresher observe refreshing: $it")
            // Only the end of a refresh is handled: the spinner stops and any global loading
            // dialog is hidden.
            if(!it) {
                binding?.refresher?.setRefreshing(it)
                ProgressUtils.hideLoading()
            }
        }
    }

    private fun notifyRoomPageRefresh() {
        // Sends a refresh event through the shared view model, so each room page can reload its
        // own data.
        roomPagesViewModel.notifyRoomPageRefreshEvent(true)
    }

    private fun initRoomTabVisibility() {
        // The room tab strip is shown only when the business supports rooms.
        binding?.rlTab?.visibility = if (BusinessHelper.isSupportRoom()) View.VISIBLE else View.GONE
    }

    private fun updateRoomTabs(roomTagTabBeanList: List<IMixRoomTagTabBean>) {
        // Only room-tag tabs become MixRoomTab entries; the general tab and single-room tabs are
        // left out. A tag with no rooms gets -1 as its first room id.
        val roomTabs = roomTagTabBeanList.filterIsInstance<MixRoomTagTabBean>().map { tabBean ->
            val firstRoomId = tabBean.roomList.firstOrNull()?.roomId ?: -1L
            MixRoomTab(tabBean.roomTagId, firstRoomId)
        }
        // Hands the shared view model the tag-to-first-room list before the adapter receives the
        // new pages.
        roomPagesViewModel.initRoomInfo(roomTabs)
    }

    private fun initMenus() {
        // Opens the room manager popup with the current tag list, converted with trans. The tap is
        // ignored until roomTagListLiveData has a value.
        binding?.menus?.setOnClickListener {
            val rootView = view ?: return@setOnClickListener
            val currentList = mixHomeViewModel.roomTagListLiveData.value ?: return@setOnClickListener
            val menus = binding?.menus ?: return@setOnClickListener
            RoomManagerPopView.showHub(
                requireActivity(),
                menus,
                rootView,
                ArrayList(currentList.map { it.trans() }),
                true,
                object : RoomListItemClickListener {
                    override fun onItemClick(item: ITextBean) {
                        logHomeMix("MixHomeFragment RoomManagerPopView onItemClick: isTag = ${item is RoomTagTextBean}, tagId = ${item.roomTagId} roomId = ${item.roomId} name = ${item.name}")
                        // A group item selects a tag page. A roomTagId of 0 falls back to the
                        // family id as the lookup key, and after switching pages the chosen room
                        // id is sent to that tag's page.
                        if(item.isGroup) {
                            val toIntCatching = if (item.roomTagId != 0L) {
                                item.roomTagId
                            } else {
                                mixHomeViewModel.getFamilyId()
                            }
                            // findPosition returns -1 when no page matches, and a missing adapter
                            // is treated the same way, so nothing changes.
                            val tags = adapter?.findPosition(toIntCatching) ?: -1
                            logHomeMix("MixHomeFragment RoomManagerPopView click tag item: position = $tags")
                            if (tags != -1) {
                                binding?.pager?.setCurrentItem(tags, false)
                                //发送指定tag下的room切换请求
                                roomPagesViewModel.notifyRoomTabChange(toIntCatching, item.roomId)
                            }
                        } else if(item is RoomTextBean) {
                            // A plain room item selects the page whose id equals its roomId.
                            val room = adapter?.findPosition(item.roomId) ?: -1
                            logHomeMix("MixHomeFragment RoomManagerPopView click room item roomId:${item.roomId} position = $room")
                            if (room != -1){
                                binding?.pager?.setCurrentItem(room, false)
                            }
                        }
                    }
                })
        }
    }

    private fun initData() {
        // Each new tag list is turned into tab beans. The shared view model is updated before the
        // adapter, so room pages created by the update already find their room info.
        mixHomeViewModel.roomTagListLiveData.observe(viewLifecycleOwner) {
            // Building the beans needs an activity context; the update is skipped while detached.
            val context = activity ?: return@observe
            logHomeMix("MixHomeFragment initData: roomTagList size = ${it.size}")
            val tabBeanList = mixHomeViewModel.buildTabBeans(context, it)
            logHomeMix("MixHomeFragment initData: roomTagTabBeanList size = ${tabBeanList.size}")
            updateRoomTabs(tabBeanList)
            adapter?.update(tabBeanList)
        }
    }

    private fun initStatusBar() {
        logHomeMix("MixHomeFragment initStatusBar")
        // Called from onResume and onTabEnter, so the status bar color is set again each time the
        // page comes back into view.
        val systemBarColor = ContextCompat.getColor(
            requireContext(),
            com.calverex.smart.theme.R.color.d
        )
        serviceOf<AbsHomeThemeService>()?.let { service ->
            service.initSystemBarColor(
                "status_bar_thing_mix_home_adv",
                systemBarColor,
            )
        }
    }

    /**
     * The order matters: the view model observers are registered after the views they touch exist,
     * and startAnimation runs after initAnimationView has loaded the shimmer asset.
     */
    private fun initView() {
        initToolbar()
        initRefresher()
        initRoomTabVisibility()
        initViewPager()
        initNormalTab()
        initMenus()
        initNetworkTip()
        initChangeServerTip()
        initTouristTip()
        initAnimationView()
        startAnimation()
    }

    private fun initToolbar() {
        val toolbar = binding?.toolbarTopView ?: return
        // The selection view is inflated with the toolbar for layout params but not attached;
        // SimpleToolbarDataSource attaches it.
        val selectionView = layoutInflater.inflate(R.layout.fragment_hoem_adv_toolbar_selection, toolbar, false)
        val textView = selectionView.findViewById<TextView>(R.id.name)
        SimpleToolbarDataSource(requireContext(), selectionView, "homepage_diyhome_add")
            .let {
                it.attachToolbar(this, requireContext(), toolbar)
                // The title follows the family name LiveData for as long as the view lives.
                it.getFamilyNameData().observe(viewLifecycleOwner) { selectedText -> setToolbarTitle(textView = textView, name = selectedText) }
            }
    }

    private fun setToolbarTitle(textView: TextView, name: String) {
        textView.text = name
        // postInvalidate asks for a redraw on the next frame.
        textView.postInvalidate()
    }

    private fun initTouristTip() {
        // Applied once now, and again on each exposedData change, because the device map and
        // account state checked by shouldShowTouristTip can change.
        updateTouristTip()
        mixHomeViewModel.exposedData.observe(viewLifecycleOwner) {
            updateTouristTip()
        }
    }

    private fun initNormalTab() {
        // Starts styled as selected, matching page 0, the general tab; onPageSelected corrects the
        // style after a restored index.
        setNormalTabSelected()

        binding?.tvNormalTab?.setOnClickListener {
            // 点击普通标签，切换到第一页
            binding?.pager?.setCurrentItem(0, false)
        }
    }

    private fun initViewPager() {
        adapter = MixHomeAdapter(this, this)
        // The callback is registered before the adapter is set, so the first selection after
        // attaching the adapter is also reported.
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                logHomeMix("MixHomeFragment ViewPager2 onPageSelected: position = $position")
                val totalCount = adapter?.itemCount ?: return
                // Guards against positions outside the adapter, for example during an update that
                // shrinks the list.
                if (position !in 0 until totalCount) return
                val item = adapter?.getTabBean(position)
                // The -1 arguments to setCurrentRoomInfo mean "none": the general tab has neither
                // a tag nor a room, a tag page has no room, and a room page has no tag.
                when (item) {
                    is MixHomeTabBean -> {
                        logHomeMix("MixHomeFragment ViewPager2 onPageSelected: position = $position, mix home tab selected")
                        // 普通Tab不绑定任何房间信息，设置为默认值 -1
                        roomPagesViewModel.setCurrentRoomInfo(position, -1L, -1L)
                        setNormalTabSelected()
                        trackNativePage()
                    }
                    is MixRoomTagTabBean -> {
                        val tagId = item.id
                        logHomeMix("MixHomeFragment ViewPager2 onPageSelected: position = $position roomTagId:$tagId")
                        roomPagesViewModel.setCurrentRoomInfo(position, tagId, -1L)
                        setNormalTabUnselected()
                    }
                    is MixRoomTabBean -> {
                        val roomId = item.id
                        logHomeMix("MixHomeFragment ViewPager2 onPageSelected: position = $position roomId:$roomId")
                        roomPagesViewModel.setCurrentRoomInfo(position, -1L, roomId)
                        setNormalTabUnselected()
                    }
                }
            }
        })
        binding?.pager?.adapter = adapter
        binding?.pager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Tab titles are limited to half the screen width.
        binding?.tabs?.setMaxTextWidth(ThingScreenUtils.getScreenWidth() / 2)
        binding?.tabs?.setupStyle()
        binding?.tabs?.setViewPager(binding?.pager)
        // Restores the last selected tab from the activity-scoped view model, so a recreated view
        // returns to the same page; the default is 0.
        val currentIndex = roomPagesViewModel.currentTabIndex.value ?: 0
        binding?.pager?.setCurrentItem(currentIndex, false)
    }

    override fun refresh(useCache: Boolean) {
        // Forwards the refresh to the room page that is currently selected.
        roomPagesViewModel.refreshCurrentRoomPage()
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {

    }

    override fun onResume() {
        super.onResume()
        initStatusBar()
        // Marks the container visible; onTabLeave and setUserVisibleHint(false) clear it again.
        containerVisible = true
    }

    override fun onStop() {
        super.onStop()
    }

    private fun updateNetworkTip() {
        // Uses requireContext, so it must run while the fragment is attached.
        binding?.networkTip?.visibility =
            if (NetworkUtil.networkAvailable(requireContext())) View.GONE else View.VISIBLE
    }

    private fun reportHomeExposedEvent() {
        // Reports the exposure event with the current home id. String.format turns a missing id
        // into "null".
        StatUtil.reportPageEvent(
            "6aef3c498f601799630deb4bccf00dc2",
            hashMapOf(
                "homeId" to String.format("%s", familyService?.getCurrentHomeId()),
            )
        )
    }

    override fun onTabLeave(activity: Activity?) {
        logHomeMix("MixHomeFragment onTabLeave")
        // Clears the flag, tells the device list service, and tells the room pages through the
        // shared view model that the tab is hidden.
        containerVisible = false
        deviceService?.setContainerVisible(false)
        //通知Tab不可见
        roomPagesViewModel.notifyRoomPageTabChange(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHomeMix("MixHomeFragment onCreate")
        // registerForActivityResult must be called while the fragment is being created. Each
        // result goes to the one-shot ActivityUtil.resultCallback, which is cleared afterwards so
        // it cannot fire for a later result.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        )
        {activityResult ->
            ActivityUtil.resultCallback?.invoke(activityResult)
            //使用后置空
            ActivityUtil.resultCallback = null
        }
        // Room light module setup failures are caught and printed so they do not stop the fragment
        // from being created.
        try {
            //添加菜单
            serviceOf<AbsRoomLightModuleService>()?.onCustomMenuCreated(this)
            //页面启动
            serviceOf<AbsRoomLightModuleService>()?.onContainerCreated(this, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The device list instance count is raised here and lowered in onDestroy, so the two calls
        // stay paired over the fragment's life.
        serviceOf<AbsDeviceListService>()?.init(requireContext(), this, this, DeviceListInstanceCount.onDeviceListCreated())
        try {
            serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.deviceListController?.addActivity(requireActivity())
        } catch (e: Exception) {
            logHomeMix("addActivity error:${e.message}")
            e.printStackTrace()
        }
        // Binds this fragment to the home logic service and attaches the activity to
        // ContextManager.
        serviceOf<AbsHomeLogicService>()?.bindFragment(this)
        ContextManager.attachActivity(requireActivity())

        StatUtil.reportPageView("thing_58g2o7bgh3wzs794g996e1r1p7wp0pz6")

        //曝光埋点
        reportHomeExposedEvent()
        FrameRecorder.start()
        // Registered here and removed in onDestroy, matching the observer's lifetime noted above.
        familyService?.registerFamilyChangeObserver(familyChangeObserver)
        //首页Tab切换通知
        commonLogicService?.registerLogicBlock(CommonBundleBlock(this, "homeadv_page_tab_change"))
        //子Tab切换通知
        commonLogicService?.registerLogicBlock(CommonBundleBlock(this, "room_page_tab_change"))
        //子Tab刷新通知
        commonLogicService?.registerLogicBlock(CommonBundleBlock(this, "room_page_refresh_event"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is created for each view and cleared in onDestroyView.
        binding = FragmentMixHomeBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        logHomeMix("MixHomeFragment onDestroy")
        // Undoes what onCreate set up: the instance count, the shared room-page state, the family
        // observer, and the card service's lifecycle listeners.
        DeviceListInstanceCount.onDeviceListDestroyed()
        roomPagesViewModel.destroy()
        familyService?.unregisterFamilyChangeObserver(familyChangeObserver)
        absHomeAdvCardService?.clearAllLifecycleListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is removed from the pager before the references are dropped. After this,
        // binding is null and every binding?.… call becomes a no-op until the next onCreateView.
        binding?.pager?.adapter = null
        this.adapter = null
        binding = null
    }

    override fun onListChanged(count: Int) {
        // A count of 0 refreshes the tab strip only when it is visible, then reselects the stored
        // tab index, defaulting to 0.
        if(count == 0) {
            val visibility = binding?.tabs?.visibility
            if(visibility == View.VISIBLE) {
                binding?.tabs?.refreshTabs()
            }
            binding?.tabs?.onPageSelected(roomPagesViewModel.currentTabIndex.value ?: 0)
        }
    }

    override fun onListStartUpdate() {

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onTabEnter(activity: Activity?) {
        logHomeMix("MixHomeFragment onTabEnter")
        // Mirrors onTabLeave: it reapplies the status bar, marks the container and the device list
        // visible, reports exposure, and notifies the room pages.
        initStatusBar()
        containerVisible = true
        deviceService?.setContainerVisible(true)
        if (containerVisible) {
            reportHomeExposedEvent()
        }
        //通知Tab可见
        roomPagesViewModel.notifyRoomPageTabChange(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before the data observers, and the first refresh starts last, after
        // every refreshing observer exists.
        initView()
        initData()
        mixHomeViewModel.startRefresh()
    }

    /**
     * Reflects the flag set by onResume, onTabEnter, onTabLeave and setUserVisibleHint.
     */
    override fun isContainerVisible(): Boolean {
        return containerVisible
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        logHomeMix("MixHomeFragment setUserVisibleHint: isVisibleToUser = $isVisibleToUser")
        // Uses the deprecated visibility hint: it updates the flag and the device list, and
        // reports exposure only when the page becomes visible.
        containerVisible = isVisibleToUser
        deviceService?.setContainerVisible(isVisibleToUser)
        if (containerVisible) {
            reportHomeExposedEvent()
        }
    }

    private fun trackNativePage() {
        // Builds the tracked page name from the activity class name and MixHomeAdvFragment's
        // simple name, for example "com.example.MainActivity/MixHomeAdvFragment". A null activity
        // gives "null/MixHomeAdvFragment".
        val nativePage = "${activity?.javaClass?.name}/${MixHomeAdvFragment::class.java.simpleName}"
        serviceOf<AutoPageTrackService>()?.onPageAppear(PageType.NATIVE, nativePage, false)
    }

    private fun updateNeedShow() {
        val user = UserProxy.getUserManager()
        val uid = user?.user?.username
        // Stores the per-user key "<username>_needShowTip" as false; a missing user gives
        // "null_needShowTip".
        GlobalMMKVManager.getMMKVManager().putBoolean("${uid}_needShowTip", false)
    }

    private fun startAnimation() {
        logHomeMix("MixHomeFragment startAnimation")
        // Shows and plays the shimmer; the refreshing observer hides it when loading ends.
        binding?.lottie?.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    private fun updateTouristTip() {
        binding?.touristTip?.apply {
            // The visibility is set first and then read back, so the span and link handling are
            // built only when the tip is shown.
            visibility = if (shouldShowTouristTip()) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = 0
                text = buildTouristSpan()
            }
        }
    }

    private fun setNormalTabSelected() {
        binding?.tvNormalTab?.apply {
            // Selected style: color e and bold text; setNormalTabUnselected uses color g and
            // normal text. Both need the fragment attached.
            setTextColor(ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.e))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    private fun setNormalTabUnselected() {
        binding?.tvNormalTab?.apply {
            setTextColor(ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.g))
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun getPageName(): String {
        return "MixHomeFragment"
    }

    fun showGuideDialog() {
        // Shows the guide only if guideDialog has been set; otherwise nothing happens.
        guideDialog?.show()
    }
}
