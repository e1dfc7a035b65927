package com.calverex.smart.light.scene.plug.location.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component; the base class casts the component to this type
 * to inject.
 */
@OriginatingElement(
        topLevelClass = LightSceneChooseCityActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface LightSceneChooseCityActivity_GeneratedInjector {
    // The argument is cast without checking, so it must really be a LightSceneChooseCityActivity.
    void injectChooseCityActivity(LightSceneChooseCityActivity uncheckedActivity);
}
