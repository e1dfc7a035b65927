/*
 * Shows the data-point cards chosen for one dashboard as a list the user can reorder by dragging,
 * delete from behind a confirmation, and save. The view is inflated in onCreateView. onViewCreated
 * then sets up the toolbar and back handling, builds the recycler view and adapter, and starts
 * three collectors on the shared view model that run only while the fragment is resumed. The INIT
 * state triggers a refresh, DASHBOARD_SUCCESS fills the adapter, loading events show or hide a
 * blocking dialog, and effects show tips, log a deletion or close the page after a save. Save
 * sends the adapter's list in whatever order the drags have left it.
 */
package com.calverex.smart.datadashboard.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.datadashboard.adapter.DeviceDashBoardManagerCallback
import com.calverex.smart.datadashboard.adapter.DeviceDashBoardManagerListAdapter
import com.calverex.smart.datadashboard.base.LoadUiEffect
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction
import com.calverex.smart.datadashboard.model.DeviceDashBoardModel
import com.calverex.smart.datadashboard.model.DeviceDashBoardState
import com.calverex.smart.datadashboard.model.DeviceDashBoardViewEffect
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.databinding.FragmentDeviceDashboardManagementBinding
import com.calverex.smart.home.adv.logHomeDashBoard
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.fragment.BaseFragment
import java.util.Collections
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.launch

