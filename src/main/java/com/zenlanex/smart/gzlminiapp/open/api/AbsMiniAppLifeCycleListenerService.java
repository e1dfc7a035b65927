/*
 * Abstract micro service that keeps mini app lifecycle listeners, which callers add and remove.
 * Every callback receives the uniId and the Bundle of open info.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppLifeCycleListenerService extends MicroService {
    public interface MiniAppLifeCycleListener {
        void onStart(String uniId, Bundle openInfo);

        void onResume(String uniId, Bundle openInfo);

        void onPause(String uniId, Bundle openInfo);

        void onStop(String uniId, Bundle openInfo);

        /**
         * onError is the only callback that also receives an error code and message, both as
         * strings.
         */
        void onError(String uniId, Bundle openInfo, String code, String msg);

        void onDestroy(String uniId, Bundle openInfo);
    }

    public abstract void addLifeCycleListener(MiniAppLifeCycleListener listener);

    public abstract void removeLifeCycleListener(MiniAppLifeCycleListener listener);
}
