/*
 * Hosts the home page's card list: a RecyclerView whose adapter is fed by an IHomeViewModel, with
 * a pull-to-refresh layout, a shimmer placeholder, a toolbar showing the family name, and three
 * tip banners for no network, a different server region and temporary users. onCreate first
 * registers the fragment with the home, device-list and card services, and only then builds the
 * view model. onViewCreated wires every view in a fixed order, starts the shimmer, loads cached
 * cards and requests a refresh. LiveData on HomeAdvViewModel then drives the UI: refreshing ends
 * the shimmer and the refresh indicator, and the other streams toggle tips and dialogs. Visibility
 * from onResume, tab switches and setUserVisibleHint is kept in selfVisible and mirrored to the
 * device-list service, while scroll events feed item-visibility checks and the toolbar's
 * family-name fade.
 */
package com.calverex.smart.home.adv

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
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

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.IGridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleStaggeredLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.pad.OffsetLinearSmoothScroller
import androidx.recyclerview.widget.pad.PadStaggeredGridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ContextManager
import com.calverex.smart.SimpleToolbarDataSource
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.RecyclerHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.dispatchScroll
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeLogicService
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.personal.about.proxy.UserProxy
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

import kotlin.math.max

open class HomeAdvFragment : Fragment(), ListenersHolder, ITabChangedListener,
    VisibleContainer {
    
    /**
     * These events are sent at construction, before onCreate. Because editMode is open, a subclass
     * override runs here before that subclass's own properties are initialized, so the override
     * must not read them.
     */
    init {
        if (!editMode()) {
            UrlRouter.sendEvent("home_card_custom_initialized")
            logHome("home_card_custom_initialized init")
        }
        UrlRouter.sendEvent("space_home_card_service_initialized")
    }

    /**
     * Assigned in initRecyclerView. The refresher, the exposure observer, startAnimation and the
     * public scroll helpers all read it, so none of them may run before onViewCreated has called
     * initRecyclerView.
     */
    lateinit var advRecyclerView: RecyclerView 
    
    /**
     * Set in onCreate from createViewModel, after initHome has run. Several init methods cast it
     * to HomeAdvViewModel, so a subclass that returns another type must also override those
     * methods.
     */
    internal lateinit var viewModel: IHomeViewModel

    private var refresher: SwipeToLoadLayout? = null

    private var lottieView: LottieAnimationView? = null

    private var familyNameView: TextView? = null

    /**
     * True while the fragment is resumed or its tab is active; onTabLeave and
     * setUserVisibleHint(false) clear it. It gates the first-load exposure check and answers
     * isContainerVisible.
     */
    private var selfVisible: Boolean = false

    /**
     * Set by any scroll movement and cleared once scrolling settles, so item visibility is
     * rechecked only after the list actually moved, not on every scroll state change.
     */
    private var isScrolling: Boolean = false

    /**
     * Running sum of the vertical deltas seen in onScrolled since the last refresh or
     * startAnimation. It is compared with twice the header height to decide when the family name
     * appears, and startAnimation scrolls back by this amount.
     */
    var scrollY: Int = 0
        private set

    /**
     * serviceOf can yield null, so every use of these lazily resolved services goes through a safe
     * call.
     */
    private val deviceService by lazy {
        serviceOf(AbsDeviceListService::class)
    }

    private val familyService by lazy {
        serviceOf(AbsFamilyService::class)
    }

    private val absHomeAdvCardService: com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService? by lazy {
        serviceOf(AbsHomeAdvCardService::class)
    }

    /**
     * Check already visible child item
     */
    private fun checkItemVisibility(recyclerView: RecyclerView) {
        // The cast requires the layout manager installed in initRecyclerView to implement
        // IGridLayoutManager.
        val manager = recyclerView.layoutManager as IGridLayoutManager
        val startPos = manager.findFirstVisibleItemPosition()
        val endPos = manager.findLastVisibleItemPosition()
        for (i in startPos..endPos) {
            // Positions in the visible range whose holder is not currently bound are skipped.
            val holder = recyclerView.findViewHolderForAdapterPosition(i)
            if (holder != null) {
                val itemView = holder.itemView
                val currentRect = Rect()
                itemView.getGlobalVisibleRect(currentRect)
                // An item counts as visible when more than half of its height is on screen. For a
                // 400px card, 250px showing gives 250 > 200 and reports visible, while 150px
                // showing reports not visible.
                val visible = currentRect.height() > itemView.height / 2
                // Only holders implementing the listener are told, and they get the flag on every
                // check whether or not it changed.
                if (holder is IItemViewVisibleListener) {
                    holder.onItemViewVisible(visible)
                }
            }
        }
    }

    private fun fadeChangeHeadFamilyView(animFactor: Float) {
        // The write and redraw are skipped when alpha already matches, since onScrolled calls this
        // on every scroll frame.
        if (familyNameView?.alpha != animFactor) {
            familyNameView?.alpha = animFactor
            familyNameView?.postInvalidate()
        }
    }

    /**
     * Runs only when home management is supported. headView is taken once from the first attached
     * child and re-read only while null, so later scrolls keep testing that same view.
     */
    private fun initChangeHeadFamilyListener(recyclerView: RecyclerView) {
        if (!BusinessHelper.isSupportHomeManger()) return
        var headView = recyclerView.getChildAt(0)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                if (null == headView) {
                    headView = recyclerView.getChildAt(0)
                }

                headView?.let {
                    // True while the captured header is at least partly inside the layout
                    // manager's bounds; when it is wholly out, the family name is hidden.
                    val canScroll = recyclerView.layoutManager?.isViewPartiallyVisible(it, false, true) ?: false
                    if (!canScroll) {
                        fadeChangeHeadFamilyView(0.0f)
                    }
                    val viewRecyclerHeight = it.height
                    // The name is shown only once the accumulated scroll reaches twice the header
                    // height while the header is still partly visible. For a 120px header, scrollY
                    // 250 passes (250 ≥ 240) and sets alpha to 1.
                    if (scrollY >= viewRecyclerHeight * 2 && canScroll) {
                        fadeChangeHeadFamilyView(1.0f)
                    }
                }
            }
        })
    }

    /**
     * Reads connectivity directly instead of a LiveData value, so each call reflects the state at
     * that moment; the tip shows only while no network is available. The !! requires the layout to
     * contain network_tip.
     */
    private fun networkTipVisible(view: View) {
        view.findViewById<View>(R.id.network_tip)!!.visibility =
            if (NetworkUtil.networkAvailable(requireContext())) View.GONE else View.VISIBLE
    }

    /**
     * Re-sends the same block event with a single card as its view. Posting defers it until the
     * current dispatch has returned, and because that view is an IHomeDeviceCard, runEx takes its
     * else branch on the second pass and does not fan out again.
     */
    private fun postDeviceHint(childView: View, bean: HomeItemUIBean) {
        childView.post {
            serviceOf(AbsHomeCommonLogicService::class)?.sendBlockEvent(
                "device_card_group_icon_click",
                DeviceCardClickInfo(
                    childView,
                    bean
                )
            )
        }
    }

    /**
     * Subclasses may supply another model, but the casts in the init methods expect a
     * HomeAdvViewModel.
     */
    open fun createViewModel(): IHomeViewModel {
        return HomeAdvViewModel(this)
    }

    /**
     * When the first load has been exposed and the fragment is visible, the check is posted so it
     * runs after the list has laid out the new items.
     */
    open fun exposureFirstLoadObserver() {
        (viewModel as HomeAdvViewModel).exposureFirstLoad
            .observe(viewLifecycleOwner, Observer {
                logDHomeMix("HomeAdvFragment observe exposureFirstLoad: $it selfVisible:$selfVisible")
                if (it && selfVisible) {
                    advRecyclerView.post {
                        checkItemVisibility(advRecyclerView)
                    }
                }
            })
    }

    /**
     * Called from onDestroy; it balances the onDeviceListCreated call in initHome, whose result
     * was handed to deviceService.init.
     */
    open fun destroyInstance() {
        DeviceListInstanceCount.onDeviceListDestroyed()
    }

    /**
     * Returns false here. A true override skips the initialized event, the family-name fade, the
     * lifecycle-listener cleanup and scrollByPositionPoint, and on phones forwards scroll deltas
     * through dispatchScroll.
     */
    open fun editMode(): Boolean {
        return false
    }

    /**
     * Sends the current home id as text; when there is no family service, the id is the string
     * "null". It is called from initHome, on tab enter and when the fragment becomes visible.
     */
    private fun reportHomeExposedEvent() {
        StatUtil.reportPageEvent("6aef3c498f601799630deb4bccf00dc2", hashMapOf("homeId" to (familyService?.currentHomeId.toString())))
    }

    @LayoutRes
    open fun getLayout(): Int = R.layout.fragment_home_adv

    /**
     * The shimmer stays until refreshing emits false; emissions of true are ignored here.
     * startAnimation is what makes the shimmer visible and plays it.
     */
    open fun initAnimationView(view: View) {
        lottieView = view.findViewById(R.id.lottie)
        (viewModel as HomeAdvViewModel).refreshing
            .observe(viewLifecycleOwner, Observer {
                if (it == false) {
                    logHome("remove animation")
                    lottieView?.apply {
                        cancelAnimation()
                        visibility = View.GONE
                    }
                }
            })
        lottieView?.apply {
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.RESTART
            val isPad = ThingPadUtil.isPadDevices()
            val isDark = isDarkMode()
            // The asset depends on pad versus phone and on dark versus light theme; for example, a
            // phone in dark mode gets home_shimmer_dark.json.
            val previewFileName = when {
                isPad && isDark -> "home_shimmer_pad_dark.json"
                isPad && !isDark -> "home_shimmer_pad_light.json"
                !isPad && isDark -> "home_shimmer_dark.json"
                else -> "home_shimmer_light.json"
            }
            setAnimation(previewFileName)
            // Lets the Lottie composition resolve its image assets from the images/ folder in
            // assets.
            imageAssetsFolder = "images/"
        }
    }

    /**
     * The server name is queried only when the user's domain has a region code. The tip text and
     * its visibility observer are then set up asynchronously inside the callback.
     */
    open fun initChangeServerTip(view: View) {
        val changeTip = view.findViewById<TextView>(R.id.change_server_tip)
        // Stays empty when the query succeeds with a null result, so the notice is formatted with
        // an empty name.
        var serverName = ""
        val userProxy = UserProxy.getUserInstance()
        val regionCode = userProxy?.user?.domain?.regionCode
        val serviceManager: AbsSwitchServiceAreaService =
            MicroContext.findServiceByInterface(AbsSwitchServiceAreaService::class.java.name)
        regionCode?.let { dataCenterCode ->
            serviceManager.queryServerName(dataCenterCode, object : ISwitchServiceResultListener<String> {
                override fun onSuccess(result: String?) {
                    if (result != null) {
                        serverName = result
                    }
                    // The callback can arrive after the fragment has detached; a null context then
                    // skips the whole setup.
                    context?.apply {
                        val frontNoticeText = getString(R.string.server_switch_notice_text, serverName)
                        val behindNoticeText = getString(com.calverex.smart.base.R.string.tip_dismiss)
                        val frontLength = frontNoticeText?.length ?: 0
                        val behindLength = behindNoticeText?.length ?: 0
                        val spannableString = SpannableStringBuilder()
                        spannableString.append(frontNoticeText ?: "")
                        spannableString.append(behindNoticeText ?: "")
                        // Spans, text and the visibility observer are applied only when both parts
                        // are non-empty; otherwise the text view keeps its layout content.
                        if (frontLength > 0 && behindLength > 0) {
                            val end = if (frontLength != 0) spannableString.length - 1 else 0
                            if (end >= frontLength) {
                                spannableString.setSpan(
                                    ForegroundColorSpan(ThingTheme.m4),
                                    frontLength,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                // Tapping the dismiss part hides the tip and stores a per-user
                                // flag through updateNeedShow.
                                spannableString.setSpan(
                                    object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            view.findViewById<View>(R.id.change_server_tip)!!.visibility =
                                                View.GONE
                                            updateNeedShow()
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.color = ThingTheme.m4
                                            ds.isUnderlineText = false
                                        }
                                    },
                                    frontLength,
                                    frontLength + behindLength,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                changeTip!!.movementMethod = LinkMovementMethod.getInstance()
                                changeTip!!.highlightColor = Color.TRANSPARENT
                                // After the text is set, visibility follows isShowDiffRegionLogin.
                                // If the view was destroyed before the callback arrived,
                                // viewLifecycleOwnerLiveData holds null and the method returns
                                // without observing.
                                changeTip!!.text = spannableString
                                (viewModel as HomeAdvViewModel).isShowDiffRegionLogin.observe(
                                    viewLifecycleOwnerLiveData.value ?: return,
                                    Observer {
                                        view.findViewById<View>(R.id.change_server_tip)!!.visibility =
                                            if (it) View.VISIBLE else View.GONE
                                    })
                            }
                        }

                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {

                }
            })
        }

    }

    /**
     * The key combines the username with _needShowTip, and a null user renders as null inside the
     * key. Writing false records that this user dismissed the region notice.
     */
    private fun updateNeedShow() {
        GlobalMMKVManager.getMMKVManager().putBoolean("${UserProxy.getUserInstance()?.user?.username}_needShowTip", false)
    }

    /**
     * Called from onCreate before viewModel exists, so the block observers registered here must
     * not fire until onCreate has returned. It runs in order: room light module, home logic
     * binding, activity attach, page stats, frame recording, device service init, card services,
     * then block handlers.
     */
    open fun initHome() {
        // Wrapped so that a failure in the room light module is only printed and does not stop the
        // remaining setup.
        try {
            serviceOf(com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService::class)
                ?.onCustomMenuCreated(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        serviceOf(AbsHomeLogicService::class)?.bindFragment(this)
        ContextManager.attachActivity(requireActivity())
        StatUtil.reportPageView("thing_58g2o7bgh3wzs794g996e1r1p7wp0pz6")
        reportHomeExposedEvent()
        FrameRecorder.startRecord()
        // The value returned by onDeviceListCreated is passed as the instance count;
        // destroyInstance later calls onDeviceListDestroyed to balance it.
        deviceService?.init(
            requireContext(),
            this,
            this,
            DeviceListInstanceCount.onDeviceListCreated()
        )
        try {
            deviceService?.deviceListConfig?.deviceListController?.addActivity(requireActivity())
        } catch (e: Exception) {
            logHome("addActivity error:" + e.message)
            e.printStackTrace()
        }
        serviceOf(com.calverex.smart.space.api.service.AbsSpaceHomeCardService::class)?.attachFragment(this)
        serviceOf(com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService::class)?.onHomeFragmentCreated(this)
        serviceOf(AbsHomeCommonLogicService::class)?.let {
            // Lets another block ask this page to add a card, which is forwarded to the view
            // model.
            it.observeBlock<Any>("home_go_to_add_diyhome_card", this) {
                viewModel.addCard()
            }
            it.registerLogicBlock(object :
                BaseLogicBlockEx(this@HomeAdvFragment, "device_card_group_icon_click") {
                override fun priority(): Int {
                    return 1
                }

                // setCustomBehavior is first called with false and switched to true only when the
                // click already carries an icon or targets a card itself. A group clicked without
                // an icon fans out: each direct child that is an IHomeDeviceCard gets its own
                // posted event, so a group holding three cards and one label produces three
                // events.
                override fun runEx(o: Any?) {
                    setCustomBehavior(false, 1)
                    if (o is DeviceCardClickInfo) {
                        if (o.iconView == null && o.view !is IHomeDeviceCard) {
                            if (o.view is ViewGroup) {
                                val groupView = o.view as ViewGroup
                                if (groupView.childCount > 0) {
                                    for (i in 0 until groupView.childCount) {
                                        val childView = groupView.getChildAt(i)
                                        if (childView is IHomeDeviceCard) {
                                            postDeviceHint(childView, o.bean)
                                        }
                                    }
                                }
                            }
                        } else {
                            setCustomBehavior(true, 1)
                        }
                    }
                }
            })
        }
    }

    /**
     * The text is the no-network message followed by Help, and tapping Help opens network
     * diagnosis. Visibility is recomputed from the device's connectivity whenever networkAvailable
     * emits, regardless of the emitted value.
     */
    open fun initNetTip(view: View) {
        val netTip = view.findViewById<TextView>(R.id.network_tip)
        val frontNoticeText = context?.getString(R.string.thing_no_net_info)
        val behindNoticeText = context?.getString(R.string.Help)
        val frontLength = frontNoticeText?.length ?: 0
        val behindLength = behindNoticeText?.length ?: 0
        val spannableString = SpannableStringBuilder()
        spannableString.append(frontNoticeText)
        spannableString.append(behindNoticeText)
        spannableString.setSpan(
            ForegroundColorSpan(ThingTheme.m4),
            frontLength,
            spannableString.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The clickable span covers exactly the Help text, from frontLength to frontLength plus
        // its length.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "netdiagnosis_home"))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThingTheme.m4
                    ds.isUnderlineText = false
                }
            },
            frontLength,
            frontLength + behindLength,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        netTip!!.movementMethod = LinkMovementMethod.getInstance()
        netTip!!.highlightColor = Color.TRANSPARENT
        netTip!!.text = spannableString
        (viewModel as HomeAdvViewModel).networkAvailable.observe(
            viewLifecycleOwner,
            Observer {
                networkTipVisible(view)
            })
    }

    /**
     * advRecyclerView is assigned first because everything after it, and the later helpers, depend
     * on it.
     */
    open fun initRecyclerView(recyclerView: RecyclerView) {
        advRecyclerView = recyclerView
        //禁用默认动画
        advRecyclerView.itemAnimator = null
        // item view cache size
        advRecyclerView.setItemViewCacheSize(8)
        val intent = requireActivity().intent
        val padDevices = ThingPadUtil.isPadDevices()
        // Pads use their own staggered manager and, after 100 ms to let the first layout run,
        // smooth-scroll to the intent's index and offset, both clamped to at least 0.
        if (padDevices) {
            recyclerView.layoutManager = PadStaggeredGridLayoutManager()
            val dstIndex = intent?.getIntExtra("index", 0) ?: 0
            val dstOffset = intent?.getIntExtra("distance", 0) ?: 0
            recyclerView.postDelayed({
                (recyclerView.layoutManager as StaggeredGridLayoutManager).startSmoothScroll(
                    OffsetLinearSmoothScroller(recyclerView.context, max(0, dstOffset)).apply {
                        targetPosition = Math.max(0, dstIndex)
                    }
                )
            },100)
        } else {
            // Phones pass the raw extras to the layout manager; -1 and Integer.MAX_VALUE are used
            // when the intent carries none.
            val index = intent?.getIntExtra("index", -1) ?: -1
            val distance = intent?.getIntExtra("distance", Integer.MAX_VALUE) ?: Integer.MAX_VALUE
            recyclerView.layoutManager = SimpleStaggeredLayoutManager(requireContext(), index, distance)
        }

        val decorationSpacing1 = getResourceDimen(com.calverex.smart.theme.R.dimen.decoration_spacing1)
        val decorationSpacing0 = getResourceDimen(if (padDevices) com.calverex.smart.base.R.dimen.decoration_spacing0 else com.calverex.smart.base.R.dimen.height_space)
        // Horizontal padding is spacing1 minus half of spacing0, so 16 and 12 give 10 on each
        // side. Pads take the second value from decoration_spacing0 and phones from height_space.
        val space = decorationSpacing1 - (decorationSpacing0 / 2).toInt()
        recyclerView.setPadding(space, 0, space, 0)
        // A detached child is reported as not visible, complementing checkItemVisibility, which
        // only reports on-screen holders.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                // The holder is taken from the view itself, so it is found even when the detached
                // child no longer has an adapter position.
                val holder = recyclerView.getChildViewHolder(view)
                if (holder is IItemViewVisibleListener) {
                    holder.onItemViewVisible(false)
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Image requests are paused while the list drags or flings and resumed once it is
            // idle.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume()
                } else {
                    Fresco.getImagePipeline().pause()
                }

                // Visibility is rechecked only when an actual movement has come to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                    checkItemVisibility(recyclerView)
                    isScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isScrolling = true
                // On phones in edit mode, each scroll delta is forwarded through dispatchScroll.
                if (editMode() && !ThingPadUtil.isPadDevices()) {
                    dispatchScroll(dx, dy)
                }
            }
        })
        // The adapter gets the view model's home list, the model itself and the edit-mode flag.
        // Stable ids let the RecyclerView match items by id across data changes.
        recyclerView.adapter = HomeAdvAdapter(
            requireContext(),
            viewModel.homeList,
            viewModel,
            editMode()
        ).apply {
            setHasStableIds(true)
        }

        // The family-name fade applies only outside edit mode.
        if (!editMode()) {
            initChangeHeadFamilyListener(recyclerView)
        }
    }

    /** extra decoration space */
    open fun getExtraDecorationSpace(): Int = 0

    /**
     * The !! requires the layout to contain the refresher.
     */
    open fun initRefresher(view: View) {
        refresher = view.findViewById(R.id.refresher)!!
        // A pull resets the scroll sum and hides the family name so the fade starts again from
        // zero. It then re-checks the network tip, refreshes the model and notifies other blocks.
        refresher?.setOnRefreshListener {
            // reset family name view 重置顶部显示
            scrollY = 0
            familyNameView?.alpha = 0.0f
            familyNameView?.postInvalidate()
            networkTipVisible(view)
            viewModel.refresh()
            serviceOf(AbsHomeCommonLogicService::class)?.dispatchEvent("home_diyhome_view_refresh")
        }
        // The callback answers canScrollVertically(-1), which is true while the list can still
        // move toward its top.
        refresher?.setSwipeChildScroll { _ ->
            advRecyclerView.canScrollVertically(-1)
        }
        // When the add menu is visible, the refresh header's icon and text are replaced. The icon
        // falls back to 0 if the second service lookup returns null.
        serviceOf(AbsHomeMenuService::class)?.let {
            if (it.isAddMenuVisible()) {
                refresher?.findViewById<LinearLayout>(com.calverex.smart.uispecs.R.id.refresh_header_content)?.children?.forEach { child ->
                    if (child is ImageView) {
                        child.setImageResource(serviceOf(AbsHomeMenuService::class)?.getIconResId() ?: 0)
                    }
                    if (child is TextView) {
                        child.text = getResourceString(R.string.aiAssistant_deep_floor)
                    }
                }
            }
        }

        (viewModel as HomeAdvViewModel).refreshing
            .observe(viewLifecycleOwner, Observer { refreshing ->
                if (refreshing == false) {
                    // Only the end of a refresh is handled here: the indicator is stopped and any
                    // loading dialog hidden, while true does nothing.
                    refresher?.isRefreshing = refreshing
                    ProgressUtils.hideLoading()
                }
            })
        (viewModel as HomeAdvViewModel).showDefaultDialogTip.observe(viewLifecycleOwner, Observer {
            // The default-config change dialog is shown for each emission of true.
            if (it == true) {
                showTipDialog(requireContext(), getString(R.string.diyhome_adv_card_default_change_diyhome_config_tip), getString(R.string.thing_iknow))
            }
        })
    }

    /**
     * The toolbar view is inflated with the toolbar as its layout parent but not attached;
     * SimpleToolbarDataSource attaches it. familyNameView is kept for the scroll fade, and its
     * text follows the family name data.
     */
    open fun initToolbar(view: View) {
        val toolbarView = layoutInflater.inflate(
            R.layout.fragment_hoem_adv_toolbar_selection,
            view.findViewById(R.id.toolbar_top_view),
            false
        )
        familyNameView = toolbarView.findViewById(R.id.name)
        val toolbar = SimpleToolbarDataSource(requireContext(), toolbarView, "homepage_diyhome_add")
        toolbar.attachToolbar(this, requireContext(), view.findViewById<Toolbar>(R.id.toolbar_top_view))
        toolbar.getFamilyNameData().observe(viewLifecycleOwner, Observer {
            familyNameView?.text = it
            familyNameView?.postInvalidate()
        })
    }

    /**
     * Returns early unless the model is a HomeAdvViewModel.
     */
    open fun initTouristTip(view: View) {
        if (viewModel !is HomeAdvViewModel) return
        val  model = viewModel as HomeAdvViewModel
        // setup rebuilds the tip's spannable text and tap handling every time it runs and returns
        // the view, so callers only set visibility.
        fun setup(): TextView {
            val touristTip = view.findViewById<TextView>(R.id.tourist_tip)
            val context = context
            val frontNoticeText = context?.getString(R.string.anonymous_completion_notice)

            val behindNoticeText = context?.getString(R.string.anonymous_completion_notice_action)

            val frontLength = frontNoticeText?.length ?: 0

            val behindLength = behindNoticeText?.length ?: 0

            val spannableString = SpannableStringBuilder()
            spannableString.append(frontNoticeText)
            spannableString.append(behindNoticeText)

            val colorSpan = ForegroundColorSpan(ThingTheme.m4)

            // The color and click spans both cover just the action part; a 30-character notice
            // with an 8-character action gives the range 30 to 38.
            spannableString.setSpan(
                colorSpan,
                frontLength,
                frontLength + behindLength,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            spannableString.setSpan(object : ClickableSpan() {
                // Uses the fragment's current context, so a tap after detaching does nothing.
                override fun onClick(widget: View) {
                    this@HomeAdvFragment.context?.let {
                        UrlRouter.execute(UrlRouter.makeBuilder(it, "complete_user_information"))
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThingTheme.m4
                    ds.isUnderlineText = false
                }
            }, frontLength, frontLength + (behindLength), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            touristTip!!.movementMethod = LinkMovementMethod.getInstance()
            touristTip!!.highlightColor = Color.TRANSPARENT
            touristTip!!.setText(spannableString)
            return touristTip
        }

        // This initial pass can only show the tip; hiding it is left to the observer below.
        if (isTemporaryUser() && model.isShowTouristTip) {
            val devList = model.homeDeviceList
            if (!devList.isNullOrEmpty()) {
                setup().visibility = View.VISIBLE
            }
        }
        // Each device-list emission rebuilds the text. The tip is shown only for a temporary user
        // with the tip flag set and at least one device.
        model.deviceListViewModel.observe(viewLifecycleOwner) {
            setup().apply {
                visibility = if (isTemporaryUser() && model.isShowTouristTip && !model.homeDeviceList.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    override fun isContainerVisible(): Boolean {
        return selfVisible
    }

    /**
     * The callback stored in ActivityUtil is used once: it is invoked if present and always
     * cleared afterwards, so a later result with no new callback reaches nothing.
     */
    @Deprecated("Deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityUtil.onActivityResultCallback?.let {
            it.invoke(requestCode, resultCode, data)
        }
        ActivityUtil.onActivityResultCallback = null
    }

    /**
     * initHome runs before createViewModel, so viewModel is not yet set during initHome.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initHome()
        viewModel = createViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayout(), container, false)
    }

    /**
     * In edit mode, the card service's lifecycle listeners are not cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyInstance()
        if (!editMode()) {
            absHomeAdvCardService?.clearAllLifecycleListeners()
        }
    }

    /**
     * Resume marks the fragment visible and reapplies the transparent status bar. Unlike
     * onTabEnter, it neither notifies the device service nor reports exposure.
     */
    override fun onResume() {
        super.onResume()
        initStatusBar()
        selfVisible = true
    }

    private fun initStatusBar() {
        serviceOf(AbsHomeThemeService::class)?.
        initSystemBarColor("status_bar_thing_home_adv", Color.TRANSPARENT)
    }

    /**
     * Tab entry restores the status bar, marks the fragment visible, tells the device service and
     * reports home exposure.
     */
    override fun onTabEnter(activity: Activity?) {
        //Update status bar color
        initStatusBar()
        selfVisible = true
        L.i(TAG, "onTabEnter:")
        deviceService?.setContainerVisible(true)
        if (selfVisible) {
            reportHomeExposedEvent()
        }
    }

    /**
     * Leaving the tab marks the fragment hidden and tells the device service, without any stat
     * event.
     */
    override fun onTabLeave(activity: Activity?) {
        selfVisible = false
        L.i(TAG, "onTabLeave:")
        deviceService?.setContainerVisible(false)
    }

    /**
     * The order matters. The recycler comes first because later steps read advRecyclerView, the
     * animation view must precede startAnimation so lottieView is set, the toolbar must precede
     * startAnimation so its alpha reset applies, and the cache loads before the refresh request.
     * The cast requires recycler_view in the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        initRecyclerView(recyclerView)
        initRefresher(view)
        initNetTip(view)
        initChangeServerTip(view)
        initTouristTip(view)
        initToolbar(view)
        initAnimationView(view)
        startAnimation(view)
        exposureFirstLoadObserver()
        tryLoadCache()
        viewModel.refresh()
    }

    /**
     * Loads the locally stored card list; onViewCreated requests fresh data right after.
     */
    open fun tryLoadCache() {
        HomeModel.getCardListLocal()
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {

    }

    /**
     * The hint is mirrored into selfVisible and the device service, and exposure is reported when
     * the fragment becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        L.i(TAG, "setUserVisibleHint:$isVisibleToUser")
        selfVisible = isVisibleToUser
        deviceService?.setContainerVisible(isVisibleToUser)
        if (selfVisible) {
            reportHomeExposedEvent()
        }
    }



    /**
     * Ignored in edit mode. This and the next two helpers post to the fragment view, so they run
     * after pending layout and do nothing while the view is null.
     */
    fun scrollByPositionPoint(dx: Int, dy: Int) {
        if (editMode()) return
        view?.post { advRecyclerView.scrollBy(dx, dy) }
    }

    fun smoothScrollToPosition(position: Int) {
        view?.post { advRecyclerView.smoothScrollToPosition(position) }
    }

    fun scrollToPosition(position: Int) {
         view?.post { advRecyclerView.scrollToPosition(position) }
    }

    /**
     * Requires initRecyclerView to have run first.
     */
    fun forceRequestLayout() {
        RecyclerHelper.forceRequestLayout(advRecyclerView)
    }

    /**
     * Shows and plays the shimmer, scrolls back by the accumulated amount and posts a jump to
     * position 0, then resets scrollY and hides the family name. For example, scrollY 600 gives
     * scrollBy(0, -600).
     */
    open fun startAnimation(view: View) {
        lottieView?.let {
            it.visibility = View.VISIBLE
            it.playAnimation()
        }
        advRecyclerView.scrollBy(0, -scrollY)
        scrollToPosition(0)
        scrollY = 0
        familyNameView?.alpha = 0.0f
        logHome("play shimmer animation")
    }


    companion object {
        /**
         * Tag used for the visibility and tab log lines.
         */
        const val TAG = "HomeAdvFragment"
    }
}
