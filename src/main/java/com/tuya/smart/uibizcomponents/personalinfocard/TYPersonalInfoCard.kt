/*
 * Builds an info row with left and right icon-font views, a content text and an optional badge,
 * bound by keys A to D. Construction binds the views, makes the content stretch between its
 * constraints, hides and clears the badge if present, and puts a fixed icon key on the right view
 * using the feature config stored under "personalInfo". Afterwards callers set the content, the
 * left icon and the badge visibility through the interface methods. Badge calls do nothing when no
 * badge was bound.
 */
package com.tuya.smart.uibizcomponents.personalinfocard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.personalinfocard.api.ITYPersonalInfoCardConfig
import com.tuya.smart.uibizcomponents.personalinfocard.bean.TYPersonalCardFeatureBean
import com.tuya.smart.widget.TYBadge
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.ViewBinder

class TYPersonalInfoCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYPersonalInfoCardConfig {
    @BindView(key = "A")
    lateinit var mTvLeft: TYTextView

    @BindView(key = "B")
    private lateinit var mTvContent: TYTextView

    @BindView(key = "C")
    lateinit var mTvRight: TYTextView

    @BindView(key = "D")
    private lateinit var mBadge: TYBadge

    /**
     * Declared before init, so it is set before the init block runs; it calls getComponentName
     * during construction, which works because that returns a constant.
     */
    @JvmField
    var feature: TYPersonalCardFeatureBean? =
        UIConfigUtil.getFeatureConfig(getComponentName(), TYPersonalCardFeatureBean::class.java)

    init {
        ViewBinder.bind(this)

        // MATCH_CONSTRAINT lets the text width fill the space between its constraints; with no
        // params yet, new ones use wrap-content height.
        var layoutParams = mTvContent.layoutParams
        if (layoutParams != null) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        } else {
            layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
        }
        mTvContent.setLayoutParams(layoutParams)
        // The badge view is optional in the layout
        if (this::mBadge.isInitialized) {
            mBadge.visibility = View.GONE
            mBadge.setText("")
            mBadge.setFullDisplay(true)
        }
        setIconfont(
            mTvRight,
            feature?.iconfontStyle,
            "mine_cell_arrow_right_IC3_N4"
        )
        mTvRight.gravity = Gravity.CENTER_VERTICAL
    }

    override fun getComponentName(): String {
        return "personalInfo"
    }

    override fun setBadgeVisible(show: Boolean) {
        // Guards against the UninitializedPropertyAccessException that reading an unbound lateinit
        // badge would throw.
        if (!this::mBadge.isInitialized) {
            return
        }
        mBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setContent(value: String?) {
        mTvContent.text = value
    }

    override fun setLeftIconFont(iconFontKey: String) {
        // Shares the feature's icon style with the right view, then centers vertically the same
        // way init does for the right view.
        setIconfont(mTvLeft, feature?.iconfontStyle, iconFontKey)
        mTvLeft.gravity = Gravity.CENTER_VERTICAL
    }

}
