/*
 * Shows the execution results of one manual scene in a non-cancelable dialog and starts the
 * execution, either at once or after the user confirms. newInstance stores the scene id in the
 * arguments, and onCreateView reads it back. onViewCreated first shows the preview buttons, then
 * starts the view model's work and collects four flows. The secondConfirm flow chooses the path:
 * true shows a checkbox and waits for Confirm, while any other value switches to the single OK
 * button and executes at once. A push failure swaps in the retry row. Every dismissal releases the
 * view model's device monitor.
 */
package com.calverex.smart.scene.home.execute

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ExecuteResultFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt injects this dialog, and viewModels() scopes the view model to this fragment instance.
 */
@AndroidEntryPoint
class ExecuteResultFragment : Hilt_ExecuteResultFragment() {

    private lateinit var binding: ExecuteResultFragmentBinding
    private val viewModel: ExecuteResultViewModel by viewModels()

    /**
     * This is assigned in onCreateView, which runs before onViewCreated and the click handlers
     * read it.
     */
    private lateinit var sceneId: String
    /**
     * This is the local checkbox state and starts unchecked. If it is true when Confirm is
     * pressed, the view model is told to stop asking for confirmation.
     */
    private var isSecondConfirm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i(TAG, "onCreate, hash: ${this.hashCodeHex()}, savedInstanceState is null? ${savedInstanceState == null}")
        // With this off, touching outside the dialog or pressing the system back button does not
        // close it. Only the close, back and cancel buttons call dismiss.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.a)
    }

    companion object {
        private const val TAG = "ExecuteResult_Fragment"

        @JvmStatic
        fun newInstance(sceneId: String): ExecuteResultFragment {
            val fragment = ExecuteResultFragment()
            val bundle = Bundle()
            bundle.putString("extra_manual_id", sceneId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sceneId = arguments?.getString("extra_manual_id") ?: ""
        binding = ExecuteResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The monitor is released before the base dismissal, and this runs whichever button closed the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.releaseDeviceMonitor()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        L.i(TAG,"onResume, hash: ${this.hashCodeHex()}")
    }

    override fun onStart() {
        super.onStart()
        // The width is applied in onStart, so it is set again each time the dialog becomes
        // visible, after the view exists.
        updateLayoutWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val executeResultAdapter = ExecuteResultAdapter()
        // This caps the list height so a long result list scrolls inside the dialog instead of
        // growing it.
        binding.rvExecuteResult.setMaxHeight(resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.x))
        binding.rvExecuteResult.adapter = executeResultAdapter
        // The initial state shows the Cancel/Confirm row and hides OK and retry. The secondConfirm
        // collector may replace this state right away.
        binding.tvExecuteOk.visibility = View.GONE
        binding.tvExecuteOk.setOnClickListener(this::onCloseClick)
        binding.llExecuteResultPreviewOperate.visibility = View.VISIBLE
        binding.viewVerticalDivider.visibility = View.VISIBLE
        binding.tvExecuteCancel.visibility = View.VISIBLE
        binding.tvExecuteCancel.setOnClickListener(this::onDismissClick)
        binding.tvExecuteConfirm.visibility = View.VISIBLE
        binding.tvExecuteConfirm.setOnClickListener { onConfirmClick(binding, it) }
        binding.llExecuteResultRetryOperate.visibility = View.GONE
        binding.ivBack.setOnClickListener(this::onBackClick)
        binding.tvExecuteRetry.setOnClickListener { onRetryClick(binding, it) }

        // ui state
        viewModel.collectExecuteResult(sceneId)
        viewModel.checkIsSecondConfirm()
        viewModel.collectManualList()

        lifecycleScope.launch {
            viewModel.executeResultsWithRoomTag.collectLatest { data ->
                val hashId = data.hashCodeHex()
                L.i(TAG, "executeResultsWithRoomTag on collect, data@$hashId: $data")
                // A null list is skipped, so the adapter keeps what it last showed.
                data ?: return@collectLatest
                // a newer list cancels this one before it is submitted
                delay(50)
                // Because collectLatest cancels the block at delay, only a list that stays current
                // for 50 ms is submitted. For example, if lists arrive at 0 ms and 20 ms, only the
                // second one is submitted, at about 70 ms. Empty lists are never submitted.
                if (data.isNotEmpty()) {
                    L.i(TAG, "executeResultList on collect #4, after delay(50) to submit size: ${data.size}, hashId: $hashId")
                    executeResultAdapter.submitList(data)
                    L.i(TAG, "executeResultAdapter submitList commited, size: ${data.size}, hashId: $hashId")
                }
            }
        }

        lifecycleScope.launch {
            viewModel.scene.collect {
                // A missing scene or name leaves the title as it was.
                it ?: return@collect
                val name = it.name ?: return@collect
                binding.tvSceneName.text = name
            }
        }
        lifecycleScope.launch {
            viewModel.secondConfirm.collect {
                StringBuilder().apply {
                    append("collect isSecondConfirm: ")
                    append(it)
                }
                // Only an explicit true waits for the user. Both false and null hide the
                // confirmation controls and call executeManual, and they do so on each such
                // emission.
                if (it != null && it) {
                    // The checkbox is drawn from the fragment's own flag, not from the emitted
                    // value.
                    updateCheckbox(isSecondConfirm, binding.ivCheckbox)
                    binding.llSecondConfirmCheck.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.setOnClickListener(this@ExecuteResultFragment::onCheckboxClick)
                } else {
                    binding.llExecuteResultPreviewOperate.visibility = View.GONE
                    binding.viewVerticalDivider.visibility = View.GONE
                    binding.tvExecuteCancel.visibility = View.GONE
                    binding.tvExecuteConfirm.visibility = View.GONE
                    binding.tvExecuteOk.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.visibility = View.GONE
                    viewModel.executeManual(sceneId)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.executeStatus.collectLatest {
                L.i(TAG, "collect state: $it")
                // Only EXECUTE_PUSH_FAIL changes the layout. Other statuses leave the buttons as
                // they are.
                if (it != null && it == ExecuteStatus.EXECUTE_PUSH_FAIL) {
                    binding.llExecuteResultRetryOperate.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.visibility = View.GONE
                    binding.llExecuteResultPreviewOperate.visibility = View.GONE
                    binding.tvExecuteOk.visibility = View.GONE
                }
            }
        }

        serviceOf(AutoPageTrackService::class)?.onFragmentAppear(this, true)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Retry hides the retry row, leaves only OK visible and runs the same scene again.
     */
    private fun onRetryClick(binding: ExecuteResultFragmentBinding, view: View) {
        binding.llExecuteResultRetryOperate.visibility = View.GONE
        binding.viewVerticalDivider.visibility = View.GONE
        binding.tvExecuteCancel.visibility = View.GONE
        binding.tvExecuteConfirm.visibility = View.GONE
        binding.tvExecuteOk.visibility = View.VISIBLE
        viewModel.executeManual(sceneId)
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * Confirm collapses the layout to the OK button. If the checkbox is checked, the view model is
     * told to skip confirmation next time before execution starts.
     */
    private fun onConfirmClick(binding: ExecuteResultFragmentBinding, view: View) {
        binding.llExecuteResultPreviewOperate.visibility = View.GONE
        binding.viewVerticalDivider.visibility = View.GONE
        binding.tvExecuteCancel.visibility = View.GONE
        binding.tvExecuteConfirm.visibility = View.GONE
        binding.tvExecuteOk.visibility = View.VISIBLE
        binding.llSecondConfirmCheck.visibility = View.GONE
        if (isSecondConfirm) {
            viewModel.setNotSecondConfirm()
        }
        viewModel.executeManual(sceneId)
    }

    private fun onCheckboxClick(view: View) {
        // Each tap flips the flag and redraws the icon. Nothing is saved until Confirm is pressed.
        isSecondConfirm = !isSecondConfirm
        updateCheckbox(isSecondConfirm, binding.ivCheckbox)
    }

    /**
     * Only pads get a fixed width, taken from the first entry of getDialogSize. If that list is
     * empty, or on phones, the layout width stays unchanged.
     */
    private fun updateLayoutWidth() {
        val layoutParams = binding.clContent.layoutParams
        if (PadWrapperUtil.isPad()) {
            val maxWidth = PadWrapperUtil.getDialogSize(requireActivity()).firstOrNull()
            if (maxWidth != null) {
                layoutParams.width = maxWidth
                binding.clContent.layoutParams = layoutParams
                StringBuilder().append("width = ").append(maxWidth).append(", screen width = ")
                    .append(UIUtil.getScreenWidth(requireActivity()))
            }
        }
    }

    /**
     * Checked and unchecked states each pair an icon with its own tint color.
     */
    private fun updateCheckbox(isCheck: Boolean, imageView: ImageView) {
        if (isCheck) {
            imageView.setImageResource(R.drawable.j)
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, com.calverex.smart.theme.R.color.Y))
        } else {
            imageView.setImageResource(R.drawable.l)
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, com.calverex.smart.theme.R.color.H))
        }
    }
}
