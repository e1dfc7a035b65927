/*
 * Card view for one third-party service, showing an icon, a name and a corner badge bound from the
 * component keys B1 to B3 at construction. The badge starts hidden and appears through
 * setBadgeName or setShowBadge. Before drawing, onPreDraw reads the feature config for
 * "thirdPartySingleB" and applies its top margin and uniform padding.
 */
package com.tuya.smart.uicomponents.thirdpartysingleb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.tuya.smart.uicomponents.thirdpartysingleb.bean.ThirdPartySingleBViewFeatureBean
import com.tuya.smart.widget.TYBadge
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYTextView
import unnamed.BindViewKey
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import unnamed.ViewBinder

class TYThirdPartySingleBView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThirdPartySingleBView {

    /**
     * Looked up once, on first use. When it is null, onPreDraw leaves margin and padding
     * unchanged.
     */
    private val featureBean: ThirdPartySingleBViewFeatureBean? by lazy {
        UIConfigUtil.getFeatureConfig(getComponentName(), ThirdPartySingleBViewFeatureBean::class.java)
    }

    @BindViewKey(key = "B1")
    lateinit var iconImageViewAlexa: TYSimpleDraweeView

    @BindViewKey(key = "B2")
    lateinit var itemNameViewAlexa: TYTextView

    @BindViewKey(key = "B3")
    lateinit var mBadge: TYBadge

    init {
        // Fills the fields annotated with their component keys
        ViewBinder.bind(this)
        viewTreeObserver.addOnPreDrawListener(this)
        // Reading an unset lateinit field throws in Kotlin, so this check covers the case where
        // binding set no B3 view.
        if (::mBadge.isInitialized) {
            mBadge.visibility = View.GONE
            mBadge.setText("")
            mBadge.setFullDisplay(true)
        }
    }

    override fun getComponentName(): String {
        return "thirdPartySingleB"
    }

    override fun onPreDraw(): Boolean {
        featureBean?.let { bean ->
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = bean.getTopMargin(context).toInt()
            val params = layoutParams as ViewGroup.LayoutParams
            bean.getPadding(context).toInt().let { padding ->
                setPadding(
                    padding, padding,
                    padding,
                    padding
                )
            }
            // Reassigning the layout params requests a new layout, so the changed top margin takes
            // effect. The margin is set only when the params support margins.
            layoutParams = params
        }
        return super.onPreDraw()
    }

    fun setBadgeName(badgeName: String) {
        if (!::mBadge.isInitialized) return
        // Setting a name also reveals the badge, even after setShowBadge(false).
        if (mBadge.visibility == View.GONE) {
            mBadge.visibility = View.VISIBLE
        }
        mBadge.setText(badgeName)
    }

    fun setShowBadge(show: Boolean) {
        if (!::mBadge.isInitialized) return
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        mBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setItemNameViewAlexa(itemName: String) {
        itemNameViewAlexa.text = itemName
    }

    fun setIconImageViewAlexa(uriString: String) {
        iconImageViewAlexa.setImageURI(uriString)
    }

    fun setIconImageViewAlexaBackgroundColor(color: Int) {
        iconImageViewAlexa.setBackgroundColor(color)
    }
}