class DeviceDashboardManageFragment : BaseFragment(), OnItemMoveListener {
    /**
     * Scoped to the hosting activity, so this fragment shares the model, and its dashboardId, with
     * other screens of the same activity.
     */
    private val viewModel: DeviceDashBoardModel by activityViewModels()
    /**
     * Stays null until setupRecyclerView runs, so the ?. calls elsewhere do nothing before then.
     */
    private var adapter: DeviceDashBoardManagerListAdapter? = null
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDeviceDashboardManagementBinding
    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentDeviceDashboardManagementBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a loading dialog that is still showing when the fragment is destroyed.
        dismissLoadingDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The adapter must exist before setData starts collecting, otherwise a DASHBOARD_SUCCESS
        // list would reach a null adapter and be dropped.
        setupRecyclerView()
        setData()

    }

    private fun setDpList(list: ArrayList<DeviceDpDataCardBean>?) {
        // An empty result hides the filter layout and shows the empty view. The adapter list is
        // cleared as well.
        if (list.isNullOrEmpty()) {
            adapter?.setDeviceDpDataList(ArrayList())
            showEmptyView()
        } else {
            // A non-empty list reverses what showEmptyView does.
            binding.rlEmptyView.isVisible = false
            binding.layoutFilter.isVisible = true
            adapter?.setDeviceDpDataList(list)
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Clearing the field makes a second dismiss call a no-op.
        loadingDialog = null
    }

    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view; back presses go
        // through closePage and its resumed check.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback
        )
    }

    private fun setupToolbar() {
        binding.toolbar.setTitleText(getString(R.string.diyhome_device_dashboard_list_home_title))
        binding.tvSave.setOnClickListener {
            // With no adapter nothing is sent; otherwise the current dashboardId and the list in
            // its dragged order are sent.
            adapter?.deviceDpDataList?.let {
                viewModel.sendAction(
                    DeviceDashBoardAction.SaveDeviceChooseDpData(viewModel.dashboardId, it)
                )
            }
        }
        CommonUtil.setStatusBarColor(
            activity, ThingTheme.b1, true, ThingTheme.isLightColor(ThingTheme.b1)
        )
        initBackPressed()
    }

    private fun showLoadingDialog() {
        loadingDialog = ProgressUtils.showLoadingDialog(context).also {
            // Not cancelable, so the dialog stays up until a Loading event with isShow false, or
            // onDestroy, dismisses it.
            it?.setCancelable(false)
        }
    }


    private fun refreshData() {
        // Normally true here, because the INIT state is only handled inside a collector that runs
        // while RESUMED.
        if (isResumed) {
            viewModel.sendAction(DeviceDashBoardAction.Refresh)

        }
    }

    private fun showEmptyView() {
        binding.layoutFilter.isVisible = false
        binding.rlEmptyView.isVisible = true
        binding.noResultTip.text =
            getText(R.string.diyhome_device_dashboard_empty_list_tip)
    }

    private fun setData() {
        lifecycleScope.launch {
            // Collection is cancelled when the fragment pauses and started again on each resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiStateFlow.collect { uiState ->
                    when (uiState) {
                        DeviceDashBoardState.INIT -> {
                            refreshData()
                        }
                        is DeviceDashBoardState.DASHBOARD_SUCCESS -> {
                            // Wrapped in a new ArrayList, a shallow copy, so the object handed to
                            // the adapter is not uiState.list itself.
                            setDpList(ArrayList(uiState.list))
                        }

                        else -> {}

                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels handling of an older load event as soon as a newer one
                // arrives.
                viewModel.loadIntentFlow.s().collectLatest { loadState ->
                    when (loadState) {
                        is LoadUiEffect.Loading -> {
                            if (loadState.isShow) {
                                showLoadingDialog()
                            } else {
                                dismissLoadingDialog()
                            }
                        }

                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiEffectFlow.collect { effectState ->
                    when (effectState) {
                        is DeviceDashBoardViewEffect.ShowTip -> {
                            ThingToast.show(requireContext(), effectState.msg, 0)
                        }
                        is DeviceDashBoardViewEffect.NetErrorTipUI -> {
                            NetworkErrorHandler.showErrorTip(context, effectState.code, effectState.msg)
                        }

                        is DeviceDashBoardViewEffect.DeleteDeviceChooseDpDataSucc -> {
                            logHomeDashBoard(" ${getPageTag()},DeleteDeviceChooseDpDataSucc")
                        }
                        is DeviceDashBoardViewEffect.SaveDeviceChooseDpDataSucc -> {
                            // A successful save leaves the page; closePage pops only while
                            // resumed, which holds inside this collector.
                            closePage()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(false)
        // With no item animator, the swaps made in onItemMove and list resets are drawn without
        // animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter = DeviceDashBoardManagerListAdapter(
            requireContext(),
            binding.recyclerView,
            object : DeviceDashBoardManagerCallback {
                override fun onDpChanged(
                    dp: DeviceDpDataCardBean,
                    position: Int
                ) {
                    // Every onDpChanged callback is treated as a delete request, and the position
                    // is ignored.
                    deleteDpData(dp)
                }
            }
        )
        binding.recyclerView.adapter = adapter
        // Routes drag moves on this recycler view to onItemMove below.
        binding.recyclerView.setOnItemMoveListener(this)
        // Dim the dragged item and restore it when the drag ends
        binding.recyclerView.setOnItemStateChangedListener { viewHolder, actionState ->
            when (actionState) {
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    viewHolder!!.itemView.alpha = 1f
                }
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    // A dragged row is dimmed to 0.9 alpha, and ACTION_STATE_IDLE restores it to
                    // 1.
                    viewHolder!!.itemView.alpha = 0.9f
                }
            }
        }
    }

    /**
     * Asks for confirmation first; only onConfirm sends DeleteDeviceChooseDpData with the card's
     * id. Both callbacks return true.
     */
    fun deleteDpData(dp: DeviceDpDataCardBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context?.getString(R.string.diyhome_device_dashboard_delete_tips),
            "",
            context?.getString(R.string.thing_confirm),
            context?.getString(R.string.thing_cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any?): Boolean {
                    return true
                }

                override fun onConfirm(o: Any?): Boolean {
                    dp?.let {
                        viewModel.sendAction(DeviceDashBoardAction.DeleteDeviceChooseDpData(dp.id))
                    }
                    return true
                }
            })
    }

    fun closePage() {
        if (isResumed) {
            // Pops this destination off the navigation back stack; when not resumed the call does
            // nothing.
            findNavController().popBackStack()
        }
    }

    /**
     * Used as the prefix in the deletion log line.
     */
    fun getPageTag(): String {
        return "DeviceDashboardManageFragment"
    }

    override fun onItemMove(srcHolder: RecyclerView.ViewHolder?, targetHolder: RecyclerView.ViewHolder?): Boolean {
        // A null holder falls back to position 0.
        val fromPosition = srcHolder?.adapterPosition ?: 0
        val toPosition = targetHolder?.adapterPosition ?: 0

        // Swaps the two entries in the list the adapter exposes. For example, dragging row 3 up
        // one slot swaps entries 3 and 2 and reports a move from 3 to 2; a longer drag repeats
        // this one neighbour at a time.
        Collections.swap(adapter?.deviceDpDataList, fromPosition, toPosition)
        adapter?.notifyItemMoved(fromPosition, toPosition)
        // Returning true accepts the move, so the drag continues from the new position.
        return true
    }

    /**
     * Swipe-to-dismiss is left empty, so a swipe changes neither the list nor the view model.
     */
    override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
    }
}
