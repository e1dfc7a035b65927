/*
 * Shows a dialog listing status-type scene conditions and routes whichever one the user picks.
 * newInstance stores the scene scheme in the arguments, and onViewCreated reads it back to get a
 * view model built from the activity's ViewModelStore rather than this fragment's. Depending on
 * RelationUtil.isNewMode, one of two loaders fills conditionItems2, which feeds the list adapter.
 * A tapped item either shows a toast, opens ConditionDeviceDialogFragment, or goes to the view
 * model. The view model's conditionItemNavigation flow then navigates and closes this dialog.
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
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StatusConditionDialogFragment : Hilt_StatusConditionDialogFragment() {

    private lateinit var binding: StatusConditionDialogFragmentBinding

    private lateinit var viewModel: NormalSceneDetailViewModel

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    companion object {

        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): StatusConditionDialogFragment {
            return StatusConditionDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_operate_schema", operateSceneSchemeEnum)
                }
            }
        }
    }


    override fun getTheme() = R.style.scene_dialog_theme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StatusConditionDialogFragmentBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to SCHEMA_NORMAL. The cast below assumes any stored value is
        // an OperateSceneSchemeEnum.
        val argumentOperateSceneScheme = this.arguments?.getSerializable("extra_operate_schema") ?: OperateSceneSchemeEnum.SCHEMA_NORMAL
        operateSceneScheme = argumentOperateSceneScheme as OperateSceneSchemeEnum
        viewModel = createSceneDetailViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        // Runs after onCreateView, because updateDialogSize reads binding.container.
        updateDialogSize()
        binding.root.setOnClickListener(this@StatusConditionDialogFragment::onRootClick)
        if (RelationUtil.isNewMode()) {
            viewModel.loadSpaceStatusConditionItemList()
        } else {
            viewModel.loadStatusConditionItemList()
        }
        // Disabled items only show a toast and leave the dialog open. A type 1 item in old mode
        // with ConfigUtil enabled hands off to ConditionDeviceDialogFragment on the activity's
        // fragment manager, then closes this dialog. Every other item is passed to the view model.
        val detailConditionAdapter = DetailConditionAdapter { conditionItem ->
            if (conditionItem.disable) {
                UIUtil.showToast(
                    requireContext(),
                    getString(R.string.not_support_add_the_condition)
                )
                return@DetailConditionAdapter
            } else if (conditionItem.type == 1 // 1: device condition
                && !RelationUtil.isNewMode()
                && ConfigUtil.isEnabled()
            ) {
                ConditionDeviceDialogFragment.create(
                    operateSceneScheme,
                    CONDITION_STYLE_STATUS
                ).show(
                    requireActivity().supportFragmentManager,
                    ConditionDeviceDialogFragment::class.java.name
                )
                dismiss()
            } else {
                viewModel.clickConditionType(conditionItem, CONDITION_STYLE_STATUS)
            }
        }
        binding.conditionList.adapter = detailConditionAdapter
        // collectLatest sends each new list to submitList; if a newer list arrives while one is
        // still being handled, the older one is cancelled.
        lifecycleScope.launchWhenStarted {
            viewModel.conditionItems2.collectLatest {
                detailConditionAdapter.submitList(it)
            }
        }
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and restarts each time it
            // gets there again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.conditionItemNavigation
                    .collect {
                        it.javaClass.name + " navigate"
                        it.navigate(requireActivity())
                        // Toast navigations keep the dialog open so the user can choose another
                        // item; every other navigation closes it.
                        if (it !is ConditionItemNavigation.NavigationToToast) {
                            dismiss()
                        }
                    }
            }
        }
    }

    /**
     * The isAdded guard keeps requireActivity below from throwing on a detached fragment.
     */
    private fun updateDialogSize() {
        if (!isAdded) {
            return
        }
        // Only tablets are resized; on other devices the layout keeps its own size.
        if (PadWrapperUtil.isPad()
            && DisplayUtil.isTablet(context)
        ) {
            val layoutParams = binding.container.layoutParams
            // The height is half the screen, for example 2000 gives 1000. A reported height of 0
            // falls back to WRAP_CONTENT.
            layoutParams.height = if (UIUtil.getScreenHeight(requireActivity()) == 0) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                UIUtil.getScreenHeight(requireActivity()) / 2
            }
            "height: ${layoutParams.height}"
            // The width is the first element of the window size PadWrapperUtil returns.
            layoutParams.width = PadWrapperUtil.getWindowSize(requireActivity())[0]
            binding.container.layoutParams = layoutParams
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }


    /**
     * A click on the root view outside the list closes the dialog.
     */
    private fun onRootClick(view: View) {
        dismiss()
    }
}
