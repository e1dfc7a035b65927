/*
 * Shows two AI agent entry points over a panel, a floating agent container and a pull-down strip
 * of agents, both driven by PanelAIAgentViewModel. Arguments set in newInstance are read lazily
 * and used in onCreate to initialise the view model. onViewCreated observes the floating config,
 * the pull-down config and router events, and turns each into view updates or a UrlRouter call.
 * The setters store their values and pass them to the view model once onCreate has run, so the
 * host may call them before or after creation. A countdown hint view is shown above the pull-down
 * area until it times out or a drag starts, and AICacheUtils keeps the hint and weekly flags
 * across launches.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.ai.utils.AICacheUtils
import com.calverex.smart.panel.common.ai.utils.StatUtils
import com.calverex.smart.panel.commons.R
import com.calverex.smart.panel.commons.databinding.FragmentPanelAiAgentBinding
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.theme.R as ThemeR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * Implements FloatingAgentListener because binding.container reports bubble drags and agent clicks
 * back through onDraggingChanged and onAgentClicked.
 */
class PanelAIAgentFragment : Fragment(), FloatingAgentContainerView.FloatingAgentListener {
    /**
     * Is null when the fragment was built without newInstance; onCreate then skips view model
     * setup.
     */
    private val miniAppArgs: Bundle? by lazy {
        arguments?.getParcelable<Bundle>("miniAppArgs")
    }
    private val aiAgentInfo by lazy {
        arguments?.getParcelable<ProductAIInfoBean>("aiAgent")
    }
    /**
     * Built only when miniAppArgs exists, so a null here also blocks view model init.
     */
    private val miniAppArgsParser by lazy { miniAppArgs?.let { MiniAppArgsParser(it) } }

    private val viewModel: PanelAIAgentViewModel by viewModels()

