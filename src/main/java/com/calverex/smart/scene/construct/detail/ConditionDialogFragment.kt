/*
 * Shows the trigger-condition picker as a dialog that works on the view model of the hosting
 * activity. onViewCreated reads the scheme argument, gets the view model, sizes the dialog, starts
 * the item load and wires the list. Two coroutines then feed item lists into the adapter and carry
 * out navigations, dismissing the dialog after every navigation that is not a toast. A
 * device-condition tap can skip the view model and open ConditionDeviceDialogFragment directly.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.StatusConditionDialogFragmentBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The detail's "add condition" list (trigger conditions), in the form of
 * [StatusConditionDialogFragment]: the view model loads the items, a tap goes through
 * clickConditionType and its [ConditionItemNavigation].
 */
@AndroidEntryPoint
class ConditionDialogFragment : Hilt_ConditionDialogFragment() {

    private lateinit var binding: StatusConditionDialogFragmentBinding

    private lateinit var viewModel: NormalSceneDetailViewModel

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    override fun getTheme() = R.style.scene_dialog_theme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StatusConditionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no value under this key, the scheme falls back to SCHEMA_NORMAL.
        // The cast throws if the key holds some other serializable type.
        operateSceneScheme = (this.arguments?.getSerializable("extra_operate_schema")
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Passes the activity's store, factory and extras, so the view model is scoped to the
        // activity rather than to this dialog.
        viewModel = createSceneDetailViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        updateDialogSize()
        // A tap that reaches the root, rather than being consumed inside the list, dismisses the
        // dialog.
        binding.root.setOnClickListener { dismiss() }
        // In new mode the space-based items load, with a flag for geofence support. Otherwise the
        // plain list loads, with false passed.
        if (RelationUtil.isNewMode()) {
            viewModel.loadSpaceConditionItemList(ConfigUtil.isGeofenceSupported())
        } else {
            viewModel.loadConditionItemList(false)
        }
        val detailConditionAdapter = DetailConditionAdapter { conditionItem ->
            if (conditionItem.type == 1 // 1: device condition
                && !RelationUtil.isNewMode()
                && ConfigUtil.isEnabled()
            ) {
                // The picker is shown through the activity's fragment manager, so it stays open
                // after this dialog is dismissed on the following line.
                ConditionDeviceDialogFragment.create(
                    operateSceneScheme,
                    CONDITION_STYLE_TRIGGER
                ).show(
                    requireActivity().supportFragmentManager,
                    ConditionDeviceDialogFragment::class.java.name
                )
                dismiss()
            } else {
                // Disabled items get their toast from the view model.
                viewModel.clickConditionType(conditionItem, CONDITION_STYLE_TRIGGER)
            }
        }
        binding.conditionList.adapter = detailConditionAdapter
        // Collection is tied to the fragment's own lifecycle and pauses while the fragment is
        // below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.conditionItems.collectLatest {
                detailConditionAdapter.submitList(it)
            }
        }
        lifecycleScope.launch {
            // Bound to the view lifecycle, this collection restarts each time the view reaches
            // STARTED and stops when it drops below that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.conditionItemNavigation.collect {
                    it.navigate(requireActivity())
                    // A toast keeps the list open for another pick; every other navigation closes it.
                    if (it !is ConditionItemNavigation.NavigationToToast) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Only on a pad-sized tablet. The container height becomes half the screen height, or
     * WRAP_CONTENT when the height reads 0; for example, a 1600-pixel screen gives 800. The
     * container width is the first entry of PadWrapperUtil's window size.
     */
    private fun updateDialogSize() {
        if (!isAdded) {
            return
        }
        if (PadWrapperUtil.isPad() && DisplayUtil.isTablet(context)) {
            val layoutParams = binding.container.layoutParams
            layoutParams.height = if (UIUtil.getScreenHeight(requireActivity()) == 0) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                UIUtil.getScreenHeight(requireActivity()) / 2
            }
            layoutParams.width = PadWrapperUtil.getWindowSize(requireActivity())[0]
            binding.container.layoutParams = layoutParams
            // Lets a tap outside the resized container cancel the dialog on tablets.
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }
}
