/*
 * Supplies DefaultEditScenePedestalRepository objects to Dagger: get() defers to the parameterless
 * static newInstance(), so each call builds a separate repository and the factory holds no state.
 */
package com.calverex.smart.scene.repository.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultEditScenePedestalRepository_Factory implements Factory<DefaultEditScenePedestalRepository> {
  @Override
  public DefaultEditScenePedestalRepository get() {
    return newInstance();
  }

  public static DefaultEditScenePedestalRepository newInstance() {
    return new DefaultEditScenePedestalRepository();
  }

  /**
   * The JVM initializes this holder only on its first access, giving one lazily created factory.
   */
  private static final class InstanceHolder {
    private static final DefaultEditScenePedestalRepository_Factory INSTANCE = new DefaultEditScenePedestalRepository_Factory();
  }
}
