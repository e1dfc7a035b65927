package com.tuya.smart.homearmed.camera.api;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/**
 * The camera part's live view for the SOS page: the fragment that shows the home's cameras, where an
 * implementation (this tree's ArmedCameraServiceImpl) is registered.
 */
public abstract class AbsCameraViewService extends MicroService {
    public abstract Fragment getFragment();
}
