/*
 * Shows the condition types from the activity's ConstructGuideViewModel in a RecyclerView and
 * passes each tapped item to that view model. It then opens whatever screen the view model's
 * navigation events name.
 */
package com.calverex.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The guide's condition tab: the condition types, a tap goes through the guide's view model. */
@AndroidEntryPoint
class ConstructConditionFragment : Fragment() {

    /**
     * The root view is the list itself; onViewCreated casts it back to RecyclerView, so changing
     * the root means changing that cast too.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same instance that ConstructGuideActivity creates
        // and watches for the detail navigation.
        val viewModel = ViewModelProvider(requireActivity())[ConstructGuideViewModel::class.java]
        val adapter = ExtConstructConditionAdapter { viewModel.clickCondition(it) }
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. The StateFlow then resubmits
            // its latest list, while navigation events sent in the meantime wait in the view
            // model's unbounded channel.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.conditionItems.collect { adapter.submitList(it) } }
                launch { viewModel.conditionItemNavigation.collect { it.navigate(requireActivity()) } }
            }
        }
    }
}
