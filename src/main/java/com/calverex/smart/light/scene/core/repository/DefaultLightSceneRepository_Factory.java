/*
 * Supplies DefaultLightSceneRepository objects to Dagger. get() calls the static newInstance(),
 * which runs the no-argument constructor, so each request returns a separate repository and the
 * factory carries no state.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLightSceneRepository_Factory implements Factory<DefaultLightSceneRepository> {
  @Override
  public DefaultLightSceneRepository get() {
    return newInstance();
  }

  public static DefaultLightSceneRepository newInstance() {
    return new DefaultLightSceneRepository();
  }

  /**
   * INSTANCE is built lazily, when this holder class is first initialized.
   */
  private static final class InstanceHolder {
    private static final DefaultLightSceneRepository_Factory INSTANCE = new DefaultLightSceneRepository_Factory();
  }
}
