package com.calverex.smart.ipc.recognition.bean

import java.io.Serializable

/**
 * One record of a recognised face, as the cloud lists them ("datas"): the time it was taken.
 */
class FaceRecordAllBean : Serializable {
    var createTime: Long = 0
}
