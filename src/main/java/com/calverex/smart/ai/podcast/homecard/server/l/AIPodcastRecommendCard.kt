/*
 * Builds the priority-3 podcast home card by wiring together its style, view controller and
 * AIPodcastCardDataSource. It follows the given LifecycleOwner so it can tear the data source down
 * when that owner is destroyed. The card registers itself as an observer during construction, so
 * lifecycle callbacks can arrive before any factory method runs. The pass-through lifecycle
 * overrides only forward to the base class.
 */
package com.calverex.smart.ai.podcast.homecard.server.l

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class AIPodcastRecommendCard (
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
): BaseUiCard(19, 3), DefaultLifecycleObserver {


    private lateinit var dataSource: AIPodcastCardDataSource

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun createCardStyleSource(): ICardStyle? {
        return AiPodcastCardStyle(cardType, styles, 3)
    }

    override fun createController(
        controller: ICardActionController,
        isPreviewMode: Boolean
    ): BaseViewController? {
        return AIPodcastRecommendCardController(
            controller,
            isPreviewMode,
            lifecycleOwner
        )
    }

    override fun createDataSource(): ICardDataSource? {
        // Each call replaces the stored source, so onDestroy tears down only the most recent one.
        dataSource = AIPodcastCardDataSource(context)
        return dataSource
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * If createDataSource was never called, the lateinit dataSource is unset and destroy skips the
     * source teardown.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (!::dataSource.isInitialized) return
        // Passes the constructor's lifecycleOwner rather than the callback's owner, then removes
        // the source from that owner's observers.
        dataSource.onDestroy(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(dataSource)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
