/*
 * Binds a medium weather card from a HomeAdvWeatherBean. onViewCreated caches the child views,
 * bindData fills every part, and bindDataWithPayload refreshes visibility and both air rows, then
 * rebinds only the parts named by the change keys it receives. The background layers a Lottie
 * animation picked by name over a two-colour gradient chosen from the WeatherState and from
 * whether theme colour B3 counts as dark; in the dark case both are drawn at 30% opacity. The
 * cached views are shared state, so onViewCreated must run first, or every helper silently does
 * nothing through its null-safe calls.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean
import com.calverex.smart.home.adv.bean.WeatherState
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme
import kotlin.math.roundToInt

class WeatherMediumController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(
        1,
        R.layout.home_adv_card_weather_medium,
        controller,
        editMode
    ) {
    private var tempView: TextView? = null
    private var data1View: TextView? = null
    private var data2View: TextView? = null
    private var field1View: TextView? = null
    private var field2View: TextView? = null
    private var iconView: ImageView? = null
    private var tvEmpty: TextView? = null
    private var tvTitle: TextView? = null
    private var layoutEmpty: LinearLayout? = null
    private var clData1: ConstraintLayout? = null
    private var clData2: ConstraintLayout? = null
    /**
     * Lottie layer over the gradient; bindBackground hides it when no animation name is given, and
     * updateGradientBackground sets its opacity.
     */
    private var background_weather: LottieAnimationView? = null
    override fun provideThemeView(view: View) = view

    override fun provideThemeTag() = "weather"

    /**
     * Data of any other type leaves the views unchanged; the visibility decision comes from
     * isDataEmpty before the individual parts are filled.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        if (data is HomeAdvWeatherBean) {
            bindIcon(view, data.icon)
            bindBackground(view, data.background)
            updateGradientBackground(view, data.state)
            viewsVisibility(isDataEmpty(data))
            // Missing temp becomes "--", which also makes bindTemp drop the unit.
            bindTemp(data.temp ?: "--", data.unit ?: "")
            bindAir1(data.air1)
            bindAir2(data.air2)
        }
    }

    override fun onViewCreated(view: View) {
        iconView = view.findViewById(R.id.icon)
        field1View = view.findViewById(R.id.fieldName1)
        field2View = view.findViewById(R.id.fieldName2)
        tempView = view.findViewById(R.id.temp)
        data1View = view.findViewById(R.id.data1)
        data2View = view.findViewById(R.id.data2)
        background_weather = view.findViewById(R.id.background_weather)
        tvEmpty = view.findViewById(R.id.tv_empty)
        tvTitle = view.findViewById(R.id.tv_title)
        layoutEmpty = view.findViewById(R.id.layout_empty)
        clData1 = view.findViewById(R.id.cl_data1)
        clData2 = view.findViewById(R.id.cl_data2)
        view.findViewById<View>(R.id.cardview)?.elevation = 0f
        background_weather?.elevation = 0f
    }

    override fun bindDataWithPayload(view: View, data: HomeCardDataDiff?, payloads: List<Any>, cardValid: Boolean) {
        // Only the first payload is read, and it must exist and hold the change-key strings; keys
        // not matched below are ignored.
        val payloadKeys = payloads[0] as List<String>
        if (data is HomeAdvWeatherBean) {
            // These run on every payload update whatever the keys, so the air keys below rebind
            // those rows a second time.
            viewsVisibility(isDataEmpty(data))
            bindAir1(data.air1)
            bindAir2(data.air2)
            for (key in payloadKeys) {
                when (key) {
                    "icon_changed" -> bindIcon(view, data.icon)
                    "background_changed" -> {
                        bindBackground(view, data.background)
                        // The gradient depends on data.state, so a state change only reaches the
                        // card on a full bind or under this key.
                        updateGradientBackground(view, data.state)
                    }
                    "air_1_changed" -> bindAir1(data.air1)
                    "air_2_changed" -> bindAir2(data.air2)
                    "temp_changed", "temp_unit_changed" -> {
                        // Either key rebuilds the whole temperature text, because digit and unit
                        // share one spannable string.
                        bindTemp(data.temp ?: "--", data.unit ?: "")
                    }
                }
            }
        }
    }

    private fun bindIcon(itemView: View, icon: Int?) {
        // Null or 0 falls back to the default ic_weather drawable.
        if (icon == null || icon == 0) {
            iconView?.setImageResource(R.drawable.ic_weather)
        } else {
            iconView?.setImageResource(icon)
        }
    }

    private fun bindBackground(itemView: View, background: String?) {
        // The animation is cancelled before hiding so it stops playing; INVISIBLE rather than GONE
        // keeps its layout space.
        if (background.isNullOrEmpty()) {
            background_weather?.cancelAnimation()
            background_weather?.clearAnimation()
            background_weather?.visibility = View.INVISIBLE
        } else {
            background_weather?.visibility = View.VISIBLE
            // The string is passed to Lottie's setAnimation(String), which loads it as an asset
            // name.
            background_weather?.setAnimation(background)
            background_weather?.playAnimation()
        }

    }

    private fun bindAir1(air1: HomeAdvWeatherBean.AirBean?) {
        // The fields are mutable properties, so after the null check they are read again with !!
        // rather than smart-cast.
        if (data1View != null && field1View != null) {
            setText(data1View!!, field1View!!, air1)
        }
    }

    private fun bindAir2(air2: HomeAdvWeatherBean.AirBean?) {
        if (data2View != null && field2View != null) {
            setText(data2View!!, field2View!!, air2)
        }
    }

    private fun bindTemp(digit: String, unit: String) {
        // For example, digit "23" and unit "°C" give "23°C" with the size span over indices 2 to
        // 4, the unit only; digit "--" gives "--", and the span covers the empty range 2 to 2.
        val tempUnit = if (digit == "--") "" else unit
        tempView?.run {
            val span = "${digit}${tempUnit}"
            val ssb = SpannableString(span)
            ssb.setSpan(
                AbsoluteSizeSpan(getResourceDimen(com.calverex.smart.theme.R.dimen.C)), digit.length,
                span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            text = ssb
        }
    }

    /**
     * Gives the card a diagonal gradient: with BL_TR the first colour, the end colour, sits
     * bottom-left and the start colour top-right.
     */
    private fun updateGradientBackground(view: View?, weatherMark: WeatherState) {
        val startColor = getBackgroundGradientStartColor(weatherMark)
        val endColor = getBackgroundGradientEndColor(weatherMark)
        view?.findViewById<CardView>(R.id.cardview)?.let { cv ->
            val gradientDrawable = (cv.background as? GradientDrawable)?.apply {
                cornerRadius =
                    cv.resources.getDimension(com.calverex.smart.theme.R.dimen.e)
                orientation = GradientDrawable.Orientation.BL_TR
                colors = intArrayOf(endColor, startColor)
                // Dark B3 sets drawable alpha to (0.3 * 255).roundToInt(), 76.5 rounded to 77,
                // matching the 0.3f given to the Lottie view.
                if (ThingTheme.isDarkColor(ThingTheme.getB3())) {
                    alpha = (0.3 * 255).roundToInt()
                    background_weather?.alpha = 0.3f
                } else {
                    alpha = 255
                    background_weather?.alpha = 1.0f
                }
            } ?: GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                intArrayOf(endColor, startColor)
            ).apply {
                cornerRadius =
                    cv.resources.getDimension(com.calverex.smart.theme.R.dimen.e)
                if (ThingTheme.isDarkColor(ThingTheme.getB3())) {
                    alpha = (0.3 * 255).roundToInt()
                    background_weather?.alpha = 0.3f
                } else {
                    alpha = 255
                    background_weather?.alpha = 1.0f
                }
            }
            // Assigned in both branches; for a reused drawable it is the same instance.
            cv.background = gradientDrawable
        }
    }

    /**
     * True only when temp is null or "" and both air beans are null; the unit is not considered.
     */
    private fun isDataEmpty(weatherBean: HomeAdvWeatherBean): Boolean {
        return weatherBean.temp.isNullOrEmpty()
                && weatherBean.air1 == null
                && weatherBean.air2 == null
    }

    //Shows either the empty layout or the data views; the icon stays visible
    private fun viewsVisibility(isEmpty: Boolean) {
        layoutEmpty?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // Null entries, views missing from the layout, are skipped.
        for (view in arrayOf(clData1, clData2, field1View, field2View, tempView, data1View, data2View)) {
            if (view == null) continue
            view.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
        iconView?.visibility = View.VISIBLE
    }

    //Background gradient End color
    @ColorInt
    private fun getBackgroundGradientEndColor(weatherState: WeatherState): Int {
        // Uses the same dark test as the start colour; states not listed, RAINY for instance, end
        // in white.
        val isDarkColor = ThingTheme.isDarkColor(ThingTheme.getB3())
        return when (weatherState) {
            WeatherState.SUNNY -> if (isDarkColor) Color.parseColor("#C3E3FF") else Color.WHITE
            WeatherState.CLOUDY -> Color.parseColor("#C3CFD5")
            WeatherState.FOGGY -> Color.parseColor("#C3CFD5")
            WeatherState.SNOWY -> if (isDarkColor) Color.parseColor("#EBF6FF") else Color.WHITE
            WeatherState.EMPTY_STATE -> if (isDarkColor) Color.parseColor("#C3E3FF") else Color.WHITE
            else -> Color.WHITE
        }
    }

    //Background gradient Start color
    @ColorInt
    private fun getBackgroundGradientStartColor(weatherState: WeatherState): Int {
        // States not listed return 0, a fully transparent colour int, so with the white end the
        // gradient fades from white to nothing.
        val isDarkColor = ThingTheme.isDarkColor(ThingTheme.getB3())
        return when (weatherState) {
            WeatherState.SUNNY -> if (isDarkColor) Color.parseColor("#90CCFF") else Color.parseColor(
                "#B3DAFB"
            )
            WeatherState.RAINY -> Color.parseColor("#C4CBDA")
            WeatherState.FOGGY -> Color.parseColor("#C3CFD5")
            WeatherState.CLOUDY -> Color.parseColor("#C3CFD5")
            WeatherState.SNOWY -> if (isDarkColor) Color.parseColor("#7DC0F1") else Color.parseColor(
                "#AFC7EC"
            )
            WeatherState.EMPTY_STATE -> if (isDarkColor) Color.parseColor("#90CCFF") else Color.parseColor(
                "#B3DAFB"
            )
            else -> 0
        }
    }

    /**
     * Fills one air row. For a null bean only the label is hidden; the value view stays visible
     * showing "--". Otherwise, a field name Humidity, value 60 and unit "%" give "Humidity:" and
     * "60%".
     */
    private fun setText(
        valueView: TextView,
        fieldView: TextView,
        airBean: HomeAdvWeatherBean.AirBean?
    ) {
        if (airBean == null) {
            fieldView.visibility = View.GONE
            fieldView.text = "--"
            valueView.text = "--"
        } else {
            fieldView.visibility = View.VISIBLE
            fieldView.text = "${airBean.fieldName}:"
            valueView.text = "${airBean.value}${airBean.unit}"
        }
    }
}
