/*
 * Shows welcome text, a home location hint, a background image and a menu icon, implementing
 * IThingHomeWeatherEmpty. applyTheme in init fills the @SubComponent fields. The text properties
 * read and write those views directly, and the menu methods forward an image or a click listener
 * to menuView, doing nothing if it was not bound.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

class ThingHomeWeatherEmpty @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeatherEmpty {

    @SubComponent(key = "A")
    internal var welcomeView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var homeLocationHintView: ThingTextView? = null

    @SubComponent(key = "C")
    internal var backgroundView: ThingImageView? = null

    @SubComponent(key = "D")
    internal var menuView: ThingImageView? = null

    /**
     * No backing field: the text lives in welcomeView, so get returns null when that view was not
     * bound.
     */
    override var welcomeText: CharSequence?
        get() = welcomeView?.text
        set(value) {
            welcomeView?.text = value
        }

    override var homeLocationHint: CharSequence?
        get() = homeLocationHintView?.text
        set(value) {
            homeLocationHintView?.text = value
        }

    /**
     * Starts null and is set to this at the end of init. This initializer is declared above init,
     * so it runs first; moving it below the init block would leave view null.
     */
    override var view: View? = null

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    /**
     * Passing null removes the menu's click listener.
     */
    fun setOnMenuClickListener(listener: OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    init {
        // 绑定 @SubComponent 标注的子视图
        ThingUiBizThemeConfig.applyTheme(this)
        backgroundView?.setImageResource(R.drawable.b)
        view = this
    }

    companion object {
        const val COMPONENT_NAME = "weatherOriginEmpty"
    }
}
