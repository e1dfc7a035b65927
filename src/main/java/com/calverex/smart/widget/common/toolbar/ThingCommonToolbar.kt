/*
 * A toolbar view that inflates its own layout, reads title, background colour and icon tint from
 * XML attributes, and holds clickable actions in a start row and an end row. Each action is a
 * ToolbarBean: icons become image views tinted by actionColor with an enlarged touch area, and
 * text becomes styled text views. Start and end actions are also kept in lists, so addFirstIcon
 * can rebuild the start row with the back icon first, and clearEndActions empties the end list
 * together with its row. Each title setter shows either the text or the icon and hides the other,
 * and setActionColor re-tints image children already added.
 */
package com.calverex.smart.widget.common.toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.dynamic.resource.getRThingThemeColor
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import java.util.ArrayList

/**
 * ThingCommon Toolbar
 */
class ThingCommonToolbar : FrameLayout, IThingCommonToolbar {

    /**
     * The view whose background setToolbarBackgroundColor paints; it is not this FrameLayout
     * itself.
     */
    private var rootLayout: FrameLayout? = null

    /**
     * 頂部導航標題
     */
    override var toolbar: Toolbar? = null
        /**
         * Assigned only in initViews; it stays null if the layout lacks that id.
         */
        private set

    /**
     * 開始布局
     */
    private var startLayout: LinearLayout? = null

    /**
     * 結束布局
     */
    private var endLayout: LinearLayout? = null

    /**
     * 開始方向標識
     */
    private var startGravity: Int = 0

    /**
     * 結束方向標識
     */
    private val endGravity: Int = 1

    /**
     * 標題布局
     */
    private var titleView: TextView? = null

    /**
     * 標題 icon
     */
    private var titleIcon: ImageView? = null

    /**
     * 底部分割線
     */
    private var divider: View? = null

    /**
     * 標題
     */
    private var titleText: String? = null

    /**
     * 背景色
     */
    @ColorInt
    private var backgroundColor: Int = Color.TRANSPARENT

    /**
     * startLayout / endLayout 內 ImageView 的圖示 tint。未設定則不套 tint。
     */
    @ColorInt
    private var actionColor: Int = 0

    /**
     * 開始動作列表
     */
    private var startActions: ArrayList<ToolbarBean> = ArrayList()

    /**
     * 結束動作列表
     */
    private var endActions: ArrayList<ToolbarBean> = ArrayList()

