/*
 * Builds a dropdown popover by inflating a layout that holds a content container, up and down
 * arrow images and a RecyclerView, then reading styled attributes for the icon, its color, arrow
 * placement and margins. Setup gives the list a linear layout manager, an optional OptionDivider
 * and a ThingCommonPopoverAdapter, and options are copied into a local list before being handed to
 * that adapter. setArrowOrientation picks which arrow image is shown and stores it in arrowView,
 * which setArrowDirection and the margin setters then move. A shadow from ShadowDrawable is
 * applied only while no background is set.
 */
package com.calverex.smart.widget.common.popover

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.uispecs.component.ShadowDrawable
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon
import com.calverex.smart.widget.util.TintDrawableUtil

/**
 * The dropdown menu component list popover.
 */
class ThingCommonListPopover : RelativeLayout, IThingCommonListPopover {

    /**
     * @suppress
     * @hide
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ArrowDirection

    /**
     * @suppress
     * @hide
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ArrowOrientation

    private var contentView: RelativeLayout? = null

    private var upArrowView: ThingImageView? = null

    private var downArrowView: ThingImageView? = null

    /**
     * Refers to whichever of upArrowView or downArrowView setArrowOrientation chose; it keeps its
     * previous value when arrows are hidden.
     */
    private var arrowView: ThingImageView? = null

    private var recyclerView: RecyclerView? = null

    private var adapter: ThingCommonPopoverAdapter? = null

    private var divider: OptionDivider? = null

    /**
     * While true, applyShadow returns at once, so an explicit background is never replaced by the
     * shadow.
     */
    private var hasBackground = false

    private var icon: Drawable? = null

    private var iconColor = 0

    /**
     * The icon after tinting with iconColor; it is rebuilt by tintIcon and wrapped into option
     * icons by refreshOptions and the string setOptions.
     */
    private var tintedIcon: Drawable? = null

    private var iconVisible = true

    /**
     * Held so it can be passed to the adapter, which may not exist yet when the listener is set.
     */
    private var itemClickListener: IThingCommonPopoverItemListener? = null

    private var arrowVisible = true

    /**
     * 0 aligns the arrow to the list's start, 1 to both edges and 2 to its end, as handled in
     * setArrowDirection.
     */
    @ArrowDirection
    private var arrowDirection = 0

    /**
     * 0 shows the up arrow; any other value shows the down arrow and places it below the list.
     */
    @ArrowOrientation
    private var arrowOrientation = 0

    private var arrowLeftMargin = 0

    private var arrowRightMargin = 0

    private var dividerEnabled = true

    /**
     * Owned copy of the options; setOptions clears and refills it, and the adapter receives this
     * same list.
     */
    private val options = mutableListOf<ThingCommonPopoverOption>()

    /**
     * @suppress
     * @hide
     */
    constructor(context: Context?) : this(context, null)

