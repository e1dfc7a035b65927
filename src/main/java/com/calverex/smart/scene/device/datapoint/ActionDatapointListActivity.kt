/*
 * Lets the user pick a device or group function and its value for a scene action, then builds or
 * updates SceneAction objects and hands them to the view model to save. onCreate reads the launch
 * extras, starts the datapoint load and collects three view-model flows: the list flow fills the
 * adapter, the function-dialog flow opens a regular/up/down menu or goes straight to a regular
 * value, and the choose-dialog flow shows a value picker. The toolbar's next button, or in edit
 * mode any confirmed value, calls submitActions, which saves and finishes with RESULT_OK. In edit
 * mode, cancelling or dismissing a dialog closes the page.
 */
package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceStepType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import unnamed.ActivityDatapointListBinding
import dagger.hilt.android.AndroidEntryPoint
import unnamed.BoxingUtils
import unnamed.ChooseDialogUtils
import unnamed.DatapointAdapter
import unnamed.DeviceActionDetailBean
import com.calverex.smart.scene.business.util.DeviceUtil as DeviceCache
import androidx.activity.result.ActivityResultLauncher as IntentConsumer
import unnamed.LogDisplayHelper
import unnamed.SceneStringResources

@AndroidEntryPoint
open class ActionDatapointListActivity : Hilt_ActionDatapointListActivity() {

    private lateinit var binding: ActivityDatapointListBinding

    /**
     * Null for a new action; when the intent carries one it is the action being edited and
     * submitActions writes into it, otherwise submitActions replaces it with a freshly created
     * action for each selected datapoint.
     */
    private var action: SceneAction? = null
    /**
     * True only when an action arrived in the intent; it makes cancel and dismiss close the page
     * and makes confirmed values submit at once.
     */
    private var editMode: Boolean = false
    private var deviceId: String? = null
    /**
     * Read with -1 as the default when the extra is missing, and passed unchanged to saveActions.
     */
    private var actionIndex: Int? = null
    private val viewModel: ActionDatapointListViewModel by viewModels()
    /**
     * Decides whether new actions get the group executor and the group's name and icon; in
     * onCreate an incoming action's executor overrides the type extra.
     */
    private var deviceType: DeviceType = DeviceType.COMMON_DEVICE
    /**
     * Set once the user picks an entry in the function menu, so that the menu's dismiss listener
     * does not close the page in edit mode; nothing here sets it back to false.
     */
    var hasUserSelected = false

