/*
 * Hosts the intelligence tab: it embeds a DPC fragment built from a JSON config and a themed
 * toolbar with home name, avatar, order icon and assistant entry, all fed by LiveData from
 * SmartFragmentViewModel. Visibility reported to the intelligence state service requires both
 * resumed and page-visible, with onPageShown and onPageHidden toggling the view model flag and tab
 * tracking. The fragment and its view model register on the event bus in onCreate and unregister
 * in onDestroy. View references are set in initView during onCreateView, and the nav container and
 * avatar references are dropped in onDestroyView.
 */
package com.calverex.smart.intelligence_bridge

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.dpcore.ThingDPCFragment
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.intelligence.api.VisibleContainer
import com.calverex.smart.intelligence_bridge.model.IntelligenceOrderEventModel
import com.calverex.smart.intelligence_bridge.utils.StatTabRecorder
import com.calverex.smart.uibizcomponents.home.nav.UHomeNav
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.statapi.StatService

class SmartFragment : Fragment(), VisibleContainer, ISafeSizeScreenOnChangeListener {

    private var dpcFragment: ThingDPCFragment? = null
    private var toolbar: Toolbar? = null
    private var homeNavContainer: IHomeNavContainer? = null
    private var avatarView: SimpleDraweeView? = null
    private var orderIcon: ImageView? = null

    /**
     * Holds the last non-empty order URL from an event; hiding events leave it as is, and icon
     * clicks do nothing until one arrives.
     */
    private var orderUrl: String? = null

    /**
     * The lookup may yield null, in which case reportEvent and refreshAssistantEntry do nothing.
     */
    private val aiAssistantEnableServiceLazy = lazy { serviceOf<AIAssistantEnableService>() }

    private val aiAssistantEnableService by aiAssistantEnableServiceLazy

    /**
     * First touched by the bus registration in onCreate, so the same instance is registered,
     * observed and later unregistered.
     */
    private val viewModelLazy = lazy {
        SmartFragmentViewModel(this)
    }

    private val viewModel by viewModelLazy

    /**
     * Set and cleared in onResume and onPause; the page counts as visible while resumed on the
     * selected tab.
     */
    private var resumed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the state service query isContainerVisible; the matching removal is in onDestroy.
        serviceOf<AbsIntelligenceStateService>()?.addVisibleContainer(this)
        FenriRaSdk.getEventBus().register(viewModel)
        serviceOf<AbsPageCountService>()?.pageStop("ThingIntelligencePage")
        FenriRaSdk.getEventBus().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val v =
            inflater.inflate(R.layout.fragment_smart, container, false) as ViewGroup

        // The DPC fragment kept by the child fragment manager is reused; a new one is created only
        // when none is attached to the container.
        val existing = childFragmentManager.findFragmentById(R.id.dpc_container) as? ThingDPCFragment
        if (existing != null) {
            dpcFragment = existing
        } else {
            // The add is committed even after state has been saved, accepting that it may be lost
            // if the state is restored.
            dpcFragment = ThingDPCFragment.newInstance("intelligence_fragment.json")

            childFragmentManager.beginTransaction().add(
                R.id.dpc_container,
                dpcFragment!!,
            ).commitAllowingStateLoss()
        }

        //init view
        initView(v)
        //viewModel
        observeViewModel()

        viewModel.bindLifecycle(this.viewLifecycleOwner)

        // The toolbar's nav bar theme goes through IntelligenceTransform, so only style 1
        // drawables survive and others become transparent.
        toolbar?.let {
            serviceOf<AbsHomeThemeService>()?.run {
                applyTheme(it, "home_nav_bar", IntelligenceTransform())
            }
        }
        serviceOf<AbsHomeThemeService>()?.applyTheme(v, "home_smart_list")
        StatTabRecorder.getInstance().observeLifecycle(this)
        // Added on every view creation and removed in onDestroyView, keeping one registration per
        // view.
        LargeScreen.addScreenChangeListener(this)

