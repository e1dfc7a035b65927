/*
 * Dagger Factory that builds AutoSceneRepository straight through its constructor, taking one
 * IAutoSceneDataSource from the Provider on each get().
 */
package com.calverex.smart.scene.auto.app.viewmodel.repository;

import com.calverex.smart.scene.auto.app.viewmodel.source.IAutoSceneDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutoSceneRepository_Factory implements Factory<AutoSceneRepository> {
  private Provider<IAutoSceneDataSource> sourceProvider;

  public AutoSceneRepository_Factory(Provider<IAutoSceneDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AutoSceneRepository get() {
    return newInstance(sourceProvider.get());
  }

  /**
   * Static entry point that skips the Provider for callers already holding a data source. Unlike
   * the module-based factories, it adds no null check.
   */
  public static AutoSceneRepository newInstance(IAutoSceneDataSource source) {
    return new AutoSceneRepository(source);
  }
}
