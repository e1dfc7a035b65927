/*
 * Shows the devices of the current home so the user can pick one for a dashboard card, then moves
 * on to the data point screen with that device. Loading, results, empty states and errors all come
 * from the DeviceDashBoardModel shared at activity scope: the fragment sends load actions to it
 * and reacts to three of its flows while resumed. searchConditions is the state the parts share:
 * it picks the unfiltered or filtered load action and which empty panel appears. deviceList caches
 * the last result, so onResume redraws it instead of loading again.
 */
package com.calverex.smart.datadashboard.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.datadashboard.adapter.DBChooseDeviceAdapter
import com.calverex.smart.datadashboard.base.LoadUiEffect
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction
import com.calverex.smart.datadashboard.model.DeviceDashBoardModel
import com.calverex.smart.datadashboard.model.DeviceDashBoardState
import com.calverex.smart.datadashboard.model.DeviceDashBoardViewEffect
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.management.adapter.ItemClickListener
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.adminCheck
import com.calverex.smart.home.adv.logHomeDashBoard
import com.calverex.smart.home.adv.safelyNavigate
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.SearchConditionWithDismissCallback
import com.calverex.smart.home.adv.condition.DeviceFilterFragment
import com.calverex.smart.home.adv.databinding.FragmentDashboardChooseDeviceBinding
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.launch

class DBChooseDeviceFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every view helper reads it, so none may run before the view is
     * inflated.
     */
    private lateinit var binding: FragmentDashboardChooseDeviceBinding
    /**
     * Scoped to the activity, so homeId and dashboardId set by other screens of the same activity
     * are visible here, and the state outlives this fragment's navigation.
     */
    private val viewModel: DeviceDashBoardModel by activityViewModels()
    /**
     * Null means nothing has loaded yet. An empty list is non-null, so an empty result does not
     * trigger another load on resume.
     */
    private var deviceList: ArrayList<DeviceItemUIBean>? = null
    private var adapter: DBChooseDeviceAdapter? = null
    /**
     * Null means no filter is active; set only by the filter dialog callback.
     */
    private var searchConditions: DeviceSearchConditionsBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDashboardChooseDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        deviceList = null
        logHomeDashBoard("$logTag,onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setData starts collecting, because a successful load calls
        // adapter?.update and a null adapter would drop that result.
        setupToolbar()
        initRecyclerView()
        setData()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume deviceList is null, so the devices are loaded. After returning from
        // the data point screen the cached list is redrawn without a new request.
        deviceList?.let {
            showDeviceList(it)
        }

        // 如果还没有设备列表，自动加载
        if (deviceList == null) {
            loadDevices()
        }
    }

    private fun showLoading() {
        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.GONE
    }

    /**
     * With no conditions it sends GetAllDeviceList for viewModel.homeId. Otherwise it sends
     * GetAllDeviceListByConditions with the same home and the current conditions. The filter
     * dialog, retry and first resume all load through this method.
     */
    private fun loadDevices() {
        val conditions = searchConditions
        if (conditions == null) {
            viewModel.sendAction(DeviceDashBoardAction.GetAllDeviceList(viewModel.homeId))
        } else {
            viewModel.sendAction(
                DeviceDashBoardAction.GetAllDeviceListByConditions(viewModel.homeId, conditions)
            )
        }
    }

    /**
     * Reuses the empty-view panel as an error panel. Its button is rebound to retry, replacing any
     * add-device or reset listener set earlier.
     */
    private fun showNetworkError(code:String?,msg:String?) {
        NetworkErrorHandler.handleError(context,code,msg)
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.imvEmpty.setImageResource(R.drawable.thing_error_list_empty)
        binding.noResultTip.text = getText(R.string.home_adv_page_error)
        binding.tvRetryDevice.text = getText(R.string.home_adv_page_error_retry)
        binding.tvRetryDevice.setOnClickListener { onRetryClick() }
    }

    private fun setData() {
        // 监听状态
        lifecycleScope.launch {
            // Collection starts at each resume and is cancelled on pause, so results arriving
            // while the screen is not resumed are not handled here.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiStateFlow.collect { result ->
                    if (result is DeviceDashBoardState.DEVICELIST_SUCCESS) {
                        // Copied into a new ArrayList because showDeviceList takes and caches an
                        // ArrayList.
                        showDeviceList(ArrayList(result.list))
                    }
                }
            }
        }

        // 监听 Loading
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loadIntentFlow.s().collectLatest { uiEffect ->
                    if (uiEffect is LoadUiEffect.Loading) {
                        // showContent only hides the loader and shows the filter bar. It leaves
                        // the empty or error panel as it was.
                        if (uiEffect.isShow) showLoading() else showContent()
                    }
                }
            }
        }

        // 监听某些效果
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiEffectFlow.collect { uiEffect ->
                    when (uiEffect) {
                        is DeviceDashBoardViewEffect.ShowTip -> {
                            ThingToast.showThemedToast(requireContext(), uiEffect.msg, 0)
                        }

                        is DeviceDashBoardViewEffect.NetErrorTipUI ->{
                            // Error code and message go to NetworkErrorHandler first, then the
                            // error panel replaces the list area.
                            showNetworkError(uiEffect.code,uiEffect.msg)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            setHasFixedSize(false)
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
        }

        val listener = object : ItemClickListener {
            // Returns false and does nothing; only selection leads anywhere.
            override fun onItemClick(data: DeviceItemUIBean): Boolean = false

            override fun onItemSelect(data: DeviceItemUIBean, deviceData: HomeItemUIBean?): Boolean {
                // 仅在当前页面时跳转到数据点选择页
                if (Navigation.findNavController(requireView()).currentDestination?.id == R.id.fragment_dashboard_choose_device) {
                    val navController = Navigation.findNavController(requireView())
                    val action_fragment_dashboard_choose_dpdata = R.id.action_fragment_dashboard_choose_dpdata
                    // Writes into this fragment's own arguments bundle and forwards it. If the
                    // fragment has no arguments, nothing is added and null is passed.
                    arguments?.apply {
                        putLong("cardId", viewModel.dashboardId)
                        putString("devId", data.id)
                        putString("devRoom", data.room)
                    }
                    navController.safelyNavigate(action_fragment_dashboard_choose_dpdata, arguments)
                }
                return true
            }
        }

        adapter = DBChooseDeviceAdapter(requireContext(), listener)
        binding.recyclerView.adapter = adapter

        ViewUtil.setClickListener(binding.layoutFilter) {
            onFilterClick()
        }
    }

    private fun onFilterClick() {
        showFilterDialog()
    }

    private fun onBackClick() {
        closePage()
    }

    private fun showFilterDialog() {
        // Returns without showing the dialog when there is no fragment manager, for example when
        // the fragment is detached.
        val fragmentManager = fragmentManager ?: return
        DeviceFilterFragment.show(
            context,
            fragmentManager,
            viewModel.homeId,
            3,
            searchConditions,
            object : SearchConditionWithDismissCallback {
                // Null data clears the filter. The badge count falls to 0 and the next load is
                // unfiltered.
                override fun onCompleteSelected(data: DeviceSearchConditionsBean?) {
                    searchConditions = data

                    updateFilterCount(searchConditions?.conditionCount ?: 0)
                    loadDevices()
                }

                // Reapplies the status bar colour that setupToolbar sets, once the dialog is gone.
                override fun onDismiss() {
                    CommonUtil.setStatusBarColor(
                        activity,
                        ThingTheme.b1, true,
                        ThingTheme.isLightColor(ThingTheme.b1)
                    )
                }
            })
    }

    private fun onAddDeviceClick() {
        adminCheck(requireContext()) {
            // The add-device flow runs through executeBlock on the looked-up service. If serviceOf
            // yields null, the tap does nothing.
            serviceOf(AbsHomeCommonLogicService::class)?.executeBlock("home_go_to_add_device")
        }
    }

    private fun onRetryClick() {
        loadDevices()
    }

    private fun onResetFilterClick() {
        // Reuses the filter bar's click listener, so this opens the filter dialog where the
        // conditions can be changed.
        binding.layoutFilter.performClick()
    }

    /**
     * 更新设备列表
     */
    private fun showDeviceList(devList: ArrayList<DeviceItemUIBean>?) {
        // Cached before the empty check, so an empty result is remembered too.
        deviceList = devList

        if (devList.isNullOrEmpty()) {
            // Example: no filter and zero devices gives the add-device panel. An active filter
            // with zero matches gives the reset panel, with the count shown as 0.
            if (searchConditions == null) {
                showEmptyView()
            } else {
                showEmptyResult()
            }
            return
        }

        adapter?.update(devList)

        // Scrolls to the first row 200 ms after the update is posted, so a new list starts at the
        // top.
        binding.recyclerView.postDelayed({ scrollToTop() }, 200L)

        // Shows the number of devices in the list through a format string, such as 5 for five
        // rows.
        binding.tvDeviceSize.text =
            context?.getString(
                R.string.home_adv_card_filter_result,
                devList.size
            )
    }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun initBackPressed() {
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackClick()
            }
        }
        // Enabled from the start and tied to viewLifecycleOwner, so the callback is removed when
        // the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    private fun showContent() {
        binding.layoutLoading.visibility = View.GONE
        binding.layoutFilter.visibility = View.VISIBLE
    }

    private fun setupToolbar() {
        binding.toolbar.addStartAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId,
            ) { onBackClick() }
        )
        val title = getString(R.string.diyhome_device_dashboard_choose_device_title)
        binding.toolbar.setTitleText(title)
        // The last flag comes from whether b1 is a light colour.
        CommonUtil.setStatusBarColor(activity, ThingTheme.b1, true, ThingTheme.isLightColor(ThingTheme.b1))
        initBackPressed()
    }

    private fun showEmptyView() {
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE

        binding.imvEmpty.setImageResource(R.drawable.thing_list_empty)
        binding.noResultTip.text = getText(R.string.thing_home_empty_tip)
        binding.tvRetryDevice.text = getText(R.string.home_add_device)

        binding.tvRetryDevice.setOnClickListener {
            onAddDeviceClick()
        }
    }

    fun updateFilterCount(filterConditionCount: Int) {
        // Example: a count of 2 removes the filter icon and shows "2" in the badge. A count of 0
        // restores the tinted icon and hides the badge.
        if (filterConditionCount > 0) {
            binding.tvfilter.setCompoundDrawables(null, null, null, null)
            binding.imvFilterCount.text = filterConditionCount.toString()
            binding.imvFilterCount.visibility = View.VISIBLE
        } else {
            val drawableRight = ContextCompat.getDrawable(
                binding.tvfilter.context,
                R.drawable.icon_action_filter
            )?.apply {
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // before the drawable is applied.
                setBounds(
                    0,
                    0,
                    22,
                    13
                )
            }

            drawableRight?.let { rightDrawable ->
                TextViewDrawableShader.applyTint(
                    binding.tvfilter,
                    arrayOf(null, null, rightDrawable, null),
                    ColorStateList.valueOf(ThingTheme.B1().n6)
                )
            }

            binding.imvFilterCount.visibility = View.GONE
        }
    }

    fun closePage() {

        // Pops only while resumed, so back presses while the screen is paused or leaving are
        // ignored.
        if (!isResumed) return

        findNavController().popBackStack()
    }

    fun showEmptyResult() {
        // Unlike showEmptyView, the filter bar stays visible so the conditions can be changed. The
        // adapter is emptied so rows from an earlier result do not stay on screen.
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.layoutFilter.visibility = View.VISIBLE
        adapter?.update(arrayListOf())

        binding.imvEmpty.setImageResource(R.drawable.thing_list_empty)
        binding.noResultTip.text = getText(R.string.home_adv_card_filter_result_empty)
        binding.tvRetryDevice.text = getText(R.string.home_adv_card_filter_reset)
        binding.tvDeviceSize.text =
            context?.getString(
                R.string.home_adv_card_filter_result,
                0
            )

        binding.tvRetryDevice.setOnClickListener {
            onResetFilterClick()
        }
    }

    override fun getLogTag(): String {
        return "DBChooseDeviceFragment"
    }
}
