/*
 * Hilt's fragment component takes on this interface, so the component, cast to it, can fill a
 * ConstructConditionFragment's injected fields.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConstructConditionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConstructConditionFragment_GeneratedInjector {
  void injectConstructConditionFragment(ConstructConditionFragment constructConditionFragment);
}
