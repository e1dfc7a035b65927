/*
 * Installed in Hilt's fragment component, so that component, cast to this interface, can inject a
 * ConstructActionFragment's fields.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConstructActionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConstructActionFragment_GeneratedInjector {
  void injectConstructActionFragment(ConstructActionFragment constructActionFragment);
}
