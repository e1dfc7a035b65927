/*
 * Lets the user pick which data points of one device appear on a dashboard, using a view model
 * shared across the activity. On view creation it reads the device and room from the arguments,
 * requests capabilities for three fixed data points, and sends actions to load the device's
 * choosable list and refresh. Three collectors then run while the fragment is resumed: dashboard
 * state caches the existing cards, loading effects switch between a dialog and a full loading
 * layout, and view effects fill the list, show empty or error views, or navigate after a save.
 * Choices are capped by a count that spans this device and other devices' cards, and saving writes
 * the adapter's list back into the loaded bean.
 */
package com.calverex.smart.datadashboard.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.datadashboard.adapter.ChooseDpBeanCallBack
import com.calverex.smart.datadashboard.adapter.DBChooseDeviceDpdataAdapter
import com.calverex.smart.datadashboard.base.LoadUiEffect
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction
import com.calverex.smart.datadashboard.model.DeviceDashBoardModel
import com.calverex.smart.datadashboard.model.DeviceDashBoardState
import com.calverex.smart.datadashboard.model.DeviceDashBoardViewEffect
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceChooseDpBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.databinding.FragmentDashboardChooseDeviceDpdataBinding
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class DBChooseDPdataFragment : BaseFragment() {

    private lateinit var binding: FragmentDashboardChooseDeviceDpdataBinding

    /**
     * Scoped to the activity, so the same model instance is shared with other fragments there and
     * outlives this one.
     */
    private val viewModelLazy: DeviceDashBoardModel by activityViewModels()

    private var deviceId = ""
    private var roomId = ""
    private var adapter: DBChooseDeviceDpdataAdapter? = null
    private var loadingDialog: Dialog? = null
    /**
     * Set only by the RefreshDeviceAllChooseDpDataList effect; until then saving does nothing.
     */
    private var deviceDpBean: DeviceDpBean? = null
    /**
     * Snapshot of the dashboard's cards from the last success state; null before that, which the
     * limit check counts as zero cards.
     */
    private var dpDataCards:ArrayList<DeviceDpDataCardBean>? = null

    override fun getPageName(): String = "DBChooseDPdataFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentDashboardChooseDeviceDpdataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        loadDeviceData()
        // Both requests go out on every view creation, so coming back to this screen from the back
        // stack loads the data again.
        requireViewModel().sendAction(DeviceDashBoardAction.Refresh)
        lifecycleScope.launch {
            // Collection stops when the fragment leaves RESUMED and starts again on the next
            // resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                requireViewModel().uiStateFlow.collect { uiState ->
                    when (uiState) {
                        is DeviceDashBoardState.DASHBOARD_SUCCESS -> {
                            val deviceDpDataCards = uiState.list
                            // Copied into a new list so the limit check works on its own snapshot.
                            dpDataCards = ArrayList(deviceDpDataCards)
                        }

                        else -> {

                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Consecutive equal loading effects are dropped, and a newer effect cancels
                // handling of the previous one.
                requireViewModel().loadIntentFlow.distinctUntilChanged().collectLatest { uiEffect ->
                    when (uiEffect) {
                        is LoadUiEffect.Loading -> {
                            if (uiEffect.isShow) {
                                // With items already shown, loading uses a modal dialog so the
                                // list stays visible; with an empty list the full loading layout
                                // replaces the content instead. Hiding ends whichever of the two
                                // is currently shown.
                                if (adapter?.dpList?.isNotEmpty() == true) showLoadingDialog()
                                else showLoadingState()
                            } else {
                                dismissLoadingDialog()
                                // Only the full loading layout needs replacing; after dialog-based
                                // loading the layout visibility is left untouched.
                                if (binding.layoutLoading.visibility == View.VISIBLE) showContentLayout()
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                requireViewModel().uiEffectFlow.collect { uiEffect ->
                    when (uiEffect) {
                        is DeviceDashBoardViewEffect.ShowTip -> {
                            ThingToast.showThemedToast(
                                requireContext(),
                                uiEffect.msg,
                                Toast.LENGTH_SHORT
                            )
                        }

                        is DeviceDashBoardViewEffect.EmptyTipUI -> {
                            showEmptyState()
                        }

                        is DeviceDashBoardViewEffect.NetErrorTipUI -> {
                            showNetError(uiEffect.code, uiEffect.msg)
                        }

                        is DeviceDashBoardViewEffect.RefreshDeviceAllChooseDpDataList -> {
                            // Kept so that save can write the edited choices back into this bean.
                            deviceDpBean = uiEffect.deviceDpBean
                            // An empty or null list switches to the empty state instead of
                            // updating the adapter.
                            updateDpList(ArrayList(uiEffect.deviceDpBean.dpList))
                        }

                        is DeviceDashBoardViewEffect.SaveDeviceChooseDpDataSucc -> {
                            ThingToast.showThemedToast(
                                requireContext(), getString(R.string.save_success),
                                Toast.LENGTH_SHORT
                            )
                            // Pops back to the dashboard home; the collector runs only while
                            // resumed, so the isResumed check in navigateToHome passes here.
                            navigateToHome()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun loadDeviceData() {
        // Missing arguments fall back to empty strings rather than failing.
        deviceId = arguments?.getString("devId", "") ?: ""
        roomId = arguments?.getString("devRoom", "") ?: ""
        val listDpIds = ArrayList<String>()
        listDpIds.add("temp_value")
        listDpIds.add("bright_value")
        listDpIds.add("color_temp_control")
        // If the service lookup returns null the capability request is skipped without notice; the
        // choosable-list action below is still sent.
        serviceOf<AbsExtendedDpService>()?.requestCapabilities(
            listDpIds, deviceId, "6", requireViewModel().homeId
        )
        requireViewModel().sendAction(
            DeviceDashBoardAction.GetDeviceALLChooseDpData(
                deviceId, roomId
            )
        )
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(false)
        // Without an item animator, rows update in place with no change animation when checks
        // toggle.
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        adapter = DBChooseDeviceDpdataAdapter(requireContext(), object : ChooseDpBeanCallBack{
            // Receives an item's current checked state and returns its new one. Unchecking is
            // always allowed. For checking, items already chosen here plus cards of other devices
            // are counted; cards of this device are left out because the current choices replace
            // them. With 5 chosen and 4 other cards the sum is 9, so a toast is shown and false
            // keeps the item unchecked; with 4 and 4 the sum is 8 and the check goes through,
            // reaching 9.
            override fun onChooseChanged(isChecked: Boolean): Boolean {
                if (!isChecked) {
                    val deviceCount = adapter?.dpList?.filter { it.isChoosed }?.size ?: 0
                    val serviceCount = dpDataCards?.filter {
                        it.deviceId != deviceId
                    }?.size ?: 0
                    if (deviceCount + serviceCount >= 9) {
                        showToast(getString(R.string.diyhome_device_dashboard_number_limit))
                        return false
                    }
                }
                return !isChecked
            }

        });
        binding.recyclerView.setAdapter(adapter)
    }

    private fun handleBackClick(view: View) {
        closePage()
    }

    private fun handleSaveClick(view: View) {
        deviceDpBean?.let {
            // Saves only once a bean with a non-empty list is loaded; its list is then replaced by
            // the adapter's list carrying the user's choices and sent with the current dashboard
            // id.
            if (it.dpList?.isNotEmpty() == true) {
                it.dpList = adapter?.dpList
                requireViewModel().sendAction(
                    DeviceDashBoardAction.AddDeviceChooseDpData(
                        requireViewModel().dashboardId, it
                    )
                )
            }
        }
    }

    private fun handleRetryClick(view: View) {
        // Reads the arguments again and repeats both requests made on first load.
        loadDeviceData()
    }

    private fun updateDpList(dpDataList: ArrayList<DeviceChooseDpBean>?) {
        // The save button's alpha only changes its look; it stays clickable, and handleSaveClick's
        // own checks keep an empty list from being sent.
        if (dpDataList.isNullOrEmpty()) {
            showEmptyState()
        } else {
            binding.tvSave.setAlpha(1f)
            adapter?.update(dpDataList)
        }
    }

    private fun requireViewModel(): DeviceDashBoardModel {
        return viewModelLazy
    }


    private fun showContentLayout() {
        binding.layoutLoading.visibility = View.GONE
        binding.layoutFilter.visibility = View.VISIBLE
    }

    private fun showLoadingState() {
        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.GONE
    }

    /**
     * Shares rlEmptyView with the error view, so the image and text are set each time, and retry
     * is hidden.
     */
    private fun showEmptyState() {
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.imvEmpty.setImageResource(R.drawable.thing_list_empty)
        binding.noResultTip.text = getText(R.string.diyhome_device_dashboard_choose_dp_empty_tip)
        binding.tvRetryDevice.visibility = View.GONE
        binding.tvSave.setAlpha(0.2f)
    }

    /**
     * Uses the same container as the empty state, swapping in the error image and text and wiring
     * retry to reload the data.
     */
    private fun showNetError(code: String?, msg: String?) {
        NetworkErrorHandler.showError(context, code, msg)
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.imvEmpty.setImageResource(R.drawable.thing_error_list_empty)
        binding.noResultTip.text = getText(R.string.home_adv_page_error)


        binding.tvRetryDevice.text = getText(R.string.home_adv_page_error_retry)
        binding.tvRetryDevice.setOnClickListener {
            handleRetryClick(it)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.addStartAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId) { view ->
                handleBackClick(view)
            }
        )
        binding.toolbar.setTitleText(getString(R.string.diyhome_device_dashboard_choose_dp_title))
        binding.tvSave.setOnClickListener {
            handleSaveClick(it)
        }
        CommonUtil.setStatusBarColor(
            activity, ThingTheme.b1, true, ThingTheme.isLightColor(ThingTheme.b1)
        )
        binding.layoutContent.setBackgroundColor(
            ThingTheme.b1
        )
        initBackPressed()
    }


    private fun showLoadingDialog() {
        // Each call stores the newest dialog; it cannot be cancelled, so only a hide effect or
        // onDestroy closes it.
        loadingDialog = ProgressUtils.showProgressDialog(context)
        loadingDialog?.setCancelable(false)
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun initBackPressed() {
        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed; system back and the toolbar back icon both end in closePage.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, callback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog still showing so it does not outlive the fragment.
        dismissLoadingDialog()
    }

    fun navigateToHome() {
        // Navigation is skipped when the fragment is not resumed; the call is then simply ignored.
        if (isResumed) {
            val navController = findNavController()
            // Passing false keeps the dashboard home destination and pops everything above it.
            navController.popBackStack(
                R.id.fragment_device_dashboard_home, false
            )
        }
    }

    fun closePage() {
        if (isResumed) {
            val navController = findNavController()
            // Pops just this screen, returning to whatever opened it.
            navController.popBackStack()
        }
    }


}
