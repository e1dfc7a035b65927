/*
 * Builds a device card view that, like the room card, inflates its layout, exposes child views and
 * a UI bean through a lazily created describer, and applies the grid card feature once on the
 * first pre-draw. Its padding comes from different dimension resources on pads and on other
 * devices. It also records when a touch goes down and intercepts the release of any press held for
 * at least 500 ms, which takes that gesture away from its children. reset clears texts and images
 * and hides the tag view before reuse.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.home.adv.R
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.uibizcomponents.home.devicecard.applyGridCardFeature
import com.calverex.smart.uibizcomponents.home.devicecard.setupTextView
import com.calverex.smart.uibizcomponents.home.devicecard.NativeSmallCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

class SmallCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IHomeDeviceCard,
    ViewTreeObserver.OnPreDrawListener {

    private val cardDescriber by lazy { NativeSmallCardDescriber(this) }
    private val uiBean by lazy {
        ThingHomeDeviceCardUIBean(cardDescriber).apply { initial(context) }
    }
    /**
     * Set on each ACTION_DOWN seen by onInterceptTouchEvent, and -1 until the first one arrives.
     */
    private var downTime = -1L

    init {
        ViewCompat.setElevation(this, 0f)
        inflate(context, R.layout.home_adv_card_device_medium, this)
        setupTextView(
            cardDescriber.valueText()
        )
        viewTreeObserver.addOnPreDrawListener(this)
        setBackgroundResource(R.drawable.home_adv_card_device_small_bg)
        // Each side takes either a pad or a non-pad dimension; right and bottom read the same
        // resource in both cases, so they always match.
        val  l = getResourceDimen(
            if (ThingPadUtil.isPad())
                com.calverex.smart.base.R.dimen.s
            else com.calverex.smart.base.R.dimen.h
        )
        val  r = getResourceDimen(
            if (ThingPadUtil.isPad())
                com.calverex.smart.base.R.dimen.w
            else com.calverex.smart.base.R.dimen.o
        )
        val  t = getResourceDimen(
            if (ThingPadUtil.isPad())
                com.calverex.smart.base.R.dimen.h
            else com.calverex.smart.base.R.dimen.Z
        )
        val  b = getResourceDimen(
            if (ThingPadUtil.isPad())
                com.calverex.smart.base.R.dimen.w
            else com.calverex.smart.base.R.dimen.o
        )
        setPadding(
            l, t, r, b
        )
    }

    override fun getUiConfig(): IHomeDeviceCardUIBean = uiBean

    override fun getViewByCode(name: String): View? {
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

    private fun isLongPress(): Boolean {
        // Measures wall-clock time since the last down; while downTime is still -1 the difference
        // is huge, so a release counts as long.
        return System.currentTimeMillis() - downTime >= 500L
    }

    // The release of a long press is intercepted so that children do not receive it.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_UP -> {
                // For example, a down at 1000 ms and an up at 1600 ms give 600, so the up is
                // intercepted and the children get ACTION_CANCEL; an up at 1300 ms gives 300 and
                // passes through. Other actions, including a null event, use the default.
                return if (isLongPress()) {
                    true
                } else super.onInterceptTouchEvent(ev)
            }

            else -> super.onInterceptTouchEvent(ev)
        }
    }

    // An AT_MOST width is measured as an exact width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            // For example, AT_MOST 360px becomes EXACTLY 360px, while other modes are passed on
            // unchanged.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY), heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onPreDraw(): Boolean {
        // Removing the listener first keeps the feature from being applied again on later frames;
        // the cast needs featureBean to be a HomeDeviceGridCardFeatureBean.
        viewTreeObserver.removeOnPreDrawListener(this)
        applyGridCardFeature(
            this, uiBean.featureBean as HomeDeviceGridCardFeatureBean
        )
        return true
    }

    fun reset() {
        // Only the tag view is hidden here; the safe calls skip any view the describer does not
        // return.
        cardDescriber.iconImage()?.setImageDrawable(null)
        cardDescriber.nameText()?.text = null
        cardDescriber.statusIcon()?.setImageDrawable(null)
        cardDescriber.statusText()?.text = null
        cardDescriber.roomText()?.text = null
        cardDescriber.descText()?.text = null
        cardDescriber.valueText()?.text = null
        cardDescriber.alarmText()?.text = null
        cardDescriber.extraText()?.text = null
        cardDescriber.tagView()?.visibility = View.GONE
    }
}
