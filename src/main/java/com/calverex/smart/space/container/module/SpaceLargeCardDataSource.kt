/*
 * Supplies the space card's data by turning the room space panel in the host's card data into
 * layout UI models. The source registers itself on the lifecycle owner when constructed, so the
 * base class's lifecycle callbacks, each logged here, keep running until SpaceLargeCard.release
 * removes it. Only the async query does work. It takes rule info, panel info and room config from
 * the panel, has SpaceLargeCardViewModel parse them, and wraps the result with the panel's room id
 * in a SpaceLargeCardData. The synchronous query always returns null, and style changes fall
 * through to the base class.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceLargeCardDataSource(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseCardDataSource() {

    /**
     * One view model per data source, created in init and reused for every query.
     */
    private val viewModel: SpaceLargeCardViewModel

    init {
        // Registering in init starts lifecycle delivery as soon as the source exists. The
        // Lifecycle then dispatches catch-up events for any states the owner has already reached.
        lifecycleOwner.lifecycle.addObserver(this)
        viewModel = SpaceLargeCardViewModel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>onCreate")
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>onDestroy")
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>onPause")
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>onResume")
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>onStop")
        super.onStop(owner)
    }


    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>queryContentData")

        // Nothing is produced synchronously; card content comes only from queryContentDataAsync.
        return null
    }


    override suspend fun queryContentDataAsync(data: HomeCardData): HomeCardDataDiff? {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>queryContentDataAsync")
        val roomSpacePanel = data.cardInfo?.roomSpacePanel
        // Without a room space panel there is nothing to parse, so the host gets no card data.
        if (roomSpacePanel == null) {
            SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>queryContentDataAsync parseCardData result cardData:null")
            return null
        }
        val spacePanelRuleInfo = roomSpacePanel.spacePanelRuleInfo
        val spacePanelInfo = roomSpacePanel.spacePanelInfo
        val appUserRoomConfig = roomSpacePanel.appUserRoomConfig
        // homePageConfig is null when the user room config is missing and is passed on to the
        // parser as null.
        val homePageConfig = appUserRoomConfig?.roomConfig
        // Despite its name, this holds the start time in milliseconds, used only to log parse
        // duration; a start of 1000 and an end of 1045 logs diffTime:45.
        val count = System.currentTimeMillis()
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>queryContentDataAsync parseCardData start")
        val models =
            viewModel.parseCardData(spacePanelRuleInfo, spacePanelInfo, homePageConfig)
        // The room id becomes the data's identity for isSameObject; missing panel info gives a
        // null id.
        val id = spacePanelInfo?.roomId
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>queryContentDataAsync parseCardData end diffTime:" + (System.currentTimeMillis() - count))
        return SpaceLargeCardData(
            id,
            models
        )
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        SpaceLogUtil.instance.log("SpaceLargeCardDataSource>>>queryStyleChangeData")
        return super.queryStyleChangeData(card)
    }

    companion object
}