    /**
     * @suppress
     * @hide
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * @suppress
     * @hide
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Both shorter constructors delegate here, so initView runs exactly once per instance.
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.l, this)
        contentView = findViewById(R.id.K)
        upArrowView = findViewById(R.id.p)
        downArrowView = findViewById(R.id.q)
        recyclerView = findViewById(R.id.I)
        // With a null context the attribute block is skipped, so icon and tintedIcon stay null.
        context?.apply ctx@{
            obtainStyledAttributes(attrs, R.styleable.W, defStyleAttr, 0).apply {
                icon = ThingThemeViewHelper.getDrawable(this, R.styleable.b0)
                iconColor = getColor(R.styleable.c0, ContextCompat.getColor(this@ctx, com.calverex.smart.theme.R.color.G))
                iconVisible = getBoolean(R.styleable.d0, true)

                arrowDirection = getInt(R.styleable.X, 0)
                arrowOrientation = getInt(R.styleable.Z, 0)

                // One theme dimension serves as the default for both arrow margins when the
                // attributes are absent.
                val margin = resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.q)
                arrowLeftMargin = getDimensionPixelSize(R.styleable.Y, margin)
                arrowRightMargin = getDimensionPixelSize(R.styleable.a0, margin)
            }.recycle()
            // A missing or unresolved icon attribute falls back to a bundled drawable, which is
            // then tinted.
            if (icon == null) {
                icon = ContextCompat.getDrawable(this, R.drawable.o)
            }
            tintIcon()
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // setupRecyclerView runs only during construction, when dividerEnabled still holds its
        // initial true, so a divider is always added here.
        if (dividerEnabled) {
            divider = OptionDivider(context).also {
                recyclerView?.addItemDecoration(it)
            }
        }
        adapter = ThingCommonPopoverAdapter().also {
            recyclerView?.adapter = it
        }
        setIconVisible(iconVisible)
        adapter?.setItemListener(itemClickListener)
        // Kotlin runs property initializers after the superclass constructor, so a background
        // applied during that constructor through the overridden setBackground is reset by the
        // field's false initializer; this check restores the flag.
        if (background != null) {
            hasBackground = true
        }
        // Orientation must come first because it assigns arrowView, whose layout params
        // setArrowDirection then rebuilds.
        setArrowOrientation(arrowOrientation)
        setArrowDirection(arrowDirection)
    }

    private fun applyShadow() {
        if (hasBackground) {
            return
        }

        // The shadow's top offset depends on which arrow is in use: one dimension for orientation
        // 0, another for every other value.
        val shadowMarginTop = if (arrowOrientation == 0) {
            context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.M)
        } else {
            context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.f)
        }
        ShadowDrawable.setShadowDrawable(
            this,
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.F),
            context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.f),
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.L),
            context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.f),
            0,
            shadowMarginTop
        )
        hasBackground = false
    }

    private fun tintIcon() {
        tintedIcon = icon?.let {
            TintDrawableUtil.tint(it, iconColor)
        }
    }

    /**
     * Every stored option gets a fresh icon wrapping the newly tinted drawable, replacing any icon
     * it carried; with no options only the retint happens.
     */
    private fun refreshOptions() {
        tintIcon()
        if (options.isEmpty()) {
            return
        }
        options.forEach {
            it.icon = ThingCommonPopoverSimpleOptionIcon(tintedIcon)
        }
        adapter?.setOptions(options)
    }

    /**
     * Hide the arrow.
     */
    fun hideArrows() {
        // The flag persists, so later setArrowOrientation calls keep both arrows gone.
        arrowVisible = false
        upArrowView?.isGone = true
        downArrowView?.isGone = true
        applyShadow()
    }

    /**
     * Hide the divider.
     */
    fun removeDivider() {
        // Repeated calls are no-ops, and nothing in this class adds the divider back once removed.
        if (!dividerEnabled) {
            return
        }
        dividerEnabled = false
        divider?.apply {
            recyclerView?.removeItemDecoration(this)
        }
    }

    /**
     * Set up the direction of the arrow.
     */
    fun setArrowDirection(@ArrowDirection direction: Int) {
        // Builds new layout params from the arrow's current ones, clears start and end alignment,
        // then aligns to the RecyclerView (id I): start for 0, both edges for 1, end for 2, and no
        // horizontal rule for other values. Example: direction 2 with orientation 1 yields
        // ALIGN_END plus BELOW.
        arrowDirection = direction
        (LayoutParams(arrowView?.layoutParams)).apply {
            removeRule(ALIGN_START)
            removeRule(ALIGN_END)
            when (direction) {
                0 -> {
                    addRule(ALIGN_START, R.id.I)
                }

                1 -> {
                    addRule(ALIGN_START, R.id.I)
                    addRule(ALIGN_END, R.id.I)
                }

                2 -> {
                    addRule(ALIGN_END, R.id.I)
                }
            }
            if (arrowOrientation == 1) {
                addRule(BELOW, R.id.I)
            }
            // The stored margins are reapplied because the params object is newly built.
            leftMargin = arrowLeftMargin
            rightMargin = arrowRightMargin
        }.apply {
            arrowView?.layoutParams = this
        }
    }

    /**
     * Set up the left margin of the arrow in its parent layout.
     */
    fun setArrowLeftMargin(margin: Int) {
        // The margin is stored so a later setArrowDirection keeps it; the cast requires the
        // arrow's params to be RelativeLayout.LayoutParams, and reassigning them makes the change
        // take effect.
        arrowLeftMargin = margin
        arrowView?.apply {
            (layoutParams as LayoutParams).apply {
                leftMargin = margin
            }.apply {
                layoutParams = this
            }
        }
    }

