/*
 * Builds ManualListViewModel instances for Dagger. The constructor stores nine providers, one per
 * view model dependency: five manual-list loading use cases, the scene operate and room tag
 * delegates, the recommend list loader and the scene-list-empty writer. Each get call resolves
 * every provider and forwards the results through newInstance to the view model constructor in one
 * fixed order.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManualListViewModel_Factory implements Factory<ManualListViewModel> {
  /**
   * The providers follow the order of the view model's constructor parameters; because all nine
   * types differ, a swapped argument in get or newInstance fails to compile rather than passing
   * the wrong use case.
   */
  private Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider;

  private Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider;

  private Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

  private Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider;

  /**
   * The delegates are resolved per view model just like the use cases; this factory keeps no
   * delegate instance of its own.
   */
  private Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  private Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  private Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider;

  private Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  public ManualListViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider,
      Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    // Only stores the providers, so creating the factory builds none of the dependencies;
    // resolution waits until get.
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalManualSelectListUseCaseProvider = loadNormalManualSelectListUseCaseProvider;
    this.loadNormalManualSelectV2ListUseCaseProvider = loadNormalManualSelectV2ListUseCaseProvider;
    this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
    this.loadInvalidManualListUseCaseProvider = loadInvalidManualListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.writeSceneListIsEmptyProvider = writeSceneListIsEmptyProvider;
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
  }

  @Override
  public ManualListViewModel get() {
    // Resolves the nine providers left to right on each call; with unscoped bindings every view
    // model receives its own dependency instances, while scoped bindings hand back shared ones.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalManualSelectListUseCaseProvider.get(), loadNormalManualSelectV2ListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadInvalidManualListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), loadRecommendListUseCaseProvider.get(), writeSceneListIsEmptyProvider.get(), roomTagViewModelDelegateProvider.get());
  }

  /**
   * Lets callers that already hold the nine dependencies build the view model directly, bypassing
   * the providers; get also goes through it, so all construction shares this single path.
   */
  public static ManualListViewModel newInstance(
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase,
      LoadNormalManualSelectV2ListUseCase loadNormalManualSelectV2ListUseCase,
      LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
      LoadInvalidManualListUseCase loadInvalidManualListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
      LoadRecommendListUseCase loadRecommendListUseCase,
      WriteSceneListIsEmpty writeSceneListIsEmpty,
      IRoomTagViewModelDelegate roomTagViewModelDelegate) {
    // Arguments must stay in the constructor's parameter order, the same order used by the fields
    // and by get.
    return new ManualListViewModel(loadNormalManualListUseCase, loadNormalManualSelectListUseCase, loadNormalManualSelectV2ListUseCase, loadNormalManualListUseCaseFromRemote, loadInvalidManualListUseCase, sceneOperateViewModelDelegate, loadRecommendListUseCase, writeSceneListIsEmpty, roomTagViewModelDelegate);
  }
}
