package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

/** The service that hosts a React Native panel in a fragment of another page. */
public abstract class AbsPanelFragmentContainerService extends MicroService {

    /** Hears whether the hosted panel loaded. */
    public interface OnLoadCallback {
        void onSuccess();

        void onError(String code, String msg);
    }
}
