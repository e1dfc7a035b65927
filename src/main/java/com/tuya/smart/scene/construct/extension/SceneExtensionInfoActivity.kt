/*
 * Shows and saves a scene's display settings: its name, whether it appears on the home screen, its
 * effective period, and its cover icon and colour. onCreate inflates both bindings, registers the
 * result launcher, wires the click and keyboard listeners and asks the view model to load. It then
 * collects sceneEditState, so each emitted state repaints the name, switch, period text and icon
 * preview. Edits go back to the view model in two ways: through update(...) for the period result
 * and the style dialog, or by writing directly into the current sceneEditState value for the
 * switch and the name text. Touch dispatch hides the soft keyboard when a tap lands outside the
 * focused input.
 */
package com.tuya.smart.scene.construct.extension

import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.business.util.keyboard.KeyboardStateObserver
import com.tuya.smart.scene.ui.widget.iconstyledialog.SceneSceneDialogChooseReturnListener
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypePaletteBean
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentViewPagerBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum as SceneDialogContentTypeEnum
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.tuya.smart.widget.TYEditText
import kotlinx.coroutines.launch
import com.calverex.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint
import com.calverex.smart.scene.business.util.UIUtil
import unnamed.IconStyleBinding
import unnamed.IconStyleDialog
import unnamed.NetworkChecker
import unnamed.ResourceIds
import unnamed.SceneActivityBinding
import unnamed.StringResIds
import unnamed.TimeFormatter
import unnamed.TrackerEvents
import java.util.Random

/**
 * 场景拓展信息设置页面
 *
 * 设置场景在 app 端展示的信息，例如图标颜色和背景。
 */
@AndroidEntryPoint
class SceneExtensionInfoActivity : Hilt_SceneExtensionInfoActivity(), View.OnClickListener {

