/*
 * Connects a room scene management view to its view model: each public method shows the loading
 * dialog and starts a request, while observers registered in init hide the dialog and push scenes,
 * errors or a page close back to the view.
 */
package com.calverex.smart.family.room.presenter

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.room.iview.IRoomSceneManagentView
import com.calverex.smart.family.room.viewmodel.RoomSceneManagentViewModel
import com.calverex.smart.home.adv.api.bean.RoomInfoBean

class RoomSceneManagentPresenter constructor(
    private val context: Activity,
    val view: IRoomSceneManagentView,
    val viewModel: RoomSceneManagentViewModel,
) : BasePresenter() {

    init {
        // The Activity must also be a LifecycleOwner, otherwise this cast throws.
        viewModel.getSceneList().observe(context as LifecycleOwner) {
            view.hideLoadingDialog()
            // Room info is read when the scene list arrives; if it is still missing, every scene
            // counts as outside the room.
            val data = viewModel.getRoomInfo().value?.ruleList ?: arrayListOf()
            // 只保留尚未加入房间的场景
            val outMy = if (data.isNotEmpty()) {
                // Example: room ruleIds [1, 2] and list ruleIds [1, 2, 3] give outside [3].
                it.filter { room ->
                    data.none { scene ->
                        scene.ruleId == room.ruleId
                    }
                }
            } else {
                it
            }
            view.showScenes(data, outMy)
        }
        viewModel.getFinishEvent().observe(context) {
            view.hideLoadingDialog()
        }
        viewModel.getStatus().observe(context) {
            view.hideLoadingDialog()
            // Only status 20 closes the page; any other status just hides the dialog.
            if (it == 20) {
                view.closePage()
            }
        }
        viewModel.getErrorEvent().observe(context) { it ->
            view.hideLoadingDialog()
            it?.let { it -> view.showError(it) }
        }
    }

    fun loadRoomScenes(homeId:Long, roomId:Long) {
        view.showLoadingDialog()
        viewModel.requestRoomScenes(homeId, roomId)
    }

    fun saveSceneRules(homeId:Long, roomId:Long, ruleList:List<RoomInfoBean.SceneInRoom>) {
        view.showLoadingDialog()
        viewModel.saveRoomScenes(homeId, roomId, ruleList)
    }
}
