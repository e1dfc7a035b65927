/*
 * Shows a scenes tab strip made of a tab row driven by a ViewPager, a "more" icon and a mask view,
 * which the base container binds under keys A, B and C. The constructor styles these once. It
 * gives the icon an iconfont glyph in the feature config's style, sets the tab indicator mode and
 * sets the mask background. Callers then attach the ViewPager and the icon's listener, and call
 * updateIndicator to refresh the tabs.
 */
package com.calverex.smart.uibizcomponents.scenesTab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.tuya.smart.uibizcomponents.scenesTab.bean.TYSceneScenesTabFeatureBean
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

class ThingSceneScenesTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingSceneScenesTab {
    /**
     * Bound by the base container before this class's own initialisers run, so these have none
     * (an initialiser would put null back).
     */
    @field:SubComponent(key = "A")
    lateinit var tabs: ThingTabs
    @field:SubComponent(key = "B")
    lateinit var mMoreIcon: ThingTextView

    @field:SubComponent(key = "C")
    lateinit var maskView: View

    /**
     * Sits above init on purpose: initialisers run in source order and init reads mFeature, so
     * below init this would still be null there and throw NullPointerException. The lookup runs on
     * first read only.
     */
    private val featureBeanLazy: Lazy<TYSceneScenesTabFeatureBean?> =
        lazy {
            UIConfigUtil.getFeatureConfig(componentName, TYSceneScenesTabFeatureBean::class.java)
        }

    init {
        setIconfont(mMoreIcon, mFeature?.iconfontStyle, context.getString(R.string.tyuibiz_segement_more_IC3_N3))
        tabs.setIndicatorMode(3)
        tabs.refreshIndicator()
        maskView.setBackgroundResource(R.drawable.ui_biz_scenescenestab_mask)
    }

    fun setMoreOnClickListener(listener: View.OnClickListener) {
        mMoreIcon.setOnClickListener(listener)
    }

    override fun setViewPager(viewpager: ViewPager) {
        tabs.setViewPager(viewpager)
    }

    override fun obtainMoreIcon(): View = mMoreIcon

    override fun updateIndicator() {
        tabs.refresh()
    }

    private val mFeature: TYSceneScenesTabFeatureBean? get() = featureBeanLazy.value


    override fun getComponentName(): String {
        return "sceneSceneTab"
    }

    companion object
}
