/*
 * Lets the user set up one weather-based scene condition and saves it through
 * WeatherDetailViewModel. onCreate reads the weather type and index from the intent and shows
 * either a value fragment or an enum fragment. It then gets a city from the home coordinates, the
 * permission flow, a picked city or a map location. The city and weather data flows then fill the
 * location view, the toolbar title and the weatherData field. onNextClick turns weatherData and
 * the current city into a SceneCondition, passes it to the view model with weatherIndex, and
 * finishes with RESULT_OK.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import kotlinx.coroutines.flow.collect
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import com.calverex.smart.scene.business.extensions.TempUtil
import com.calverex.smart.scene.business.extensions.comparisonOperatorLabels
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.utils.TemperatureUtils
import dagger.hilt.android.AndroidEntryPoint
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import androidx.activity.result.ActivityResultLauncher as IntentConsumer
import unnamed.LocationHelper
import unnamed.R
import unnamed.SceneGuideHelper
import unnamed.WeatherDetailBinding

/**
 * Dependencies are injected through the Hilt_ base class, and the view model is taken from
 * viewModels, so its flows outlive configuration changes.
 */
@AndroidEntryPoint
class WeatherDetailActivity : Hilt_WeatherDetailActivity() {

    private lateinit var binding: WeatherDetailBinding
    /**
     * Latest value from weatherDataFlow; it stays null until the flow emits, and onNextClick
     * refuses to save while it is null.
     */
    private var weatherData: WeatherData? = null
    private val viewModel by viewModels<WeatherDetailViewModel>()
    /**
     * Index of the condition being edited, or -1 for a new one; checkHomeLocation skips the home
     * lookup for any index above -1.
     */
    private var weatherIndex: Int = -1
    /**
     * Set only while WeatherValueFragment is shown, so dispatchTouchEvent intercepts touches just
     * for value-type conditions.
     */
    private var weatherValueTypeFragmentBridge: WeatherValueTypeFragmentBridge? = null

    /**
     * Opens ChooseCityActivity; its result goes to onLocateResult.
     */
    private lateinit var locateForResult: IntentConsumer<Intent>
    /**
     * Asks for coarse location; the granted flag goes to onLocationPermissionResult.
     */
    private lateinit var requestPermissionLauncher: IntentConsumer<String>

    /**
     * Every location route ends here, with longitude first and both coordinates passed as strings.
     */
    private fun loadLocation(lon: String, lat: String) {
        viewModel.requestCity(lon, lat)
    }

