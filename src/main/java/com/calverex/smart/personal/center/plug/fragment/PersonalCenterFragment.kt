/*
 * Fragment for the personal-center tab that shows a profile header, a horizontal toolbar of
 * config-driven cells and a grid of cells, each cell list run by its own ArcherContainer.
 * onViewCreated builds the toolbar, then the header and grid, then the presenter, and the fragment
 * forwards activity results, permission results and saved state to both containers. Tab enter and
 * leave set the entered flag, and onResume checks it before it repeats the red-dot check and ad
 * loading. Status-bar styling asked for before an activity is attached is held in pendingStatusBar
 * until initData runs.
 */
package com.calverex.smart.personal.center.plug.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.activitypush.api.AbsActivityAdPushService
import com.calverex.smart.activitypush.api.AdTabEnum
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.api.view.IADDialog
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.PersonalCellsMerger
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.archer.OnFirstCompleteLoadListener
import com.calverex.smart.personal.archer.logger.LoggerFactory
import com.calverex.smart.personal.center.plug.PersonalCenterPageCost
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterToolbarMenuCellConfigService
import com.calverex.smart.personal.center.plug.intef.ITabFragment
import com.calverex.smart.personal.center.plug.logger.PersonalLoggerFactory
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub
import com.calverex.smart.personal.center.plug.widget.UiComponentHelper
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.stencil.base.fragment.BaseFragment

class PersonalCenterFragment() : BaseFragment(), ITabFragment {

    companion object {
        @JvmStatic
        fun newInstance(): PersonalCenterFragment {
            val fragment = PersonalCenterFragment()
            return fragment
        }
    }

    /**
     * Null until initData runs in onViewCreated, so presenter calls made from onTabEnter before
     * the view exists are skipped.
     */
    private var presenter: PersonalCenterContract.IPresenter? = null
    private var toolbarContainer: ArcherContainer? = null
    private var listContainer: ArcherContainer? = null
    /**
     * True from onTabEnter until onTabLeave; onResume reruns the red-dot check and ad only while
     * it is set.
     */
    private var entered = false
    /**
     * Dialog created by the most recent loadAd; dismissAd closes it on pause or when the fragment
     * is hidden while resumed.
     */
    private var adDialog: IADDialog? = null
    /**
     * Set by onTabEnter when no activity is attached; initData clears it and applies the status
     * bar once.
     */
    private var pendingStatusBar = false

    private fun initData() {
        // The presenter needs a context, so it cannot be created before the fragment is attached.
        presenter = PersonalCenterPresenter(requireContext())
        if (pendingStatusBar) {
            pendingStatusBar = false
            initStatusBar()
        }
    }

    private fun initStatusBar() {
        // Returns without styling when the fragment is detached.
        val act = activity ?: return
        PersonalThemeInjector.applyProfileStatusBar(act)
    }

    private fun initView(view: View) {
        PersonalThemeInjector.applyProfileRootTheme(view)
        view.findViewById<PersonalProfileViewStub>(R.id.personal_profile_view)?.let { stub ->
            (stub.delegate as? View)?.let { stub.setDelegateView(it) }
            // the header opens the account page
            stub.setOnClickListener {
                UrlRouter.execute(UrlRouter.makeBuilder(requireContext(), "personal_info"))
            }
        }
        // Runs after the stub is wired, because bindProfile finds the header through the same
        // stub's delegate.
        bindProfile()
        view.findViewById<RecyclerView>(R.id.personal_recycler_view)?.let {
            initArcherListManager(it)
        }
    }

