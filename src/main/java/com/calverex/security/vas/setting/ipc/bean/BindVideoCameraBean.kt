package com.calverex.security.vas.setting.ipc.bean

import com.calverex.security.base.adapter.entity.MultiItemEntity
import com.calverex.security.vas.setting.ipc.business.bean.CameraBindBean

/**
 * One list row: topType rows and bottomType rows share this class, told apart by itemType.
 */
class BindVideoCameraBean : MultiItemEntity {
    var uuid: String = ""
    var devId: String = ""
    var deviceName: String = ""
    var deviceUrl: String = ""
    var roomName: String = ""
    var type: String = ""
    var isOpened = false // 是否已开启录制
    var ownerBind = false // 标记是否被通用户绑定
    var isCount = false // 计时器(false是停止计时)
    var isAI = false // AI摄像头
    var conutDown = 0 // 当前显示时间
    var totalCount = 0// 当前绑定总数
    var openedCount = 0// 当前被开启的总数
    /**
     * Fixed at construction by both constructors; the adapter reads it as itemType to pick
     * the row layout.
     */
    override val itemType: Int
    /**
     * Set only by the full constructor; rows built with just an itemType leave this and the two
     * fields below null until assigned.
     */
    var langMap: LinkedHashMap<String, String>? = null
    var maxDeviceCountMap: LinkedHashMap<String, Int>? = null
    var deviceList: ArrayList<CameraBindBean>? = null

    companion object {
        const val topType = 0
        const val bottomType = 1
    }

    /**
     * @param itemType              类型
     * @param devId                 摄像头devId
     * @param uuid                  绑定条目ID
     * @param deviceName            摄像头名字
     * @param deviceUrl             摄像头icon
     * @param roomName              摄像头所属房间
     * @param isOpened              是否被录制(设置中显示)
     * @param ownerBind             是否被通用户绑定
     * @param isCount               是否记数(设置中显示)
     * @param conutDown             录制中的计时器
     */
    constructor(
        itemType: Int,
        devId: String,
        uuid: String,
        deviceName: String,
        deviceUrl: String,
        roomName: String,
        langMap: LinkedHashMap<String, String>,
        isAI: Boolean,
        isOpened: Boolean = false,
        ownerBind: Boolean = false,
        isCount: Boolean = false,
        conutDown: Int = 0
    ) {
        this.itemType = itemType
        this.uuid = uuid
        this.devId = devId
        this.deviceName = deviceName
        this.deviceUrl = deviceUrl
        this.roomName = roomName
        this.isOpened = isOpened
        this.ownerBind = ownerBind
        this.isCount = isCount
        this.conutDown = conutDown
        this.langMap = langMap
        this.isAI = isAI
    }

    /**
     * Builds a row with only its type; all other fields keep their empty-string, false, zero or
     * null defaults.
     */
    constructor(itemType: Int) {
        this.itemType = itemType
    }

}
