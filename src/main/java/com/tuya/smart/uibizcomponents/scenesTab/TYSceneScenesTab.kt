package com.tuya.smart.uibizcomponents.scenesTab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uibizcomponents.R
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.scenesTab.bean.TYSceneScenesTabFeatureBean
import com.calverex.smart.widget.ThingTabs
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.ViewBinder

class TYSceneScenesTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYSceneScenesTab {
    /**
     * Nullable because the binding may leave it unset; every use goes through a safe call.
     */
    @BindView(key = "A")
    var tabs: ThingTabs? = null
    @BindView(key = "B")
    lateinit var mMoreIcon: TYTextView

    @BindView(key = "C")
    var maskView: View? = null

    /**
     * Loaded on first access so componentName, an overridden method, is read only when the feature
     * config is actually needed.
     */
    private val featureBeanLazy: Lazy<TYSceneScenesTabFeatureBean?> =
        lazy {
            UIConfigUtil.getFeatureConfig(componentName, TYSceneScenesTabFeatureBean::class.java)
        }

    init {
        // Must run before the views below are touched: mMoreIcon is lateinit and throws if read
        // before binding.
        ViewBinder.bind(this)

        // The config may be missing, so a null iconfont style is passed through as is.
        setIconfont(mMoreIcon, mFeature?.iconfontStyle, context.getString(R.string.tyuibiz_segement_more_IC3_N3))
        tabs?.setIndicatorMode(3)
        tabs?.refreshIndicator()
        maskView?.setBackgroundResource(R.drawable.ui_biz_scenescenestab_mask)
    }

    fun setMoreOnClickListener(listener: View.OnClickListener) {
        mMoreIcon.setOnClickListener(listener)
    }

    fun setViewPager(viewpager: ViewPager) {
        tabs?.setViewPager(viewpager)
    }

    /**
     * Each read goes through the same Lazy, so the config is loaded at most once per view.
     */
    private val mFeature: TYSceneScenesTabFeatureBean? get() = featureBeanLazy.getValue()


    override fun getComponentName(): String {
        return "sceneSceneTab"
    }

    companion object
}
