/*
 * Supplies the ISceneService by calling the module's no-argument provideSceneService. Several
 * other factories here take this type as an input.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideSceneServiceFactory implements Factory<ISceneService> {
  private RepositoryModule module;

  public static ISceneService provideSceneService(RepositoryModule instance) {
    // A null service fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSceneService());
  }

  @Override
  public ISceneService get() {
    return provideSceneService(module);
  }
}
