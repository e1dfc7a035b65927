/*
 * Measures an empty view against its content height first. When that height is shorter than the
 * size in the parent's height spec, it measures again with the parent's spec, so the view fills
 * that height.
 */
package com.tuya.smart.homepage.device.list.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * 此布局仅用于测量空视图
 *
 */
class HomePageEmptyViewContainer(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a MATCH_PARENT height is accepted; any other height throws.
        if(layoutParams.height!=ViewGroup.LayoutParams.MATCH_PARENT){
            throw IllegalArgumentException("")
        }
        // 先按内容高度测量，内容不足父布局给定高度时再按原规格测量
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST)
        )
        if (measuredHeight < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

}
