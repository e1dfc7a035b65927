/*
 * Shows the latest scene validation result in a dialog. The scheme passed through newInstance
 * selects the NormalSceneDetailViewModel, whose last result fills a task list, sets the dialog
 * size and picks the title, the confirm label and whether retry and detail are visible. Retry
 * calls retryValidateScene and confirm calls handleBack; both then dismiss. The back key and
 * outside taps are both blocked, so the buttons are the user's only way to close the dialog.
 * onCreateView must set binding before onViewCreated uses it.
 */
package com.calverex.smart.scene.construct.zigbee

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDialogZigbeeValidateResultBinding
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
import com.calverex.smart.scene.construct.detail.createSceneDetailViewModel
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean

class SceneValidateResultDialogFragment : DialogFragment() {

    companion object {

        /**
         * Stores the scheme under the key that onViewCreated reads back.
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum) =
            SceneValidateResultDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_operate_schema", operateSceneSchemeEnum)
                }
            }
    }

    private lateinit var viewModel: NormalSceneDetailViewModel

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    /**
     * Returning true consumes both the down and up events of the back key, so back never cancels
     * the dialog. Other keys get default handling.
     */
    private fun isBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * Below the cap, the layout keeps its own heights. contentVHeight is 119 dp plus 40 dp per
     * task. For example, 2 tasks sum to 199, within 215, so nothing changes. 3 tasks give 239, so
     * the content becomes 239 dp and the list 120 dp. 12 tasks give 599, above 550, so the list is
     * cut by 49 to 431 dp and the content is fixed at 550. On a pad, both widths take the first
     * value PadWrapperUtil returns, if there is one.
     */
    private fun updateDialogSize(taskCount: Int) {
        val contentParams = binding.rlContent.layoutParams
        val tasksParams = binding.rvTasks.layoutParams

        if (PadWrapperUtil.isPad()) {
            PadWrapperUtil.getPadWidths(requireActivity()).firstOrNull()?.also {
                contentParams.width = it
                tasksParams.width = it
            }
        }

        // Heights in dp; once the dialog reaches its maximum height the task list takes what is left
        val maxAvailableHeight = 215

        val outerCHeight = 64
        val contentVHeight =
            outerCHeight + 55

        var tasksCHeight = taskCount * 40
        var sumH = contentVHeight + tasksCHeight

        if (sumH > maxAvailableHeight) {

            val maxHeight = 550

            if (sumH > maxHeight) {

                tasksCHeight -= sumH - maxHeight
                sumH = maxHeight
            }

            contentParams.height = UIUtil.toPx(requireContext(), sumH)
            tasksParams.height = UIUtil.toPx(requireContext(), tasksCHeight)
        }

        // Reassigning the mutated params makes the views request a new layout.
        binding.rlContent.layoutParams = contentParams
        binding.rvTasks.layoutParams = tasksParams
    }

    /**
     * Bound to the retry button. It calls retryValidateScene on the view model, then dismisses.
     */
    private fun onCloseClick(view: View) {
        viewModel.retryValidateScene()
        dismiss()
    }

    /**
     * Bound to the confirm button.
     */
    private fun onActionClick(view: View) {

        viewModel.handleBack()

        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A transparent window background leaves only the inflated layout visible. The dialog
        // already exists at this point, so the key listener can be attached here.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog?.setOnKeyListener(::isBackKey)

        return SceneDialogZigbeeValidateResultBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments?.run {
            getSerializable("extra_operate_schema")
        } ?: OperateSceneSchemeEnum.SCHEMA_NORMAL)
            .run {
                operateSceneScheme = this as OperateSceneSchemeEnum
            }

        // Passes the activity's store, factory and extras, not the fragment's.
        viewModel = createSceneDetailViewModel(operateSceneScheme,
                requireActivity().viewModelStore,
                requireActivity().defaultViewModelProviderFactory,
                requireActivity().defaultViewModelCreationExtras)

        val sceneDetailAdapter = SceneZigbeeValidateDialogAdapter()

        val recyclerView = binding.rvTasks

        recyclerView.apply {

            adapter = sceneDetailAdapter
        }

        val result = viewModel.getLastValidSceneResult()

        // Null task lists count as zero, so a result with neither list leaves the layout's default
        // size.
        val tc = (result.failTasks?.size ?: 0) + (result.successTasks?.size ?: 0)

        updateDialogSize(tc)

        when (operateSceneScheme) {
            // With no successes, retry and detail are shown and confirm gets the failure label.
            // With only successes, they are hidden and the label depends on whether the action was
            // a delete. With a mix, they are shown with the plain confirm label.
            OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY -> {
                binding.tvTitle.text = requireContext().resources.getString(R.string.scene_validate_title_no_gateway)

                val successTasks = result.successTasks
                val failTasks = result.failTasks

                if (successTasks.isNullOrEmpty()) {
                    binding.apply {
                        btnRetry.visibility = View.VISIBLE
                        tvDetail.visibility = View.VISIBLE
                        btnConfirm.text = requireContext().getText(R.string.scene_validate_confirm_failed)
                    }
                } else {
                    if (failTasks.isNullOrEmpty()) {
                        binding.apply {
                            btnRetry.visibility = View.GONE
                            tvDetail.visibility = View.GONE
                            btnConfirm.text = requireContext().getText(
                                    if (result.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                                        com.calverex.smart.base.R.string.delete_confirm
                                    } else {
                                        R.string.scene_validate_confirm
                                    })

                        }
                    } else {

                        binding.apply {
                            btnRetry.visibility = View.VISIBLE
                            tvDetail.visibility = View.VISIBLE
                            btnConfirm.text = requireContext().getText(R.string.scene_validate_confirm)
                        }
                    }
                }
            }

            else -> {

                // With at least one success, the title follows the action. Any other action yields
                // -1, and the layout's title is kept.
                (when {

                    // A result without successes always takes the failure title, whatever the
                    // action.
                    result.successTasks.isNullOrEmpty() -> R.string.scene_validate_title_failed

                    else -> when (result.actionType) {
                        ValidateSceneActionEnum.ACTION_CREATE_SCENE -> R.string.scene_validate_title_create

                        ValidateSceneActionEnum.ACTION_EDIT_SCENE -> R.string.scene_validate_title_edit

                        else -> -1
                    }
                }).takeIf { it != -1 }?.let { binding.tvTitle.text = requireContext().resources.getString(it) }

                // Retry and detail keep the layout's visibility only when there are failures and
                // the action is not a delete. Otherwise the chain is null and the elvis branch
                // hides both, as with a delete that has failures or a result with no failures.
                result.failTasks?.takeIf { it.isNotEmpty() }
                    ?.takeIf { result.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE }
                    ?: binding.apply {
                    btnRetry.visibility = View.GONE
                    tvDetail.visibility = View.GONE
                }
            }
        }

        // Successes are listed before failures. If both are null, the adapter gets an empty list.
        val tasks: MutableList<ValidateSceneResultItemBean> = mutableListOf()

        result.successTasks?.also {
            tasks.addAll(it)
        }

        result.failTasks?.also {
            tasks.addAll(it)
        }


        sceneDetailAdapter.submitList(tasks)

        binding.btnRetry.setOnClickListener(this@SceneValidateResultDialogFragment::onCloseClick)

        binding.btnConfirm.setOnClickListener(this@SceneValidateResultDialogFragment::onActionClick)

        // Taps outside the dialog do not cancel it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Assigned in onCreateView; onViewCreated and updateDialogSize read it, so they must run after
     * that.
     */
    private lateinit var binding: SceneDialogZigbeeValidateResultBinding
}
