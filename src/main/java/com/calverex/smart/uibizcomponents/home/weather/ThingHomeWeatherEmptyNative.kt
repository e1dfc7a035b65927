/*
 * Native counterpart of ThingHomeWeatherEmpty: it inflates its own layout into this container,
 * finds the four child views by id, and exposes the same welcome text, location hint and menu
 * controls. All accessors go through safe calls, so they have no effect before findViews runs in
 * init. The component name is shared with the non-native class.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty
import com.calverex.smart.widget.ThingTextView

/**
 * Suppresses lint's API-level check for the elevation assignment in init.
 */
@SuppressLint("NewApi")
class ThingHomeWeatherEmptyNative @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeatherEmpty {

    private var welcomeView: ThingTextView? = null
    private var homeLocationHintView: ThingTextView? = null
    private var backgroundView: ImageView? = null
    private var menuView: ImageView? = null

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
     * Stays null until the last step of init assigns this; the null initializer runs before init
     * because it is declared first.
     */
    override var view: View? = null

    override fun getComponentName(): String {
        return ThingHomeWeatherEmpty.COMPONENT_NAME
    }

    fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    fun setOnMenuClickListener(listener: OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    private fun findViews() {
        welcomeView = findViewById(R.id.n0)
        homeLocationHintView = findViewById(R.id.x)
        backgroundView = findViewById(R.id.m)
        menuView = findViewById(R.id.o)
    }

    init {
        // Inflating with this as root attaches the layout's children here, which findViews relies
        // on; setting elevation to 0 removes any elevation shadow under the container.
        inflate(context, R.layout.e, this)
        setBackgroundResource(R.drawable.c)
        elevation = 0f
        findViews()
        val layoutParams = getLayoutParams()
        // Height is 148dp by default and 180dp when AppUtil.isPad() is true. It is applied only if
        // layout params already exist.
        layoutParams?.height = if (!AppUtil.isPad()) {
            ThingThemeUtil.dp2px(context, 148f)
        } else {
            ThingThemeUtil.dp2px(context, 180f)
        }
        // Runs after findViews, so backgroundView is resolved before the image is set.
        backgroundView?.setImageResource(R.drawable.f)
        view = this
    }
}
