/*
 * Implements a three-slot security mode selector: the center slot shows the current mode (0
 * disarmed, 1 armed at home, 2 armed away), and the left and right slots show the other two modes
 * as tappable targets. Callers push state in through setModeAndCountdown or setModeOrAlarm, and
 * both go through switchMode. switchMode records the mode, enables the side slots, fades all three
 * slots out when the mode changes and, 200 ms later, posts the icon and label swap for the new
 * mode. A countdown ring, a ripple and a seconds label in the center are then set up for an arming
 * countdown, a settled state or an alarm. Taps on the side slots report a target mode, worked out
 * from the stored mode, to the registered listener, and every child view is looked up through a
 * cache keyed by id.
 */
package com.tuya.smart.homearmed.protection.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.protection.R

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.smart.android.base.utils.PreferencesUtil

/**
 * 安防模式切换控件-三向选择器
 * 模式取值：0 撤防，1 在家布防，2 离家布防
 */
class ProtectionArmedFrame @JvmOverloads constructor(val ctx:Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) :
        ConstraintLayout(ctx, attrs, defStyleAttr) {

    /**
     * Property initializers and init blocks run in declaration order, so the layout is inflated
     * into this frame (and the view cache below is created) before init looks up children; moving
     * these declarations below init would make those lookups fail.
     */
    private var inflatedView = View.inflate(ctx, R.layout.protection_layout_armed_frame, this)
    /**
     * Current mode; -1 means none has been set yet, which makes the first switchMode call count as
     * a change and maps both side taps to 0.
     */
    private var mode: Int = -1

    /**
     * Bound to the looper of the thread that constructs the view and used for the 200 ms delayed
     * content swaps; posted swaps are not removed, so rapid mode changes each apply in posting
     * order.
     */
    private val handler = Handler()

    /**
     * Tinted small icons that the side slots receive on each UI swap; reassigning one takes effect
     * at the next swap, not immediately.
     */
    var stay : Drawable? = null
    var leave : Drawable? = null
    var disarmed : Drawable? = null

    /**
     * Child views by id, filled lazily by findCachedView.
     */
    private val viewCache = hashMapOf<Int, View>()

    private var armedOnClickListener: ITuyaArmedOnClickListener? = null

    /**
     * showDefaultState runs after the three drawables below are assigned, so the side slots show
     * the tinted icons.
     */
    init {
        (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).maxRadius = 150f

        //左右切换图标设置
        stay = ContextCompat.getDrawable(context, R.drawable.protection_small_stay_normal)?.also {drawable ->
            DrawableCompat.setTintList(DrawableCompat.wrap(drawable), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ty_theme_color_b3_n3)))
        }

        leave = ContextCompat.getDrawable(context, R.drawable.protection_small_leave_normal)?.also {drawable ->
            DrawableCompat.setTintList(DrawableCompat.wrap(drawable), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ty_theme_color_b3_n3)))
        }

        disarmed = ContextCompat.getDrawable(context, R.drawable.protection_small_disarmed_normal)?.also {drawable ->
            DrawableCompat.setTintList(DrawableCompat.wrap(drawable), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ty_theme_color_b3_n3)))
        }
        showDefaultState()
    }


    /**
     * Each tap first reports the click to ViewTrackerAgent and then reads the listener field and
     * the current mode at tap time, so a later call replaces the listener and the reported mode
     * always follows the latest switchMode.
     */
    fun setArmedOnClickListener(listener: ITuyaArmedOnClickListener) {
        armedOnClickListener = listener;
        (findCachedView(R.id.mProtectionLeftIv) as ImageView).setOnClickListener(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            armedOnClickListener?.onLeftClicked(getLeftMode())
        })
        (findCachedView(R.id.mProtectionRightIv) as ImageView).setOnClickListener(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            armedOnClickListener?.onRightClicked(getRightMode())
        })
    }

    /**
     * Mode shown in the left slot, matching the three UI layouts: 0 gives 1, 1 gives 2, and 2 or
     * the unset -1 gives 0. For example, in stay mode (1) the left slot shows the away icon, and a
     * tap reports 2.
     */
    private fun getLeftMode(): Int {
        return when (mode) {
            0 -> 1
            1 -> 2
            else -> 0
        }
    }

    /**
     * Mode shown in the right slot: 0 gives 2, 1 gives 0, 2 gives 1, and anything else gives 0. In
     * disarmed mode (0) the right slot shows the away icon, so a tap reports 2.
     */
    private fun getRightMode(): Int {
        return when (mode) {
            0 -> 2
            1 -> 0
            2 -> 1
            else -> 0
        }
    }

    /**
     * 安防模式选择界面
     * 下方文字：左disarm,中AWAY,右Stay
     */
    fun showDefaultState() {
        // Disabled side slots don't deliver clicks, so taps are ignored until switchMode enables
        // them again; the layout matches the away screen but with the plain center icon, and mode
        // is left as it was.
        setArrowsEnabled(false)
        (findCachedView(R.id.mProtectionCenterIv) as ImageView).setImageResource(R.drawable.protection_ic_leave_normal)
        (findCachedView(R.id.mProtectionLeftIv) as ImageView).setImageDrawable(disarmed)
        (findCachedView(R.id.mProtectionRightIv) as ImageView).setImageDrawable(stay)
        (findCachedView(R.id.mProtectionCenterTv) as TextView).text = resources.getString(R.string.hs_armed_leaving)
        (findCachedView(R.id.mProtectionLeftTv) as TextView).text = resources.getString(R.string.hs_armed_disarm)
        (findCachedView(R.id.mProtectionRightTv) as TextView).text = resources.getString(R.string.hs_armed_stay)
        // Empties the ring and stops its animation so no countdown from an earlier state stays
        // visible.
        resetProgress()
        (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).stopRipple()
        //中间文字颜色b3
        (findCachedView(R.id.mProtectionCenterTv)  as TextView).setTextColor(ContextCompat.getColor(context, R.color.ty_theme_color_b3))
    }

    /**
     * 设置当前安防模式，以及对应安防模式的倒计时秒数
     * @param mode 安防模式
     * @param seconds 对应安防模式的倒计时秒数
     */
    fun setModeAndCountdown(mode: Int, seconds: Int) {
        // The mode swap is only scheduled, while the countdown setup below runs at once, so the
        // ring and ripple change about 200 ms before the center icon and labels do.
        switchMode(mode)
        when (mode) {
            1 -> showStayCountdown(seconds)
            2 -> showLeaveCountdown(seconds)
            0 -> hideCountdown()
        }
    }

    /**
     * 设置当前安防模式，如果有传入秒数且秒数大于0，则展示对应安防模式的告警动画
     * @param mode 安防模式
     * @param seconds 对应安防模式的倒计时秒数
     */
    fun setModeOrAlarm(mode: Int, seconds: Int) {
        // Any positive seconds is treated as an alarm; zero or less takes the normal path, where
        // for example mode 1 with 0 seconds shows the settled stay ripple without a ring.
        if (seconds > 0) {
            switchMode(mode)
            // switchMode and showAlarm both post with a 200 ms delay, and the later post runs
            // after the earlier one, so the red alarm icon replaces the selected mode icon.
            showAlarm(mode, seconds)
        } else {
            setModeAndCountdown(mode, seconds)
        }
    }

    /**
     * 切换安防模式
     * 开启居中的左右切换箭头，设置当前mode
     */
    private fun switchMode(mode: Int) {
        (findCachedView(R.id.mProtectionCenterTv)  as TextView).setTextColor(ContextCompat.getColor(context, R.color.ty_theme_color_b3))
        // Compared before the assignment; repeating the current mode skips the fades but still
        // enables the arrows and reposts the content swap.
        val modeChanged = this.mode != mode
        this.mode = mode

        setArrowsEnabled(true)

        if (modeChanged) {
            // Each fade-out takes 200 ms and then starts its scale-in, so the content swap posted
            // below lands about when the slots are invisible and begin to reappear.
            animateCenterFadeOut()
            animateLeftFadeOut()
            animateRightFadeOut()
        }

        // Values other than 0, 1 and 2 post nothing, so icons and labels keep their previous
        // contents.
        when (mode) {
            0 -> handler.postDelayed({
                showDisarmedUi()
            }, 200)
            1 -> handler.postDelayed({
                showStayUi()
            }, 200)
            2 -> handler.postDelayed({
                showLeaveUi()
            }, 200)
        }
    }

    /**
     * Disarmed in the center, stay on the left and away on the right, as getLeftMode and
     * getRightMode return for mode 0.
     */
    private fun showDisarmedUi() {
        (findCachedView(R.id.mProtectionCenterIv) as ImageView).setImageResource(R.drawable.protection_ic_disarmed_selected)
        (findCachedView(R.id.mProtectionLeftIv) as ImageView).setImageDrawable(stay)
        (findCachedView(R.id.mProtectionRightIv) as ImageView).setImageDrawable(leave)
        (findCachedView(R.id.mProtectionCenterTv) as TextView).text = resources.getString(R.string.hs_armed_disarm)
        (findCachedView(R.id.mProtectionLeftTv) as TextView).text = resources.getString(R.string.hs_armed_stay)
        (findCachedView(R.id.mProtectionRightTv) as TextView).text = resources.getString(R.string.hs_armed_leaving)
    }

    /**
     * Stay in the center, away on the left and disarmed on the right, matching the targets for
     * mode 1.
     */
    private fun showStayUi() {
        (findCachedView(R.id.mProtectionCenterIv) as ImageView).setImageResource(R.drawable.protection_ic_stay_selected)
        (findCachedView(R.id.mProtectionLeftIv) as ImageView).setImageDrawable(leave)
        (findCachedView(R.id.mProtectionRightIv) as ImageView).setImageDrawable(disarmed)
        (findCachedView(R.id.mProtectionCenterTv) as TextView).text = resources.getString(R.string.hs_armed_stay)
        (findCachedView(R.id.mProtectionLeftTv) as TextView).text = resources.getString(R.string.hs_armed_leaving)
        (findCachedView(R.id.mProtectionRightTv) as TextView).text = resources.getString(R.string.hs_armed_disarm)
    }

    /**
     * Away in the center, disarmed on the left and stay on the right, matching the targets for
     * mode 2.
     */
    private fun showLeaveUi() {
        (findCachedView(R.id.mProtectionCenterIv) as ImageView).setImageResource(R.drawable.protection_ic_leave_selected)
        (findCachedView(R.id.mProtectionLeftIv) as ImageView).setImageDrawable(disarmed)
        (findCachedView(R.id.mProtectionRightIv) as ImageView).setImageDrawable(stay)
        (findCachedView(R.id.mProtectionCenterTv) as TextView).text = resources.getString(R.string.hs_armed_leaving)
        (findCachedView(R.id.mProtectionLeftTv) as TextView).text = resources.getString(R.string.hs_armed_disarm)
        (findCachedView(R.id.mProtectionRightTv) as TextView).text = resources.getString(R.string.hs_armed_stay)
    }

    private fun setArrowsEnabled(enabled: Boolean) {
        if (enabled) {
            (findCachedView(R.id.mProtectionLeftIv) as ImageView).isEnabled = true
            (findCachedView(R.id.mProtectionRightIv) as ImageView).isEnabled = true
        } else {
            (findCachedView(R.id.mProtectionLeftIv) as ImageView).isEnabled = false
            (findCachedView(R.id.mProtectionRightIv) as ImageView).isEnabled = false
        }
    }

    private fun showStayCountdown(seconds: Int) {
        // The ring's full scale comes from the stored stay delay and is widened to seconds when
        // the stored value is 0 or smaller than seconds. With a stored 60 and seconds 30, maxValue
        // is 60, the percent is 0.5 and animTime is 30000 ms; with seconds 90 the scale becomes 90
        // and the ring starts full.
        var maxSeconds = PreferencesUtil.getInt("DELAY_STAYING_NORMAL")
        if (seconds > 0 && (maxSeconds == 0 || seconds > maxSeconds)) {
            maxSeconds = seconds
        }
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).animTime = seconds * 1000.toLong()
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).maxValue = maxSeconds.toFloat()
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).setPercent(seconds / maxSeconds.toFloat())
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).value = seconds.toFloat()
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).arcColor = ContextCompat.getColor(context, R.color.color_stay_half)
        // Zero seconds means the countdown has finished: the ring is hidden and a stay-colored
        // ripple shows the armed state instead.
        if (seconds == 0) {
            (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).stopAnimation()
            (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).visibility = View.INVISIBLE
            (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).run {
                color = ContextCompat.getColor(ctx, R.color.color_stay)
                startRipple()
            }
        } else {
            (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).visibility = View.VISIBLE
            (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).stopRipple()
        }
    }

    private fun showLeaveCountdown(seconds: Int) {
        // The same calculation as the stay countdown, using the stored away delay and away colors;
        // a stored 0 with seconds 45 gives maxValue 45 and a full ring animating over 45000 ms.
        var maxSeconds = PreferencesUtil.getInt("DELAY_LEAVING_NORMAL")
        if (seconds > 0 && (maxSeconds == 0 || seconds > maxSeconds)) {
            maxSeconds = seconds
        }
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).animTime = seconds * 1000.toLong()
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).maxValue = maxSeconds.toFloat()
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).setPercent(seconds / maxSeconds.toFloat())
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).value = seconds.toFloat()
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).arcColor = ContextCompat.getColor(context, R.color.color_away_half)
        if (seconds == 0) {
            (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).stopAnimation()
            (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).visibility = View.INVISIBLE
            (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).run {
                color = ContextCompat.getColor(ctx, R.color.color_away)
                startRipple()
            }
        } else {
            (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).visibility = View.VISIBLE
            (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).stopRipple()
        }
    }

    /**
     * Disarmed state: no ring, a blue ripple, and the seconds label hidden through
     * setCountdownSeconds(0).
     */
    private fun hideCountdown() {
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).stopAnimation()
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).visibility = View.INVISIBLE
        (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).run {
            startRipple()
            color = ContextCompat.getColor(ctx, R.color.color_blue)
        }
        setCountdownSeconds(0)
    }

    private fun showAlarm(mode: Int, seconds: Int) {
        // Full scale for the alarm ring comes from the stored alarm delay for stay or away; other
        // modes start at 0, which the check below replaces with seconds.
        var maxSeconds = when(mode) {
            1 -> PreferencesUtil.getInt("DELAY_STAYING_ALARM")
            2 -> PreferencesUtil.getInt("DELAY_LEAVING_ALARM")
            else -> 0
        }
        if (seconds > 0 && (maxSeconds == 0 || seconds > maxSeconds)) {
            maxSeconds = seconds
        }
        (findCachedView(R.id.mProtectionCenterRp) as ArmedRippleView).run {
            color = ContextCompat.getColor(ctx, R.color.color_alarm)
            startRipple()
        }
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).run {
            animTime = seconds * 1000.toLong()
            maxValue = maxSeconds.toFloat()
            setPercent(seconds / maxSeconds.toFloat())
            value = seconds.toFloat()
            arcColor = ContextCompat.getColor(ctx, R.color.color_alarm_half)

            if (seconds == 0) {
                stopAnimation()
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
            }
        }

        // Posted after the mode swap from switchMode with the same delay, so it runs later and
        // overrides the selected icon.
        handler.postDelayed({
            (findCachedView(R.id.mProtectionCenterIv) as ImageView).setImageResource(R.drawable.protection_ic_red_alarm)
        }, 200)
    }

    private fun resetProgress() {
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).setPercent(0F)
        (findCachedView(R.id.mProtectionCenterCp) as CountCircleProgress).stopAnimation()
    }

    /**
     * A value of 0 or less hides the label, and 12 shows the text 12s; the label changes only when
     * called and is not tied to the ring's own animation.
     */
    fun setCountdownSeconds(seconds: Int) {
        if (seconds <= 0) {
            (findCachedView(R.id.mProtectionCountDownTv) as TextView).visibility = View.INVISIBLE
        } else {
            (findCachedView(R.id.mProtectionCountDownTv) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.mProtectionCountDownTv) as TextView).text = "$seconds"+"s"
        }
    }

    /**
     * 动画fading out 200ms
     */
    private fun animateCenterFadeOut() {
        val set = AnimatorSet()
        val ivAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionCenterIv) as ImageView,
                "alpha", 1f, 0f)
        val tvAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionCenterTv)  as TextView,
                "alpha", 1f, 0f)
        set.playTogether(ivAnim, tvAnim)
        set.duration = 200
        set.interpolator = LinearInterpolator()
        set.start()
        // The listener is added right after start; onAnimationEnd fires once the 200 ms run
        // finishes, and it chains into the scale-in.
        set.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                animateCenterEnter()
            }
        })
    }

    private fun animateCenterEnter() {
        val set = AnimatorSet()
        // The icon scales from 0 past 1.2 back to 1 within 200 ms while icon and label fade back
        // in, giving a small overshoot, with the decelerate interpolator slowing the end.
        val scaleX = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionCenterIv) as ImageView,
                "scaleX", 0f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionCenterIv) as ImageView,
                "scaleY", 0f, 1.2f, 1f)
        val ivAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionCenterIv) as ImageView,
                "alpha", 0f, 1f)
        val tvAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionCenterTv)  as TextView,
                "alpha", 0f, 1f)
        set.playTogether(scaleX, scaleY, ivAnim, tvAnim)
        set.duration = 200
        set.interpolator = DecelerateInterpolator()
        set.start()
    }

    /**
     * The same fade-then-enter chain as the center, for the left icon and label.
     */
    private fun animateLeftFadeOut() {
        val set = AnimatorSet()
        val ivAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionLeftIv) as ImageView,
                "alpha", 1f, 0f)
        val tvAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionLeftTv)  as TextView,
                "alpha", 1f, 0f)
        set.playTogether(ivAnim, tvAnim)
        set.duration = 200
        set.interpolator = LinearInterpolator()
        set.start()
        set.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                animateLeftEnter()
            }
        })
    }

    private fun animateLeftEnter() {
        val set = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionLeftIv) as ImageView,
                "scaleX", 0f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionLeftIv) as ImageView,
                "scaleY", 0f, 1.2f, 1f)
        val ivAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionLeftIv) as ImageView,
                "alpha", 0f, 1f)
        val tvAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionLeftTv)  as TextView,
                "alpha", 0f, 1f)
        set.playTogether(scaleX, scaleY, ivAnim, tvAnim)
        set.duration = 200
        set.interpolator = DecelerateInterpolator()
        set.start()
    }

    /**
     * The same fade-then-enter chain as the center, for the right icon and label.
     */
    private fun animateRightFadeOut() {
        val set = AnimatorSet()
        val ivAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionRightIv) as ImageView,
                "alpha", 1f, 0f)
        val tvAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionRightTv)  as TextView,
                "alpha", 1f, 0f)
        set.playTogether(ivAnim, tvAnim)
        set.duration = 200
        set.interpolator = LinearInterpolator()
        set.start()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animateRightEnter()
            }
        })
    }

    private fun animateRightEnter() {
        val set = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionRightIv) as ImageView,
                "scaleX", 0f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionRightIv) as ImageView,
                "scaleY", 0f, 1.2f, 1f)
        val ivAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionRightIv) as ImageView,
                "alpha", 0f, 1f)
        val tvAnim = ObjectAnimator.ofFloat(findCachedView(R.id.mProtectionRightTv) as TextView,
                "alpha", 0f, 1f)
        set.playTogether(scaleX, scaleY, ivAnim, tvAnim)
        set.duration = 200
        set.interpolator = DecelerateInterpolator()
        set.start()
    }

    /**
     * Both callbacks receive the target mode of the tapped side slot (0, 1 or 2), not the current
     * mode; the widget does not change its own mode on a tap, so the caller has to push the new
     * state back in.
     */
    interface ITuyaArmedOnClickListener {
        fun onLeftClicked(mode: Int)
        fun onRightClicked(newMode: Int)
    }

    companion object

    /**
     * Returns the cached child for resId and calls findViewById only on the first request; a null
     * result is looked up again on the next request.
     */
    fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache[resId] = view
        }
        return view
    }
}
