/*
 * Shows the list of data cards for one dashboard and routes the user to the device-picker, edit
 * and per-card edit-dialog flows. onViewCreated reads cardId and homeId from the arguments, copies
 * them into an activity-scoped view model, builds the toolbar and list, and then starts three
 * collectors. The state flow fills the list, the load flow toggles the loading layout, and the
 * effect flow shows toasts, the empty or error layout, and reacts to edit-dialog results. Requests
 * go out as actions through sendAction, and their results come back only through these flows.
 */
package com.calverex.smart.datadashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.datadashboard.adapter.DeviceDashBoardListAdapter
import com.calverex.smart.datadashboard.adapter.DeviceDashBoardListItemClick
import com.calverex.smart.datadashboard.base.LoadUiEffect
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction
import com.calverex.smart.datadashboard.model.DeviceDashBoardModel
import com.calverex.smart.datadashboard.model.DeviceDashBoardState
import com.calverex.smart.datadashboard.model.DeviceDashBoardViewEffect
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.databinding.FragmentDeviceDashboardHomeBinding
import com.calverex.smart.home.adv.logHomeDashBoard
import com.calverex.smart.home.adv.safelyNavigate
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class DeviceDashboardHomeFragment : BaseFragment() {

    override fun getPageName(): String {
        return "DeviceDashboardHomeFragment"
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDeviceDashboardHomeBinding

    private var uiEffectJob: Job? = null

    /**
     * Scoped to the host activity, so the same instance is returned to every fragment of that
     * activity that asks for this type, and it outlives this fragment's view.
     */
    private val viewModelLazy: DeviceDashBoardModel by activityViewModels<DeviceDashBoardModel>()

    private fun getViewModel() = viewModelLazy

    private var adapter: DeviceDashBoardListAdapter? = null

    /**
     * Holds the last dialog opened from a card click; effects later dismiss or rename it, and
     * onDestroy clears it.
     */
    private var editDialog: DeviceDpDataEditDialog? = null

    /**
     * -1 marks an id that was not passed in the arguments.
     */
    private var homeId: Long = -1L

    private var cardId: Long = -1L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceDashboardHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog is not left showing after its owning fragment is gone.
        editDialog?.apply { this.dismiss() }
        editDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getLong falls back to -1 when the key is missing, and the elvis operator covers a null
        // arguments bundle.
        cardId = arguments?.getLong("cardId", -1L)?:-1
        homeId = arguments?.getLong("homeId", -1L)?:-1

        // Set before observeState runs, so the ids are in place before the first action is sent.
        getViewModel().homeId = homeId
        getViewModel().dashboardId = cardId

        setupToolbar()
        setupRecyclerView()

        // Called last because its collectors touch the binding and the adapter, which the two
        // setup calls create.
        observeState()

    }

    private fun navigateToChooseDevice() {
        // at most 9 cards may be added to a dashboard
        val size = adapter?.getDataList()?.size ?: 0
        // With 9 cards, 9 >= 9 shows the limit toast and stops; with 8 it navigates. A null
        // adapter counts as 0.
        if (size >= 9) {
            showToast(getString(R.string.diyhome_device_dashboard_number_limit))
            return
        }

        // findNavController throws IllegalStateException when no NavController is found; that
        // error and any navigation error are only printed.
        try {
            val navController = Navigation.findNavController(requireView())
            // This is the fragment's own arguments bundle, not a copy, so the puts below also
            // change this fragment's arguments; when it is null, navigation gets null args.
            var mArguments = arguments

            mArguments?.apply {
                this.putLong("cardId", cardId)
                this.putLong("homeId", homeId)
            }

            navController.safelyNavigate(
                resId = R.id.action_fragment_dashboard_choose_device,
                args = mArguments
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoading() {
        // Loading hides both the filter and the empty layouts; hideLoading restores only the
        // filter, so an empty or error view shown earlier stays visible.
        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.GONE
    }

    private fun hideLoading() {
        binding.layoutLoading.visibility = View.GONE
        binding.layoutFilter.visibility = View.VISIBLE

    }

    private fun showEmptyView() {
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.imvEmpty.setImageResource(R.drawable.thing_list_empty)
        binding.noResultTip.text = getText(R.string.diyhome_device_dashboard_empty_list_tip)
        binding.tvRetryDevice.text = getText(R.string.diyhome_device_dashboard_add_itemdata)
        // showEmptyView and showError bind the same button, so whichever ran last decides whether
        // a tap adds a device or retries the request.
        binding.tvRetryDevice.setOnClickListener {
            navigateToChooseDevice()
        }
    }

    private fun showError(code: String, msg: String) {
        // The handler gets the raw code and message before the layout switches to the error state.
        NetworkErrorHandler.handleError(context, code, msg)
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.imvEmpty.setImageResource(R.drawable.thing_error_list_empty)
        binding.noResultTip.text = getText(R.string.home_adv_page_error)
        binding.tvRetryDevice.text = getText(R.string.home_adv_page_error_retry)
        binding.tvRetryDevice.setOnClickListener {
            requestData()
        }
    }

    private fun requestData() {
        logHomeDashBoard(" ${getPageName()} requeshData ：${cardId} ${isResumed}")
        // The request runs asynchronously; its result arrives through uiStateFlow as
        // DASHBOARD_SUCCESS or through uiEffectFlow as an empty or error effect.
        getViewModel().sendAction(DeviceDashBoardAction.GetDeviceDashBoardDpList(cardId))
    }

    private fun updateList(list: ArrayList<DeviceDpDataCardBean>?) {
        // A null or empty list switches to the empty view and leaves the adapter's existing data
        // untouched.
        if (list.isNullOrEmpty()) {
            showEmptyView()
        } else {
            logHomeDashBoard(" ${getPageName()} updateList ")
            adapter?.updateData(list)
        }
    }


    private fun observeState() {
        lifecycleScope.launch {
            // repeatOnLifecycle starts collecting on each resume and cancels on pause, so an INIT
            // state received after a resume sends another request.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                logHomeDashBoard("home uiState launch ")
                getViewModel().uiStateFlow.collect { state ->
                    logHomeDashBoard("home uiState collectLatest $state ")
                    when (state) {
                        DeviceDashBoardState.INIT -> {
                            requestData()
                        }

                        is DeviceDashBoardState.DASHBOARD_SUCCESS -> {
                            // Copied into a new ArrayList to match updateList's parameter type.
                            updateList(ArrayList(state.list))
                        }

                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                logHomeDashBoard("home loadIntentFlow launch ")
                // distinctUntilChanged drops consecutive equal values, and collectLatest cancels
                // any unfinished handling of an older one; for example, Loading(true),
                // Loading(true), Loading(false) shows the loader once and then hides it.
                getViewModel().loadIntentFlow
                    .distinctUntilChanged()
                    .collectLatest { state ->
                        logHomeDashBoard("home loadIntentFlow  ")
                        when (state) {
                            is LoadUiEffect.Loading -> {
                                if (state.isShow) showLoading()
                                else hideLoading()
                            }
                        }
                    }
            }
        }

        // observeUiEffects also sends a request right away, so one request goes out at view
        // creation whatever the lifecycle state.
        observeUiEffects()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(false)
        // With no item animator, list updates redraw without change animations.
        binding.recyclerView.itemAnimator = null

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager

        adapter = DeviceDashBoardListAdapter(
            requireContext(),
            object : DeviceDashBoardListItemClick {
                override fun onItemSelected(dp: DeviceDpDataCardBean) {
                    // The fragment's fragmentManager is null when the fragment is detached; the
                    // click then does nothing.
                    val fragmentManager = fragmentManager
                    fragmentManager?.let {
                        // The dialog is created and stored even when it cannot be shown, so later
                        // effects may act on a dialog that was never displayed.
                        editDialog = DeviceDpDataEditDialog.newInstance(dp)
                        // After state is saved, showing a dialog would throw
                        // IllegalStateException, so the show is skipped.
                        if (!it.isStateSaved && !it.isDestroyed) {
                            editDialog?.show(it, "deviceDpDataEditDialog")
                        }
                    }
                }

                override fun onFooterSelected() {
                    navigateToChooseDevice()
                }

            }
        )
        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        binding.toolbar.addStartAction(
            ToolbarBean(
                ToolbarActionType.Icon, iconRes = ToolbarIcon.BACK.resId, clickAction = {
                    ActivityUtils.finishActivity(activity, 1)
                }
            )
        )
        binding.toolbar.setTitleText(
            getString(
                R.string.diyhome_device_dashboard_list_home_title
            )
        )

        binding.toolbar.addEndAction(
            ToolbarBean(
                ToolbarActionType.Icon, iconRes = ToolbarIcon.EDIT.resId, clickAction = {
                    try {
                        val navController = Navigation.findNavController(it)
                        // As in navigateToChooseDevice, this writes into the fragment's own
                        // arguments bundle.
                        var mArguments = arguments
                        mArguments?.apply {
                            // Only cardId is written here; homeId keeps whatever value the bundle
                            // already holds.
                            this.putLong("cardId", cardId)
                        }
                        navController.safelyNavigate(
                            resId = R.id.action_device_dashboard_edit,
                            args = mArguments
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        logHomeDashBoard("home  ex ：${e.message}")
                    }
                }
            )
        )
        // Tints the status bar with theme color b1 and picks the light flag from that color's
        // brightness.
        CommonUtil.setStatusBarColor(
            activity,
            ThingTheme.b1,
            true,
            ThingTheme.isLightColor(ThingTheme.b1)
        )
    }

    private fun observeUiEffects() {
        requestData()
        logHomeDashBoard("home uiEffectJobLaunch ")
        // The job is kept in uiEffectJob.
        uiEffectJob = lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getViewModel().uiEffectFlow.collect { effect ->
                    logHomeDashBoard("home uiEffect  collectLatest $effect ,${lifecycle.currentState}")
                    when (effect) {
                        is DeviceDashBoardViewEffect.ShowTip -> {
                            ThingToast.showThemedToast(requireContext(), effect.msg, 0)
                        }

                        is DeviceDashBoardViewEffect.EmptyTipUI -> {
                            showEmptyView()
                        }

                        is DeviceDashBoardViewEffect.NetErrorTipUI -> {
                            showError(effect.code, effect.msg)
                        }

                        is DeviceDashBoardViewEffect.DeleteDeviceChooseDpDataSucc -> {
                            // A deletion only closes the dialog; this branch does not reload the
                            // list.
                            editDialog?.dismiss()
                        }

                        is DeviceDashBoardViewEffect.EditDeviceChooseDpDataSucc -> {
                            // An edit renames the open dialog and then reloads the list so the
                            // card shows the new name.
                            editDialog?.setDisplayName(effect.name)
                            requestData()
                        }

                        else -> {}
                    }
                }
            }
        }

    }

}
