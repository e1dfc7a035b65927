/*
 * Callbacks for a face-detection screen: a service status that may be null, lists of items that
 * were added, updated or detected, a cleared state, and a face count.
 */
package com.tuya.smart.ipc.recognition.view

import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import unnamed.FaceDetectItem

interface IFaceDetectView {
    fun onServiceStatusChanged(bean: FaceServiceStatueBean?)
    fun onFacesAdded(faceList: MutableList<FaceDetectItem>)
    fun onFacesUpdated(faceList: MutableList<FaceDetectItem>)
    fun onDetectionCleared()
    fun onFaceCountChanged(faceNum: Int)
    fun onFacesDetected(faceDetectBeans: MutableList<FaceDetectItem>)
}
