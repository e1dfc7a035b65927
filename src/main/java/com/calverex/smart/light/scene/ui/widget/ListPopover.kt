/*
 * Builds a popover view: a header, an up arrow, a down arrow and a RecyclerView of options, all
 * inflated from one layout. init reads the styled attributes, tints the arrow drawable once for
 * both arrow views, then setupList attaches the adapter and applies the stored settings. The arrow
 * orientation picks which arrow is visible and current, and also sets the shadow offset. The arrow
 * direction sets gravity, and the margins are written onto whichever arrow is current. Options and
 * the click listener are stored here and forwarded to the adapter, which does the row rendering.
 */
package com.calverex.smart.light.scene.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.ui.option.PopoverOption
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uispecs.component.ShadowDrawable
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.util.TintDrawableUtil

class ListPopover @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IListPopover {

    private var arrowDrawable: Drawable? = null
    private var arrowTintColor = 0
    private var tintedArrowDrawable: Drawable? = null
    /**
     * Horizontal placement: 0 left, 1 centre, 2 right. Other values are stored but leave gravity
     * unchanged.
     */
    private var arrowDirection = 0
    /**
     * 0 means the up arrow is shown; any other value shows the down arrow.
     */
    private var arrowOrientation = 0
    private var arrowLeftMargin = 0
    private var arrowRightMargin = 0
    private var itemClickListener: IThingCommonPopoverItemListener? = null
    private var adapter: ThingCommonPopoverAdapter? = null
    private var headerView: View? = null
    private var arrowUpView: ThingImageView? = null
    private var arrowDownView: ThingImageView? = null
    /**
     * Holds whichever arrow setArrowOrientation last made visible; the margin setters change only
     * this view.
     */
    private var currentArrowView: ThingImageView? = null
    private var recyclerView: RecyclerView? = null
    private var iconVisible = true
    /**
     * Private copy of the options; setOptions replaces its contents rather than keeping the
     * caller's list.
     */
    private val options: MutableList<PopoverOption> = ArrayList()

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.light_scene_list_popover, this)
        headerView = findViewById(R.id.popover_header)
        arrowUpView = findViewById(R.id.iv_arrow_up)
        arrowDownView = findViewById(R.id.iv_arrow_down)
        recyclerView = findViewById(R.id.rv_popover_options)

        // Styled attributes are read only when a context is given; setupList still runs afterwards
        // either way.
        if (context != null) {
            val tArray = context.obtainStyledAttributes(
                attrs,
                com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover,
                defStyleAttr,
                0
            )
            arrowDrawable = ThingThemeViewHelper.getDrawable(
                tArray,
                com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover_arrowDrawable
            )
            arrowTintColor = tArray.getColor(
                com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover_arrowTintColor,
                ContextCompat.getColor(
                    context,
                    com.calverex.smart.theme.R.color.popover_arrow_tint
                )
            )
            iconVisible = tArray.getBoolean(com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover_iconVisible, true)
            arrowDirection = tArray.getInt(com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover_arrowDirection, 0)
            arrowOrientation = tArray.getInt(com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover_arrowOrientation, 0)
            val defaultArrowMargin = context.resources.getDimensionPixelSize(
                com.calverex.smart.theme.R.dimen.popover_arrow_margin
            )
            arrowLeftMargin = tArray.getDimensionPixelSize(com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover_arrowLeftMargin, defaultArrowMargin)
            arrowRightMargin = tArray.getDimensionPixelSize(com.calverex.smart.uicommoncomponents.R.styleable.ThingCommonPopover_arrowRightMargin, defaultArrowMargin)
            // Every value is read before recycle, since the TypedArray must not be used after it.
            tArray.recycle()
            // Falls back to the shared popover arrow when the style sets no drawable, so tintArrow
            // has something to tint.
            if (arrowDrawable == null) {
                arrowDrawable =
                    ContextCompat.getDrawable(
                        context,
                        com.calverex.smart.uicommoncomponents.R.drawable.popover_arrow
                    )
            }
            tintArrow()
        }
        setupList()
    }

    /**
     * Order matters here. The adapter must exist before the icon flag and listener are forwarded.
     * Orientation runs before direction so that currentArrowView is set when direction writes the
     * margins onto it.
     */
    private fun setupList() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(OptionDivider(context))
        adapter = ThingCommonPopoverAdapter()
        recyclerView?.adapter = adapter
        setIconVisible(iconVisible)
        adapter?.setItemClickListener(itemClickListener)
        setArrowOrientation(arrowOrientation)
        setArrowDirection(arrowDirection)
    }

    private fun applyPaddingAndShadow() {
        // The horizontal padding equals the shadow size, so the shadow drawn around the view has
        // room inside its bounds.
        val paddingHorizontal = getResourceDimen(com.calverex.smart.base.R.dimen.popover_shadow_size)
        setPadding(
            paddingHorizontal,
            0,
            paddingHorizontal,
            getResourceDimen(com.calverex.smart.base.R.dimen.popover_padding_bottom)
        )
        // 阴影高度也需要主动去调节
        val afterPopoverShadowHeight =
            if (arrowOrientation == 0) context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.popover_shadow_offset_top) else context.resources.getDimensionPixelSize(
                com.calverex.smart.base.R.dimen.popover_shadow_size
            )
        ShadowDrawable.setShadowDrawable(
            this,
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.popover_background),
            context.resources.getDimensionPixelSize(
                com.calverex.smart.theme.R.dimen.popover_corner_radius
            ),
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.popover_shadow),
            context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.popover_shadow_size),
            0,
            afterPopoverShadowHeight
        )
    }

    /**
     * One tinted drawable is set on both arrows, so switching orientation later needs no retint.
     */
    private fun tintArrow() {
        tintedArrowDrawable = arrowDrawable?.let {
            TintDrawableUtil.tintDrawable(
                it, arrowTintColor
            )
        }
        arrowUpView?.setImageDrawable(tintedArrowDrawable)
        arrowDownView?.setImageDrawable(tintedArrowDrawable)
    }

    /**
     * 设置箭头水平方向 左中右
     *
     * @param direction 箭头方向 默认0 可选值:
     * 0 左,
     * 1 居中,
     * 2 右
     */
    fun setArrowDirection(direction: Int) {
        arrowDirection = direction
        when (direction) {
            0 -> gravity = Gravity.LEFT
            1 -> gravity = Gravity.CENTER
            2 -> gravity = Gravity.RIGHT
        }
        // Builds new params from the current arrow's params with both stored margins. For example,
        // direction 2 with margins 10 and 24 right-aligns the popover content, and the right
        // margin of 24 sets the arrow in from the edge.
        val lp = LayoutParams(currentArrowView?.layoutParams)
        lp.leftMargin = arrowLeftMargin
        lp.rightMargin = arrowRightMargin
        currentArrowView?.layoutParams = lp
    }

    /**
     * 设置箭头左边距
     */
    fun setArrowLeftMargin(marginLeft: Int) {
        // The value is stored even when no arrow is current, so a later setArrowDirection applies
        // it.
        arrowLeftMargin = marginLeft
        currentArrowView?.let {
            val lp = it.layoutParams as LayoutParams
            lp.leftMargin = marginLeft
            it.layoutParams = lp
        }
    }

    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class ArrowDirection

    /**
     * 设置箭头方向
     */
    fun setArrowOrientation(orientation: Int) {
        arrowOrientation = orientation
        if (orientation == 0) {
            arrowUpView?.visibility = VISIBLE
            arrowDownView?.visibility = GONE
            currentArrowView = arrowUpView
        } else {
            arrowUpView?.visibility = GONE
            arrowDownView?.visibility = VISIBLE
            currentArrowView = arrowDownView
        }
        // The shadow offset depends on orientation, so padding and shadow are rebuilt on every
        // change. Margins are not reapplied here.
        applyPaddingAndShadow()
    }

    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class ArrowOrientation

    /**
     * 设置箭头右边距
     */
    fun setArrowRightMargin(marginRight: Int) {
        // Counterpart of setArrowLeftMargin for the right side.
        arrowRightMargin = marginRight
        currentArrowView?.let {
            val lp = it.layoutParams as LayoutParams
            lp.rightMargin = marginRight
            it.layoutParams = lp
        }
    }

    /**
     * 设置图标是否可见
     *
     * @param isShow true 可见 默认可见
     */
    fun setIconVisible(isShow: Boolean) {
        // Stored as well as forwarded, because during init the adapter does not exist until
        // setupList, which then forwards the stored value.
        iconVisible = isShow
        adapter?.setIconVisible(isShow)
    }

    /**
     * 设置列表点击监听
     */
    fun setItemClickListener(itemClickListener: IThingCommonPopoverItemListener?) {
        this.itemClickListener = itemClickListener
        adapter?.setItemClickListener(itemClickListener)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // Null params just go to the parent class and skip the width handling.
        if (params == null) {
            return
        }
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            headerView?.apply {
                layoutParams = this.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            }
            recyclerView?.apply {
                layoutParams = this.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            }

            // When the popover wraps its content, its minimum width becomes the list's minimum
            // after removing the popover's own and the header's horizontal padding. For example, a
            // minimum of 200 with padding 8+8 and header padding 12+12 gives the list 160.
            val popoverMinWidth = minimumWidth
            if (popoverMinWidth > 0) {
                recyclerView?.minimumWidth =
                    popoverMinWidth - paddingLeft - paddingRight - (headerView?.paddingLeft ?: 0) - (headerView?.paddingRight ?: 0)
            }
        }
    }

    /**
     * 设置列表项数据集合
     */
    fun setOptions(options: List<PopoverOption>) {
        // The caller's list is copied into the internal one, and the adapter is given the internal
        // list.
        this.options.clear()
        this.options.addAll(options)
        adapter?.setOptions(this.options)
    }

    companion object
}