    private val vibrator: Vibrator? by lazy {
        context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * Assigned in onCreateView; any use before the view exists would throw, which is why
     * setDarkMode2 checks view first.
     */
    private lateinit var binding: FragmentPanelAiAgentBinding

    /**
     * Set at the end of onCreate; until then the disabled setters only store their value, and
     * onCreate forwards the stored ones.
     */
    private var created: Boolean = false
    private var agentDisabled: Boolean = false
    private var pullDownDisabled: Boolean = false
    /**
     * Kept so a value set before the view exists can be applied in onCreateView.
     */
    private var darkMode: Boolean? = null
    /**
     * Last reported drag state, so touch suppression is only toggled on a real change.
     */
    private var dragging = false

    private var floatingAgentView: View? = null // 检测手指拖动时隐藏floatingAgentView
    /**
     * Only one countdown runs at a time; startCountdown cancels any previous job before launching.
     */
    private var countdownJob: Job? = null

    companion object {
        /**
         * Puts both values into the arguments bundle, where the lazy properties above read them
         * back by the same keys.
         */
        fun newInstance(
            miniAppArgs: Bundle,
            aiAgentInfo: ProductAIInfoBean
        ): PanelAIAgentFragment {
            val fragment = PanelAIAgentFragment()
            val args = bundleOf(
                "miniAppArgs" to miniAppArgs,
                "aiAgent" to aiAgentInfo,
            )
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Divides pixels by dots per inch to get physical inches, e.g. 1080/400 = 2.7 and 2340/400 =
     * 5.85, a diagonal of about 6.44, which is below 7 and counts as a phone.
     */
    private fun isTablet(context: Context): Boolean {
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.xdpi
        val dpHeight = displayMetrics.heightPixels / displayMetrics.ydpi
        val diagonalInches = sqrt((dpWidth * dpWidth + dpHeight * dpHeight).toDouble())
        // 如果屏幕大于7英寸，则认为是平板
        return diagonalInches >= 7.0
    }

    /**
     * All three checks must pass: portrait orientation, not a tablet, and isPullInWeekExpired
     * returning true.
     */
    private fun shouldShowPullDown(context: Context): Boolean {
        if (context.resources?.configuration?.orientation
            == Configuration.ORIENTATION_LANDSCAPE
        ) return false
        if (isTablet(context)) return false
        if (!AICacheUtils.defaultInstance.isPullInWeekExpired()) return false
        return true
    }

    /**
     * Adds the hint at most once while a reference is held, and only when isPullHintShown is true;
     * hideFloatingAgent writes false to that flag. Index 0 puts the hint first among the
     * container's children.
     */
    private fun addFloatingAgentView(context: Context) {
        if (floatingAgentView != null)
            return
        if (AICacheUtils.defaultInstance.isPullHintShown()) {
            val container = binding.container
            val view = createCountdownView(context, container)
            floatingAgentView = view
            container.addView(view, 0)
        }
    }

    /**
     * Runs on the main dispatcher so text updates happen on the UI thread. With time 5 the text
     * shows (5s) down to (1s), one second apart; after the last delay the hint is hidden, then the
     * text resets to the plain hint.
     */
    private fun startCountdown(textView: TextView, time: Int) {
        countdownJob?.cancel()
        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            for (i in time downTo 1) {
                textView.text = textView.context.getString(R.string.pull_in_ai_countdown_hint) + "(${i}s)"
                delay(1000)
                if (i == 1) {
                    hideFloatingAgent()
                }
            }
            // Reads the string through activity, so the text becomes null if the fragment is no
            // longer attached.
            textView.text = activity?.getString(R.string.pull_in_ai_hint)
        }
    }

    private fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    private fun updateFloatingAgentConfig(config: FloatingAgentConfig?) {
        binding.container.setAgentInfo(config)
    }

    /**
     * Returns early when the pull-down should not be shown, which leaves any previously set pulled
     * view untouched.
     */
    private fun updatePullDownAgentsConfig(config: PullDownAgentsConfig?) {
        if (!shouldShowPullDown(requireContext())) return
        val pullDownView = binding.pullDownContainer
        if (config != null && config.enabled) {
            addFloatingAgentView(requireContext())
            pullDownView.setPulledView(createPullDownView(requireContext(), pullDownView, config))
            //下拉视图滑动、收起监听
            pullDownView.setPullListener(object : PullDownView.PullStateListener {
                override fun onDragStart() {
                    //隐藏悬浮球
                    hideFloatingAgent()
                }

                // Progress 0 means fully closed, so the closed-state title and close icon come
                // back. Alpha is clamped to 0.3..1, so 0.1 gives 0.3 and 0.6 stays 0.6.
                override fun onProgress(progress: Float) {
                    if (progress == 0f) {
                        pullDownView.findViewById<View>(R.id.ivClose)?.visibility = View.VISIBLE
                        pullDownView.findViewById<View>(R.id.tvTitle)?.visibility = View.VISIBLE
                        pullDownView.findViewById<View>(R.id.openedHint)?.visibility = View.INVISIBLE
                    }
                    val p = progress.coerceIn(0.3f, 1.0f)
                    //界面透明度随着progress变化
                    val recyclerView =
                        pullDownView.findViewById<RecyclerView>(R.id.rvAgents)
                    val adapter = recyclerView?.adapter as? ProductAIAgentAdapter
                    adapter?.setItemAlpha(p)
                    pullDownView.findViewById<ImageView>(R.id.ivPullBackground)?.alpha = p
                }

                // On opening, vibrates for 200 ms and swaps the title and close icon for the
                // opened hint; onProgress(0) restores them later.
                override fun onOpenedChanged(opened: Boolean) {
                    if (opened) {
                        vibrator?.vibrate(200)
                        pullDownView.findViewById<View>(R.id.ivClose)?.visibility =
                            View.INVISIBLE
                        pullDownView.findViewById<View>(R.id.tvTitle)?.visibility =
                            View.INVISIBLE
                        pullDownView.findViewById<View>(R.id.openedHint)?.visibility =
                            View.VISIBLE
                    }
                }

                override fun onSettled() {
                }
            })
        } else {
            // A null or disabled config removes both the pulled view and the listener.
            pullDownView.setPulledView(null)
            pullDownView.setPullListener(null)
        }
    }

    /**
     * No-op when no hint is attached. It cancels the countdown so the text loop stops. The view is
     * hidden and its reference cleared only in onAnimationEnd, so addFloatingAgentView keeps
     * refusing to add a new hint until the animation ends.
     */
    private fun hideFloatingAgent() {
        if (floatingAgentView == null) return
        cancelCountdown()
        context?.let {
            val animation: Animation = AnimationUtils.loadAnimation(
                it,
                R.anim.floating_agent_exit
            )
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    floatingAgentView?.visibility = View.GONE
                    floatingAgentView = null
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            floatingAgentView?.startAnimation(animation)
        }
        // Written whether or not a context was available for the animation.
        AICacheUtils.defaultInstance.setPullHintShown(false)
    }

    /**
     * Inflated without attaching; addFloatingAgentView adds it to the container. The countdown
     * length comes from a string resource, and 5 is used when that string is not an integer.
     */
    private fun createCountdownView(context: Context, container: ViewGroup): View {
        val floatingView = LayoutInflater.from(context)
            .inflate(R.layout.layout_floating_agent_hint, container, false)
        Glide.with(this@PanelAIAgentFragment)
            .load(R.raw.pull_down_ai)
            .into(floatingView.findViewById<ImageView>(R.id.ivFloatingAgent))
        val countDown =
            context.getString(R.string.app_pull_in_ai_countdown).toIntOrNull() ?: 5
        // The countdown starts as soon as the view is built, before it is added.
        startCountdown(floatingView.findViewById(R.id.tvInAIHint), countDown)
        return floatingView
    }

    /**
     * Builds the horizontal agent list shown when pulled down. A null info list gives an empty
     * adapter, and LinearSnapHelper makes scrolling settle on one item.
     */
    private fun createPullDownView(
        context: Context,
        container: ViewGroup,
        pullDownAgentsConfig: PullDownAgentsConfig
    ): View {
        val pullDownView = LayoutInflater.from(context).inflate(
            R.layout.layout_pull_down_agents,
            container,
            false
        )
        val tvTitle = pullDownView.findViewById<TextView>(R.id.tvTitle)
        val tvDonNotify = pullDownView.findViewById<TextView>(R.id.tvDontNotify)
        val ivClose = pullDownView.findViewById<ImageView>(R.id.ivClose)
        val recyclerView = pullDownView.findViewById<RecyclerView>(R.id.rvAgents)

        tvTitle.text = pullDownAgentsConfig.tip
        tvDonNotify.text = context.getString(R.string.dont_notify_title)
        Glide.with(this@PanelAIAgentFragment)
            .load(R.raw.pull_down_ai)
            .into(ivClose)
        recyclerView.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        val productAIAgentAdapter = ProductAIAgentAdapter(
            activity,
            pullDownAgentsConfig.info ?: emptyList()
        )
        recyclerView.adapter = productAIAgentAdapter
        productAIAgentAdapter.setItemClickListener(object : ProductAIAgentAdapter.ItemClickListener {
            // Reports the tap, selects the agent with false (onAgentClicked passes true for the
            // floating bubble), then collapses the pull-down.
            override fun onItemClick(item: ProductAIAgentInfoBean) {
                StatUtils.reportEvent(
                    "thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG",
                    miniAppArgs
                )
                viewModel.onAgentSelected(item, false)
                binding.pullDownContainer.collapse(false)
            }
        })
        tvDonNotify.setOnClickListener {
            showConfirmDialog(this@PanelAIAgentFragment, context, it)
        }
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        return pullDownView
    }

    /**
     * isSelected is a local captured by both the switch click handler and the dialog listener, so
     * the confirm branch sees the switch state at the moment of confirming.
     */
    private fun showConfirmDialog(
        fragment: PanelAIAgentFragment,
        context: Context,
        view: View
    ) {
        StatUtils.reportEvent(
            "thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z",
            fragment.miniAppArgs
        )
        var isSelected = false
        val contentView = View.inflate(context, R.layout.dialog_dont_notify, null)
        val ivSwitch = contentView.findViewById<ImageView>(R.id.ivSwitch)

        // The unchecked icon is wrapped before tinting, so the tint applies to the wrapper; the
        // checked icon is set untinted.
        val drawable =
            with(ContextCompat.getDrawable(context, R.drawable.ic_switch_unchecked)!!) {
                val wrapDrawable: Drawable = DrawableCompat.wrap(this)
                DrawableCompat.setTint(
                    wrapDrawable, // 设置为要使用的颜色
                    ContextCompat.getColor(context, ThemeR.color.switch_unchecked_tint)
                )
                return@with wrapDrawable
            }
        ivSwitch.apply {
            setImageDrawable(drawable)
            setOnClickListener {
                if (isSelected) {
                    ivSwitch.setImageDrawable(drawable)
                } else {
                    ivSwitch.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_switch_checked
                        )
                    )
                }
                isSelected = !isSelected
            }
        }
        val title = context.getString(R.string.dont_notify_title)
        FamilyDialogUtils.showConfirmAndCancelDialog(
            fragment.activity, title, contentView,
            object :
                FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    StatUtils.reportEvent(
                        "thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x",
                        fragment.miniAppArgs
                    )
                }

                // Only a confirmed, switched-on dialog records the weekly pull-in and floating
                // markers. Either confirm branch then collapses the pull-down, while cancel only
                // reports.
                override fun onConfirmClick() {
                    if (isSelected) {
                        AICacheUtils.defaultInstance.recordPullInWeek()
                        AICacheUtils.defaultInstance.recordFloatingWeek()
                        StatUtils.reportEvent(
                            "thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm",
                            fragment.miniAppArgs
                        )
                    } else {
                        StatUtils.reportEvent(
                            "thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x",
                            fragment.miniAppArgs
                        )
                    }
                    fragment.binding.pullDownContainer.collapse(false)
                }
            })
    }

    /**
     * The view model is set up only when both arguments parsed. The stored disabled flags are
     * forwarded here because setters called earlier did not reach the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val miniAppArgsParser = miniAppArgsParser
        val aiAgentInfo = aiAgentInfo
        if (miniAppArgsParser != null && aiAgentInfo != null) {
            AICacheUtils.defaultInstance.init(requireContext())
            viewModel.init(miniAppArgsParser, aiAgentInfo)
            viewModel.setFloatingDisabled(agentDisabled)
            viewModel.setPullDownDisabled(pullDownDisabled)
        }
        created = true
    }

    /**
     * Inflates from the fragment's own layoutInflater without a parent, applies any stored dark
     * mode and registers this fragment for bubble callbacks.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentPanelAiAgentBinding.inflate(layoutInflater)
        binding.container.setDarkMode(darkMode)
        binding.container.setOnAgentClickListener(this)
        this.binding = binding
        return binding.root
    }

    /**
     * Stops the countdown coroutine, which is not tied to any lifecycle scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
    }

    /**
     * Observers use viewLifecycleOwner, so they stop with the view and are registered again on a
     * new one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            floatingAgentConfig.observe(viewLifecycleOwner) { updateFloatingAgentConfig(it) }
            pullDownAgentsConfig.observe(viewLifecycleOwner) { updatePullDownAgentsConfig(it) }
            routerEvent.observe(viewLifecycleOwner) { consumeRouterEvent(it) }
        }
    }

    /**
     * The consumed flag stops a LiveData re-delivery of the last event, for example to a new
     * view's observer, from routing twice.
     */
    private fun consumeRouterEvent(event: RouterEvent?) {
        if (event == null || event.consumed) {
            return
        }

        val context = context
        // The builder path needs both args and a non-null context; otherwise openUrl gets only the
        // uri and a possibly null context.
        if (event.args != null && context != null) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, event.uri, event.args))
        } else {
            UrlRouter.openUrl(context, event.uri)
        }

        event.consumed = true
    }

    /**
     * check throws IllegalStateException off the main thread. binding is touched only when a view
     * exists; otherwise onCreateView applies the stored value.
     */
    @MainThread
    fun setDarkMode2(darkMode: Boolean?) {
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        this.darkMode = darkMode
        view?.let { binding.container.setDarkMode(darkMode) }
    }

    /**
     * Stored always, and forwarded to the view model only after onCreate.
     */
    @MainThread
    fun setAgentDisabled(disabled: Boolean) {
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        this.agentDisabled = disabled
        if (created) {
            viewModel.setFloatingDisabled(disabled)
        }
    }

    /**
     * Same order rule as setAgentDisabled: the value is stored, and the view model hears it only
     * once created is true.
     */
    @MainThread
    fun setPullDownDisabled(disabled: Boolean) {
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        this.pullDownDisabled = disabled
        if (created) {
            viewModel.setPullDownDisabled(disabled)
        }
    }

    /**
     * While the bubble is being dragged, the pull-down container is told to suppress touches, so a
     * bubble drag does not also move the pull-down.
     */
    override fun onDraggingChanged(dragging: Boolean) {
        if (this.dragging != dragging) {
            this.dragging = dragging
            binding.pullDownContainer.setTouchSuppressed(dragging)
        }
    }

    /**
     * A config without info is ignored; otherwise the agent is selected with true, marking it as
     * coming from the floating bubble.
     */
    override fun onAgentClicked(config: FloatingAgentConfig) {
        config.info?.let {
            viewModel.onAgentSelected(it, true)
        }
    }

}
