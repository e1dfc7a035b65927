/*
 * Shows a paged list of scene execution logs backed by SceneLogsViewModel. onCreate inflates the
 * binding, then initView wires the list, swipe-refresh and four flow collectors, and initData asks
 * the view model for the first page. The view model replies through flows that fill the list,
 * toggle the empty label and spinner, and show toasts. Tapping an item either loads its scene,
 * which opens scene detail through the sceneFlow collector, or opens the log detail screen.
 * Scrolling down to the last item requests the next page.
 */
package com.calverex.smart.scene.record.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.uispecs.component.toast.ThingToast
import dagger.hilt.android.AndroidEntryPoint
import unnamed.SceneLogAdapter
import unnamed.SceneLogsBinding
import com.calverex.smart.scene.business.util.MicroServiceUtil
import unnamed.SceneStringResources
import com.calverex.smart.scene.business.util.AnalysisUtil as SceneTracker

@AndroidEntryPoint
class SceneLogsActivity : Hilt_SceneLogsActivity() {
    private val viewModel by viewModels<SceneLogsViewModel>()
    private lateinit var binding: SceneLogsBinding

    fun initData() {
        viewModel.refresh()
    }

    fun initView() {
        binding.titleBar.setTitleRes(SceneStringResources.ty_scene_menu_log).setBackClick { finish() }
        val sceneLogAdapter = SceneLogAdapter(object : SceneLogItemClickListener {
            override fun onSceneClick(id: String?) {
                // The scene loads only when RelationUtil.checkAvailable accepts this activity, and
                // the result arrives through sceneFlow rather than here.
                if (RelationUtil.checkAvailable(this@SceneLogsActivity)) {
                    viewModel.loadScene(id)
                }
            }

            override fun onDetailClick(id: String?) {
                // Null ids are dropped, so the detail launcher always receives a non-null id.
                id?.also {
                    SceneLogDetailActivity.Launcher.launch(this@SceneLogsActivity, it)
                }
            }
        })

        val linearLayoutManager = LinearLayoutManager(this)
        val scrollListener = object : RecyclerView.OnScrollListener() {
            // Holds whether the latest scroll delta moved downward, and any upward or zero delta
            // resets it to false.
            private var canLoadMore = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition =
                        linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // Example: with 20 items, paging fires only when item 19 is fully visible once
                    // scrolling settles and the last onScrolled had dy > 0, so a settle after
                    // scrolling up does not page.
                    if (lastVisibleItemPosition == linearLayoutManager.itemCount - 1 && canLoadMore) {
                        // 到底了，加载更多
                        viewModel.loadLogs(true)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 如果是正向滚动判断是否到达底部
                canLoadMore = dy > 0
            }
        }
        with(binding.recyclerView) {
            layoutManager = linearLayoutManager
            addOnScrollListener(scrollListener)
            adapter = sceneLogAdapter
        }

        lifecycleScope.launchWhenStarted {
            viewModel.sceneFlow().collect {
                // Null emissions are ignored, and if getSceneConstructService returns null nothing
                // opens.
                it?.also { item ->
                    MicroServiceUtil.getSceneConstructService()?.launchSceneDetailActivity(this@SceneLogsActivity, item.id)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.toastFlow().collect { (resId, type) ->
                ThingToast.showToastIcon(
                    this@SceneLogsActivity,
                    getString(resId),
                    type
                )
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.logListFlow().collect {
                // The empty label is recomputed on every emission, so an empty list shows it and a
                // non-empty one hides it.
                binding.tvMessageNone.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                sceneLogAdapter.submitList(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.refreshStateFlow().collect { (refreshing, isLoadMore) ->
                if (!isLoadMore)
                    binding.swipeRefresh.isRefreshing = refreshing
            }
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.swipeRefresh.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_green_light,
            android.R.color.holo_blue_light,
            android.R.color.holo_orange_light
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneLogsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        SceneTracker.trackEvent("ty_wqp0kytssrrhfwem5t8110fn19aghkrb")
    }

    override fun onDestroy() {
        // Removes the scroll listener, whose closure holds the layout manager and view model,
        // before the activity is torn down.
        binding.recyclerView.clearOnScrollListeners()
        super.onDestroy()
    }

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SceneLogsActivity::class.java))
        }
    }
}
