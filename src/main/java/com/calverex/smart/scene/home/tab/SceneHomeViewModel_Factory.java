/*
 * Builds SceneHomeViewModel for Hilt: it keeps one Provider per constructor dependency, and each
 * get() asks every provider for a value and passes them to newInstance in constructor order.
 * Whether the values are fresh or shared is decided by each provider's binding, not here.
 * newInstance can also be called directly with ready objects, bypassing the providers.
 */
package com.calverex.smart.scene.home.tab;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneHomeViewModel_Factory implements Factory<SceneHomeViewModel> {
  /**
   * One of thirteen providers, one per SceneHomeViewModel constructor parameter; fields,
   * constructor parameters, get() and newInstance all list them in the same order.
   */
  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  private final Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider;

  private final Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider;

  private final Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider;

  private final Provider<LoadGuideShownConfig> loadGuideShownConfigProvider;

  private final Provider<WriteGuideShownConfig> writeGuideShownConfigProvider;

  private final Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider;

  private final Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider;

  private final Provider<ISceneService> iSceneServiceProvider;

  private final Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUseCaseProvider;

  private final Provider<IRoomTagViewModelDelegate> iRoomTagViewModelDelegateProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get()
   * runs.
   */
  public SceneHomeViewModel_Factory(Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider, Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider, Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider, Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider, Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider, Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider, Provider<LoadGuideShownConfig> loadGuideShownConfigProvider, Provider<WriteGuideShownConfig> writeGuideShownConfigProvider, Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider, Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider, Provider<ISceneService> iSceneServiceProvider, Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUseCaseProvider, Provider<IRoomTagViewModelDelegate> iRoomTagViewModelDelegateProvider) {
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
    this.refreshUnifiedRecommendListUseCaseProvider = refreshUnifiedRecommendListUseCaseProvider;
    this.switchDbAutomationUseCaseProvider = switchDbAutomationUseCaseProvider;
    this.deleteDbSceneUseCaseProvider = deleteDbSceneUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.loadSceneTabUseCaseProvider = loadSceneTabUseCaseProvider;
    this.loadGuideShownConfigProvider = loadGuideShownConfigProvider;
    this.writeGuideShownConfigProvider = writeGuideShownConfigProvider;
    this.loadIsSceneListEmptyProvider = loadIsSceneListEmptyProvider;
    this.loadSceneTabIconMoreProvider = loadSceneTabIconMoreProvider;
    this.iSceneServiceProvider = iSceneServiceProvider;
    this.checkHasNewSceneLogUseCaseProvider = checkHasNewSceneLogUseCaseProvider;
    this.iRoomTagViewModelDelegateProvider = iRoomTagViewModelDelegateProvider;
  }

  @Override
  public SceneHomeViewModel get() {
    // Every call asks all thirteen providers again and builds a new view model; arguments are
    // positional, so their order must match newInstance.
    return newInstance(refreshNormalListUseCaseProvider.get(), refreshUnifiedRecommendListUseCaseProvider.get(), switchDbAutomationUseCaseProvider.get(), deleteDbSceneUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), loadSceneTabUseCaseProvider.get(), loadGuideShownConfigProvider.get(), writeGuideShownConfigProvider.get(), loadIsSceneListEmptyProvider.get(), loadSceneTabIconMoreProvider.get(), iSceneServiceProvider.get(), checkHasNewSceneLogUseCaseProvider.get(), iRoomTagViewModelDelegateProvider.get());
  }

  /**
   * Arguments map by position onto the SceneHomeViewModel constructor, so adding or moving a
   * dependency means changing this list, the fields and get() together.
   */
  public static SceneHomeViewModel newInstance(RefreshNormalListUseCase refreshNormalListUseCase, RefreshUnifiedRecommendListUseCase refreshUnifiedRecommendListUseCase, SwitchDbAutomationUseCase switchDbAutomationUseCase, DeleteDbSceneUseCase deleteDbSceneUseCase, LoadSceneDetailUseCase loadSceneDetailUseCase, LoadSceneTabUseCase loadSceneTabUseCase, LoadGuideShownConfig loadGuideShownConfig, WriteGuideShownConfig writeGuideShownConfig, LoadIsSceneListEmpty loadIsSceneListEmpty, LoadSceneTabIconMore loadSceneTabIconMore, ISceneService iSceneService, CheckHasNewSceneLogUseCase checkHasNewSceneLogUseCase, IRoomTagViewModelDelegate iRoomTagViewModelDelegate) {
    return new SceneHomeViewModel(refreshNormalListUseCase, refreshUnifiedRecommendListUseCase, switchDbAutomationUseCase, deleteDbSceneUseCase, loadSceneDetailUseCase, loadSceneTabUseCase, loadGuideShownConfig, writeGuideShownConfig, loadIsSceneListEmpty, loadSceneTabIconMore, iSceneService, checkHasNewSceneLogUseCase, iRoomTagViewModelDelegate);
  }
}
