package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * The camera playback panel's service: makes its models and presenters, and keeps which devices
 * are in playback (so a low-power camera's connection is kept while it plays back).
 */
public interface IPlayBackPanelMicroService {

    Response<Boolean> enterPlayback(String uniqueId);

    Response<Boolean> leavePlayback(String uniqueId);

    Response<Boolean> isInPlayback(String uniqueId);

    Response<IPlayBackModel> getModel(String uniqueId);

    Response<IPlayBackModel> getModelV2(String uniqueId);

    Response<IPlayBackPresenter> getPresenter(String uniqueId);

    Response<IPlayBackPresenter> getPresenterV2(String uniqueId);
}
