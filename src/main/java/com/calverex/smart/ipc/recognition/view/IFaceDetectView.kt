/*
 * Declares the callbacks a face detection screen implements: adding face items or replacing the
 * shown list, signalling that detection finished, showing a service status that may be null, and
 * updating the face count.
 */
package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean

interface IFaceDetectView {
    /**
     * 添加人脸到列表
     */
    fun appendFaceItems(list: MutableList<FaceDetectItem>)

    /**
     * 更新人脸、展示人脸列表
     */
    fun showMutableFaces(mutableList: MutableList<FaceDetectItem>)

    /**
     * 查询人脸完成
     */
    fun onDetectionFinished()

    /**
     * 更新服务状态
     */
    fun updateServiceStatus(bean: FaceServiceStatueBean?)

    /**
     * 展示人脸信息
     */
    fun showFaceList(faceList: MutableList<FaceDetectItem>)

    /**
     * 人脸数量变化
     */
    fun updateFaceCount(faceNum: Int)

}
