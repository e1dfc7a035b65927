package com.calverex.smart.scene.action.linkage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.ChooseLinkageItemBinding
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scene action "run a scene" (or switch an automation): the home's scenes of the type, ticked
 * as the edited scene holds them; "next" puts an action for each ticked one into the edited scene.
 */
@AndroidEntryPoint
class ChooseLinkageActivity : Hilt_ChooseLinkageActivity() {

    private val viewModel: ChooseLinkageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sceneType = SceneType.getByValue(intent.getIntExtra("extra_normal_type", SceneType.SCENE_TYPE_MANUAL.type))
            ?: SceneType.SCENE_TYPE_MANUAL
        val linkageAdapter = LinkageAdapter { linkageId, isChecked, isContainGeo ->
            onLinkageClick(sceneType, linkageId, isChecked, isContainGeo)
        }
        val linkageList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ChooseLinkageActivity)
            adapter = linkageAdapter
        }
        val toolbar = ThingCommonToolbar(this).setTitleRes(R.string.action_rule_trigger_title).setLeftClickListener {
            finish()
        }.addRightAction(ToolbarBean(ToolbarActionType.Text, com.tuya.samrt.scene.condition.R.string.next, TextType.Bold) {
            lifecycleScope.launch {
                viewModel.saveLinkages()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(linkageList)
        })
        lifecycleScope.launch {
            viewModel.linkages.collect { items -> linkageAdapter.submitList(items) }
        }
        if (lastCustomNonConfigurationInstance == null) {
            viewModel.loadLinkages(sceneType)
        }
    }

    /** Marks a recreation whose retained view model already holds the list and the user's choices. */
    @Deprecated("Kept to tell a configuration change from a fresh start")
    override fun onRetainCustomNonConfigurationInstance(): Any? = true

    /**
     * A manual scene is ticked or unticked at once. An automation with a location condition can't be
     * added (a dialog says so and the row stays); ticking another automation asks whether the edited
     * scene disables (item 0) or enables (item 1) it, and cancelling leaves it unticked.
     */
    private fun onLinkageClick(sceneType: SceneType, linkageId: String, isChecked: Boolean, isContainGeo: Boolean) {
        if (sceneType != SceneType.SCENE_TYPE_AUTOMATION || isChecked) {
            viewModel.toggle(linkageId)
        } else if (isContainGeo) {
            FamilyDialogUtils.showConfirmDialog(
                this, getString(com.tuya.smart.scene.biz.ui.R.string.scene_can_not_add_location_auto), ""
            )
        } else {
            FamilyDialogUtils.showSingleChooseDialog(
                this, null, arrayOf(getString(R.string.scene_excute_stop), getString(R.string.scene_excute_start))
            ) { index -> viewModel.toggle(linkageId, index == 1) }
        }
    }

    /** The rows: one [ChooseLinkageViewHolder] a scene; a tap reports the row's scene to [onClick]. */
    private class LinkageAdapter(
        private val onClick: (linkageId: String, isChecked: Boolean, isContainGeo: Boolean) -> Unit
    ) : ListAdapter<ChooseLinkageData, ChooseLinkageViewHolder>(ChooseLinkageDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseLinkageViewHolder =
            ChooseLinkageViewHolder(ChooseLinkageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick)

        override fun onBindViewHolder(holder: ChooseLinkageViewHolder, position: Int) = holder.bind(getItem(position))
    }

    companion object {
        /** Opens the scene (manual) or automation list to run, enable or disable from a scene. */
        fun start(
            context: Context,
            sceneType: SceneType,
            resultLauncher: ActivityResultLauncher<Intent>?,
            checkedString: String?,
            needClearRNCallbackOnBacking: Boolean = true,
            isFromRn: Boolean = false,
        ) {
            val intent = Intent(context, ChooseLinkageActivity::class.java)
                .putExtra("extra_normal_type", sceneType.type)
                .putExtra("extra_checked", checkedString)
                .putExtra("extra_clear_rn_callback", needClearRNCallbackOnBacking)
                .putExtra("extra_is_from_rn", isFromRn)
            launch(context, intent, resultLauncher)
        }

        internal fun launch(context: Context, intent: Intent, resultLauncher: ActivityResultLauncher<Intent>?) {
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else if (context is Activity) {
                ActivityUtils.startActivity(context, intent, 3, false)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
