/*
 * Runs one step of a multi-step scene-creation flow, in which the user picks a scene type from a
 * list and the choice is forwarded with the incoming arguments to the next destination. onCreate
 * reads the step numbers from the arguments. The list comes from the view model's sceneTypes flow.
 * A separate preset-sync query sets a flag that can block type 999. Clicking an item either
 * selects it or shows a tip when it is unavailable. Selecting an item switches between the single
 * next button and the AI/manual button pair. The next button reads the adapter's current selection
 * and routes by its type.
 */
package com.calverex.smart.light.scene.plug.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.PresetSyncResultRespBean
import com.calverex.smart.light.scene.api.result.onFailure
import com.calverex.smart.light.scene.api.result.onLoading
import com.calverex.smart.light.scene.api.result.onSuccess
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.light.scene.plug.R
import com.calverex.smart.light.scene.plug.adapter.LightSceneTypeAdapter
import com.calverex.smart.light.scene.plug.databinding.LightSceneFragmentStepSceneTypeBinding
import com.calverex.smart.light.scene.plug.utils.LightDialogUtils
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSceneTypeViewModel
import com.calverex.smart.light.scene.plug.widget.LightLayoutManager
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LightSceneStepSceneTypeFragment : Hilt_LightSceneStepSceneTypeFragment() {

    /**
     * The defaults 2 and 4 apply when the arguments lack "step" or "totalStep". The indicator
     * shows step of totalStep, and the next destination receives step + 1, so the defaults mean
     * step 2 of 4 here and step 3 of 4 next.
     */
    private var step = 2
    private var totalStep = 4

    // True while a preset template sync is still running for this room
    private var templateChangeOngoing = false

    /**
     * Scoped to this fragment; it supplies roomId, the sceneTypes result flow and entityList.
     */
    private val viewModel: LightSceneStepSceneTypeViewModel by viewModels()
    private lateinit var binding: LightSceneFragmentStepSceneTypeBinding

    private lateinit var typeAdapter: LightSceneTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are null, the step fields keep their defaults.
        arguments?.let {
            step = it.getInt("step", 2)
            totalStep = it.getInt("totalStep", 4)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit and is assigned only here, so initView, updateAiCreateVisibility and
        // the observers must not run before onCreateView.
        binding = LightSceneFragmentStepSceneTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(view)
        initView()
        // initView has to run first, because it creates typeAdapter, and the success branch in
        // observeViewModel calls typeAdapter.setItems on that lateinit field.
        observeViewModel()
    }

    override fun initToolbar(contentView: View?) {
        super.initToolbar(contentView)
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.select_scene_type))
    }

    private fun initView() {
        binding.stepIndicator.setStep(step, totalStep)
        val context = requireContext()
        // enableHeader is called before the list is set, and the click, select and FAQ listeners
        // all receive the clicked bean.
        typeAdapter = LightSceneTypeAdapter().apply {
            enableHeader()
            setOnItemClickListener { bean ->
                when (bean.type) {
                    // Type 3 is selected directly, with no availability check.
                    3 -> {
                        selectType(bean)
                    }
                    4 -> {
                        // An unavailable type 4 shows a fixed string resource. Types 6 and 7 show
                        // bean.tip instead, or an empty string when tip is null. In all three
                        // cases the item is not selected.
                        if (!bean.isAvailable) {
                            LightDialogUtils.showTipDialog(
                                activity,
                                context.getString(R.string.no_rhythm_scenes_available),
                                context.getString(R.string.got_it),
                                object : BooleanConfirmAndCancelListener {
                                    // Both callbacks ignore their argument and return true, so the
                                    // dialog only informs and leads to no further action.
                                    override fun onConfirm(o: Any): Boolean = true
                                    override fun onCancel(o: Any): Boolean = true
                                }
                            )
                        } else {
                            selectType(bean)
                        }
                    }
                    6 -> {
                        if (!bean.isAvailable) {
                            LightDialogUtils.showTipDialog(
                                activity,
                                bean.tip ?: "",
                                context.getString(R.string.got_it),
                                object : BooleanConfirmAndCancelListener {
                                    override fun onConfirm(o: Any): Boolean = true
                                    override fun onCancel(o: Any): Boolean = true
                                }
                            )
                        } else {
                            selectType(bean)
                        }
                    }
                    7 -> {
                        if (!bean.isAvailable) {
                            LightDialogUtils.showTipDialog(
                                activity,
                                bean.tip ?: "",
                                context.getString(R.string.got_it),
                                object : BooleanConfirmAndCancelListener {
                                    override fun onConfirm(o: Any): Boolean = true
                                    override fun onCancel(o: Any): Boolean = true
                                }
                            )
                        } else {
                            selectType(bean)
                        }
                    }
                    999 -> {
                        // templateChangeOngoing starts false and is set only by the asynchronous
                        // preset-sync callback. A click before that callback arrives therefore
                        // selects type 999 normally.
                        if (templateChangeOngoing) {
                            ToastUtil.shortToast(context, context.getString(R.string.preset_template_syncing))
                            return@setOnItemClickListener
                        } else {
                            selectType(bean)
                        }
                    }
                }
            }
            // Only a type 3 item can reveal the AI buttons, and only when its supportAi is true.
            // Any other selection passes false, which brings the next button back.
            setOnItemSelectListener { bean ->
                if (bean.type == 3) {
                    updateAiCreateVisibility(bean.supportAi)
                } else {
                    updateAiCreateVisibility(false)
                }
            }
            // The FAQ destination receives only the bean's type, under the key "sceneType".
            setOnItemFAQListener { bean ->
                findNavController().navigate(R.id.action_scene_type_to_faq, Bundle().apply {
                    putInt("sceneType", bean.type)
                })
            }
        }
        with(binding.recyclerView) {
            layoutManager = LightLayoutManager(context)
            adapter = typeAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.apply {
                        // The first item gets no top gap and every later item gets item_gap. Only
                        // the last item gets list_bottom_padding below it. For example, with 3
                        // items, positions 1 and 2 get the gap and position 2 also gets the bottom
                        // padding.
                        val position = parent.getChildAdapterPosition(view)
                        if (position == 0) {
                            top = 0
                        } else {
                            top = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.item_gap)
                        }
                        val count = parent.adapter?.itemCount ?: 0
                        bottom = if (position == (count - 1)) {
                            resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.list_bottom_padding)
                        } else {
                            0
                        }
                    }
                }
            })
        }
        // The 500 ms throttle guards against a double tap navigating twice. If nothing is
        // selected, the click does nothing.
        ViewUtil.setThrottledClickListener(binding.nextButton, 500) {
            val selectedType = typeAdapter.getSelectedType() ?: return@setThrottledClickListener
            // The incoming arguments are copied first, so the puts that follow overwrite "step",
            // "totalStep", "roomId" and "sceneType" while any other keys pass through unchanged.
            val data = Bundle().apply {
                arguments?.let { bundle ->
                    putAll(bundle)
                }
                putInt("step", step + 1)
                putInt("totalStep", totalStep)
                putLong("roomId", viewModel.roomId)
                putInt("sceneType", selectedType.type)
            }
            when (selectedType.type) {
                3 -> {
                    findNavController().navigate(R.id.action_scene_type_to_config, data)
                }
                4 -> {
                    // Only type 4 adds a copy of the current entityList, wrapped in an ArrayList
                    // so it can be stored as a Serializable.
                    data.putSerializable("entityList", ArrayList(viewModel.entityList.value))
                    findNavController().navigate(R.id.action_scene_type_to_entity_select, data)
                }
                6 -> {
                    findNavController().navigate(R.id.action_scene_type_to_config, data)
                }
                7 -> {
                    findNavController().navigate(R.id.action_scene_type_to_config, data)
                }
                // Type 999 ignores the bundle built above; roomId is carried inside the route
                // string instead.
                999 -> {
                    openRoomMiniApp()
                }
            }
        }
    }

    /**
     * The two states are exclusive: either the AI and manual buttons are shown and next is hidden,
     * or the reverse. The click listeners are registered again on every call with true, which
     * replaces the earlier ones.
     */
    private fun updateAiCreateVisibility(supportAiCreate: Boolean) {
        if (supportAiCreate) {
            binding.aiCreateButton.visibility = View.VISIBLE
            binding.manualCreateButton.visibility = View.VISIBLE
            binding.nextButton.visibility = View.GONE
            ViewUtil.setThrottledClickListener(binding.manualCreateButton, 500) {
                val data = Bundle().apply {
                    arguments?.let { bundle ->
                        putAll(bundle)
                    }
                    putInt("step", step + 1)
                    putInt("totalStep", totalStep)
                    putLong("roomId", viewModel.roomId)
                    // The manual path always sends sceneType 3 to the config destination, which is
                    // the same route next takes for a selected type 3 item.
                    putInt("sceneType", 3)
                }
                findNavController().navigate(R.id.action_scene_type_to_config, data)
            }
            binding.aiCreateButton.setOnClickListener {
                openAiCreateMiniApp()
            }
        } else {
            binding.aiCreateButton.visibility = View.GONE
            binding.manualCreateButton.visibility = View.GONE
            binding.nextButton.visibility = View.VISIBLE
        }
    }

    private fun observeViewModel() {
        // The collector is tied to the view lifecycle, so it pauses below STARTED and is cancelled
        // when the view is destroyed. The loading dialog is hidden on both failure and success.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.sceneTypes.collect { result ->
                result
                    .onLoading { showLoadingDialog() }
                    .onFailure { e ->
                        hideLoadingDialog()
                        // An exception, or a message, that is null results in an empty toast.
                        showToast(e?.message ?: "")
                    }
                    .onSuccess { list ->
                        hideLoadingDialog()
                        typeAdapter.setItems(list)
                    }
            }
        }

        // The preset sync is queried only when this preference is true. Otherwise the flag stays
        // false and type 999 is never blocked.
        val showPresetReuse = PreferencesUtil.getBoolean("light_preset_check", false)
        if(showPresetReuse) {
            // The home id falls back to 0L when the service is missing or is not an
            // AbsFamilyService. A failure clears the flag, and a success sets it only for a
            // non-null result that reports an ongoing template change.
            ThingLightSceneSdk.getLightPresetManagerInstance()
                .fetchLightPresetDataSyncResult(
                    (MicroContext.getService(AbsFamilyService::class.java.name) as? AbsFamilyService)
                        ?.currentHomeId ?: 0L,
                    viewModel.roomId,
                    object : IThingLightResultCallback<PresetSyncResultRespBean> {
                        override fun onFailure(errorCode: String?, errorMessage: String?) {
                            templateChangeOngoing = false
                        }

                        override fun onSuccess(result: PresetSyncResultRespBean?) {
                            templateChangeOngoing = result != null && result.isHasTemplateChangeOngoing
                        }
                    }
                )
        }
    }

    /**
     * The room id is appended to the route as a query value.
     */
    private fun openRoomMiniApp() {
        UrlRouter.execute(
            activity,
            "FenriRa://miniApp?url=godzilla://ty0z1gxsluwknrvvmw?showSteps=3&roomId=${viewModel.roomId}"
        )
    }

    private fun openAiCreateMiniApp() {
        // This uses the nullable context rather than requireContext as elsewhere, and passes the
        // room id in a bundle instead of in the route.
        val context = context
        val bundle = Bundle().apply {
            putLong("roomId", viewModel.roomId)
        }
        UrlRouter.executeWithBundle(context, "FenriRa://miniApp?uniqueCode=entrye77v8po6ymxxd", bundle)
    }

    /**
     * Showing the loading dialog needs a context, but hiding it does not, so hideLoadingDialog can
     * be called after a failure without one.
     */
    private fun showLoadingDialog() {
        ProgressUtils.showLoading(requireContext())
    }

    private fun hideLoadingDialog() {
        ProgressUtils.hideLoading()
    }

    /**
     * Returns a fixed name that does not depend on the step or the selected type.
     */
    override fun getPageName(): String {
        return "LightSceneStepSceneTypeFragment"
    }

    override fun showToast(msg: String) {
        ToastUtil.shortToast(requireContext(), msg)
    }

    companion object

}
