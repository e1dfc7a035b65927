/*
 * Builds the priority-2 podcast home card, pairing AiPodcastCardStyle,
 * AIPodcastRecommendMCardController and AIPodcastMCardDataSource. It listens to the supplied
 * LifecycleOwner from construction onward. Its destroy path disposes of the data source made by
 * createDataSource, and the other lifecycle overrides only call through to the base.
 */
package com.calverex.smart.ai.podcast.homecard.server.m

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.podcast.homecard.server.l.AiPodcastCardStyle
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class AIPodcastRecommendMCard(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
): BaseUiCard(19, 2), DefaultLifecycleObserver {


    /**
     * Set only by createDataSource; each call replaces it.
     */
    private lateinit var dataSource: AIPodcastMCardDataSource

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun createCardStyleSource(): ICardStyle? {
        // Priority 2, where AIPodcastRecommendCard passes 3; cardType and styles are inherited.
        return AiPodcastCardStyle(cardType, styles, 2)
    }

    override fun createController(
        controller: ICardActionController,
        isPreviewMode: Boolean
    ): BaseViewController? {
        return AIPodcastRecommendMCardController(
            controller,
            isPreviewMode,
            lifecycleOwner
        )
    }

    override fun createDataSource(): ICardDataSource? {
        dataSource = AIPodcastMCardDataSource(context)
        return dataSource
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Relies on createDataSource having run first, since the lateinit field is read here with
        // no isInitialized check. The source receives the constructor's lifecycleOwner and is then
        // removed from its observers.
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