    private fun requestLocationPermission() {
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    // 申请位置权限回调
    private fun onLocationPermissionResult(isGrant: Boolean) {
        // A denial does nothing more; the user can still choose a city through the location view.
        if (isGrant) {
            LocationHelper.update { lon, lat ->
                loadLocation(lon, lat)
            }
        }
    }

    //返回点击事件
    fun onBackClick(view: View) {
        finish()
    }

    //下一步点击事件
    fun onNextClick(weatherType: WeatherType, view: View) {
        val locationCity = viewModel.cityFlow().value
        if (locationCity == null) {
            UIUtil.showToast(this, getString(R.string.ty_smart_scene_nocity))
            return
        }
        val weatherData = weatherData
        // Value-type conditions only need weatherData, but the other types also need at least one
        // checked enum entry; otherwise a toast is shown and nothing is saved.
        if (weatherData == null || (!WeatherType.valueTypeArray.contains(weatherType) && weatherData.enumData?.any { it.checked } != true)) {
            UIUtil.showToast(this, getString(R.string.scene_please_choose_condition))
            return
        }
        val sceneCondition = SceneCondition()
        sceneCondition.iconUrl = weatherData.icon
        sceneCondition.entitySubIds = weatherType.type
        sceneCondition.entityType = weatherData.entityType
        when (weatherData.entitySubId) {
            WeatherType.WEATHER_TYPE_TEMP.type -> {
                weatherData.valueData?.apply {
                    // Each operator pair holds an operator key and a selected flag, and the first
                    // selected key is used; with none selected, expr gets an empty operator
                    // through orEmpty.
                    val operator = operators.find { it.second }?.first
                    val tempUnit = this@WeatherDetailActivity.weatherData?.sceneCondition?.extraInfo?.tempUnit
                    val operatorName = comparisonOperatorLabels[operator]?.let { getString(it) }
                    // When the shown temperature unit matches the unit stored in the edited
                    // condition's extraInfo, the value is formatted to zero decimals with the
                    // current unit symbol; otherwise the raw value and its own unit are shown.
                    if (TemperatureUtils.getShowTempUnit() == tempUnit) {
                        sceneCondition.exprDisplay =
                            "${weatherData.entityName} : ${operatorName}${TempUtil.formatTempValue(this.value, 0)}${TemperatureUtils.getTempUnitSymbol()}"
                    } else {
                        sceneCondition.exprDisplay =
                            "${weatherData.entityName} : ${operatorName}${this.value}${this.unit}"
                    }
                    // expr holds one triple of "$" plus the type key, the operator and the value,
                    // so a type key t with operator op and value v gives [["$t", op, v]].
                    sceneCondition.expr =
                        listOf(listOf("\$${weatherType.type}", operator.orEmpty(), this.value))
                }
            }

            WeatherType.WEATHER_TYPE_WIND.type -> {
                weatherData.valueData?.apply {
                    val operator = operators.find { it.second }?.first
                    val operatorName = comparisonOperatorLabels[operator]?.let { getString(it) }
                    sceneCondition.exprDisplay =
                        "${weatherData.entityName} : ${operatorName}${this.value}${this.unit}"
                    sceneCondition.expr =
                        listOf(listOf("\$${weatherType.type}", operator.orEmpty(), this.value))
                }
            }

            else -> {
                // Only the first checked entry is used, and it can be null for value types, in
                // which case no expr is set.
                var checkedData = weatherData.enumData?.find { it.checked }
                //日出日落条件，并且当前选中的是timer设备而不是日出日落。需要进行转换。
                if ((weatherData.entitySubId == WeatherType.WEATHER_TYPE_SUN.type || weatherData.entitySubId == WeatherType.WEATHER_TYPE_SUN_TIMER.type)
                    && viewModel.entityType() != 16
                ) {
                    //取的当前温湿度选中的日出/日落的数据，转换成创建日出日落time数据
                    checkedData?.apply {
                        sceneCondition.entityType = 16
                        sceneCondition.entitySubIds = "sunsetriseTimer"
                        sceneCondition.exprDisplay =
                            "${getString(R.string.scene_sunsetrise)}:$sunTimer"
                        // The city was checked for null at the start of this method, so cityId
                        // comes from that same city.
                        val cityId = (viewModel.cityFlow().value as LocationCity?)?.cityId
                        sceneCondition.expr =
                            listOf(
                                mapOf(
                                    "cityId" to cityId,
                                    weatherSubType to viewModel.sunTimerValue(),
                                    "type" to weatherSubType
                                )
                            )
                    }
                } else {
                    checkedData?.apply {
                        // Both sun sub ids collapse to WEATHER_TYPE_SUN.type, both for the stored
                        // sub id and for the key in expr; other sub ids pass through unchanged.
                        val checkedSubIds =
                            if (weatherData.entitySubId == WeatherType.WEATHER_TYPE_SUN.type || weatherData.entitySubId == WeatherType.WEATHER_TYPE_SUN_TIMER.type) {
                                WeatherType.WEATHER_TYPE_SUN.type
                            } else {
                                weatherData.entitySubId
                            }
                        val exprSubIds =
                            if (weatherType.type == WeatherType.WEATHER_TYPE_SUN.type || weatherType.type == WeatherType.WEATHER_TYPE_SUN_TIMER.type) {
                                WeatherType.WEATHER_TYPE_SUN.type
                            } else {
                                weatherType.type
                            }
                        // The first component is the value compared with "==", and the second is
                        // the text shown in exprDisplay.
                        val (checkedValue, extValue) = this
                        sceneCondition.exprDisplay = "${weatherData.entityName}:${extValue}"
                        sceneCondition.entitySubIds = checkedSubIds
                        sceneCondition.expr = listOf(
                            listOf(
                                "\$${exprSubIds}",
                                "==",
                                checkedValue
                            )
                        )
                    }
                }
            }
        }
        // The view model gets both the built condition and the source weatherData, and
        // weatherIndex tells it whether to replace or add.
        viewModel.saveCondition(sceneCondition, weatherIndex, weatherData)
        setResult(Activity.RESULT_OK)
        finish()
    }

    //定位图标点击
    fun onLocateClick(view: View) {
        // Without permission the user picks a city manually. With permission, the map location
        // screen is opened, and its answer arrives in onActivityResult.
        if (!LocationHelper.hasPermission(this)) {
            // The chosen city comes back through locateForResult to onLocateResult.
            ChooseCityActivity.start(locateForResult, this)
        } else {
            SceneGuideHelper.openMapLocation(this, 0)
        }
    }

    //定位后回调处理
    private fun onLocateResult(result: ActivityResult) {
        // Only RESULT_OK is handled; a missing intent or extra passes a null city to updateCity.
        if (result.resultCode == Activity.RESULT_OK) {
            val city =
                result.data?.getSerializableExtra("extra_location_result") as LocationCity?
            viewModel.updateCity(city)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each ACTION_DOWN the bridge may claim the touch, given the focused view; when it
        // does, false is returned and the event reaches no view.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (weatherValueTypeFragmentBridge?.interceptTouchEvent(ev, currentFocus) == true) {
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * With non-zero home coordinates, they are used directly. When both are zero, an enabled
     * location service or a granted permission leads to a dialog, but only if the config allows
     * it. Confirming the dialog opens the home location setting with request code 0, and
     * cancelling asks for permission.
     */
    fun checkHomeLocation() {
        if (weatherIndex > -1) {
            return
        }

        val latitude = RelationUtil.getHomeLat()

        // 经纬度都为 0，尝试请求定位权限/开启定位
        if (latitude == 0.0 && RelationUtil.getHomeLon() == 0.0) {
            if (RelationUtil.getHomeLat() == 0.0 && RelationUtil.getHomeLon() == 0.0) {
                if (LocationHelper.isLocationEnabled() || LocationHelper.hasPermission(this)) {
                    // With the config off, nothing happens and no city is requested.
                    if (!ConfigUtil.isConfigEnabled()) {
                        return
                    }
                    val title = getString(R.string.ty_scene_goto_set_home_location)
                    val content = getString(R.string.ty_scene_no_home_location)
                    UIUtil.showConfirmDialog(
                        this,
                        title,
                        content,
                        R.string.ty_scene_home_location_set,
                        confirmCallback = { SceneGuideHelper.openSetHomeLocation(this, 0) },
                        cancelCallback = { requestLocationPermission() },
                    )
                    return
                }
            }
            // Reached only when location is off and permission is not granted, so the permission
            // prompt comes up at once.
            requestLocationPermission()
        } else {
            // 经纬度不都为 0，直接使用
            loadLocation(RelationUtil.getHomeLon().toString(), RelationUtil.getHomeLat().toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //区域定位回调
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the openSetHomeLocation and openMapLocation calls. Any
        // result other than cancel is used, and missing extras yield "0.0".
        if (requestCode == 0 && resultCode != Activity.RESULT_CANCELED) {
            loadLocation(
                (data?.getDoubleExtra("lng", 0.0) ?: 0.0).toString(),
                (data?.getDoubleExtra("lat", 0.0) ?: 0.0).toString()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WeatherDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // -1 marks a new condition, and it is also what a missing or null extra yields.
        weatherIndex = intent.getIntExtra(EXTRA_WEATHER_INDEX, -1)
        // Launchers must be registered before the activity is started, so they are registered here
        // in onCreate.
        requestPermissionLauncher =
            registerForActivityResult(RequestPermissionContract()) {
                onLocationPermissionResult(it)
            }
        // A missing or unknown type falls back to temperature.
        val weatherType = WeatherType.getByType(intent.getStringExtra(EXTRA_WEATHER_TYPE))
            ?: WeatherType.WEATHER_TYPE_TEMP
        binding.toolbar.setBackClick {
            onBackClick(it)
        }.addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
            onNextClick(weatherType, it)
        })
        binding.locationView.setOnClickListener {
            onLocateClick(it)
        }
        // Value types get WeatherValueFragment and the touch bridge, and every other type gets the
        // enum fragment with the bridge cleared.
        val fragment = if (WeatherType.valueTypeArray.contains(weatherType)) {
            WeatherValueFragment().also { weatherValueTypeFragmentBridge = it }
        } else {
            weatherValueTypeFragmentBridge = null
            WeatherEnumFragment.newInstance(weatherType)
        }
        supportFragmentManager.beginTransaction().setReorderingAllowed(true)
            .replace(R.id.fcv_weather_detail, fragment).commit()
        // This may launch the permission request at once, which relies on
        // requestPermissionLauncher having been registered above.
        checkHomeLocation()
        viewModel.loadWeather(weatherType, weatherIndex)
        locateForResult = registerForActivityResult(StartActivityForResultContract()) {
            onLocateResult(it)
        }
        // Each city emission updates the location text, and a null city or city name leaves the
        // text unchanged.
        lifecycleScope.launchWhenCreated {
            viewModel.cityFlow().collect {
                it?.city?.apply {
                    binding.locationView.setInfoText(this)
                }
            }
        }
        // Collected only while started, and each emission replaces weatherData, including with
        // null.
        lifecycleScope.launchWhenStarted {
            viewModel.weatherDataFlow().collect {
                weatherData = it
                if (it != null) {
                    binding.toolbar.setTitleText(it.entityName)
                }
            }
        }
    }

    companion object {
        const val EXTRA_WEATHER_INDEX = "extra_weather_index"
        const val EXTRA_WEATHER_TYPE = "extra_weather_type"

        /**
         * A null index is stored as a null extra, which the activity reads back as -1.
         */
        fun start(
            context: Context,
            weatherType: String,
            index: Int? = null,
            launcher: IntentConsumer<Intent>? = null
        ) {
            val intent = Intent(context, WeatherDetailActivity::class.java).apply {
                putExtra(EXTRA_WEATHER_INDEX, index)
                putExtra(EXTRA_WEATHER_TYPE, weatherType)
            }
            // The caller sees RESULT_OK from onNextClick only through the launcher; with
            // startActivity the result is dropped.
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

    }
}
