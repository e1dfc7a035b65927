/*
 * Holds one alarm operation: an integer type and a description that fastjson reads from the JSON
 * key action.
 */
package com.calverex.security.alarm.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class AlarmOperationBean {
    /**
     * 动作类型
     * 0:关闭;1:开启;2:播放
     */
    var type = 0

    /**
     * 功能标识，目前包括
     * 104:布撤防动作联动
     * 108:紧急联系人通讯录
     */
    @JSONField(name = "action")
    var operationDescription: String? = null
}
