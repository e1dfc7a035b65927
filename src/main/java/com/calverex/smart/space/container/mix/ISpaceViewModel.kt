package com.calverex.smart.space.container.mix

import com.calverex.smart.home.adv.api.bean.RoomInfoBean

/**
 * What the space page's rows ask of the page's view model (the home's space tab, SpaceViewModel, or
 * one room's page, SpacePageViewModel), written from the rows' calls: the shown room, that room's
 * scenes, a reload (from the cache or the cloud) and opening or closing the scene panel.
 */
interface ISpaceViewModel {
    val roomId: Long

    fun getScenesInRoom(roomId: Long): ArrayList<RoomInfoBean.SceneInRoom>

    fun refresh(cache: Boolean)

    fun setOpen(open: Boolean)
}
