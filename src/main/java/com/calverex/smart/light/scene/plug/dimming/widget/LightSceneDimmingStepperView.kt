/*
 * A compound control that lets the user nudge a value by a signed offset around a centre point,
 * using a seek bar plus reduce and add buttons. Seek bar progress 50 counts as zero, so every
 * offset shown or reported is progress minus 50. Drags report through the seek bar callbacks,
 * while button taps and held presses move the bar and post delayed messages on a main-thread
 * handler that end the gesture. Ending reports the offset through onTrackingStopped and snaps the
 * bar back to 50, so each gesture starts from zero.
 */
package com.calverex.smart.light.scene.plug.dimming.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.smart.light.scene.plug.R
import com.calverex.smart.theme.ThingTheme

/**
 * Dimming progress view
 */
@SuppressLint("ClickableViewAccessibility")
class LightSceneDimmingStepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * onTrackingStarted fires once per gesture, onStepChanged fires with each offset while
     * tracking, and onTrackingStopped receives the final offset.
     */
    interface OnSeekBarChangeListener {
        fun onTrackingStarted()
        fun onTrackingStopped(step: Int)
        fun onStepChanged(step: Int)
    }

    companion object {
        private const val MESSAGE_APPLY_VALUE = 0

        private const val MESSAGE_STEP_ALONE = 1

        private const val DELAY_TO_FINISH_MS = 300L
        private const val DELAY_TO_CONTINUE_MS = 200L
    }

    /**
     * The apply message ends the gesture, and the step message adds one more step and reposts
     * itself for as long as a button is held.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MESSAGE_APPLY_VALUE -> stopTracking()
            MESSAGE_STEP_ALONE -> if (currentDirection != 0) {
                scheduleStep(currentDirection * step)
            }
        }
        true
    }

    private val stepTextView: TextView
    private val seekBar: AppCompatSeekBar
    private val reduceTextView: TextView
    private val addTextView: TextView

    /**
     * True from a gesture's first change until stopTracking; it gates showProgress so the reset to
     * 50 is neither shown nor reported.
     */
    private var tracking = false
    /**
     * Read from the view's attributes with a default of 1; each tap or repeat moves progress by
     * this many units.
     */
    private var step = 1

    /**
     * -1:reduceLongPressed 1:addLongPressed
     */
    private var currentDirection = 0

    private var seekBarChangeListener: OnSeekBarChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.n, this, true)
        val labelTextView = findViewById<TextView>(R.id.N2)!!
        val iconView = findViewById<ImageView>(R.id.j0)!!
        stepTextView = findViewById<TextView>(R.id.H2)!!
        seekBar = findViewById<AppCompatSeekBar>(R.id.K1)!!
        reduceTextView = findViewById<TextView>(R.id.t0)!!
        addTextView = findViewById<TextView>(R.id.U)!!
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.a,
                defStyleAttr,
                defStyleRes
            )
        step = typedArray.getInt(R.styleable.e, 1)
        val labelStr = typedArray.getResourceId(R.styleable.f, 0)
        val reduceStr = typedArray.getResourceId(R.styleable.d, 0)
        val addStr = typedArray.getResourceId(R.styleable.b, 0)
        // Each text prefers a string resource, then falls back to a literal attribute value, then
        // to empty.
        val label: String =
            if (labelStr != 0) typedArray.resources.getString(labelStr)
            else typedArray.getString(R.styleable.f).orEmpty()
        labelTextView.text = label
        val add: String =
            if (addStr != 0) typedArray.resources.getString(addStr)
            else typedArray.getString(R.styleable.b).orEmpty()
        addTextView.text = add
        val reduce: String =
            if (reduceStr != 0) typedArray.resources.getString(reduceStr)
            else typedArray.getString(R.styleable.d).orEmpty()
        reduceTextView.text = reduce
        val icon = typedArray.getDrawable(R.styleable.c)
        // In UI mode 1 the icon is tinted with a theme colour and the thumb is swapped for another
        // drawable.
        if (ThingTheme.getAppUiMode() == 1) {
            icon?.colorFilter =
                PorterDuffColorFilter(
                    resources.getColor(com.calverex.smart.uispecs.R.color.E),
                    PorterDuff.Mode.SRC_ATOP
                )
            seekBar.thumb = resources.getDrawable(com.calverex.smart.light.scene.plug.R.drawable.j)
        }
        iconView.setImageDrawable(icon)
        typedArray.recycle()
        seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // A drag cancels any pending button commit, so the drag's own stop event
                    // reports the value instead.
                    if (fromUser) {
                        handler.removeMessages(MESSAGE_APPLY_VALUE)
                    }
                    showProgress(progress, fromUser)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    startTracking()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    stopTracking()
                }
            }
        )

        seekBar.setOnTouchListener(object : View.OnTouchListener{
            private var pressedOnThumb = false
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val thumb: Drawable = seekBar.thumb
                    val bounds: Rect = Rect(thumb.bounds)
                    bounds.inset(-10, 0)
                    pressedOnThumb = bounds.contains(event.x.toInt(), event.y.toInt())
                }
                // Returning true consumes the event, so the seek bar ignores touches that did not
                // start on the thumb or within 10 pixels of its sides.
                return !pressedOnThumb
            }

        })

        reduceTextView.setOnClickListener { onReduceClick(it) }
        reduceTextView.setOnLongClickListener { onReduceLongClick(it) }
        reduceTextView.setOnTouchListener { v, event -> onReduceTouch(v, event) }
        addTextView.setOnClickListener { onAddClick(it) }
        addTextView.setOnLongClickListener { onAddLongClick(it) }
        addTextView.setOnTouchListener { v, event -> onAddTouch(v, event) }
    }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        seekBarChangeListener = listener
    }

    private fun showProgress(progress: Int, fromUser: Boolean) {
        // Example: progress 53 shows "+3", 47 shows "-3" and 50 shows "0".
        val value = progress - 50
        if (tracking) {
            stepTextView.visibility = VISIBLE
            stepTextView.text = if (value > 0) "+$value" else value.toString()
            seekBarChangeListener?.onStepChanged(value)
        }
    }


    private fun startTracking() {
        if (!tracking) {
            tracking = true
            seekBarChangeListener?.onTrackingStarted()
        }
    }

    private fun stopTracking() {
        val value = seekBar.progress - 50
        handler.removeMessages(MESSAGE_APPLY_VALUE)
        tracking = false
        // Zeroing the direction stops any long-press repeat at its next message.
        currentDirection = 0
        stepTextView.visibility = GONE
        seekBarChangeListener?.onTrackingStopped(value)
        // Snaps back to the centre after reporting, so the next gesture starts from an offset of
        // zero.
        seekBar.progress = 50
    }

    /**
     * Applies one step and queues the next; the chain ends once the held button is released and
     * the direction returns to 0.
     */
    private fun scheduleStep(step: Int) {
        applyStep(step)
        handler.sendEmptyMessageDelayed(MESSAGE_STEP_ALONE, DELAY_TO_CONTINUE_MS)
    }

    private fun applyStep(step: Int) {
        // Restarting the 300 ms timer merges quick taps into one commit: three taps with step 5
        // move progress from 50 to 65, and onTrackingStopped then reports 15.
        handler.removeMessages(MESSAGE_APPLY_VALUE)
        handler.sendEmptyMessageDelayed(MESSAGE_APPLY_VALUE, 300)
        startTracking()
        seekBar.progress = (seekBar.progress + step)
    }

    private fun onReduceClick(v: View) {
        applyStep(-step)
    }

    /**
     * Returning true marks the long press as handled, so no click fires on release; the first
     * repeat follows after 200 ms.
     */
    private fun onReduceLongClick(v: View): Boolean {
        currentDirection = -1
        handler.sendEmptyMessageDelayed(MESSAGE_STEP_ALONE, DELAY_TO_CONTINUE_MS)
        return true
    }

    private fun onReduceTouch(v: View, event: MotionEvent): Boolean {
        // Releasing or cancelling the touch stops further repeats; the pending commit still fires
        // 300 ms after the last step.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            handler.removeMessages(MESSAGE_STEP_ALONE)
            currentDirection = 0
        }
        // Returning false lets the view's own click and long-click detection still see the event.
        return false
    }

    private fun onAddClick(v: View) {
        applyStep(step)
    }

    private fun onAddLongClick(v: View): Boolean {
        // Same flow as the reduce button, but stepping upward.
        currentDirection = 1
        handler.sendEmptyMessageDelayed(MESSAGE_STEP_ALONE, DELAY_TO_CONTINUE_MS)
        return true
    }

    private fun onAddTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            currentDirection = 0
            handler.removeMessages(MESSAGE_STEP_ALONE)
        }
        return false
    }
}
