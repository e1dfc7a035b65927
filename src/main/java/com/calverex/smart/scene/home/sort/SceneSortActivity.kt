package com.calverex.smart.scene.home.sort

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.SceneType.SCENE_TYPE_AUTOMATION
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.sceneTypeString
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import unnamed.SceneSortAdapter
import unnamed.SceneSortBinding
import unnamed.Strings
import com.calverex.smart.scene.business.util.AnalysisUtil as SceneTracker

@AndroidEntryPoint
class SceneSortActivity : Hilt_SceneSortActivity() {

    private lateinit var binding: SceneSortBinding
    private lateinit var sceneType: SceneType


    private val viewModel: SceneSortViewModel by viewModels()

    private lateinit var sceneSortAdapter: SceneSortAdapter

    companion object {
        fun start(context: Context, sceneType: SceneType) = start(context, sceneType, null)

        /** Opens the sort list of the scenes of [sceneType], with [sceneId] (if any) chosen first. */
        fun start(context: Context, sceneType: SceneType, sceneId: String?) {
            val intent = Intent(context, SceneSortActivity::class.java)
            // The type travels as its int value, read back in onCreate under the same key.
            intent.putExtra("extra_normal_type", sceneType.type)
            intent.putExtra("extra_scene_id", sceneId)
            context.startActivity(intent)
        }

        fun startSceneSort(context: Context, sceneType: SceneType, sceneId: String?) =
            start(context, sceneType, sceneId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneSortBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to 2, and a value getByValue cannot map falls back to
        // automation, so sceneType is never null past this point.
        sceneType = SceneType.getByValue(intent.getIntExtra("extra_normal_type", 2))
            ?: SCENE_TYPE_AUTOMATION
        SceneTracker.trackEvent(
            "ty_oylennzdl57b5rimwrfgdk64z14nzjrt", "sceneType",
            if (sceneType == SCENE_TYPE_AUTOMATION) "automation" else "manual"
        )
        // The view model needs the type before any collector starts, so that the list loads
        // scenes of the right kind.
        viewModel.loadNormalList(sceneType, intent.getStringExtra("extra_scene_id"))
        initView()
        lifecycleScope.launchWhenStarted {
            viewModel.deleteSceneResult.collect {
                // The screen closes only when saving reports true; an error or false leaves it
                // open so the order is not lost.
                if (it?.getData() == true) {
                    finish()
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.normalSceneListFlow.collect {
                // The empty hint tracks every emission, so deleting the last scene shows it
                // without reloading.
                binding.tvSceneEmpty.isVisible = it.isEmpty()
                sceneSortAdapter.submitList(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.deleteChannelQueue.collect {
                when (it) {
                    is Result.Error -> Toast.makeText(this@SceneSortActivity, it.exception.message, Toast.LENGTH_SHORT)
                        .show()

                    // Loading needs no feedback here; only the final outcome shows a toast.
                    Result.Loading -> {
                    }

                    is Result.Success -> {
                        ThingToast.showToastIcon(
                            this@SceneSortActivity, getString(Strings.ty_del_scene_succ), ToastIcon.RIGHT
                        )
                    }
                }
            }
        }
    }

    fun initView() {
        binding.toolbar.setTitleRes(
            if (sceneType == SCENE_TYPE_AUTOMATION) {
                Strings.ty_automatic
            } else {
                Strings.scene_ui_one_click_excute
            }
        )
            // Close directly when there is nothing to sort, otherwise save the new order first
            .addRightAction(ToolbarBean(ToolbarActionType.Text,
                Strings.finish,
                TextType.Bold,
                { if (viewModel.normalSceneListFlow.value.isEmpty()) finish() else viewModel.sortNormalList(viewModel.normalSceneListFlow.value) }))

        binding.tvSceneEmpty.text = getString(
            if (sceneType == SCENE_TYPE_AUTOMATION) Strings.ty_no_smart else Strings.ty_no_manual
        )

        // Each row's delete action asks for confirmation first; tracking and deletion run only on
        // confirm.
        sceneSortAdapter = SceneSortAdapter { scene ->
            UIUtil.showConfirmDialog(
                this,
                String.format(this.getString(Strings.ty_sure_delete_scene), "\"" + scene.name + "\""),
                getString(Strings.ty_delete_scene_tips),
                confirmCallback = {
                    SceneTracker.trackEvent(
                        "ty_mymqtsant8kdcfp4ub275pfludop0rvd", mapOf(
                            "sceneId" to scene.id,
                            "sceneType" to scene.sceneTypeString()
                        )
                    )
                    viewModel.deleteScene(scene.id)
                },
            )
        }

        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                // Vertical drag only, swiping is disabled
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                val list = viewModel.normalSceneListFlow.value.toMutableList()
                // Moves the dragged scene to the target row's place; a longer drag arrives as a
                // series of onMove calls, so the order builds up one step at a time. The adapter
                // positions describe the adapter's list, which lags until the background diff of
                // the last step is applied, so the dragged scene is looked up by id in the view
                // model's latest list, and a step repeated before the diff lands changes nothing.
                // Working on a copy leaves the adapter's list untouched until the view model emits
                // the new order back through sceneList().
                val draggedId = sceneSortAdapter.currentList[viewHolder.bindingAdapterPosition].id
                val from = list.indexOfFirst { it.id == draggedId }
                if (from < 0) return false
                list.add(target.bindingAdapterPosition, list.removeAt(from))
                // The reordered list goes to the view model rather than straight to the adapter,
                // so the Finish action's saveSort() and the empty check both see the dragged
                // order.
                viewModel.updateNormalList(list)
                // Returning true tells ItemTouchHelper the move was accepted, so the dragged row
                // keeps following the finger.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })

        binding.recyclerView.run {
            adapter = sceneSortAdapter
            touchHelper.attachToRecyclerView(this)
        }
    }
}
