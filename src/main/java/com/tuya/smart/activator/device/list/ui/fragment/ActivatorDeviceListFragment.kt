/*
 * Shows a two-pane device picker: a vertical list of first-level category names on the left and a
 * grid of device types on the right. Both panes are backed by lists the fragment owns and refills
 * in place from presenter callbacks. onViewCreated sets up the layout managers and the Bluetooth
 * banner. onActivityCreated then fetches the activity-scoped view model, builds the presenters,
 * starts loading and observing, and only afterwards attaches the adapters. onPositionClick posts a
 * scroll lock to the shared view model, and the observer switches nested scrolling of both lists
 * in response.
 */
package com.tuya.smart.activator.device.list.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView
import com.tuya.smart.activator.device.list.guide.ui.DeviceConfigGuideActivity
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack
import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean
import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.ui.kit.bean.GrideData
import kotlinx.android.synthetic.main.activator_fragment_device_list.*
import kotlin.math.roundToInt
import unnamed.ActivatorAllHandLeftAdapter
import unnamed.ActivatorAllHandRightAdapter
import unnamed.ActivatorDeviceListViewModel
import com.calverex.stencil.utils.ActivityUtils
import unnamed.BluetoothState
import unnamed.ConnectivityChecker
import unnamed.DeviceListPresenter
import com.calverex.stencil.utils.PadUtil
import com.calverex.smart.base.utils.ThingSizeUtils
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.R
import unnamed.SearchDevicesPresenter
import unnamed.ToolbarListeners

/**
 * - Displays two-level device classification (left: category names, right: device type grid).
 */
