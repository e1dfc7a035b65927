/*
 * Hilt entry point installed in the service component. Hilt_SceneManualCarAppService casts its
 * generated component to this interface and calls injectService to fill the service's injected
 * fields.
 */
package com.calverex.smart.scene.auto.car;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = {ServiceComponent.class})
@OriginatingElement(topLevelClass = SceneManualCarAppService.class)
public interface SceneManualCarAppService_GeneratedInjector {
    void injectService(SceneManualCarAppService sceneManualCarAppService);

}
