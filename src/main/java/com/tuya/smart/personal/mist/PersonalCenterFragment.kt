/*
 * Builds the personal center tab: an action bar with optional scan and setting buttons, and a
 * vertical container that showMenus refills from the menu list the presenter delivers. Each menu
 * entry's tag picks its view. Avatar header, third-party services, advertising and exit rows use
 * view holders created on first use, while other tags become cells in a grid RecyclerView. The
 * presenter is built inside onCreateView through setupView and is then driven by the tab callbacks
 * onEnter/onLeave and by resume/pause, which also show or dismiss an ad dialog. Tab red point
 * state starts from a stored preference and is then updated by RedPointEvent messages on the SDK
 * event bus.
 */
package com.tuya.smart.personal.mist

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activitypush.api.AbsActivityAdPushService
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.api.view.IADDialog
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener
import com.calverex.smart.personal.PersonalTabGetter
import com.tuya.smart.personal.config.bean.LinkBean
import com.tuya.smart.personal.intef.ITabFragment
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract
import com.tuya.smart.personal.utils.PersonalCenterGridLayoutManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.statapi.StatService
import com.calverex.smart.theme.ThingTheme
import com.tuya.smart.uibizcomponents.personalinfocard.bean.TYPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.widget.TYBadge
import com.tuya.smart.widget.TYTextView
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.bean.MenuBean
import androidx.core.content.ContextCompat
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import unnamed.BoolResources3
import com.calverex.smart.activitypush.api.AdTabEnum
import unnamed.ColorRes7
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.IdRes9
import unnamed.LayoutRes13
import unnamed.LinkConfigManager
import unnamed.LinkKeys
import unnamed.LogoutItemBean
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import unnamed.PersonalCardConfig
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterPresenter
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.MicroContext
import unnamed.ServiceLayoutType
import com.calverex.smart.utils.CommonUtil
import unnamed.StringRes11
import unnamed.TabCellBean
import unnamed.TabPosition
import unnamed.TextItemDelegate
import com.calverex.smart.theme.ThemeColor
import unnamed.ThirdServiceBean
import unnamed.ThirdServiceViewHolder
import unnamed.AdvertisingViewHolder
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import unnamed.HeadViewHolder
import unnamed.RedPointEvent
import unnamed.UserCenterTracker
import unnamed.UserHeadBean

/**
 * Acts as the presenter's View; the presenter field is assigned only in initPresenter, and the
 * setPresenter override leaves it untouched.
 */
class PersonalCenterFragment : BaseFragment(), PersonCenterControllerContract.View, HealthCenterEntranceVisibleChangedListener, ITabFragment {
    /**
     * Inflated layout; the add methods cast it to ViewGroup and look up the layout container
     * inside it, so they must run only after onCreateView.
     */
    private var rootView: View? = null

    private var presenter: PersonalCenterPresenter? = null

    /**
     * Created on the first "avatar" menu entry and kept for later showMenus calls, which re-attach
     * its view whenever it has no parent.
     */
    private var headViewHolder: HeadViewHolder? = null

    private var advertisingViewHolder: AdvertisingViewHolder? = null

    private var thirdServiceViewHolder: ThirdServiceViewHolder? = null

    /**
     * Holds the logout row, whose root view is itself a TextView; it is created once and
     * re-attached like the other holders.
     */
    private var exitViewHolder: ButtonTextViewHolder? = null

    /**
     * Stays null until the first ordinary menu cell calls initRecyclerView, so showMenus can hand
     * it to the presenter only on calls after that.
     */
    private var recyclerView: RecyclerView? = null

    private var menuAdapter: RecyclerViewManager? = null

    /**
     * Last dialog returned by the advertisement service; onPause and setUserVisibleHint(false)
     * dismiss it.
     */
    private var adDialog: IADDialog? = null

    /**
     * True from onEnter until onLeave; onResume loads the ad dialog only while this flag is set
     * and the fragment is visible.
     */
    private var isContentReady = false

    /**
     * Found only when the setting link is shown; otherwise it stays null and setBadgeVisible has
     * no effect.
     */
    private var settingBadge: TYBadge? = null

