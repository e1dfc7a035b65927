/*
 * Builds a device card view that inflates its layout, styles itself and hands its child views to
 * shared device-card code through a lazily created describer and UI bean. The constructor inflates
 * the layout, sets padding and the headline size, and registers a pre-draw listener. On the first
 * pre-draw the listener removes itself and applies the grid card feature from the UI bean.
 * getViewByCode and getUiConfig expose views and configuration to callers, and reset clears texts
 * and images and hides the tag and mark views so the card can be filled again.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.calverex.smart.home.adv.R
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.uibizcomponents.home.devicecard.applyGridCardFeature
import com.calverex.smart.uibizcomponents.home.devicecard.setupTextView
import com.calverex.smart.uibizcomponents.home.devicecard.NativeSmallCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

import com.calverex.smart.theme.util.AppUtil

class RoomDeviceSmallCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IHomeDeviceCard,
    ViewTreeObserver.OnPreDrawListener {

    /**
     * Created on first access, and that first access is in init after inflate, so the describer is
     * built once the layout's children have been added.
     */
    private val cardDescriber by lazy { NativeSmallCardDescriber(this) }
    /**
     * Built from the describer and initialised with the context on first use, by getUiConfig or
     * onPreDraw; the same instance is returned after that.
     */
    private val uiBean by lazy {
        ThingHomeDeviceCardUIBean(cardDescriber).apply {
            initial(context) }
    }
    private val isPad by lazy { AppUtil.isPad() }

    init {
        ViewCompat.setElevation(this, 0f)
        inflate(context, R.layout.home_adv_card_room_device_medium, this)
        setupTextView(
            cardDescriber.valueText()
        )
        // onPreDraw removes this listener before doing its work, so the grid feature is applied
        // once, just before the first draw.
        viewTreeObserver.addOnPreDrawListener(this)
        setBackgroundResource(R.drawable.home_adv_card_device_small_bg)
        val padding = getResourceDimen(com.calverex.smart.theme.R.dimen.q)
        val paddingTop = getResourceDimen(com.calverex.smart.theme.R.dimen.p)
        setPadding(
            padding, paddingTop, padding, padding
        )
        val offset = getResourceDimen(com.calverex.smart.base.R.dimen.I).toFloat()
        val headlineSize = getResourceDimen(com.calverex.smart.theme.R.dimen.m).toFloat()

        // For example, a 16px headline with a 2px offset becomes 14px on a pad and stays 16px
        // elsewhere.
        cardDescriber.nameText()?.apply {
            // The size is in pixels, so the resource pixel values are used as
            // they are; on a pad the headline shrinks by the offset.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, if (isPad) headlineSize - offset else headlineSize)
        }

    }

    override fun getUiConfig(): IHomeDeviceCardUIBean = uiBean

    override fun getViewByCode(name: String): View? {
        // Codes not listed here return null; listed codes return whatever view the describer
        // gives, which may itself be null.
        return when(name) {
            "A" -> cardDescriber.iconView()
            "B" -> cardDescriber.titleView()
            "C" -> cardDescriber.offlineStatusView()
            "D" -> cardDescriber.rootLayout()
            "E" -> cardDescriber.subTitleView()
            "F" -> cardDescriber.subTitle1View()
            "G" -> cardDescriber.alarmIconView()
            "H" -> cardDescriber.alarmDescView()
            "N" -> cardDescriber.arrowView()
            else -> null
        }
    }

    // An AT_MOST width is measured as an exact width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            // For example, AT_MOST 360px is passed on as EXACTLY 360px, while EXACTLY and
            // UNSPECIFIED widths go to the else branch unchanged.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onPreDraw(): Boolean {
        viewTreeObserver.removeOnPreDrawListener(this)
        // The cast needs the UI bean's featureBean to be a HomeDeviceGridCardFeatureBean;
        // returning true lets the pending draw go ahead.
        applyGridCardFeature(
            this, uiBean.featureBean as HomeDeviceGridCardFeatureBean
        )
        return true
    }

    fun reset() {
        // Each safe call skips a view that the describer does not return, so reset works with
        // layouts that lack some of these views.
        cardDescriber.iconImage()?.setImageDrawable(null)
        cardDescriber.nameText()?.text = null
        cardDescriber.statusIcon()?.setImageDrawable(null)
        cardDescriber.statusText()?.text = null
        cardDescriber.roomText()?.text = null
        cardDescriber.descText()?.text = null
        cardDescriber.valueText()?.text = null
        cardDescriber.alarmText()?.text = null
        cardDescriber.extraText()?.text = null
        cardDescriber.tagView()?.visibility = GONE
        cardDescriber.markView()?.visibility = GONE
    }

}
