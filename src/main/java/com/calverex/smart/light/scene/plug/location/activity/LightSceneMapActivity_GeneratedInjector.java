package com.calverex.smart.light.scene.plug.location.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point the map activity base class casts its activity component to when injecting.
 */
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = LightSceneMapActivity.class
)
public interface LightSceneMapActivity_GeneratedInjector {
    // Callers pass an unchecked cast, so the object must be a LightSceneMapActivity.
    void injectMapActivity(LightSceneMapActivity uncheckedActivity);
}
