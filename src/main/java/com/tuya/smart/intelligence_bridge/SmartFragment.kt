/*
 * Hosts the Flutter-based intelligence tab page behind a Lottie loading animation, with a toolbar
 * that shows either the home name or a round user avatar. onCreateView inflates a root layout,
 * appends the hidden Flutter view, wires the toolbar views and subscribes to SmartViewModel
 * LiveData. When the tab is entered, startShimmer plays the animation and posts hideRunnable after
 * 1500 ms. That runnable sets animationDone and pushes load state 1, and the load-state observer
 * then removes the animation, reveals the Flutter view and unsubscribes itself. onCreate and
 * onDestroy pair registration with the event bus and the intelligence state service.
 */
package com.tuya.smart.intelligence_bridge

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.flutterboost.containers.FlutterFragment
import com.calverex.smart.sdk.ThingSdk
import com.tuya.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.intelligence.api.AbsSmartViewService
import com.calverex.smart.intelligence.api.VisibleContainer
import com.calverex.smart.theme.ThingTheme
import com.tuya.smart.uibizcomponents.home.nav.TYHomeNav
import androidx.core.content.ContextCompat
import unnamed.LayoutIds6
import com.calverex.smart.api.MicroContext
import unnamed.SmartViewModel
import com.calverex.smart.utils.CommonUtil
import unnamed.StringIds3
import unnamed.ThemeColorIds
import unnamed.ViewIds6

class SmartFragment : FlutterFragment(), VisibleContainer {
    /**
     * Tracks whether the fragment is between onResume and onPause, so that isContainerVisible can
     * require it.
     */
    private var resumed = false
    private var fragmentView: View? = null
    private var avatarView: SimpleDraweeView? = null
    private var animationView: LottieAnimationView? = null
    /**
     * Gate for the load-state observer: the animation is never removed before hideRunnable has
     * run.
     */
    private var animationDone = false
    /**
     * Kept in a field because removeObserver needs the same instance that was registered.
     */
    private var observer: Observer<Int>? = null

    /**
     * Main-looper handler, so hideRunnable sets the LiveData value on the main thread.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val viewModel: SmartViewModel by lazy {
        SmartViewModel(this)
    }

    // Marks the shimmer as finished and notifies the load state observer.
    private val hideRunnable: Runnable by lazy {
        Runnable {
            animationDone = true
            viewModel.getLoadState().value = 1
        }
    }

    private var navView: TYHomeNav? = null
    public override fun onPause() {
        super.onPause()
        resumed = false
    }

    public override fun onResume() {
        super.onResume()
        resumed = true
    }

    private fun observeViewModel() {
        viewModel.getHomeName().observe(viewLifecycleOwner) { s: String? ->
            navView?.setHomeName(s)
        }
        viewModel.getAvatarUrl().observe(viewLifecycleOwner) { s: String? ->
            avatarView?.setImageURI(s)
        }
        // True selects the home-name nav and hides the avatar; false does the reverse and requests
        // the avatar only then.
        viewModel.getNavVisible().observe(viewLifecycleOwner) { visible: Boolean ->
            if (visible) {
                navView?.visibility = View.VISIBLE
                // Copies the current home name directly, without waiting for another emission from
                // getHomeName.
                navView?.setHomeName(viewModel.getHomeName().value)
                avatarView?.visibility = View.GONE
            } else {
                navView?.visibility = View.GONE
                avatarView?.visibility = View.VISIBLE
                viewModel.loadUserAvatar()
            }
        }
        // Once the shimmer has finished, replaces the animation with the Flutter content.
        observer = Observer { integer: Int? ->
            if (animationView == null) return@Observer
            // A view with no parent has already been detached, so there is nothing to remove.
            val parent = animationView!!.parent
            if (parent == null) return@Observer
            if (animationDone) {
                // Cancels a hide that a repeated startShimmer may still have pending.
                mainHandler.removeCallbacks(hideRunnable)
                parent as ViewGroup
                parent.removeView(animationView)
                fragmentView?.visibility = View.VISIBLE
                animationView = null
                // One-shot: after the first reveal, later load-state changes are ignored.
                viewModel.getLoadState().removeObserver(observer!!)
                observer = null
            }
        }
        // Bound to viewLifecycleOwner, so the subscription also ends when the view is destroyed.
        viewModel.getLoadState().observe(viewLifecycleOwner, observer!!)
    }

    /**
     * Does nothing while the fragment is not attached to an activity.
     */
    private fun applyStatusBarTheme() {
        val activity = activity
        if (activity == null) {
            return
        }
        val backgroundColor = ContextCompat.getColor(activity, ThemeColorIds.ty_theme_color_b1)
        CommonUtil.setStatusBarColor(
            activity,
            backgroundColor,
            true,
            !ThingTheme.isDarkColor(backgroundColor)
        )
    }

