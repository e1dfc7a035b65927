/*
 * Builds a five-page new-user guide on construction and mounts it straight onto the activity's
 * content view. Each page is inflated from the same layout and filled in by its own setup method.
 * The pages are then collected in order into a list that a GuidePagerAdapter serves to a
 * ViewPager. A page-change listener keeps a GuideIndicatorView on the selected page, and every
 * page button ends in listener.onGuideAction(). The inflated container, not this FrameLayout, is
 * what gets attached.
 */
package com.calverex.smart.splash.guide

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.splash.R
import com.calverex.smart.splash.adapter.GuidePagerAdapter
import com.calverex.smart.splash.api.OnSplashGuideViewActionListener
import com.calverex.utilscore.config.ThingAppConfig

/**
 * Guide page view for new users
 * 新用户引导页
 */
class NewAppGuideView(
    activity: Activity, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(activity, attrs, defStyleAttr),
    View.OnClickListener {

    /**
     * Last page reported by onPageSelected; it starts at 0 to match the indicator's initial index.
     */
    private var currentPosition: Int = 0
    /**
     * Handed by reference to the adapter, so it is the pager's backing data; insertion order is
     * page order.
     */
    private val guideViews = ArrayList<View>()
    private var viewPager: ViewPager? = null
    private var indicatorView: GuideIndicatorView? = null
    private var pagerAdapter: GuidePagerAdapter? = null
    /**
     * Null until setListener is called; every click uses a safe call, so taps before then do
     * nothing.
     */
    private var listener: OnSplashGuideViewActionListener? = null

    constructor(activity: Activity) : this(activity, null, 0)

    init {
        // The activity's content view; the guide container is added here at the end of init.
        val fakeContainerView: ViewGroup =
            activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup

        // Each page is inflated separately with no parent, giving five distinct view trees that
        // the adapter can add and remove.
        val firstPageLayout: View =
            LayoutInflater.from(context).inflate(R.layout.c, null, false)
        setupFirstPage(firstPageLayout)

        val secondPageLayout: View =
            LayoutInflater.from(context).inflate(R.layout.c, null, false)
        setupSecondPage(secondPageLayout)

        val thirdPageLayout: View =
            LayoutInflater.from(context).inflate(R.layout.c, null, false)
        setupThirdPage(thirdPageLayout)

        val fourPageLayout: View =
            LayoutInflater.from(context).inflate(R.layout.c, null, false)
        setupFourPage(fourPageLayout)

        val lastPageLayout: View =
            LayoutInflater.from(context).inflate(R.layout.c, null, false)
        setupLastPage(lastPageLayout)

        // Pages are added in order 0 to 4; only the last one shows the finishing button.
        guideViews.clear()
        guideViews.add(firstPageLayout)
        guideViews.add(secondPageLayout)
        guideViews.add(thirdPageLayout)
        guideViews.add(fourPageLayout)
        guideViews.add(lastPageLayout)

        // Initialize container view
        val containeLayout = inflate(context, R.layout.a, null)
        viewPager = containeLayout.findViewById<ViewPager>(R.id.m)
        indicatorView = containeLayout.findViewById<GuideIndicatorView>(R.id.g)

        viewPager?.let { viewPager ->
            val guidePagerAdapter = GuidePagerAdapter()
            guidePagerAdapter.setGuideViews(guideViews)
            this.pagerAdapter = guidePagerAdapter
            pagerAdapter?.notifyDataSetChanged()
            viewPager.adapter = guidePagerAdapter
        }

        // The dot count matches the adapter's getCount of 5, and index 0 matches the pager's first
        // page.
        indicatorView?.setItemCount(guideViews.size)
        indicatorView?.setIndex(0)

        // Only onPageSelected acts, so the indicator changes when a page settles, not while
        // dragging.
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPosition = position
                indicatorView?.setIndex(currentPosition)
            }

        })
        L.i("Splash", "showNewAppGuideView ")
        // MATCH_PARENT on both axes makes the guide cover the whole content area.
        fakeContainerView.addView(
            containeLayout,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Each per-page handler only forwards to the listener; the clicked view is not used.
     */
    private fun onFirstPageClick(view: View) {
        listener?.onGuideAction()
    }

    private fun onFourthPageClick(view: View) {
        listener?.onGuideAction()
    }

    private fun onLastPageClick(view: View) {
        listener?.onGuideAction()
    }

    private fun onSecondPageClick(view: View) {
        listener?.onGuideAction()
    }

    private fun onThirdPageClick(view: View) {
        listener?.onGuideAction()
    }

    /**
     * The only page that shows image f, chosen by ThingAppConfig.isChina(), and hides text v.
     */
    private fun setupFirstPage(rootView: View) {
        val textView2: TextView = rootView.findViewById<TextView>(R.id.v)!!
        textView2.visibility = GONE
        val imageView: ImageView = rootView.findViewById<ImageView>(R.id.f)!!
        imageView.visibility = VISIBLE
        if (ThingAppConfig.isChina()) {
            imageView.setImageResource(R.drawable.a)
        } else {
            imageView.setImageResource(R.drawable.b)
        }
        rootView.findViewById<TextView>(R.id.u)!!.text = context.getString(R.string.b)
        rootView.findViewById<ImageView>(R.id.e)!!.setImageResource(R.drawable.c)
        // The first four pages show button t and hide w, while setupLastPage reverses this. Each
        // page therefore has exactly one visible button.
        val nextButton = rootView.findViewById<TextView>(R.id.t)!!
        val lastPageButton = rootView.findViewById<TextView>(R.id.w)!!
        nextButton.visibility = VISIBLE
        lastPageButton.visibility = GONE
        nextButton.setOnClickListener { onFirstPageClick(it) }
    }

    /**
     * Unlike the first page, this page hides image f and fills text v.
     */
    private fun setupFourPage(rootView: View) {
        rootView.findViewById<ImageView>(R.id.f)!!.visibility = GONE
        rootView.findViewById<TextView>(R.id.v)!!.text = context.getString(R.string.i)
        rootView.findViewById<TextView>(R.id.u)!!.text = context.getString(R.string.e)
        rootView.findViewById<ImageView>(R.id.e)!!.setImageResource(R.drawable.f)
        val nextButton: TextView = rootView.findViewById<TextView>(R.id.t)!!
        val lastPageButton: TextView = rootView.findViewById<TextView>(R.id.w)!!
        nextButton.visibility = VISIBLE
        lastPageButton.visibility = GONE
        nextButton.setOnClickListener { onFourthPageClick(it) }
    }

    private fun setupLastPage(rootView: View) {
        rootView.findViewById<ImageView>(R.id.f)!!.visibility = GONE
        rootView.findViewById<TextView>(R.id.v)!!.text =
            context.getString(R.string.j)
        rootView.findViewById<TextView>(R.id.u)!!.text = context.getString(R.string.f)
        rootView.findViewById<ImageView>(R.id.e)!!.setImageResource(R.drawable.g)
        val nextButton: TextView = rootView.findViewById<TextView>(R.id.t)!!
        val lastPageButton: TextView = rootView.findViewById<TextView>(R.id.w)!!
        // This is the only page where w is visible and t hidden. Its click still reaches the same
        // onGuideAction as the others.
        nextButton.visibility = GONE
        lastPageButton.visibility = VISIBLE
        lastPageButton.setOnClickListener { onLastPageClick(it) }
    }

    private fun setupSecondPage(rootView: View) {
        rootView.findViewById<ImageView>(R.id.f)!!.visibility = GONE
        rootView.findViewById<TextView>(R.id.v)!!.text = context.getString(R.string.g)
        rootView.findViewById<TextView>(R.id.u)!!.text = context.getString(R.string.c)
        rootView.findViewById<ImageView>(R.id.e)!!.setImageResource(R.drawable.d)
        val nextButton: TextView = rootView.findViewById<TextView>(R.id.t)!!
        val lastPageButton: TextView = rootView.findViewById<TextView>(R.id.w)!!
        nextButton.visibility = View.VISIBLE
        lastPageButton.visibility = View.GONE
        nextButton.setOnClickListener { onSecondPageClick(it) }
    }

    private fun setupThirdPage(rootView: View) {
        rootView.findViewById<ImageView>(R.id.f)!!.visibility = GONE
        rootView.findViewById<TextView>(R.id.v)!!.text = context.getString(R.string.h)
        rootView.findViewById<TextView>(R.id.u)!!.text = context.getString(R.string.d)
        rootView.findViewById<ImageView>(R.id.e)!!.setImageResource(R.drawable.e)
        val nextButton: TextView = rootView.findViewById<TextView>(R.id.t)!!
        val lastPageButton: TextView = rootView.findViewById<TextView>(R.id.w)!!
        nextButton.visibility = VISIBLE
        lastPageButton.visibility = GONE
        nextButton.setOnClickListener { onThirdPageClick(it) }
    }

    /**
     * Forwards to the same listener call as the page buttons.
     */
    override fun onClick(v: View?) {
        listener?.onGuideAction()
    }

    /**
     * Replaces any earlier listener; the page buttons have no effect until this is called.
     */
    fun setListener(listener: OnSplashGuideViewActionListener) {
        this.listener = listener
    }
}
