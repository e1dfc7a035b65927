/*
 * Builds a capsule holding more and exit buttons from a layout and changes its style when
 * navigation bar color calls arrive. Each constructor calls init, which inflates the layout and
 * finds the buttons. It then applies the default front color, hides the view when the UI config is
 * enabled and adds status bar padding outside the test environment. A posted call then gives each
 * button a touch area of about 44 dp through MultiTouchDelegate, which picks a button on DOWN and
 * keeps sending it that gesture's events until UP or CANCEL. Front colors are parsed with
 * ColorUtil, and a light one sets the selected state.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

@Keep
class GZLCapsuleView : FrameLayout, NavigationBarProtocol {
    private var btnMore: ImageButton? = null
    private var btnExit: ImageButton? = null
    /**
     * Looked up on first use, which comes after inflate has added red_bot to this view.
     */
    private val redBot: View by lazy {
        findViewById<View>(R.id.red_bot)
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    /**
     * 为组合视图内的所有子按钮合并触摸区域
     */
    private fun expandButtonTouchArea() {
        // 44 dp in pixels, which is 132 px at density 3.
        val desiredSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics
        ).toInt()
        val buttons = listOfNotNull(btnMore, btnExit)

        if (buttons.isEmpty()) return

        // 获取组合视图在屏幕上的位置
        val groupLocation = IntArray(2)
        // Subtracting this view's screen position from each button's gives the button's offset
        // inside this view, padding included.
        getLocationOnScreen(groupLocation)

        // 以第一个按钮创建 MultiTouchDelegate
        val firstButtonInfo = calculateButtonInfo(buttons[0], desiredSize, groupLocation)
        // TouchDelegate's constructor needs one set of bounds and one view. The overriding
        // onTouchEvent reads only the delegates list, which the loop fills from index 0, so the
        // first button is in that list as well.
        val multiDelegate =
            MultiTouchDelegate(firstButtonInfo.expandedRect, buttons[0])

        // 为每个按钮添加代理
        for (i in buttons.indices) {
            val buttonInfo = calculateButtonInfo(buttons[i], desiredSize, groupLocation)
            multiDelegate.addDelegate(buttonInfo.expandedRect, buttons[i], buttonInfo.relativeX, buttonInfo.relativeY)
        }

        // The rects are computed once. Later layout or padding changes, such as changeTopMargin,
        // leave them as they were unless this runs again.
        touchDelegate = multiDelegate
    }

    /**
     * 计算单个按钮的信息
     */
    private fun calculateButtonInfo(
        button: View,
        desiredSize: Int,
        parentLocation: IntArray
    ): ButtonInfo {
        val buttonLocation = IntArray(2)
        button.getLocationOnScreen(buttonLocation)

        // 转换为相对于父容器的坐标
        val relativeX = buttonLocation[0] - parentLocation[0]
        val relativeY = buttonLocation[1] - parentLocation[1]

        val buttonWidth = button.width
        val buttonHeight = button.height

        // Example: with desiredSize 132 and a 96 px button, padLeft is 18, so the rect reaches 18
        // px past each side, 132 px in all. A button wider than desiredSize gives a negative pad
        // and a rect smaller than the button.
        val padLeft = (desiredSize - buttonWidth) / 2
        val padTop = (desiredSize - buttonHeight) / 2

        val expandedRect = Rect(
            relativeX - padLeft,
            relativeY - padTop,
            relativeX + buttonWidth + padLeft,
            relativeY + buttonHeight + padTop
        )

        return ButtonInfo(expandedRect, relativeX, relativeY)
    }

    /**
     * 多触摸代理：
     * - DOWN：根据 expandedBounds 包含点判定命中某个按钮，并记录。
     * - MOVE：即便移出扩展区也继续派发给捕获按钮。
     * - UP/CANCEL：派发给捕获按钮，并清空捕获状态。
     *
     * 注意：为了把坐标“对齐到子按钮的本地坐标系”，使用 event.x - buttonRelativeX/buttonRelativeY。
     */
    private class MultiTouchDelegate(
        initialBounds: Rect,
        initialDelegateView: View,
    ) : TouchDelegate(initialBounds, initialDelegateView) {

        /**
         * One entry per button: its expanded hit rect in this view's coordinates and the offset
         * that moves events into the button's own coordinates.
         */
        private data class DelegateInfo(
            val expandedBounds: Rect,
            val targetView: View,
            val buttonRelativeX: Int,
            val buttonRelativeY: Int
        )

        private val delegates = ArrayList<DelegateInfo>()

        // 当前被捕获的按钮（触摸过程中保持不变）
        private var activeDelegate: DelegateInfo? = null

        fun addDelegate(
            expandedBounds: Rect,
            delegateView: View,
            buttonRelativeX: Int,
            buttonRelativeY: Int
        ) {
            delegates.add(
                DelegateInfo(
                    expandedBounds,
                    delegateView,
                    buttonRelativeX,
                    buttonRelativeY
                )
            )
        }

        /**
         * 将父坐标系的事件坐标系归一化到子按钮的本地坐标并派发。
         * 不做可见性/可点击筛选，按钮能接住就接住。
         */
        private fun dispatchToDelegate(
            event: MotionEvent,
            delegate: DelegateInfo
        ): Boolean {
            val child = delegate.targetView
            // Example: a DOWN at (10, 20) on a button at offset (40, 12) gives (-30, 8). Clamping
            // moves x to 0, so a touch in the expanded margin reaches the button as a point on its
            // edge.
            val x = event.x - delegate.buttonRelativeX
            val y = event.y - delegate.buttonRelativeY

            // 夹到 [0, width]/[0, height]，避免极端坐标
            val clampX = x.coerceIn(0f, child.width.toFloat())
            val clampY = y.coerceIn(0f, child.height.toFloat())

            // 为子视图构造一份坐标转换后的事件
            val childEvent = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                event.action,
                clampX, clampY,
                event.metaState
            )
            // Recycling in finally returns the obtained event to the pool even if the child's
            // dispatch throws.
            return try {
                child.dispatchTouchEvent(childEvent)
            } finally {
                childEvent.recycle()
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y

            // event.action keeps the pointer index bits, so secondary pointer down and up actions
            // fall to the else branch and return false.
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 在 DOWN 时才判命中，确定本次手势的目标按钮
                    activeDelegate = delegates.firstOrNull { it.expandedBounds.contains(x.toInt(), y.toInt()) }
                    // If no rect contains the point, the gesture has no target and every event up
                    // to the next DOWN returns false here.
                    activeDelegate?.let { dispatchToDelegate(event, it) } ?: false
                }
                MotionEvent.ACTION_MOVE -> {
                    // MOVE：已捕获则持续派发（即使离开扩展区也不丢事件）
                    activeDelegate?.let { dispatchToDelegate(event, it) } ?: false
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    val handled = activeDelegate?.let { dispatchToDelegate(event, it) } ?: false
                    // Cleared so that the next gesture is matched again on its DOWN.
                    activeDelegate = null
                    handled
                }
                else -> false
            }
        }
    }

    /**
     * 按钮信息数据类
     */
    private data class ButtonInfo(
        val expandedRect: Rect,
        val relativeX: Int,
        val relativeY: Int
    )

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        /**
         * Inflating with this view as the root attaches the layout's views to it, so the
         * findViewById calls in initView find them.
         */
        val view = inflate(context, R.layout.gzl_capsule_view, this)
        initView(view)
    }

    private fun initView(view: View) {
        btnMore = view.findViewById<ImageButton>(R.id.btn_more)
        btnExit = view.findViewById<ImageButton>(R.id.btn_exit)
        // The default parses to RGB 0, 0, 0 with brightness 0, which is not light, so the capsule
        // starts unselected.
        setFrontColor("#E6000000")
        visibility = if (GZLUIConfigManager.getInstance().enabled) View.GONE else View.VISIBLE

        // Top padding equal to the status bar height puts the buttons below it; changeTopMargin
        // sets this padding back to 0.
        if (!GZLWrapper.isTestEnv()) {
            setPadding(
                paddingLeft, StatusBarUtil.getStatusBarHeight(context),
                paddingRight, paddingBottom
            )
        }

        // Deferred with post because during construction the buttons have no size or screen
        // position yet.
        view.post {
            expandButtonTouchArea()
        }
    }

    fun changeRedBotVisibility(visible: Boolean) {
        redBot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun changeTopMargin() {
        // 清除代码设置的顶部内边距
        setPadding(paddingLeft, 0, paddingRight, paddingBottom)
    }

    fun setCapsuleStyle(isDark: Boolean) {
        // ViewGroup passes the selected state on to its children, so the buttons take it too.
        isSelected = isDark
    }

    fun setOnMoreClickListener(l: OnClickListener?) {
        btnMore?.setOnClickListener(l)
    }

    fun setOnCloseClickListener(l: OnClickListener?) {
        btnExit?.setOnClickListener(l)
    }

    fun setOnCloseLongClickListener(l: OnLongClickListener?) {
        btnExit?.setOnLongClickListener(l)
    }

    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        // Only frontColor is used here; the background, animation and callback are not touched.
        if (frontColor == null) return
        setFrontColor(frontColor)
    }

    private fun setFrontColor(frontColor: String) {
        // Parse failures are caught, which leaves the current style as it was.
        try {
            val r = ColorUtil.parseColor(frontColor)
            // A light front color selects the dark capsule style
            val isDarkStyle = ColorUtil.isLightColor(r)
            setCapsuleStyle(isDarkStyle)
        } catch (ignore: Exception) {
        }
    }

    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?
    ) {

    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {

    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {

    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {

    }

    override fun hideHomeButton(callBack: VoidCallBack?) {

    }
}
