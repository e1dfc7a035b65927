/*
 * Factory that builds a WeatherListViewModel from a use case for loading the weather list and a
 * use case for loading the scene being edited. create() wraps the two providers in a new factory.
 * get() pulls one instance from each provider and passes it to newInstance. newInstance can also
 * take ready-made use cases directly.
 */
package com.calverex.smart.scene.condition.weather;

import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeatherListViewModel_Factory implements Factory<WeatherListViewModel> {
  private Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider;

  private Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  public WeatherListViewModel_Factory(
      Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadWeatherListUseCaseProvider = loadWeatherListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  public static WeatherListViewModel_Factory create(
      Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    // Each call returns a separate factory that holds these two providers.
    return new WeatherListViewModel_Factory(loadWeatherListUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  @Override
  public WeatherListViewModel get() {
    // The providers are read again on every call, so each get() constructs a new view model. The
    // weather list use case comes first, then the edit-scene use case.
    return newInstance(loadWeatherListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  public static WeatherListViewModel newInstance(LoadWeatherListUseCase loadWeatherListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase) {
    // The argument order must match WeatherListViewModel's constructor: the weather list loader,
    // then the edit-scene loader.
    return new WeatherListViewModel(loadWeatherListUseCase, loadEditSceneUseCase);
  }
}
