/*
 * Hands Dagger the KeyModule's view-model key. get and provide both return KeyModule.provide's
 * string, checked to be non-null. create returns one shared instance held in InstanceHolder, which
 * is built only when create is first called.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ActionDatapointListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
