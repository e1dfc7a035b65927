/*
 * Builds a tab-strip container whose child views are bound by keys A, B and C. On construction it
 * sets the more icon's icon font from the feature config stored under "homeRoomTab", configures
 * the tabs and gives the mask a drawable background. Callers then link a ViewPager through
 * setViewPager, attach a click handler for the more icon, and call reset to refresh the tabs. tabs
 * and mask are nullable, so calls on them are skipped when unbound, but mMoreIcon is lateinit and
 * must be bound.
 */
package com.tuya.smart.uibizcomponents.homeRoomTab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uibizcomponents.R
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.homeRoomTab.api.ITYHomeRoomTab
import com.tuya.smart.uibizcomponents.homeRoomTab.bean.TYHomeRoomTabFeatureBean
import com.calverex.smart.widget.ThingTabs
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import unnamed.BizStrings
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.ViewBinder

class TYHomeRoomTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYHomeRoomTab {
    /**
     * Looked up on first access, which happens inside init; a null result is passed on as a null
     * icon style.
     */
    private val mFeature: TYHomeRoomTabFeatureBean? by lazy {
        UIConfigUtil.getFeatureConfig(getComponentName(), TYHomeRoomTabFeatureBean::class.java)
    }

    override fun getComponentName(): String {
        return "homeRoomTab"
    }

    @JvmField
    @BindView(key = "A")
    var tabs: ThingTabs? = null

    @BindView(key = "B")
    lateinit var mMoreIcon: TYTextView

    @JvmField
    @BindView(key = "C")
    var mask: View? = null

    init {
        // Must run before the lines below, which read the fields it fills; reading mMoreIcon
        // before it is set throws.
        ViewBinder.bind(this)
        setIconfont(
            mMoreIcon,
            mFeature?.iconfontStyle,
            context.getString(BizStrings.tyuibiz_segement_more_IC3_N3)
        )
        tabs?.apply {
            setIndicatorMode(3)
            applyStyle()
        }

        mask?.apply {
            setBackgroundResource(R.drawable.ui_biz_homeroomtab_mask)
        }
    }

    fun reset() {
        // Does nothing when no tabs view was bound.
        tabs?.refresh()
    }

    fun setMoreOnClickListener(listener: View.OnClickListener) {
        mMoreIcon.setOnClickListener(listener)
    }

    fun setViewPager(viewpager: ViewPager) {
        tabs?.setViewPager(viewpager)
    }

    companion object
}
