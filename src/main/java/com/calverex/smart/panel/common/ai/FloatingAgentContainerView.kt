/*
 * Hosts a draggable floating AI-agent icon, built through a floatingx scope control attached to
 * this FrameLayout. refreshAgentUi is the one gate: the icon exists only while the view is
 * attached, has been laid out at least once, and holds an enabled config, and it is checked again
 * from onAttachedToWindow, onLayout and setAgentInfo. The icon's position is read from
 * AICacheUtils when it is created or becomes visible, and written back whenever the dock monitor
 * reports it docked to a side. Touch down and up block parent interception and are forwarded to
 * FloatingAgentListener, and clicks report the current config. Dismissing cancels the control and
 * stops the dock monitor.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.assist.helper.FxScopeHelper
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.IFxViewLifecycle
import com.calverex.smart.floatingx.listener.control.IFxScopeControl
import com.calverex.smart.floatingx.view.FxViewHolder
import com.calverex.smart.panel.common.ai.utils.AICacheUtils
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.style.a

class FloatingAgentContainerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {


    /**
     * Becomes true after the first layout pass and stays true, because createAgentUi reads height
     * for the default Y and needs a real height.
     */
    private var laidOut = false

    private var listener: FloatingAgentListener? = null

    private var agentControl: IFxScopeControl? = null
    private var agentConfig: FloatingAgentConfig? = null
    /**
     * When null, the agent_bg view is hidden; when true or false, the view is shown and this value
     * becomes its selected state.
     */
    private var darkMode: Boolean? = null

    interface FloatingAgentListener {
        fun onAgentClicked(data: FloatingAgentConfig)
        fun onDraggingChanged(isDragging: Boolean)
    }

    /**
     * Builds the control, shows it, and then fills its view; refreshAgentUi stores the returned
     * control in agentControl.
     */
    fun createAgentUi(agentConfig: FloatingAgentConfig): IFxScopeControl {
        val agentIconSize = a(70)
        val agentPadding = a(108)
        //恢复上次的位置
        val position = AICacheUtils.defaultInstance.floatingPosition
        val initialX = position.first

        var initialY = position.second

        //未设置位置则使用默认位置
        if (initialY == 0F) {
            // A stored Y of 0 counts as "no saved position", so the icon is placed above the
            // bottom edge. For example, a height of 1000 with sizes of 70 and 108 gives 1000 − 70
            // − 108 = 822.
            initialY = (height - agentIconSize - agentPadding).toFloat()
        }
        val fxTouchListener = object : IFxTouchListener {
            override fun onDown() {
                super.onDown()
                // Stops ancestor views from taking over the touch while the icon is dragged; onUp
                // gives interception back.
                requestDisallowInterceptTouchEvent(true)
                listener?.onDraggingChanged(true)

            }
            override fun onUp() {
                super.onUp()
                requestDisallowInterceptTouchEvent(false)
                listener?.onDraggingChanged(false)

            }

        }
        val viewLifecycle = object : IFxViewLifecycle {
            override fun onVisibilityChanged(visibility: Int) {
                super.onVisibilityChanged(visibility)
                if (visibility == View.VISIBLE) {
                    // Each time the floating view becomes visible again, it goes back to the most
                    // recently cached docked position.
                    var position = AICacheUtils.defaultInstance.floatingPosition
                    var xPosition = position.first
                    var yPosition = position.second

                    if (yPosition == 0F) {
                        yPosition = (height - agentIconSize - agentPadding).toFloat()
                    }

                    // agentControl is still null while the first createAgentUi call runs, until
                    // refreshAgentUi assigns the result, so this move only has an effect after
                    // that.
                    agentControl?.move(xPosition, yPosition, false)
                }
            }
        }
        // toControl(this) scopes the floating view to this container, so positions are in
        // container coordinates.
        val control = FxScopeHelper.Builder()
            .setPosition(initialX, initialY)
            .setLayout(R.layout.floating_agent_view)
            .setEnableLog(true, "activityFx")
            .build()
            .toControl(this)
        val config = control.getConfigControl()
        config.setEnableAnimation(false)
        // Docking has to be on for ViewDockMonitor to report the side-dock states that save the
        // position.
        config.setEnableDock(true)
        config.setDisplayMode(FxDisplayMode.Normal)
        control.show()
        // updateView runs after show(), so the view holder passed in already has the inflated
        // layout.
        control.updateView {
                setupAgentUi(this, agentConfig, control, viewLifecycle, fxTouchListener, it)
        }
        return control
    }

    private fun setupAgentUi(
        container: FloatingAgentContainerView,
        agentConfig: FloatingAgentConfig,
        activityFx: IFxScopeControl,
        lifecycleListener: IFxViewLifecycle,
        listener: IFxTouchListener,
        fx: FxViewHolder
    ) {

        val dockListener = object : ViewDockMonitor.ViewDockListener{
            override fun onDockStateChanged(dockState: Int, viewLocation: IntArray) {

                // 1、2 表示吸附在两侧，此时记录位置
                if (dockState == 1 || dockState == 2) {
                    // State 1 selects the left-dock background and state 2 the right-dock one.
                    fx.setBackgroundRes(R.id.agent_bg,if(dockState == 1) R.drawable.floating_agent_bg_dock_left else R.drawable.floating_agent_bg_dock_right)
                    val containerLocation = IntArray(2) { 0 }
                    container.getLocationOnScreen(containerLocation)
                    // Saves the position relative to the container, matching the coordinates used
                    // by setPosition and move. For example, an icon at screen (0, 900) in a
                    // container at screen (0, 200) is stored as (0, 700).
                    AICacheUtils.defaultInstance.setFloatingPosition(
                        viewLocation[0].toFloat()-containerLocation[0], viewLocation[1].toFloat()-containerLocation[1])
                } else {
                    fx.setBackgroundRes(R.id.agent_bg,R.drawable.floating_agent_bg)
                }

            }
        }

        val monitor = ViewDockMonitor(fx.getView(R.id.agent_bg), dockListener)
        monitor.startMonitoring()
        // Kept so that dismissAgentUi can stop monitoring when the control is cancelled.
        container.dockMonitor = monitor
        val enableDarkMode = fx.getView(R.id.agent_bg)

        darkMode?.let { it ->
            enableDarkMode.visibility = VISIBLE
            enableDarkMode.isSelected = it
        } ?: run {
            enableDarkMode.visibility = GONE
        }
        val ivAgent = fx.getView(R.id.iv_agent) as SimpleDraweeView
        // The icon is set only when non-empty; otherwise the layout's own image stays.
        if (!agentConfig.info?.icon.isNullOrEmpty()) {
            ivAgent.setImageURI(agentConfig.info?.icon)
        }
        ivAgent.setOnClickListener {view ->
            onAgentIconClick(container, agentConfig,view)
        }
        // The visibility and touch callbacks are attached only after the view has been wired.
        activityFx.getConfigControl().setViewLifecycle(lifecycleListener)
        activityFx.getConfigControl().setTouchListener(listener)
    }

    private var dockMonitor: ViewDockMonitor? = null


    private fun onAgentIconClick(
        container: FloatingAgentContainerView, agentConfig: FloatingAgentConfig, clicked: View?
    ) {
        container.listener?.onAgentClicked(agentConfig)
    }


    private fun applyDarkMode(darkMode: Boolean?, fx: FxViewHolder) {
        val enableDarkMode = fx.getView(R.id.agent_bg)

        darkMode?.let { it ->
            enableDarkMode.visibility = VISIBLE
            enableDarkMode.isSelected = it
        } ?: run {
            enableDarkMode.visibility = GONE
        }
    }

    /**
     * Does not clear agentControl; every caller sets it to null after this call.
     */
    fun dismissAgentUi(agentUi: IFxScopeControl) {
        agentUi.cancel()
        dockMonitor?.stopMonitoring()
        dockMonitor = null
    }

    /**
     * 根据当前可见性状态刷新AI助手浮窗显示
     */
    fun refreshAgentUi() {
        // enabled == true implies agentConfig is non-null, so the !! below cannot throw.
        val shouldShowAgentUi = isAttachedToWindow && laidOut && agentConfig?.enabled == true
        if (shouldShowAgentUi) {
            // Repeated layout passes reuse the existing control instead of creating another icon.
            if (agentControl == null) {
                agentControl = createAgentUi(agentConfig!!)
            }
        } else {
            agentControl?.let { control ->
                dismissAgentUi(control)
                agentControl = null
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshAgentUi()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        agentControl?.let { dismissAgentUi(it) }
        agentControl = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs on every layout pass; the null check in refreshAgentUi makes repeated calls
        // harmless.
        laidOut = true
        refreshAgentUi()
    }

    fun setAgentInfo(config: FloatingAgentConfig?) {
        // Data-class equality, so a config with the same contents causes no rebuild; any other
        // config tears down the current icon so that the new info and link take effect.
        if (agentConfig != config) {
            agentConfig = config
            agentControl?.let { dismissAgentUi(it) }
            agentControl = null
            // If not attached, onAttachedToWindow performs the refresh later.
            if (isAttachedToWindow) {
                refreshAgentUi()
            }
        }
    }

    fun setDarkMode(darkMode: Boolean?) {
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode
            // Updates only a live view; a view built later reads the darkMode field in
            // setupAgentUi.
            agentControl?.updateView { applyDarkMode(darkMode, it) }
        }
    }

    fun setOnAgentClickListener(listener: FloatingAgentListener) {
        this.listener = listener
    }

}
