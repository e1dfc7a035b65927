/*
 * Draws a card row with an icon, a name, a right-arrow glyph and an optional red badge.
 * Construction inflates the binding, builds a feature bean from uiStyle, applies card styling and
 * fixed sizes, then registers a pre-draw listener. On the first pre-draw the listener removes
 * itself and applies the bean's top margin and padding, once the view has layout params from its
 * parent. The IThirdPartySingleBView setters write directly into the bound child views.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.view.updateLayoutParams
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartySingleItemViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.tuya.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.tuya.smart.uicomponents.thirdpartysingleb.bean.ThirdPartySingleBViewFeatureBean
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.utils.ThingFontUtils

class PersonalThirdPartySingleItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?=null, defStyleAttr: Int = 0, private val uiStyle: UiBizComponentsStyle? = null
    ) : CardView(context, attrs, defStyleAttr), IThirdPartySingleBView, ViewTreeObserver.OnPreDrawListener {

        /**
         * With attachToParent set to true, the inflated layout's views become children of this
         * card.
         */
        private val binding = PersonalThirdPartySingleItemViewBinding.inflate(LayoutInflater.from(context), this, true)

        //UI样式
        private val featureBean = ThirdPartySingleBViewFeatureBean().apply {
            // Every branch sets padding to "P0", so only the iconfont style name depends on
            // uiStyle: STYLE_3 and STYLE_2 get their own names, and any other value, including
            // null, gets "default_iconfont".
            if(uiStyle == UiBizComponentsStyle.STYLE_3){
                setIconfontStyle("style_3_iconfont")
                padding = "P0"
            }else if(uiStyle == UiBizComponentsStyle.STYLE_2){
                setIconfontStyle("style_2_iconfont")
                padding = "P0"
            }else{
                setIconfontStyle("default_iconfont")
                padding = "P0"
            }
        }

        /**
         * Property initialisers and init blocks run in declaration order, so binding and
         * featureBean are already set here; moving this block above them would read uninitialised
         * properties.
         */
        init {
            applyStyle()
            viewTreeObserver.addOnPreDrawListener(this)

            binding.root.run {
                updateLayoutParams {
                    // The row is 90dp tall on a pad and 64dp otherwise, converted to pixels.
                    height = if (ThingPadUtil.isPad()) {
                        ThingThemeUtil.dp2px(context, 90f)
                    } else {
                        ThingThemeUtil.dp2px(context, 64f)
                    }
                }
            }
            // The name's left margin is the "I5+P2" expression parsed to a dimension and truncated
            // by toInt(), and it is applied only if the params are MarginLayoutParams.
            binding.tvName.run {
                updateLayoutParams {
                    (this as? ViewGroup.MarginLayoutParams)?.leftMargin = UIBizComponentUtils.parseDimension("I5+P2").toInt()
                }
            }

            binding.tvArrow.run {
                // The arrow glyph uses the iconfont style chosen in featureBean, so it follows
                // uiStyle.
                setIconfont(this, featureBean.getIconfontStyle(), "mine_cell_arrow_right_IC3_N4")

                gravity = Gravity.CENTER_VERTICAL
            }

            // badge stays hidden until setShowBadge(true)
            binding.badge.run {
                visibility = View.GONE
                setText("")
                setFullDisplay(true)
                // The radius is parsed from the corner expression and converted from dp to pixels;
                // the text size uses the first element returned by parseFontSize.
                setCornerRadius(
                    ThingThemeUtil.dp2px(context, ThingDimenUtils.parseDimen("@Corner(0.5T1.h)")))
                setTextSizeWithUnit(1, ThingFontUtils.parseFontSize("T1-R")[0])
                setTextColor(Color.WHITE)
                setTextBackGroundColor(Color.parseColor("#F04C4C"))
            }


        }

        /**
         * Elevation is always removed. STYLE_3 gets a filled card colour and a corner radius,
         * while STYLE_2 and every other style clear the background instead.
         */
        private fun applyStyle(){
            cardElevation=0F
            binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.tvName.setTextColor(getResColor(com.calverex.smart.theme.R.color.R))
            when (uiStyle) {
                UiBizComponentsStyle.STYLE_2 -> {
                    background=null
                }
                UiBizComponentsStyle.STYLE_3 -> {
                    setCardBackgroundColor(getResColor(R.color.Q))
                    radius = getResDimen(R.dimen.f).toFloat()
                }
                else -> {
                    background=null
                }
            }
        }

        /**
         * Removing the listener first makes this body run only once per instance. The top margin
         * is set only for MarginLayoutParams, the same padding goes on all four sides, and
         * returning true lets the current frame draw.
         */
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            featureBean.run {
                this@PersonalThirdPartySingleItemView.updateLayoutParams {
                    if (this is ViewGroup.MarginLayoutParams) {
                        this.topMargin = getTopMargin(context).toInt()
                    }
                }
                val p = getPadding(context).toInt()

                this@PersonalThirdPartySingleItemView.setPadding(p,p,p,p)
            }

            return true
        }


        override fun setIconImageViewAlexa(uriString: String) {
            binding.ivIcon.setImageURI(uriString)
        }

        override fun setItemNameViewAlexa(itemName: String) {
            binding.tvName.text = itemName
        }

        /**
         * This changes only the text; whether the badge shows is controlled separately by
         * setShowBadge.
         */
        override fun setBadgeName(badgeName: String) {
            binding.badge.setText(badgeName)
        }

        override fun setShowBadge(show: Boolean) {
            // GONE rather than INVISIBLE means a hidden badge takes up no layout space.
            binding.badge.visibility = if (show) View.VISIBLE else View.GONE
        }

        /**
         * This is not part of IThirdPartySingleBView, so callers need the concrete type to use it.
         */
        fun setIconImageViewAlexaBackgroundColor(color: Int) {
            binding.ivIcon.setBackgroundColor(color)
        }

        companion object{
            /**
             * These values match the default branch of the instance featureBean:
             * "default_iconfont" with padding "P0".
             */
            val singleFeatureBean : ThirdPartySingleBViewFeatureBean = ThirdPartySingleBViewFeatureBean().apply {
                setIconfontStyle("default_iconfont")
                padding = "P0"
            }
        }

    }
