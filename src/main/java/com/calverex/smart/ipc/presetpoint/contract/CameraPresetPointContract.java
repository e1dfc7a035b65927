/*
 * Splits the preset list screen into a view that shows preset names and a model that supplies
 * them.
 */
package com.calverex.smart.ipc.presetpoint.contract;

import java.util.List;

public interface CameraPresetPointContract {
    interface ICameraPresetPointView {
        void showPresetPoints(List<String> data);
    }

    interface ICameraPresetPointModel {
        void onDestroy();
        List<String> getPresetPoints();

    }

}
