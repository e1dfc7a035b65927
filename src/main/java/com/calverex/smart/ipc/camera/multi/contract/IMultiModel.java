package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

/**
 * The multi-camera screen's model, bound to the screen's lifecycle.
 */
public interface IMultiModel extends IBaseModel {
}
