/*
 * Dagger Factory that obtains IAutoSceneDataSource by calling provideAutoDataSource on a held
 * AutoSceneModule instance. create and the constructor only store the module. get() forwards that
 * module to the static provideAutoDataSource, which calls the module method and null-checks the
 * result.
 */
package com.calverex.smart.scene.auto.app.viewmodel.module;

import com.calverex.smart.scene.auto.app.viewmodel.source.IAutoSceneDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutoSceneModule_ProvideAutoDataSourceFactory implements Factory<IAutoSceneDataSource> {
  private AutoSceneModule module;

  public AutoSceneModule_ProvideAutoDataSourceFactory(AutoSceneModule module) {
    this.module = module;
  }

  public static AutoSceneModule_ProvideAutoDataSourceFactory create(AutoSceneModule module) {
    return new AutoSceneModule_ProvideAutoDataSourceFactory(module);
  }

  /**
   * Nothing is cached here: each get() calls the module method again, so any sharing of one data
   * source must come from the module itself or an outer scope.
   */
  @Override
  public IAutoSceneDataSource get() {
    return provideAutoDataSource(module);
  }

  public static IAutoSceneDataSource provideAutoDataSource(AutoSceneModule instance) {
    // The result is passed through Preconditions.checkNotNullFromProvides, so a null data source fails at provision time.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoDataSource());
  }
}