    /** The header shows the signed-in user: the nickname (else the account name) and the phone or e-mail. */
    private fun bindProfile() {
        // Returns when the stub or its delegate is missing, leaving the header as laid out.
        val header = view?.findViewById<PersonalProfileViewStub>(R.id.personal_profile_view)?.delegate ?: return
        val user = ThingUserManager.getInstance().user
        // The account line prefers a non-empty mobile number and otherwise takes the e-mail, which
        // may itself be null.
        val account = user?.mobile?.takeIf { it.isNotEmpty() } ?: user?.email
        // With nickName "" and username "bob" the header shows "bob"; when both are empty it falls
        // back to the account value.
        header.setNickName(user?.nickName?.takeIf { it.isNotEmpty() } ?: user?.username?.takeIf { it.isNotEmpty() } ?: account)
        header.setPhoneNo(account)
        header.setHeadPictureIcon(user?.headPic)
        header.setShowArrowIcon(true)
    }

    private fun getProfileFeature(): ProfilePictureFeatureBean {
        // The lambda gives the helper a default-constructed bean to build when it needs one.
        return UiComponentHelper.getFeature("profilePicture", ProfilePictureFeatureBean::class.java) {
            ProfilePictureFeatureBean()
        }
    }

    private fun dismissAd() {
        // Does nothing when no ad has been created yet.
        adDialog?.dismiss()
    }

    private fun loadAd() {
        val service =
            MicroContext.getService<AbsAdvertisementService>(AbsAdvertisementService::class.java.name)
        val act = activity
        // Both the advertisement service and an attached activity are needed; otherwise no dialog
        // is made and adDialog keeps its old value.
        if (service != null && act != null) {
            adDialog = service.createAdDialog(act, "ty_user_center")
            adDialog?.show()
        }
    }

    override fun getPageName(): String {
        return "PersonalCenterFragment"
    }

    override fun initToolbar(contentView: View?) {
        super.initToolbar(contentView)
        contentView?.findViewById<View>(R.id.personal_toolbar)?.let { toolbar ->
            toolbar.setBackgroundColor(getProfileFeature().getNavBackgroundColor())
            PersonalThemeInjector.applyProfileToolbarTheme(toolbar)
        }
        contentView?.findViewById<RecyclerView>(R.id.toolbar_menu_recycler_view)?.let { rv ->
            rv.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            (rv.itemAnimator as? SimpleItemAnimator)?.let { anim ->
                anim.supportsChangeAnimations = false
                anim.changeDuration = 0
            }

            val toolbarCellConfigService =
                MicroContext.getService<IPlugPersonalCenterToolbarMenuCellConfigService>(
                    IPlugPersonalCenterToolbarMenuCellConfigService::class.java.name
                )
            // Null when no toolbar config service is registered.
            val file = toolbarCellConfigService?.getToolbarConfigJson()

            var groups: List<ArcherConfigGroupData>? = null
            // JSON from the service is tried first; the bundled config below is loaded only when
            // there is no service, no file, or the service file loads as null.
            if (toolbarCellConfigService != null && file != null) {
                groups = ArcherConfigJsonLoader(file).load()
            }

            if (groups == null) {
                groups = ArcherConfigJsonLoader(
                    "personal_center_toolbar_config_list.json",
                    ""
                ).load()
            }

            // Custom cells and cell visibility come from the same service, and are empty lists
            // when it is absent.
            toolbarContainer = ArcherContainer(
                requireContext(),
                this,
                groups,
                toolbarCellConfigService?.getCustomCells() ?: emptyList(),
                toolbarCellConfigService?.getCellShows() ?: emptyList()
            )
            // The container is held so the lifecycle callbacks below can forward results and state
            // to it.
            toolbarContainer?.attachRecyclerView(rv)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both containers get the result so that whichever cell started the request can handle it.
        toolbarContainer?.onActivityResult(requestCode, resultCode, data)
        listContainer?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.personal_center_fragment, container, false)
    }

