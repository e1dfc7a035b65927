/*
 * Supplies DefaultLightSceneDpRepository objects to Dagger. get() forwards to the static
 * newInstance(), which invokes the no-argument constructor, so each call produces a new repository
 * without shared state.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLightSceneDpRepository_Factory implements Factory<DefaultLightSceneDpRepository> {
  @Override
  public DefaultLightSceneDpRepository get() {
    return newInstance();
  }

  public static DefaultLightSceneDpRepository newInstance() {
    return new DefaultLightSceneDpRepository();
  }

  /**
   * INSTANCE is constructed only when this nested class is first touched, by Java
   * class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final DefaultLightSceneDpRepository_Factory INSTANCE = new DefaultLightSceneDpRepository_Factory();
  }
}
