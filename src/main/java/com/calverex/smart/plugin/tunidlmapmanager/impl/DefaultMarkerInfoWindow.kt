/*
 * Builds a single-line text label for a map marker's info window and styles it from the marker's
 * callout. getInfoWindowView and bindMarker both go through ensureTextView, so the label is
 * created once and then reused. For a MarkerBean tag, applyCallout sets the colours, text,
 * padding, margins and a bordered, rounded background. Sizes are multiplied by the setScale ratio
 * at the time of binding, and colour strings fall back to defaults through parseColor.
 */
package com.calverex.smart.plugin.tunidlmapmanager.impl

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getCurrentVersion
import com.calverex.smart.plugin.tunidlmapmanager.bean.CallOutStyleBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.MarkerBean

class DefaultMarkerInfoWindow(
    ctx: Context,
    tUniContext: TUNIContext
) : IInfoWindowView {
    private var context: Context = ctx
    private var tuniContext: TUNIContext = tUniContext
    /**
     * Multiplier from callout units to pixels; at 2.0 the padding, maxWidth, margins, border width
     * and corner radius are all doubled.
     */
    private var scale = 1.0
    private val defaultBgColor = Color.parseColor("#FF5C91F6")
    private var container: FrameLayout? = null
    private var textView: TextView? = null

    companion object {}

    override fun getInfoWindowView(): View {
        if (textView == null) {
            textView = ensureTextView() as TextView
        }
        return textView!!
    }


    private fun ensureTextView(): View {
        if (textView == null) {
            container = FrameLayout(context)
            val bg = GradientDrawable().apply {
                cornerRadius = 0f
                color = ColorStateList.valueOf(Color.parseColor("#FF5C91F6"))
                shape = GradientDrawable.RECTANGLE
            }
            textView = TextView(context).apply {
                // Until a callout is applied, the label keeps this default fill with square
                // corners and white text.
                background = bg
                setTextColor(Color.WHITE)
            }
        }
        return textView!!
    }

    override fun bindMarker(marker: IThingMapMarker?) {
        // Creating the label first means a null marker, or a tag that is not a MarkerBean, still
        // leaves a plain unstyled label.
        ensureTextView()
        if (marker == null) {
            return
        }
        val tag = marker.tag
        if (tag is MarkerBean) {
            applyCallout(tag)
        }
    }

    override fun setTitleAndContent(title: String?, content: String?) {}

    private fun applyCallout(marker: MarkerBean) {
        val callout = marker.callout
        if (textView == null || callout == null) {
            return
        }
        val bg = parseColor(callout.bgColor, defaultBgColor)
        val color = parseColor(callout.color, Color.WHITE)
        val stroke = parseColor(callout.borderColor, Color.TRANSPARENT)
        // Example: padding 8 at scale 1.5 gives 12 px on each side, and maxWidth becomes 210 px.
        // Unlike these values, fontSize is not scaled.
        val pad  = ((callout.padding ?: 0) * scale).toInt()
        val maxW = (140 * scale).toInt()
        // 解析内容文本与布局
        val text = resolveContent(marker) ?: ""
        textView?.run {
            setTextColor(color)
            setText(text)
            maxWidth = maxW
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Without a font size the current size is kept
            callout.fontSize?.let { this.textSize = it.toFloat() }
            // Only center and right are mapped; left, null or any other value aligns to the text
            // start.
            textAlignment = when (callout.textAlign) {
                CallOutStyleBean.TextAlign.center -> View.TEXT_ALIGNMENT_CENTER
                CallOutStyleBean.TextAlign.right -> View.TEXT_ALIGNMENT_TEXT_END
                else -> View.TEXT_ALIGNMENT_TEXT_START
            }
            setPadding(pad, pad, pad, pad)
        }
        // Anchors and width are set only when the label already carries margin layout params from
        // a parent; otherwise they are ignored.
        val lp = textView?.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp != null) {
            lp.bottomMargin = ((callout.anchorY ?: 0) * scale).toInt()
            lp.leftMargin = ((callout.anchorX ?: 0) * scale).toInt()

            // Example: text measuring 100 px with a pad of 12 gives a width of 124 px.
            val measuredW = textView?.paint?.measureText(text)?.toInt() ?: 0
            lp.width = measuredW + pad * 2

            // The fields are already changed on the same object, and reassigning it makes the view
            // request a new layout.
            textView?.post {
                updateLayoutParams(lp)
            }
        }
        val gd = GradientDrawable().apply {
            // A null or negative radius leaves cornerRadius at 0, giving square corners.
            if (callout.borderRadius != null && callout.borderRadius>=0) {
                    val targetW = textView?.width ?: 0
                    val targetH = textView?.height ?: 0

                    val estW = maxOf(targetW, targetH)
                    // Radius is capped by half of the larger side, at most 140
                    val effW = minOf(estW, 140)

                    // Example: on a 100x40 label with radius 80, effW is 100, so the radius is
                    // min(50, 80) = 50 before scaling. Before the first layout pass, width and
                    // height are 0, so the radius stays 80.
                    val radiusPx = if (effW > 0) {
                        minOf(effW / 2, callout.borderRadius).toFloat()
                    } else {
                        callout.borderRadius.toFloat()
                    }
                cornerRadius = radiusPx*scale.toFloat()
            }
             setStroke(((callout.borderWidth ?: 0 )* scale).toInt(), stroke)
             setColor(ColorStateList.valueOf(bg))
        }
        textView?.background = gd
    }

    private fun updateLayoutParams(lp: ViewGroup.MarginLayoutParams) {
        textView?.layoutParams = lp
    }

    private fun resolveContent(marker: MarkerBean?): String? {
        // Callout content is preferred over the marker title; if both are null, applyCallout shows
        // an empty string.
        return marker?.callout?.content ?: marker?.title
    }

    /**
     * Asks the diff-layer service's compareVersions, passing the context's current version, for
     * the int. An empty string, a missing service or any exception keeps defaultColor.
     */
    private fun parseColor(colorStr: String?, defaultColor: Int): Int {
        var parseColor = defaultColor
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                val service =
                    MicroServiceManager.getInstance()
                        .findServiceByInterface(
                            AbsMiniAppDiffLayerService::class.java.name
                        ) as AbsMiniAppDiffLayerService?
                if (service != null) {
                    val currentVersion: String = getCurrentVersion(tuniContext)
                    parseColor = service.compareVersions(
                        currentVersion,
                        colorStr!!
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return parseColor
    }

    fun setScale(ratio: Double) {
        scale = ratio
    }


}
