/*
 * Supplies DefaultLightSceneDimmingRepository objects to Dagger. get() forwards to newInstance(),
 * which calls the no-argument constructor, so every request yields a fresh repository and the
 * factory itself holds no state.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLightSceneDimmingRepository_Factory implements Factory<DefaultLightSceneDimmingRepository> {
  @Override
  public DefaultLightSceneDimmingRepository get() {
    return newInstance();
  }

  public static DefaultLightSceneDimmingRepository newInstance() {
    return new DefaultLightSceneDimmingRepository();
  }

  /**
   * The JVM initializes this holder lazily, so INSTANCE is built only on first access.
   */
  private static final class InstanceHolder {
    private static final DefaultLightSceneDimmingRepository_Factory INSTANCE = new DefaultLightSceneDimmingRepository_Factory();
  }
}
