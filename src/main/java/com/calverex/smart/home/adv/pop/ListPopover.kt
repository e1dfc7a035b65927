/*
 * A vertical LinearLayout that inflates a popover layout holding an up arrow, a down arrow and a
 * RecyclerView of options. Construction reads styled attributes into the arrow, icon and margin
 * fields. initUI then attaches a ThingCommonPopoverAdapter and applies orientation before
 * direction. Orientation decides which arrow view is shown and stored in mArrow, and the direction
 * and margin setters then adjust that view, so set orientation first whenever the arrow must
 * change. Options, icon visibility and the click listener are kept in fields and passed on to the
 * adapter.
 */
package com.calverex.smart.home.adv.pop

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uispecs.component.ShadowDrawable
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.util.TintDrawableUtil

class ListPopover @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IListPopover {

    /**
     * Integer values used by the IntDef annotations below, plus two list line-type values.
     */
    companion object {
        const val TYPE_LIST_LINE_SINGLE = 0
        const val TYPE_LIST_LINE_MULI = 1

        const val ARROW_ORIENTATION_UP = 0
        const val ARROW_ORIENTATION_DOWN = 1

        const val ARROW_DIRECTION_LEFT = 0
        const val ARROW_DIRECTION_CENTER = 1
        const val ARROW_DIRECTION_RIGHT = 2
    }

    /**
     * Source-only IntDef, so lint checks that callers pass one of the two orientation constants.
     */
    @IntDef(ARROW_ORIENTATION_UP, ARROW_ORIENTATION_DOWN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ArrowOrientation

    @IntDef(ARROW_DIRECTION_LEFT, ARROW_DIRECTION_CENTER, ARROW_DIRECTION_RIGHT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ArrowDirection


    /**
     * Current arrow state, read from attributes in init, replaced by the setters and reapplied by
     * initUI.
     */
    private var mCpArrowOrientation = 0
    private var mCpArrowDirection = 0
    /**
     * Kept so the value can be handed to the adapter once initUI has created it.
     */
    private var isShowCpIcon = true
    private var iconDrawable: Drawable? = null
    private var iconTintDrawable: Drawable? = null
    private var iconTintColor = 0

    private var rootLayout: LinearLayout? = null
    private var mIvArrowUp: ThingImageView? = null
    private var mIvArrowDown: ThingImageView? = null
    /**
     * Whichever arrow view setArrowOrientation last made visible; it is null only until initUI
     * makes that first call.
     */
    private var mArrow: ThingImageView? = null

    private var mRcv: RecyclerView? = null
    private var adapter: ThingCommonPopoverAdapter? = null
    private var mCommonPopoverListener: IThingCommonPopoverItemListener? = null
    /**
     * The view's own copy of the options; setOptions replaces its contents instead of holding the
     * caller's list.
     */
    private val optionList = mutableListOf<PopoverOption>()

    /**
     * Stored so setArrowDirection can reapply both margins to whichever arrow is current.
     */
    private var arrowLeftMargin = 0 // in px
    private var arrowRightMargin = 0 // in px

    /**
     * This block sits after every field declaration because Kotlin runs initializers in source
     * order; above them, their defaults would overwrite what init reads from attributes.
     */
    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = VERTICAL
        // Inflating with this as the root attaches the layout's children to this view, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.home_adv_popover, this)

        rootLayout = findViewById(R.id.rootLayout)
        mIvArrowUp = findViewById(R.id.iv_arrow)
        mIvArrowDown = findViewById(R.id.iv_arrow_down)
        mRcv = findViewById(R.id.rcv)
        // Without a context no attributes are read, and the fields keep their defaults: arrow up
        // and left, icon shown, zero margins.
        if (context != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, com.calverex.smart.uicommoncomponents.R.styleable.W, defStyleAttr, 0)
            this.iconDrawable = ThingThemeViewHelper.getDrawable(
                typedArray, com.calverex.smart.uicommoncomponents.R.styleable.b0
            )
            this.iconTintColor = typedArray.getColor(com.calverex.smart.uicommoncomponents.R.styleable.c0, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.G))
            this.isShowCpIcon = typedArray.getBoolean(com.calverex.smart.uicommoncomponents.R.styleable.d0, true)
            this.mCpArrowDirection =
                typedArray.getInt(com.calverex.smart.uicommoncomponents.R.styleable.X, ARROW_DIRECTION_LEFT)
            this.mCpArrowOrientation = typedArray.getInt(
                com.calverex.smart.uicommoncomponents.R.styleable.Z, ARROW_ORIENTATION_UP)
            // One theme dimension serves as the default for both margins when the attributes are
            // absent.
            val defArrowMargin =
                context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.q)
            arrowLeftMargin =
                typedArray.getDimensionPixelSize(com.calverex.smart.uicommoncomponents.R.styleable.Y, defArrowMargin)
            arrowRightMargin =
                typedArray.getDimensionPixelSize(com.calverex.smart.uicommoncomponents.R.styleable.a0, defArrowMargin)
            // The TypedArray is recycled once every value has been copied out, and must not be
            // read after this.
            typedArray.recycle()

