/*
 * Declares the model that supplies preset-point names and the view that displays them.
 */
package com.tuya.smart.ipc.presetpoint.contract;

import java.util.List;

public interface CameraPresetPointContract {

    interface ICameraPresetPointModel {

        List<String> getPresetPoints();

        void onDestroy();
    }

    interface ICameraPresetPointView {

        void showPresetPoints(List<String> items);

    }

}
