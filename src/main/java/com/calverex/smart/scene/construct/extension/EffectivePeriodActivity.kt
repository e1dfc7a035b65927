/*
 * Lets the user edit the effective period of a scene precondition: a repeat pattern, a time window
 * (all day, daytime, night or custom) and a city. The launching intent supplies the condition as
 * JSON, which goes to EffectivePeriodViewModel. Each emission of conditionFlow redraws the cells.
 * Clicks and the results of launched screens feed changes back through updateExpr and setLocation.
 * On Finish the edited condition is serialized and returned, either to the RN router callback or
 * as an activity result, depending on extra_is_from_rn.
 */
package com.calverex.smart.scene.construct.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import java.util.TimeZone
import kotlinx.coroutines.launch
import android.text.format.DateFormat
import com.calverex.smart.scene.business.extensions.getWeekdaysText
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint
import unnamed.EffectivePeriodBinding
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import unnamed.LocationHelper
import unnamed.LogDisplayHelper
import unnamed.ResColor
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResString
import unnamed.SceneGuideHelper
import com.calverex.smart.scene.business.util.MicroServiceUtil
import unnamed.TimeFormatUtils

@AndroidEntryPoint
class EffectivePeriodActivity : Hilt_EffectivePeriodActivity(), View.OnClickListener {
    private lateinit var binding: EffectivePeriodBinding
    /**
     * viewModels() yields a Lazy, so every access goes through .value and the view model is
     * created on first use.
     */
    private val viewModel: Lazy<EffectivePeriodViewModel> = viewModels()
    /**
     * The order matters: indices 0 to 3 are the values highlightCell receives from
     * updatePeriodCaption, and the last entry must be the custom cell.
     */
    private lateinit var cellArrays: List<ThingCommonCell>

    private lateinit var timeOptionResult: ActivityResultLauncher<Intent>

    private lateinit var locationResult: ActivityResultLauncher<Intent>

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun initSystemBarColor() {
        LogDisplayHelper.setStatusBarColor(this, ContextCompat.getColor(this, ResColor.ty_theme_color_b1))
    }

    private fun initView() {
        binding = EffectivePeriodBinding.inflate(layoutInflater)
        // Finish runs onConfirm and Cancel reuses onBackPressed, so the toolbar and the system
        // back button cancel the same way.
        binding.toolbar.setTitle(resources.getString(ResString.scene_valid_time)).
        addRightAction(
            ToolbarBean(
                ToolbarActionType.Text, ResString.finish, TextType.Bold
            ) { onConfirm() }).addLeftAction(
            ToolbarBean(
                ToolbarActionType.Text, ResString.cancel, TextType.Normal
            ) { onBackPressed() }
        ).setStyle(0).build()
        cellArrays = mutableListOf(
            binding.tyCellAllDay, binding.tyCellDay, binding.tyCellNight, binding.tyCellCustom
        )
    }

