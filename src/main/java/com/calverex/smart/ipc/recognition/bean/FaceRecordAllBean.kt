package com.calverex.smart.ipc.recognition.bean

import java.io.Serializable

/**
 * One record of a recognised face, as the cloud lists them ("datas"): the time it was taken, the
 * face's crop (facePath) and the whole picture (path) with their encryption data (a "key" in it is
 * the pictures' AES key), and the camera that took it. The face detail page keeps its selection here.
 */
class FaceRecordAllBean : Serializable {
    var createTime: Long = 0
    var id: String? = null
    var facePath: String? = null
    var path: String? = null
    var encryption: Any? = null
    var devName: String? = null
    var isSelect: Boolean = false
}
