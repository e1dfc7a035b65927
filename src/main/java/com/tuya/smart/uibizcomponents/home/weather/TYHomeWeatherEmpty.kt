/*
 * Shows the home card used when no weather is available: a fixed background image, a welcome line,
 * a location hint and a menu icon. The views are bound by key at construction, and the two text
 * properties read and write the bound views directly.
 */
package com.tuya.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.R
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.home.weather.api.ITYHomeWeatherEmpty
import com.calverex.smart.widget.ThingImageView
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import unnamed.ViewBinder

class TYHomeWeatherEmpty @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYHomeWeatherEmpty {
    override val componentName: String
        get() = "weatherEmpty"

    @BindView(key = "A")
    internal var welcomeView: TYTextView? = null

    @BindView(key = "B")
    internal var homeLocationHintView: TYTextView? = null


    /**
     * Reads return null, and writes do nothing, if the hint view was not bound.
     */
    override var homeLocationHint: CharSequence?
        get() = homeLocationHintView?.text
        set(value) {
            homeLocationHintView?.text = value
        }

    override var welcomeText: CharSequence?
        get() = welcomeView?.text
        set(value) {
            welcomeView?.text = value
        }

    @BindView(key = "C")
    internal var backgroundView: ThingImageView? = null

    @BindView(key = "D")
    internal var menuView: ThingImageView? = null

    init {
        // Binding must run before the background is set, because backgroundView is null until
        // then.
        ViewBinder.bind(this)
        // The background image is fixed here and cannot be changed through the interface.
        backgroundView?.setImageResource(R.drawable.ty_home_weather_empty_background)
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    override fun setOnMenuClickListener(listener: View.OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }
}
