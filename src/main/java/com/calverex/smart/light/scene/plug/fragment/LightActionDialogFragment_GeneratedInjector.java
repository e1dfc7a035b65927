package com.calverex.smart.light.scene.plug.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface LightActionDialogFragment_GeneratedInjector {
  void inject(LightActionDialogFragment lightActionDialogFragment);
}
