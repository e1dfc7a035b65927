/*
 * Builds a large room device card. Construction inflates its layout, then sets the background,
 * padding and name text size, and registers a pre-draw listener. On the first pre-draw the
 * listener removes itself and binds the card's feature data, which also creates the lazily built
 * UI bean, so binding happens once per registration. reset clears the describer's views so the
 * card can be filled again.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.home.devicecard.NativeSmallCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeGridDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.bindFeature
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.uibizcomponents.home.devicecard.setupTitleView
import com.calverex.smart.home.adv.R

class RoomDeviceLargeCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ViewTreeObserver.OnPreDrawListener {

    private val cardDescriber by lazy { NativeSmallCardDescriber(this) }

    private val uiBean by lazy { ThingHomeGridDeviceCardUIBean(cardDescriber).apply { initial(context) } }

    private val isPad by lazy {
        AppUtil.isPad()
    }

    init {
        ViewCompat.setElevation(this, 0f)
        inflate(context, R.layout.home_adv_card_device_room_large, this)
        setupTitleView(cardDescriber.titleView)

        viewTreeObserver.addOnPreDrawListener(this)
        
        setBackgroundResource(R.drawable.home_adv_card_device_small_bg)

        
        val paddingLR = getResourceDimen(com.calverex.smart.base.R.dimen.o)
        val paddingTB = getResourceDimen(com.calverex.smart.base.R.dimen.h)
        // The left padding uses one dimension, and the top, right and bottom padding use another.
        setPadding(paddingLR, paddingTB, paddingTB, paddingTB)

        
        val decline = getResourceDimen(com.calverex.smart.base.R.dimen.I).toFloat()
        
        val defaultSize = getResourceDimen(com.calverex.smart.theme.R.dimen.m).toFloat()
        // On a pad the name text is smaller by the decline dimension. The sizes come from resource
        // dimensions in pixels, which is why COMPLEX_UNIT_PX is used when setting them.
        val nameTextSize = if (isPad) {
            defaultSize - decline
        } else {
            defaultSize
        }
        cardDescriber.nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An AT_MOST width becomes EXACTLY at the same size, so a card offered at most 300 px
        // fills all 300 px instead of wrapping its content. Other modes pass through unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onPreDraw(): Boolean {
        // The listener is removed before binding so later pre-draw passes do not bind again.
        // Returning true lets the current draw go ahead.
        viewTreeObserver.removeOnPreDrawListener(this)
        bindFeature(this, uiBean.featureBean as HomeDeviceGridCardFeatureBean)
        return true
    }

    /**
     * Empties the text and images and hides the badge and corner views. Any view the describer
     * returns as null is skipped.
     */
    fun reset() {
        cardDescriber.iconView?.setImageDrawable(null)
        cardDescriber.nameView?.text = null
        cardDescriber.coverView?.setImageDrawable(null)
        cardDescriber.subtitleView?.text = null
        cardDescriber.valueView?.text = null
        cardDescriber.statusView?.text = null
        cardDescriber.titleView?.text = null
        cardDescriber.extraView?.text = null
        cardDescriber.descView?.text = null
        cardDescriber.badgeView?.visibility = GONE
        cardDescriber.cornerView?.visibility = GONE
    }
}
