/*
 * Dagger Factory that builds AutoSceneViewModel from a load use case and a save use case. get()
 * pulls one value from each Provider, load first and then save, and hands both to newInstance,
 * which only calls the constructor. create wraps two Providers into a factory, while newInstance
 * can also be called directly with ready instances.
 */
package com.calverex.smart.scene.auto.app.viewmodel;

import com.calverex.smart.scene.auto.app.viewmodel.usecase.LoadAutoSceneListUsecase;
import com.calverex.smart.scene.auto.app.viewmodel.usecase.SaveAutoSceneListUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutoSceneViewModel_Factory implements Factory<AutoSceneViewModel> {
  private Provider<LoadAutoSceneListUsecase> loadUsecaseProvider;

  private Provider<SaveAutoSceneListUsecase> saveUsecaseProvider;

  public AutoSceneViewModel_Factory(Provider<LoadAutoSceneListUsecase> loadUsecaseProvider,
      Provider<SaveAutoSceneListUsecase> saveUsecaseProvider) {
    this.loadUsecaseProvider = loadUsecaseProvider;
    this.saveUsecaseProvider = saveUsecaseProvider;
  }

  /**
   * Both providers are asked again on every call, so whether the use cases are shared or new
   * depends on how those providers are scoped, not on this factory.
   */
  @Override
  public AutoSceneViewModel get() {
    return newInstance(loadUsecaseProvider.get(), saveUsecaseProvider.get());
  }

  public static AutoSceneViewModel_Factory create(
      Provider<LoadAutoSceneListUsecase> loadUsecaseProvider,
      Provider<SaveAutoSceneListUsecase> saveUsecaseProvider) {
    return new AutoSceneViewModel_Factory(loadUsecaseProvider, saveUsecaseProvider);
  }

  public static AutoSceneViewModel newInstance(LoadAutoSceneListUsecase loadUsecase,
      SaveAutoSceneListUsecase saveUsecase) {
    return new AutoSceneViewModel(loadUsecase, saveUsecase);
  }
}
