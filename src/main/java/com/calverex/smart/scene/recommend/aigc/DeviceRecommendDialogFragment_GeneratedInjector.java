/*
 * Hilt entry point in the fragment component, which Hilt_DeviceRecommendDialogFragment casts its
 * component to in order to inject a DeviceRecommendDialogFragment.
 */
package com.calverex.smart.scene.recommend.aigc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = DeviceRecommendDialogFragment.class)
@GeneratedEntryPoint
public interface DeviceRecommendDialogFragment_GeneratedInjector {
    void injectDeviceRecommendDialogFragment(DeviceRecommendDialogFragment fragment);
}