    override fun onDestroy() {
        // The presenter is torn down before the base class finishes destroying the fragment.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The ad dialog is closed whenever the fragment pauses.
        dismissAd()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        toolbarContainer?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        listContainer?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, whether or not the tab is currently entered.
        StatUtils.onEvent("thing_fqh50embmrr3z0ey9hzjwipw9v1t7wn9")
        // The header is rebound each time the fragment resumes, so it shows the user data as it
        // stands then, for example after coming back from the account page.
        bindProfile()
        // On the first entry onTabEnter does the red-dot check; this branch repeats it and loads
        // the ad when the fragment resumes while the tab is still entered.
        if (entered) {
            presenter?.checkRedDot()
            loadAd()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both containers write into the same bundle that the framework saves.
        toolbarContainer?.onSaveInstanceState(outState)
        listContainer?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the toolbar and list containers exist before initData, and initData runs
        // last so a deferred status bar is applied with an attached activity.
        initToolbar(view)
        initView(view)
        initData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restoring is skipped on a fresh start, when there is no saved bundle.
        savedInstanceState?.let {
            toolbarContainer?.onViewStateRestored(it)
            listContainer?.onViewStateRestored(it)
        }
    }

    override fun onTabEnter() {
        entered = true
        // The listener manager and page-cost tracker are told about entry before any styling or
        // network work starts.
        PersonalCenterTabListenerManager.onEnter(this)

        PersonalCenterPageCost.onEnter()

        // Without an activity the styling is deferred through pendingStatusBar and applied later
        // by initData.
        if (activity != null) {
            initStatusBar()
        } else {
            pendingStatusBar = true
        }

        // Both calls are skipped when the tab is entered before the view, and so the presenter,
        // exists.
        presenter?.checkRedDot()
        presenter?.reportDeviceType()

        // Without a family service the home id is reported as "0".
        val ownerId = serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0L
        StatUtils.onEventWithParams(
            "thing_pwu4r5qn0rcqlz900gi2jakillzs8c6y",
            mapOf("homeId" to ownerId.toString())
        )

        // The tab ad is requested through the push service for the user-center tab, and activity
        // may be null here.
        serviceOf(AbsActivityAdPushService::class)?.showTabAd(AdTabEnum.USER_CENTER, activity)
    }

    override fun onTabLeave() {
        entered = false
        PersonalCenterTabListenerManager.onLeave()
        PersonalCenterPageCost.onLeave()

        // Restoring needs an activity; unlike entry, nothing is deferred when leaving a detached
        // fragment.
        if (activity != null) {
            restoreStatusBar()
        }
    }

    private fun restoreStatusBar() {
        val act = activity ?: return
        PersonalThemeInjector.applyProfileSystemBarColor(act)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes act only while resumed; otherwise onResume and onPause handle the ad.
        if (isVisibleToUser && isResumed) {
            loadAd()
        }
        if (isResumed && !isVisibleToUser) {
            dismissAd()
        }
    }

    private fun initArcherListManager(rv: RecyclerView) {
        // The logger factory is set before the list container is built.
        LoggerFactory.setFactory(PersonalLoggerFactory())

        val ctx = rv.context
        // The column count comes from TabCellViewHolder and sets the grid's span count.
        val spanCount = TabCellViewHolder.calculateColumns(ctx)
        rv.layoutManager = GridLayoutManager(ctx, spanCount)

        val cellsMerger = PersonalCellsMerger()
        // The merged cell data supplies the config groups, custom cells and visibility list used
        // below.
        val data = cellsMerger.buildCellData(ctx)
        val cellConfigList =
            PersonalThemeInjector.appendSkinFooterGroup(data.cellConfigList)

        listContainer = ArcherContainer(
            requireContext(),
            this,
            cellConfigList,
            data.customCells,
            data.customShows
        )
        // The listener only feeds the page-cost tracker when the list first finishes loading.
        listContainer?.setOnFirstCompleteLoadListener(object : OnFirstCompleteLoadListener {
            override fun onFirstCompleteLoad() {
                // The page cost tracker posts its work back through the activity's UI thread
                PersonalCenterPageCost.onFirstCompleteLoad {
                    // When the fragment is detached, activity is null and the posted work is
                    // dropped.
                    activity?.runOnUiThread(it)
                }
            }
        })
        // Attaching the RecyclerView starts the container showing the list.
        listContainer?.attachRecyclerView(rv)
    }
}
