/*
 * Renders a home-screen weather card: named child views are bound by key, then filled through the
 * interface setters for temperature, city, title, menu and up to three dashboard slots.
 * setWeatherMark picks the look from the backgroundStyle in the feature config. Style 0 uses a
 * looping Lottie animation plus a tinted gradient shade, style 1 uses a local icon on a solid
 * configured color, and any other style loads the icon from a URL with the shade. The shade needs
 * both a measured width (set in onPreDraw) and a non-transparent mark color (set in
 * applyMarkColor). Both paths call updateShade, so the order in which they arrive does not matter.
 */
package com.tuya.smart.uibizcomponents.home.weather

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.theme.ThingTheme
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.home.weather.api.ITYHomeWeather
import com.tuya.smart.uibizcomponents.home.weather.feature.WeatherFeatureBean
import com.calverex.smart.widget.ThingImageView
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYTextView
import kotlin.math.roundToInt
import java.util.Locale
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.basic.split.LargeScreen
import unnamed.DimenIds
import unnamed.ViewBinder
import unnamed.WeatherMark

class TYHomeWeather @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYHomeWeather {
    override val componentName: String
        get() = "weather"

    /**
     * The config is looked up once, on first access, and then reused. The init block touches it
     * early through backgroundStyle.
     */
    private val featureBeanLazy = lazy { UIConfigUtil.getFeatureConfig(componentName, WeatherFeatureBean::class.java) }
    val featureBean by featureBeanLazy

    @BindView(key = "A")
    internal var temperatureView: TYTextView? = null
    @BindView(key = "B")
    internal var dashboard1ValueView: TYTextView? = null
    @BindView(key = "C")
    internal var dashboard1NameView: TYTextView? = null
    @BindView(key = "D")
    internal var dashboard2ValueView: TYTextView? = null
    @BindView(key = "E")
    internal var dashboard2NameView: TYTextView? = null
    @BindView(key = "F")
    internal var dashboard3ValueView: TYTextView? = null
    @BindView(key = "G")
    internal var dashboard3NameView: TYTextView? = null

    @BindView(key = "H")
    internal var weatherIconView: TYSimpleDraweeView? = null

    @BindView(key = "I")
    internal var menuView: ThingImageView? = null

    @BindView(key = "J")
    internal var titleView: TYTextView? = null

    init {
        // Binding has to come first, since every later step reads the bound views.
        ViewBinder.bind(this)
        // The animation is only created for style 0; in other styles animationView stays null and
        // its calls become no-ops.
        if (backgroundStyle == 0) {
            addAnimationView()
        }

        // If the font asset cannot be loaded, the failure is swallowed and the platform bold face
        // is used instead.
        val weatherFont = kotlin
            .runCatching {
                Typeface.createFromAsset(context.assets, "Manrope-Bold.ttf")
            }
            .getOrNull()
            ?: Typeface.DEFAULT_BOLD
        dashboard1ValueView?.typeface = weatherFont
        dashboard2ValueView?.typeface = weatherFont
        dashboard3ValueView?.typeface = weatherFont
        temperatureView?.apply {
            typeface = weatherFont
            // OR-ing in CENTER_VERTICAL keeps whatever horizontal gravity the layout already set.
            gravity = gravity or Gravity.CENTER_VERTICAL
        }

        // Registers this view's onPreDraw so that the shade can be built once a width is known.
        viewTreeObserver.addOnPreDrawListener(this)
    }