    /**
     * Called on tab entry through SmartViewService. The animation steps are skipped once the
     * animation view has been removed, but the status bar, tab flag and refresh still run.
     */
    fun startShimmer() {
        applyStatusBarTheme()
        viewModel.setTabSelected(true)
        animationView?.apply {
            setAnimation(getString(StringIds3.shimmer_animation))
            setImageAssetsFolder("images/")
            x()
            // The reveal happens 1500 ms after start, whatever the load result is.
            mainHandler.postDelayed(hideRunnable, 1500L)
        }
        viewModel.refresh()
    }

    /**
     * Clears the tab flag, so isContainerVisible returns false while another tab is shown.
     */
    fun stopShimmer() {
        viewModel.setTabSelected(false)
        animationView?.w()
    }

    private fun initView(rootLayout: View) {
        val navView1 = rootLayout.findViewById<TYHomeNav>(ViewIds6.toolbar_left_title)
        navView1.setOnClickListener { view: View? ->
            ViewTrackerAgent.onClick(view)
            // The family list is shown only when the service is registered; otherwise the click
            // only reaches the tracker.
            val service = MicroContext.getService(
                AbsFamilyListService::class.java.name
            ) as AbsFamilyListService?
            service?.showFamilyList(
                activity,
                view
            )
        }
        navView = navView1
        val avatarView1 = rootLayout.findViewById<SimpleDraweeView>(ViewIds6.avatar)
        // Fresco rounding turns the avatar into a circle.
        avatarView1.hierarchy.roundingParams = RoundingParams.asCircle()
        avatarView1.setOnClickListener { v: View? ->
            ViewTrackerAgent.onClick(
                v
            )
            viewModel.onAvatarClick(
                context
            )
        }
        avatarView = avatarView1
    }

    override fun isContainerVisible(): Boolean {
        // Both conditions are needed: for example, a selected tab whose fragment is paused reports
        // false.
        return viewModel.isTabSelected() && resumed
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val smartViewService = MicroContext.getService(
            AbsSmartViewService::class.java.name
        ) as AbsSmartViewService?
        smartViewService?.bindLifecycle(requireActivity())
        val stateService = MicroContext.getService(
            AbsIntelligenceStateService::class.java.name
        ) as AbsIntelligenceStateService?
        stateService?.attachFragment(this)
        // Balanced by the unregister in onDestroy; without it the view model would stay on the
        // event bus after destruction.
        ThingSdk.getEventBus().register(viewModel)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Stops a pending hide from writing to the view model after release.
        mainHandler.removeCallbacks(hideRunnable)
        val stateService = MicroContext.getService(
            AbsIntelligenceStateService::class.java.name
        ) as AbsIntelligenceStateService?
        stateService?.detachFragment(this)
        ThingSdk.getEventBus().unregister(viewModel)
        viewModel.release()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Drops toolbar references, so that observers and clicks cannot reach views of a destroyed
        // view hierarchy.
        navView = null
        avatarView = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootLayout: ViewGroup = inflater.inflate(
            LayoutIds6.fragment_tab_smart_root,
            container,
            false
        ) as ViewGroup
        // Looked up before the Flutter view is added, and nulled by the observer after removal.
        animationView = rootLayout.findViewById(ViewIds6.animation)
        // The Flutter view is created hidden and appended to the inflated root.
        fragmentView = super.onCreateView(inflater, container, savedInstanceState)
        fragmentView?.visibility = View.GONE
        // Fills the root in both dimensions, using LinearLayout parameters.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.addView(fragmentView, layoutParams)
        initView(rootLayout)
        // Must follow initView, because the observers write into navView and avatarView.
        observeViewModel()
        viewModel.observeLifecycle(viewLifecycleOwner)
        return rootLayout
    }

    companion object {
        fun createFragment(): SmartFragment {
            // Each call builds a fragment with its own new engine, opening the intelligence_tab
            // route.
            return FlutterFragment.NewEngineFragmentBuilder(SmartFragment::class.java)
                .url("intelligence_tab")
                .build() as SmartFragment
        }
    }
}
