/*
 * Builds a security home screen from a camera panel and up to four device cards. onViewCreated
 * runs its steps in a fixed order: it binds the views, then fills the camera container and starts
 * a device refresh, then observes the view models. The views must be bound first because the
 * observers write to the card lists. Device data from the fragment-scoped view model is drawn onto
 * four parallel view lists by index. Refresh flags from the activity-scoped view model, and
 * results from the favorite screens it starts, trigger a reload of both the camera panel and the
 * devices.
 */
package com.tuya.security.armed.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.ui.activity.FavoriteDeviceEditActivity
import com.tuya.security.armed.ui.activity.FavoriteDeviceListActivity
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homearmed.camera.api.AbsSecurityCameraListService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.android.synthetic.main.secuirty_smart_fragment_home.*
import unnamed.ArmedLayout
import unnamed.DeviceFlags
import unnamed.DeviceViewModel
import unnamed.RefreshViewModel
import com.calverex.smart.api.router.UrlRouter
import unnamed.ServiceProvider
import unnamed.StringRes

class SecurityHomeFragment : Fragment(ArmedLayout.secuirty_smart_fragment_home) {

    /**
     * Each service is looked up by class name and may be null, so every call on these services is
     * a safe call, and a missing service just skips that step.
     */
    private val securityCameraService: AbsSecurityCameraListService? by ServiceProvider<AbsSecurityCameraListService>(
        AbsSecurityCameraListService::class.java.name
    )

    private val absFamilyService: AbsFamilyService? by ServiceProvider<AbsFamilyService>(
        AbsFamilyService::class.java.name
    )

    private val mAbsPanelCallerService: AbsPanelCallerService? by ServiceProvider<AbsPanelCallerService>(
        AbsPanelCallerService::class.java.name
    )

    /**
     * Only addDeviceRequestCode is passed to startActivityForResult here, while networkRequestCode
     * is compared against the result code rather than the request code.
     */
    private val networkRequestCode = 2000
    private val panelRequestCode = 12340
    private val addDeviceRequestCode = 12

    private val deviceViewModel: DeviceViewModel by viewModels()
    /**
     * This view model is scoped to the activity, so other screens of the same activity can set its
     * refresh flags and this fragment will react.
     */
    private val securityViewModel: RefreshViewModel by activityViewModels()

