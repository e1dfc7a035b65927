/*
 * Provides a CardView base whose background is a GradientDrawable built from stored fill colour,
 * border colour, border width, and either one corner radius or per-corner radii. Each setter
 * stores its value and then calls updateBackground, which reuses or creates the drawable and
 * reapplies every stored value. Numeric setters convert from dp by default, while name and
 * DimenType setters look the size up through UIBizComponentUtils.getDimenValue and pass it on as
 * px. An empty-view flag forces a zero measured size and GONE visibility. Subclasses supply the
 * component name, which drives the templateNo lookup.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat

import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

abstract class NativeCmpBaseContainer : CardView, IUiBizBase, ViewBaseApi,
    ViewTreeObserver.OnPreDrawListener {
    abstract override fun getComponentName(): String

    open val templateNo: Int?
        get() = TemplateUtils.getTemplateNo(context, getComponentName())

    open val isNativeImpl: Boolean
        get() = true

    private var _backgroundColor = 0
    private var borderColor = 0
    private var borderWidth = 0
    private var cornerRadius = 0f
    private var cornerRadii: FloatArray? = null
    private var isEmptyView = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Elevation is zeroed through both ViewCompat and cardElevation so no card shadow is drawn,
     * and the background is built once before any setter runs.
     */
    private fun init() {
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        updateBackground()
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // While the view is flagged empty, both specs become EXACTLY 0, so it measures as 0x0
        // whatever the parent allows. setEmptyView does not request a layout, so this takes effect
        // on the next measure.
        if (isEmptyView) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onPreDraw(): Boolean {
        // Unregisters itself on the first call, so it acts once per registration. It returns true
        // so the pending frame is still drawn.
        viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }

    /**
     * Overrides View.setBackgroundColor so the colour goes into the GradientDrawable instead of
     * replacing it, which keeps corners and stroke.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        _backgroundColor = color
        updateBackground()
    }

    fun setBorderColor(@ColorInt color: Int) {
        borderColor = color
        updateBackground()
    }

    fun setBorderWidth(value: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        // Truncated to whole pixels. For example, 1.5dp at density 2.0 gives 3px, while 0.4dp at
        // density 2.0 gives 0.8 and then 0, which removes the border.
        borderWidth = TypedValue.applyDimension(unit, value, resources.displayMetrics).toInt()
        updateBackground()
    }

    @JvmOverloads
    fun setCornerRadii(radii: FloatArray?, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        // The caller's array is kept by reference and converted in place, so it is mutated, and
        // passing the same array again converts it twice. Unlike setCornerRadius, this leaves
        // CardView's radius untouched.
        cornerRadii = radii
        if (radii == null) {
            cornerRadius = 0f
        } else {
            var i = 0
            val length = radii.size
            while (i < length) {
                radii[i] = TypedValue.applyDimension(unit, radii[i], resources.displayMetrics)
                ++i
            }
        }
        updateBackground()
    }

    @JvmOverloads
    fun setCornerRadius(value: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        cornerRadius = TypedValue.applyDimension(unit, value, resources.displayMetrics)
        // Clearing cornerRadii makes updateBackground apply the single radius. The same value is
        // also written to CardView's own radius.
        cornerRadii = null
        updateBackground()
        radius = cornerRadius
    }

    fun isEmptyView(): Boolean {
        return isEmptyView
    }

    fun setEmptyView(isEmptyView: Boolean) {
        this.isEmptyView = isEmptyView
    }

    override fun setVisibility(visibility: Int) {
        // While the view is flagged empty, any requested visibility becomes GONE.
        super.setVisibility(if (isEmptyView) View.GONE else visibility)
    }

    protected fun updateBackground() {
        val drawable: GradientDrawable
        val background = background
        if (background is GradientDrawable) {
            drawable = background
        } else {
            // A plain ColorDrawable's colour is taken over only when no colour was stored. Because
            // that check uses 0, an explicit transparent colour counts as unset.
            if (background is ColorDrawable && this._backgroundColor == 0) {
                this._backgroundColor = (background as ColorDrawable).color
            }
            drawable = GradientDrawable()
        }
        if (cornerRadii != null) {
            // Expands up to four corner values into the eight x/y entries GradientDrawable expects
            // (top-left, top-right, bottom-right, bottom-left). Missing corners stay 0 and extra
            // entries are ignored, so [8, 4] gives [8, 8, 4, 4, 0, 0, 0, 0].
            val radii = FloatArray(8)
            if (cornerRadii!!.size != 0) {
                radii[0] = cornerRadii!![0]
                radii[1] = cornerRadii!![0]
            }
            if (cornerRadii!!.size > 1) {
                radii[2] = cornerRadii!![1]
                radii[3] = cornerRadii!![1]
            }
            if (cornerRadii!!.size > 2) {
                radii[4] = cornerRadii!![2]
                radii[5] = cornerRadii!![2]
            }
            if (cornerRadii!!.size > 3) {
                radii[6] = cornerRadii!![3]
                radii[7] = cornerRadii!![3]
            }
            drawable.cornerRadii = radii
        } else {
            drawable.cornerRadius = cornerRadius
        }
        drawable.setColor(_backgroundColor)
        // A width of 0 draws no border.
        drawable.setStroke(borderWidth, borderColor)
        super.setBackground(drawable)
    }

    fun setCornerRadii(names: Array<String>?) {
        // Names resolve to values that are already in pixels. A null array yields null radii,
        // which clears the per-corner mode.
        val radiiTmp = if (names != null) FloatArray(names.size) { UIBizComponentUtils.getDimenValue(names[it]) } else null

        setCornerRadii(radiiTmp, TypedValue.COMPLEX_UNIT_PX)
    }

    fun setBorderWidth(name: String) {
        setBorderWidth(
            UIBizComponentUtils.getDimenValue(name),
            TypedValue.COMPLEX_UNIT_PX
        )
    }

    fun setBorderWidth(dimenType: DimenType) {
        setBorderWidth(dimenType.name)
    }

    fun setCornerRadii(dimenTypes: Array<DimenType>?) {
        // Each DimenType's name is used as the dimension lookup key.
        val names = if (dimenTypes != null) {
            Array(
                dimenTypes.size
            ) { dimenTypes[it].name }
        } else {
            null
        }
        setCornerRadii(names)
    }

    fun setCornerRadius(name: String) {
        setCornerRadius(
            UIBizComponentUtils.getDimenValue(name),
            TypedValue.COMPLEX_UNIT_PX
        )
    }

    fun setCornerRadius(dimenType: DimenType) {
        setCornerRadius(dimenType.name)
    }
}
