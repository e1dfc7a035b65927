/*
 * Builds the delay dialog's view from a binding, wires two number pickers and an option grid into
 * DelayExecutionViewModel, and mirrors the view model's flows back onto the view. Picker changes
 * and option taps both go through updateDelayData, tagged by whether the time came from a picker.
 * delayData then drives the pickers and the button, and a successful resultFlow closes the dialog.
 * The scene id arrives only through the arguments Bundle that newInstance fills.
 */
package com.calverex.smart.scene.home.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.scene.home.databinding.SceneDelayJobSettingBinding
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Sets a delayed run of one manual scene: preset delays (and the last one used) as options, or
 * hours and minutes picked by hand; the button adds the delay job and the dialog closes once it
 * is added.
 */
@AndroidEntryPoint
class DelayExecutionSettingDialogFragment : Hilt_DelayExecutionSettingDialogFragment() {

    private val viewModel: DelayExecutionViewModel by viewModels()

    /**
     * Held only between onCreateView and onDestroyView, so the fragment keeps no reference to a
     * destroyed view.
     */
    private var binding: SceneDelayJobSettingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SceneDelayJobSettingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val sceneId = arguments?.getString(EXTRA_SCENE_ID) ?: ""
        // Hours run from 0 to MAX_HOURS (23) and minutes from 0 to 59, so a hand-picked delay is
        // at most 23 h 59 min.
        binding.firstPicker.minValue = 0
        binding.firstPicker.maxValue = MAX_HOURS
        binding.secondPicker.minValue = 0
        binding.secondPicker.maxValue = 59
        // The pickers pass true so the delayData collector below does not write the same values
        // back onto them; each listener also sends the other picker's current value.
        binding.firstPicker.setOnValueChangedListener { _, _, hours ->
            viewModel.updateDelayData(true, hours, binding.secondPicker.value)
        }
        binding.secondPicker.setOnValueChangedListener { _, _, minutes ->
            viewModel.updateDelayData(true, binding.firstPicker.value, minutes)
        }
        val adapter = DelayOptionsAdapter(object : OnOptionSelectListener {
            override fun onOptionSelected(index: Int, optionSeconds: Int) {
                viewModel.updateDelayOptionSelection(index)
                // Splits the option's seconds into whole hours and leftover minutes, and any
                // remaining seconds are dropped: 5400 s gives 5400 / 3600 = 1 hour and 5400 % 3600
                // / 60 = 30 minutes.
                viewModel.updateDelayData(false, optionSeconds / 3600, optionSeconds % 3600 / 60)
            }
        })
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.recyclerView.adapter = adapter
        // Saves the time that delayData currently holds, not values read from the pickers here.
        binding.button.setOnClickListener {
            val data = viewModel.delayData.value
            viewModel.saveDelayExecution(sceneId, data.hours, data.minutes)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is submitted as a fresh copy, so the adapter does not share the view
            // model's list instance.
            viewModel.delayOptions.collect { adapter.submitList(it.toMutableList()) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.delayData.collect { data ->
                // A picked time is already on the pickers; an option's time is put on them.
                if (!data.fromPicker) {
                    binding.firstPicker.value = data.hours
                    binding.secondPicker.value = data.minutes
                }
                // A zero delay keeps the button disabled: 0 h 0 min disables it, while 0 h 1 min
                // enables it.
                binding.button.isEnabled = data.hours > 0 || data.minutes > 0
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a Success carrying true closes the dialog; a false result or any other Result
            // kind leaves it open.
            viewModel.resultFlow.collect { result ->
                if (result is Result.Success && result.data) {
                    // Dismisses without throwing even if the fragment state has already been
                    // saved.
                    dismissAllowingStateLoss()
                }
            }
        }
        viewModel.loadLastDelayData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone while the fragment may live on, so the binding is dropped with it.
        binding = null
    }

    companion object {
        private const val EXTRA_SCENE_ID = "extra_scene_id"
        private const val MAX_HOURS = 23
        private const val SPAN_COUNT = 3

        /**
         * Puts the scene id into the arguments, which are the only place onViewCreated reads it
         * from.
         */
        @JvmStatic
        fun newInstance(sceneId: String): DelayExecutionSettingDialogFragment =
            DelayExecutionSettingDialogFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_SCENE_ID, sceneId) }
            }
    }
}
