/*
 * Dagger members injector that sets SceneManualCarAppService's two injected use-case fields from
 * providers given at construction. injectMembers calls get on each provider once per call, loading
 * use case first and then execute use case. It passes each value to a static per-field setter,
 * which writes the field directly and can also be called on its own.
 */
package com.calverex.smart.scene.auto.car;

import com.calverex.smart.scene.auto.app.viewmodel.usecase.CarSceneExecuteUseCase;
import com.calverex.smart.scene.auto.app.viewmodel.usecase.LoadAutoSceneListUsecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SceneManualCarAppService_MembersInjector implements MembersInjector<SceneManualCarAppService>  {
  private final Provider<LoadAutoSceneListUsecase> loadAutoSceneListUsecaseProvider;

  private final Provider<CarSceneExecuteUseCase> carSceneExecuteUseCaseProvider;

  /**
   * The providers are only stored here; no use case is resolved until injectMembers runs.
   */
  public SceneManualCarAppService_MembersInjector(
      Provider<LoadAutoSceneListUsecase> loadAutoSceneListUsecaseProvider,
      Provider<CarSceneExecuteUseCase> carSceneExecuteUseCaseProvider) {
    this.loadAutoSceneListUsecaseProvider = loadAutoSceneListUsecaseProvider;
    this.carSceneExecuteUseCaseProvider = carSceneExecuteUseCaseProvider;
  }

  @Override
  public void injectMembers(SceneManualCarAppService instance) {
    injectLoadAutoSceneListUsecase(instance, loadAutoSceneListUsecaseProvider.get());
    injectCarSceneExecuteUseCase(instance, carSceneExecuteUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.calverex.smart.scene.auto.car.SceneManualCarAppService.loadAutoSceneListUsecase")
  public static void injectLoadAutoSceneListUsecase(SceneManualCarAppService instance,
      LoadAutoSceneListUsecase loadAutoSceneListUsecase) {
    instance.loadAutoSceneListUsecase = loadAutoSceneListUsecase;
  }

  @InjectedFieldSignature("com.calverex.smart.scene.auto.car.SceneManualCarAppService.carSceneExecuteUseCase")
  public static void injectCarSceneExecuteUseCase(SceneManualCarAppService instance,
      CarSceneExecuteUseCase carSceneExecuteUseCase) {
    instance.carSceneExecuteUseCase = carSceneExecuteUseCase;
  }
}
