/*
 * Shows a dialog that offers two kinds of scene action, device and delay, and adds whatever the
 * user then picks to an action view model obtained from the hosting activity. `newInstance` stores
 * the biz type and room id as arguments. `onViewCreated` gets the view model, sizes the dialog and
 * fills the list adapter. A tap routes to the delay screen, the device chooser or
 * `SceneUtil.openSceneAction`. The first two report back through `resultLauncher`, which parses
 * the returned JSON into `SceneAction` objects and closes the dialog.
 */
package com.calverex.smart.light.scene.plug.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.light.scene.plug.R
import com.calverex.smart.scene.construct.detail.DetailActionAdapter as LightDetailActionAdapter
import com.calverex.smart.light.scene.plug.databinding.LightActionDialogFragmentBinding
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneActionModel
import com.calverex.smart.light.scene.plug.viewmodel.createActionViewModel
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.DeviceChooseParams
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.stencil.utils.PadUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LightActionDialogFragment : Hilt_LightActionDialogFragment() {
    private lateinit var binding: LightActionDialogFragmentBinding
    private lateinit var actionViewModel: LightSceneActionModel

    /**
     * Registered as a field initializer so it exists before the fragment is started, which the
     * Activity Result API requires. Both the delay and device-chooser paths launch through it.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val delayJson = data?.extras?.getString("extra_delay_action_data_result")
            val resultJson = data?.extras?.getString("extra_device_actions_data_result")
            // If both extras are present, the single delay action is added before the device
            // actions, keeping that order in the view model.
            delayJson?.let { json ->
                val action = JSON.parseObject(json, SceneAction::class.java)
                actionViewModel.addSceneAction(action)
            }
            resultJson?.let { json ->
                val action = JSON.parseArray(json, SceneAction::class.java)
                action.forEach {
                    actionViewModel.addSceneAction(it)
                }
            }
        }
        // Runs for every result, including a cancel, so the dialog closes once the launched screen
        // returns.
        dismiss()
    }

    /**
     * Only the values 6 and 7 change routing in the click handler. Any other value falls back to
     * the "extra_bizType" argument.
     */
    private var operateType: Int = 0
    private var sceneType: String? = ""

    override fun getTheme(): Int {
        return R.style.light_action_dialog_theme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LightActionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Built from the activity's store, factory and extras rather than the fragment's own.
        // Actions added here therefore land in a view model obtained from the activity, not one
        // owned by this dialog.
        actionViewModel = createActionViewModel(
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        adjustDialogSize()

        // Clicks on the root layout that do not land on a child view that handles them close the
        // dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        val adapter = LightDetailActionAdapter { actionItem ->
            val ext = mutableMapOf<String, String>()
            sceneType?.let {
                ext["sceneType"] = it
            }
            // Only a manual "delay" item opens the delay screen, passing biz type 129. Every other
            // item, including a delay item that is not manual, goes to the device branch.
            if (actionItem.actionType == "delay" && actionItem.isManual) {
                val sceneActionService = MicroContext.getService(SceneActionService::class.java.name) as SceneActionService?
                sceneActionService?.launchDelayActivityWithBizType(
                    requireActivity(),
                    0,
                    resultLauncher,
                    null,
                    false,
                    129,
                )
            } else {
                // `Bundle.getLong` returns 0 when "roomId" was never put. `roomId` is therefore
                // null only when the fragment has no arguments.
                val roomId = arguments?.getLong("roomId")
                L.i("LightActionDialogFragment_TAG", "current roomId:$roomId")
                // For example, `operateType` 6 gives 130 and 7 gives 132. Otherwise the argument
                // value is used, defaulting to 129. The result is null when there are no
                // arguments, which leads to the `openSceneAction` branch.
                val bizType = when (operateType) {
                    6 -> 130
                    7 -> 132
                    else -> arguments?.getInt("extra_bizType", 129)
                }
                // Biz types 130 and 132 pick devices through the device chooser
                if (bizType == 130 || bizType == 132) {
                    val sceneDeviceService = MicroContext.getService(SceneDeviceService::class.java.name) as SceneDeviceService?
                    sceneDeviceService?.launchDeviceChooseActivity2(
                        requireActivity(),
                        resultLauncher,
                        DeviceChooseParams(
                            0,
                            CONDITION_STYLE_TRIGGER,
                            null,
                            OperateSceneSchemeEnum.SCHEMA_NORMAL,
                            false,
                            bizType,
                            roomId,
                        ),
                    )
                } else {
                    SceneUtil.openSceneAction("dpIssue", requireActivity(), null, null, OperateSceneSchemeEnum.SCHEMA_NORMAL, null, roomId.toString())
                    // This path does not use `resultLauncher`. The view model is flagged as adding
                    // an action, and the dialog is closed here directly.
                    actionViewModel.setAddingAction(true)
                    dismiss()
                }
            }
        }
        adapter.submitList(createActionItems())
        binding.rvActions.adapter = adapter
    }

    /**
     * Returns early when the fragment is not attached, because the size lookups below need an
     * activity.
     */
    private fun adjustDialogSize() {
        if (!isAdded) {
            return
        }
        if (PadUtil.isPad() && DisplayUtil.isLandscape(context)) {
            val params = binding.dialogContent.layoutParams
            // Uses half the screen height, for example 1600 px gives 800. If the screen height
            // reads 0, the content wraps instead.
            val heightFourth = if (ThingScreenUtils.getScreenHeight() != 0) ThingScreenUtils.getScreenHeight() / 2 else ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = heightFourth
            params.width = PadUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.dialogContent.layoutParams = params
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }

    /**
     * The list order sets the row order, with device first and delay second. Both items are
     * created with the fourth argument `true`, which the click handler reads as `isManual`.
     */
    private fun createActionItems(): MutableList<ActionItem> {
        return listOf(
            ActionItem(
                R.drawable.light_scene_ic_device_action,
                R.string.light_scene_action_device,
                "dpIssue",
                true,
            ),
            ActionItem(
                R.drawable.light_scene_ic_delay_action,
                R.string.light_scene_action_delay,
                "delay",
                true,
            ),
        ).toMutableList()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            operateSceneSchemeEnum: OperateSceneSchemeEnum,
            bizType: Int,
            roomId: Long?,
        ): LightActionDialogFragment {
            // "roomId" is written only when non-null. A null room id therefore reaches the click
            // handler as 0 from `getLong`.
            return LightActionDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_operate_schema", operateSceneSchemeEnum)
                    putInt("extra_bizType", bizType)
                    roomId?.let {
                        putLong("roomId", it)
                    }
                }
            }
        }
    }
}
