/*
 * Builds the page view from the template's container config. With a config, it inflates a layout
 * holding a collapsing list of ordinary providers, an optional sticky provider list, and a
 * ViewPager2 filled by a "pages" provider. Without one, it puts every provider into a single
 * RecyclerView. The shared data source looked up in onAttach receives the pager and all
 * page-change events. A slide manager switches refresh and load-more on the swipe layout, and
 * reselection scrolls the app bar and the current page's lists back to the top.
 */
package com.calverex.smart.homepage.light.room.dpc

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.ViewUtils
import com.calverex.smart.homepage.light.room.dpc.manager.ViewPager2SlideEventManager

class LightHomeViewPageContainer : ViewDPCContainer() {

    /**
     * Null until onAttach runs, and every use goes through a safe call, so events arriving earlier
     * are dropped.
     */
    private var dataSource: AbstractShareDataSource<Page2ChangeCallback, String>? = null

    /**
     * Used when the template has no container config: every provider's adapter is chained in
     * provider order into one vertical list, with item animations off, and the providers are then
     * bound to that list.
     */
    private fun setupCollapsedRecycler(rvCollapsed: RecyclerView) {
        rvCollapsed.layoutManager = LinearLayoutManager(context!!)
        rvCollapsed.itemAnimator = null
        val adapter = ConcatAdapter(createAdapters(getProviders()))

        rvCollapsed.addItemDecoration(LightRoomItemDecoration())
        rvCollapsed.adapter = adapter
        bindProviders(getProviders(), rvCollapsed)
    }

    /**
     * Same setup as setupCollapsedRecycler, but limited to the given providers, which leaves out
     * the sticky and pages providers.
     */
    private fun setupCollapsedList(
        rvCollapsed: RecyclerView,
        collapsedProviders: List<AbstractDPCProvider>,
    ) {
        rvCollapsed.layoutManager = LinearLayoutManager(context!!)
        rvCollapsed.itemAnimator = null
        val adapter = ConcatAdapter(createAdapters(collapsedProviders))

        rvCollapsed.addItemDecoration(LightRoomItemDecoration())
        rvCollapsed.adapter = adapter
        bindProviders(collapsedProviders, rvCollapsed)
    }

    private fun setupStickyView(
        rootView: View,
        stickProvider: AbstractDPCProvider?,
    ) {
        rootView.findViewById<RecyclerView>(com.calverex.smart.dpcore.R.id.rv_sticky).apply {
            layoutManager = LinearLayoutManager(this@LightHomeViewPageContainer.context!!)
            itemAnimator = null

            // The let block ends in an indexed assignment and so yields Unit, which means the GONE
            // branch runs only when stickProvider is null. Registering the adapter-and-list pair
            // lets the provider find the list it now renders into.
            stickProvider?.let {
                val adapter = ConcatAdapter(getProviderAdapters()[it])
                this.adapter = adapter
                getProviderViews()[it] =
                    Pair(adapter, this)
            } ?: {
                visibility = View.GONE
            }()
        }
    }