    companion object {

        /**
         * 属于哪种类型的设备
         */
        const val EXTRA_DEVICE_TYPE = "extra_device_type"

        /**
         * 设备id或者GroupID
         */
        const val EXTRA_DEVICE_ID = "extra_device_id"

        /**
         * 编辑场景
         */
        const val EXTRA_ACTION = "extra_scene_action"

        /**
         * 编辑场景的下标
         */
        const val EXTRA_ACTION_INDEX = "extra_action_index"

        /**
         * Packs the arguments into extras; the device type travels as its enum name and onCreate
         * turns it back with valueOf.
         */
        fun start(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            action: SceneAction? = null,
            intentInterceptor: IntentConsumer<Intent>? = null
        ) {
            val intent = Intent(context, ActionDatapointListActivity::class.java).also {
                it.putExtra(EXTRA_DEVICE_ID, deviceId)
                it.putExtra(EXTRA_DEVICE_TYPE, deviceType.name)
                it.putExtra(EXTRA_ACTION, action)
                it.putExtra(EXTRA_ACTION_INDEX, actionIndex)
            }
            // launch returns Unit, so the elvis branch runs only when no launcher was given; the
            // RESULT_OK set by submitActions reaches a caller only through the launcher.
            intentInterceptor?.launch(intent) ?: context.startActivity(intent)
        }

        /**
         * The device router's form: isFromRN, bizType and zigbeeDevId are taken, and this page reads
         * none of them.
         */
        fun start(
            context: Context,
            deviceId: String?,
            deviceType: DeviceType,
            actionIndex: Int?,
            action: SceneAction?,
            intentInterceptor: IntentConsumer<Intent>?,
            isFromRN: Boolean,
            bizType: Int?,
            zigbeeDevId: String?
        ) = start(context, deviceId, deviceType, actionIndex, action, intentInterceptor)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatapointListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        // valueOf needs an exact DeviceType name and throws for any other string; a missing extra
        // falls back to COMMON_DEVICE.
        val deviceTypeStr = intent.getStringExtra(EXTRA_DEVICE_TYPE)
        deviceType =
            if (deviceTypeStr != null) DeviceType.valueOf(deviceTypeStr) else DeviceType.COMMON_DEVICE
        action = intent.getSerializableExtra(EXTRA_ACTION) as SceneAction?
        action?.let {
            // An existing action's executor wins over the type extra: only "deviceGroupDpIssue"
            // marks a group, and every other executor is treated as a common device.
            deviceType = if (it.actionExecutor == "deviceGroupDpIssue") {
                DeviceType.GROUP_DEVICE
            } else {
                DeviceType.COMMON_DEVICE
            }
        }
        actionIndex = intent.getIntExtra(EXTRA_ACTION_INDEX, -1)
        editMode = action != null

        binding.toolbar
            .setTitleRes(SceneStringResources.ty_smart_scene_choose_func)
            .setBackClickListener { finish() }
            .addAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    SceneStringResources.next,
                    TextType.Bold
                ) { submitActions() }
            )

        // Tapping a row passes its bean to the view model's selectDatapoint; the dialogs that
        // follow come from the flows collected below.
        val adapter = DatapointAdapter {
            viewModel.selectDatapoint(it)
        }

        binding.recyclerView.adapter = adapter
        // With no item animator, list resubmissions after a value change redraw rows without
        // change animations.
        binding.recyclerView.itemAnimator = null

        // No load starts when the extra is absent; the empty string that start uses by default
        // still triggers a load.
        deviceId?.let {
            viewModel.loadDatapoints(action, it, deviceType)
        }


        // The three collectors run only while the activity is at least started and are suspended
        // otherwise.
        lifecycleScope.launchWhenStarted {
            viewModel.datapointListFlow().collect {
                adapter.submitList(it)

                // When editing, the first bean the loaded list marks as selected goes through the
                // same call a tap uses, so the existing action's choice reopens without a tap.
                if (editMode) {
                    it.firstOrNull { detailBean ->
                        detailBean.isSelected
                    }?.let { detailBean ->
                        viewModel.selectDatapoint(detailBean)
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.functionDialogFlow().collect {
                it?.let { pair ->
                    if (pair.first) {
                        showFunctionDialog(pair.second)
                    } else {
                        viewModel.chooseRegularValue(pair.second)
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.chooseDialogFlow().collect {
                if (it != null) {
                    // Only the bean's single datapoint is offered in this picker.
                    ChooseDialogUtils.showChooseDialog(
                        this@ActionDatapointListActivity,
                        listOf(it.datapoint),
                        object : FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                            override fun onCancel(selectIndex: Any?): Boolean {
                                if (editMode) {
                                    finish()
                                }
                                return true
                            }

                            override fun onConfirm(selectIndex: Any?): Boolean {
                                if (selectIndex != null) {
                                    // The dialog's selectIndex is passed as is together with the
                                    // bean; in edit mode the result is saved right away instead of
                                    // waiting for the toolbar button.
                                    viewModel.applyChosenValue(selectIndex, it)
                                    // after choose , go to check be satisfied
                                    if (editMode) {
                                        submitActions()
                                    }
                                }
                                return true
                            }

                            override fun onSelection(selectIndex: Any?) {

                            }
                        }
                    )?.apply {
                        setOnDismissListener {
                            //如果是编辑关闭整个界面
                            if (editMode) {
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the position of the current step value within the high or low step list, or -1 when
     * the stored step type differs from the one asked for, the step is not in the list, or the
     * type is neither HIGH nor LOW. For example, high values [10, 20, 30] with step 20 give 1.
     * Only the first entry of dataList is read.
     */
    private fun findStepIndex(it: DeviceActionDetailBean, type: DeviceStepType): Int {
        when (type) {
            DeviceStepType.HIGH -> {
                if (TextUtils.equals(
                        (it.dataList[0] as DeviceActionData).type,
                        DeviceStepType.HIGH.type
                    )
                ) {
                    (it.dataList[0] as DeviceActionData).stepHighDpProperty.value.forEachIndexed { index, i ->
                        if (i == (it.dataList[0] as DeviceActionData).getStep()) {
                            return index
                        }
                    }
                }
            }

            DeviceStepType.LOW -> {
                if (TextUtils.equals(
                        (it.dataList[0] as DeviceActionData).type,
                        DeviceStepType.LOW.type
                    )
                ) {
                    (it.dataList[0] as DeviceActionData).stepLowDpProperty.value.forEachIndexed { index, i ->
                        if (i == (it.dataList[0] as DeviceActionData).getStep()) {
                            return index
                        }
                    }
                }
            }

            else -> {

            }
        }
        return -1
    }

    /**
     * 提交操作
     */
    private fun submitActions() {
        // Builds one action per entry of the selected-values map; each entry's key is also used
        // below to look up extra properties and display data.
        val actionList = mutableListOf<SceneAction>()
        for (iterator in viewModel.getSelectedDpValues()) {
            val isStepAction = viewModel.isStepAction(iterator.value)
            // isToggle turns true if any value of this entry prints as "toggle".
            var isToggle = false
            val actionMap = mutableMapOf<String, Any>()
            for (item in iterator.value.entries) {
                actionMap[item.key] = item.value
                if (TextUtils.equals(item.value.toString(), "toggle")) isToggle = true
            }
            //初始化了该json（理论上只生成一次，代表一次修改）
            if (editMode) {
                // Editing overwrites the incoming action in place, with executor priority dpStep,
                // then toggle, then group issue, then plain dpIssue; the !! relies on editMode
                // being true only when action is non-null.
                action!!.executorProperty = actionMap
                action!!.actionExecutor = when {
                    isStepAction -> "dpStep"
                    isToggle -> "toggle"
                    deviceType == DeviceType.GROUP_DEVICE -> "deviceGroupDpIssue"
                    else -> "dpIssue"
                }

            } else { //首次或者一次性新增一条
                // Outside edit mode each entry gets a new action, so several selected datapoints
                // yield one action each.
                action = BoxingUtils.createAction(deviceId, actionMap)
                action?.apply {
                    if (isStepAction) this.actionExecutor = "dpStep"
                    else if (!isToggle) {
                        this.actionExecutor = "dpIssue"
                    } else {
                        this.actionExecutor = "toggle"
                    }
                    // For groups the executor is overwritten last, so a group step or toggle
                    // action still ends up as "deviceGroupDpIssue", unlike the edit path where
                    // dpStep and toggle come first.
                    if (deviceType == DeviceType.GROUP_DEVICE) {
                        this.entityId = deviceId
                        // 设置icon和name
                        DeviceCache.getGroupBean(deviceId!!.toLong())?.let {
                            this.entityName = it.name
                            this.devIcon = it.iconUrl
                        }
                        this.actionExecutor = "deviceGroupDpIssue"
                    }
                }
            }
            // Existing non-null extraProperty entries are copied first, then this datapoint's
            // entries from the extra map, which replace any with the same key: existing {a=1} plus
            // {a=2, b=3} gives {a=2, b=3}.
            if (viewModel.getExtraPropertyMap().containsKey(iterator.key)) {
                action?.let {
                    val iotExtraProperty = mutableMapOf<String, Any>()
                    it.extraProperty?.forEach { item ->
                        if (item.value != null) iotExtraProperty[item.key] = item.value
                    }
                    val timerProperty = viewModel.getExtraPropertyMap()[iterator.key] as Map<String, Any>?
                    timerProperty?.forEach { item ->
                        iotExtraProperty[item.key] = item.value
                    }
                    it.extraProperty = iotExtraProperty
                }
            }
            // The display map entry replaces actionDisplayNew as a whole.
            if (viewModel.getActionDisplayMap().containsKey(iterator.key)) {
                action?.let {
                    it.actionDisplayNew = viewModel.getActionDisplayMap()[iterator.key] as Map<String, List<String>>?
                }
            }
            action?.let {
                actionList.add(it)
            }
        }
        // With nothing selected a toast is shown and the page stays open; otherwise the list is
        // saved at actionIndex and the page closes with RESULT_OK.
        if (actionList.isEmpty()) {
            LogDisplayHelper.showToast(
                this,
                getString(SceneStringResources.ty_scene_please_select_function)
            )
        } else {
            viewModel.saveActions(actionList, actionIndex)
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Builds a menu of the regular entry plus an up and/or down entry, then routes the chosen
     * index to a regular value choice or to showStepDialog with the matching step list.
     */
    private fun showFunctionDialog(it: DeviceActionDetailBean) {
        val functionList = mutableListOf<String>()

        // Each label is the string resource followed by the function name.
        val function: String =
            resources.getString(SceneStringResources.ty_scene_regular) + it.functionName
        functionList.add(function)

        val deviceInfoBean = (it.dataList[0] as DeviceActionData)
        // Up and down entries are added only when their step lists are non-empty, so if only the
        // low list exists its entry sits at index 1 and is mapped to the LOW branch.
        if (deviceInfoBean.stepHighDpProperty != null && !deviceInfoBean.stepHighDpProperty.value.isNullOrEmpty()) {
            val upFunction: String =
                resources.getString(SceneStringResources.ty_scene_turn_up) + it.functionName
            functionList.add(upFunction)
        }


        if (deviceInfoBean.stepLowDpProperty != null && !deviceInfoBean.stepLowDpProperty.value.isNullOrEmpty()) {
            val downFunction: String =
                resources.getString(SceneStringResources.ty_scene_turn_down) + it.functionName
            functionList.add(downFunction)
        }

        FamilyDialogUtils.showSingleChooseDefault(
            this,
            "",
            "",
            functionList.toTypedArray(),
            object :
                FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(index: Int) {
                    // Set before routing so the dismiss listener below does not close an edit page
                    // while the follow-up dialog opens.
                    hasUserSelected = true
                    // The remapped value picks the branch, while functionList[index] below keeps
                    // the original index to fetch the label the user actually saw.
                    when (if (index == 1 && deviceInfoBean.stepHighDpProperty?.value.isNullOrEmpty()) 2 else index) {
                        //常规
                        0 -> {
                            viewModel.chooseRegularValue(it)
                        }
                        //向上
                        1 -> {
                            // The current step position preselects an entry; it is -1 when the
                            // action is not already a high step.
                            val highIndex = findStepIndex(it, DeviceStepType.HIGH)
                            showStepDialog(
                                functionList[index],
                                (it.dataList[0] as DeviceActionData).stepHighDpProperty.value,
                                highIndex,
                                DeviceStepType.HIGH,
                                it
                            )
                        }
                        //降低
                        2 -> {
                            val lowIndex = findStepIndex(it, DeviceStepType.LOW)
                            showStepDialog(
                                functionList[index],
                                (it.dataList[0] as DeviceActionData).stepLowDpProperty.value,
                                lowIndex,
                                DeviceStepType.LOW,
                                it
                            )
                        }
                        else -> {

                        }
                    }
                }

                override fun onCancelClick() {
                    // 编辑时取消则关闭界面
                    if (editMode) {
                        finish()
                    }
                }

            })?.setOnDismissListener {
            //如果是编辑关闭整个界面
            if (editMode && !hasUserSelected) {
                finish()
            }
        }
    }

    /**
     * Offers each step value as "N%" with checkItem preselected; on confirm it writes the chosen
     * value and direction into the bean's first DeviceActionData and its display text, then passes
     * the bean back to the view model.
     */
    private fun showStepDialog(
        title: String,
        chooseList: List<Int>,
        checkItem: Int,
        stepType: DeviceStepType,
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        FamilyDialogUtils.showSingleChoiceDialogFull(
            this@ActionDatapointListActivity,
            "",
            title,
            chooseList.map { "$it%" }.toTypedArray(),
            checkItem,
            resources.getString(SceneStringResources.save),
            resources.getString(SceneStringResources.ty_cancel),
            true,
            true,
            object : FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                override fun onCancel(selectIndex: Any?): Boolean {
                    if (editMode) {
                        finish()
                    }
                    return true
                }

                override fun onConfirm(selectIndex: Any?): Boolean {
                    selectIndex?.let { index ->
                        val intIndex = index.toString().toInt()
                        (deviceActionDetailBean.dataList[0] as DeviceActionData).setStep(chooseList[intIndex])
                        // The stored type matters later: findStepIndex only preselects a step when
                        // this type equals the direction asked for.
                        when (stepType) {
                            DeviceStepType.LOW -> {
                                (deviceActionDetailBean.dataList[0] as DeviceActionData).type =
                                    DeviceStepType.LOW.type
                                deviceActionDetailBean.displayValue =
                                    resources.getString(SceneStringResources.ty_scene_turn_down) +
                                            chooseList[intIndex] + "%"
                            }
                            DeviceStepType.HIGH -> {
                                (deviceActionDetailBean.dataList[0] as DeviceActionData).type =
                                    DeviceStepType.HIGH.type
                                deviceActionDetailBean.displayValue =
                                    resources.getString(SceneStringResources.ty_scene_turn_up) +
                                            chooseList[intIndex] + "%"
                            }
                            else -> {

                            }
                        }
                        // updateStepValue runs before refreshDatapoint, both with the edited bean;
                        // in edit mode the result is then submitted at once.
                        viewModel.updateStepValue(deviceActionDetailBean)
                        viewModel.refreshDatapoint(deviceActionDetailBean)
                        //一次选好
                        if (editMode) {
                            submitActions()
                        }
                    }
                    return true
                }

                override fun onSelection(selectIndex: Any?) {

                }
            }
        )?.apply {
            // In edit mode a dismiss closes the page; after a confirmed submit, finish has already
            // been called by submitActions.
            setOnDismissListener {
                if (editMode) {
                    finish()
                }
            }
        }
    }

}
