package com.calverex.smart.scene.construct.detail

import com.tuya.smart.scene.construct.detail.SceneDetailViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.scene.model.NormalScene
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.FlowCollector

import unnamed.ActionAdapter
import unnamed.ActionDialogBinding
import com.calverex.basic.split.LargeScreen
import unnamed.GuideManager
import unnamed.LogDisplayHelper
import unnamed.ResString
import unnamed.ResStyle
import unnamed.SceneItem
import unnamed.SceneRouter
import unnamed.SceneThingExtractor
import com.calverex.smart.scene.business.util.AnalysisUtil as SceneTracker
import unnamed.getPosition
import unnamed.oc

@AndroidEntryPoint
class ActionDialogFragment : Hilt_ActionDialogFragment() {

    companion object {
        /**
         * A null gwId is stored as is and reaches SceneRouter.navigate as null.
         */
        @JvmStatic fun newInstance(gwId: String?): ActionDialogFragment {
            val fragment = ActionDialogFragment()
            val args = Bundle()
            args.putString("extra_gw_id", gwId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shared with the host activity, so the flows below reflect the activity's scene state.
     */
    private val viewModel: SceneDetailViewModel by activityViewModels()
    private lateinit var binding: ActionDialogBinding

    /**
     * Stays empty until editSceneFlow emits; a null scene sets it to null, which leaves sceneType
     * out of the tracked params.
     */
    private var sceneType: String? = ""

    override fun getTheme(): Int {
        return ResStyle.FullDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any list is submitted and replaces the window width on large screens when
        // guide mode is on.
        adjustDialogSize()
        viewModel.refreshManualMode()

        binding.root.setOnClickListener { _ ->
            dismiss()
        }

        val adapter = ActionAdapter { actionItem ->
            val params : MutableMap<String, String> = mutableMapOf()
            sceneType?.let { type -> params["sceneType"] = type }
            params["position"] = actionItem.getPosition()
            SceneTracker.trackEvent("ty_c0opvmcfwz7j6mkaxtymbs8qzibdbor1", params)

            // An unsupported push-trigger action shows a message instead of navigating; every path
            // closes the dialog after the click.
            if (actionItem.getActionType() == "appPushTrigger" && actionItem.isNotSupported()) {
                val msg = getString(ResString.scene_manual_not_support_message)
                LogDisplayHelper.showMessage(requireContext(), msg)
                dismiss()
            } else {
                SceneRouter.navigate(actionItem.getActionType(), requireContext(), arguments?.getString("extra_gw_id"))
                dismiss()
            }
        }

        binding.actionList.setAdapter(adapter)

        // Both collectors are tied to this fragment's lifecycle scope through oc.a(this).
        oc.a(this).h {
            viewModel.actionItemsFlow.collect(FlowCollector<List<SceneItem>> { newResults ->
                adapter.submitList(newResults)
            })
        }

        oc.a(this).h {
            viewModel.editSceneFlow.collect(FlowCollector<NormalScene?> { scene ->
                sceneType = if (scene == null) null else SceneThingExtractor.extractSceneType(scene)
            })
        }

    }

    private fun adjustDialogSize() {
        // A fragment not yet added may have no dialog or activity, so sizing is skipped.
        if (!isAdded) {
            return
        }
        if (GuideManager.isGuideEnabled() && LargeScreen.isLargeScreen(context)) {
            // 手机平板
            val pandLayoutParams = binding.root.layoutParams
            // Width comes from the guide screen size's first element, height wraps content on both
            // root and window.
            pandLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val screenSizes = GuideManager.getScreenSize(activity!!)
            dialog!!.window!!.setLayout(screenSizes[0], ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = pandLayoutParams
        }
    }
}
