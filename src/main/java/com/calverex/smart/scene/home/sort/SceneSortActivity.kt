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
import java.util.Collections
import unnamed.ActivityScopeHelper
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.LogDisplayHelper
import unnamed.SceneLogItem
import unnamed.SceneSortAdapter
import unnamed.SceneSortBinding
import unnamed.SceneThingExtractor
import unnamed.SceneTracker
import unnamed.Strings

class SceneSortActivity : BaseActivity() {

    private lateinit var binding: SceneSortBinding
    private lateinit var sceneType: SceneType


    private val viewModel: SceneSortViewModel by viewModels()

    private lateinit var sceneSortAdapter: SceneSortAdapter

    companion object {
        fun start(context: Context, sceneType: SceneType) {
            val intent = Intent(context, SceneSortActivity::class.java)
            // The type travels as its int value, read back in onCreate under the same key.
            intent.putExtra("extra_normal_type", sceneType.type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneSortBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to 2, and a value getByValue cannot map falls back to
        // automation, so sceneType is never null past this point.
        sceneType = SceneType.getByValue(intent.getIntExtra("extra_normal_type", 2))
            ?: SCENE_TYPE_AUTOMATION
        SceneTracker.trackWithParam(
            "ty_oylennzdl57b5rimwrfgdk64z14nzjrt", "sceneType", SceneThingExtractor.typeValueOf(sceneType)
        )
        // The view model needs the type before any collector starts, so that sceneList() loads
        // scenes of the right kind.
        viewModel.initSceneType(sceneType)
        initView()
        ActivityScopeHelper.scopeOf(this).launchWhenActive {
            viewModel.saveSortResult().collect {
                // The screen closes only when saving reports true; an error or false leaves it
                // open so the order is not lost.
                if (it.getData() == true) {
                    finish()
                }
            }
        }
        ActivityScopeHelper.scopeOf(this).launchWhenActive {
            viewModel.sceneList().collect {
                // The empty hint tracks every emission, so deleting the last scene shows it
                // without reloading.
                binding.tvSceneEmpty.isVisible = it.isEmpty()
                sceneSortAdapter.submitList(it)
            }
        }
        ActivityScopeHelper.scopeOf(this).launchWhenActive {
            viewModel.deleteResult().collect {
                when (it) {
                    is Result.Error -> Toast.makeText(this@SceneSortActivity, it.exception.message, Toast.LENGTH_SHORT)
                        .show()

                    // Loading needs no feedback here; only the final outcome shows a toast.
                    Result.Loading -> {
                    }

                    is Result.Success -> {
                        LogDisplayHelper.showStatusToast(
                            this@SceneSortActivity, getString(Strings.ty_del_scene_succ), SceneLogItem.SUCCESS
                        )
                    }
                }
            }
        }
    }

    fun initView() {
        binding.toolbar.i(
            if (sceneType == SCENE_TYPE_AUTOMATION) {
                Strings.ty_automatic
            } else {
                Strings.scene_ui_one_click_excute
            }
        )
            // Close directly when there is nothing to sort, otherwise save the new order first
            .d(ToolbarBean(ToolbarActionType.Text,
                Strings.finish,
                TextType.Bold,
                { if (viewModel.sceneList().value.isEmpty()) finish() else viewModel.saveSort() }))

        binding.tvSceneEmpty.text = getString(
            if (sceneType == SCENE_TYPE_AUTOMATION) Strings.ty_no_smart else Strings.ty_no_manual
        )

        // Each row's delete action asks for confirmation first; tracking and deletion run only on
        // confirm.
        sceneSortAdapter = SceneSortAdapter { scene ->
            LogDisplayHelper.showConfirmDialog(
                this,
                getString(Strings.ty_delete_scene_tips),
                String.format(this.getString(Strings.ty_sure_delete_scene), "\"" + scene.name + "\""),
                onConfirm = {
                    SceneTracker.trackWithParams(
                        "ty_mymqtsant8kdcfp4ub275pfludop0rvd", mapOf(
                            "sceneId" to scene.id,
                            "sceneType" to SceneThingExtractor.sceneTypeValueOf(scene)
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
                val list = sceneSortAdapter.currentList.toMutableList()
                // Swaps only the two adjacent rows the drag crossed; a longer drag arrives as a
                // series of onMove calls, so the order builds up one step at a time. Working on a
                // copy of currentList leaves the adapter's list untouched until the view model
                // emits the new order back through sceneList().
                Collections.swap(
                    list,
                    viewHolder.bindingAdapterPosition,
                    target.bindingAdapterPosition
                )
                // The reordered list goes to the view model rather than straight to the adapter,
                // so the Finish action's saveSort() and the empty check both see the dragged
                // order.
                viewModel.updateSceneList(list)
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