            // Falls back to a library drawable when the attribute supplies no icon.
            if (iconDrawable == null) {
                this.iconDrawable = ContextCompat.getDrawable(context, com.calverex.smart.uicommoncomponents.R.drawable.o)
            }
            // Must run after both the icon and the tint color have been settled above.
            updateIconTintDrawable()
        }

        initUI()
    }

    /**
     * The adapter is created before the forwarding calls so they reach it. Orientation runs before
     * direction, because setArrowDirection edits the mArrow that orientation picks.
     */
    private fun initUI() {
        mRcv?.layoutManager = LinearLayoutManager(context)
        mRcv?.addItemDecoration(OptionDivider(context))
        adapter = ThingCommonPopoverAdapter().also { mRcv?.adapter = it }
        setIconVisible(isShowCpIcon)
        // During construction this passes null, since no listener can have been set yet.
        adapter?.setItemClickListener(mCommonPopoverListener)
        setArrowOrientation(mCpArrowOrientation)
        setArrowDirection(mCpArrowDirection)
    }

    /**
     * The final shadow argument depends on orientation: one base dimension when the arrow points
     * up, another otherwise. It is recomputed on every orientation change.
     */
    private fun setShadow() {
        var bottomMargin = 0
        if (mCpArrowOrientation == ARROW_ORIENTATION_UP) {
            bottomMargin = context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.S)
        } else {
            bottomMargin = context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.h)
        }
        ShadowDrawable.setShadowDrawable(
            this,
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.F),
            context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.f),
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.L),
            context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.h),
            0,
            bottomMargin
        )
    }

    /**
     * Stays null when there is no icon to tint.
     */
    private fun updateIconTintDrawable() {
        iconTintDrawable = iconDrawable?.let {
            TintDrawableUtil.tint(
                it, iconTintColor
            )
        }
    }

    /**
     * Aligns the arrow through rootLayout's gravity. A value outside the three constants leaves
     * gravity as it was, but the margins are still reapplied below.
     */
    override fun setArrowDirection(@ListPopover.ArrowDirection direction: Int) {
        mCpArrowDirection = direction
        when (direction) {
            ARROW_DIRECTION_LEFT -> rootLayout?.gravity = Gravity.LEFT
            ARROW_DIRECTION_CENTER -> rootLayout?.gravity = Gravity.CENTER
            ARROW_DIRECTION_RIGHT -> rootLayout?.gravity = Gravity.RIGHT
        }

        // Builds fresh LinearLayout params from mArrow's current ones and writes both stored
        // margins. An arrow newly picked by setArrowOrientation thus gets margins that were set
        // while the other arrow was current.
        var layoutParams = LinearLayout.LayoutParams(mArrow?.layoutParams)
        layoutParams.leftMargin = arrowLeftMargin
        layoutParams.rightMargin = arrowRightMargin
        mArrow?.layoutParams = layoutParams
    }

    /**
     * Stores the margin for later setArrowDirection calls and updates the current arrow in place.
     * The cast relies on the arrow's parent being a LinearLayout, and reassigning layoutParams
     * requests a new layout.
     */
    override fun setArrowLeftMargin(margin: Int) {
        arrowLeftMargin = margin
        mArrow?.let {
            val layoutParams = it.layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = margin
            it.layoutParams = layoutParams
        }
    }

    /**
     * GONE makes the hidden arrow take no space. Margins are not copied to the newly shown arrow
     * here; a following setArrowDirection call applies them.
     */
    override fun setArrowOrientation(@ListPopover.ArrowOrientation towards: Int) {
        mCpArrowOrientation = towards
        if (towards == ARROW_ORIENTATION_UP) {
            mIvArrowUp?.visibility = View.VISIBLE
            mIvArrowDown?.visibility = View.GONE
            mArrow = mIvArrowUp
        } else {
            mIvArrowUp?.visibility = View.GONE
            mIvArrowDown?.visibility = View.VISIBLE
            mArrow = mIvArrowDown
        }
        // The shadow is refreshed because its bottom value depends on the orientation just set.
        setShadow()
    }

    /**
     * Same as setArrowLeftMargin, for the right side.
     */
    override fun setArrowRightMargin(margin: Int) {
        arrowRightMargin = margin
        mArrow?.let {
            val layoutParams = it.layoutParams as LinearLayout.LayoutParams
            layoutParams.rightMargin = margin
            it.layoutParams = layoutParams
        }
    }

    /**
     * Stored as well as forwarded, so initUI can pass the attribute value to the adapter it
     * creates.
     */
    override fun setIconVisible(isShow: Boolean) {
        isShowCpIcon = isShow
        adapter?.setIconVisible(isShowCpIcon)
    }

    override fun setItemClickListener(listener: IThingCommonPopoverItemListener?) {
        mCommonPopoverListener = listener
        adapter?.setItemClickListener(mCommonPopoverListener)
    }

    /**
     * Only a WRAP_CONTENT width is propagated inward, so the popover sizes to its content. Other
     * widths leave the inner views untouched.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (null == params) {
            return
        }
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            rootLayout?.let {
                val layoutParams: ViewGroup.LayoutParams = it.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
            mRcv?.let {
                val layoutParams: ViewGroup.LayoutParams = it.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
            // The list's minimum is this view's minimum less both padding pairs. For example, 300
            // minus 10 and 10 minus 8 and 8 gives 264.
            val minimumWidth = minimumWidth
            if (minimumWidth > 0) {
                mRcv?.let {
                    it.minimumWidth =
                        (minimumWidth - paddingLeft - paddingRight - (rootLayout?.paddingLeft
                            ?: 0) - (rootLayout?.paddingRight ?: 0))
                }
            }
        }
    }

    /**
     * The adapter receives the same optionList instance on every call. An empty input clears the
     * list.
     */
    override fun setOptions(options: List<PopoverOption>) {
        optionList.clear()
        optionList.addAll(options)
        adapter?.setOptions(optionList)
    }
}