class ActivatorDeviceListFragment : TyBaseDeviceListFragment(), IHandClickCallBack,
    IDeviceTypeView, ISearchDevicesView {

    /**
     * Created in initData, and every later call goes through ?. so calls before then do nothing.
     */
    private var devicePresenter: DeviceListPresenter? = null
    private lateinit var mSearchDevicesPresenter: SearchDevicesPresenter

    private lateinit var activatorAllHandLeftAdapter: ActivatorAllHandLeftAdapter
    private lateinit var activatorAllHandRightAdapter: ActivatorAllHandRightAdapter
    /**
     * The same instance is handed to the left adapter in setupAdapters, so showDeviceTypeGroups
     * must clear and refill it rather than reassign it. It is first assigned in initData, which
     * therefore has to run before setupAdapters.
     */
    private lateinit var mLevel1Names: ArrayList<String>
    /**
     * Shared with the right adapter and read lazily by the grid's spanSizeLookup, so it is only
     * ever edited in place by showDeviceTypes.
     */
    private lateinit var rightDataList: ArrayList<GrideData>
    /**
     * Kept as a field because scrollLeftToPosition needs the first visible position to turn an
     * adapter position into a child index.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var mViewModel: ActivatorDeviceListViewModel
    /**
     * Holds the delayed runnable that disables nested scrolling; onDestroy clears it so nothing
     * runs after the fragment is gone.
     */
    private var handler: Handler? = Handler()
    /**
     * Mirrors the last value seen from scrollLockData; observeLoadingState reads it once before
     * subscribing to set the initial scrolling state.
     */
    private var isScrollLocked = false
    private var isShowSearch = false

    /**
     * Uses request code 4113, which onActivityResult matches to refresh the banner once the system
     * prompt returns, whatever its result.
     */
    fun requestBluetoothEnable() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        ActivityUtils.startActivityForResult(
            activity,
            enableBtIntent,
            4113,
            0,
            false
        )
    }

    override fun showTitle(errCode: String?, errorTitle: String?) {
        // Closes any progress dialog first so the error is not shown behind it.
        if (ProgressUtils.isShowing()) {
            ProgressUtils.dismiss()
        }
        NetworkErrorHandler.showError(activity, errCode, errorTitle)
    }

    override fun showGuideInfo(tyGuideInfoBean: ThingGuideInfoBean?) {
        if (activity != null) {
            // Opens the guide only when there is a lead list and the fragment is resumed and
            // visible; the bean travels as JSON under "guide_data".
            if (tyGuideInfoBean != null && tyGuideInfoBean.getActivatorLeadList() != null && isFragmentVisible) {
                val jsonData = JSON.toJSONString(tyGuideInfoBean)
                val intent = Intent(activity, DeviceConfigGuideActivity::class.java)
                intent.putExtra("guide_data", jsonData)
                requireActivity().startActivity(intent)
            }
        }
    }

    override fun onLoadFailed() {
    }

    override fun onDevicesLoaded(pageDevicesBean: PageDevicesBean?) {
    }

    override fun onPositionClick(position: Int) {
        // postValue delivers on the main thread later. The observer in observeLoadingState then
        // disables nested scrolling of both lists after 800 ms.
        mViewModel.scrollLockData.postValue(true)
        activatorAllHandLeftAdapter.setSelectedPosition(position)
        scrollLeftToPosition(position)
        devicePresenter?.selectPosition(position)
    }

    fun scrollLeftToPosition(position: Int) {
        // getChildAt counts only attached rows, so the first visible position is subtracted. For
        // example, with row 3 first on screen, position 5 is child 2. If the row is not attached,
        // view is null and nothing scrolls.
        val view = rv_config_all_dms_rv_left.getChildAt(position - linearLayoutManager.findFirstVisibleItemPosition())
        if (view != null) {
            // Scrolls so the row's top edge lands at the list's vertical middle. For example, a
            // row top of 900 in a list 1200 high gives a scroll of 900 - 600 = 300.
            val top = view.top - rv_config_all_dms_rv_left.height / 2
            rv_config_all_dms_rv_left.smoothScrollBy(0, top)
        }
    }

    override fun onBeanClick(
        clickBean: CategoryLevelThirdBean?,
        isSupport: Int,
        groupTitle: String?
    ) {
        devicePresenter?.handleBeanClick(clickBean, isSupport, groupTitle)
    }

    override fun setLoadingState(isLoadingState: Boolean) {
        // isLoadingState is not read. Each call hides the toolbar line, shows the search container
        // and wires it so that touching search hides the toolbar and going back restores it.
        ToolbarListeners.getToolbarLineStateListener()?.setLineVisible(false)
        search_view_container?.visibility = View.VISIBLE
        search_view_container?.setSearchSelectListener(this)
        search_view_container?.setTouchSearchViewListener {
            ToolbarListeners.getToolbarStateListener()?.setToolbarVisible(false)
        }
        search_view_container?.setClickBackListener {
            ToolbarListeners.getToolbarStateListener()?.setToolbarVisible(true)
        }
    }

    override fun showDeviceTypeGroups(
        nameList: List<String>?,
        codeList: List<String>?,
        isSupportList: List<Int>?
    ) {
        // A null list leaves the previous names and visibility untouched.
        if (nameList == null) return

        mLevel1Names.clear()
        mLevel1Names.addAll(nameList)

        // The left column is hidden when there are no groups, or when the single group has support
        // 1 and code "all_type". In those cases the adapter is not notified.
        when (mLevel1Names.size) {
            0 -> rv_config_all_dms_rv_left.visibility = View.GONE
            1 -> {
                // The code and support lists are read at the same index as the names, as parallel
                // lists.
                val supportValue = isSupportList?.get(0)
                val codeValue = codeList?.get(0)
                if (supportValue == 1 && TextUtils.equals(codeValue, "all_type")) {
                    rv_config_all_dms_rv_left.visibility = View.GONE
                } else {
                    rv_config_all_dms_rv_left.visibility = View.VISIBLE
                    activatorAllHandLeftAdapter.notifyDataSetChanged()
                }
            }

            else -> {
                rv_config_all_dms_rv_left.visibility = View.VISIBLE
                activatorAllHandLeftAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showDeviceTypes(gridDataList: List<GrideData>?) {
        rightDataList.clear()
        rightDataList.addAll(gridDataList!!)

        activatorAllHandRightAdapter.notifyDataSetChanged()
    }

    /**
     * Both adapters get the list instances created in initData, so later in-place edits followed
     * by notifyDataSetChanged show up without new adapters.
     */
    fun setupAdapters() {
        activatorAllHandLeftAdapter =
            ActivatorAllHandLeftAdapter(this.context, mLevel1Names, this)
        rv_config_all_dms_rv_left.adapter = activatorAllHandLeftAdapter
        activatorAllHandRightAdapter =
            ActivatorAllHandRightAdapter(this.context, rightDataList, this)
        rv_config_all_dms_rv_right.adapter = activatorAllHandRightAdapter
    }

    fun initData() {
        devicePresenter = DeviceListPresenter(this.context, this)
        mSearchDevicesPresenter = SearchDevicesPresenter(this)
        // The pack flag overrides the resource default. Search starts only on screens that PadUtil
        // does not report as large; otherwise the container is hidden.
        isShowSearch = PackConfig.getFlag("is_show_search", resources.getBoolean(R.bool.is_show_search))
        if (isShowSearch && !PadUtil.isLargeScreen()) {
            mSearchDevicesPresenter.startSearch()
        } else {
            search_view_container?.visibility = View.GONE
        }

        mLevel1Names = ArrayList()
        rightDataList = ArrayList()
        // Results come back through showDeviceTypeGroups and showDeviceTypes, which only touch the
        // lists created just above.
        devicePresenter?.loadCategories()
        devicePresenter?.loadDevices()
        observeBluetoothState()
        observeLoadingState()
    }

    fun observeLoadingState() {
        // Scroll-lock handling runs only when BluetoothState reports Bluetooth unsupported.
        // Otherwise nested scrolling of both lists stays off and scrollLockData is never observed.
        if (BluetoothState.isBluetoothUnsupported()) {
            if (isScrollLocked) {
                rv_config_all_dms_rv_left?.isNestedScrollingEnabled = false
                rv_config_all_dms_rv_right?.isNestedScrollingEnabled = false
            } else {
                rv_config_all_dms_rv_left?.isNestedScrollingEnabled = true
                rv_config_all_dms_rv_right?.isNestedScrollingEnabled = true
            }
            mViewModel.scrollLockData?.observe(viewLifecycleOwner, Observer { isScrollLocked ->
                isScrollLocked?.let { this.isScrollLocked = it }
                if (isScrollLocked == true) {
                    // Clearing pending messages first means only the latest lock's timer remains,
                    // so repeated clicks restart the 800 ms delay instead of stacking runnables.
                    handler?.let { handler ->
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            try {
                                rv_config_all_dms_rv_left?.isNestedScrollingEnabled = false
                                rv_config_all_dms_rv_right?.isNestedScrollingEnabled = false
                            } catch (e: Exception) {
                                // the views may already be gone when this runs
                            }
                        }, 800)
                    }
                } else {
                    // An unlock takes effect at once, with no delay.
                    rv_config_all_dms_rv_left?.isNestedScrollingEnabled = true
                    rv_config_all_dms_rv_right?.isNestedScrollingEnabled = true
                }
            })
        } else {
            rv_config_all_dms_rv_left?.isNestedScrollingEnabled = false
            rv_config_all_dms_rv_right?.isNestedScrollingEnabled = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so scrollLockData and bluetoothStateData are shared with
        // anything else using that activity's provider. It must be set before initData, whose
        // observers read it.
        mViewModel = ViewModelProvider(requireActivity()).get(
            ActivatorDeviceListViewModel::class.java
        )
        // initData must precede setupAdapters because it creates the lists the adapters are built
        // on.
        initData()
        setupAdapters()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.activator_fragment_device_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onActivityCreated, so both layout managers exist before setupAdapters
        // attaches the adapters.
        initRecyclerViews(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4113) {
            updateBluetoothEntry()
        }
    }

    fun initRecyclerViews(view: View) {
        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        rv_config_all_dms_rv_left!!.layoutManager = linearLayoutManager
        rv_config_all_dms_rv_left!!.setHasFixedSize(true)

        val isLargeScreen = PadUtil.isLargeScreen()
        val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        val screenPixelsWidth = outMetrics.widthPixels
        // Each grid column is given the rounded density times 110 px. For example, 2560 px wide at
        // density 2 gives 220 per column; if dp2px(95) is 190, then 2370 / 220 = 10 columns.
        val density = outMetrics.density.roundToInt() * 110
        val newWidth = screenPixelsWidth - ThingSizeUtils.dp2px(activity, 95f)
        var spanCount = newWidth / density
        if (!isLargeScreen) {
            // Off large screens the computed count is discarded and the grid always has three
            // columns.
            spanCount = 3
        }

        // 设置右边的布局管理器为 GridLayoutManager
        val mLayoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        // On large screens, items with viewType 0 span the whole row. Every other item, and every
        // item on smaller screens, uses its own spanCount.
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 判断是头部，则返回设置的值
                // 普通条目 根据设置设置
                return if (isLargeScreen && rightDataList[position].viewType == 0) {// 标题
                    spanCount
                } else rightDataList[position].spanCount
            }
        }

        mLayoutManager.isSmoothScrollbarEnabled = true
        mLayoutManager.isAutoMeasureEnabled = true
        rv_config_all_dms_rv_right!!.layoutManager = mLayoutManager
        rv_config_all_dms_rv_right!!.setHasFixedSize(true)
        // ViewTrackerAgent records the click before the enable prompt is launched.
        fl_bluetooth.setOnClickListener { clickedView ->
            ViewTrackerAgent.onClick(clickedView)
            requestBluetoothEnable()
        }
        // Sets the banner's first state as soon as the views exist, before any view model update
        // arrives.
        updateBluetoothEntry()
    }

    override fun onResume() {
        super.onResume()
        // isFragmentVisible is set true here and false in onPause. setUserVisibleHint changes it
        // only while added, and showGuideInfo reads it as a gate.
        isFragmentVisible = true
    }

    private var isFragmentVisible = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isAdded) {
            return
        }
        isFragmentVisible = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        super.onPause()
        isFragmentVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updateBluetoothEntry() {
        // The view may already be gone when this is reached from an observer or an activity
        // result.
        if (fl_bluetooth == null) return
        // The banner is hidden when Bluetooth is missing or already on. With Bluetooth off, it
        // shows only while there is no network connection.
        if (BluetoothState.isBluetoothUnsupported() || BluetoothState.isBluetoothEnabled()) {
            fl_bluetooth.visibility = View.GONE
            return
        }
        if (!ConnectivityChecker.isConnected()) {
            fl_bluetooth?.visibility = View.VISIBLE
            // Elevation exists only from API 21, so older devices show the banner without lifting
            // it above the lists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fl_bluetooth?.elevation = 20f
            }
        } else {
            fl_bluetooth.visibility = View.GONE
        }
    }

    fun observeBluetoothState() {
        // Tied to the view lifecycle. The emitted value is ignored, and each emission just
        // recomputes the banner from current Bluetooth and network state.
        mViewModel.bluetoothStateData?.observe(viewLifecycleOwner, Observer {
            updateBluetoothEntry()
        })
    }

    override fun onDestroy() {
        // Drops any pending scroll-lock runnable and releases the presenter before the base class
        // tears down.
        handler?.removeCallbacksAndMessages(null)
        devicePresenter?.onDestroy()
        super.onDestroy()
    }

    companion object {
        val TAG: String = "ConfigAllLeftFragment"
    }
}
