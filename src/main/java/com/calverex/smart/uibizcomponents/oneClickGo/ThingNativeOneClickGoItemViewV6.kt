/*
 * Shows one one-click item as a card, with an icon, a title, an optional status line and either a
 * right-side icon or a linkage checkbox. The constructor inflates the layout into this container,
 * binds the child views and then sets the card's corner radius and zero elevation. The interface
 * setters then change those children directly. Several overloads pass straight to the interface's
 * default bodies. The title's line limit follows the status line: one line while the status is
 * shown and two while it is hidden.
 */
package com.calverex.smart.uibizcomponents.oneClickGo

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingNativeOneClickGoItemViewV6 : NativeCmpBaseContainer, IOneClickGoItemViewV6 {
    private val v6RootView: View

    private var mFeature: OneClickGoItemViewFeatureBean? = null
    /**
     * Starts at the same resource value that setItemType treats as the right-icon mode, although
     * no visibility is changed until setItemType is called.
     */
    private var itemType: Int = resources.getInteger(R.integer.c)

    var sdvIcon: ThingSimpleDraweeView? = null

    var mIvRightIcon: ThingSimpleDraweeView? = null

    var mCbLinkage: CheckBoxWithAnim? = null

    var tvTitle: ThingTextView? = null

    var tvExceptionStatus: ThingTextView? = null

    var mContext: Context? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        // mFeature is still null here, so it gets the default bean from getFeature, and later
        // calls return this same instance.
        mFeature = getFeature()
        // With attachToRoot true, inflate returns the root passed in, so v6RootView is this
        // container and the lookups below search its inflated children.
        v6RootView = LayoutInflater.from(context)
            .inflate(R.layout.j, this, true)
        sdvIcon = v6RootView.findViewById(R.id.r)
        mIvRightIcon = v6RootView.findViewById(R.id.v)
        mCbLinkage = v6RootView.findViewById(R.id.d)
        tvTitle = v6RootView.findViewById(R.id.k0)
        tvExceptionStatus = v6RootView.findViewById(R.id.U)
        // Gives the right icon a spoken label for accessibility, since it is an image with no
        // text.
        mIvRightIcon?.contentDescription = v6RootView.resources
            .getString(R.string.b)
        applyContainer()
    }

    private fun applyContainer() {
        setCornerRadius(DimenType.C3_1)
        cardElevation = 0f
    }

    override fun getFeature(): OneClickGoItemViewFeatureBean {
        // 从feature中获取配置数据
        mFeature?.let { return it }

        // 未设置时返回默认配置（不缓存）
        return OneClickGoItemViewFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            setMinWidth(166)
            setPadMinWidth(231)
            setMarginLeft("")
            setMarginTop("")
            setMarginRight("")
            setMarginBottom("")
        }
    }

    override fun getComponentName(): String {
        return "sceneOneClick"
    }

    override fun setTitle(titleRes: Int) {
        super<IOneClickGoItemViewV6>.setTitle(titleRes)
    }

    override fun setTitle(titleContent: String?) {
        tvTitle?.text = titleContent
    }

    /**
     * Unlike the String overload, this has no empty case: it always shows the status line with its
     * leading drawable and limits the title to one line.
     */
    override fun setActionNum(actionNumRes: Int) {
        tvExceptionStatus?.apply {
            tvTitle?.maxLines = 1
            visibility = View.VISIBLE
            text = this@ThingNativeOneClickGoItemViewV6.context.getString(actionNumRes)
            compoundDrawablePadding = this@ThingNativeOneClickGoItemViewV6.resources
                .getDimensionPixelSize(com.calverex.dimencompat.R.dimen.E)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                this, ContextCompat
                    .getDrawable(this@ThingNativeOneClickGoItemViewV6.context, R.drawable.i), null, null, null
            )
        }
    }

    fun obtainRightTopIconTv(): ThingTextView? {
        return null
    }

    override fun setActionNum(actionNum: String?) {
        tvExceptionStatus?.apply {
            // A null or empty value hides the status line, clears its drawable and padding, and
            // lets the title use two lines again.
            if (actionNum.isNullOrEmpty()) {
                tvTitle?.maxLines = 2
                visibility = View.GONE
                compoundDrawablePadding = 0
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    this,
                    null, null, null, null
                )
            } else {
                tvTitle?.maxLines = 1
                visibility = View.VISIBLE
                text = actionNum
                compoundDrawablePadding = this@ThingNativeOneClickGoItemViewV6.resources
                    .getDimensionPixelSize(com.calverex.dimencompat.R.dimen.E)
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    this, ContextCompat
                        .getDrawable(this@ThingNativeOneClickGoItemViewV6.context, R.drawable.i), null, null, null
                )
            }
        }
    }

    override fun setSdvIcon(s: String?) {
        super<IOneClickGoItemViewV6>.setSdvIcon(s)
    }

    override fun setSdvIcon(s: String?, i: Int) {
        super<IOneClickGoItemViewV6>.setSdvIcon(s, i)
    }

    /**
     * A null URL returns at once, so the old image and background colour stay. The colour is
     * applied only when the background is a GradientDrawable, and any other background keeps its
     * own colour.
     */
    override fun setSdvIcon(bgColor: Int, imageUrl: String?) {
        sdvIcon?.let {
            if (null == imageUrl) {
                return
            }
            val bgImage = it.background
            if (bgImage is GradientDrawable) {
                bgImage.setColor(bgColor)
            }
            it.setImageURI(imageUrl)
        }
    }

    override fun obtainSdvIcon(): ThingSimpleDraweeView? {
        return sdvIcon
    }

    /**
     * Colours the inner ConstraintLayout rather than the card itself, and looks it up again on
     * each call.
     */
    override fun setCardBackground(bgColor: Int) {
        v6RootView.findViewById<ConstraintLayout>(R.id.F)
            .run {
                setBackgroundColor(bgColor)
            }
    }

    override fun setCbLinkageStatus(checked: Boolean) {
        mCbLinkage?.apply {
            isChecked = checked
            // Turning off clicks leaves the checkbox as a display of the state passed in, so taps
            // do not toggle it.
            isClickable = false
        }
    }

    fun getItemType(): Int {
        return itemType
    }

    /**
     * A value matching neither resource integer is still stored, but it leaves both views'
     * visibility as it was.
     */
    override fun setItemType(value: Int) {
        itemType = value
        if (value == resources.getInteger(R.integer.c)) {
            this.componentName
            mIvRightIcon?.visibility = View.VISIBLE
            mCbLinkage?.visibility = View.GONE
        } else if (value == resources.getInteger(R.integer.d)) {
            this.componentName
            mIvRightIcon?.visibility = View.GONE
            mCbLinkage?.visibility = View.VISIBLE
        }
    }

    override fun setRightIcon(bgColor: Int, foregroundColor: Int) {
        mIvRightIcon?.apply {
            resetHierarchy()
            val hierarchy = hierarchy as GenericDraweeHierarchy
            hierarchy.setBackgroundImage(ColorDrawable(bgColor))
            // CENTER_INSIDE keeps the tinted drawable at its size or smaller and centres it over
            // the colour background.
            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
            setTintedImageResource(R.drawable.h, foregroundColor)
        }
    }

    override fun setRightTopIcon() {
        super<IOneClickGoItemViewV6>.setRightTopIcon()
    }

    override fun setRightTopIcon(visible: Boolean) {
        super<IOneClickGoItemViewV6>.setRightTopIcon(visible)
    }

    override fun setRightTopIcon(s: String?) {
        super<IOneClickGoItemViewV6>.setRightTopIcon(s)
    }

    /**
     * The listener is set first and the touch area is then widened by 12 dp on each side. mContext
     * is always set in the constructor, so the widening runs whenever a listener is set.
     */
    override fun setRightTopIconOnClickListener(onClickListener: OnClickListener?) {
        mIvRightIcon?.setOnClickListener(onClickListener)
        mContext?.let {
            expandClickArea(mIvRightIcon!!, dpToPx(it, 12))
        }
    }

    /**
     * Sets the background alpha to 178 of 255 unless iconColorStyle is 1.
     */
    private fun setAlphaFeature() {
        if (feature.iconColorStyle != 1) {
            background.alpha = 178
        }
    }

    /**
     * Example: 12 dp on a screen with density 3.0 gives 36 px, rounded to the nearest pixel.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        // 通过 TypedValue 将 dp 转换为像素
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            )
        )
    }


    private fun expandClickArea(view: View, extraPadding: Int) {
        // Assumes the view has a parent View, so the cast throws if it has been detached.
        val parent = view.parent as View

        // Posting waits until the layout has run, so getHitRect returns the laid-out bounds
        // instead of an empty rect.
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            // Example: a hit rect from 100 to 148 widened by 36 px becomes 64 to 184 on each axis.
            rect.top -= extraPadding
            rect.bottom += extraPadding
            rect.left -= extraPadding
            rect.right += extraPadding
            // A parent holds only one TouchDelegate, so this replaces any delegate set on it
            // before.
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }

    private fun isDarkMode(): Boolean {
        // Any mode value other than 1 or 3 counts as light.
        return when (ThingTheme.getAppUiMode()) {
            // 深色模式
            1 -> true
            // 跟随系统
            3 -> NightModeUtil.isNightMode()

            else -> false
        }
    }
}
