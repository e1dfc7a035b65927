package com.calverex.smart.light.scene.plug.location.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the fragment component that the fragment base class casts to for
 * injection.
 */
@OriginatingElement(
        topLevelClass = LightSceneAreaFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface LightSceneAreaFragment_GeneratedInjector {
    // The argument comes from an unchecked cast and must be a LightSceneAreaFragment.
    void injectAreaFragment(LightSceneAreaFragment uncheckedFragment);
}
