package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.api.service.MicroService;

/**
 * The bird identify service of the camera panels (thing_services.properties names its
 * implementation): one recognition presenter for the device a screen shows.
 */
public abstract class AbsCameraBirdIdentityService extends MicroService {

    public abstract IRecognitionPresenter getPresenter();

    public abstract void initPresenter(String devId, IRecognitionView view);
}
