/*
 * Fragment-component entry point whose one method fills in a NormalManualListFragment's members.
 * Hilt_NormalManualListFragment calls it at most once per instance.
 */
package com.calverex.smart.scene.home.manual;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = NormalManualListFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NormalManualListFragment_GeneratedInjector {

    void injectNormalManualListFragment(NormalManualListFragment fragment);
}
