/*
 * Entry point installed in the fragment component. Its single method injects a
 * ManualListFragment's members and is reached from Hilt_ManualListFragment.injectIfNeeded.
 */
package com.calverex.smart.scene.home.manual;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ManualListFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ManualListFragment_GeneratedInjector {

    void injectManualListFragment(ManualListFragment fragment);
}
