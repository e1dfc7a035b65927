/*
 * Declares the view the multi-camera presenter drives: it gets a camera list with an initial pick,
 * or a refiltered list, and exposes its launching Intent.
 */
package com.calverex.smart.ipc.camera.multi.contract;

import android.content.Intent;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;

import java.util.List;

public interface IMultiView extends IBaseView{

    void selectCamera(List<MultiCameraBean> cameraList, MultiCameraBean selectedCamera);

    void showCameras(List<MultiCameraBean> cameraList);

    Intent getIntent();
}
