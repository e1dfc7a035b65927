/*
 * Shows one control for a device's add state and forwards taps on it to a single listener. The
 * five controls are an add button, a done icon, a failure icon, a progress ring and a retry text.
 * All of them are created in init and stacked inside the centred RelativeLayout. updateStateViews
 * makes exactly one of them visible for each state it handles. setProcess forwards progress to the
 * ring only while the ring is shown. Each click handler reads clickListener when tapped, so the
 * listener can be set at any time after construction, and taps before that do nothing.
 */
package com.tuya.smart.activator.bluescan.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.ui.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import unnamed.ColorIds
import unnamed.DensityUtil
import com.calverex.smart.widget.util.TintDrawableUtil
import unnamed.StringIds
import androidx.core.content.ContextCompat

class TyDeviceStateView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val addButton = ImageView(context)
    val okIcon = ImageView(context)
    val failIcon = ImageView(context)
    val progressView = TyCircleProgressView(context)
    val retryButton = TextView(context)

    /**
     * Only picks the initial display in init; being a val, it never follows later calls to
     * updateStateViews.
     */
    private val state: TyDeviceStateEnum = TyDeviceStateEnum.DEVICE_ADD_STATE


    init {
        gravity = Gravity.CENTER
        // Gives the add button, the two icons and the ring a 24 dp square; the retry text is added
        // with default size.
        val layoutParams = LayoutParams(DensityUtil.dpToPx(24).toInt(), DensityUtil.dpToPx(24).toInt())

        addButton.apply {
            setImageDrawable(
                TintDrawableUtil.tint(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.add_device
                    )!!,
                    ThingTheme.M4().n1
                )
            )
            setBackgroundResource(R.drawable.background_bluescan_add)
            // Reads the listener at tap time, so a tap with no listener set is ignored.
            setOnClickListener { clickListener?.onAddClick() }
        }
        addView(addButton, layoutParams)

        okIcon.apply {
            setImageDrawable(
                TintDrawableUtil.tint(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ty_bluescan_icon_ok
                    )!!,
                    ThingTheme.getM4()
                )
            )
        }
        addView(okIcon, layoutParams)

        failIcon.apply {
            setImageDrawable(
                TintDrawableUtil.tint(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bleconfig_add_device_fail
                    )!!,
                    ThingTheme.B3().n4
                )
            )
            setOnClickListener { clickListener?.onFailClick() }
        }
        addView(failIcon, layoutParams)

        progressView.apply {
            // A tap on the running progress ring is reported as a cancel request.
            setOnClickListener { clickListener?.onCancelClick() }
        }
        addView(progressView, layoutParams)

        val margin = DensityUtil.dpToPx(5).toInt()
        retryButton.apply {
            setPadding(margin, margin, margin, margin)

            setTextColor(resources.getColor(ColorIds.ty_theme_color_m4))
            textSize = 15f
            text = ThingSdk.getApplication().getString(StringIds.retry)
            setOnClickListener { clickListener?.onRetryClick() }
        }
        addView(retryButton)

        // Hides every control except the add button, so a new view starts in the add state.
        updateStateViews(state)
    }

    fun updateStateViews(state: TyDeviceStateEnum) {
        // Each branch sets all five visibilities, so the result does not depend on the previous
        // state.
        when(state) {
            TyDeviceStateEnum.DEVICE_COMPLETE_STATE -> {
                okIcon.visibility = View.VISIBLE
                addButton.visibility = View.GONE
                failIcon.visibility = View.GONE
                progressView.visibility = View.GONE
                retryButton.visibility = View.GONE
            }
            TyDeviceStateEnum.DEVICE_RETRY_STATE -> {
                retryButton.visibility = View.VISIBLE
                progressView.visibility = View.GONE
                failIcon.visibility = View.GONE
                okIcon.visibility = View.GONE
                addButton.visibility = View.GONE
            }
            TyDeviceStateEnum.DEVICE_FAIL_STATE -> {
                failIcon.visibility = View.VISIBLE
                okIcon.visibility = View.GONE
                addButton.visibility = View.GONE
                progressView.visibility = View.GONE
                retryButton.visibility = View.GONE
            }
            TyDeviceStateEnum.DEVICE_ADD_STATE -> {
                addButton.visibility = View.VISIBLE
                okIcon.visibility = View.GONE
                failIcon.visibility = View.GONE
                progressView.visibility = View.GONE
                retryButton.visibility = View.GONE
            }
            TyDeviceStateEnum.DEVICE_PROCESS_STATE -> {
                progressView.visibility = View.VISIBLE
                failIcon.visibility = View.GONE
                okIcon.visibility = View.GONE
                addButton.visibility = View.GONE
                retryButton.visibility = View.GONE
            }
            else -> {
                // regard as add
                addButton.visibility = View.VISIBLE
                okIcon.visibility = View.GONE
                failIcon.visibility = View.GONE
                progressView.visibility = View.GONE
                retryButton.visibility = View.GONE
            }
        }
    }

    fun setOnDeviceStateClickListener(deviceStateClickListener: DeviceStateClickListener) {
        clickListener = deviceStateClickListener
    }

    /**
     * Declared after init, so its null initializer runs after the init block; init only captures
     * it in click lambdas and never assigns it, so no listener is lost.
     */
    private var clickListener: DeviceStateClickListener? = null

    interface DeviceStateClickListener {
        fun onAddClick()
        fun onFailClick()
        fun onCancelClick()
        fun onRetryClick()
    }

    fun setProcess(process: Float) {
        // Returns early while the ring is hidden, so progress reported before the state is
        // switched to process is dropped, not stored. Callers must show the process state first.
        if (progressView.visibility == View.GONE) return
        progressView.setProgress(process)
        // setProgress alone does not repaint, so the ring is invalidated here.
        progressView.redraw()
    }
}
