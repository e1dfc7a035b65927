/*
 * Supplies DefaultLightSceneDetailRepository objects to Dagger. get() delegates to the static
 * newInstance(), which calls the no-argument constructor, so each call returns a new repository
 * and the factory keeps no state.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLightSceneDetailRepository_Factory implements Factory<DefaultLightSceneDetailRepository> {
  @Override
  public DefaultLightSceneDetailRepository get() {
    return newInstance();
  }

  public static DefaultLightSceneDetailRepository newInstance() {
    return new DefaultLightSceneDetailRepository();
  }

  /**
   * INSTANCE is created only when this nested class is first initialized, following Java's lazy
   * class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final DefaultLightSceneDetailRepository_Factory INSTANCE = new DefaultLightSceneDetailRepository_Factory();
  }
}
