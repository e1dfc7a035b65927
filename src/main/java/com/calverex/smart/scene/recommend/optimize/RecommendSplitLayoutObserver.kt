/*
 * Recomputes the recommend list's column count whenever the activity's decor view changes width.
 * onGlobalLayout reacts only to a new width: it computes the count for the current split mode
 * through PadSceneUtil. When that count differs from the one sceneHomePageExt holds, it posts
 * updateRunnable on the main thread 100 ms later. The runnable recomputes from lastWidth at run
 * time, so the newest width wins. While the RecyclerView is still laying out, the runnable reposts
 * itself, and otherwise it pushes the count to sceneHomePageExt.
 */
package com.calverex.smart.scene.recommend.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

/**
 * 根据窗口宽度自动计算推荐列表的分栏数
 */
class RecommendSplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val sceneHomePageExt: SceneHomePageExtImpl
) : ViewTreeObserver.OnGlobalLayoutListener {

    // 上一次窗口宽度，作为新分栏计算结果变化的依据
    private var lastWidth = 0

    // 主线程 Handler，懒加载
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // 延迟执行的分栏数更新
    private val updateRunnable = Runnable {
        // Changing the span count during a layout pass is avoided by retrying every 100 ms until
        // the RecyclerView leaves layout.
        if (recyclerView.isInLayout) {
            L.e("RecommendSplitLayoutObserver", "still in layout, schedule next update")
            scheduleUpdate()
            return@Runnable
        }

        // Uses lastWidth as it is when the runnable runs, not the width seen when it was posted.
        val recommendSpanCount = PadSceneUtil.calculateRecommendSpanCount(
            activity,
            PadWrapperUtil.getSplitMode(),
            lastWidth
        )
        val curRecommendSpanCount = sceneHomePageExt.getRecommendSpanCount()

        // A null current count means none has been set yet, so the computed one is always applied.
        if (curRecommendSpanCount == null || curRecommendSpanCount != recommendSpanCount) {
            L.i(TAG, "Effective recommendSpanCount = $recommendSpanCount")
            sceneHomePageExt.updateRecommendSpanCount(recommendSpanCount)
        }
    }

    /**
     * 延迟 100ms 更新推荐场景数据
     */
    private fun scheduleUpdate() {
        // postDelayed does not cancel earlier posts, so several width changes inside 100 ms can
        // queue several runs. Each run compares against the stored count before updating.
        handler.postDelayed(updateRunnable, 100L)
    }

    override fun onGlobalLayout() {
        val currentWidth = activity.window.decorView.width
        // lastWidth starts at 0, so a decor view that has not been measured yet (width 0) is
        // skipped until it has a real width.
        if (lastWidth == currentWidth) {
            return
        }
        lastWidth = currentWidth
        val recommendSpanCount = PadSceneUtil.calculateRecommendSpanCount(
            activity,
            PadWrapperUtil.getSplitMode(),
            lastWidth
        )

        val curRecommendSpanCount = sceneHomePageExt.getRecommendSpanCount()
        if (curRecommendSpanCount == null || curRecommendSpanCount != recommendSpanCount) {
            // 分栏数有变化时，延迟更新
            L.i(
                TAG,
                "recommendSpanCount changed from: ${sceneHomePageExt.getRecommendSpanCount()} to $recommendSpanCount, width: $lastWidth, schedule update"
            )

            // 延迟 100ms 更新推荐场景数据
            scheduleUpdate()
        }
    }

    companion object {
        private const val TAG = "RecommendSplitLayoutObserver"
    }
}
