/*
 * Declares the callbacks a room scene management screen implements for loading state, errors,
 * closing and rendering scene lists.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.home.adv.api.bean.RoomInfoBean

interface IRoomSceneManagentView {
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showError(err: String)
    fun closePage()

    /**
     * data 为已在房间中的场景，outData 为未添加到房间的场景
     */
    fun showScenes(data: List<RoomInfoBean.SceneInRoom>, outData: List<RoomInfoBean.SceneInRoom>)
}
