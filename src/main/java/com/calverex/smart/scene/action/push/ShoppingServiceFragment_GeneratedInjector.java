/*
 * Hilt entry point in the FragmentComponent through which ShoppingServiceFragment gets its members
 * injected; the fragment declares no fields, so the call fills nothing.
 */
package com.calverex.smart.scene.action.push;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShoppingServiceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShoppingServiceFragment_GeneratedInjector {
  void injectShoppingServiceFragment(ShoppingServiceFragment shoppingServiceFragment);
}
