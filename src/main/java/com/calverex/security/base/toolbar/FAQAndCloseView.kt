/*
 * Shows a close icon and, when a pack config flag enables it, a FAQ icon to its left, framed by a
 * pill-shaped outline with a vertical divider between them. The flag is read once during
 * construction and decides which children are added, how onLayout places them and whether onDraw
 * paints anything. Each icon calls a block the caller assigns, or routes to a default page when no
 * block has been assigned. The view always takes the fixed size viewWith by viewHeight, and
 * onSizeChanged sets the rectangle that onDraw strokes.
 */
package com.calverex.security.base.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.calverex.security.base.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingpackconfig.PackConfig

class FAQAndCloseView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultAttribute: Int = 0
) : ViewGroup(context, attributeSet, defaultAttribute) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val dp9 = context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.W)
    private val dp1 = context.resources.getDimensionPixelSize(R.dimen.thing_dp_1)
    private val dp18 = context.resources.getDimensionPixelSize(R.dimen.thing_dp_18)
    private val viewWith = context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.R)
    private val viewHeight = context.resources.getDimensionPixelSize(R.dimen.thing_dp_32)
    /**
     * Both icons are read in init to set their images and listeners, so each one is created during
     * construction, even the FAQ icon when it is never added.
     */
    private val closeViewLazy: Lazy<ImageView> = lazy { ImageView(context) }

    private val faqViewLazy: Lazy<ImageView> = lazy { ImageView(context) }

    /**
     * Checked with isInitialized at click time, so it may stay unassigned or be set after
     * construction; while unset, a close click routes to "home".
     */
    lateinit var clickCloseBlock: () -> Unit

    lateinit var clickFaqBlock: () -> Unit

    private var faqNeed = true

    private fun config() {
        closeViewLazy.value.setOnClickListener {
            if (this::clickCloseBlock.isInitialized) {
                clickCloseBlock.invoke()
            } else {
                UrlRouter.execute(UrlBuilder(context, "home"))
            }
        }

        faqViewLazy.value.setOnClickListener {
            if (this::clickFaqBlock.isInitialized) {
                clickFaqBlock.invoke()
            } else {
                val builder = UrlBuilder(context, "helpCenter")
                val bundle = Bundle()
                bundle.putString("key", "categorie")
                builder.b(bundle)
                UrlRouter.execute(builder)
            }
        }
    }

    private fun getCloseView(): ImageView {
        return closeViewLazy.value
    }

    private fun getFaqView(): ImageView {
        return faqViewLazy.value
    }

    /**
     * faqNeed must be resolved before any child is added, since it decides whether the FAQ icon
     * joins the hierarchy.
     */
    init {
        faqNeed = PackConfig.getBoolean(
            "is_about_menu_faq_need",
            MicroContext.b().resources.getBoolean(R.bool.is_about_menu_faq_need)
        )
        mPaint.style = Paint.Style.STROKE
        mPaint.color = ThingTheme.b2_2
        mPaint.strokeWidth = dp1.toFloat()
        // ViewGroup skips onDraw by default; clearing this flag lets the outline be drawn.
        setWillNotDraw(false)
        getFaqView().setImageResource(R.drawable.security_smart_mini_ic_faq)
        getCloseView().setImageResource(R.drawable.security_smart_mini_ic_close)
        addView(getCloseView())
        if (faqNeed) {
            addView(getFaqView())
        }
        config()
    }
    override fun onDrawForeground(canvas: Canvas?) {
        super.onDrawForeground(canvas)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!faqNeed) {
            return
        }
        if (canvas != null) {
            // The radius is half the rect height, which gives semicircular ends; the divider sits
            // on the centre line and is shortened by dp9 at each end.
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, mPaint)
            canvas.drawLine(
                rect.centerX(), rect.top + dp9, rect.centerX(),
                rect.bottom - dp9, mPaint
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l

        val halfWidth = w / 2
        val halfHeight = (b - t) / 2

        // Each icon is centred in its own half. Example: a width of 100 and an icon width of 24
        // give a FAQ left edge of (50 - 24) / 2 = 13 and a close left edge of 50 + 13 = 63.
        if(faqNeed){
            getFaqView().layout(
                (halfWidth - getFaqView().measuredWidth) / 2,
                halfHeight - getFaqView().measuredHeight / 2,
                (halfWidth - getFaqView().measuredWidth) / 2 + getFaqView().measuredWidth,
                halfHeight + getFaqView().measuredHeight / 2
            )

            getCloseView().layout(
                halfWidth + (halfWidth - getCloseView().measuredWidth) / 2,
                halfHeight - getCloseView().measuredHeight / 2,
                halfWidth + (halfWidth - getCloseView().measuredWidth) / 2 + getCloseView().measuredWidth,
                halfHeight + getCloseView().measuredHeight / 2
            )
        }else{
            getCloseView().layout(
                w - getCloseView().measuredWidth,
                halfHeight - getCloseView().measuredHeight / 2,
                w,
                halfHeight + getCloseView().measuredHeight / 2
            )
        }


    }

    /**
     * Incoming specs are ignored. measureChild combines these exact specs with each child's
     * default wrap_content params, so each icon measures to its content, at most viewWith by
     * viewHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (index in 0 until childCount) {
            measureChild(
                getChildAt(index),
                MeasureSpec.makeMeasureSpec(viewWith, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(viewWith, viewHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insetting by the stroke width keeps the centred stroke inside the view: at 100 by 32 px
        // with dp1 of 1 px, the rect spans 1 to 99 across and 1 to 31 down.
        rect.top = dp1.toFloat()
        rect.left = dp1.toFloat()
        rect.right = w.toFloat() - dp1.toFloat()
        rect.bottom = h.toFloat() - dp1.toFloat()
    }

}
