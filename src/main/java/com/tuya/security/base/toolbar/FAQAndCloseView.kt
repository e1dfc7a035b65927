/*
 * A fixed-size toolbar capsule. It measures itself to fixed dimension resources, puts an FAQ icon
 * in the left half and a close icon in the right half, and draws a rounded outline with a centre
 * divider around them. Whether the FAQ icon appears is read once at construction from pack config,
 * falling back to a boolean resource. Without it, only the close icon is added, set flush right,
 * and no outline is drawn. Each click is tracked, then runs the caller's block if one is assigned,
 * otherwise it routes to a default page.
 */
package com.tuya.security.base.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.base.R
import com.calverex.smart.theme.ThingTheme
import unnamed.BoolResources
import unnamed.DimenResources
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.MicroContext
/**
 * Rounded toolbar capsule holding an optional FAQ button and a close button.
 */
class FAQAndCloseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Filled by onSizeChanged and read by onDraw, so it is empty until the view has a size.
     */
    val contentRect = RectF()

    /**
     * Gap between the divider's ends and the top and bottom of the outline.
     */
    val lineMargin = context.resources.getDimensionPixelSize(DimenResources.dp_9);

    val strokeWidth = context.resources.getDimensionPixelSize(DimenResources.dp_1);

    val iconSize = context.resources.getDimensionPixelSize(DimenResources.dp_18)

    val defaultWidth = context.resources.getDimensionPixelSize(DimenResources.dp_72)

    val defaultHeight = context.resources.getDimensionPixelSize(DimenResources.dp_32)

    private val closeView by lazy {
        ImageView(context)
    }

    private val faqView by lazy {
        ImageView(context)
    }

    /**
     * Optional: a click checks isInitialized, so leaving a block unassigned gives the default
     * route instead of an exception.
     */
    lateinit var clickCloseBlock: () -> Unit
    lateinit var clickFaqBlock: () -> Unit

    /**
     * Read only during construction; changing it later would not add or remove faqView.
     */
    private var showFaq = true

    init {
        val application = MicroContext.getApplication();
        showFaq =
            PackConfig.getBoolean(
                "is_about_menu_faq_need",
                application.resources.getBoolean(BoolResources.is_about_menu_faq_need)
            )
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ThingTheme.b2_2
        strokePaint.strokeWidth = strokeWidth.toFloat()
        // A ViewGroup skips onDraw by default, so without this the outline and divider would never
        // be drawn.
        setWillNotDraw(false)
        faqView.setImageResource(R.drawable.security_smart_mini_ic_faq)
        closeView.setImageResource(R.drawable.security_smart_mini_ic_close)
        // The close icon is always child 0; the FAQ icon is added after it only when shown.
        addView(closeView)
        if (showFaq) {
            addView(faqView)
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        closeView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (this::clickCloseBlock.isInitialized) {
                clickCloseBlock()
            } else {
                UrlRouter.execute(UrlBuilder(context, "home"))
            }
        }
        faqView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (this::clickFaqBlock.isInitialized) {
                clickFaqBlock()
            } else {
                val request = UrlBuilder(context, "helpCenter")
                val bundle = Bundle()
                bundle.putString("key", "categorie")
                request.bundle = bundle
                UrlRouter.execute(request)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Without the FAQ icon, no outline and no divider are drawn.
        if (!showFaq) {
            return
        }
        canvas?.let {
            // A corner radius of half the height gives fully round ends, e.g. a height of 30 px
            // gives a radius of 15.
            canvas.drawRoundRect(contentRect, contentRect.height() / 2, contentRect.height() / 2, strokePaint)
            canvas.drawLine(
                contentRect.centerX(),
                contentRect.top + lineMargin,
                contentRect.centerX(),
                contentRect.bottom - lineMargin,
                strokePaint
            )
        }
    }

    override fun onDrawForeground(canvas: Canvas?) {
        super.onDrawForeground(canvas)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val halfWidth = width / 2
        val centerY = ((b - t) / 2)
        // Each icon is centred in its half: for width 216, height 96 and a 54 px icon, halfWidth
        // is 108, so FAQ spans 27 to 81 and close 135 to 189, both from 21 to 75 vertically.
        if (showFaq) {
            //faq
            faqView.layout(
                (halfWidth - faqView.measuredWidth) / 2,
                centerY - faqView.measuredHeight / 2,
                (halfWidth - faqView.measuredWidth) / 2 + faqView.measuredWidth,
                centerY + faqView.measuredHeight / 2
            )
            //close
            closeView.layout(
                (halfWidth - closeView.measuredWidth) / 2 + (halfWidth),
                centerY - closeView.measuredHeight / 2,
                halfWidth + (halfWidth - closeView.measuredWidth) / 2 + closeView.measuredWidth,
                centerY + closeView.measuredHeight / 2
            )
        } else {
            //close
            closeView.layout(
                width - closeView.measuredWidth,
                centerY - closeView.measuredHeight / 2,
                width,
                centerY + closeView.measuredHeight / 2
            )
        }
    }

    /**
     * The parent's specs are ignored: each child is measured against the fixed size, which with
     * default wrap-content params only caps it, and the view always reports defaultWidth by
     * defaultHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = childCount
        for (i in 0 until size) {
            val view = getChildAt(i)
            measureChild(
                view,
                MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((defaultHeight), MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(defaultWidth, defaultHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rectangle is inset by the stroke width so the stroke, which straddles its path, is
        // not clipped at the view's edges.
        contentRect.top = strokeWidth.toFloat()
        contentRect.left = strokeWidth.toFloat()
        contentRect.right = w.toFloat() - strokeWidth
        contentRect.bottom = h.toFloat() - strokeWidth
    }

}
