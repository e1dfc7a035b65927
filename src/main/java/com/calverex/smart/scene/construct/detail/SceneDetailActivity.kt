package com.calverex.smart.scene.construct.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.scene.business.eventbus.SceneRNActionModel
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.calverex.smart.scene.construct.extension.SceneCustomInputNameDialogUtil
import com.calverex.smart.scene.core.sceneTypeString
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.construct.zigbee.SceneValidatingDialogFragment
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The scene detail screen: loads the scene being edited (or a new one) into the shared view model,
 * hosts the condition and action fragments, binds the scene's header and rooms and saves through
 * the view model.
 */
@AndroidEntryPoint
class SceneDetailActivity : Hilt_SceneDetailActivity() {

    lateinit var binding: SceneDetailActivityBinding

    lateinit var viewModel: NormalSceneDetailViewModel

    var source: String? = null

    var editSceneId: String? = null

    var sceneLoaded = false

    /** Set when the scene must be reloaded once it is bound; [SceneDetailActivityCallback] clears it. */
    var needsSceneRefresh = false

    /** Set while the code sets a switch, so that the switch's listener ignores the change. */
    var ignoreSwitchEvents = false

    var validatingDialog: SceneValidatingDialogFragment? = null

    var roomNameMap: Map<String, String> = emptyMap()

    var roomIds: List<String> = emptyList()
        private set

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editSceneId = intent.getStringExtra(EXTRA_SCENE_ID)
        source = intent.getStringExtra(EXTRA_SOURCE)
        operateSceneScheme =
            (intent.getSerializableExtra(EXTRA_OPERATE_SCHEMA) ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        binding = SceneDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = createSceneDetailViewModel(
            operateSceneScheme, viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras
        )
        if (savedInstanceState == null) {
            val args = bundleOf(EXTRA_OPERATE_SCHEMA to operateSceneScheme)
            supportFragmentManager.beginTransaction()
                .replace(binding.h.id, SceneDetailConditionFragment().apply { arguments = args })
                .replace(binding.i.id, SceneDetailActionFragment.newInstance(operateSceneScheme))
                .commit()
        }
        binding.f.setOnInfoSwitchCheckedChangeListener { _, isChecked ->
            if (!ignoreSwitchEvents) binding.d.isVisible = isChecked
        }
        binding.g.addTextChangedListener(SceneCustomInputNameDialogUtil.MaxLengthTextWatcher(this, binding.g, null))
        // a typed name goes into the edited scene; the scene's own name coming back is not typed
        binding.g.editText.doAfterTextChanged {
            if (it.toString() != viewModel.getSceneName().value) viewModel.generateSceneName(it.toString(), false)
        }
        binding.b.setOnClickListener { onSaveClicked() }
        binding.o.getMenuChild(0)?.setOnClickListener { onSaveClicked() }
        lifecycleScope.launch {
            viewModel.handleIntent(intent)
            viewModel.loadSceneDetail(editSceneId)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.getSceneWithRoomTags().collect(SceneDetailBindingCollector(this@SceneDetailActivity)) }
                launch { viewModel.getDismissChannelFlow().collect(SceneValidatingCollector(this@SceneDetailActivity)) }
            }
        }
        lifecycleScope.launch {
            // The first value of the save state is no save's result.
            viewModel.getSceneResult().drop(1).collect(SceneResultCollector(this@SceneDetailActivity))
        }
    }

    private fun onSaveClicked() {
        if (!SceneCustomInputNameDialogUtil.validateScenarioName(this, binding.g, null)) return
        // Both save controls stay disabled until a failed save hands them back.
        listOfNotNull(binding.b, binding.o.getMenuChild(0)).forEach {
            it.isClickable = false
            it.alpha = 0.5F
        }
        viewModel.saveScene()
    }

    /**
     * A save succeeded: the screen closes. A result the caller's source asked for is already set;
     * otherwise the caller gets RESULT_OK with the saved scene's id and whether it is an automation.
     */
    fun onSceneSaved(sceneId: String?, isAuto: Boolean) {
        if (source != "createBizScene" && source != "createBizScene2") {
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_SCENE_ID, sceneId).putExtra(EXTRA_IS_AUTO, isAuto),
            )
        }
        finish()
    }

    /** Tells the app's other screens that [scene] was added, edited or deleted ([action]). */
    fun sendSceneEvent(scene: NormalScene, action: String, result: Boolean) {
        FenriRaSdk.getEventBus().post(
            SceneRNActionModel(
                eventName = SCENE_EVENT_NAME,
                sceneId = scene.id.orEmpty(),
                sceneType = scene.sceneTypeString(),
                sceneAction = action,
                result = result,
            )
        )
    }

    /** Runs [callback] on the main thread after the bound scene's views are laid out. */
    fun runAfterSceneLoaded(callback: Runnable) {
        binding.root.post(callback)
    }

    fun setRoomIds(ids: List<String>) {
        roomIds = ids
    }

    /** Room id to room name, over every room of the given room tags. */
    fun buildRoomNameMap(roomTags: List<RoomTag>?): Map<String, String> =
        roomTags.orEmpty()
            .flatMap { it.rooms.orEmpty() }
            .associate { it.roomId.toString() to it.roomName.orEmpty() }

    companion object {
        const val EXTRA_SCENE_ID = "extra_scene_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_DEVICE_ID = "extra_device_id"
        const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"
        const val EXTRA_IS_AUTO = "extra_is_auto"

        /** The event bus name of [sendSceneEvent]'s scene changes. */
        const val SCENE_EVENT_NAME = "sceneEvent"

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, sceneId: String? = null, source: String? = null, deviceId: String? = null) {
            context.startActivity(
                Intent(context, SceneDetailActivity::class.java)
                    .putExtra(EXTRA_SCENE_ID, sceneId)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_DEVICE_ID, deviceId)
            )
        }
    }
}