    /**
     * Set the arrow direction.
     */
    fun setArrowOrientation(@ArrowOrientation towards: Int) {
        // Only visibility and arrowView change here; the newly chosen arrow keeps its own layout
        // params until setArrowDirection runs again.
        arrowOrientation = towards
        if (!arrowVisible) {
            upArrowView?.isGone = true
            downArrowView?.isGone = true
        } else if (towards == 0) {
            upArrowView?.isVisible = true
            downArrowView?.isGone = true
            arrowView = upArrowView
        } else {
            upArrowView?.isGone = true
            downArrowView?.isVisible = true
            arrowView = downArrowView
        }
        // Re-run because the shadow's top offset depends on the orientation just set.
        applyShadow()
    }

    /**
     * Set up the right margin of the arrow in its parent layout.
     */
    fun setArrowRightMargin(margin: Int) {
        arrowRightMargin = margin
        arrowView?.apply {
            (layoutParams as LayoutParams).apply {
                rightMargin = margin
            }.apply {
                layoutParams = this
            }
        }
    }

    /**
     * @suppress
     * @hide
     */
    override fun setBackground(background: Drawable?) {
        // A null background clears the flag, so the next applyShadow call draws the shadow again.
        hasBackground = background != null
        super.setBackground(background)
    }

    /**
     * Set up the bottom margin of a component in its parent layout.
     */
    fun setBottomMargin(margin: Int) {
        // The content view's params must be MarginLayoutParams, otherwise the cast throws.
        contentView?.apply {
            (layoutParams as MarginLayoutParams).apply {
                bottomMargin = margin
            }.apply {
                layoutParams = this
            }
        }
    }

    /**
     * Set up the default icon when set up options.
     */
    fun setIcon(icon: Drawable?) {
        this.icon = icon
        refreshOptions()
    }

    /**
     * Set up the icon visibility.
     */
    fun setIconVisible(isShow: Boolean) {
        // Stored so the value is available in setupRecyclerView, which passes it to the adapter it
        // creates.
        iconVisible = isShow
        adapter?.setIconVisible(isShow)
    }

    /**
     * @suppress
     * @hide
     */
    fun setItemClickListener(listener: IThingCommonPopoverItemListener?) {
        itemClickListener = listener
        adapter?.setItemListener(listener)
    }

    /**
     * @suppress
     * @hide
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (params == null) {
            return
        }
        // A wrap_content width on the popover is pushed down to the content view and the list so
        // the whole chain sizes to the options.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            contentView?.apply {
                layoutParams.apply {
                    width = LayoutParams.WRAP_CONTENT
                }.apply {
                    layoutParams = this
                }
            }
            recyclerView?.apply {
                layoutParams.apply {
                    width = LayoutParams.WRAP_CONTENT
                }.apply {
                    layoutParams = this
                }
            }
            // The popover's minimum width is shared with the list after subtracting both layers of
            // horizontal padding. Example: minimum 200, popover padding 8 and 8, content padding 4
            // and 4, giving a list minimum of 176.
            val minWidth = minimumWidth
            if (minWidth > 0) {
                recyclerView?.apply {
                    minimumWidth = minWidth - this@ThingCommonListPopover.paddingLeft - this@ThingCommonListPopover.paddingRight - (contentView?.paddingLeft ?: 0) - (contentView?.paddingRight ?: 0)
                }
            }
        }
    }

    /**
     * Set up the options list.
     */
    fun setOptions(options: Array<ThingCommonPopoverOption>) {
        setOptions(options.toList())
    }

    /**
     * Set up the options list.
     */
    fun setOptions(options: List<ThingCommonPopoverOption>) {
        // Clearing before adding means the call replaces the options rather than appending, and
        // later changes to the caller's list do not reach the adapter.
        this.options.clear()
        this.options.addAll(options)
        adapter?.setOptions(this.options)
    }

    /**
     * Set up the options list.
     */
    fun setOptions(options: Array<String>) {
        // Each string becomes an option whose icon wraps the current tintedIcon; a later setIcon
        // replaces these through refreshOptions.
        options.map {
            ThingCommonPopoverOption(
                icon = ThingCommonPopoverSimpleOptionIcon(tintedIcon),
                name = it
            )
        }.apply {
            setOptions(this)
        }
    }

    companion object
}
