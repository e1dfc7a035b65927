/*
 * Shows one third-party service as a grid cell, with its icon, name and an optional badge; the
 * child views are bound by key through ViewBinder when the view is constructed. Layout settings
 * come from a feature config that is fetched the first time a pre-draw pass needs it. Each
 * pre-draw pass then widens the view to the configured minimum width, applies equal padding on all
 * sides and sets the top margin. The public setters write straight to the bound views, and the
 * badge setters do nothing if no badge view was bound.
 */
package com.tuya.smart.uicomponents.thirdpartymultib

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.tuya.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.tuya.smart.widget.TYBadge
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYTextView
import kotlin.jvm.JvmOverloads
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.basic.pad.ThingPadUtil
import unnamed.ViewBinder

class TYThirdPartyMultiBView
    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : UIBizCmpBaseContainer(context, attrs, defStyleAttr),
            IThirdPartyMultiBView {

        @BindView(key = "B1")
        lateinit var iconImageViewAlexa: TYSimpleDraweeView

        @BindView(key = "B2")
        lateinit var itemNameViewAlexa: TYTextView

        @BindView(key = "B3")
        lateinit var mBadge: TYBadge
        // The config is looked up by the name returned by getComponentName, and only once, on the
        // first read of featureBean in onPreDraw.
        private val featureBeanLazy = lazy {
            UIConfigUtil.getFeatureConfig(componentName, ThirdPartyMultiBViewFeatureBean::class.java)
        }

    init {
        ViewBinder.bind(this)
        viewTreeObserver.addOnPreDrawListener(this)
        // mBadge stays uninitialized if binding found no view for key B3, so it is checked before
        // use. When present, it starts hidden and empty until setBadgeName or setShowBadge is
        // called.
        if (::mBadge.isInitialized) {
            mBadge.visibility = View.GONE
            mBadge.text = ""
            mBadge.setFullDisplay(true)
        }
    }

    
    //region uiLogic
    override fun onPreDraw(): Boolean {                 
        featureBean?.apply {
            // The pad minimum width is used whenever ThingPadUtil.isPad() returns true; otherwise
            // the regular minimum width is used.
            val minWidth = if (ThingPadUtil.isPad()) {
                getPadMinWidth(context)
            } else {
                getMinWidth(context)
            }
            // This only ever widens the view. With a minimum of 120.7 and a measured width of 100,
            // the width becomes 120, because toInt truncates. With a measured width of 150,
            // nothing changes.
            if (minWidth > measuredWidth) {
                layoutParams = layoutParams.apply { width = minWidth.toInt() }
            }
            // The same truncated value is used for all four sides.
            getPadding(context).toInt().let {
                setPadding(it, it, it, it)
            }
            // The top margin is applied only when the parent's layout params support margins;
            // otherwise it is skipped.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {  
                        topMargin = getTopMargin(context).toInt()
                }
            }
        }
        return super.onPreDraw()
    }
   
    //endregion

    //region export
    override fun setBadgeName(badgeName: String) {
          if (!::mBadge.isInitialized) return
          // Setting the text also reveals a hidden badge, so hiding it again takes a later
          // setShowBadge(false).
          if (mBadge.visibility == View.GONE) mBadge.visibility = View.VISIBLE
          mBadge.text = badgeName
    }

    fun setIconImageViewAlexaBackgroundColor(color: Int) {
          iconImageViewAlexa.setBackgroundColor(color)
    }

    override fun setShowBadge(show: Boolean) {
          if (!::mBadge.isInitialized) return
          mBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setIconImageViewAlexa(uriString: String) {
          iconImageViewAlexa.setImageURI(uriString)
    }

    override fun setItemNameViewAlexa(itemName: String) {
          itemNameViewAlexa.text = itemName
    }

    private val featureBean get() = featureBeanLazy.value
    override fun getComponentName() = "thirdPartyMultiB"
    //endregion
}
