/*
 * Hilt entry point in the fragment component through which a GuideDialogFragment receives its
 * injected members.
 */
package com.calverex.smart.scene.home.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GuideDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GuideDialogFragment_GeneratedInjector {
  void injectGuideDialogFragment(GuideDialogFragment guideDialogFragment);
}