    private fun addAnimationView() {
        val animationView = LottieAnimationView(context).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }.also {
            this.animationView = it
        }
        var animW = resources.getDimensionPixelSize(DimenIds.dp_375)
        var animH = resources.getDimensionPixelSize(DimenIds.dp_150)
        if (LargeScreen.isLargeScreen()) {
            // On large screens both sides grow by half, rounded; for example, 1000 px becomes 1500
            // px.
            animW = (animW * 1.5F).roundToInt()
            animH = (animH * 1.5F).roundToInt()
        }
        val layoutParams = ConstraintLayout
            .LayoutParams(animW, animH)
            .apply {
                h = ConstraintSet.PARENT_ID
                s = ConstraintSet.PARENT_ID
            }
        // Index 0 puts the animation beneath all other children, so it acts as a backdrop.
        addView(animationView, 0, layoutParams)
    }

    private val backgroundStyle: Int
        get() = featureBean?.backgroundStyle ?: 0

    override fun clearAllDashboards() {
        clearDashboard(0)
        clearDashboard(1)
        clearDashboard(2)
    }

    override fun clearDashboard(index: Int) {
        // Indexes above 2 return here, and negative ones match no branch, so both leave the views
        // untouched.
        if (index > 2) return
        when (index) {
            0 -> {
                dashboard1NameView?.text = null
                dashboard1ValueView?.text = null
            }
            1 -> {
                dashboard2NameView?.text = null
                dashboard2ValueView?.text = null
            }
            2 -> {
                dashboard3NameView?.text = null
                dashboard3ValueView?.text = null
            }
        }
    }

    private var animationView: LottieAnimationView? = null

    fun getMarkColor(weatherMark: WeatherMark): Int {
        return when (weatherMark) {
            // SUNNY and CLEAR share one color. Marks not listed give TRANSPARENT, which
            // updateShade treats as "no shade".
            WeatherMark.SUNNY -> Color.parseColor("#B3DAFB")
            WeatherMark.RAINY -> Color.parseColor("#C4CBDA")
            WeatherMark.CLOUD -> Color.parseColor("#C3CFD5")
            WeatherMark.SNOW -> Color.parseColor("#AFC7EC")
            WeatherMark.CLEAR -> Color.parseColor("#B3DAFB")
            else -> Color.TRANSPARENT
        }
    }

    internal var cityNameView: TYTextView? = null
    internal var dividerView: ThingImageView? = null
    internal var weatherView: TYTextView? = null
    override fun setCityAndWeather(city: String?, weather: String?) {
        // A null argument clears the text instead of leaving the old value.
        cityNameView?.text = city.orEmpty()
        weatherView?.text = weather.orEmpty()
    }

    override fun setDashboardItem(name: String?, value: String?, index: Int) {
        // Index 0..2 maps to dashboard slots 1..3.
        if (index > 2) return
        when (index) {
            0 -> {
                dashboard1NameView?.text = name.orEmpty()
                dashboard1ValueView?.text = value.orEmpty()
            }
            1 -> {
                dashboard2NameView?.text = name.orEmpty()
                dashboard2ValueView?.text = value.orEmpty()
            }
            2 -> {
                dashboard3NameView?.text = name.orEmpty()
                dashboard3ValueView?.text = value.orEmpty()
            }
        }
    }

    private fun setWeatherIcon(weatherNameLowercase: String, version: String) {
        weatherIconView?.visibility = View.VISIBLE
        // For example, "sunny" with "s1" looks up drawable ty_ui_biz_weather_sunny_s1;
        // getIdentifier returns 0 when no such drawable exists.
        val sourceKey = "ty_ui_biz_weather_${weatherNameLowercase}_$version"
        val sourceId = resources.getIdentifier(sourceKey, "drawable", context.packageName)
        kotlin.runCatching {
            weatherIconView?.setActualImageResource(sourceId)
        }
        weatherIconView?.setActualImageResource(sourceId)
    }

    private var currentMark: WeatherMark? = null
    override fun setWeatherMark(weatherMarkName: String?, iconURL: String?) {
        // Parsing is case-insensitive because the name is uppercased with Locale.US, which keeps
        // locale-specific case rules out of the enum lookup.
        val weatherMark = weatherMarkName?.let {
            kotlin.runCatching {
                WeatherMark.valueOf(it.uppercase(Locale.US))
            }.getOrNull()
        } ?: run {
            // A null or unknown mark hides the icon and animation. Resetting currentMark makes the
            // next valid mark apply in full.
            weatherIconView?.visibility = View.GONE
            animationView?.visibility = View.GONE
            animationView?.o()
            currentMark = null
            return
        }
        // CLEAR is folded into SUNNY, so switching between the two counts as no change.
        val nextMark = if (weatherMark == WeatherMark.CLEAR) WeatherMark.SUNNY else weatherMark
        // Repeating the same mark is skipped, which avoids restarting the animation or reloading
        // the icon.
        if (currentMark == nextMark) return
        currentMark = nextMark
        val weatherName = nextMark.name
        val weatherNameLowercase = weatherName.lowercase(Locale.US)
        when (backgroundStyle) {
            0 -> {
                applyMarkColor(nextMark)

                setWeatherIcon(weatherNameLowercase, "s1")

                animationView?.apply {
                    visibility = View.VISIBLE
                    setAnimation("ty_ui_biz_weather_anim_$weatherNameLowercase.zip")
                    x()
                }
            }
            1 -> {
                setWeatherIcon(weatherNameLowercase, "s3")

                // The config map is keyed by capitalized names, so RAINY is looked up as "Rainy".
                val colorString = featureBean
                    ?.backgroundColor
                    ?.takeIf { it.isNotEmpty() }
                    ?.get(weatherNameLowercase.capitalize(Locale.US))
                // A missing key, or a value that cannot be parsed, makes parseColor throw; the
                // fallback color is then used.
                val color = kotlin
                    .runCatching {
                        Color.parseColor(colorString)
                    }
                    .getOrNull()
                    ?: run {
                        Color.parseColor("#28B5FF")
                    }
                setBackgroundColor(color)
            }
            else -> {
                // url
                weatherIconView?.visibility = View.VISIBLE
                // Only this branch uses iconURL; styles 0 and 1 ignore it.
                weatherIconView?.setImageURI(iconURL, context)
                applyMarkColor(nextMark)
            }
        }
    }

    private fun updateShade() {
        // Three guards: the config flag, a measured width and a real mark color. Until all hold,
        // the background is left as it is.
        if (featureBean?.isShowShade != true) return
        if (shadeWidth == 0F) return
        if (shadeColor == Color.TRANSPARENT) return
        // An existing GradientDrawable background is reused and edited; any other background is
        // replaced by a new one.
        val backgroundDrawable = background as? GradientDrawable ?: GradientDrawable()
        backgroundDrawable.cornerRadius = resources.getDimension(DimenIds.ty_theme_dimen_c3_2)
        backgroundDrawable.orientation = GradientDrawable.Orientation.BL_TR
        backgroundDrawable.colors = intArrayOf(Color.WHITE, shadeColor)
        if (ThingTheme.isDarkColor(ThingTheme.b1)) {
            // On a dark theme the shade is dimmed to alpha 217, which is 255 × 0.85 = 216.75
            // rounded.
            backgroundDrawable.alpha = (255 * 0.85F).roundToInt()
        }
        background = backgroundDrawable
    }

    /**
     * In this class the value serves only as a readiness check for updateShade and is never used
     * for drawing.
     */
    private var shadeWidth: Float = 0F
    /**
     * Starts at 0, which equals Color.TRANSPARENT, so no shade is drawn before a mark arrives.
     */
    private var shadeColor: Int = 0

    private fun applyMarkColor(weatherMark: WeatherMark) {
        shadeColor = getMarkColor(weatherMark)
        updateShade()
    }

    override fun onPreDraw(): Boolean {
        if (measuredWidth > 0) {
            // For example, a 1000 px wide view gives 650.
            shadeWidth = measuredWidth * 0.65F
            updateShade()
        } else {
            // Before layout, returning true lets drawing proceed, and the check runs again on the
            // next frame.
            return true
        }
        return super.onPreDraw()
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    override fun setOnMenuClickListener(listener: View.OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    override fun setDashboardInfos(pairs: List<Pair<String, String>>) {
        // Entries past the third are dropped by setDashboardItem, and slots with no matching entry
        // keep their old text.
        pairs.forEachIndexed { index, info ->
            setDashboardItem(info.first, info.second, index)
        }
    }

    override fun setTemperature(temperature: CharSequence?) {
        // The CharSequence is passed through unchanged, so spans such as a smaller unit survive.
        temperatureView?.text = temperature
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }
}
