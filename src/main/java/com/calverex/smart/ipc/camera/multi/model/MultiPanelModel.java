package com.calverex.smart.ipc.camera.multi.model;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.ipc.camera.multi.contract.IMultiModel;

/**
 * The multi-camera screen's model: the presenter loads the cameras itself, so the model only
 * follows the screen's lifecycle.
 */
public class MultiPanelModel implements IMultiModel {

    @Override
    public void attach(Lifecycle lifecycle) {
    }

    @Override
    public void detach() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
