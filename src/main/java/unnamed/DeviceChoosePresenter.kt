package unnamed

import android.app.Activity
import android.content.Intent
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.tuya.smart.scene.action.view.IDeviceChooseView
import com.tuya.smart.scene.base.bean.SceneDeviceBean

/**
 * The scene's device picker (older form): the current home's rooms and their devices (and, for an
 * action, groups); a chosen device opens its next screen or is handed back to the caller.
 */
class DeviceChoosePresenter(private var activity: Activity?, private var view: IDeviceChooseView?) {

    /** The home's devices by room: with groups for an action (type 0), else devices only. */
    fun loadDevices(sceneType: Int) {
        val rooms = if (sceneType == TYPE_ACTION) {
            RelationUtil.getHomeDeviceGroupRooms()
        } else {
            RelationUtil.getHomeDeviceRooms(chooseType(sceneType))
        }
        show(rooms)
    }

    /** The sub-devices of the gateway [gwId] (their parent), by room. */
    fun loadGatewayDevices(gwId: String?) {
        val rooms = RelationUtil.getHomeDeviceRooms(DeviceChooseType.DEVICE_CHOOSE_CONDITION).mapValues { (_, items) ->
            items.filter { gwId != null && DeviceUtil.getDeviceBean(it.deviceId)?.parentId == gwId }
        }
        show(rooms)
    }

    /** A device condition: the device goes back to the caller. */
    fun chooseDevice(devId: String?, roomName: String?) {
        finishWith(devId, roomName)
    }

    /** A face-detect condition: the device goes back to the caller. */
    fun chooseDeviceById(devId: String?) {
        finishWith(devId, null)
    }

    /** A lock's "member arrives home" condition: the lock's member list opens. */
    fun openDeviceById(devId: String?) {
        val context = activity ?: return
        LockMemberActivity.start(context, devId, null, null)
    }

    /** An action: the functions of the device, or of the group, open. */
    fun chooseDeviceOrGroup(groupName: String?, devId: String?, roomName: String?, isGroup: Boolean, groupId: Long) {
        val context = activity ?: return
        if (isGroup) {
            ActionDatapointListActivity.start(context, groupId.toString(), DeviceType.GROUP_DEVICE, null, null, null)
        } else {
            ActionDatapointListActivity.start(context, devId, DeviceType.COMMON_DEVICE, null, null, null)
        }
    }

    fun onDestroy() {
        activity = null
        view = null
    }

    private fun show(rooms: Map<RoomData, List<DeviceChooseItem>>) {
        val roomList = rooms.keys.map { room ->
            RoomUIBean().apply {
                id = room.roomId
                name = room.name
            }
        }
        val devices = rooms.flatMap { (room, items) -> items.map { toBean(it, room.name) } }
        view?.showDevices(roomList, devices)
    }

    private fun toBean(item: DeviceChooseItem, roomName: String?) = SceneDeviceBean().apply {
        this.roomName = roomName
        iconUrl = item.deviceIcon
        if (item.deviceType == DeviceType.GROUP_DEVICE) {
            isGroup = true
            groupId = item.deviceId.toLongOrNull() ?: 0L
            groupName = item.deviceName
            // A group is chosen through one of its devices; a group without devices has none.
            devId = DeviceUtil.getGroupDevices(groupId)?.firstOrNull()?.devId
        } else {
            devId = item.deviceId
            name = item.deviceName
        }
    }

    private fun finishWith(devId: String?, roomName: String?) {
        val context = activity ?: return
        context.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DEV_ID, devId).putExtra(EXTRA_ROOM_NAME, roomName))
        context.finish()
    }

    private fun chooseType(sceneType: Int): DeviceChooseType = when (sceneType) {
        TYPE_FACE -> DeviceChooseType.DEVICE_CHOOSE_FACE
        TYPE_LOCK -> DeviceChooseType.DEVICE_CHOOSE_LOCK
        else -> DeviceChooseType.DEVICE_CHOOSE_CONDITION
    }

    companion object {
        const val EXTRA_DEV_ID = "devId"
        const val EXTRA_ROOM_NAME = "roomName"
        private const val TYPE_ACTION = 0
        private const val TYPE_FACE = 9
        private const val TYPE_LOCK = 11
    }
}