    /**
     * Constructors chain down to the three-argument one, which alone inflates the layout.
     */
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initViews(context, attrs, defStyleAttr)
    }

    /**
     * A colour of 0 means no tint, so any filter is cleared rather than applied. Views other than
     * ImageView are left alone, so text actions are never tinted.
     */
    private fun applyActionColor(view: View) {
        if (view is ImageView) {
            if (actionColor != 0) view.setColorFilter(actionColor) else view.clearColorFilter()
        }
    }

    private fun initViews(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Inflated with this view as the parent, so the layout is attached at once and the lookups
        // below search it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.u, this)
        rootLayout = rootView.findViewById(R.id.y)
        toolbar = rootView.findViewById(R.id.U)
        startLayout = rootView.findViewById(R.id.u)
        endLayout = rootView.findViewById(R.id.v)
        titleView = rootView.findViewById(R.id.T)
        titleIcon = rootView.findViewById(R.id.t)
        divider = rootView.findViewById(R.id.X)

        // TypeArray 釋放緩存
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.M0, defStyleAttr, 0)

        // A missing title attribute gives null, which leaves the layout's own title views as they
        // are.
        titleText = array.getString(R.styleable.P0)

        // Both colours fall back to theme colour resources when the attribute is absent.
        backgroundColor = array.getRThingThemeColor(
            R.styleable.O0,
            context.resources.getColor(com.calverex.smart.theme.R.color.m)
        )

        // If the resolved tint is 0, applyActionColor leaves every icon untinted.
        actionColor = array.getRThingThemeColor(
            R.styleable.N0,
            context.resources.getColor(com.calverex.smart.theme.R.color.o)
        )
        // Every attribute is read above, so the TypedArray can go back to its pool here.
        array.recycle()

        // Empty branch: a null or empty title keeps the layout's initial title state.
        if (null == titleText || titleText!!.isEmpty())
        else {
            titleView?.apply {
                this.visibility = View.VISIBLE
                this.text = titleText
            }
            titleIcon?.apply {
                this.visibility = View.GONE
            }
        }

        // The resolved colour is applied even when the attribute was not set, so the theme
        // fallback always paints rootLayout.
        setToolbarBackgroundColor(backgroundColor)
    }

    /**
     * Builds one view for the action and appends it to the row for the direction, 0 for start and
     * 1 for end. Other directions, and action types other than Icon and Text, add nothing. It does
     * not record the action in startActions or endActions; the add* methods do that.
     */
    fun addAction(direction: Int, action: ToolbarBean) {
        if (action.actionType == ToolbarActionType.Icon) {
            if (direction == startGravity) {
                // The row is passed only to resolve layout params; attachToRoot is false, so
                // addView below attaches it.
                val imageView: ThingImageView = LayoutInflater.from(context).inflate(
                    R.layout.s, startLayout, false
                ) as ThingImageView

                applyActionColor(imageView)

                // With no resId the icon has no image but still takes the click listener.
                action.resId?.let {
                    imageView.setImageResource(it)
                }
                imageView.setOnClickListener(action.clickListener)

                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                )
                // Start icons get a right margin and end icons a left margin, so the gap sits on
                // the side that faces the title.
                layoutParams.rightMargin =
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.r)
                imageView.layoutParams = layoutParams
                startLayout?.addView(imageView)

                // The touch area grows by 16 dp on each side plus the row's own padding; see
                // extendTouchArea.
                extendTouchArea(imageView, ThingThemeUtil.dp2px(context, 16f))
            } else if (direction == endGravity) {
                val imageView: ThingImageView =
                    LayoutInflater.from(context).inflate(R.layout.s, endLayout, false) as ThingImageView

                applyActionColor(imageView)

                action.resId?.let {
                    imageView.setImageResource(it)
                }
                imageView.setOnClickListener(action.clickListener)

                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin =
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.r)
                imageView.layoutParams = layoutParams
                endLayout?.addView(imageView)

                extendTouchArea(imageView, ThingThemeUtil.dp2px(context, 16f))
            }

        } else if (action.actionType == ToolbarActionType.Text) {
            // Inflated with no parent, so the layout's root params are dropped and the row's
            // defaults apply when it is added.
            val textView: ThingTextView =
                LayoutInflater.from(context).inflate(R.layout.t, null) as ThingTextView
            // Any other textType keeps the layout's own colour and typeface.
            if (action.textType == TextType.Normal) {
                textView.setTextColor(
                    context.resources.getColor(com.calverex.smart.theme.R.color.r)
                )
                textView.setTypeface(Typeface.DEFAULT)
            } else if (action.textType == TextType.Bold) {
                textView.setTextColor(
                    context.resources.getColor(com.calverex.smart.theme.R.color.Y)
                )
                textView.setTypeface(Typeface.DEFAULT_BOLD)
            }

            val text = action.text
            // Non-empty text wins over resId; with neither one, the view keeps whatever text the
            // layout gives it.
            if (null != text && text.isNotEmpty()) {
                textView.setText(action.text)
            } else {
                action.resId?.let { textView.setText(it) }
            }

            textView.setOnClickListener(action.clickListener)

            if (direction == startGravity) {
                // Padding mirrors between the rows: start text gets dimen o on the left and q on
                // the right, and end text the reverse, so the o side faces the toolbar edge.
                textView.setPadding(
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.o),
                    0,
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.q),
                    0
                )
                startLayout?.addView(textView)
            } else if (direction == endGravity) {
                textView.setPadding(
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.q),
                    0,
                    context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.o),
                    0
                )
                endLayout?.addView(textView)
            }
        }
    }

    /**
     * 修改更方便後添加首個起始位置 icon
     */
    override fun addFirstIcon(listener: OnClickListener): ThingCommonToolbar {

        val firstIconBean = ToolbarBean(
            ToolbarActionType.Icon,
            R.drawable.k,
            listener
        )
        // Inserts at index 0 on each call, so two calls leave two back icons, the newest one
        // first.
        startActions.add(0, firstIconBean)

        // addAction can only append, so the start row is emptied and rebuilt from the list to put
        // the back icon first.
        startLayout?.removeAllViews()
        for (action in startActions) {
            addAction(startGravity, action)
        }
        return this
    }

    /** The older name of [addFirstIcon]: the back icon, first at the start. */
    fun setBackClick(listener: OnClickListener): ThingCommonToolbar = addFirstIcon(listener)

    /** The older name of [addEndAction]. */
    fun addRightAction(action: ToolbarBean): ThingCommonToolbar = addEndAction(action)

    /** The scene screens' names of [addFirstIcon]: the back icon, first at the start. */
    fun setLeftClickListener(listener: OnClickListener): ThingCommonToolbar = addFirstIcon(listener)

    /**
     * Another name for addFirstIcon.
     */
    fun setBackClickListener(listener: OnClickListener): ThingCommonToolbar = addFirstIcon(listener)

    /**
     * The default icon's lambda reads this when tapped, so the listener may be set before or after
     * setDefaultNavIcon.
     */
    private var navIconClickListener: OnClickListener? = null

    /** The back icon, first at the start; a tap goes to the listener of [setNavIconClickListener]. */
    fun setDefaultNavIcon(): ThingCommonToolbar = addFirstIcon { view -> navIconClickListener?.onClick(view) }

    /**
     * Only stores the listener; if none is set, a tap on the default icon does nothing.
     */
    fun setNavIconClickListener(listener: OnClickListener): ThingCommonToolbar {
        navIconClickListener = listener
        return this
    }

    /** The scene screens' name of [addEndAction]. */
    fun addAction(action: ToolbarBean): ThingCommonToolbar = addEndAction(action)

    /** The older map picker's names of [addEndAction] and [setTitleText]. */
    fun addMenu(action: ToolbarBean): ThingCommonToolbar = addEndAction(action)

    fun setCenterTitle(title: String): ThingCommonToolbar = setTitleText(title)

    /**
     * 添加起始位置動作
     */
    override fun addStartAction(action: ToolbarBean): ThingCommonToolbar {
        // Recorded so that a later addFirstIcon rebuild keeps this action after the back icon.
        startActions.add(action)
        addAction(startGravity, action)
        return this
    }

    /**
     * 添加結束位置動作
     */
    override fun addEndAction(action: ToolbarBean): ThingCommonToolbar {
        // Recorded so that clearEndActions can empty the list and the row together.
        endActions.add(action)
        addAction(endGravity, action)
        return this
    }

    /**
     * 獲取指定位置的 startView
     */
    override fun getStartView(index: Int): View? {
        // An index at or past childCount gives null; a negative index goes on to getChildAt, which
        // returns null for it.
        if (null != startLayout && startLayout!!.childCount > index) {
            return startLayout!!.getChildAt(index)
        }
        return null
    }

    /**
     * 獲取指定位置的 endView
     */
    override fun getEndView(index: Int): View? {
        // The same bounds rule as getStartView, applied to the end row.
        if (null != endLayout && endLayout!!.childCount > index) {
            return endLayout!!.getChildAt(index)
        }
        return null
    }

    override fun hideDivider(): ThingCommonToolbar {
        if (divider != null)
            // GONE also stops the divider from taking layout space.
            divider!!.visibility = GONE
        return this
    }

    /**
     * 清空結束動作
     */
    override fun clearEndActions(): ThingCommonToolbar {
        // Empties both the record and the row, keeping them in step.
        endActions.clear()
        endLayout?.removeAllViews()
        return this
    }

    /**
     * 設置標題 icon
     */
    override fun setTitleIcon(src: Drawable): ThingCommonToolbar {
        // Showing the icon hides the text title; setTitleRes and setTitleText do the reverse.
        titleIcon?.apply {
            this.visibility = VISIBLE
            this.setImageDrawable(src)
        }
        titleView?.apply {
            this.visibility = GONE
        }
        return this
    }

    /**
     * 設置標題
     *
     * @param title
     */
    override fun setTitleRes(@StringRes title: Int): ThingCommonToolbar {
        titleView?.apply {
            this.visibility = VISIBLE
            this.setText(title)
        }
        titleIcon?.apply {
            this.visibility = GONE
        }
        return this
    }

    /**
     * 設置標題
     */
    override fun setTitleText(title: String): ThingCommonToolbar {
        titleView?.apply {
            this.visibility = VISIBLE
            this.text = title
        }
        titleIcon?.apply {
            this.visibility = GONE
        }
        return this
    }

    /**
     * 设置背景颜色
     */
    override fun setToolbarBackgroundColor(@ColorInt backgroundColor: Int): ThingCommonToolbar {
        // Paints only rootLayout and does not update the backgroundColor field read at init.
        rootLayout?.setBackgroundColor(backgroundColor)
        return this
    }

    /**
     * 設置圖示 tint，修改後自動刷新子 view
     */
    fun setActionColor(@ColorInt actionColor: Int) {
        // The colour is stored first so that actions added later get the same tint. Existing
        // children are re-tinted here, and text views are skipped by applyActionColor.
        this.actionColor = actionColor
        startLayout?.let { for (i in 0 until it.childCount) applyActionColor(it.getChildAt(i)) }
        endLayout?.let { for (i in 0 until it.childCount) applyActionColor(it.getChildAt(i)) }
    }

    /**
     * 擴展區域
     *
     * @param view
     * @param padding
     */
    private fun extendTouchArea(view: View, padding: Int) {
        // The view must already be added to its row, or this cast fails. Posting waits for layout,
        // so getHitRect returns real bounds.
        val parent = view.parent as View
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            // 擴大上下左右點擊範圍
            rect.top -= (padding + parent.paddingTop)
            rect.bottom += (padding + parent.paddingBottom)
            rect.left -= (padding + parent.paddingLeft)
            rect.right += (padding + parent.paddingRight)
            // The rectangle is in the parent's coordinates, which are what getHitRect returns and
            // what TouchDelegate expects.
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