    private fun setupViewPager2(
        rootView: View,
        pagesProvider: AbstractDPCProvider?,
    ) {
        val appBarLayout = rootView.findViewById<AppBarLayout>(com.calverex.smart.dpcore.R.id.app_bar_layout)
        val viewPager2 = rootView.findViewById<ViewPager2>(com.calverex.smart.dpcore.R.id.view_pager2)

        // The cast fails if the pager's parent is not a FrameLayout; the empty placeholder is
        // added as a sibling so it can overlay the pager.
        val parent = viewPager2.parent as FrameLayout
        val inflater = LayoutInflater.from(context)
        val emptyRv = inflater.inflate(
            com.calverex.smart.home.ui.light.R.layout.light_room_device_list_empty_layouyt,
            null,
            false,
        )
        parent.addView(emptyRv)
        // Handing the pager to the shared data source lets other components read or drive it.
        dataSource?.getData()?.viewPager = viewPager2
        viewPager2.offscreenPageLimit = 1
        // Load-more follows the swipe state only when there is no sticky header, while refresh
        // always follows the manager.
        val onRefreshEnable = object : ViewPager2SlideEventManager.SwipeCallback {
            override fun setPageSwipeEnabled(enable: Boolean) {
                if (!hasStickyHeader()) {
                    getSwipeToLoadLayout()?.setLoadMoreEnabled(enable)
                }
            }

            override fun setRefreshEnabled(enable: Boolean) {
                L.i("LightRoomDSLFragment", "onRefreshEnable enable=$enable")
                getSwipeToLoadLayout()?.setRefreshEnabled(enable)
            }
        }
        val manager =
            ViewPager2SlideEventManager(appBarLayout, viewPager2, onRefreshEnable)

        pagesProvider?.let {
            viewPager2.adapter = getProviderAdapters()[it]
            L.i("LightRoomDSLFragment", "initViewPager2 set viewPager2 adapter")
            // Each event is posted to the pager's message queue, so the data source callback and
            // the manager run after the current scroll or layout pass. The callback is also read
            // when the post runs, not when the event fires.
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    viewPager2.post {
                        dataSource?.getData()?.viewPageCallback?.onPageScrollStateChanged(
                            state
                        )
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    viewPager2.post {
                        dataSource?.getData()?.viewPageCallback?.onPageScrolled(
                            position,
                            positionOffset,
                            positionOffsetPixels,
                        )
                    }
                }

                override fun onPageSelected(position: Int) {
                    viewPager2.post {
                        L.i(
                            "LightRoomDSLFragment",
                            "viewPagerDataSource registerOnPageChangeCallback onPageSelected position=$position then set viewPagerDataSource onPageSelected"
                        )
                        dataSource?.getData()?.viewPageCallback?.onPageSelected(position)
                        manager.onPageSelected(position)
                    }
                    // This check is not posted, so the placeholder updates at once on every
                    // selection: it shows when the adapter is missing or has zero items and hides
                    // otherwise.
                    val adapterNull = viewPager2.adapter?.itemCount == null

                    if (adapterNull || viewPager2.adapter?.itemCount == 0) {
                        emptyRv.visibility = View.VISIBLE
                    } else {
                        emptyRv.visibility = View.GONE
                    }
                }
            })
        }
    }

    override fun createView(): View {
        // The "sticky" and "pages" entries name providers by their config name; a missing name
        // becomes blank and then matches nothing. If several providers share a name, the last one
        // wins. Example: providers A "header", B "tabs" and C with sticky="header" and
        // pages="tabs" give sticky A, pages B and a collapsed list of [C].
        return getTemplate()?.container?.config?.let {
            val view =
                LayoutInflater.from(context)
                    .inflate(com.calverex.smart.dpcore.R.layout.dpc_view_pager_container, null, false)
            val stickyName = it.getString("sticky") ?: ""
            val pagesName = it.getString("pages") ?: ""
            var stickyProvider: AbstractDPCProvider? = null
            var pagesProvider: AbstractDPCProvider? = null
            getProviderConfigs().forEach { (t, u) ->
                if (stickyName.isNotEmpty() && u.name == stickyName) stickyProvider = t
                if (pagesName.isNotEmpty() && u.name == pagesName) pagesProvider = t
            }

            // Taking both providers out of the shared provider list keeps later whole-list
            // operations from treating them as ordinary list items.
            stickyProvider?.let { provider -> getProviders().remove(provider) }
            pagesProvider?.let { provider -> getProviders().remove(provider) }
            val collapsedProviders =
                getProviders().filter { provider -> provider != stickyProvider && provider != pagesProvider }

            setupCollapsedList(
                view.findViewById(com.calverex.smart.dpcore.R.id.rv_collapsed),
                collapsedProviders
            )

            setupStickyView(view, stickyProvider)

            setupViewPager2(view, pagesProvider)
            view
        } ?: RecyclerView(context!!).apply {
            setupCollapsedRecycler(this)
        }
    }

    override fun onAttach(fragment: Fragment) {
        super.onAttach(fragment)
        // The data source lookup depends on the attached fragment's data source manager, so it
        // cannot happen earlier.
        dataSource = getDataSourceManager().getDataSource(ViewPager2DataSource::class.java)
    }

    override fun onRefreshFinished() {
        super.onRefreshFinished()
    }

    override fun onReselected() {
        super.onReselected()
        // Reselecting the current tab returns the page to the top.
        scrollToTop()
    }

    /**
     * 滚动回顶部
     */
    override fun scrollToTop() {
        // Setting the behavior offset to 0 fully expands the app bar. The let block yields Unit,
        // so the return fires only when the container view or app bar is missing.
        getContainerView()?.findViewById<AppBarLayout>(com.calverex.smart.dpcore.R.id.app_bar_layout)?.let { appBarLayout ->
            val params = appBarLayout.layoutParams
            val behavior =
                (params as CoordinatorLayout.LayoutParams).behavior as? AppBarLayout.Behavior
            if (behavior != null && behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        } ?: return
        getContainerView()?.findViewById<ViewPager2>(com.calverex.smart.dpcore.R.id.view_pager2)?.let { viewPager2 ->
            if (viewPager2.childCount <= 0) return
            val rvCurrent = viewPager2.getChildAt(0) as RecyclerView
            val current = viewPager2.currentItem
            L.e("LightRoomDSLFragment", "viewPage2 current: $current")
            val manager = rvCurrent.layoutManager as? LinearLayoutManager
            // If the current page's view is not laid out, nothing is scrolled.
            val firstItemView = manager?.findViewByPosition(current) ?: return
            firstItemView.let {
                // Every nested list inside the current page is reset to position 0, then refresh
                // is re-enabled since the content is at the top again.
                val recyclerViewList = ViewUtils.findRecyclerViews(it)
                for (rv in recyclerViewList) {
                    val layoutManager=rv.layoutManager
                    layoutManager?.scrollToPosition(0)
                }
                getSwipeToLoadLayout()?.setRefreshEnabled(true)
            }
        }
    }

    companion object
}
