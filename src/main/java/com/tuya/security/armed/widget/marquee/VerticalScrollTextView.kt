/*
 * Rotates a list of strings vertically, sliding the current line out while the next one slides in.
 * Two overlapping marquee text views do the work: showNextText puts the current entry in the top
 * view and the following entry in the bottom view, then animates both by the measured height. A
 * weakly held Handler calls showNextText every sleepTime milliseconds while running is true. start
 * posts the first tick and stop removes any pending ones.
 */
package com.tuya.security.armed.widget.marquee

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import unnamed.ArmedStyleables

import java.lang.ref.WeakReference

/**
 *
 * 功能描述：显示轮播文本自定义View
 */
class VerticalScrollTextView(
        context: Context,
        attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    /**
     * The bottom view is typed TextView but is built as a ScrollTextView, so both children
     * marquee.
     */
    private lateinit var mTvContentTop: ScrollTextView
    private lateinit var mTvContentBottom: TextView

    // 是否轮播标识
    private var running: Boolean = false

    /**
     * This stays 0 until the first measure, and a slide of 0 pixels shows no movement.
     */
    private var viewHeight: Int = 0
    private var handler: Handler? = null
    private var currentIndex: Int = 0

    /**
     * 轮播间隔时间
     */
    var sleepTime: Int = 3000

    /**
     * 轮播动画时间
     */
    var animDuration: Int = 1000

    /**
     * 轮播数据集合
     */
    private var dataSource: MutableList<String>? = mutableListOf()

    /**
     * 轮播方向 0 向上 1 向下
     */
    var scrollOrientation: Int = 0
    /**
     * 字体大小
     */
    private var textSize: Int = 0

    /**
     * 字体颜色
     */
    @ColorInt
    private var textColor: Int = 0

    /**
     * 是否支持单行显示
     */
    private var singleLine: Boolean = false

    /**
     * The defaults are 12sp converted to pixels, black text, 3000 ms between steps and 1000 ms per
     * slide. initViews must run after these reads, because the children take textColor and
     * textSize from them.
     */
    init {
        val attributes = context.obtainStyledAttributes(attrs, ArmedStyleables.VerticalScrollTextView)
        sleepTime = attributes.getInt(ArmedStyleables.VerticalScrollTextView_vst_sleepTime, 3000)
        animDuration = attributes.getInt(ArmedStyleables.VerticalScrollTextView_vst_animDuration, 1000)
        scrollOrientation = attributes.getInt(ArmedStyleables.VerticalScrollTextView_vst_scrollOrientation, 0)
        textSize = attributes.getDimensionPixelSize(ArmedStyleables.VerticalScrollTextView_vst_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics).toInt()
        )
        textColor = attributes.getColor(ArmedStyleables.VerticalScrollTextView_vst_textColor, Color.BLACK)
        singleLine = attributes.getBoolean(ArmedStyleables.VerticalScrollTextView_vst_singleLine, true)
        attributes.recycle()
        initViews(context)
    }

    /**
     * 显示下一个文本内容
     */
    private fun showNextText() {
        val list = dataSource
        if (list != null && list.size >= 2) {
            // With fewer than two entries nothing happens. The clamp covers a list that shrank
            // through setSliderList: with 3 entries, an index of 4 becomes 2.
            if (currentIndex >= list.size - 1) {
                currentIndex = list.size - 1
            }
            list[currentIndex]?.let { mTvContentTop.text = it }
            // With 3 entries, index 1 shows entry 1 on top and entry 2 below. Index 2 shows entry
            // 2 on top, wraps to 0 and shows entry 0 below.
            currentIndex = if (currentIndex >= list.size - 1) 0 else currentIndex + 1
            list[currentIndex]?.let { mTvContentBottom.text = it }
            // With orientation 0, the top view moves from 0 to -height and the bottom view from
            // +height to 0, so the text rises. Any other value mirrors this.
            animateTop()
            animateBottom()
        }
    }

    private fun initViews(context: Context) {
        createTextViews(context)
        // The shared, vertically centred params make the children overlap, and the bottom view,
        // added last, is drawn above the top one.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.addRule(CENTER_VERTICAL)
        addView(mTvContentTop, params)
        addView(mTvContentBottom, params)
        handler = WeakHandler(this)
    }

    /**
     * 创建文本视图
     * @param context Context
     */
    private fun createTextViews(context: Context) {
        mTvContentTop = ScrollTextView(context)
        mTvContentTop.setTextColor(textColor)
        mTvContentTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
        mTvContentBottom = ScrollTextView(context)
        mTvContentBottom.setTextColor(textColor)
        mTvContentBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
    }

    /**
     * 是否正在轮播中
     * @return Boolean
     */
    fun isRunning(): Boolean {
        return running
    }

    /**
     * Shows the current entry on its own: the top view is emptied and the bottom view, which rests
     * at translation 0 after a slide, gets the entry. An empty list changes nothing.
     */
    private fun refreshContent() {
        val list = dataSource
        if (list != null) {
            if (list.size == 0) {
                //空数据处理请在该扩充
                return
            }
            if (currentIndex >= list.size - 1) {
                currentIndex = list.size - 1
            }
            val firstText = list[currentIndex]
            firstText?.let { mTvContentTop.text = it }
            if (list.size >= 1) {
                mTvContentTop.text = ""
                mTvContentBottom.text = firstText
            }
        }
    }

    fun updateBottomText() {
        if (dataSource != null && dataSource!!.size > 0 && currentIndex == 0) {
            mTvContentBottom.text = dataSource!![0]
        }
    }

    /**
     * Unlike refreshContent, an empty or null list clears the bottom view. An index past the end
     * is clamped, so with 2 entries an index of 5 becomes 1.
     */
    fun updateBottomFromList() {
        val list = dataSource
        if (list == null || list.isEmpty()) {
            mTvContentBottom.text = ""
            return
        }
        if (currentIndex >= list.size) {
            currentIndex = list.size - 1
        }
        mTvContentBottom.text = list[currentIndex]
    }

    private fun animateBottom() {
        val height = viewHeight
        mTvContentBottom.let {
            val pvhY = PropertyValuesHolder.ofFloat("translationY",
                    if (scrollOrientation == 0) (height).toFloat() else (-height).toFloat(),
                    0f)
            ObjectAnimator.ofPropertyValuesHolder(it, pvhY)
                    .setDuration(animDuration.toLong())
                    .start()
        }
    }

    /**
     * 开始轮播
     */
    fun start() {
        // Clearing pending messages first keeps repeated calls from running two loops at once. The
        // first slide comes a full sleepTime later.
        val handler = handler
        if (handler != null) {
            running = true
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(0, sleepTime.toLong())
        }
    }

    private fun animateTop() {
        val height = viewHeight
        mTvContentTop.let {
            val pvhY = PropertyValuesHolder.ofFloat("translationY",
                    0f,
                    if (scrollOrientation == 0) (-height).toFloat() else height.toFloat())
            ObjectAnimator.ofPropertyValuesHolder(it, pvhY)
                    .setDuration(animDuration.toLong())
                    .start()
        }
    }

    /**
     * 停止轮播
     */
    fun stop() {
        // A slide already under way still finishes, and currentIndex is kept, so start resumes
        // from the same entry.
        val handler = handler
        if (handler != null) {
            running = false
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = measuredHeight
    }

    companion object

    // The security page's names for the rotation: start and stop it, pause it while its list is swapped, resume it.
    fun startScroll() = start()

    fun stopScroll() = stop()

    fun pauseScroll() = stop()

    fun resumeScroll() = start()

    /** Stops the rotation and goes back to the list's first line (the armed home page then sets new lines). */
    fun resetScroll() {
        stop()
        currentIndex = 0
    }

    /** Shows the list again from its first line and rotates it. */
    fun restartScroll() {
        resetScroll()
        refreshContent()
        start()
    }

    fun setDataSource(dataSource: MutableList<String>?) {
        // The list is stored by reference, so later edits to the caller's list are read on the
        // following ticks.
        this.dataSource = dataSource
        refreshContent()
    }

    /**
     * Only the flag changes. Setting false ends the loop at the next tick, and setting true posts
     * nothing, so only start restarts the loop.
     */
    fun setRunning(running: Boolean) {
        this.running = running
    }

    // 仅替换数据集合，不刷新显示内容
    fun setSliderList(list: MutableList<String>?) {
        this.dataSource = list
    }

    /**
     * Holds the view weakly so that queued messages do not keep it alive. Each tick re-posts
     * itself, so the chain ends once the view is collected or running is false.
     */
    private class WeakHandler constructor(target: VerticalScrollTextView) : android.os.Handler() {
        private val viewRef: WeakReference<VerticalScrollTextView> = WeakReference<VerticalScrollTextView>(target)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    val target = viewRef.get()
                    if (target != null && target.isRunning()) {
                        target.showNextText()
                        sendEmptyMessageDelayed(0, target.sleepTime.toLong())
                    }
                }
            }
        }
    }
}
