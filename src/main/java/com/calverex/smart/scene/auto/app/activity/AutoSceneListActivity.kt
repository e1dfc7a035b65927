package com.calverex.smart.scene.auto.app.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.scene.auto.app.activity.adapter.AutoSceneListAdapter
import com.calverex.smart.scene.auto.app.activity.adapter.SceneManageItemTouchHelper
import com.calverex.smart.scene.auto.app.viewmodel.AutoSceneViewModel
import com.calverex.smart.scene.auto.app.viewmodel.LimitType
import com.calverex.smart.scene.auto.app.viewmodel.Status
import com.calverex.smart.scene.auto.databinding.ActivityAutoSceneListBinding
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scenes shown in the car (personal center's Android Auto entry, route scene_android_auto): the
 * home's scenes already in the car, in their order (drag to sort, tap the icon to take one out),
 * and the others (tap to add, up to the limit; past it an unpaid app opens the pay page); "save" sends
 * the car's list to the cloud.
 */
@AndroidEntryPoint
class AutoSceneListActivity : Hilt_AutoSceneListActivity() {

    private val viewModel: AutoSceneViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAutoSceneListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitleText(intent.getStringExtra("title") ?: "")
        binding.toolbar.setLeftClickListener { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, unnamed.Strings.save, TextType.Bold) {
                viewModel.saveList()
            })
        val added = AutoSceneListAdapter(true) { viewModel.removeAddedItem(it) }
        val notAdded = AutoSceneListAdapter(false) { viewModel.removeNotAddItem(it) }
        binding.firstRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.firstRecyclerView.adapter = added
        binding.secondRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.secondRecyclerView.adapter = notAdded
        SceneManageItemTouchHelper({ viewModel.addedList.value }, { viewModel.sortAddedList(it) })
            .attachToRecyclerView(binding.firstRecyclerView)
        lifecycleScope.launch { viewModel.addedList.collect { added.submitList(it) } }
        lifecycleScope.launch { viewModel.notAddList.collect { notAdded.submitList(it) } }
        lifecycleScope.launch {
            viewModel.statusFlow.collect { if (it == Status.Success) finish() }
        }
        lifecycleScope.launch {
            viewModel.limitFlow.collect {
                if (it is LimitType.NOT_PURCHASED) viewModel.goToPayProMode(this@AutoSceneListActivity)
            }
        }
        viewModel.loadList()
    }
}
