/*
 * Mutable cloud sync switch state: off, sync type 0 and modifyTime -1 by default.
 */
package com.calverex.smart.earphone.enhance.api.bean

class CloudSyncSwitchParam {
    var enabled: Boolean = false//是否开启
    var syncType: Int? = 0//同步类型
    var modifyTime: Long = -1//修改时间
}
