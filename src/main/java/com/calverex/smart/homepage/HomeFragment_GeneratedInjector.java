/*
 * This is the Hilt entry point installed in the fragment component. Its one method fills a
 * HomeFragment's injected members, and Hilt_HomeFragment calls it when the fragment first
 * attaches.
 */
package com.calverex.smart.homepage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HomeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