    /**
     * These five lists are parallel, each holding four views, and index i in every list belongs to
     * card i. They are assigned in initViews and must be filled before bindDeviceList or
     * bindDeviceCard runs.
     */
    private lateinit var sdvList: List<SimpleDraweeView>
    private lateinit var cvDeviceList: List<CardView>
    private lateinit var ivIndicatorList: List<ImageView>
    private lateinit var tvDeviceList: List<TextView>
    private lateinit var tvDeviceOffline: List<TextView>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The device list is reloaded only when the edit or list screen returns RESULT_OK. A
            // cancel leaves the current cards as they are.
            addDeviceRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    deviceViewModel.refreshDevices()
                }
            }
        }
        // This check runs whatever the request code is: any screen that returns result code 2000
        // while the network is up makes the camera panel show again.
        if (resultCode == networkRequestCode) {
            if (NetworkUtil.networkAvailable(requireActivity())) {
                securityCameraService?.onShow()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        observeViewModels()
    }

    /**
     * Members with role 0 or below get an info dialog and no navigation, and both dialog buttons
     * simply close it. If the family service or the home bean is null, the check is skipped and
     * device setup opens directly.
     */
    private fun addDeviceWithRoleCheck() {
        if (absFamilyService != null) {
            val dataInstance: IThingHomeDataManager = ThingHomeSdk.getDataInstance()
            val homeBean: HomeBean? = dataInstance.getHomeBean(absFamilyService!!.currentFamilyId)
            if (homeBean != null && homeBean.role <= 0) {
                FamilyDialogUtils.showBaseDialog(
                    activity,
                    getString(StringRes.ty_member_not_operate),
                    getString(StringRes.ty_contact_manager),
                    getString(StringRes.ty_confirm),
                    "",
                    false,
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(value: Any): Boolean = true
                        override fun onCancel(value: Any): Boolean = true
                    }
                )
                return
            }
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "config_device"))
    }

    private fun initViews() {
        // This first listener is only a default until favoriteEmpty emits, because its observer
        // replaces the listener on every emission.
        tv_add_device.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startActivityForResult(
                FavoriteDeviceEditActivity.createIntent(requireContext(), emptyList()),
                addDeviceRequestCode
            )
        }
        tv_device_all.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startActivityForResult(FavoriteDeviceListActivity.createIntent(requireContext()), addDeviceRequestCode)
        }
        sdvList = listOf<SimpleDraweeView>(sdv_one, sdv_two, sdv_three, sdv_four)
        cvDeviceList = listOf<CardView>(cv_device_one, cv_device_two, cv_device_three, cv_device_four)
        ivIndicatorList = listOf<ImageView>(iv_indicator_one, iv_indicator_two, iv_indicator_three, iv_indicator_four)
        tvDeviceList = listOf<TextView>(tv_device_one, tv_device_two, tv_device_three, tv_device_four)
        tvDeviceOffline = listOf<TextView>(
            tv_device_offline_one,
            tv_device_offline_two,
            tv_device_offline_three,
            tv_device_offline_four
        )
    }

    private fun observeViewModels() {
        // Both flags trigger the same reload of camera and devices. Only a value of true acts, and
        // null or false is ignored.
        securityViewModel.cameraRefreshed.observe(viewLifecycleOwner, Observer { requested ->
            if (requested == true) {
                securityCameraService?.onShow()
                deviceViewModel.refreshDevices()
            }
        })
        securityViewModel.cameraRefreshRequested.observe(viewLifecycleOwner, Observer { requested ->
            if (requested == true) {
                securityCameraService?.onShow()
                deviceViewModel.refreshDevices()
            }
        })
        deviceViewModel.deviceList.observe(viewLifecycleOwner, Observer { devices ->
            bindDeviceList(devices)
        })
        // The favorite-empty state decides what the add button does. When it is true, the button
        // opens the favorite editor with no preselected devices. Otherwise it runs the
        // role-checked device setup flow, and the "all" link is hidden.
        deviceViewModel.favoriteEmpty.observe(viewLifecycleOwner, Observer { empty ->
            tv_device_all.visibility = if (empty == true) View.VISIBLE else View.GONE
            if (empty == true) {
                tv_empty_desc.text = getString(StringRes.hs_no_favorite_device_tips)
                tv_add_device.setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    startActivityForResult(
                        FavoriteDeviceEditActivity.createIntent(requireContext(), emptyList()),
                        addDeviceRequestCode
                    )
                }
            } else {
                tv_empty_desc.text = getString(StringRes.ty_home_empty_tip)
                tv_add_device.setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    addDeviceWithRoleCheck()
                }
            }
        })
    }

    private fun bindDeviceList(list: List<DeviceBean>) {
        if (list.isEmpty()) {
            cl_device_empty.visibility = View.VISIBLE
            cl_device_content.visibility = View.GONE
        } else {
            cl_device_empty.visibility = View.GONE
            cl_device_content.visibility = View.VISIBLE
            // Only the first four devices get a card, and any further devices are not shown.
            list.take(4).forEachIndexed { index, d ->
                bindDeviceCard(index, d)
            }
            // An unused card that shares a row with a visible one stays invisible to keep the row layout.
            (list.size..3).forEach {
                // Indexes 0 and 2 start a row, so an unused one there is GONE. Index 3 is
                // INVISIBLE only if card 2 is visible. For three devices, card 3 becomes
                // INVISIBLE. For one device, card 1 is INVISIBLE and cards 2 and 3 are GONE. The
                // list is never empty here, so it - 1 is never negative.
                if (it % 2 == 0 || cvDeviceList[it - 1].visibility != View.VISIBLE) {
                    cvDeviceList[it].visibility = View.GONE
                } else {
                    cvDeviceList[it].visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * A card's click handler captures its own DeviceBean, so a later rebind replaces the listener
     * with one for the new device.
     */
    private fun bindDeviceCard(index: Int, d: DeviceBean) {
        cvDeviceList[index].visibility = View.VISIBLE
        cvDeviceList[index].setOnClickListener {
            ViewTrackerAgent.onClick(it)
            mAbsPanelCallerService?.goPanel(activity, d)
        }
        sdvList[index].setImageURI(d.iconUrl)
        // Comparing with true makes a null result hide the favorite indicator, just like false.
        ivIndicatorList[index].visibility = if (DeviceFlags.isFavorite(d) == true)
            View.VISIBLE else View.GONE
        tvDeviceList[index].text = d.name
        tvDeviceOffline[index].visibility = if (d.isOnline)
            View.GONE else View.VISIBLE
    }

    private fun initData() {
        // The camera service gets the activity first, then inflates its view into fl_camera, and
        // only then is asked to show.
        securityCameraService?.attachActivity(requireActivity())
        securityCameraService?.createView(LayoutInflater.from(requireContext()), fl_camera, true)
        securityCameraService?.onShow()
        deviceViewModel.refreshDevices()
    }

    companion object {
        /**
         * The fragment needs no arguments, so the factory just returns a new instance.
         */
        fun createFragment(): Fragment {
            return SecurityHomeFragment()
        }
    }
}
