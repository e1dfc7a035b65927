/*
 * Supplies DefaultLightSceneRhythmRepository objects to Dagger. get() delegates to newInstance(),
 * which calls the no-argument constructor, so every call returns a new repository and nothing is
 * cached here.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLightSceneRhythmRepository_Factory implements Factory<DefaultLightSceneRhythmRepository> {
  @Override
  public DefaultLightSceneRhythmRepository get() {
    return newInstance();
  }

  public static DefaultLightSceneRhythmRepository newInstance() {
    return new DefaultLightSceneRhythmRepository();
  }

  /**
   * This nested class is initialized only on first use, so INSTANCE is created lazily.
   */
  private static final class InstanceHolder {
    private static final DefaultLightSceneRhythmRepository_Factory INSTANCE = new DefaultLightSceneRhythmRepository_Factory();
  }
}
