/*
 * Adds the camera item card to a space home card service once that service reports it is ready.
 * invokeEvent looks the service up and registers a lifecycle wrapper with it. The wrapper's
 * onCreate adds a new item view controller to the service, and its onDestroy unregisters the
 * wrapper. No controller can be added before the initialization event arrives.
 */
package com.calverex.smart.homearmed.camera.spacesmart;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper;
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService;

public class SpaceSmartCameraApp extends ModuleApp {

    AbsSpaceHomeCardService homeCardService;

    /**
     * Receives lifecycle callbacks only after invokeEvent has registered it with the service, and
     * it builds a fresh controller on each onCreate.
     */
    LifecycleWrapper lifecycleWrapper = new LifecycleWrapper() {

        SpaceCameraItemViewController controller;

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            super.onCreate(owner);
            L.i("SpaceSmartCameraApp", " onFragmentOnCreate");
            if (homeCardService != null) {
                controller = new SpaceCameraItemViewController();
                homeCardService.addItemViewController(controller);

            }
        }


        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            super.onDestroy(owner);
            L.i("SpaceSmartCameraApp", " onFragmentOnDestroy");
            if (homeCardService != null) {
                L.i("SpaceSmartCameraApp", "invokeEvent unregisterLifecycleListener");
                // After this call, a later onCreate reaches the wrapper only if the initialization
                // event registers it again.
                homeCardService.unregisterLifecycleListener(lifecycleWrapper);
            }
        }
    };


    @Override
    public void route(Context context, String urlParams, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String module, Bundle bundle) {
        // Other module events are ignored, so only this event name triggers the service lookup.
        if (TextUtils.equals("space_home_card_service_initialized", module)) {
            L.i("SpaceSmartCameraApp", "invokeEvent AbsSpaceHomeCardService.THING_EVENT_SPACE_HOME_CARD_SERVICE_INITIALIZED");
            // The lookup may return null, in which case nothing is registered and the wrapper's
            // null checks skip all of its work.
            homeCardService = MicroServiceManager.getInstance().getService(AbsSpaceHomeCardService.class.getName());
            if (homeCardService != null) {
                L.i("SpaceSmartCameraApp", "invokeEvent registerLifecycleListener");
                homeCardService.registerLifecycleListener(lifecycleWrapper);
            }

        }
    }
}