        return v
    }


    private fun onAssistantCardClick(service: AIAssistantEnableService, view: View) {
        // Enabled: report a card click and notify source 4; otherwise start the assistant, where
        // requireActivity throws if the fragment is detached.
        if (service.isAssistantEnabled()) {
            reportEvent(
                "thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1",
                "card_click"
            )
            service.notifyEnableSource(4)
        } else {
            service.startAssistant(requireActivity())
        }
    }

    private fun initStatusBar() {
        // Skips theming while the fragment has no activity.
        if (activity != null) {
            serviceOf<AbsHomeThemeService>()?.run {
                initSystemBarColor(
                    "intelligence_bar_thing_smart_tab",
                    0
                )
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        homeNavContainer = null
        avatarView = null
        LargeScreen.removeScreenChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceOf<AbsIntelligenceStateService>()?.removeVisibleContainer(this)
        FenriRaSdk.getEventBus().unregister(viewModel)
        FenriRaSdk.getEventBus().unregister(this)
    }


    /**
     * Shows the order icon and stores the URL only when isShow is true and the URL is non-empty;
     * for example isShow=true with an empty URL hides the icon and keeps the old URL.
     */
    fun onEvent(event: IntelligenceOrderEventModel) {
        val url = event.orderUrl
        if (event.isShow) {
            if (TextUtils.isEmpty(url)) {
                orderIcon?.visibility = View.GONE
            } else {
                orderIcon?.visibility = View.VISIBLE
                orderUrl = url
            }
        } else {
            orderIcon?.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Resumed but not on the shown tab, or shown but paused, both give false.
     */
    override fun isContainerVisible(): Boolean = viewModel.isPageVisible && resumed

    /**
     * Re-runs onPageShown after view state restore when the stored flag says the smart tab is
     * selected.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val selected = ThingSecurityPreferenceGlobalUtil.getBoolean("home_smart_tab_selected")
        if (selected) {
            onPageShown()
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.homeNameData().observe(viewLifecycleOwner) { t ->
            homeNavContainer?.homeNav?.setHomeName(t)
        }
        viewModel.avatarUrlData().observe(viewLifecycleOwner) {
            avatarView?.setImageURI(it)
        }
        // Showing the nav re-pushes the current home name, which may still be null; hiding it
        // shows the avatar and asks for a fresh avatar.
        viewModel.homeNavVisibleData().observe(viewLifecycleOwner) {
            if (it) {
                (homeNavContainer as? View)?.visibility = View.VISIBLE
                homeNavContainer?.homeNav?.setHomeName(viewModel.homeNameData().value)
                avatarView?.visibility = View.GONE
            } else {
                (homeNavContainer as? View)?.visibility = View.GONE
                avatarView?.visibility = View.VISIBLE
                viewModel.refreshAvatar()
            }
        }
    }

    /**
     * The sizes are ignored; any screen change just re-evaluates the assistant entry.
     */
    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        refreshAssistantEntry()
    }

    private fun initView(view: View) {
        toolbar = view.findViewById(R.id.toolbar)

        // Throws if the layout lacks the nav; the delegate becomes the container only when it is a
        // View, otherwise homeNavContainer stays null and its click and visibility updates are
        // skipped.
        val nav = view.findViewById<UHomeNav>(R.id.home_nav)!!
        if (nav.delegate is View) {
            nav.setDelegateView(nav.delegate as View)
            homeNavContainer = nav.delegate
        }

        (homeNavContainer as? View)?.setOnClickListener {
            onFamilyClick(it)
        }

        view.findViewById<SimpleDraweeView>(R.id.avatar_view)!!.also {
            it.hierarchy.roundingParams = RoundingParams.asCircle()
            it.setOnClickListener { view -> onAvatarClick(view) }
            avatarView = it
        }

        orderIcon = view.findViewById<ImageView>(R.id.order_icon)!!.also {
            it.setOnClickListener { view -> onOrderIconClick(view) }
        }


        refreshAssistantEntry()
    }

    /**
     * Every report carries a nested position_type of smart and is dropped when the assistant
     * service is absent.
     */
    private fun reportEvent(eventId: String, businessEventType: String) {
        aiAssistantEnableService?.trackBusinessEvent(
            eventId,
            businessEventType,
            mapOf("position_info" to mapOf("position_type" to "smart"))
        )
    }

    private fun onFamilyClick(view: View) {
        serviceOf<AbsFamilyListService>()?.show(activity, view)
    }

    private fun onAvatarClick(view: View) {
        viewModel.handleAvatarClick(context)
    }

    private fun onOrderIconClick(view: View) {
        orderUrl?.let {
            viewModel.openOrderPage(context, it)
        }
    }

    /**
     * Returns early without the service or the assistant icon. While available, each call reports
     * a card view and replaces the click listener, so initView and every screen change each log
     * one view event.
     */
    private fun refreshAssistantEntry() {
        val service = aiAssistantEnableService ?: return
        val view = toolbar?.findViewById<ImageView>(R.id.assistant_icon) ?: return
        if (service.isAssistantAvailable()) {
            view.visibility = View.VISIBLE
            reportEvent(
                "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt",
                "card_view"
            )
            view.setOnClickListener { onAssistantCardClick(service, it) }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Order matters: status bar, visible flag, data refresh, then a report whose homeId falls back
     * to 0 when the family service or its current id is missing, and finally tab tracking starts.
     */
    fun onPageShown() {
        initStatusBar()
        viewModel.setPageVisible(true)
        viewModel.refreshData()

        serviceOf<StatService>()?.reportEventWithInfos(
            "thing_rmm2b05i3fa6pfunnwcw5ocldu0l475b",
            mapOf("homeId" to (serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L).toString())
        )

        StatTabRecorder.getInstance().startTracking()
    }

    /**
     * Clears the visible flag, so isContainerVisible turns false even while resumed, and stops tab
     * tracking.
     */
    fun onPageHidden() {
        viewModel.setPageVisible(false)
        StatTabRecorder.getInstance().stopTracking()
    }

    companion object {
        fun newInstance(): SmartFragment {
            return SmartFragment()
        }
    }

}
