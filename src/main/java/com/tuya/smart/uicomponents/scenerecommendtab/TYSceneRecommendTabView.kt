/*
 * Shows one recommended-scene row: an image view for the icon plus title, content and delete text
 * views, bound by ViewBinder under keys A to D. The constructor binds the views, reads the feature
 * config for "homeSceneRecommendTab" once, and draws the delete glyph in that config's iconfont
 * style. Callers then fill the row through the setters and attach a delete click listener.
 */
package com.tuya.smart.uicomponents.scenerecommendtab

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.calverex.smart.uibizcomponents.R
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uicomponents.scenerecommendtab.api.ITYSceneRecommendTab
import com.tuya.smart.uicomponents.scenerecommendtab.bean.TYSceneRecommendTabFeatureBean
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.IconFontTypeface
import unnamed.ViewBinder

class TYSceneRecommendTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYSceneRecommendTab {

    @BindView(key = "A")
    lateinit var mIvScenceIcon: TYSimpleDraweeView

    @BindView(key = "B")
    lateinit var mTVSceneTitle: TYTextView

    @BindView(key = "C")
    lateinit var mTvSceneContent: TYTextView

    @BindView(key = "D")
    lateinit var mTvSceneDelete: TYTextView
    val mFeature: TYSceneRecommendTabFeatureBean?

    init {
        // Runs first because every lateinit view is filled here; touching one earlier throws
        // UninitializedPropertyAccessException.
        ViewBinder.bind(this)
        // Read eagerly once and kept; it may be null, and the safe calls then pass a null style to
        // setIconfont and getTypeface.
        mFeature = UIConfigUtil.getFeatureConfig(componentName, TYSceneRecommendTabFeatureBean::class.java)

        setIconfont(mTvSceneDelete, mFeature?.iconfontStyle, context.getString(R.string.tyuibiz_home_btn_delete_IC2_N6))
    }

    private fun setScenceDeleteIconfont(iconfontValue: String) {
        val ub = IconFontTypeface.getInstance(context)
        val typeface: Typeface? = ub.getTypeface(mFeature?.iconfontStyle)
        // With no typeface for the style, the current typeface stays but the text is still
        // replaced.
        if (typeface != null) {
            mTvSceneDelete.typeface = typeface
        }
        mTvSceneDelete.text = iconfontValue
    }


    override fun getComponentName(): String {
        return "homeSceneRecommendTab"
    }

    fun setScenceDeleteOnClickListener(listener: View.OnClickListener) {
        mTvSceneDelete.setOnClickListener(listener)

    }


    fun setSceneContent(content: String) {
        mTvSceneContent.text = content
    }

    fun setSceneIconImageURI(uri: Uri) {
        mIvScenceIcon.setImageURI(uri, null)
    }

    fun setSceneIconPlaceholder(drawable: Drawable) {
        // Reuses the view's hierarchy so its other settings survive, building a default one from
        // resources only when there is none; setHierarchy then applies the change.
        val hierarchy: GenericDraweeHierarchy = mIvScenceIcon.hierarchy
                ?: GenericDraweeHierarchyBuilder(resources).build()
        hierarchy.setPlaceholderImage(drawable)
        mIvScenceIcon.setHierarchy(hierarchy)
    }

    fun setSceneTitle(title: String) {
        mTVSceneTitle.text = title
    }

}