    private fun initLaunchers() {
        timeOptionResult = createTimeOptionLauncher()
        locationResult = createLocationLauncher()
        // Only a granted permission triggers a location fetch, whose coordinates go to
        // setLocation. A denial leaves the stored location as it was.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                LocationHelper.update { lng, lat ->
                    updateLocation(lng, lat)
                }
            }
        }
    }

    private fun bindClickListeners() {
        binding.tyCellRepeat.setOnClickListener(this)
        binding.tyCellLocation.setOnClickListener(this)
        binding.tyCellAllDay.setOnClickListener(this)
        binding.tyCellDay.setOnClickListener(this)
        binding.tyCellNight.setOnClickListener(this)
        binding.tyCellCustom.setOnClickListener(this)
    }

    private fun initData() {
        // A missing or empty extra means a new condition, so the home location is tried as the
        // starting point.
        if (intent.getStringExtra("extra_precondition").isNullOrEmpty()) {
            checkHomeLocation()
        } else {
            // If parsing yields null, nothing is loaded and the home-location check is skipped as
            // well.
            val item = JSON.parseObject(
                intent.getStringExtra("extra_precondition"), PreCondition::class.java
            )
            if (item != null) {
                // A condition that already carries a city name is used as it stands.
                if (!item.expr.cityName.isNullOrEmpty()) {
                    viewModel.value.setCondition(item)
                } else {
                    // With only a city id, the name is looked up asynchronously. The id is
                    // converted with toLong, so a non-numeric id throws NumberFormatException.
                    if (!item.expr.cityId.isNullOrEmpty()) {
                        viewModel.value.viewModelScope.launch {
                            val result = viewModel.value.getCityById(item.expr.cityId.toLong())
                            // A failed lookup falls back to the home-location check instead of
                            // keeping the bare id.
                            if (result.succeeded) {
                                viewModel.value.updateExpr(
                                    cityName = result.data?.city,
                                    cityId = item.expr.cityId,
                                )
                            } else {
                                checkHomeLocation()
                            }
                        }
                    } else {
                        checkHomeLocation()
                    }
                }
            }
        }
    }

    private fun observeCondition() {
        // launchWhenStarted collects only while the activity is at least started. Each emission
        // refreshes the repeat text, the period checkmarks and caption, and the city text.
        lifecycleScope.launchWhenStarted {
            viewModel.value.conditionFlow.collect {
                // The cast assumes conditionFlow always holds a PreCondition; any other value
                // throws ClassCastException.
                val expr = (it as PreCondition).expr
                if (expr != null) {
                    setRepeatText(expr.loops)
                    updatePeriodCaption(expr.timeInterval, expr.start, expr.end, expr.timeZoneId)
                    binding.tyCellLocation.setInfoText(expr.cityName)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val id = v?.id
        when (id) {
            ResId.ty_cell_period_repeat -> {
                val service = MicroServiceUtil.getSceneConditionService()
                // Passes the current loops, or the everyday type when expr is null. The chosen
                // value returns through timeOptionResult.
                service?.launchRepeatActivity(
                    this,
                    (viewModel.value.conditionFlow.value as PreCondition).expr?.loops ?: TimerType.MODE_REPEAT_EVERYDAY.type,
                    EffectiveType.NoTip.ordinal,
                    timeOptionResult
                )
            }

            ResId.ty_cell_location -> {
                // With permission, the map opens with request code 0, and onActivityResult handles
                // its reply. Without it, the condition screen is launched and its reply goes to
                // locationResult.
                if (LocationHelper.hasPermission(this)) {
                    SceneGuideHelper.openMapLocation(this, 0)
                } else {
                    val service = MicroServiceUtil.getSceneConditionService()
                    service?.launchConditionActivity(this, locationResult)
                }
            }

            // The three preset windows all store 00:00 to 23:59; only the timeInterval value tells
            // them apart.
            ResId.ty_cell_all_day -> {
                viewModel.value.updateExpr(
                    timeInterval = TimeInterval.TIME_INTERVAL_ALL_DAY.value, start = "00:00", end = "23:59"
                )
            }

            ResId.ty_cell_day -> {
                viewModel.value.updateExpr(
                    timeInterval = TimeInterval.TIME_INTERVAL_DAY.value, start = "00:00", end = "23:59"
                )
            }

            ResId.ty_cell_night -> {
                viewModel.value.updateExpr(
                    timeInterval = TimeInterval.TIME_INTERVAL_NIGHT.value, start = "00:00", end = "23:59"
                )
            }

            // The interval is marked custom first, so the redraw checks cell 3 before the picker
            // opens on the current start and end.
            ResId.ty_cell_custom -> {
                viewModel.value.updateExpr(
                    timeInterval = TimeInterval.TIME_INTERVAL_CUSTOM.value
                )
                showTimePickerDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView. The launchers must be registered here,
        // during onCreate, because registerForActivityResult is not allowed once the activity has
        // started.
        initView()
        setContentView(binding.root)
        initLaunchers()
        bindClickListeners()
        initData()
        observeCondition()
    }


    private fun updateLocation(lng: String, lat: String) {
        viewModel.value.setLocation(lng, lat)
    }

    private fun requestLocationPermission() {
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Maps the interval to a cell index. Only the custom case writes a time caption, and an
     * unrecognized interval leaves every checkmark untouched.
     */
    private fun updatePeriodCaption(mOption: String, start: String, end: String, timeZoneId: String) {
        when (mOption) {
            TimeInterval.TIME_INTERVAL_ALL_DAY.value -> {
                highlightCell(0)
            }

            TimeInterval.TIME_INTERVAL_DAY.value -> {
                highlightCell(1)
            }

            TimeInterval.TIME_INTERVAL_NIGHT.value -> {
                highlightCell(2)
            }

            TimeInterval.TIME_INTERVAL_CUSTOM.value -> {
                highlightCell(3)
                with(binding.tyCellCustom) {
                    // For example, start "08:00" and end "18:00" on a 24-hour device give
                    // "08:00-18:00 <duration> <zone>". On a 12-hour device both times first pass
                    // through toAmPm.
                    if (!DateFormat.is24HourFormat(applicationContext)) {
                        setCaption(
                            "${
                                TimeFormatUtils.toAmPm(
                                    start
                                )
                            }-${TimeFormatUtils.toAmPm(end)} ${
                                TimeFormatUtils.getDurationText(
                                    this@EffectivePeriodActivity, start, end
                                )
                            } " + TimeFormatUtils.getTimeZoneText(timeZoneId)
                        )
                    } else {
                        setCaption(
                            "$start-${end} ${
                                TimeFormatUtils.getDurationText(
                                    this@EffectivePeriodActivity, start, end
                                )
                            } " + TimeFormatUtils.getTimeZoneText(timeZoneId)
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * For example, pos 1 checks the daytime cell and unchecks the other three. A pos outside 0 to
     * 3 unchecks all four.
     */
    private fun highlightCell(pos: Int) {
        cellArrays.indices.forEach {
            if (it == pos) {
                cellArrays[it].setInfoFunctionButtonImage(
                    getDrawable(R.drawable.scene_ic_checkbox_checked)
                )
            } else {
                cellArrays[it].setInfoFunctionButtonImage(
                    getDrawable(R.drawable.scene_ic_checkbox_uncheck)
                )
            }
        }
        // Any selection other than custom resets the custom caption to its generic subtitle, so a
        // time range shows only while custom is selected.
        if (pos != cellArrays.size - 1) {
            binding.tyCellCustom.setCaption(resources.getString(ResString.scene_custom_sub))
        }
    }

    private fun createLocationLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // A missing extra makes location null, which clears both cityName and cityId
                // through updateExpr.
                val location = result.data?.getSerializableExtra("extra_location_result") as LocationCity?
                viewModel.value.updateExpr(
                    cityName = location?.city,
                    cityId = location?.cityId,
                )
            }
        }

    /**
     * The four fixed repeat types map to fixed strings. Any other value is treated as a weekday
     * pattern and rendered by getWeekdaysText.
     */
    private fun setRepeatText(mOption: String) {
        binding.tyCellRepeat.setInfoText(
            when (mOption) {
                TimerType.MODE_REPEAT_EVERYDAY.type -> {
                    resources.getString(ResString.everyday)
                }

                TimerType.MODE_REPEAT_WEEKDAY.type -> {
                    resources.getString(ResString.weekday)
                }

                TimerType.MODE_REPEAT_WEEKEND.type -> {
                    resources.getString(ResString.weekend)
                }

                TimerType.MODE_REPEAT_ONCE.type -> {
                    resources.getString(ResString.clock_timer_once)
                }


                else -> {
                    getWeekdaysText(
                        this,
                        mOption,
                    )
                }
            }
        )
    }

    private fun createTimeOptionLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Only RESULT_OK updates loops. A missing extra passes null to updateExpr.
                viewModel.value.updateExpr(loops = result.data?.getStringExtra("extra_loops_result"))
            }
        }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the one used by openMapLocation and openSetHomeLocation. A result code
        // of 0, which equals RESULT_CANCELED, asks for the location permission instead.
        if (requestCode == 0) {
            when (resultCode) {
                0 -> {
                    requestLocationPermission()
                }

                else -> {
                    // Missing extras or a null Intent become 0.0.
                    updateLocation(
                        (data?.getDoubleExtra("lng", 0.0) ?: 0.0).toString(),
                        (data?.getDoubleExtra("lat", 0.0) ?: 0.0).toString()
                    )
                }
            }

        }
    }

    /**
     * Returns without showing anything when the condition has no expr.
     */
    private fun showTimePickerDialog() {
        val expr = (viewModel.value.conditionFlow.value as PreCondition).expr
        if (expr == null) {
            return
        }
        val view = LayoutInflater.from(this).inflate(ResLayout.scene_dialog_effective_period, null)
        val pickerView = view.findViewById<View>(ResId.timePicker) as SETimerPicker

        pickerView.setTimes(
            !DateFormat.is24HourFormat(this), expr.start, expr.end
        )

        // The picker writes start and end directly into expr rather than through updateExpr, so
        // conditionFlow does not emit. These edits stay in expr even when the dialog is closed
        // without confirming.
        pickerView.setOnTimePickerChangeListener { startTime, endTime ->
            expr.start = startTime
            expr.end = endTime
        }
        val dialog =
            FamilyDialogUtils.showConfirmViewDialog(this, "", "", view) {
                // Because the flow does not emit, the custom caption is redrawn by hand after
                // confirmation.
                refreshCaption()
            }
        dialog?.setOnDismissListener {
        }
    }

    /**
     * Builds the same "start-end duration zone" caption as updatePeriodCaption. Here the zone text
     * comes from the device default time zone, not from expr.timeZoneId.
     */
    private fun refreshCaption() {
        val expr = (viewModel.value.conditionFlow.value as PreCondition).expr ?: return
        val isLocalUnit = !DateFormat.is24HourFormat(this)
        val start = if (isLocalUnit) {
            TimeFormatUtils.toAmPm(expr.start)
        } else expr.start
        val end = if (isLocalUnit) {
            TimeFormatUtils.toAmPm(expr.end)
        } else expr.end
        val time = "${start}-$end ${
            TimeFormatUtils.getDurationText(
                this, expr.start, expr.end
            )
        } " + TimeFormatUtils.getTimeZoneText(TimeZone.getDefault().id)
        binding.tyCellCustom.setCaption(time)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // super.onBackPressed runs first, and the result is reported afterwards. RN callers get
        // cancelCallback; native callers get RESULT_CANCELED.
        super.onBackPressed()
        if (intent.getBooleanExtra("extra_is_from_rn", false)) {
            val routerService = MicroServiceUtil.getRNRouterService()
            routerService?.cancelCallback("key_precondition_router")
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        ActivityUtils.finishActivity(this, 4)
    }

    private fun onConfirm() {
        // The RN path serializes the condition into rejectCallback without the city check that the
        // native path applies.
        if (intent.getBooleanExtra("extra_is_from_rn", false)) {
            val routerService = MicroServiceUtil.getRNRouterService()
            routerService?.rejectCallback(
                "key_precondition_router", JSON.toJSONString(viewModel.value.conditionFlow.value as PreCondition)
            )
        } else {
            val preCondition = viewModel.value.conditionFlow.value as PreCondition
            val expr = preCondition.expr
            // Daytime and night windows require a city. For example, timeInterval night with
            // cityName "" and cityId "" shows the error toast and keeps the screen open.
            if (expr.timeInterval == TimeInterval.TIME_INTERVAL_NIGHT.value || expr.timeInterval == TimeInterval.TIME_INTERVAL_DAY.value) {
                if (expr.cityName.isBlank() && expr.cityId.isBlank()) {
                    UIUtil.showToast(this, getString(ResString.scene_effective_period_err))
                    return
                }
            }
            val intent = Intent()
            // The native caller receives the whole PreCondition as JSON under result_precondition.
            intent.putExtra("result_precondition", JSON.toJSONString(preCondition))
            setResult(Activity.RESULT_OK, intent)
            ActivityUtils.finishActivity(this, 4)
        }
    }

    private fun checkHomeLocation() {
        // When the config flag is off, no home-location lookup or permission request happens.
        if (!ConfigUtil.isConfigEnabled()) {
            return
        }
        // Coordinates of exactly 0.0 and 0.0 are treated as "no home location set".
        if (RelationUtil.getHomeLat() == 0.0 && RelationUtil.getHomeLon() == 0.0) {
            if (LocationHelper.isLocationEnabled() || LocationHelper.hasPermission(this)) {
                val content = getString(ResString.ty_scene_goto_set_home_location)
                // Confirm opens the home-location screen with request code 0, so its reply also
                // passes through onActivityResult. Cancel asks for the location permission.
                UIUtil.showConfirmDialog(this,
                    content,
                    getString(ResString.ty_scene_no_home_location),
                    ResString.ty_scene_home_location_set,
                    confirmCallback = { SceneGuideHelper.openSetHomeLocation(this, 0) },
                    cancelCallback = { requestLocationPermission() })
            } else {
                requestLocationPermission()
            }
        } else {
            // A known home location is applied directly, longitude first, matching the order
            // setLocation expects.
            updateLocation(
                RelationUtil.getHomeLon().toString(), RelationUtil.getHomeLat().toString()
            )
        }
    }

    companion object {
        /**
         * The context is cast to Activity in every branch, so callers must pass an Activity.
         */
        fun start(
            context: Context,
            precondition: String?,
            isFromRn: Boolean,
            resultConsumer: ActivityResultLauncher<Intent>?,
        ) {
            val intent = Intent()
            intent.putExtra("extra_precondition", precondition)
            intent.putExtra("extra_is_from_rn", isFromRn)
            intent.setClass(context, EffectivePeriodActivity::class.java)
            // RN callers get a plain start because their result travels through the router
            // callback. When a launcher is given, the intent goes through it so the caller
            // receives result_precondition. Otherwise no result is delivered.
            if (isFromRn) {
                ActivityUtils.startActivity(
                    context as Activity, intent, 3, false
                )
            } else if (resultConsumer != null) {
                resultConsumer.launch(intent)
                ActivityUtils.applyTransition(context as Activity, 3)
            } else {
                ActivityUtils.startActivity(
                    context as Activity, intent, 3, false
                )
            }
        }
    }
}
