/*
 * Shows a camera device section whose RecyclerView lays the same device list out either as a
 * two-column grid or as a single-column list, and remembers the chosen style in shared
 * preferences. The root layout is inflated lazily on first access, and the init block then applies
 * the saved style: decorations, switch icon, adapter and click handlers. setDevices stores the
 * latest list, feeds it to the active adapter, hides the whole section when the list is empty, and
 * shows a multi-panel entry only for enough qualifying devices. Toggling rebuilds the other layout
 * and refills it from the stored list.
 */
package com.calverex.smart.homearmed.camera.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.smart.homearmed.camera.spacesmart.ui.GridSpacingItemDecoration
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homearmed.camera.adapter.HomeCameraListAdapterOld
import com.calverex.smart.homearmed.camera.adapter.OnListItemClickListenerOld
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.security.camera.R

/**
 * withHeader is passed to inflate as attachToRoot, so when it is true the layout is attached to
 * container and inflate returns container itself, which then becomes rootView and receives the
 * visibility changes in setDevices.
 */
class SecurityCameraView(
    context: Activity,
    inflater: LayoutInflater,
    container: ViewGroup,
    withHeader: Boolean
) {
    val activity: Activity = context
    private val requestCode = 12340
    private val delayMillis = 2000

    /**
     * Every view getter below goes through this, so the first findViewById, which happens in init,
     * triggers the inflation.
     */
    val rootContentView: View by lazy {
        createRootContentView(inflater, container, withHeader)
    }

    /**
     * Resolved through ServiceDelegate by class name and nullable, so every use is guarded with a
     * safe call.
     */
    private val mStatService: StatService? by ServiceDelegate<StatService>(StatService::class.java.name)

    private val mGridCameraAdapter: HomeCameraGridAdapterOld by lazy {
        HomeCameraGridAdapterOld()
    }

    private val mListCameraAdapter: HomeCameraListAdapterOld by lazy {
        HomeCameraListAdapterOld(activity)
    }

    private val absFamilyService: AbsFamilyService? by ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)

    /**
     * Inflated with recyclerView only as the parent for layout params, not attached; it is used
     * solely as the grid adapter's empty view.
     */
    private val cameraEmptyView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.layoutResL, recyclerView, false)
    }

    private val layoutStyleKey = "HOME_CAMERA_LAYOUT_STYLE"
    private val listStyle = 1
    private val gridStyle = 2
    /**
     * The init block treats any saved value other than listStyle (1) as the grid style.
     */
    private var layoutStyle = listStyle

    private val sharedPreferences: SharedPreferencesUtil by lazy {
        SharedPreferencesUtil(activity, "smart_protect")
    }

    private val gridSpacingDecoration: GridSpacingItemDecoration by lazy {
        GridSpacingItemDecoration(
            2, activity.resources.getDimensionPixelOffset(R.dimen.dimenResB),
            false
        )
    }

    private val listSpacingDecoration: GridSpacingItemDecoration by lazy {
        GridSpacingItemDecoration(
            1, activity.resources.getDimensionPixelOffset(R.dimen.dimenResC),
            false
        )
    }

    /**
     * Kept so a style toggle can refill the newly installed adapter without waiting for another
     * setDevices call.
     */
    private var deviceList = listOf<DeviceWrapperBean>()

    /**
     * Looked up on every access rather than cached, so these are null if the inflated layout lacks
     * the id.
     */
    private val recyclerView: RecyclerView?
        get() = rootView.findViewById(R.id.idResF)

    private val styleSwitchView: ImageView?
        get() = rootView.findViewById(R.id.idResLowerJ)

    private val multiPanelView: View?
        get() = rootView.findViewById(R.id.idResLowerZ)

    /**
     * The property initializers declared above run first, so the lazy delegates reached through
     * the getters already exist here; familyService below is only read from click handlers after
     * construction.
     */
    init {
        layoutStyle = sharedPreferencesUtil.getInt(layoutStyleKey, listStyle)
        if (layoutStyle == listStyle) {
            setupListLayout()
        } else {
            setupGridLayout()
        }
    }

    private val familyService: AbsFamilyService? by ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)

    /**
     * Returns without navigating when the service reports home id 0; otherwise it routes to
     * "camera_mutli_panel" with that id under the "homeId" key.
     */
    private fun onMultiPanelClick(view: View) {
        if (0L == familyService?.getCurrentHomeId()) {
            return
        }
        val bundle = Bundle()
        bundle.putLong("homeId", familyService?.getCurrentHomeId() ?: 0L)
        UrlRouter.makeBuilder(activity, "camera_mutli_panel").putExtras(bundle).also { r ->
            UrlRouter.execute(r)
        }
    }

    private fun onToggleClick(view: View) {
        toggleLayoutStyle()
    }

    /**
     * The layout is swapped before deviceList is pushed, so the data lands in the adapter just
     * installed. The grid adapter refreshes through setNewData, while the list adapter needs an
     * explicit notifyDataSetChanged after updateData. The new style is then saved so that the next
     * construction starts in it.
     */
    private fun toggleLayoutStyle() {
        if (layoutStyle == listStyle) {
            setupGridLayout()
            gridAdapter.setNewData(deviceList)
            layoutStyle = gridStyle
        } else {
            setupListLayout()
            listAdapter.updateData(deviceList)
            listAdapter.notifyDataSetChanged()
            layoutStyle = listStyle
        }
        sharedPreferencesUtil.putInt(layoutStyleKey, layoutStyle)
    }

    private fun createRootContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        withHeader: Boolean
    ): View = inflater.inflate(
        R.layout.layoutResA, container, withHeader
    )

    private val rootView: View
        get() = rootContentView

    private val absFamilyService2: AbsFamilyService?
        get() = absFamilyService

    /**
     * Position i indexes gridAdapter.data, and the stat event is flushed only when that entry
     * carries a deviceBean; the panel opens for that same bean.
     */
    private fun onGridItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view1: View,
        i: Int
    ) {
        val deviceData = gridAdapter.data
        if (deviceData?.get(i)?.deviceBean != null) {
            mStatService?.flushEvents("thing_hepr4OPIOuDM3y5jA9k9ac54DtNhgzmk")
            val deviceBean = gridAdapter.data[i].deviceBean
            if (deviceBean != null) {
                ArmedHomeUtil.openDevicePanel(activity, deviceBean)
            }
        }
    }

    private val cameraEmptyView2: View
        get() = cameraEmptyView

    private val gridAdapter: HomeCameraGridAdapterOld
        get() = mGridCameraAdapter

    private val listAdapter: HomeCameraListAdapterOld
        get() = mListCameraAdapter

    private fun onEmptyViewClick(view: View) {
        gotoAddDevice()
    }

    private fun onSwitchClick(view: View) {
        toggleLayoutStyle()
    }

    /**
     * When the service and the current home bean are both available and the home role is 0 or
     * lower, it shows a dialog whose buttons just return true and skips the device-config route. A
     * missing service or home bean falls straight through to the route.
     */
    private fun gotoAddDevice() {
        absFamilyService2?.let { service ->
            ThingHomeSdk.getDataInstance().getHomeBean(service.getCurrentHomeId())?.let { homeBean ->
                if (homeBean.role <= 0) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(
                        activity,
                        activity.getString(R.string.stringResQ),
                        activity.getString(R.string.stringResP),
                        activity.getString(R.string.stringResO), "", false,
                        object : BooleanConfirmAndCancelListener {
                            override fun onCancel(o: Any): Boolean {
                                return true
                            }

                            override fun onConfirm(o: Any): Boolean {
                                return true
                            }
                        })
                    return
                }
            }
        }
        val intent = UrlRouter.makeBuilder(activity, "config_device")
        UrlRouter.execute(intent)
    }

    private val sharedPreferencesUtil: SharedPreferencesUtil
        get() = sharedPreferences

    private val gridSpacingItemDecoration: GridSpacingItemDecoration
        get() = gridSpacingDecoration

    private val listSpacingItemDecoration: GridSpacingItemDecoration
        get() = listSpacingDecoration

    /**
     * Adds the grid spacing and removes the list spacing, so only one spacing decoration applies
     * after each switch.
     */
    private fun setupGridLayout() {
        recyclerView?.addItemDecoration(gridSpacingItemDecoration)
        recyclerView?.removeItemDecoration(listSpacingItemDecoration)
        styleSwitchView?.setImageResource(R.drawable.drawableResN)
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        recyclerView?.adapter = gridAdapter
        // Only the grid adapter gets the empty view; tapping it goes to the add-device flow.
        gridAdapter.setEmptyView(cameraEmptyView2)
        gridAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            onGridItemClick(baseQuickAdapter, view, i)
        }
        cameraEmptyView2.setOnClickListener { view ->
            onEmptyViewClick(view)
        }
        styleSwitchView?.setOnClickListener { view ->
            onSwitchClick(view)
        }
    }

    /**
     * Mirrors setupGridLayout with one-column spacing and a LinearLayoutManager. Device taps open
     * the device panel, onAddClick does nothing, and the multi-panel click handler is attached
     * only here.
     */
    private fun setupListLayout() {
        recyclerView?.removeItemDecoration(gridSpacingItemDecoration)
        recyclerView?.addItemDecoration(listSpacingItemDecoration)
        styleSwitchView?.setImageResource(R.drawable.drawableResM)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = listAdapter
        listAdapter.setListItemClickListener(object : OnListItemClickListenerOld {
            override fun onDeviceClick(deviceBean: DeviceBean) {
                ArmedHomeUtil.openDevicePanel(activity, deviceBean)
            }

            override fun onAddClick() {
                // No implementation needed
            }
        })
        styleSwitchView?.setOnClickListener { view ->
            onToggleClick(view)
        }
        multiPanelView?.setOnClickListener { view ->
            onMultiPanelClick(view)
        }
    }

    /**
     * Any list, including an empty one, replaces deviceList before the active adapter is updated.
     */
    fun setDevices(list: List<DeviceWrapperBean>) {
        deviceList = list
        if (layoutStyle == listStyle) {
            listAdapter.updateData(list)
            listAdapter.notifyDataSetChanged()
        } else {
            gridAdapter.setNewData(list)
        }
        // An empty list hides both the style switch and the root view, so nothing of the section
        // remains visible.
        if (list.isNotEmpty()) {
            styleSwitchView?.visibility = View.VISIBLE
            rootView.visibility = View.VISIBLE
        } else {
            styleSwitchView?.visibility = View.GONE
            rootView.visibility = View.GONE
        }
        // The multi-panel entry is shown once at least two own (not shared) devices of category "sp" exist
        var count = 0
        // An entry is skipped when its deviceBean.category is null or it is shared; the "sp" test
        // uses productBean.category. Because && short-circuits, count rises only for matching
        // entries. Example: own sp, shared sp, own sp gives 1, then a skip, then 2 and the loop
        // breaks, so the entry is shown.
        for (deviceBean in list) {
            if (deviceBean.deviceBean?.category == null) {
                continue
            }
            if (deviceBean.deviceBean?.isShare == true) {
                continue
            }
            if (TextUtils.equals(deviceBean.deviceBean?.productBean?.category, "sp") && ++count >= 2) {
                break
            }
        }
        if (count >= 2) {
            multiPanelView?.visibility = View.VISIBLE
        } else {
            multiPanelView?.visibility = View.GONE
        }
    }
}
