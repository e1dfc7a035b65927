/*
 * Supplies DefaultLightSceneLocationRepository objects to Dagger. get() delegates to
 * newInstance(), which calls the no-argument constructor, so callers holding only the static
 * method can build a repository too, and each call returns a new one.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLightSceneLocationRepository_Factory implements Factory<DefaultLightSceneLocationRepository> {
  @Override
  public DefaultLightSceneLocationRepository get() {
    return newInstance();
  }

  public static DefaultLightSceneLocationRepository newInstance() {
    return new DefaultLightSceneLocationRepository();
  }

  /**
   * By Java class-initialization rules, INSTANCE is created only on first access to this holder.
   */
  private static final class InstanceHolder {
    private static final DefaultLightSceneLocationRepository_Factory INSTANCE = new DefaultLightSceneLocationRepository_Factory();
  }
}
