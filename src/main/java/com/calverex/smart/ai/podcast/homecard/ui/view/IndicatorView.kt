/*
 * Draws a horizontal row of dots, one per item, and fills the dot at the selected index with the
 * active color and the others with the inactive color. Colors and sizes are read once from styled
 * attributes when the view is built. setItemCount sets the row length and triggers a re-measure,
 * and setIndex picks the filled dot; setupWithViewPager drives setIndex from page changes. Because
 * the index starts at -1, and any index outside 0 until itemCount matches no dot, every dot stays
 * inactive until a valid index is set.
 */
package com.calverex.smart.ai.podcast.homecard.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.ai.podcast.R

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.style.IndicatorViewStyle
) : View(context, attrs, defStyleAttr) {

    private val painter: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    // 当前选中的位置索引
    private var index = -1

    // 点的总数量
    private var itemCount: Int = 0

    // 点激活时的颜色
    private val activeColor: Int
    // 点未激活时的颜色
    private val inactiveColor: Int
    // 单个点的直径大小（像素单位）
    private val dotSize: Int
    // 点之间的间距大小（像素单位）
    private val spacing: Int

    /**
     * Any attribute missing from both XML and the default style falls back to 0, so an unset size
     * gives zero-sized dots and an unset color draws transparent.
     */
    init {
        // 从XML布局文件中获取自定义属性值
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.IndicatorView,
            0,
            defStyleAttr
        )
        // 获取激活状态下的颜色值
        activeColor = array.getColor(R.styleable.IndicatorView_selectedColor, 0)
        // 获取未激活状态下的颜色值
        inactiveColor = array.getColor(R.styleable.IndicatorView_unselectedColor, 0)
        // 获取点的大小尺寸
        dotSize = array.getDimensionPixelSize(R.styleable.IndicatorView_dotSize, 0)
        // 获取点之间的间距大小
        spacing = array.getDimensionPixelSize(R.styleable.IndicatorView_dotSpacing, 0)

        array.recycle()
    }


    /**
     * 绑定 ViewPager2，监听页面切换动态更新指示器
     * @param pager 绑定的 ViewPager 实例
     * @param positionMapper 位置映射函数（可选），用于将页面索引映射到指示器位置
     */
    fun setupWithViewPager(pager: ViewPager2, positionMapper: ((Int) -> Int)?) {
        // With no mapper, the page position is used as the dot index directly; a mapper such as {
        // it % 3 } turns page 4 into dot 1. Each call registers another callback on the pager.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val actualIndex = positionMapper?.invoke(position) ?: position
                setIndex(actualIndex)
            }
        })
    }

    override fun onDraw(canvas: Canvas?) {
        // A count of zero or less draws nothing, while onMeasure still reserves one spacing of
        // width.
        if (itemCount <= 0) return

        // Dot centers sit at y = radius, so dots fill the top dotSize pixels, and x starts after
        // one leading spacing; with dotSize 10 and spacing 6 the centers fall at 11, 27 and 43.
        val radius = dotSize / 2f
        var currentX = spacing
        // 绘制每个点
        for (i in 0..<itemCount) {
            // 根据选中状态设置画笔颜色
            painter.color = if (index == i) activeColor else inactiveColor
            // 绘制圆点并移动到下一个位置
            canvas?.drawCircle(currentX + radius, radius, radius, painter)
            currentX += dotSize + spacing
        }
    }

    /**
     * The width leaves a spacing on both ends; 3 dots of size 10 with spacing 6 give 30 + 24 = 54
     * by 10. The parent's specs are not consulted.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 计算满足要求的总宽度 = 总点数 * 单个点大小 + ( 总点数 + 1) * 点间距大小
        // +1 是因为左边还需要留一个点间距空间
        val width = itemCount * dotSize + (itemCount + 1) * spacing
        // 高度设置为单个点大小
        val height = dotSize
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * 外部设置当前选中位置并重绘
     */
    fun setIndex(index: Int) {
        // Repeating the same index skips a redraw.
        if (this.index != index) {
            this.index = index
            invalidate()  // 请求重绘
        }
    }

    /**
     * 外部设置总点数并重绘
     */
    fun setItemCount(count: Int) {
        // The width depends on the count, so a relayout is needed as well as a redraw. The count
        // is not compared first, so every call re-measures.
        this.itemCount = count
        postInvalidate()  // 请求重绘
        requestLayout()  // 重新请求布局
    }
}