    override fun setPresenter(presenter: PersonCenterControllerContract.Presenter?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutRes13.personal_fragment_personal_center, container, false)
        // setupView registers on the event bus and creates the presenter, so both exist before any
        // later lifecycle callback.
        setupView(rootView!!)
        return rootView
    }

    override fun getPageName(): String {
        return PersonalCenterFragment::class.java.simpleName
    }

    override fun showBadgeDelayed(newVersion: Boolean) {
        // Waits 500 ms on the calling thread's looper; the caller must be on a thread with a
        // Looper, because myLooper() is asserted non-null.
        Handler(Looper.myLooper()!!).postDelayed({ setBadgeVisible(newVersion) }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        // Pairs with the register call in setupView, so RedPointEvent is no longer delivered once
        // the view is gone.
        ThingSdk.getEventBus().unregister(this)
        super.onDestroyView()
    }

    /**
     * Runs when this tab is entered: it re-registers with the presenter, colours the status bar,
     * loads data, marks content ready, logs an event and asks the ad push service, when present,
     * to show the ad for the user center tab.
     */
    override fun onEnter() {
        presenter?.register(this)
        if (null != activity && isAdded) {
            updateStatusBar()
        }
        presenter?.loadData()
        isContentReady = true
        UserCenterTracker.trackEvent("ty_pwu4r5qn0rcqlz900gi2jakillzs8c6y")
        val ad = MicroContext.getService(AbsActivityAdPushService::class.java.name) as AbsActivityAdPushService?
        ad?.showAd(
            AdTabEnum.USER_CENTER,
            getActivity()
        )
    }

    /**
     * Gives the status bar the same navigation background colour as the action bar. The last
     * argument is true only when that colour is not dark.
     */
    private fun updateStatusBar() {
        val feature = getProfilePictureFeature()
        val navBgColor = feature.navBackgroundColor
        val darkColor = ThingTheme.isDarkColor(navBgColor)
        val btnColorTheme = if (darkColor) false else true
        if (activity != null) {
            CommonUtil.setStatusBarColor(requireActivity(), navBgColor, true, btnColorTheme)
        }
    }
    private fun getProfilePictureFeature(): ProfilePictureFeatureBean {
        // The "profilePicture" feature config is asserted non-null, so a missing config throws
        // here.
        return UIConfigUtil.getFeatureConfig("profilePicture", ProfilePictureFeatureBean::class.java)!!
    }

    /**
     * Clearing isContentReady stops onResume from loading the ad dialog while another tab is
     * shown.
     */
    override fun onLeave() {
        isContentReady = false
        if (activity != null && isAdded) {
            updateStatusBarColor()
        }
    }

    /**
     * Puts the status bar back to theme colour b2 on leaving the tab, reversing the colour that
     * updateStatusBar applied in onEnter.
     */
    private fun updateStatusBarColor() {
        val d1 = ContextCompat.getColor(requireContext(), ColorRes7.ty_theme_color_b2)
        val darkColor = ThingTheme.isDarkColor(d1)
        val btnColorTheme = if (darkColor) false else true
        CommonUtil.setStatusBarColor(requireActivity(), d1, true, btnColorTheme)
    }

    override fun onVisibilityChanged(isShow: Boolean) {
        // The presenter is told about every change, but it refreshes only when the page becomes
        // shown.
        presenter?.setVisible(isShow)
        if (isShow) {
            presenter?.refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter?.setPageVisible(false)
        dismissAdDialog()
    }

    private fun dismissAdDialog() {
        if (adDialog != null) {
            adDialog!!.dismiss()
        }
    }

    override fun onResume() {
        // Start and resume run on every resume, not only the first one.
        super.onResume()
        UserCenterTracker.trackEvent("ty_fqh50embmrr3z0ey9hzjwipw9v1t7wn9")
        presenter?.setPageVisible(true)
        refreshPresenter()
        // Both checks are needed: isVisible alone is also true for a resumed tab that has not been
        // entered.
        if (isVisible && isContentReady) {
            loadAdDialog()
        }
    }

    private fun refreshPresenter() {
        presenter?.start()
        presenter?.resume()
    }

    /**
     * Only the action bar is read from mRootView; the scan and setting entries are looked up in
     * the rootView field, which onCreateView assigns before calling this.
     */
    fun setupView(mRootView: View) {
        val actionBarLayout = mRootView.findViewById<View>(IdRes9.action_bar_layout)

        val feature = getProfilePictureFeature()
        val navBgColor = feature.navBackgroundColor
        actionBarLayout.setBackgroundColor(navBgColor)

        setupScanEntry()
        setupSettingEntry()
        ThingSdk.getEventBus().register(this)

        initPresenter()
    }

    private fun getPersonalCardFeature(): TYPersonalCardFeatureBean {
        return PersonalCardConfig.getFeatureBean()!!
    }

    private fun setupScanEntry() {
        // The packaged "is_scan_support" value decides first, and the boolean resource only serves
        // as its default.
        if (PackConfig.getBoolean(
                "is_scan_support",
                context!!.resources.getBoolean(BoolResources3.is_scan_support)
            )
        ) {
            if (rootView != null) {
                val tvScan: TextView = rootView!!.findViewById<TYTextView>(IdRes9.tv_menu_scan)
                val feature = getPersonalCardFeature()
                setIconfont(
                    tvScan,
                    feature.getIconfontStyle(),
                    "navbar_scanning_IC3_N1"
                )
                tvScan.visibility = View.VISIBLE
                tvScan.gravity = Gravity.CENTER
                tvScan.setOnClickListener {
                    val auService = MicroContext.getService(
                        StatService::class.java.name
                    ) as StatService?
                    if (auService != null) {
                        auService.trackAppEvent("5f41264617d4e0abbe955c91be405b15")
                    }
                    // The scan route receives extra_source_from as the string "4".
                    val extras = Bundle()
                    extras.putString("extra_source_from", "4")
                    UrlRouter.execute(
                        UrlRouter
                            .build(context, "scan")
                             .withArgs(extras)
                    )
                    UserCenterTracker.trackEvent("ty_1rryax6ldkbwjjjp4p6642gray3w3p1q")
                }

                val feature2 = getProfilePictureFeature()
                val navBgColor = feature2.navBackgroundColor
                // The icon colour is taken from ThemeColor built on the same navigation background
                // colour as the action bar.
                val colorSet = ThemeColor(navBgColor)
                tvScan.setTextColor(colorSet.n1)
            }
        }
    }

    /**
     * Order matters: the tab red point first reflects the stored "personal_tab_has_new" flag, and
     * the presenter starts hidden and refreshes. On first launch the presenter records it and
     * turns red point display off before registering this view.
     */
    private fun initPresenter() {
        presenter = PersonalCenterPresenter(context, this)
        presenter?.setNeedShowRedPoint(true)
        presenter?.setVisible(false)
        val hasNew: Boolean = PreferencesUtil.getBoolean("personal_tab_has_new", false)
        setRedPointVisible(hasNew)

        presenter?.refresh()

        if (presenter?.isFirstLaunch == true) {
            presenter?.setFirstLaunch()
            presenter?.setNeedShowRedPoint(false)
        }
        presenter?.register(this)
    }

    /**
     * The setting button and its badge are set up only when the "setting" link config has isShow;
     * otherwise settingBadge stays null.
     */
    private fun setupSettingEntry() {
        val configBean: LinkBean = LinkConfigManager.getLink(
            "setting",
            LinkKeys.getKey("setting")
        )
        if (configBean.isShow) {
            if (rootView != null) {
                val tvSetting: TextView = rootView!!.findViewById<TYTextView>(IdRes9.tv_menu_setting)
                settingBadge = rootView?.findViewById<TYBadge>(IdRes9.badge_container_setting)

                val feature = getPersonalCardFeature()
                setIconfont(
                    tvSetting,
                    feature.getIconfontStyle(), "popover_management_IC3_N1"
                )
                tvSetting.gravity = Gravity.CENTER
                tvSetting.visibility = View.VISIBLE

                tvSetting.setOnClickListener {
                    presenter?.openSetting()
                    UserCenterTracker.trackEvent("ty_7kw5doroybxg97o99y8bct8kfaonzhit")
                }

                val feature2 = getProfilePictureFeature()
                val navBgColor = feature2.navBackgroundColor
                val colorSet = ThemeColor(navBgColor)
                tvSetting.setTextColor(colorSet.n1)
            }
        }
    }

    /**
     * Asks the service for a new dialog for the "ty_user_center" placement on each call and
     * replaces adDialog with it; nothing happens without the service or an activity.
     */
    private fun loadAdDialog() {
        val service = MicroContext.getService(
            AbsAdvertisementService::class.java.name
        ) as AbsAdvertisementService?
        if (service != null && activity != null) {
            adDialog = service.createDialog(activity!!, "ty_user_center")
            if (adDialog != null) {
                adDialog!!.show()
            }
        }
    }

    /**
     * Event bus callback registered in setupView; it passes the event's visible flag straight to
     * the tab red point.
     */
    fun onEvent(model: RedPointEvent) {
        setRedPointVisible(model.visible)
    }

    /**
     * Grid cells use a single text delegate. A click whose key is empty is ignored; any other key
     * is opened as a link by the presenter.
     */
    private fun createDelegates(): ArrayList<BaseUIDelegate<*, *>> {
        val delegates = ArrayList<BaseUIDelegate<*, *>>()
        val textItemDelegate = TextItemDelegate(context!!)
        textItemDelegate.setItemClickListener(
            object : OnTextItemClickListener {
                override fun onItemClick(data: TextBean) {
                    if (!TextUtils.isEmpty(data.key)) {
                        presenter?.openLink(data.key)
                    }
                }
            })
        delegates.add(textItemDelegate)
        return delegates
    }

    /**
     * Acts only while resumed: becoming visible loads the ad dialog, and becoming hidden dismisses
     * it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            loadAdDialog()
        }
        if (isResumed && !isVisibleToUser) {
            dismissAdDialog()
        }
    }

    private fun setRedPointVisible(visible: Boolean) {
        // Does nothing when the tab getter returns no tab item UI.
        val ui: ITabItemUi? = PersonalTabGetter.tabItemUi.get()
        if (ui != null) {
            ui.setRedPointViewVisible(visible)
        }
    }

    /**
     * A new version shows the setting badge with offset (-5, 6), and anything else hides it; both
     * steps depend on settingBadge being found in setupSettingEntry.
     */
    private fun setBadgeVisible(hasNewVersion: Boolean) {
        if (hasNewVersion) {
            if (settingBadge != null) {
                settingBadge!!.setTYBadgeVisibility(View.VISIBLE)
            }
            if (settingBadge != null) {
                settingBadge!!.setBadgeOffset(-5, 6)
            }
        } else {
            if (settingBadge != null) {
                settingBadge!!.setTYBadgeVisibility(View.GONE)
            }
        }
    }

    /**
     * Rebuilds the container in menu order. For tags [avatar, "", a, exit, b], the container first
     * gets the header, the empty tag is skipped, and the grid is attached at the first cell a. The
     * exit row follows, and the grid holds a (TOP) and b (BOTTOM).
     */
    override fun showMenus(menuBeans: ArrayList<MenuBean>?) {
        if (recyclerView != null) {
            // This runs before the null checks, so a grid created by an earlier call is attached
            // even when menuBeans is null.
            presenter?.attachRecyclerView(recyclerView!!)
        }
        if (menuBeans == null) {
            return
        }
        if (context == null) {
            return
        }
        if (rootView != null) {
            val layoutContainer = rootView!!.findViewById<LinearLayout>(IdRes9.layout_container)
            layoutContainer?.removeAllViews()
        }

        // With the container already emptied, this only acts if the header still has some other
        // parent.
        removeHeadItem()

        var listDelegate = ArrayList<IUIItemBean>()
        for (i in menuBeans.indices) {
            val menuBean = menuBeans[i]
            if (TextUtils.isEmpty(menuBean.tag)) {
                continue
            }
            when (menuBean.tag) {
                "thirdService" -> addThirdServiceItem(menuBean)
                "scan",
                "setting" -> {
                }
                "exit" -> addExitItem(menuBean)
                "advertising" -> addAdvertisingItem()
                "avatar" -> addHeadItem(menuBean)
                else -> listDelegate.add(createTabCell(menuBean))
            }
        }

        // An empty cell list leaves the adapter's previous items in place.
        if (listDelegate.size > 0) {
            applyTabPositions(listDelegate)
            menuAdapter?.setItems(listDelegate)
        }
    }

    /**
     * Caller guarantees a non-empty list of TabCellBean only. One cell gets TOP_AND_BOTTOM;
     * otherwise the first gets TOP and the last BOTTOM, and middle cells keep their own position
     * value.
     */
    private fun applyTabPositions(listDelegate: ArrayList<IUIItemBean>) {
        if (listDelegate.size == 1) {
            val first = listDelegate[0] as TabCellBean
            first.position = TabPosition.TOP_AND_BOTTOM
        } else {
            val first = listDelegate[0] as TabCellBean
            first.position = TabPosition.TOP
            val last = listDelegate[listDelegate.size - 1] as TabCellBean
            last.position = TabPosition.BOTTOM
        }
    }

    private fun createTabCell(menuBean: MenuBean): TabCellBean {
        // Creating or re-attaching the grid here puts it in the container at the place of the
        // first ordinary menu entry.
        initRecyclerView()
        val tabCellBean = TabCellBean()
        tabCellBean.setIconResId(menuBean.iconResId)
        tabCellBean.setNeedShowRedDot(menuBean.isNeedShowRedDot)
        tabCellBean.setTitle(menuBean.title)
        tabCellBean.setTag(menuBean.tag)
        tabCellBean.setBigIcon(menuBean.bigIcon)
        return tabCellBean
    }

    /**
     * The view is inflated once with background colour b1, re-added after showMenus clears the
     * container, and rebound with a freshly built bean on each call.
     */
    private fun addThirdServiceItem(menuBean: MenuBean) {
        if (thirdServiceViewHolder == null) {
            val itemView = LayoutInflater.from(context!!).inflate(LayoutRes13.personal_item_third_service, rootView as ViewGroup, false)

            thirdServiceViewHolder = ThirdServiceViewHolder(itemView)
            thirdServiceViewHolder!!.itemView.setBackgroundColor(ThingTheme.getColor(context!!, ColorRes7.ty_theme_color_b1))
        }
        if (thirdServiceViewHolder!!.itemView.parent == null) {
            val layoutContainer = (rootView as ViewGroup).findViewById<LinearLayout>(IdRes9.layout_container)
            layoutContainer.addView(thirdServiceViewHolder!!.itemView)
        }
        val bean = buildThirdServiceBean()
        bean.setTag(menuBean.tag)
        thirdServiceViewHolder?.bind(bean)
    }

    /**
     * Picks the layout from the service count and the holder's column count, which falls back to 1
     * without a context. With 4 columns: 0 gives NONE, 1 SINGLE, 3 MULTIPLY and 5 MORE. With 1
     * column, 2 services gives MORE.
     */
    private fun buildThirdServiceBean(): ThirdServiceBean {
        val thirdServiceBean = ThirdServiceBean()
        thirdServiceBean.serviceList = presenter?.serviceList as List<SingleServiceBean>
        val size = thirdServiceBean.serviceList!!.size
        val currentContext = context
        val columnCount = if (currentContext != null) {
            ThirdServiceViewHolder.getColumnCount(currentContext)
        } else {
            1
        }
        if (size < 1) {
            thirdServiceBean.layoutType = ServiceLayoutType.NONE
        } else if (size == 1) {
            thirdServiceBean.layoutType = ServiceLayoutType.SINGLE
        } else if (2 <= size && columnCount >= size) {
            thirdServiceBean.layoutType = ServiceLayoutType.MULTIPLY
        } else if (size > columnCount) {
            thirdServiceBean.layoutType = ServiceLayoutType.MORE
        }
        return thirdServiceBean
    }

    /**
     * Clicking the row makes the presenter log out. The row is inflated once with the personal
     * card background, 56 dp height, colour b6_n3 and the default typeface, then bound with the
     * entry's title and tag each time.
     */
    private fun addExitItem(menuBean: MenuBean) {
        if (exitViewHolder == null) {
            val exitView =
                LayoutInflater.from(context!!).inflate(LayoutRes13.baselist_delegate_text_button, rootView as ViewGroup, false)

            exitView.setOnClickListener(View.OnClickListener { v: View? ->
                presenter?.logout()
            })

            exitView.setBackgroundColor(getPersonalCardFeature().getBackgroundColor())

            val layoutParams = exitView.layoutParams
            // Inflating with a parent normally supplies layout params; the height is only set when
            // they exist.
            if (layoutParams != null) {
                layoutParams.height = Utils.dp2px(MicroContext.getApplication(), 56f)
            }
            exitView.layoutParams = layoutParams
            val textView = exitView as TextView
            textView.setTextColor(ThingTheme.getColor(context!!, ColorRes7.ty_theme_color_b6_n3))
            textView.typeface = Typeface.DEFAULT

            exitViewHolder = ButtonTextViewHolder(exitView)
        }
        if (exitViewHolder!!.itemView.parent == null) {
            val layoutContainer = (rootView as ViewGroup).findViewById<LinearLayout>(IdRes9.layout_container)
            layoutContainer.addView(exitViewHolder!!.itemView)
        }
        val logoutBean = LogoutItemBean()
        logoutBean.title = menuBean.title
        logoutBean.tag = menuBean.tag
        exitViewHolder?.bind(logoutBean)
    }

    /**
     * The header's parent is the layout container when attached, so this removes every child of
     * that parent, not just the header.
     */
    private fun removeHeadItem() {
        if (headViewHolder?.itemView == null) return
        if (headViewHolder!!.itemView.parent != null) {
            val parent = headViewHolder!!.itemView.parent as ViewGroup
            parent.removeAllViews()
        }
    }

    /**
     * The header is inflated once and sends clicks to the presenter's onHeadClick; each call
     * re-attaches it if needed and binds a new head bean.
     */
    private fun addHeadItem(menuBean: MenuBean) {
        if (headViewHolder == null) {
            val itemView = LayoutInflater.from(context!!).inflate(LayoutRes13.personal_item_head, rootView as ViewGroup, false)
            itemView.setOnClickListener(View.OnClickListener { v: View? -> presenter?.onHeadClick() })
            headViewHolder = HeadViewHolder(itemView)
        }
        if (headViewHolder!!.itemView.parent == null) {
            val layoutContainer = (rootView as ViewGroup).findViewById<LinearLayout>(IdRes9.layout_container)
            layoutContainer.addView(headViewHolder!!.itemView)
        }
        val headBean = buildHeadBean()
        headBean.setTag(menuBean.tag)
        headViewHolder?.bind(headBean)
    }

    /**
     * With no current user this returns an empty bean. Otherwise the nickname falls back to a
     * prompt string, and the subtitle depends on the app region list.
     */
    private fun buildHeadBean(): UserHeadBean {
        val userHeadBean = UserHeadBean()
        val user = ThingHomeSdk.getUserInstance().user
        user?.let {
            var nickName = it.nickName
            if (TextUtils.isEmpty(nickName)) {
                nickName = MicroContext.getApplication().getString(StringRes11.click_set_neekname)
            }
            var mobile = it.mobile
            if (TextUtils.isEmpty(mobile)) {
                mobile = it.email
            }
            val countryCode = it.phoneCode
            val countrySevice =
                MicroContext.getService(CountrySelectService::class.java.name) as CountrySelectService?
            val appRegions: String = if (countrySevice != null) {
                countrySevice.getAppRegion(MicroContext.getApplication())
            } else {
                ""
            }
            // The comma-separated region list is split without trimming and compared exactly with
            // the user's phoneCode. For list "A,B", phoneCode "A" takes the phone branch and "C"
            // takes the email branch.
            if (!TextUtils.isEmpty(appRegions)) {
                val regions = appRegions.split(",").toTypedArray()
                // Outside the listed regions the email wins when present; otherwise mobile is
                // used, which already fell back to the email, and then to a complete-info or
                // bind-email prompt.
                if (!listOf(*regions).contains(countryCode)) {
                    if (TextUtils.isEmpty(mobile)) {
                        mobile =
                            if (presenter?.isProfileComplete == true) MicroContext.getApplication().getString(
                                StringRes11.user_complete_info
                            ) else MicroContext.getApplication().getString(StringRes11.click_bind_email)
                    }
                    if (!TextUtils.isEmpty(it.email)) {
                        userHeadBean.subTitle = it.email
                    } else {
                        userHeadBean.subTitle = mobile
                    }
                } else {
                    // Inside the listed regions the subtitle is the mobile, falling back to the
                    // email, and then to a complete-info or bind-phone prompt.
                    if (TextUtils.isEmpty(mobile)) {
                        mobile =
                            if (presenter?.isProfileComplete == true) MicroContext.getApplication().getString(
                                StringRes11.user_complete_info
                            ) else MicroContext.getApplication().getString(StringRes11.click_bind_phone)
                    }
                    userHeadBean.subTitle = mobile
                }
            } else {
                // With no region list the order is reversed: email, then mobile, then the same
                // prompts as the email branch.
                var email = it.email
                if (TextUtils.isEmpty(email)) {
                    email = it.mobile
                    if (TextUtils.isEmpty(email)) {
                        email = if (presenter?.isProfileComplete == true) MicroContext.getApplication().getString(
                            StringRes11.user_complete_info
                        )
                        else MicroContext.getApplication().getString(StringRes11.click_bind_email)
                    }
                }
                userHeadBean.subTitle = email
            }
            userHeadBean.nickName = nickName
            userHeadBean.headPic = it.headPic
            // isLoggedIn copies the presenter's isProfileComplete and is false when there is no
            // presenter.
            userHeadBean.isLoggedIn = if (presenter?.isProfileComplete == true) true else false
        }
        return userHeadBean
    }

    /**
     * The advertising row is only created and attached; nothing is bound to it here.
     */
    private fun addAdvertisingItem() {
        if (advertisingViewHolder == null) {
            val itemView = LayoutInflater.from(context!!).inflate(LayoutRes13.personal_item_advertising, rootView as ViewGroup, false)
            advertisingViewHolder = AdvertisingViewHolder(itemView)
        }
        if (advertisingViewHolder!!.itemView.parent == null) {
            val layoutContainer = (rootView as ViewGroup).findViewById<LinearLayout>(IdRes9.layout_container)
            layoutContainer.addView(advertisingViewHolder!!.itemView)
        }
    }

    /**
     * Built once. The grid uses PersonalCardConfig's column count, and its margins are the card
     * padding and section space reduced by that config's space offset.
     */
    private fun initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = RecyclerView(context!!)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                recyclerView!!.setFocusable(View.NOT_FOCUSABLE)
            }
            recyclerView!!.isNestedScrollingEnabled = false
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val featureBean = getPersonalCardFeature()
            var horizontalPadding = featureBean.getPadding(MicroContext.getApplication()).toInt()
            var verticalPadding = featureBean.getSectionSpace(MicroContext.getApplication()).toInt()
            val columnCount = PersonalCardConfig.getColumnCount(context!!)
            // With padding 16, offset 4 and 4 columns the side margin is 12. A padding of 3
            // becomes 0 with several columns and stays 3 with a single column.
            horizontalPadding = if (columnCount > 1) {
                if (horizontalPadding > PersonalCardConfig.getSpaceOffset(columnCount)) horizontalPadding - PersonalCardConfig.getSpaceOffset(columnCount) else 0
            } else {
                horizontalPadding
            }
            // Vertical spacing is reduced only when it exceeds the offset; otherwise it is kept
            // unchanged rather than dropped to 0.
            verticalPadding = if (verticalPadding > PersonalCardConfig.getSpaceOffset(columnCount)) verticalPadding - PersonalCardConfig.getSpaceOffset(columnCount) else verticalPadding

            layoutParams.setMargins(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            recyclerView!!.layoutParams = layoutParams
            menuAdapter = RecyclerViewManager()
            menuAdapter?.attachRecyclerViewWithLayout(
                recyclerView,
                createDelegates(),
                PersonalCenterGridLayoutManager(context, columnCount)
            )
        }
        // showMenus empties the container before rebuilding, so the grid must be re-added whenever
        // it has been detached.
        if (recyclerView!!.parent == null) {
            (rootView as ViewGroup).findViewById<LinearLayout>(IdRes9.layout_container).addView(
                recyclerView
            )
        }
    }

    companion object Factory {
        /**
         * Builds a fragment with no arguments; all setup happens in onCreateView.
         */
        fun create(): PersonalCenterFragment {
            return PersonalCenterFragment()
        }
    }
}
