package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.core.sceneTypeString
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

import unnamed.ActionDialogBinding
import com.calverex.basic.split.LargeScreen
import unnamed.ResStyle
import com.calverex.smart.scene.business.util.AnalysisUtil as SceneTracker

@AndroidEntryPoint
class ActionDialogFragment : Hilt_ActionDialogFragment() {

    companion object {
        /**
         * The scheme picks the detail's view model (the one for a scene without a gateway, or the
         * normal one), as the detail's other dialogs do.
         */
        @JvmStatic fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): ActionDialogFragment {
            val fragment = ActionDialogFragment()
            val args = Bundle()
            args.putSerializable("extra_operate_schema", operateSceneSchemeEnum)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shared with the host activity, so the flows below reflect the activity's scene state.
     */
    private lateinit var viewModel: NormalSceneDetailViewModel
    private lateinit var binding: ActionDialogBinding

    /**
     * Stays empty until the scene state emits; a null scene sets it to null, which leaves sceneType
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
        val operateSceneScheme = (arguments?.getSerializable("extra_operate_schema")
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        viewModel = createSceneDetailViewModel(
            operateSceneScheme, requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        // Runs before any list is submitted and replaces the window width on large screens when
        // guide mode is on.
        adjustDialogSize()
        viewModel.loadActionItemList()

        binding.root.setOnClickListener { _ ->
            dismiss()
        }

        lateinit var adapter: DetailActionAdapter
        adapter = DetailActionAdapter { actionItem: ActionItem ->
            val params : MutableMap<String, Any?> = mutableMapOf()
            sceneType?.let { type -> params["sceneType"] = type }
            params["position"] = adapter.currentList.indexOf(actionItem).toString()
            SceneTracker.trackEvent("ty_c0opvmcfwz7j6mkaxtymbs8qzibdbor1", params)
            // The view model answers with where the item leads (a toast for an unsupported one).
            viewModel.clickActionType(actionItem)
        }

        binding.actionList.setAdapter(adapter)

        // The collectors are tied to this fragment's lifecycle scope.
        lifecycleScope.launchWhenStarted {
            viewModel.getActionItems().collect { newResults ->
                adapter.submitList(newResults)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.getSceneState().collect { scene ->
                sceneType = scene?.sceneTypeString()
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionItemNavigation.collect {
                    it.navigate(requireActivity())
                    // A toast keeps the dialog open so that another action can be picked; every
                    // other navigation leaves it and closes it.
                    if (it !is ActionItemNavigation.NavigationToToast) {
                        dismiss()
                    }
                }
            }
        }

    }

    private fun adjustDialogSize() {
        // A fragment not yet added may have no dialog or activity, so sizing is skipped.
        if (!isAdded) {
            return
        }
        if (PadWrapperUtil.isPad() && LargeScreen.isLargeScreen(requireContext())) {
            // 手机平板
            val pandLayoutParams = binding.root.layoutParams
            // Width comes from the guide screen size's first element, height wraps content on both
            // root and window.
            pandLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val screenSizes = PadWrapperUtil.getWindowSize(requireActivity())
            dialog!!.window!!.setLayout(screenSizes[0], ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = pandLayoutParams
        }
    }
}
