/*
 * Dagger factory that builds a LightSceneActionModel from a load use case and a clear use case. It
 * resolves both from their providers on each get() call rather than when the factory is
 * constructed.
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneActionModel_Factory implements Factory<LightSceneActionModel> {
  private final Provider<LoadEditSceneUseCase> loadUseCaseProvider;

  private final Provider<ClearEditSceneUseCase> clearUseCaseProvider;

  public LightSceneActionModel_Factory(Provider<LoadEditSceneUseCase> loadUseCaseProvider,
      Provider<ClearEditSceneUseCase> clearUseCaseProvider) {
    this.loadUseCaseProvider = loadUseCaseProvider;
    this.clearUseCaseProvider = clearUseCaseProvider;
  }

  @Override
  public LightSceneActionModel get() {
    // Arguments pass in the order the constructor declares them. Whether each use case is new or
    // shared depends on how its binding is scoped.
    return newInstance(loadUseCaseProvider.get(), clearUseCaseProvider.get());
  }

  public static LightSceneActionModel newInstance(LoadEditSceneUseCase loadUseCase,
      ClearEditSceneUseCase clearUseCase) {
    return new LightSceneActionModel(loadUseCase, clearUseCase);
  }
}
