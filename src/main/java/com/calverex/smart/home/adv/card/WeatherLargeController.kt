/*
 * Renders a large weather card by looking up the root view's widgets once in onViewCreated and
 * caching them in nullable fields. bindData then fills the icon, the Lottie background, the
 * gradient card background, the temperature and three air rows from a HomeAdvWeatherBean.
 * bindDataWithPayload does a partial refresh driven by string change keys: it re-evaluates the
 * empty state and air rows on every call, and rebinds the other parts only when a key names them.
 * The gradient colors, and the opacity of both the gradient and the Lottie layer, depend on the
 * WeatherState and on whether ThingTheme.b3 is a dark color. When the temperature and all air
 * values are absent, the data widgets are hidden and an empty message with a title is shown.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.graphics.toColorInt
import com.airbnb.lottie.LottieAnimationView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean
import com.calverex.smart.home.adv.bean.WeatherState
import com.calverex.smart.home.adv.getPadCardWidth
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme
import kotlin.math.roundToInt

/**
 * Both constructor arguments are only forwarded to BaseViewController together with the card
 * layout; nothing in this class reads them.
 */
class WeatherLargeController(
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    1,
    R.layout.home_adv_card_weather_large,
    controller,
    editMode
) {

    /**
     * Every view reference stays null until onViewCreated fills it, and all binders use safe
     * calls, so binding earlier leaves these views untouched.
     */
    private var iconView: ImageView? = null
    private var tempView: TextView? = null
    private var field1View: TextView? = null
    private var field2View: TextView? = null
    private var field3View: TextView? = null
    private var data1View: TextView? = null
    private var data2View: TextView? = null
    private var data3View: TextView? = null
    private var tvTitle: TextView? = null
    private var tvEmpty: TextView? = null
    private var background_weather:LottieAnimationView? = null

    private fun bindTemp(
        view: View,
        temp: String,
        unit: String
    ) {
        var mUnit = unit
        // The "--" placeholder (also used when the bean has no temperature) is shown without a
        // unit.
        if (temp == "--") {
            mUnit = ""
        }
        val content = temp + mUnit
        this.tempView?.let {
            val builder = SpannableString(content)
            // The size span covers only the unit suffix, e.g. temp "23" and unit "°C" give content
            // "23°C" with the span on indices 2..4; for "--" the range is 2..2 and styles nothing.
            builder.setSpan(
                AbsoluteSizeSpan(getResourceDimen(com.calverex.smart.theme.R.dimen.C)),
                temp.length,
                content.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            it.text = builder
        }
    }

    private fun bindAir1(view: View, air: HomeAdvWeatherBean.AirBean?) {
        val data = this.data1View
        val field = this.field1View
        if (data != null && field != null) {
            setText(data, field, air)
        }
    }

    private fun bindAir2(view: View, air: HomeAdvWeatherBean.AirBean?) {
        val data = this.data2View
        val field = this.field2View
        if (data != null && field != null) {
            setText(data, field, air)
        }
    }

    private fun bindAir3(view: View, air: HomeAdvWeatherBean.AirBean?) {
        val data = this.data3View
        val field = this.field3View
        if (data != null && field != null) {
            setText(data, field, air)
        }
    }

    /**
     * tv receives the value text and tv2 the label; a null air hides only the label, while the
     * value still shows "--".
     */
    private fun setText(tv: TextView, tv2: TextView, air: HomeAdvWeatherBean.AirBean?) {
        if (air == null) {
            tv2.visibility = View.GONE
            tv2.text = "--"
            tv.text = "--"
        } else {
            tv2.visibility = View.VISIBLE
            tv2.text = air.fieldName
            // Value and unit are concatenated with no separator, e.g. value 40 and unit "%" show
            // "40%".
            tv.text = "${air.value}${air.unit}"
        }
    }

    private fun setTextViewMaxWidth(view: View) {
        // On a pad the card width comes from getPadCardWidth; otherwise it is the screen width
        // minus the p0 dimension.
        var width = if (ThingPadUtil.isPad()) {
            getPadCardWidth()
        } else {
            ThingScreenUtils.getScreenWidth() - view.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.p0)
        }
        val padding = view.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.o)
        // Padding o is removed from both sides before splitting, e.g. 1080 - 32 = 1048, minus 2 *
        // 16 gives 1016.
        width -= padding * 2
        // Integer division gives each of the three columns an equal cap (1016 / 3 = 338), and
        // labels and values share that cap.
        val maxWidth = width / 3
        this.field1View?.maxWidth = maxWidth
        this.field2View?.maxWidth = maxWidth
        this.field3View?.maxWidth = maxWidth
        this.data1View?.maxWidth = maxWidth
        this.data2View?.maxWidth = maxWidth
        this.data3View?.maxWidth = maxWidth
    }

    private fun bindIcon(view: View, iconRes: Int?) {
        // A null or 0 resource id falls back to the sunny drawable, so the icon is never left
        // empty by this method.
        if (iconRes != null && iconRes != 0) {
            this.iconView?.setImageResource(iconRes)
        } else {
            this.iconView?.setImageResource(R.drawable.ics_weather_sunny)
        }
    }

    private fun bindBackground(
        view: View,
        background: String?
    ) {
        if (background != null && background.isNotEmpty()) {
            this.background_weather?.visibility = View.VISIBLE
            // The non-empty string is passed to Lottie's setAnimation(String), which loads it as
            // an asset file name, and playback starts immediately.
            this.background_weather?.setAnimation(background)
            this.background_weather?.playAnimation()
        } else {
            this.background_weather?.cancelAnimation()
            this.background_weather?.clearAnimation()
            // INVISIBLE rather than GONE keeps the Lottie view's layout space after the animation
            // is stopped and cleared.
            this.background_weather?.visibility = View.INVISIBLE
        }
    }

    override fun provideThemeTag(): String {
        return "weather"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        if (data is HomeAdvWeatherBean) {
            bindIcon(view, data.icon)
            bindBackground(view,data.background)
            // viewsVisibility runs before the air binders so that setText can still hide the label
            // of a null air row after the group was made visible.
            updateGradientBackground(view,data.state)
            viewsVisibility(isDataEmpty(data))
            bindTemp(view, data.temp ?: "--", data.unit ?: "")
            bindAir1(view, data.air1)
            bindAir2(view, data.air2)
            bindAir3(view, data.air3)
        }
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Only the first payload is read, and it is cast to a list of change keys; keys not listed
        // in the when are ignored.
        val payloadList = payloads[0] as List<String>
        if (data is HomeAdvWeatherBean) {
            // The empty state and all three air rows are rebound on every payload refresh,
            // whatever keys arrived.
            viewsVisibility(isDataEmpty(data))
            bindAir1(view, data.air1)
            bindAir2(view, data.air2)
            bindAir3(view, data.air3)
            for (type in payloadList) {
                when (type) {
                    "temp_changed", "temp_unit_changed" -> bindTemp(
                        view,
                        data.temp ?: "--",
                        data.unit ?: ""
                    )

                    "air_1_changed" -> bindAir1(view, data.air1)
                    "air_2_changed" -> bindAir2(view, data.air2)
                    "air_3_changed" -> bindAir3(view, data.air3)
                    "icon_changed" -> bindIcon(view, data.icon)
                    "background_changed" -> {
                        // A background change also redraws the gradient, because the gradient
                        // colors and the Lottie opacity are set together there.
                        bindBackground(view,data.background)
                        updateGradientBackground(view,data.state)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View) {
        iconView = view.findViewById(R.id.icon)
        tempView = view.findViewById(R.id.temp)
        field1View = view.findViewById(R.id.fieldName1)
        field2View = view.findViewById(R.id.fieldName2)
        field3View = view.findViewById(R.id.fieldName3)
        data1View = view.findViewById(R.id.data1)
        data2View = view.findViewById(R.id.data2)
        data3View = view.findViewById(R.id.data3)
        background_weather = view.findViewById(R.id.background_weather)
        tvEmpty = view.findViewById(R.id.tv_empty)
        tvTitle = view.findViewById(R.id.tv_title)
        // The card and the Lottie layer are flattened to zero elevation.
        view.findViewById<View?>(R.id.cardview)?.let {
            it.elevation = 0F
        }
        background_weather?.elevation = 0F
        // This must run after the field and data views are cached, since it sets their maxWidth
        // through the fields.
        setTextViewMaxWidth(view)
    }

    private fun isDataEmpty(data: HomeAdvWeatherBean): Boolean {
        // Data counts as empty only when the temperature is null or empty and all three air beans
        // are null; any single value keeps the data widgets shown.
        return data.temp.isNullOrEmpty() &&
                data.air1 == null &&
                data.air2 == null &&
                data.air3 == null
    }

    private fun viewsVisibility(isDataEmpty: Boolean) {
        // The empty message with its title and the data widgets are always given opposite
        // visibility.
        listOf(tvEmpty, tvTitle).forEach {
            it?.visibility = if (isDataEmpty) View.VISIBLE else View.GONE
        }

        listOf(
            iconView,
            tempView,
            field1View,
            field2View,
            field3View,
            data1View,
            data2View,
            data3View
        ).forEach {
            it?.visibility = if (isDataEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设置卡片背景
     */
    private fun updateGradientBackground(
        view: View?,
        weatherMark: WeatherState
    ) {
        val startColor = getBackgroundGradientStartColor(weatherMark)
        val endColor = getBackgroundGradientEndColor(weatherMark)

        view?.let {
            val cardView = it.findViewById<CardView>(R.id.cardview)

            cardView?.let {
                // An existing GradientDrawable background is reused and mutated in place; any
                // other background is replaced by a new one.
                val backgroundDrawable = if (cardView.background is GradientDrawable) {
                    cardView.background as GradientDrawable
                } else {
                    GradientDrawable()
                }
                backgroundDrawable.cornerRadius = cardView.resources.getDimension(com.calverex.smart.theme.R.dimen.e)

                backgroundDrawable.orientation = GradientDrawable.Orientation.BL_TR
                // With BL_TR orientation the first color sits bottom-left, so the end color is at
                // bottom-left and the start color at top-right.
                backgroundDrawable.colors = intArrayOf(endColor, startColor)

                // On a dark theme color, both the gradient and the Lottie layer drop to 30%
                // opacity; (0.3f * 255) = 76.5 rounds to 77.
                if (ThingTheme.isDarkColor(ThingTheme.b3)) {
                    backgroundDrawable.alpha = (0.3f * 255).roundToInt()
                    background_weather?.alpha = 0.3f
                } else {
                    backgroundDrawable.alpha = 255
                    background_weather?.alpha = 1f
                }
                cardView.background = backgroundDrawable
            }
        }
    }

    /**
     * 获取背景渐变色开始色值
     */
    @ColorInt
    private fun getBackgroundGradientStartColor(weatherState: WeatherState): Int {
        // The sunny and empty states share the same pair of literals, and the dark-theme check
        // picks between them; any state not listed yields color 0.
        return when (weatherState) {
            WeatherState.SUNNY -> if (ThingTheme.isDarkColor(ThingTheme.b3)) {
                "#90CCFF".toColorInt()
            } else {
                "#B3DAFB".toColorInt()
            }

            WeatherState.CLOUDY, WeatherState.FOGGY -> {
                "#C3CFD5".toColorInt()
            }

            WeatherState.SNOWY -> if (ThingTheme.isDarkColor(ThingTheme.b3)) {
                "#7DC0F1".toColorInt()
            } else {
                "#AFC7EC".toColorInt()
            }

            WeatherState.RAINY -> "#C4CBDA".toColorInt()
            WeatherState.EMPTY_STATE -> if (ThingTheme.isDarkColor(ThingTheme.b3)) {
                "#90CCFF".toColorInt()
            } else {
                "#B3DAFB".toColorInt()
            }

            else -> 0
        }
    }

    /**
     * 获取背景渐变色结束色值
     */
    @ColorInt
    private fun getBackgroundGradientEndColor(weatherState: WeatherState): Int {
        // RAINY is not listed here, so it falls through to white, like any other unlisted state.
        return when (weatherState) {
            WeatherState.SUNNY -> if (ThingTheme.isDarkColor(ThingTheme.b3)) {
                "#C3E3FF".toColorInt()
            } else {
                Color.WHITE
            }

            WeatherState.CLOUDY, WeatherState.FOGGY -> "#C3CFD5".toColorInt()
            WeatherState.SNOWY -> if (ThingTheme.isDarkColor(ThingTheme.b3)) {
                "#EBF6FF".toColorInt()
            } else {
                Color.WHITE
            }

            WeatherState.EMPTY_STATE -> if (ThingTheme.isDarkColor(ThingTheme.b3)) {
                "#C3E3FF".toColorInt()
            } else {
                Color.WHITE
            }

            else -> Color.WHITE
        }
    }
}
