/*
 * Single callback through which a view receives a FaceServiceStatueBean to display.
 */
package com.tuya.smart.ipc.recognition.view;

import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

public interface IFaceAddedServiceStatueView {
    void showServiceStatue(FaceServiceStatueBean faceServiceStatueBean);
}