    private lateinit var binding: SceneActivityBinding
    /**
     * Inflated on its own and attached as the recover-style cell's function view, so the icon
     * preview sits inside that cell; observeSceneData repaints it on every state.
     */
    private lateinit var iconStyleBinding: IconStyleBinding
    /**
     * Assigned in registerResultLauncher during onCreate and handed to
     * EffectivePeriodActivity.start when the period cell is clicked.
     */
    private lateinit var preConditionResult: ActivityResultLauncher<Intent>
    private val viewModel: SceneExtensionInfoViewModel by viewModels()
    /**
     * Built in setupKeyboardListeners but only added to the name field in onKeyboardShow, so typed
     * names reach the view model after the keyboard has appeared.
     */
    private var textWatcher: TextWatcher? = null
    /** 为 true 时忽略下一次软键盘收起事件 */
    private var keyboardAllowed = true

    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API 26 exactly, requestedOrientation is reset to unspecified and false is
        // reported to the base class; every other API level returns true.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else {
            true
        }
    }

    override fun getPageName(): String = javaClass.simpleName

    override fun initSystemBarColor() {
        // Colour 0 is ARGB 0x00000000, a fully transparent status bar.
        UIUtil.setStatusBarColor(this, 0)
    }

    override fun onBackPressed() {
        // super already finishes the activity; ActivityUtils.finishActivity runs after it with mode 4,
        // the same mode used on confirm and delete.
        super.onBackPressed()
        ActivityUtils.finishActivity(this,4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneActivityBinding.inflate(layoutInflater)
        iconStyleBinding = IconStyleBinding.inflate(layoutInflater)
        // The preview view is placed inside the cell before setContentView, so it is already in
        // the hierarchy when the layout is first shown.
        binding.cellRecoverStyle.setInfoFunctionButton(iconStyleBinding.root)
        setContentView(binding.root)
        // Registration happens here because the Activity Result API requires launchers to be
        // registered before the activity reaches STARTED.
        registerResultLauncher()
        setupClickListeners()
        initData()
        observeSceneData()
    }

    override fun onClick(v: View?) {
        // The click is reported to the tracker before the id is matched; a null view matches no
        // branch and does nothing further.
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            ResourceIds.cell_effective_period -> {
                // Only the first precondition is passed on, serialised with fastjson; when the
                // list is null or empty, null is sent instead.
                val preCondition = viewModel.sceneEditState.value.preConditions?.firstOrNull()
                val preCondition1 = preCondition?.let { JSON.toJSONString(it) }
                EffectivePeriodActivity.start(this, preCondition1, false, preConditionResult)
            }
            ResourceIds.tv_confirm -> {
                // When the name is invalid, checkSceneName has already shown the tip or a toast,
                // and the screen stays open.
                if (checkSceneName()) {
                    TrackerEvents.event("ty_etajdptjrtttw09w7xa3kuywdfnfdkhg")
                    viewModel.saveScene()
                    // RESULT_OK with the launching intent is set only when the caller asked for
                    // auto-close; either way the activity finishes right after saveScene is
                    // called.
                    if (intent.getBooleanExtra(REQUEST_IS_NEED_AUTO_CLOSE, false)) {
                        setResult(RESULT_OK, intent)
                    }
                    ActivityUtils.finishActivity(this,4)
                }
            }

            ResourceIds.tv_delete -> {
                val title = getString(StringResIds.ty_delete_scene_tips)
                // The name is wrapped in double quotes before formatting, e.g. a scene named
                // Morning is inserted as "Morning".
                val message = String.format(
                    getString(StringResIds.ty_sure_delete_scene),
                    "\"${viewModel.sceneEditState.value.name}\""
                )
                // The confirm callback only sets the result and finishes; no delete call is made
                // here, and RESULT_OK is returned only when the caller passed isEditDelete as
                // true.
                UIUtil.showConfirmDialog(this, message, title, confirmCallback = {
                    if (intent.getBooleanExtra(REQUEST_IS_EDIT_DELETE, false)) {
                        setResult(RESULT_OK, intent)
                    }
                    ActivityUtils.finishActivity(this,4)
                })
            }
            ResourceIds.cell_recover_style -> {
                showIconStyleDialog()
            }
        }
    }

    fun registerResultLauncher() {
        // Only a RESULT_OK result carrying a result_precondition string is used; it is parsed into
        // one PreCondition that replaces the whole list, and a cancelled result leaves the state
        // untouched.
        preConditionResult = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    result.data?.getStringExtra("result_precondition")?.let { json ->
                        viewModel.update(preCondition = mutableListOf(JSON.parseObject(json, PreCondition::class.java)))
                    }
                }
            }
    }

    fun setupClickListeners() {
        binding.cellEffectivePeriod.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.cellRecoverStyle.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        // Mutates the current state object in place instead of going through viewModel.update.
        binding.cellShowHome.setOnInfoSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            viewModel.sceneEditState.value.showInHome = isChecked
        })

        setupKeyboardListeners()
    }

    fun initData() {
        viewModel.loadData()
    }

    fun checkSceneName(): Boolean {
        // A blank name reveals the tip and shakes it; a name longer than 60 chars is rejected with
        // a toast, so 61 fails and 60 passes. The count is in UTF-16 units, so a character outside
        // the BMP counts as two.
        if (binding.etSceneName.getEditTextContent().isBlank()) {
            binding.tvSceneNameTip.setVisibility(View.VISIBLE)
            startShakeByPropertyAnim(binding.tvSceneNameTip)
            return false
        }

        if (binding.etSceneName.getEditTextContent().toCharArray().size > 60) {
            UIUtil.showToast(
                this,
                resources.getString(StringResIds.ty_scene_name_length_exceed_limit)
            )
            return false
        }
        return true
    }

    fun observeSceneData() {
        // launchWhenCreated holds collection while the activity is below CREATED, and the
        // lifecycle scope cancels it on destroy.
        lifecycleScope.launchWhenCreated {
            viewModel.sceneEditState.collect { state ->
                binding.etSceneName.setEditTextStr(state.name ?: "")
                // Null fields fall back to an empty name and to showInHome set to true.
                binding.cellShowHome.setInfoSwitchChecked(state.showInHome ?: true)
                updateTimeIntervalText(state.preConditions)
                iconStyleBinding.ivStyleIcon.setImageURI(state.coverIcon)
                iconStyleBinding.ivStyleIcon.setColorFilter(Color.WHITE)
                try {
                    // coverColor is stored without a leading #, e.g. FF8800 is parsed as #FF8800.
                    // A null or malformed value makes parseColor throw, and the catch keeps the
                    // previous background tint.
                    iconStyleBinding.ivStyleBackground.setColorFilter(Color.parseColor("#" + state.coverColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Visibility follows normalScene's value at the time of each sceneEditState
                // emission; while it is null, the cells keep whatever visibility the layout gives
                // them.
                val normalScene = viewModel.normalScene.value
                normalScene?.let {
                    // Automation scenes show the effective-period cell; manual scenes show the
                    // style and show-in-home cells. The delete button appears only for a non-empty
                    // id.
                    binding.cellEffectivePeriod.setVisibility(
                        if (it.sceneType().type == SceneType.SCENE_TYPE_AUTOMATION.type) View.VISIBLE else View.GONE
                    )
                    binding.cellRecoverStyle.setVisibility(
                        if (it.sceneType().type == SceneType.SCENE_TYPE_MANUAL.type) View.VISIBLE else View.GONE
                    )
                    binding.cellShowHome.setVisibility(
                        if (it.sceneType().type == SceneType.SCENE_TYPE_MANUAL.type) View.VISIBLE else View.GONE
                    )
                    binding.tvDelete.setVisibility(
                        if (it.getId()?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    )
                }
            }
        }
    }

    fun updateTimeIntervalText(preConditionList: List<PreCondition>?) {
        // Only the first precondition's expression is shown. A null or empty list leaves the cell
        // text unchanged, as does an interval matching none of the four cases below.
        preConditionList?.takeIf { it.isNotEmpty() }?.let { list ->
            val curExpr = list[0].getExpr()
            when {
                TextUtils.equals(curExpr.getTimeInterval(), TimeInterval.TIME_INTERVAL_CUSTOM.value) -> {
                    // In 12-hour mode both ends go through TimeFormatter.formatTime. In 24-hour
                    // mode the raw strings are joined, e.g. 08:00 and 18:00 become "08:00-18:00 "
                    // followed by the day suffix.
                    if (!NetworkChecker.is24HourFormat(applicationContext)) {
                        binding.cellEffectivePeriod.setInfoText(
                            TimeFormatter.formatTime(curExpr.getStart())
                                    + "-"
                                    + TimeFormatter.formatTime(curExpr.getEnd())
                                    + TimeFormatter.getDaySuffix(this, curExpr.getStart(), curExpr.getEnd())
                        )
                    } else {
                        binding.cellEffectivePeriod.setInfoText(
                            curExpr.getStart() + "-" + curExpr.getEnd() + " "
                                    + TimeFormatter.getDaySuffix(this, curExpr.getStart(), curExpr.getEnd())
                        )
                    }
                }
                TextUtils.equals(curExpr.getTimeInterval(), TimeInterval.TIME_INTERVAL_ALL_DAY.value) -> {
                    binding.cellEffectivePeriod.setInfoText(resources.getString(StringResIds.scene_all_day))
                }
                TextUtils.equals(curExpr.getTimeInterval(), TimeInterval.TIME_INTERVAL_DAY.value) -> {
                    binding.cellEffectivePeriod.setInfoText(resources.getString(StringResIds.scene_day))
                }
                TextUtils.equals(curExpr.getTimeInterval(), TimeInterval.TIME_INTERVAL_NIGHT.value) -> {
                    binding.cellEffectivePeriod.setInfoText(resources.getString(StringResIds.scene_night))
                }
            }
        }
    }

    fun showIconStyleDialog() {
        // This runs in the activity's lifecycle scope, so the coroutine is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            // prepareSceneStyle runs before sceneStyleUseCase is called with Unit. A failed result
            // shows a toast and stops; a successful result with null data shows nothing.
            viewModel.prepareSceneStyle()
            val result = viewModel.sceneStyleUseCase(Unit)
            if (!result.getSucceeded()) {
                UIUtil.showToast(this@SceneExtensionInfoActivity, "background is empty")
                return@launch
            }
            val sceneStyle = result.getData()
            sceneStyle?.let { style ->
                val dataSource = mutableListOf<SceneContentViewPagerBean>()
                val colorsBean = SceneContentViewPagerBean().apply {
                    setContentType(SceneDialogContentTypeEnum.TYPE_PALETTE)
                    title = getString(StringResIds.scene_color)
                }
                val paletteBean = SceneContentTypePaletteBean()
                // The colour page is added only for a non-empty colour list, with each entry
                // prefixed by #. The preselected entry is the scene's current colour, otherwise a
                // random one, e.g. 5 colours give an index from 0 to 4.
                style.coverColors?.takeIf { it.isNotEmpty() }?.let { colors ->
                    paletteBean.setColors(colors.map { "#$it" }.toTypedArray())
                    colorsBean.setContentTypeViewBean(paletteBean)
                    viewModel.sceneEditState.value.coverColor?.takeIf { it.isNotEmpty() }?.let {
                        paletteBean.setCurrentObject("#${viewModel.sceneEditState.value.coverColor}")
                    } ?: run {
                        val randomIndex = Random().nextInt(colors.size)
                        paletteBean.setCurrentObject("#${colors[randomIndex]}")
                    }
                    dataSource.add(colorsBean)
                }

                val iconsBean = SceneContentViewPagerBean().apply {
                    setContentType(SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON)
                    title = getString(StringResIds.scene_icon)
                }
                val iconsContentTypeBean = SceneContentTypeChooseImageBeanScene()
                style.coverIconList?.takeIf { it.isNotEmpty() }?.let { iconList ->
                    iconsContentTypeBean.setImageUris(iconList.toTypedArray())
                    iconsBean.setContentTypeViewBean(iconsContentTypeBean)
                    // Icon preselection uses the current icon if it is non-empty. Otherwise it
                    // picks label.png when the list contains it, and a random entry when it does
                    // not.
                    viewModel.sceneEditState.value.coverIcon?.takeIf { it.isNotEmpty() }?.let {
                        iconsContentTypeBean.setCurrentObject(viewModel.sceneEditState.value.coverIcon)
                    } ?: run {
                        var isCurrent = false
                        iconList.forEach { iconName: String? ->
                            if ("label.png" == iconName) {
                                isCurrent = true
                                iconsContentTypeBean.setCurrentObject(iconName)
                            }
                        }
                        if (!isCurrent) {
                            val randomIndex = Random().nextInt(iconList.size)
                            iconsContentTypeBean.setCurrentObject(iconList[randomIndex])
                        }
                    }
                    dataSource.add(iconsBean)
                }

                // An empty dataSource means both the colour list and the icon list were null or
                // empty.
                if (dataSource.isNotEmpty()) {
                    IconStyleDialog.show(
                        this@SceneExtensionInfoActivity,
                        dataSource,
                        object : SceneSceneDialogChooseReturnListener {
                            override fun onSceneChosen(map: Map<Int, String>) {
                                // Only a map of exactly two entries is applied: key 0 becomes the
                                // colour with # removed, the stored form that observeSceneData
                                // prefixes again, and key 1 becomes the icon URL.
                                if (map.size == 2) {
                                    viewModel.update(
                                        colorHex = map[0]?.replace("#", ""),
                                        sceneIconUrl = map[1]
                                    )
                                }
                            }
                        }
                    )
                } else {
                    UIUtil.showToast(
                        this@SceneExtensionInfoActivity,
                        "background is empty"
                    )
                }
            }
        }
    }

    fun setupKeyboardListeners() {
        KeyboardStateObserver.getInstance(this).setOnKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardHide() {
                // While keyboardAllowed is true the hide only clears the flag. On later hides a
                // blank name shows the tip, and the field drops focus.
                if (!keyboardAllowed) {
                    if (binding.etSceneName.getEditTextContent().isBlank()) {
                        binding.tvSceneNameTip.setVisibility(View.VISIBLE)
                    }
                    binding.etSceneName.clearFocus()
                }
                keyboardAllowed = false
            }

            override fun onKeyboardShow() {
                // The watcher is added each time the keyboard is shown.
                textWatcher?.let {
                    binding.etSceneName.addTextChangedListener(it)
                }
            }
        })
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Writes the name into the current state in place. The tip is hidden once the text
                // is non-empty, but clearing the text does not show it again here.
                viewModel.sceneEditState.value.name = s.toString()
                if (s.length > 0) {
                    binding.tvSceneNameTip.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * 1. 当软键盘未显示时，不需要拦截点击事件
     * 2. 当点击事件在输入框内时，不需要拦截点击事件
     * 3. 当软键盘显示时，并且不是点击在输入框上，拦截点击事件
     */
    fun isTouchOutsideInput(v: View?, event: MotionEvent): Boolean {
        if (!KeyboardStateObserver.isKeyboardVisible(this)) return false
        // For a TYEditText, the position comes from the focused view but the width and height come
        // from binding.etSceneName.
        if (v != null && v is TYEditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + binding.etSceneName.getHeight()
            val right = left + binding.etSceneName.getWidth()
            // Edges are excluded: a box at (40,200) sized 300x60 covers x from 41 to 339, so a tap
            // at x=340 counts as outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        } else if (v != null && v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // Any other focused view, or no focus at all, never counts as a tap outside.
        return false
    }

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a gesture is judged where it starts.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = getCurrentFocus()
            // The early return skips super, so the views under the tap never receive this down
            // event.
            if (isTouchOutsideInput(v, ev)) {
                hideKeyboard(v?.windowToken)
                /**
                 * 关掉软键盘后不消耗手势事件
                 *
                 */
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 抖动
     */
    fun startShakeByPropertyAnim(view: View?) {
        if (view == null) {
            return
        }
        // Moves the view from +5 px to -5 px on x. Each pass takes 50 ms, and a repeat count of 3
        // with REVERSE gives 4 passes, 200 ms in all.
        val translateAnimation = TranslateAnimation(5f, -5f, 0f, 0f)
        val interpolator = OvershootInterpolator()
        translateAnimation.setInterpolator(interpolator)
        translateAnimation.setDuration(50)
        translateAnimation.setRepeatCount(3)
        translateAnimation.setRepeatMode(Animation.REVERSE)
        view.startAnimation(translateAnimation)
    }

    companion object {
        /**
         * Intent extra keys, filled from start's flags and read back on confirm and delete.
         */
        private const val REQUEST_IS_EDIT_DELETE = "REQUEST_IS_EDIT_DELETE"
        private const val REQUEST_IS_NEED_AUTO_CLOSE = "REQUEST_IS_NEED_AUTO_CLOSE"

        /**
         * context is cast to Activity, so passing any other Context throws ClassCastException;
         * launcher may be null.
         */
        fun start(context: Context, isNeedAutoClose: Boolean, isEditDelete: Boolean, launcher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, SceneExtensionInfoActivity::class.java).apply {
                putExtra(REQUEST_IS_NEED_AUTO_CLOSE, isNeedAutoClose)
                putExtra(REQUEST_IS_EDIT_DELETE, isEditDelete)
            }

            ActivityUtils.startActivity(context as Activity, intent, launcher, 3, false)
        }
    }
}
