/*
 * Wires the application's object graph for Hilt. A builder creates the singleton component, which
 * hands out builders for activity-retained, activity, fragment, view, service and view-model
 * components, and each child keeps references to its parents. Long-lived objects such as
 * repositories, the scene service, the database and coroutine scopes come from id-switching
 * providers wrapped in DoubleCheck, so each is built on first use and then shared. Use cases are
 * unscoped: each accessor call builds a new one around those shared repositories and an IO
 * dispatcher. View models are found by class name, in a key set held by the activity component and
 * a provider map held by the view-model component.
 */
package com.smart.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.calverex.smart.ai.aiassistant.v2.AIHomeActivityV2;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;
import com.calverex.smart.homepage.HomeFragment;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.light.scene.api.repository.LightSceneDetailRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneDimmingRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneLocationRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRhythmRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRoomRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository;
import com.calverex.smart.light.scene.core.di.CoroutinesModule;
import com.calverex.smart.light.scene.core.di.CoroutinesModule_ProvidesCoroutineScopeFactory;
import com.calverex.smart.light.scene.core.di.CoroutinesModule_ProvidesDefaultDispatcherFactory;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneDetailRepository;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneDimmingRepository;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneIconRepository;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneLocationRepository;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneRepository;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneRhythmRepository;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneRoomRepository;
import com.calverex.smart.light.scene.core.repository.DefaultLightSceneVasRepository;
import com.calverex.smart.light.scene.plug.activity.LightSceneCreateActivity;
import com.calverex.smart.light.scene.plug.dimming.activity.DimmingActivity;
import com.calverex.smart.light.scene.plug.dimming.fragment.DimmingDialogFragment;
import com.calverex.smart.light.scene.plug.dimming.viewmodel.DimmingViewModel;
import com.calverex.smart.light.scene.plug.dimming.viewmodel.DimmingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.fragment.LightActionDialogFragment;
import com.calverex.smart.light.scene.plug.fragment.LightConditionDialogFragment;
import com.calverex.smart.light.scene.plug.fragment.LightSceneRhythmCustomModeFragment;
import com.calverex.smart.light.scene.plug.fragment.LightSceneRhythmNaturalModeFragment;
import com.calverex.smart.light.scene.plug.fragment.LightSceneStepAreaFragment;
import com.calverex.smart.light.scene.plug.fragment.LightSceneStepNormalSceneFragment;
import com.calverex.smart.light.scene.plug.fragment.LightSceneStepRhythmSceneFragment;
import com.calverex.smart.light.scene.plug.fragment.LightSceneStepSaveFragment;
import com.calverex.smart.light.scene.plug.fragment.LightSceneStepSceneTypeFragment;
import com.calverex.smart.light.scene.plug.location.activity.LightSceneChooseCityActivity;
import com.calverex.smart.light.scene.plug.location.activity.LightSceneMapActivity;
import com.calverex.smart.light.scene.plug.location.fragment.LightSceneAreaFragment;
import com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneAreaViewModel;
import com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneAreaViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneMapViewModel;
import com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneMapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneActionModel;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneActionModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneCreateVM;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneCreateVM_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepAreaViewModel;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepAreaViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepNormalSceneViewModel;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepNormalSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepRhythmSceneViewModel;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepRhythmSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSaveViewModel;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSaveViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSceneTypeViewModel;
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSceneTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.rooms.RoomsActivity;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.action.delay.DelayViewModel;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.push.MessagePushActivity;
import com.calverex.smart.scene.action.push.MessagePushViewModel;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.auto.app.activity.AutoSceneListActivity;
import com.calverex.smart.scene.auto.app.viewmodel.AutoSceneViewModel;
import com.calverex.smart.scene.auto.app.viewmodel.AutoSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.auto.app.viewmodel.module.AutoSceneModule;
import com.calverex.smart.scene.auto.app.viewmodel.module.AutoSceneModule_ProvideAutoDataSourceFactory;
import com.calverex.smart.scene.auto.app.viewmodel.module.AutoSceneModule_ProvideAutoRepositoryFactory;
import com.calverex.smart.scene.auto.app.viewmodel.repository.IAutoSceneRepository;
import com.calverex.smart.scene.auto.app.viewmodel.source.IAutoSceneDataSource;
import com.calverex.smart.scene.auto.app.viewmodel.usecase.CarSceneExecuteUseCase;
import com.calverex.smart.scene.auto.app.viewmodel.usecase.LoadAutoSceneListUsecase;
import com.calverex.smart.scene.auto.app.viewmodel.usecase.SaveAutoSceneListUsecase;
import com.calverex.smart.scene.auto.car.SceneManualCarAppService;
import com.calverex.smart.scene.auto.car.SceneManualCarAppService_MembersInjector;
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.member.LockMemberViewModel;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.timer.TimerViewModel;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ActionDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.guide.ConstructActionFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionFragment;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase;
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSupportAction;
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase;
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition;
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.edit.AppendEditConditionListUseCase;
import com.calverex.smart.scene.core.domain.edit.AppendEditStatusConditionListUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditPreConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHomeBeanUseCase;
import com.calverex.smart.scene.widget.SceneAppWidget;
import com.calverex.smart.scene.widget.SceneAppWidget_MembersInjector;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.homecard.RefreshFamilySchedulesUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.recommend.AddAIGCDeviceRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.BatchAddAIGCDeviceRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverAllListUseCase;
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceAIGCRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.NoneUISceneFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.invalid.SceneInvalidFragment;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_Factory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment;
import com.calverex.smart.scene.home.widget.GuideDialogFragment;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.list.RecommendListFragment;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel;
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendV2ListActivity;
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.FamilySettingRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.RoomRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;
import com.calverex.smart.scene.repository.di.RepositoryModule;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideActionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideConditionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceDataSourceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideExtRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideFamilyRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideLogRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRecommendRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRoomRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRoomTagUsecaseFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneDbFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneServiceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProviderPreferenceStorageFactory;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.LazyClassKeyMap;
import com.google.common.collect.Maps;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds nothing but the static builder. The private constructor means the graph can only be made
 * through builder().build().
 */
@DaggerGenerated
public final class DaggerSmartApplication_HiltComponents_SingletonC {

    private DaggerSmartApplication_HiltComponents_SingletonC() {
    }

    /**
     * Each call returns a new, empty builder and no state is shared between builders, so two
     * build() calls produce two separate graphs, each with its own set of memoized singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects module instances for the root component. Only the application context module can be
     * supplied from outside. The other seven fields stay null until build() fills them with newly
     * constructed modules, so with the shown code those modules are always the no-argument
     * defaults.
     */
    public static final class Builder {
        /**
         * Stays null until build() runs, because no setter exists for it. build() then assigns a
         * new AppModule, which every use case in the graph uses to obtain its IO dispatcher.
         */
        private AppModule appModule;

        /**
         * The one required module. It supplies the application Context and Application objects
         * that the database, several light-scene view models and the city, timer and
         * construct-guide view models receive. build() fails if it was never set.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * Defaulted in build(). Supplies the auto-scene data source and repository used by the car
         * service and the auto-scene view model.
         */
        private AutoSceneModule autoSceneModule;

        /**
         * Defaulted in build(). Supplies the default dispatcher and the coroutine scope built on
         * it, which the light-scene icon and room repositories receive.
         */
        private CoroutinesModule coroutinesModule;

        /**
         * Defaulted in build(). Source of the dispatcher held in the root's ioDispatcher field,
         * which is separate from the AppModule dispatcher that use cases take.
         */
        private DispatcherProvider dispatcherProvider;

        /**
         * Defaulted in build(). Provides most repositories, the scene service, the database, the
         * preference storage and the room-tag use case.
         */
        private RepositoryModule repositoryModule;

        /**
         * Defaulted in build(). Its only role here is creating the offline-reminder repository at
         * provider id 2.
         */
        private RepositoryProvider repositoryProvider;

        /**
         * Defaulted in build(). Turns the offline-reminder repository into the offline-reminder
         * use case at provider id 1.
         */
        private UsecaseProvider usecaseProvider;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException instead of waiting for build(). Returns
         * the same builder, so a typical call chain is
         * builder().applicationContextModule(m).build().
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Creates the root component. AppModule is defaulted first, then the context module is
         * checked, then the remaining modules are defaulted. A missing context module therefore
         * throws before any other default is created and before any graph object exists.
         */
        public SmartApplication_HiltComponents.SingletonC build() {
            // Repeated null checks like this one let callers skip the stateless modules. A module
            // found null is replaced by a new instance inside this builder, so a second build() on
            // the same builder reuses the modules created by the first.
            if ((appModule == null)) {
                this.appModule = new AppModule();
            }
            // Throws IllegalStateException naming ApplicationContextModule when the setter above
            // was never called. Nothing after this line runs in that case.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if ((autoSceneModule == null)) {
                this.autoSceneModule = new AutoSceneModule();
            }
            if ((coroutinesModule == null)) {
                this.coroutinesModule = new CoroutinesModule();
            }
            if ((dispatcherProvider == null)) {
                this.dispatcherProvider = new DispatcherProvider();
            }
            if ((repositoryModule == null)) {
                this.repositoryModule = new RepositoryModule();
            }
            if ((repositoryProvider == null)) {
                this.repositoryProvider = new RepositoryProvider();
            }
            if ((usecaseProvider == null)) {
                this.usecaseProvider = new UsecaseProvider();
            }
            // Passes the modules positionally. The order must match the SingletonCImpl
            // constructor's parameter list exactly, because several parameters would still compile
            // if swapped: each parameter has a distinct type, but a rename or type change there
            // would shift meaning here.
            return new SingletonCImpl(appModule, applicationContextModule, autoSceneModule, coroutinesModule, dispatcherProvider, repositoryModule, repositoryProvider, usecaseProvider);
        }
    }

    /**
     * Root component that lives as long as the graph. It owns the module instances and one
     * provider per shared binding, exposes accessors for entry points, builds unscoped use cases
     * on demand, and is the parent reference carried by every child component and child builder.
     */
    private static final class SingletonCImpl extends SmartApplication_HiltComponents.SingletonC {
        /**
         * Read at each use-case construction to obtain a dispatcher through
         * AppModule_ProvidesIoDispatcherFactory. The dispatcher is therefore requested again each
         * time instead of being cached here.
         */
        private final AppModule appModule;

        /**
         * Read by switch cases 5, 7 and 8 and by view-model cases that need a Context or
         * Application. Each read calls the context module's provider again rather than storing the
         * result.
         */
        private final ApplicationContextModule applicationContextModule;

        private final AutoSceneModule autoSceneModule;

        private final CoroutinesModule coroutinesModule;

        private final DispatcherProvider dispatcherProvider;

        private final RepositoryModule repositoryModule;

        private final RepositoryProvider repositoryProvider;

        private final UsecaseProvider usecaseProvider;

        /**
         * Self-reference handed to every provider and child builder so they can reach back into
         * this component's fields. Java runs field initializers before the constructor body, so
         * this is already set when initialize() passes it to the providers.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Memoized dispatcher from DispatcherProvider, built by switch case 0. Only
         * getIoDispatcher() reads it. The use cases in this component take their dispatcher from
         * AppModule instead, so the two come from different module methods.
         */
        private Provider<CoroutineDispatcher> ioDispatcher;

        /**
         * Built by switch case 2 with a new OfflineBusiness. Under DoubleCheck that case runs
         * once, so a single OfflineBusiness backs the repository for the component's lifetime.
         */
        private Provider<IOfflineReminderRepository> offlineReminderRepository;

        /**
         * Switch case 1. Its first get() pulls offlineReminderRepository, so the use case and any
         * other reader of the repository field share one repository.
         */
        private Provider<IDevOfflineReminderUsecase> devOfflineReminderUsecase;

        /**
         * Application-wide scope from AppModule (case 3), memoized. The same scope object is
         * returned by both scope accessors and is handed to every room-tag and scene-operate
         * delegate built by activity-retained components.
         */
        private Provider<CoroutineScope> applicationScope;

        /**
         * Shared by the config readers and writers, such as the geofence-explain, guide-shown,
         * dashboard-recommend and delay-time configs. A value written by one of those use cases is
         * stored through the same object the matching reader uses.
         */
        private Provider<PreferenceStorage> preferenceStorage;

        /**
         * Scene service built once (case 6). It is passed into the scene, pedestal, device, ext,
         * recommend, condition, action and log repositories and directly into the device-choose
         * and scene-home view models, so all of them hold the same instance.
         */
        private Provider<ISceneService> sceneService;

        /**
         * One database instance (case 7), built with the application Context. Shared by the scene,
         * pedestal, condition, family-setting and log repositories.
         */
        private Provider<SceneDataBase> sceneDataBase;

        /**
         * Built by case 8 from the same service, database and Context as the scene repository.
         * That repository also receives this instance as an argument.
         */
        private Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepository;

        /**
         * The binding read most often. Nearly every home, list, save, delete and execution-delay
         * use case wraps this single instance.
         */
        private Provider<SceneRepository> sceneRepository;

        /**
         * Built by case 9 with no arguments besides the module. Read by case 10 and by the public
         * accessor, so the edit repository always wraps this same instance.
         */
        private Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepository;

        /**
         * Shared edit state. Update, remove, append, reset, sort, name-update and load-edit use
         * cases all receive this one object, so every edit use case in the graph reads and writes
         * through the same repository.
         */
        private Provider<EditSceneRepository> editSceneRepository;

        /**
         * Device data source (case 12). Only the device repository at case 11 consumes it.
         */
        private Provider<DeviceDataSource> deviceDataSource;

        /**
         * Case 11, built from the scene service and the device data source. Used by the
         * device-list, datapoint, lock, face, group-builder and validation use cases.
         */
        private Provider<DeviceRepository> deviceRepository;

        /**
         * Case 13, built from the scene service. Read by scene validation, guide banner,
         * icon-style, offline-device and all-scene-list use cases.
         */
        private Provider<ExtRepository> extRepository;

        /**
         * Case 14. Every recommend, AIGC, discover and product-URL use case wraps this instance.
         */
        private Provider<RecommendRepository> recommendRepository;

        /**
         * Case 16. Consumed only by the auto-scene repository at case 15.
         */
        private Provider<IAutoSceneDataSource> autoSceneDataSource;

        /**
         * Case 15. Read by the car-service use cases and by the load and save auto-scene use cases
         * in the view-model component.
         */
        private Provider<IAutoSceneRepository> autoSceneRepository;

        /**
         * Case 18. Consumed only by the room repository at case 17.
         */
        private Provider<IRoomTagUseCase> iRoomTagUseCase;

        /**
         * Case 17. Read by the load and refresh room-tag use cases that feed the room-tag
         * delegate.
         */
        private Provider<RoomRepository> roomRepository;

        /**
         * Case 19, built from the service and the database. Backs the condition, weather, city,
         * lock-member and device-condition use cases.
         */
        private Provider<ConditionRepository> conditionRepository;

        /**
         * Case 20, built from the database only. familySettingUseCase is its sole reader.
         */
        private Provider<FamilySettingRepository> familySettingRepository;

        /**
         * Case 21, built from the service. Backs the push, SMS, mobile, security-switch,
         * extended-action and linked-light-scene use cases.
         */
        private Provider<ActionRepository> actionRepository;

        /**
         * Unmemoized provider: each get() on this field runs case 22 and makes a new object. View
         * models read only the interface field below, which keeps a single repository.
         */
        private Provider<DefaultLightSceneDimmingRepository> defaultLightSceneDimmingRepository;

        /**
         * Memoized interface binding that view-model case 12 reads. It wraps the raw provider
         * above, so case 22 runs once.
         */
        private Provider<LightSceneDimmingRepository> lightSceneDimmingRepository;

        /**
         * Case 23, built from the service and the database. Backs the scene-log list and detail
         * use cases and the new-log check.
         */
        private Provider<LogRepository> logRepository;

        /**
         * Unmemoized source for the location binding below, running case 24 on each get().
         */
        private Provider<DefaultLightSceneLocationRepository> defaultLightSceneLocationRepository;

        /**
         * Memoized location repository, read by view-model cases 21, 23 and 26, which all receive
         * the same instance.
         */
        private Provider<LightSceneLocationRepository> lightSceneLocationRepository;

        /**
         * Scope built on the default dispatcher (case 26). Only the icon repository at case 25
         * takes it.
         */
        private Provider<CoroutineScope> defaultCoroutineScope;

        /**
         * Unmemoized source for the icon binding, running case 25 on each get().
         */
        private Provider<DefaultLightSceneIconRepository> defaultLightSceneIconRepository;

        /**
         * Memoized icon repository, read by view-model cases 22, 25, 26 and 27.
         */
        private Provider<LightSceneIconRepository> lightSceneIconRepository;

        /**
         * Unmemoized source for the vas binding (case 27).
         */
        private Provider<DefaultLightSceneVasRepository> defaultLightSceneVasRepository;

        /**
         * Memoized vas repository, read by view-model cases 22, 25 and 28.
         */
        private Provider<LightSceneVasRepository> lightSceneVasRepository;

        /**
         * Unmemoized source for the room binding (case 28).
         */
        private Provider<DefaultLightSceneRoomRepository> defaultLightSceneRoomRepository;

        /**
         * Memoized light-scene room repository, read by view-model cases 24, 25 and 26.
         */
        private Provider<LightSceneRoomRepository> lightSceneRoomRepository;

        /**
         * Unmemoized source for the detail binding (case 29).
         */
        private Provider<DefaultLightSceneDetailRepository> defaultLightSceneDetailRepository;

        /**
         * Memoized detail repository, read by view-model cases 25 and 26.
         */
        private Provider<LightSceneDetailRepository> lightSceneDetailRepository;

        /**
         * Unmemoized source for the light-scene binding (case 30).
         */
        private Provider<DefaultLightSceneRepository> defaultLightSceneRepository;

        /**
         * Memoized light-scene repository, read by view-model cases 25 and 28.
         */
        private Provider<LightSceneRepository> lightSceneRepository;

        /**
         * Unmemoized source for the rhythm binding (case 31).
         */
        private Provider<DefaultLightSceneRhythmRepository> defaultLightSceneRhythmRepository;

        /**
         * Memoized rhythm repository, read by view-model cases 26 and 28.
         */
        private Provider<LightSceneRhythmRepository> lightSceneRhythmRepository;

        /**
         * Stores all eight modules before calling initialize(). The switch cases read modules
         * through the fields, not through the parameters, so the fields must be set first.
         */
        private SingletonCImpl(AppModule appModuleParam,
                ApplicationContextModule applicationContextModuleParam,
                AutoSceneModule autoSceneModuleParam, CoroutinesModule coroutinesModuleParam,
                DispatcherProvider dispatcherProviderParam, RepositoryModule repositoryModuleParam,
                RepositoryProvider repositoryProviderParam,
                UsecaseProvider usecaseProviderParam) {
            this.dispatcherProvider = dispatcherProviderParam;
            this.usecaseProvider = usecaseProviderParam;
            this.repositoryProvider = repositoryProviderParam;
            this.appModule = appModuleParam;
            this.repositoryModule = repositoryModuleParam;
            this.applicationContextModule = applicationContextModuleParam;
            this.autoSceneModule = autoSceneModuleParam;
            this.coroutinesModule = coroutinesModuleParam;
            // Passes the same modules again. initialize() only creates provider objects and does
            // not read these parameters.
            initialize(appModuleParam, applicationContextModuleParam, autoSceneModuleParam, coroutinesModuleParam, dispatcherProviderParam, repositoryModuleParam, repositoryProviderParam, usecaseProviderParam);
        }

        /**
         * Assigns every provider field. Providers are only objects at this point and nothing is
         * built until some get() call. The assignment order therefore only has to finish before
         * the first lookup, which holds because the constructor runs this before returning the
         * component. Each id picks a case in SwitchingProvider.get() and must match the field's
         * declared type, since that method casts without a check.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final AppModule appModuleParam,
                final ApplicationContextModule applicationContextModuleParam,
                final AutoSceneModule autoSceneModuleParam,
                final CoroutinesModule coroutinesModuleParam,
                final DispatcherProvider dispatcherProviderParam,
                final RepositoryModule repositoryModuleParam,
                final RepositoryProvider repositoryProviderParam,
                final UsecaseProvider usecaseProviderParam) {
            // Ids follow the switch cases and fields follow declaration order, so they differ. For
            // example, offlineReminderRepository uses id 2 yet is assigned before
            // devOfflineReminderUsecase with id 1.
            this.ioDispatcher = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
            this.offlineReminderRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
            // On the first get(), case 1 calls offlineReminderRepository.get(). That call runs
            // case 2 once, and the result is cached in both DoubleCheck wrappers.
            this.devOfflineReminderUsecase = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
            this.applicationScope = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
            this.preferenceStorage = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
            // Assigned before sceneRepository even though that provider's id is lower. Case 5
            // reads this field only when its get() first runs, by which point every field is set.
            this.sceneService = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
            this.sceneDataBase = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
            this.scenePedestalRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
            // The first sceneRepository.get() runs case 5: it calls sceneService.get() (case 6
            // builds the service), sceneDataBase.get() (case 7), then
            // scenePedestalRepository.get(). Case 8 asks for the service and the database again
            // and receives the cached ones, so both repositories share one service and one
            // database.
            this.sceneRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
            this.editScenePedestalRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
            this.editSceneRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
            this.deviceDataSource = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
            // The first get() on this field runs case 11, which pulls the memoized scene service
            // and case 12's data source.
            this.deviceRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
            this.extRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
            this.recommendRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
            this.autoSceneDataSource = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
            // As with the pair above, case 15 reads autoSceneDataSource on its first run, so the
            // data source is built once and shared.
            this.autoSceneRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
            this.iRoomTagUseCase = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
            this.roomRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
            this.conditionRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
            this.familySettingRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
            this.actionRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
            // Plain provider without DoubleCheck. A get() directly on this field would create a
            // new dimming repository each time.
            this.defaultLightSceneDimmingRepository = new SwitchingProvider<>(singletonCImpl, 22);
            // Binds the interface to the default class. The raw Provider cast is needed because
            // Provider<DefaultLightSceneDimmingRepository> is not a
            // Provider<LightSceneDimmingRepository> in Java generics. The DoubleCheck makes case
            // 22 run only once.
            this.lightSceneDimmingRepository = DoubleCheck.provider((Provider) defaultLightSceneDimmingRepository);
            this.logRepository = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
            this.defaultLightSceneLocationRepository = new SwitchingProvider<>(singletonCImpl, 24);
            this.lightSceneLocationRepository = DoubleCheck.provider((Provider) defaultLightSceneLocationRepository);
            // Memoized so the icon repository's scope is built once. As with every field here, any
            // order would work as long as no get() runs inside initialize().
            this.defaultCoroutineScope = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
            // Case 25 reads defaultCoroutineScope when it runs, so the first icon-repository
            // lookup triggers case 26 as well.
            this.defaultLightSceneIconRepository = new SwitchingProvider<>(singletonCImpl, 25);
            this.lightSceneIconRepository = DoubleCheck.provider((Provider) defaultLightSceneIconRepository);
            this.defaultLightSceneVasRepository = new SwitchingProvider<>(singletonCImpl, 27);
            this.lightSceneVasRepository = DoubleCheck.provider((Provider) defaultLightSceneVasRepository);
            this.defaultLightSceneRoomRepository = new SwitchingProvider<>(singletonCImpl, 28);
            this.lightSceneRoomRepository = DoubleCheck.provider((Provider) defaultLightSceneRoomRepository);
            this.defaultLightSceneDetailRepository = new SwitchingProvider<>(singletonCImpl, 29);
            this.lightSceneDetailRepository = DoubleCheck.provider((Provider) defaultLightSceneDetailRepository);
            this.defaultLightSceneRepository = new SwitchingProvider<>(singletonCImpl, 30);
            this.lightSceneRepository = DoubleCheck.provider((Provider) defaultLightSceneRepository);
            this.defaultLightSceneRhythmRepository = new SwitchingProvider<>(singletonCImpl, 31);
            this.lightSceneRhythmRepository = DoubleCheck.provider((Provider) defaultLightSceneRhythmRepository);
        }

        /**
         * Builds a new use case on every call, around the shared edit repository and a freshly
         * requested AppModule dispatcher. ConditionDatapointListViewModel and
         * WeatherDetailViewModel each receive their own instance.
         */
        public UpdateEditStatusConditionUseCase updateEditStatusConditionUseCase() {
            return new UpdateEditStatusConditionUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Part of the component's public interface, so entry points can also obtain it. Inside the
         * graph it reaches the construct-guide, light-scene-action, normal-detail,
         * without-gateway-detail and recommend-detail view models, each as a new instance.
         */
        @Override
        public ClearEditSceneUseCase clearEditSceneUseCase() {
            return new ClearEditSceneUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * New instance per call. Used by the action-datapoint, delay, message-push and
         * recommend-detail view models, which all write through the one edit repository.
         */
        public UpdateEditActionUseCase updateEditActionUseCase() {
            return new UpdateEditActionUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Returns an empty set, meaning no binding contributes a value. Hilt's fragment-context
         * behaviour is therefore left at the library default.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * Takes only a dispatcher, no repository. Built anew for the widget, the execute-result
         * view model and each scene-operate delegate.
         */
        public ExecuteManualUseCase executeManualUseCase() {
            return new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * The edit use case given to the most view models: condition datapoint, construct guide,
         * geofencing, lock member, both scene-detail models, timer and weather detail. Each
         * receives a separate object over the same edit repository.
         */
        public UpdateEditConditionUseCase updateEditConditionUseCase() {
            return new UpdateEditConditionUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Receives only the preference storage and no dispatcher, unlike its write counterpart
         * below, which is given both.
         */
        public LoadGeofenceExplainShownConfig loadGeofenceExplainShownConfig() {
            return new LoadGeofenceExplainShownConfig(preferenceStorage.get());
        }

        /**
         * New instance per call over the shared edit repository. A caller that needs the same
         * instance across steps must keep the returned object.
         */
        public AppendEditConditionListUseCase appendEditConditionListUseCase() {
            return new AppendEditConditionListUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Returns the memoized device repository. The first call anywhere runs case 11 and builds
         * the service and data source along the way.
         */
        public DeviceRepository getDeviceRepository() {
            return deviceRepository.get();
        }

        /**
         * Delegates to refreshNormalListUseCase(), so each call still returns a new use case.
         */
        public RefreshNormalListUseCase getRefreshNormalListUseCase() {
            return refreshNormalListUseCase();
        }

        /**
         * Pairs with loadGeofenceExplainShownConfig; both read the same memoized preference
         * storage, so a value written here is visible to that reader's store.
         */
        public WriteGeofenceExplainShownConfig writeGeofenceExplainShownConfig() {
            return new WriteGeofenceExplainShownConfig(preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * A new builder every call, parented to this root. Its build() fails unless a
         * SavedStateHandleHolder is supplied first.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * Returns the same memoized scope as applicationScope() below. Two interface methods are
         * satisfied by one binding.
         */
        @Override
        public CoroutineScope getApplicationScope() {
            return applicationScope.get();
        }

        @Override
        public CoroutineScope applicationScope() {
            return applicationScope.get();
        }

        /**
         * Delegates, so each call returns a new use case over the shared scene repository.
         */
        @Override
        public RefreshFamilySchedulesUseCase getRefreshFamilySchedulesUseCase() {
            return refreshFamilySchedulesUseCase();
        }

        /**
         * Delegates to validateSceneUseCase(), which combines the device and ext repositories.
         */
        @Override
        public ValidateSceneUseCase getValidateSceneUseCase() {
            return validateSceneUseCase();
        }

        /**
         * Memoized instance. Calling this before getSceneRepository() builds the service and
         * database but not the scene repository itself.
         */
        public ScenePedestalRepository<NormalScene> getScenePedestalRepository() {
            return scenePedestalRepository.get();
        }

        /**
         * Kept in the root rather than the view-model component. The automation, linkage, manual,
         * sort, execute-result, dashboard and both scene-detail view models, plus the widget, all
         * call this method, and each call yields a new instance.
         */
        public LoadNormalManualListUseCase loadNormalManualListUseCase() {
            return new LoadNormalManualListUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * A new service builder parented to this root. It needs a Service before build() succeeds.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * Public alias that delegates to loadSceneDetailUseCase(); no caching happens at either
         * level.
         */
        public LoadSceneDetailUseCase getLoadSceneDetailUseCase() {
            return loadSceneDetailUseCase();
        }

        /**
         * New per call. Reads scenes through the shared scene repository.
         */
        public LoadSimpleSceneFromLocalUseCase loadSimpleSceneFromLocalUseCase() {
            return new LoadSimpleSceneFromLocalUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * New per call over the shared recommend repository.
         */
        public LoadDeviceAIGCRecommendListUseCase loadDeviceAIGCRecommendListUseCase() {
            return new LoadDeviceAIGCRecommendListUseCase(recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Also reached from the scene-operate delegate and several view models, each receiving its
         * own instance.
         */
        public LoadSceneDetailUseCase loadSceneDetailUseCase() {
            return new LoadSceneDetailUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Takes only the device repository, whereas validateSceneUseCase below also takes the ext
         * repository. The without-gateway detail view model receives both.
         */
        public ValidateSceneWithoutGatewayUseCase validateSceneWithoutGatewayUseCase() {
            return new ValidateSceneWithoutGatewayUseCase(deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Empty: the application class has nothing to receive from this graph, so calling it
         * changes nothing.
         */
        @Override
        public void injectSmartApplication(SmartApplication app) {
        }

        /**
         * Memoized. The first call runs case 1, which in turn runs case 2.
         */
        public IDevOfflineReminderUsecase getDevOfflineReminderUsecase() {
            return devOfflineReminderUsecase.get();
        }

        /**
         * Public interface member that builds a new instance per call. getRefreshNormalListUseCase
         * and several view models route through here.
         */
        @Override
        public RefreshNormalListUseCase refreshNormalListUseCase() {
            return new RefreshNormalListUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * The only reader of ioDispatcher. The first call runs case 0 through DispatcherProvider.
         */
        public CoroutineDispatcher getIoDispatcher() {
            return ioDispatcher.get();
        }

        public EditSceneRepository getEditSceneRepository() {
            return editSceneRepository.get();
        }

        /**
         * New instance per call over the shared edit repository.
         */
        public AppendEditStatusConditionListUseCase appendEditStatusConditionListUseCase() {
            return new AppendEditStatusConditionListUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Reached by the recommend-detail, recommend-list, dashboard-DPC and scene-home view
         * models, each getting a fresh object.
         */
        public RefreshUnifiedRecommendListUseCase refreshUnifiedRecommendListUseCase() {
            return new RefreshUnifiedRecommendListUseCase(recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Returns the memoized service, the same object the repositories were built with.
         */
        public ISceneService getSceneService() {
            return sceneService.get();
        }

        /**
         * Needs two repositories. The first call may build both, plus the service they share.
         */
        public ValidateSceneUseCase validateSceneUseCase() {
            return new ValidateSceneUseCase(deviceRepository.get(), extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Takes only a dispatcher. The widget and the interface accessor below each receive a new
         * instance.
         */
        public CheckHomeBeanUseCase checkHomeBeanUseCase() {
            return new CheckHomeBeanUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        @Override
        public CheckHomeBeanUseCase getCheckHomeBeanUseCase() {
            return checkHomeBeanUseCase();
        }

        /**
         * Field-injects the widget with three new use cases. Calling it again replaces them with
         * new instances, while the scene repository underneath stays the same object.
         */
        @Override
        public void injectSceneAppWidget(SceneAppWidget sceneAppWidget) {
            SceneAppWidget_MembersInjector.injectCheckHomeBeanUseCase(sceneAppWidget, checkHomeBeanUseCase());
            SceneAppWidget_MembersInjector.injectExecuteManualUseCase(sceneAppWidget, executeManualUseCase());
            SceneAppWidget_MembersInjector.injectLoadNormalManualListUseCase(sceneAppWidget, loadNormalManualListUseCase());
        }

        /**
         * Used by the icon-style, scene-extension-info and both scene-detail view models.
         */
        public UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase() {
            return new UpdateSceneExtConditionUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * New per call over the scene repository. Also reached through
         * getRefreshFamilySchedulesUseCase.
         */
        public RefreshFamilySchedulesUseCase refreshFamilySchedulesUseCase() {
            return new RefreshFamilySchedulesUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Given only to the scene-home view model.
         */
        public SwitchDbAutomationUseCase switchDbAutomationUseCase() {
            return new SwitchDbAutomationUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * New instance per call; writes go through the shared edit repository.
         */
        public UpdateEditPreConditionsUseCase updateEditPreConditionsUseCase() {
            return new UpdateEditPreConditionsUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Reached by both scene-detail view models and the recommend-detail view model.
         */
        public UpdateEditSceneUseCase updateEditSceneUseCase() {
            return new UpdateEditSceneUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Returns the memoized scene repository. The first call runs cases 5 through 8 as traced
         * in initialize().
         */
        public SceneRepository getSceneRepository() {
            return sceneRepository.get();
        }

        /**
         * Returns the same pedestal instance that the edit repository wraps.
         */
        public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> getEditScenePedestalRepository() {
            return editScenePedestalRepository.get();
        }

        /**
         * One class serves all 32 root bindings, ids 0 through 31. It stores only the component
         * and an id, and get() switches on the id to call the matching module method or
         * constructor. Most ids are wrapped in DoubleCheck, so their case runs once. Ids 22, 24,
         * 25 and 27 to 31 are unwrapped, but only their memoized interface fields are read.
         */
        @SuppressWarnings("unchecked")
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            /**
             * Fixed at construction. An id outside 0..31 makes get() throw AssertionError.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            /**
             * Casts the result to T without a check. A field given the wrong id would fail only
             * later, with a ClassCastException where the value is used.
             */
            @Override
            @SuppressWarnings("KotlinInternal")
            public T get() {
                switch(id) {
                    case 0: // kotlinx.coroutines.CoroutineDispatcher
                    // Runs once, behind DoubleCheck, on the first getIoDispatcher() call.
                    return (T) DispatcherProvider_ProviderIoDispatcherFactory.provideIoDispatcher(singletonCImpl.dispatcherProvider);

                    case 1: // com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
                    // Reads the repository through its memoized field, so this use case and the
                    // accessor share one repository.
                    return (T) UsecaseProvider_ProviderOfflineReminderUsecaseFactory.provideOfflineReminderUsecase(singletonCImpl.usecaseProvider, singletonCImpl.offlineReminderRepository.get());

                    case 2: // com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
                    // A new OfflineBusiness is created each time this case runs. DoubleCheck
                    // limits that to once.
                    return (T) RepositoryProvider_ProviderOfflineReminderRepositoryFactory.provideOfflineReminderRepository(singletonCImpl.repositoryProvider, new OfflineBusiness());

                    case 3: // kotlinx.coroutines.CoroutineScope
                    // Backs both scope accessors and the delegates' scope argument.
                    return (T) AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(singletonCImpl.appModule);

                    case 4: // com.calverex.smart.scene.repository.api.PreferenceStorage
                    // Built from the module alone; no Context is passed here.
                    return (T) RepositoryModule_ProviderPreferenceStorageFactory.providePreferenceStorage(singletonCImpl.repositoryModule);

                    case 5: // com.calverex.smart.scene.repository.api.SceneRepository
                    // Reads the service, database and pedestal repository through memoized fields
                    // and the Context through the module. If case 8 has already run, its cached
                    // instance is reused; otherwise it runs here.
                    return (T) RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get(), singletonCImpl.sceneDataBase.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.scenePedestalRepository.get());

                    case 6: // com.calverex.smart.scene.api.ISceneService
                    // First use of the service, triggered by any repository case that reads it.
                    return (T) RepositoryModule_ProvideSceneServiceFactory.provideSceneService(singletonCImpl.repositoryModule);

                    case 7: // com.calverex.smart.scene.repository.db.SceneDataBase
                    // Built with the application Context from the context module, so the database
                    // is tied to the application rather than to a screen.
                    return (T) RepositoryModule_ProvideSceneDbFactory.provideSceneDb(singletonCImpl.repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 8: // com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository<com.calverex.smart.scene.model.NormalScene>
                    // Receives the same service and database objects as the scene repository in
                    // case 5.
                    return (T) RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get(), singletonCImpl.sceneDataBase.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 9: // com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository<com.calverex.smart.scene.model.condition.SceneCondition, com.calverex.smart.scene.model.action.SceneAction, com.calverex.smart.scene.model.NormalScene>
                    // Takes no inputs besides the module.
                    return (T) RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(singletonCImpl.repositoryModule);

                    case 10: // com.calverex.smart.scene.repository.api.EditSceneRepository
                    // Wraps the memoized pedestal from case 9.
                    return (T) RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(singletonCImpl.repositoryModule, singletonCImpl.editScenePedestalRepository.get());

                    case 11: // com.calverex.smart.scene.repository.api.DeviceRepository
                    // The data source comes from case 12 through its memoized field.
                    return (T) RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get(), singletonCImpl.deviceDataSource.get());

                    case 12: // com.calverex.smart.scene.source.DeviceDataSource
                    // Module call with no inputs.
                    return (T) RepositoryModule_ProvideDeviceDataSourceFactory.provideDeviceDataSource(singletonCImpl.repositoryModule);

                    case 13: // com.calverex.smart.scene.repository.api.ExtRepository
                    // Shares the memoized service.
                    return (T) RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get());

                    case 14: // com.calverex.smart.scene.repository.api.RecommendRepository
                    // Shares the memoized service.
                    return (T) RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get());

                    case 15: // com.calverex.smart.scene.auto.app.viewmodel.repository.IAutoSceneRepository
                    // The data source comes from case 16 through its memoized field.
                    return (T) AutoSceneModule_ProvideAutoRepositoryFactory.provideAutoRepository(singletonCImpl.autoSceneModule, singletonCImpl.autoSceneDataSource.get());

                    case 16: // com.calverex.smart.scene.auto.app.viewmodel.source.IAutoSceneDataSource
                    // Module call with no inputs.
                    return (T) AutoSceneModule_ProvideAutoDataSourceFactory.provideAutoDataSource(singletonCImpl.autoSceneModule);

                    case 17: // com.calverex.smart.scene.repository.api.RoomRepository
                    // The room-tag use case comes from case 18 through its memoized field.
                    return (T) RepositoryModule_ProvideRoomRepositoryFactory.provideRoomRepository(singletonCImpl.repositoryModule, singletonCImpl.iRoomTagUseCase.get());

                    case 18: // com.calverex.smart.family.usecase.interf.IRoomTagUseCase
                    // Module call with no inputs; case 17 is its only reader.
                    return (T) RepositoryModule_ProvideRoomTagUsecaseFactory.provideRoomTagUseCase(singletonCImpl.repositoryModule);

                    case 19: // com.calverex.smart.scene.repository.api.ConditionRepository
                    // Condition repository built from the service and the database.
                    return (T) RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get(), singletonCImpl.sceneDataBase.get());

                    case 20: // com.calverex.smart.scene.repository.api.FamilySettingRepository
                    // Uses the database only, not the service.
                    return (T) RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneDataBase.get());

                    case 21: // com.calverex.smart.scene.repository.api.ActionRepository
                    // Uses the service only.
                    return (T) RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get());

                    case 22: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneDimmingRepository
                    // Direct constructor call with no module method. The class is bound to its
                    // interface by the field pair in initialize().
                    return (T) new DefaultLightSceneDimmingRepository();

                    case 23: // com.calverex.smart.scene.repository.api.LogRepository
                    // Log repository built from the service and the database.
                    return (T) RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(singletonCImpl.repositoryModule, singletonCImpl.sceneService.get(), singletonCImpl.sceneDataBase.get());

                    case 24: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneLocationRepository
                    // Direct constructor with no arguments.
                    return (T) new DefaultLightSceneLocationRepository();

                    case 25: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneIconRepository
                    // Reads the memoized default scope. Case 25 runs only once, since
                    // lightSceneIconRepository is memoized.
                    return (T) new DefaultLightSceneIconRepository(singletonCImpl.defaultCoroutineScope.get());

                    case 26: // kotlinx.coroutines.CoroutineScope
                    // Asks the module for a default dispatcher and wraps it in a scope. Under
                    // DoubleCheck this runs once.
                    return (T) CoroutinesModule_ProvidesCoroutineScopeFactory.provideCoroutineScope(singletonCImpl.coroutinesModule, CoroutinesModule_ProvidesDefaultDispatcherFactory.provideDefaultDispatcher(singletonCImpl.coroutinesModule));

                    case 27: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneVasRepository
                    // Direct constructor with no arguments.
                    return (T) new DefaultLightSceneVasRepository();

                    case 28: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneRoomRepository
                    // Requests a default dispatcher straight from the module rather than reusing
                    // the scope at case 26.
                    return (T) new DefaultLightSceneRoomRepository(CoroutinesModule_ProvidesDefaultDispatcherFactory.provideDefaultDispatcher(singletonCImpl.coroutinesModule));

                    case 29: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneDetailRepository
                    // Direct constructor with no arguments.
                    return (T) new DefaultLightSceneDetailRepository();

                    case 30: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneRepository
                    // Direct constructor with no arguments.
                    return (T) new DefaultLightSceneRepository();

                    case 31: // com.calverex.smart.light.scene.core.repository.DefaultLightSceneRhythmRepository
                    // Direct constructor with no arguments.
                    return (T) new DefaultLightSceneRhythmRepository();

                    // Reached only by an id outside 0..31, which initialize() never passes.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builder handed out by retainedComponentBuilder(). It carries the root so the new component
     * can reach shared bindings.
     */
    private static final class ActivityRetainedCBuilder implements SmartApplication_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public SmartApplication_HiltComponents.ActivityRetainedC build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, new DefaultRoomTagViewModelDelegateModule(), new SceneOperateViewModelDelegateModule(), savedStateHandleHolder);
        }
    }

    /**
     * Builder handed out by serviceComponentBuilder(). Needs a Service before build().
     */
    private static final class ServiceCBuilder implements SmartApplication_HiltComponents.ServiceC.Builder {
        private final SingletonCImpl singletonCImpl;

        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public SmartApplication_HiltComponents.ServiceC build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }

    /**
     * Carries the three ancestor components, so a view component can reach bindings from any of
     * them.
     */
    private static final class ViewCBuilder implements SmartApplication_HiltComponents.ViewC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public SmartApplication_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * Like ViewCBuilder, but also carries the fragment component, for views that belong to a
     * fragment.
     */
    private static final class ViewWithFragmentCBuilder implements SmartApplication_HiltComponents.ViewWithFragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public SmartApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    /**
     * Handed out by an activity component's fragmentComponentBuilder(); carries the activity and
     * its ancestors.
     */
    private static final class FragmentCBuilder implements SmartApplication_HiltComponents.FragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public SmartApplication_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Builds the per-view-model component. Both the handle and the lifecycle must be set.
     */
    private static final class ViewModelCBuilder implements SmartApplication_HiltComponents.ViewModelC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public SmartApplication_HiltComponents.ViewModelC build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Handed out by an activity-retained component; needs the Activity before build().
     */
    private static final class ActivityCBuilder implements SmartApplication_HiltComponents.ActivityC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public SmartApplication_HiltComponents.ActivityC build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Service-scoped component. Its bindings are the two car-service use cases, built from the
     * root's auto-scene repository.
     */
    private static final class ServiceCImpl extends SmartApplication_HiltComponents.ServiceC {
        private final SingletonCImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * New per call; the repository is the root's memoized one.
         */
        private CarSceneExecuteUseCase carSceneExecuteUseCase() {
            return new CarSceneExecuteUseCase(singletonCImpl.autoSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Sets the list loader first, then the executor, and returns the same instance. Both
         * fields receive new use case objects on each injection.
         */
        @CanIgnoreReturnValue
        private SceneManualCarAppService injectServiceMembers(SceneManualCarAppService instance) {
            SceneManualCarAppService_MembersInjector.injectLoadAutoSceneListUsecase(instance, loadAutoSceneListUsecase());
            SceneManualCarAppService_MembersInjector.injectCarSceneExecuteUseCase(instance, carSceneExecuteUseCase());
            return instance;
        }

        /**
         * Same construction as the view-model component's loadAutoSceneListUsecase, so both
         * produce separate objects over one repository.
         */
        private LoadAutoSceneListUsecase loadAutoSceneListUsecase() {
            return new LoadAutoSceneListUsecase(singletonCImpl.autoSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Entry point for the car service; simply forwards to injectServiceMembers.
         */
        @Override
        public void injectService(SceneManualCarAppService service) {
            injectServiceMembers(service);
        }
    }

    /**
     * Holds its four ancestors and offers no bindings of its own.
     */
    private static final class ViewWithFragmentCImpl extends SmartApplication_HiltComponents.ViewWithFragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Fragment-scoped component. Every inject method is empty, and view-model creation is
     * delegated to the parent activity component.
     */
    private static final class FragmentCImpl extends SmartApplication_HiltComponents.FragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        /**
         * Empty: this fragment has no members to fill from the graph, so the call leaves it
         * unchanged.
         */
        @Override
        public void injectDeviceStructTypePropertyListFragment(DeviceStructTypePropertyListFragment fragment) {
        }

        @Override
        public void injectLightSceneStepRhythmSceneFragment(LightSceneStepRhythmSceneFragment fragment) {
        }

        @Override
        public void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment fragment) {
        }

        @Override
        public void injectDeviceValueTypeFragment(DeviceValueTypeFragment fragment) {
        }

        @Override
        public void injectNoneUISceneFragment(NoneUISceneFragment fragment) {
        }

        @Override
        public void injectExecuteResultFragment(ExecuteResultFragment fragment) {
        }

        @Override
        public void injectLightSceneStepAreaFragment(LightSceneStepAreaFragment fragment) {
        }

        @Override
        public void injectDelayExecutionSettingDialogFragment(DelayExecutionSettingDialogFragment fragment) {
        }

        @Override
        public void injectActionDialogFragment(ActionDialogFragment fragment) {
        }

        @Override
        public void injectSceneDetailConditionFragment(SceneDetailConditionFragment fragment) {
        }

        @Override
        public void injectLightConditionDialogFragment(LightConditionDialogFragment fragment) {
        }

        @Override
        public void injectOptimizeHomeManualListFragment(OptimizeHomeManualListFragment fragment) {
        }

        @Override
        public void injectLightSceneRhythmCustomModeFragment(LightSceneRhythmCustomModeFragment fragment) {
        }

        @Override
        public void injectConditionDialogFragment(ConditionDialogFragment fragment) {
        }

        @Override
        public void injectSceneEffectScopeSettingFragment(SceneEffectScopeSettingFragment fragment) {
        }

        @Override
        public void injectShoppingServiceFragment(ShoppingServiceFragment fragment) {
        }

        @Override
        public void injectLightSceneRhythmNaturalModeFragment(LightSceneRhythmNaturalModeFragment fragment) {
        }

        /**
         * Empty, like the other inject methods here. An injected field added to HomeFragment would
         * need a body here to set it.
         */
        @Override
        public void injectHomeFragment(HomeFragment fragment) {
        }

        @Override
        public void injectLightActionDialogFragment(LightActionDialogFragment fragment) {
        }

        @Override
        public void injectSunTimerDialogFragment(SunTimerDialogFragment fragment) {
        }

        @Override
        public void injectOptimizeHomeRecommendV2ListFragment(OptimizeHomeRecommendV2ListFragment fragment) {
        }

        @Override
        public void injectConstructConditionFragment(ConstructConditionFragment fragment) {
        }

        @Override
        public void injectLightSceneStepSceneTypeFragment(LightSceneStepSceneTypeFragment fragment) {
        }

        @Override
        public void injectOptimizeManualListFragment(OptimizeManualListFragment fragment) {
        }

        /**
         * Delegates to the activity component, so fragments use the same 49-name key set and a
         * view-model builder parented to the same activity-retained component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectSceneDashboardFragment(SceneDashboardFragment fragment) {
        }

        @Override
        public void injectDeviceTempTypeFragment(DeviceTempTypeFragment fragment) {
        }

        @Override
        public void injectConditionDeviceDialogFragment(ConditionDeviceDialogFragment fragment) {
        }

        @Override
        public void injectSceneOfflineDeviceListDialogFragment(SceneOfflineDeviceListDialogFragment fragment) {
        }

        @Override
        public void injectDeviceRecommendDialogFragment(DeviceRecommendDialogFragment fragment) {
        }

        @Override
        public void injectSceneViewPagerFragment(SceneViewPagerFragment fragment) {
        }

        @Override
        public void injectSceneInvalidFragment(SceneInvalidFragment fragment) {
        }

        /**
         * A new builder each call; views inside this fragment see this fragment, its activity and
         * both higher components.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        @Override
        public void injectGuideDialogFragment(GuideDialogFragment fragment) {
        }

        @Override
        public void injectConstructActionFragment(ConstructActionFragment fragment) {
        }

        @Override
        public void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment fragment) {
        }

        @Override
        public void injectWeatherEnumFragment(WeatherEnumFragment fragment) {
        }

        @Override
        public void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment fragment) {
        }

        @Override
        public void injectOptimizeHomeAutomationListFragment(OptimizeHomeAutomationListFragment fragment) {
        }

        @Override
        public void injectDeviceChooseFragment(DeviceChooseFragment fragment) {
        }

        @Override
        public void injectLightSceneAreaFragment(LightSceneAreaFragment fragment) {
        }

        @Override
        public void injectLightSceneStepNormalSceneFragment(LightSceneStepNormalSceneFragment fragment) {
        }

        @Override
        public void injectRecommendListFragment(RecommendListFragment fragment) {
        }

        @Override
        public void injectLightSceneStepSaveFragment(LightSceneStepSaveFragment fragment) {
        }

        @Override
        public void injectSceneDetailActionFragment(SceneDetailActionFragment fragment) {
        }

        @Override
        public void injectConstructConditionDeviceDialogFragment(ConstructConditionDeviceDialogFragment fragment) {
        }

        @Override
        public void injectActionDeviceDialogFragment(ActionDeviceDialogFragment fragment) {
        }

        @Override
        public void injectDimmingDialogFragment(DimmingDialogFragment fragment) {
        }

        @Override
        public void injectStatusConditionDialogFragment(StatusConditionDialogFragment fragment) {
        }

        /**
         * Last of the empty inject methods; the fragment is left untouched.
         */
        @Override
        public void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment fragment) {
        }
    }

    /**
     * View component holding three ancestors and no bindings of its own.
     */
    private static final class ViewCImpl extends SmartApplication_HiltComponents.ViewC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Activity-scoped component. It supplies the view-model key set and factory, builds child
     * builders, and its inject methods are empty.
     */
    private static final class ActivityCImpl extends SmartApplication_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Empty: the activity receives nothing from this graph.
         */
        @Override
        public void injectExceptionDetailActivity(ExceptionDetailActivity activity) {
        }

        @Override
        public void injectDeviceCalTypeActivity(DeviceCalTypeActivity activity) {
        }

        @Override
        public void injectLightSceneChooseCityActivity(LightSceneChooseCityActivity activity) {
        }

        @Override
        public void injectDimmingActivity(DimmingActivity activity) {
        }

        @Override
        public void injectEditActionDatapointListActivity(EditActionDatapointListActivity activity) {
        }

        @Override
        public void injectLightSceneCreateActivity(LightSceneCreateActivity activity) {
        }

        @Override
        public void injectMoreRecommendV2ListActivity(MoreRecommendV2ListActivity activity) {
        }

        @Override
        public void injectIconStyleActivity(IconStyleActivity activity) {
        }

        @Override
        public void injectChooseCityActivity(ChooseCityActivity activity) {
        }

        @Override
        public void injectMessagePushActivity(MessagePushActivity activity) {
        }

        @Override
        public void injectSceneLogsActivity(SceneLogsActivity activity) {
        }

        @Override
        public void injectChooseLinkageActivity(ChooseLinkageActivity activity) {
        }

        /**
         * Empty, like the other activity inject methods.
         */
        @Override
        public void injectAIHomeActivityV2(AIHomeActivityV2 activity) {
        }

        @Override
        public void injectDeviceChooseActivity(DeviceChooseActivity activity) {
        }

        @Override
        public void injectAutoSceneListActivity(AutoSceneListActivity activity) {
        }

        /**
         * Returns the 49 view-model class names that this component says it can supply. Some key
         * factories expose provide() and others provideKey(), but each yields one name string.
         * This list must stay in step with the 49 entries of ViewModelCImpl.getHiltViewModelMap();
         * a name present in only one of the two cannot be supplied through this component.
         */
        private Set<String> viewModelKeyNames() {
            return ImmutableSet.of(ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AutoSceneViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), AutomationListViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DelayViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeviceRecommendViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory.provide(), DimmingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IconStyleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LightSceneActionModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneAreaViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneCreateVM_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneMapViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneStepAreaViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneStepNormalSceneViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneStepRhythmSceneViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneStepSaveViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LightSceneStepSceneTypeViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LockMemberViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), ManualListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessagePushViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory.provide(), RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecommendListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SceneSortViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TimerViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WeatherListViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }

        /**
         * Builds a new key map and a new view-model builder each call. The factory receives the
         * activity-retained parent, so view models reach its delegates and the root's singletons.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        /**
         * The key set that Hilt's view-model factory reads, keyed by the view models' class names
         * (Dagger's lazy class keys).
         */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Maps each name to TRUE; for example "...DimmingViewModel" maps to TRUE.
            // LazyClassKeyMap matches a Class lookup against these names, so the view-model
            // classes are not loaded just to build the map.
            return LazyClassKeyMap.of(Maps.toMap(viewModelKeyNames(), key -> Boolean.TRUE));
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public void injectSceneDetailActivity(SceneDetailActivity activity) {
        }

        @Override
        public void injectTimerOptionActivity(TimerOptionActivity activity) {
        }

        @Override
        public void injectRecommendDetailActivity(RecommendDetailActivity activity) {
        }

        @Override
        public void injectEffectivePeriodActivity(EffectivePeriodActivity activity) {
        }

        @Override
        public void injectGeofencingModeActivity(GeofencingModeActivity activity) {
        }

        @Override
        public void injectDeviceScenesActivity(DeviceScenesActivity activity) {
        }

        @Override
        public void injectLockMemberActivity(LockMemberActivity activity) {
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public void injectConstructGuideActivity(ConstructGuideActivity activity) {
        }

        @Override
        public void injectLinkageTypeListActivity(LinkageTypeListActivity activity) {
        }

        @Override
        public void injectDelayActivity(DelayActivity activity) {
        }

        @Override
        public void injectSceneLogDetailActivity(SceneLogDetailActivity activity) {
        }

        @Override
        public void injectConditionDatapointListActivity(ConditionDatapointListActivity activity) {
        }

        @Override
        public void injectIconStyleV2Activity(IconStyleV2Activity activity) {
        }

        @Override
        public void injectFamilyHomeActivity(FamilyHomeActivity activity) {
        }

        @Override
        public void injectWeatherListActivity(WeatherListActivity activity) {
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public void injectActionDatapointListActivity(ActionDatapointListActivity activity) {
        }

        @Override
        public void injectTimerActivity(TimerActivity activity) {
        }

        @Override
        public void injectLightSceneMapActivity(LightSceneMapActivity activity) {
        }

        @Override
        public void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity activity) {
        }

        @Override
        public void injectRoomsActivity(RoomsActivity activity) {
        }

        @Override
        public void injectWeatherDetailActivity(WeatherDetailActivity activity) {
        }

        @Override
        public void injectSceneSortActivity(SceneSortActivity activity) {
        }

        /**
         * Last activity inject method; empty like the others.
         */
        @Override
        public void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity activity) {
        }
    }

    /**
     * Per-view-model component. It holds the SavedStateHandle, 49 unmemoized view-model providers
     * and private builders for use cases that are not kept at the root. Each view model is wired
     * from three levels: this component, the activity-retained component and the root.
     */
    private static final class ViewModelCImpl extends SmartApplication_HiltComponents.ViewModelC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * Read by cases 12, 21, 22 and 24 to 28, which pass it straight into the light-scene view
         * models' constructors.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Unmemoized: each get() runs case 0 and builds a new view model. The same applies to all
         * 49 provider fields below.
         */
        private Provider<ActionDatapointListViewModel> actionDatapointListViewModelProvider;

        private Provider<AutoSceneViewModel> autoSceneViewModelProvider;

        private Provider<AutomationListViewModel> automationListViewModelProvider;

        private Provider<ChooseCityViewModel> chooseCityViewModelProvider;

        private Provider<ChooseLinkageViewModel> chooseLinkageViewModelProvider;

        private Provider<ConditionDatapointListViewModel> conditionDatapointListViewModelProvider;

        private Provider<ConstructGuideViewModel> constructGuideViewModelProvider;

        private Provider<DelayExecutionViewModel> delayExecutionViewModelProvider;

        private Provider<DelayViewModel> delayViewModelProvider;

        private Provider<DeviceChooseViewModel> deviceChooseViewModelProvider;

        private Provider<DeviceRecommendViewModel> deviceRecommendViewModelProvider;

        private Provider<DeviceScenesVieModel> deviceScenesVieModelProvider;

        private Provider<DimmingViewModel> dimmingViewModelProvider;

        private Provider<EffectivePeriodViewModel> effectivePeriodViewModelProvider;

        private Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

        private Provider<ExecuteResultViewModel> executeResultViewModelProvider;

        private Provider<GeofencingModeViewModel> geofencingModeViewModelProvider;

        private Provider<HomeRecommendDiscoverViewModel> homeRecommendDiscoverViewModelProvider;

        private Provider<IconStyleViewModel> iconStyleViewModelProvider;

        private Provider<InvalidSceneViewModel> invalidSceneViewModelProvider;

        private Provider<LightSceneActionModel> lightSceneActionModelProvider;

        private Provider<LightSceneAreaViewModel> lightSceneAreaViewModelProvider;

        private Provider<LightSceneCreateVM> lightSceneCreateVMProvider;

        private Provider<LightSceneMapViewModel> lightSceneMapViewModelProvider;

        private Provider<LightSceneStepAreaViewModel> lightSceneStepAreaViewModelProvider;

        private Provider<LightSceneStepNormalSceneViewModel> lightSceneStepNormalSceneViewModelProvider;

        private Provider<LightSceneStepRhythmSceneViewModel> lightSceneStepRhythmSceneViewModelProvider;

        private Provider<LightSceneStepSaveViewModel> lightSceneStepSaveViewModelProvider;

        private Provider<LightSceneStepSceneTypeViewModel> lightSceneStepSceneTypeViewModelProvider;

        private Provider<LinkageTypeViewModel> linkageTypeViewModelProvider;

        private Provider<LockMemberViewModel> lockMemberViewModelProvider;

        private Provider<ManualListViewModel> manualListViewModelProvider;

        private Provider<MessagePushViewModel> messagePushViewModelProvider;

        private Provider<MoreRecommendDiscoverViewModel> moreRecommendDiscoverViewModelProvider;

        private Provider<NormalSceneDetailViewModel> normalSceneDetailViewModelProvider;

        private Provider<OfflineDeviceListModel> offlineDeviceListModelProvider;

        private Provider<RecommendDetailViewModel> recommendDetailViewModelProvider;

        private Provider<RecommendListViewModel> recommendListViewModelProvider;

        private Provider<SceneDashboardDPCViewModel> sceneDashboardDPCViewModelProvider;

        private Provider<SceneDashboardViewModel> sceneDashboardViewModelProvider;

        private Provider<SceneDashboardWholeHouseViewModel> sceneDashboardWholeHouseViewModelProvider;

        private Provider<SceneExtensionInfoViewModel> sceneExtensionInfoViewModelProvider;

        private Provider<SceneHomeViewModel> sceneHomeViewModelProvider;

        private Provider<SceneLogsViewModel> sceneLogsViewModelProvider;

        private Provider<SceneSortViewModel> sceneSortViewModelProvider;

        private Provider<TimerViewModel> timerViewModelProvider;

        private Provider<WeatherDetailViewModel> weatherDetailViewModelProvider;

        private Provider<WeatherListViewModel> weatherListViewModelProvider;

        private Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModelProvider;

        /**
         * Sets the handle before initialize() creates the providers. The providers read it only
         * when get() runs.
         */
        private ViewModelCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * New per call over the root's condition repository. The construct-guide, both
         * scene-detail and recommend-detail view models each receive their own instance.
         */
        private LoadConditionAllUseCase loadConditionAllUseCase() {
            return new LoadConditionAllUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Built over the action repository. Only the two scene-detail view models take it.
         */
        private LoadSecuritySwitchFlowUseCase loadSecuritySwitchFlowUseCase() {
            return new LoadSecuritySwitchFlowUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used only by the condition-datapoint view model.
         */
        private LoadConditionDeviceDpListByGenreUseCase loadConditionDeviceDpListByGenreUseCase() {
            return new LoadConditionDeviceDpListByGenreUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Paired with the flow variant above; both go to the two scene-detail view models.
         */
        private LoadSecuritySwitchUseCase loadSecuritySwitchUseCase() {
            return new LoadSecuritySwitchUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case; only the device-choose view model receives it.
         */
        private LoadConditionDeviceListUseCase loadConditionDeviceListUseCase() {
            return new LoadConditionDeviceListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case; passed to the message-push view model.
         */
        private LoadSmsPushUseCase loadSmsPushUseCase() {
            return new LoadSmsPushUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the construct-guide and both scene-detail view models.
         */
        private LoadConditionItemUseCase loadConditionItemUseCase() {
            return new LoadConditionItemUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Reaches the message-push and recommend-detail view models.
         */
        private LoadSmsStatusUseCase loadSmsStatusUseCase() {
            return new LoadSmsStatusUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Reads through the shared scene repository; only the dashboard-DPC view model receives
         * it.
         */
        private LoadDashboardNormalManualListUseCase loadDashboardNormalManualListUseCase() {
            return new LoadDashboardNormalManualListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case for the device-choose view model.
         */
        private LoadStatusConditionDeviceListUseCase loadStatusConditionDeviceListUseCase() {
            return new LoadStatusConditionDeviceListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Reads the shared preference storage. The dashboard and dashboard-DPC view models get
         * separate readers over it.
         */
        private LoadDashboardRecommendConfig loadDashboardRecommendConfig() {
            return new LoadDashboardRecommendConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Takes only a dispatcher, no repository.
         */
        private LoadSupportAction loadSupportAction() {
            return new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Recommend repository use case given to both dashboard view models.
         */
        private LoadDashboardRecommendUseCase loadDashboardRecommendUseCase() {
            return new LoadDashboardRecommendUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Dispatcher-only, like loadSupportAction.
         */
        private LoadSupportCondition loadSupportCondition() {
            return new LoadSupportCondition(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case; only the device-choose view model receives it.
         */
        private LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase() {
            return new LoadDevOptionalListUnderGroupUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Dispatcher-only. Used by the construct-guide and both scene-detail view models.
         */
        private LoadSupportConditionType loadSupportConditionType() {
            return new LoadSupportConditionType(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case for the lock-member view model.
         */
        private LoadDeviceCondListUseCase loadDeviceCondListUseCase() {
            return new LoadDeviceCondListUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case for the weather-detail view model.
         */
        private LoadWeatherDetailUseCase loadWeatherDetailUseCase() {
            return new LoadWeatherDetailUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Recommend repository use case for the recommend-detail view model.
         */
        private LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase() {
            return new LoadDeviceRecommendDetailUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case for the weather-list view model.
         */
        private LoadWeatherListUseCase loadWeatherListUseCase() {
            return new LoadWeatherListUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case for the lock-member view model.
         */
        private LoadEditDeviceDetailUseCase loadEditDeviceDetailUseCase() {
            return new LoadEditDeviceDetailUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the effective-period view model alongside the coordinate lookup.
         */
        private LocateCityByCityIdUseCase locateCityByCityIdUseCase() {
            return new LocateCityByCityIdUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private LoadEditPreConditionsUseCase loadEditPreConditionsUseCase() {
            return new LoadEditPreConditionsUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the city, effective-period and weather-detail view models, each with its own
         * instance.
         */
        private LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
            return new LocateCityByCoordinateUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * The most widely passed use case in this component; almost every editing view model
         * receives a new instance of it.
         */
        private LoadEditSceneUseCase loadEditSceneUseCase() {
            return new LoadEditSceneUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case; only the sort view model receives it.
         */
        private ModifyRoomsBatchSceneUseCase modifyRoomsBatchSceneUseCase() {
            return new ModifyRoomsBatchSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the condition-datapoint, weather-detail and both scene-detail view models.
         */
        private LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase() {
            return new LoadEditStatusConditionsUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private NameUpdateEventUserCase nameUpdateEventUserCase() {
            return new NameUpdateEventUserCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case; only the weather-detail view model receives it.
         */
        private LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase() {
            return new LoadEditWeatherDetailUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case for both scene-detail view models.
         */
        private RefreshExtendActionsUseCase refreshExtendActionsUseCase() {
            return new RefreshExtendActionsUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Dispatcher-only; used by the execute-result view model.
         */
        private LoadExecuteResultUseCase loadExecuteResultUseCase() {
            return new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the device-scenes and dashboard-DPC view models.
         */
        private RefreshNormalListByTypeUseCase refreshNormalListByTypeUseCase() {
            return new RefreshNormalListByTypeUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case for both scene-detail view models.
         */
        private LoadExtendActionItemUseCase loadExtendActionItemUseCase() {
            return new LoadExtendActionItemUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Shares the recommend repository with the unified refresh at the root.
         */
        private RefreshRecommendListUseCase refreshRecommendListUseCase() {
            return new RefreshRecommendListUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case for the construct-guide and both scene-detail view models.
         */
        private LoadExtendConditionItemUseCase loadExtendConditionItemUseCase() {
            return new LoadExtendConditionItemUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case for the construct-guide and both scene-detail view models.
         */
        private RefreshSecuritySwitchUseCase refreshSecuritySwitchUseCase() {
            return new RefreshSecuritySwitchUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case; only the device-choose view model receives it.
         */
        private LoadFaceDeviceListUseCase loadFaceDeviceListUseCase() {
            return new LoadFaceDeviceListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Dispatcher-only; used by the execute-result view model.
         */
        private ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase() {
            return new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Ext repository use case. It is set by field injection on the scene-home view model after
         * construction.
         */
        private LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase() {
            return new LoadGuideBannerSceneUseCase(singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for the message-push, recommend-detail and both scene-detail
         * view models.
         */
        private RemoveActionUseCase removeActionUseCase() {
            return new RemoveActionUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Reader paired with writeGuideShownConfig over the same preference storage; both go to
         * the scene-home view model.
         */
        private LoadGuideShownConfig loadGuideShownConfig() {
            return new LoadGuideShownConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private RemoveConditionUseCase removeConditionUseCase() {
            return new RemoveConditionUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Ext repository use case for the icon-style, extension-info and scene-detail view models.
         */
        private LoadIconStyleUseCase loadIconStyleUseCase() {
            return new LoadIconStyleUseCase(singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private RemoveStatusConditionUseCase removeStatusConditionUseCase() {
            return new RemoveStatusConditionUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the automation-list and invalid-scene view models.
         */
        private LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase() {
            return new LoadInvalidAutomationListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private ResetEditPreConditionsUseCase resetEditPreConditionsUseCase() {
            return new ResetEditPreConditionsUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the manual-list and invalid-scene view models.
         */
        private LoadInvalidManualListUseCase loadInvalidManualListUseCase() {
            return new LoadInvalidManualListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private ResetEditStatusConditionsUseCase resetEditStatusConditionsUseCase() {
            return new ResetEditStatusConditionsUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Receives only the scene repository and no dispatcher.
         */
        private LoadIsSceneListEmpty loadIsSceneListEmpty() {
            return new LoadIsSceneListEmpty(singletonCImpl.sceneRepository.get());
        }

        /**
         * Same repository as the loader, so a saved list is stored through the object the loader
         * reads.
         */
        private SaveAutoSceneListUsecase saveAutoSceneListUsecase() {
            return new SaveAutoSceneListUsecase(singletonCImpl.autoSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Reader paired with writeExecutionDelayTimeConfig; both go to the delay-execution view
         * model.
         */
        private LoadLastExecutionDelayTimeConfig loadLastExecutionDelayTimeConfig() {
            return new LoadLastExecutionDelayTimeConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Saves through the scene repository, not the edit repository.
         */
        private SaveEditSceneUseCase saveEditSceneUseCase() {
            return new SaveEditSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case for the action-datapoint view model.
         */
        private LoadLightActionDeviceDpListUseCase loadLightActionDeviceDpListUseCase() {
            return new LoadLightActionDeviceDpListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Writes through the scene repository rather than the recommend repository.
         */
        private SaveRecommendUseCase saveRecommendUseCase() {
            return new SaveRecommendUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case; group counterpart of the device datapoint loader above.
         */
        private LoadLightActionGroupDpListUseCase loadLightActionGroupDpListUseCase() {
            return new LoadLightActionGroupDpListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Log repository use case for the scene-logs view model.
         */
        private SceneLogDetailListUseCase sceneLogDetailListUseCase() {
            return new SceneLogDetailListUseCase(singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case for the linkage-type view model.
         */
        private LoadLinkLightSceneUseCase loadLinkLightSceneUseCase() {
            return new LoadLinkLightSceneUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Log repository use case for the exception-detail view model.
         */
        private SceneLogDetailUseCase sceneLogDetailUseCase() {
            return new SceneLogDetailUseCase(singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case for the device-choose view model.
         */
        private LoadLockDeviceListUseCase loadLockDeviceListUseCase() {
            return new LoadLockDeviceListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Log repository use case; the exception-detail view model receives it next to
         * sceneLogDetailUseCase.
         */
        private SceneLogDetailWithEventIdUseCase sceneLogDetailWithEventIdUseCase() {
            return new SceneLogDetailWithEventIdUseCase(singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case for the lock-member view model.
         */
        private LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase() {
            return new LoadLockDeviceMemberListUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Log repository use case for the scene-logs view model.
         */
        private SceneLogsIncludeLocalListUseCase sceneLogsIncludeLocalListUseCase() {
            return new SceneLogsIncludeLocalListUseCase(singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case for the message-push view model.
         */
        private LoadMobilePushUseCase loadMobilePushUseCase() {
            return new LoadMobilePushUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private SortActionsUseCase sortActionsUseCase() {
            return new SortActionsUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case for the message-push and recommend-detail view models.
         */
        private LoadMobileStatusUseCase loadMobileStatusUseCase() {
            return new LoadMobileStatusUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the sort view model.
         */
        private SortSceneListUseCase sortSceneListUseCase() {
            return new SortSceneListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the automation-list, linkage and sort view models.
         */
        private LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
            return new LoadNormalAutomationListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Reaches the recommend-detail and dashboard-DPC view models.
         */
        private UnifiedDislikeRecommendUseCase unifiedDislikeRecommendUseCase() {
            return new UnifiedDislikeRecommendUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Recommend repository use case; its batch counterpart below goes to the same view model.
         */
        private AddAIGCDeviceRecommendUseCase addAIGCDeviceRecommendUseCase() {
            return new AddAIGCDeviceRecommendUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the automation-list, linkage and sort view models.
         */
        private LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote() {
            return new LoadNormalAutomationListUseCaseFromRemote(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Recommend repository use case for both dashboard view models.
         */
        private UnlikeRecommendUseCase unlikeRecommendUseCase() {
            return new UnlikeRecommendUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Paired with addAIGCDeviceRecommendUseCase in the device-recommend view model.
         */
        private BatchAddAIGCDeviceRecommendUseCase batchAddAIGCDeviceRecommendUseCase() {
            return new BatchAddAIGCDeviceRecommendUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the automation-list view model.
         */
        private LoadNormalAutomationSelectListUseCase loadNormalAutomationSelectListUseCase() {
            return new LoadNormalAutomationSelectListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for the linkage view model.
         */
        private UpdateEditActionListUseCase updateEditActionListUseCase() {
            return new UpdateEditActionListUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Log repository use case for the scene-home view model.
         */
        private CheckHasNewSceneLogUseCase checkHasNewSceneLogUseCase() {
            return new CheckHasNewSceneLogUseCase(singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case; V2 variant given alongside the selector above.
         */
        private LoadNormalAutomationSelectV2ListUseCase loadNormalAutomationSelectV2ListUseCase() {
            return new LoadNormalAutomationSelectV2ListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private UpdateSceneEffectScopeUseCase updateSceneEffectScopeUseCase() {
            return new UpdateSceneEffectScopeUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the invalid-scene and sort view models.
         */
        private DeleteBatchSceneUseCase deleteBatchSceneUseCase() {
            return new DeleteBatchSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the linkage, manual-list, dashboard and sort view models.
         */
        private LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote() {
            return new LoadNormalManualListUseCaseFromRemote(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Writer paired with loadDashboardRecommendConfig over the same storage.
         */
        private WriteDashboardRecommendConfig writeDashboardRecommendConfig() {
            return new WriteDashboardRecommendConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the scene-home and without-gateway detail view models.
         */
        private DeleteDbSceneUseCase deleteDbSceneUseCase() {
            return new DeleteDbSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the manual-list view model.
         */
        private LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase() {
            return new LoadNormalManualSelectListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Writer paired with loadLastExecutionDelayTimeConfig.
         */
        private WriteExecutionDelayTimeConfig writeExecutionDelayTimeConfig() {
            return new WriteExecutionDelayTimeConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the sort and both scene-detail view models.
         */
        private DeleteSceneUseCase deleteSceneUseCase() {
            return new DeleteSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case; V2 variant for the manual-list view model.
         */
        private LoadNormalManualSelectV2ListUseCase loadNormalManualSelectV2ListUseCase() {
            return new LoadNormalManualSelectV2ListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Writer paired with loadGuideShownConfig.
         */
        private WriteGuideShownConfig writeGuideShownConfig() {
            return new WriteGuideShownConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * The sole reader of the family-setting repository. Given to the city, effective-period
         * and weather-detail view models.
         */
        private FamilySettingUseCase familySettingUseCase() {
            return new FamilySettingUseCase(singletonCImpl.familySettingRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Recommend repository use case for the recommend-detail view model.
         */
        private LoadOemProductUrlUseCase loadOemProductUrlUseCase() {
            return new LoadOemProductUrlUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Writes through the scene repository; given to the automation-list and manual-list view
         * models.
         */
        private WriteSceneListIsEmpty writeSceneListIsEmpty() {
            return new WriteSceneListIsEmpty(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Ext repository use case for the icon-style, extension-info and scene-detail view models.
         */
        private GenerateIconStyleUseCase generateIconStyleUseCase() {
            return new GenerateIconStyleUseCase(singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Combines the scene and ext repositories; the offline-device view model is its only
         * receiver.
         */
        private LoadOfflineDeviceUserCase loadOfflineDeviceUserCase() {
            return new LoadOfflineDeviceUserCase(singletonCImpl.sceneRepository.get(), singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Receives only the edit repository and no dispatcher.
         */
        private GetEditSceneUseCase getEditSceneUseCase() {
            return new GetEditSceneUseCase(singletonCImpl.editSceneRepository.get());
        }

        /**
         * Recommend repository use case for the recommend-detail view model.
         */
        private LoadProductUrlUseCase loadProductUrlUseCase() {
            return new LoadProductUrlUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Recommend repository use case for the more-discover view model.
         */
        private GetRecommendDiscoverAllListUseCase getRecommendDiscoverAllListUseCase() {
            return new GetRecommendDiscoverAllListUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Action repository use case for the message-push and recommend-detail view models.
         */
        private LoadPushListUseCase loadPushListUseCase() {
            return new LoadPushListUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Recommend repository use case for the home-discover view model.
         */
        private GetRecommendDiscoverListUseCase getRecommendDiscoverListUseCase() {
            return new GetRecommendDiscoverListUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the automation-list, manual-list, construct-guide and recommend-list view
         * models.
         */
        private LoadRecommendListUseCase loadRecommendListUseCase() {
            return new LoadRecommendListUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case; only the without-gateway detail view model receives it.
         */
        private InitDevGroupBuilderUseCase initDevGroupBuilderUseCase() {
            return new InitDevGroupBuilderUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Combines the scene and ext repositories; used by the device-scenes view model.
         */
        private LoadSceneAllListUseCase loadSceneAllListUseCase() {
            return new LoadSceneAllListUseCase(singletonCImpl.sceneRepository.get(), singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Creates 49 providers with ids 0 to 48, none wrapped in DoubleCheck. Each get() therefore
         * builds a new view model, along with new use cases from this and the retained component.
         * Only repositories and scopes from the root are shared.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            // Id 0 picks case 0 in get(). The id must match the field's view-model type, because
            // the cast there is unchecked.
            this.actionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.autoSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.automationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.chooseCityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.chooseLinkageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.conditionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.constructGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.delayExecutionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.delayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this.deviceChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            this.deviceRecommendViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this.deviceScenesVieModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this.dimmingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this.effectivePeriodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            this.exceptionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            this.executeResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            this.geofencingModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            this.homeRecommendDiscoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            this.iconStyleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            this.invalidSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            this.lightSceneActionModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            this.lightSceneAreaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            this.lightSceneCreateVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            this.lightSceneMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            this.lightSceneStepAreaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
            this.lightSceneStepNormalSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            this.lightSceneStepRhythmSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
            this.lightSceneStepSaveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
            this.lightSceneStepSceneTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
            this.linkageTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
            this.lockMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
            this.manualListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
            this.messagePushViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
            this.moreRecommendDiscoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
            this.normalSceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
            this.offlineDeviceListModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
            this.recommendDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
            this.recommendListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
            this.sceneDashboardDPCViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
            this.sceneDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
            this.sceneDashboardWholeHouseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
            this.sceneExtensionInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
            // Id 42 is the one view model built through a factory followed by member injection;
            // see case 42.
            this.sceneHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
            this.sceneLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
            this.sceneSortViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
            this.timerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
            this.weatherDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
            this.weatherListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
            // Id 48 is the last valid id. get() throws AssertionError for anything higher.
            this.withoutGatewaySceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
        }

        /**
         * Edit repository use case for both scene-detail view models.
         */
        private LoadSceneChangeUseCase loadSceneChangeUseCase() {
            return new LoadSceneChangeUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Used by the construct-guide and both scene-detail view models.
         */
        private InitializeSceneChangeUseCase initializeSceneChangeUseCase() {
            return new InitializeSceneChangeUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the construct-guide view model.
         */
        private LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase() {
            return new LoadSceneCreateLimitUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Sets the guide-banner use case after the constructor has run, so the view model cannot
         * use that field inside its constructor. Returns the same instance for chaining in case
         * 42.
         */
        @CanIgnoreReturnValue
        private SceneHomeViewModel injectSceneHomeViewModel(SceneHomeViewModel instance) {
            SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCase());
            return instance;
        }

        /**
         * Scene repository use case for the execute-result view model.
         */
        private LoadSceneDetailFromNetOnlyUseCase loadSceneDetailFromNetOnlyUseCase() {
            return new LoadSceneDetailFromNetOnlyUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Device repository use case for the device-choose view model.
         */
        private LoadActionDeviceListUseCase loadActionDeviceListUseCase() {
            return new LoadActionDeviceListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the without-gateway detail view model.
         */
        private LoadSceneDetailFromNetUseCase loadSceneDetailFromNetUseCase() {
            return new LoadSceneDetailFromNetUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Twin of the service component's method. Both build separate loaders over the one
         * auto-scene repository.
         */
        private LoadAutoSceneListUsecase loadAutoSceneListUsecase() {
            return new LoadAutoSceneListUsecase(singletonCImpl.autoSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the scene-home view model.
         */
        private LoadSceneTabIconMore loadSceneTabIconMore() {
            return new LoadSceneTabIconMore(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Condition repository use case for the city view model.
         */
        private LoadCityListUseCase loadCityListUseCase() {
            return new LoadCityListUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Scene repository use case for the scene-home view model.
         */
        private LoadSceneTabUseCase loadSceneTabUseCase() {
            return new LoadSceneTabUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        /**
         * Builds a new map on each call, sized for its 49 entries. Guava's builder throws
         * IllegalArgumentException at build() if the same key is put twice. Raw Provider casts are
         * needed because each field is typed to its own view model. Each key string must be the
         * fully qualified name of the class its provider builds, matching viewModelKeyNames().
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(49).put("com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel", ((Provider) actionDatapointListViewModelProvider)).put("com.calverex.smart.scene.auto.app.viewmodel.AutoSceneViewModel", ((Provider) autoSceneViewModelProvider)).put("com.calverex.smart.scene.home.automation.AutomationListViewModel", ((Provider) automationListViewModelProvider)).put("com.calverex.smart.scene.condition.position.ChooseCityViewModel", ((Provider) chooseCityViewModelProvider)).put("com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel", ((Provider) chooseLinkageViewModelProvider)).put("com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel", ((Provider) conditionDatapointListViewModelProvider)).put("com.calverex.smart.scene.construct.guide.ConstructGuideViewModel", ((Provider) constructGuideViewModelProvider)).put("com.calverex.smart.scene.home.manual.DelayExecutionViewModel", ((Provider) delayExecutionViewModelProvider)).put("com.calverex.smart.scene.action.delay.DelayViewModel", ((Provider) delayViewModelProvider)).put("com.calverex.smart.scene.device.choose.DeviceChooseViewModel", ((Provider) deviceChooseViewModelProvider)).put("com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel", ((Provider) deviceRecommendViewModelProvider)).put("com.calverex.smart.scene.home.device.DeviceScenesVieModel", ((Provider) deviceScenesVieModelProvider)).put("com.calverex.smart.light.scene.plug.dimming.viewmodel.DimmingViewModel", ((Provider) dimmingViewModelProvider)).put("com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel", ((Provider) effectivePeriodViewModelProvider)).put("com.calverex.smart.scene.record.exception.ExceptionDetailViewModel", ((Provider) exceptionDetailViewModelProvider)).put("com.calverex.smart.scene.home.execute.ExecuteResultViewModel", ((Provider) executeResultViewModelProvider)).put("com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel", ((Provider) geofencingModeViewModelProvider)).put("com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel", ((Provider) homeRecommendDiscoverViewModelProvider)).put("com.calverex.smart.scene.construct.extension.IconStyleViewModel", ((Provider) iconStyleViewModelProvider)).put("com.calverex.smart.scene.home.invalid.InvalidSceneViewModel", ((Provider) invalidSceneViewModelProvider)).put("com.calverex.smart.light.scene.plug.viewmodel.LightSceneActionModel", ((Provider) lightSceneActionModelProvider)).put("com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneAreaViewModel", ((Provider) lightSceneAreaViewModelProvider)).put("com.calverex.smart.light.scene.plug.viewmodel.LightSceneCreateVM", ((Provider) lightSceneCreateVMProvider)).put("com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneMapViewModel", ((Provider) lightSceneMapViewModelProvider)).put("com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepAreaViewModel", ((Provider) lightSceneStepAreaViewModelProvider)).put("com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepNormalSceneViewModel", ((Provider) lightSceneStepNormalSceneViewModelProvider)).put("com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepRhythmSceneViewModel", ((Provider) lightSceneStepRhythmSceneViewModelProvider)).put("com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSaveViewModel", ((Provider) lightSceneStepSaveViewModelProvider)).put("com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSceneTypeViewModel", ((Provider) lightSceneStepSceneTypeViewModelProvider)).put("com.calverex.smart.scene.action.linkage.LinkageTypeViewModel", ((Provider) linkageTypeViewModelProvider)).put("com.calverex.smart.scene.condition.member.LockMemberViewModel", ((Provider) lockMemberViewModelProvider)).put("com.calverex.smart.scene.home.manual.ManualListViewModel", ((Provider) manualListViewModelProvider)).put("com.calverex.smart.scene.action.push.MessagePushViewModel", ((Provider) messagePushViewModelProvider)).put("com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel", ((Provider) moreRecommendDiscoverViewModelProvider)).put("com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel", ((Provider) normalSceneDetailViewModelProvider)).put("com.calverex.smart.scene.home.offline.OfflineDeviceListModel", ((Provider) offlineDeviceListModelProvider)).put("com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel", ((Provider) recommendDetailViewModelProvider)).put("com.calverex.smart.scene.recommend.list.RecommendListViewModel", ((Provider) recommendListViewModelProvider)).put("com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel", ((Provider) sceneDashboardDPCViewModelProvider)).put("com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel", ((Provider) sceneDashboardViewModelProvider)).put("com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel", ((Provider) sceneDashboardWholeHouseViewModelProvider)).put("com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel", ((Provider) sceneExtensionInfoViewModelProvider)).put("com.calverex.smart.scene.home.tab.SceneHomeViewModel", ((Provider) sceneHomeViewModelProvider)).put("com.calverex.smart.scene.record.list.SceneLogsViewModel", ((Provider) sceneLogsViewModelProvider)).put("com.calverex.smart.scene.home.sort.SceneSortViewModel", ((Provider) sceneSortViewModelProvider)).put("com.calverex.smart.scene.condition.timer.TimerViewModel", ((Provider) timerViewModelProvider)).put("com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel", ((Provider) weatherDetailViewModelProvider)).put("com.calverex.smart.scene.condition.weather.WeatherListViewModel", ((Provider) weatherListViewModelProvider)).put("com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel", ((Provider) withoutGatewaySceneDetailViewModelProvider)).build());
        }

        /**
         * Empty map: none of these view models is created through assisted injection.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.of();
        }

        /**
         * Dispatches ids 0 to 48 to view-model constructors. It holds all three levels, so each
         * case can mix use cases from this component, delegates from the activity-retained
         * component and singletons or use cases from the root.
         */
        @SuppressWarnings("unchecked")
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                    int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            /**
             * Each call builds a new view model together with new use case arguments. The
             * unchecked cast relies on each field's id matching its type.
             */
            @Override
            public T get() {
                switch(id) {
                    case 0: // com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel
                    // Both datapoint loaders come from this component, while the edit-action
                    // updater comes from the root. All of them share one edit or device repository
                    // underneath.
                    return (T) new ActionDatapointListViewModel(viewModelCImpl.loadLightActionDeviceDpListUseCase(), viewModelCImpl.loadLightActionGroupDpListUseCase(), singletonCImpl.updateEditActionUseCase(), viewModelCImpl.loadEditSceneUseCase());

                    case 1: // com.calverex.smart.scene.auto.app.viewmodel.AutoSceneViewModel
                    return (T) new AutoSceneViewModel(viewModelCImpl.loadAutoSceneListUsecase(), viewModelCImpl.saveAutoSceneListUsecase());

                    case 2: // com.calverex.smart.scene.home.automation.AutomationListViewModel
                    // Receives both the scene-operate delegate and the room-tag delegate, each
                    // newly built by the activity-retained component for this view model.
                    return (T) new AutomationListViewModel(viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalAutomationSelectListUseCase(), viewModelCImpl.loadNormalAutomationSelectV2ListUseCase(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), singletonCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadInvalidAutomationListUseCase(), viewModelCImpl.loadRecommendListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.writeSceneListIsEmpty(), activityRetainedCImpl.roomTagViewModelDelegate());

                    case 3: // com.calverex.smart.scene.condition.position.ChooseCityViewModel
                    // The Context comes from the context module, so this view model holds the
                    // application Context rather than an activity.
                    return (T) new ChooseCityViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), viewModelCImpl.loadCityListUseCase(), viewModelCImpl.familySettingUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 4: // com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel
                    return (T) new ChooseLinkageViewModel(singletonCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), viewModelCImpl.updateEditActionListUseCase(), viewModelCImpl.loadEditSceneUseCase());

                    case 5: // com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
                    return (T) new ConditionDatapointListViewModel(viewModelCImpl.loadConditionDeviceDpListByGenreUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.updateEditConditionUseCase(), singletonCImpl.updateEditStatusConditionUseCase());

                    case 6: // com.calverex.smart.scene.construct.guide.ConstructGuideViewModel
                    return (T) new ConstructGuideViewModel(viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), viewModelCImpl.loadSceneCreateLimitUseCase(), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.updateEditConditionUseCase(), singletonCImpl.clearEditSceneUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.loadSupportConditionType(), viewModelCImpl.initializeSceneChangeUseCase());

                    case 7: // com.calverex.smart.scene.home.manual.DelayExecutionViewModel
                    return (T) new DelayExecutionViewModel(viewModelCImpl.loadLastExecutionDelayTimeConfig(), viewModelCImpl.writeExecutionDelayTimeConfig(), activityRetainedCImpl.operateDelayExecutionUseCase());

                    case 8: // com.calverex.smart.scene.action.delay.DelayViewModel
                    return (T) new DelayViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.updateEditActionUseCase());

                    case 9: // com.calverex.smart.scene.device.choose.DeviceChooseViewModel
                    // The only case besides 42 that hands the scene service itself to a view
                    // model.
                    return (T) new DeviceChooseViewModel(viewModelCImpl.loadConditionDeviceListUseCase(), viewModelCImpl.loadStatusConditionDeviceListUseCase(), viewModelCImpl.loadLockDeviceListUseCase(), viewModelCImpl.loadFaceDeviceListUseCase(), viewModelCImpl.loadActionDeviceListUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadDevOptionalListUnderGroupUseCase(), singletonCImpl.sceneService.get());

                    case 10: // com.calverex.smart.scene.recommend.aigc.DeviceRecommendViewModel
                    return (T) new DeviceRecommendViewModel(viewModelCImpl.addAIGCDeviceRecommendUseCase(), viewModelCImpl.batchAddAIGCDeviceRecommendUseCase());

                    case 11: // com.calverex.smart.scene.home.device.DeviceScenesVieModel
                    // Its scene-operate delegate is new, but the delegate's application scope is
                    // the root's shared one.
                    return (T) new DeviceScenesVieModel(viewModelCImpl.loadSceneAllListUseCase(), viewModelCImpl.refreshNormalListByTypeUseCase(), singletonCImpl.refreshNormalListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate());

                    case 12: // com.calverex.smart.light.scene.plug.dimming.viewmodel.DimmingViewModel
                    // Pairs the saved-state handle with the memoized dimming repository. The first
                    // such call runs root case 22.
                    return (T) new DimmingViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneDimmingRepository.get());

                    case 13: // com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel
                    return (T) new EffectivePeriodViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), viewModelCImpl.locateCityByCityIdUseCase(), viewModelCImpl.familySettingUseCase());

                    case 14: // com.calverex.smart.scene.record.exception.ExceptionDetailViewModel
                    return (T) new ExceptionDetailViewModel(viewModelCImpl.sceneLogDetailUseCase(), viewModelCImpl.sceneLogDetailWithEventIdUseCase());

                    case 15: // com.calverex.smart.scene.home.execute.ExecuteResultViewModel
                    // Gets the simple-scene loader from the activity-retained component and the
                    // executor from the root.
                    return (T) new ExecuteResultViewModel(singletonCImpl.executeManualUseCase(), viewModelCImpl.loadExecuteResultUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), viewModelCImpl.loadSceneDetailFromNetOnlyUseCase(), viewModelCImpl.releaseDeviceMonitorUseCase(), singletonCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

                    case 16: // com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel
                    return (T) new GeofencingModeViewModel(singletonCImpl.updateEditConditionUseCase(), viewModelCImpl.loadEditSceneUseCase());

                    case 17: // com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel
                    return (T) new HomeRecommendDiscoverViewModel(viewModelCImpl.getRecommendDiscoverListUseCase());

                    case 18: // com.calverex.smart.scene.construct.extension.IconStyleViewModel
                    return (T) new IconStyleViewModel(viewModelCImpl.loadIconStyleUseCase(), viewModelCImpl.generateIconStyleUseCase(), viewModelCImpl.getEditSceneUseCase(), singletonCImpl.updateSceneExtConditionUseCase());

                    case 19: // com.calverex.smart.scene.home.invalid.InvalidSceneViewModel
                    return (T) new InvalidSceneViewModel(viewModelCImpl.loadInvalidAutomationListUseCase(), viewModelCImpl.loadInvalidManualListUseCase(), viewModelCImpl.deleteBatchSceneUseCase());

                    case 20: // com.calverex.smart.light.scene.plug.viewmodel.LightSceneActionModel
                    return (T) new LightSceneActionModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.clearEditSceneUseCase());

                    case 21: // com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneAreaViewModel
                    // Shares its location repository with cases 23 and 26.
                    return (T) new LightSceneAreaViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneLocationRepository.get());

                    case 22: // com.calverex.smart.light.scene.plug.viewmodel.LightSceneCreateVM
                    // Icon and vas repositories are memoized, so every light-scene creation view
                    // model sees the same two instances.
                    return (T) new LightSceneCreateVM(viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneIconRepository.get(), singletonCImpl.lightSceneVasRepository.get());

                    case 23: // com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneMapViewModel
                    // Takes the Application object instead of a SavedStateHandle.
                    return (T) new LightSceneMapViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.lightSceneLocationRepository.get());

                    case 24: // com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepAreaViewModel
                    return (T) new LightSceneStepAreaViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneRoomRepository.get());

                    case 25: // com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepNormalSceneViewModel
                    // Pulls five memoized light-scene repositories plus the Application and the
                    // handle. The first call here may build several repositories at once.
                    return (T) new LightSceneStepNormalSceneViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneIconRepository.get(), singletonCImpl.lightSceneVasRepository.get(), singletonCImpl.lightSceneDetailRepository.get(), singletonCImpl.lightSceneRoomRepository.get(), singletonCImpl.lightSceneRepository.get());

                    case 26: // com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepRhythmSceneViewModel
                    // Like case 25, but with the rhythm and location repositories in place of vas
                    // and the plain light-scene repository.
                    return (T) new LightSceneStepRhythmSceneViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneIconRepository.get(), singletonCImpl.lightSceneDetailRepository.get(), singletonCImpl.lightSceneRoomRepository.get(), singletonCImpl.lightSceneRhythmRepository.get(), singletonCImpl.lightSceneLocationRepository.get());

                    case 27: // com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSaveViewModel
                    return (T) new LightSceneStepSaveViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneIconRepository.get());

                    case 28: // com.calverex.smart.light.scene.plug.viewmodel.LightSceneStepSceneTypeViewModel
                    return (T) new LightSceneStepSceneTypeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.lightSceneRhythmRepository.get(), singletonCImpl.lightSceneRepository.get(), singletonCImpl.lightSceneVasRepository.get());

                    case 29: // com.calverex.smart.scene.action.linkage.LinkageTypeViewModel
                    return (T) new LinkageTypeViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadLinkLightSceneUseCase());

                    case 30: // com.calverex.smart.scene.condition.member.LockMemberViewModel
                    return (T) new LockMemberViewModel(viewModelCImpl.loadLockDeviceMemberListUseCase(), viewModelCImpl.loadDeviceCondListUseCase(), viewModelCImpl.loadEditDeviceDetailUseCase(), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.updateEditConditionUseCase());

                    case 31: // com.calverex.smart.scene.home.manual.ManualListViewModel
                    // Like case 2, it receives both delegates from the activity-retained
                    // component.
                    return (T) new ManualListViewModel(singletonCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalManualSelectListUseCase(), viewModelCImpl.loadNormalManualSelectV2ListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadInvalidManualListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.writeSceneListIsEmpty(), activityRetainedCImpl.roomTagViewModelDelegate());

                    case 32: // com.calverex.smart.scene.action.push.MessagePushViewModel
                    return (T) new MessagePushViewModel(viewModelCImpl.loadPushListUseCase(), singletonCImpl.updateEditActionUseCase(), viewModelCImpl.loadMobilePushUseCase(), viewModelCImpl.loadSmsPushUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadMobileStatusUseCase(), viewModelCImpl.loadSmsStatusUseCase(), viewModelCImpl.removeActionUseCase());

                    case 33: // com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel
                    return (T) new MoreRecommendDiscoverViewModel(viewModelCImpl.getRecommendDiscoverAllListUseCase());

                    case 34: // com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
                    // Receives a long list of use cases from all three levels, in the exact order
                    // the constructor declares. A reordering there must be mirrored here, and use
                    // cases of the same type would not be caught if swapped.
                    return (T) new NormalSceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.updateEditSceneUseCase(), singletonCImpl.clearEditSceneUseCase(), viewModelCImpl.resetEditStatusConditionsUseCase(), singletonCImpl.loadSceneDetailUseCase(), viewModelCImpl.nameUpdateEventUserCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), viewModelCImpl.saveEditSceneUseCase(), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonCImpl.updateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), singletonCImpl.updateSceneExtConditionUseCase(), viewModelCImpl.updateSceneEffectScopeUseCase(), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), viewModelCImpl.removeStatusConditionUseCase(), viewModelCImpl.removeConditionUseCase(), viewModelCImpl.removeActionUseCase(), viewModelCImpl.sortActionsUseCase(), viewModelCImpl.loadSceneChangeUseCase(), viewModelCImpl.loadIconStyleUseCase(), singletonCImpl.validateSceneUseCase(), viewModelCImpl.loadSupportAction(), viewModelCImpl.getEditSceneUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), viewModelCImpl.loadSecuritySwitchUseCase(), viewModelCImpl.loadSecuritySwitchFlowUseCase(), viewModelCImpl.refreshExtendActionsUseCase(), viewModelCImpl.loadExtendActionItemUseCase(), viewModelCImpl.loadSupportCondition(), viewModelCImpl.loadSupportConditionType(), viewModelCImpl.loadEditPreConditionsUseCase(), viewModelCImpl.resetEditPreConditionsUseCase(), viewModelCImpl.initializeSceneChangeUseCase(), singletonCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

                    case 35: // com.calverex.smart.scene.home.offline.OfflineDeviceListModel
                    return (T) new OfflineDeviceListModel(viewModelCImpl.loadOfflineDeviceUserCase());

                    case 36: // com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel
                    // Mixes root updaters with local loaders. Every edit-related argument still
                    // goes through the one shared edit repository.
                    return (T) new RecommendDetailViewModel(viewModelCImpl.saveRecommendUseCase(), viewModelCImpl.unifiedDislikeRecommendUseCase(), viewModelCImpl.loadDeviceRecommendDetailUseCase(), viewModelCImpl.loadPushListUseCase(), singletonCImpl.refreshUnifiedRecommendListUseCase(), viewModelCImpl.loadOemProductUrlUseCase(), viewModelCImpl.loadProductUrlUseCase(), viewModelCImpl.loadMobileStatusUseCase(), viewModelCImpl.loadSmsStatusUseCase(), singletonCImpl.updateEditSceneUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadConditionAllUseCase(), singletonCImpl.clearEditSceneUseCase(), singletonCImpl.updateEditActionUseCase(), viewModelCImpl.removeActionUseCase(), viewModelCImpl.getEditSceneUseCase());

                    case 37: // com.calverex.smart.scene.recommend.list.RecommendListViewModel
                    return (T) new RecommendListViewModel(viewModelCImpl.loadRecommendListUseCase(), singletonCImpl.refreshUnifiedRecommendListUseCase());

                    case 38: // com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
                    return (T) new SceneDashboardDPCViewModel(viewModelCImpl.loadDashboardNormalManualListUseCase(), viewModelCImpl.refreshNormalListByTypeUseCase(), viewModelCImpl.loadDashboardRecommendUseCase(), viewModelCImpl.unlikeRecommendUseCase(), viewModelCImpl.unifiedDislikeRecommendUseCase(), viewModelCImpl.loadDashboardRecommendConfig(), viewModelCImpl.refreshRecommendListUseCase(), singletonCImpl.refreshUnifiedRecommendListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.writeDashboardRecommendConfig(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));

                    case 39: // com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel
                    return (T) new SceneDashboardViewModel(singletonCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadDashboardRecommendUseCase(), viewModelCImpl.unlikeRecommendUseCase(), viewModelCImpl.loadDashboardRecommendConfig(), viewModelCImpl.refreshRecommendListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.writeDashboardRecommendConfig());

                    case 40: // com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel
                    return (T) new SceneDashboardWholeHouseViewModel(singletonCImpl.refreshNormalListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate());

                    case 41: // com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel
                    return (T) new SceneExtensionInfoViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.updateSceneExtConditionUseCase(), viewModelCImpl.generateIconStyleUseCase(), viewModelCImpl.loadIconStyleUseCase());

                    case 42: // com.calverex.smart.scene.home.tab.SceneHomeViewModel
                    // Built through the factory with the constructor arguments, then passed
                    // through injectSceneHomeViewModel to set the guide-banner field. The cast
                    // applies to the injected instance, which is the same object.
                    return (T) viewModelCImpl.injectSceneHomeViewModel(SceneHomeViewModel_Factory.newInstance(singletonCImpl.refreshNormalListUseCase(), singletonCImpl.refreshUnifiedRecommendListUseCase(), singletonCImpl.switchDbAutomationUseCase(), viewModelCImpl.deleteDbSceneUseCase(), singletonCImpl.loadSceneDetailUseCase(), viewModelCImpl.loadSceneTabUseCase(), viewModelCImpl.loadGuideShownConfig(), viewModelCImpl.writeGuideShownConfig(), viewModelCImpl.loadIsSceneListEmpty(), viewModelCImpl.loadSceneTabIconMore(), singletonCImpl.sceneService.get(), viewModelCImpl.checkHasNewSceneLogUseCase(), activityRetainedCImpl.roomTagViewModelDelegate()));

                    case 43: // com.calverex.smart.scene.record.list.SceneLogsViewModel
                    return (T) new SceneLogsViewModel(viewModelCImpl.sceneLogsIncludeLocalListUseCase(), singletonCImpl.loadSceneDetailUseCase(), viewModelCImpl.sceneLogDetailListUseCase());

                    case 44: // com.calverex.smart.scene.home.sort.SceneSortViewModel
                    // Receives both the validator and the refresher from the root.
                    return (T) new SceneSortViewModel(singletonCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalAutomationListUseCaseFromRemote(), viewModelCImpl.sortSceneListUseCase(), singletonCImpl.validateSceneUseCase(), viewModelCImpl.deleteSceneUseCase(), viewModelCImpl.deleteBatchSceneUseCase(), viewModelCImpl.modifyRoomsBatchSceneUseCase(), singletonCImpl.refreshNormalListUseCase());

                    case 45: // com.calverex.smart.scene.condition.timer.TimerViewModel
                    // Receives the application Context for its timer handling alongside the edit
                    // use cases.
                    return (T) new TimerViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.updateEditConditionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 46: // com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel
                    return (T) new WeatherDetailViewModel(viewModelCImpl.locateCityByCoordinateUseCase(), viewModelCImpl.loadWeatherDetailUseCase(), viewModelCImpl.loadEditWeatherDetailUseCase(), singletonCImpl.updateEditConditionUseCase(), singletonCImpl.updateEditStatusConditionUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), viewModelCImpl.familySettingUseCase());

                    case 47: // com.calverex.smart.scene.condition.weather.WeatherListViewModel
                    return (T) new WeatherListViewModel(viewModelCImpl.loadWeatherListUseCase(), viewModelCImpl.loadEditSceneUseCase());

                    case 48: // com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel
                    // Same arguments as case 34, plus the group builder, the gateway-less
                    // validator, the net-only detail loader and the database delete. The argument
                    // order follows the constructor.
                    return (T) new WithoutGatewaySceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.updateEditSceneUseCase(), singletonCImpl.clearEditSceneUseCase(), viewModelCImpl.resetEditStatusConditionsUseCase(), singletonCImpl.loadSceneDetailUseCase(), viewModelCImpl.nameUpdateEventUserCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), viewModelCImpl.saveEditSceneUseCase(), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonCImpl.updateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), singletonCImpl.updateSceneExtConditionUseCase(), viewModelCImpl.updateSceneEffectScopeUseCase(), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), viewModelCImpl.removeStatusConditionUseCase(), viewModelCImpl.removeConditionUseCase(), viewModelCImpl.removeActionUseCase(), viewModelCImpl.sortActionsUseCase(), viewModelCImpl.loadSceneChangeUseCase(), viewModelCImpl.loadIconStyleUseCase(), singletonCImpl.validateSceneUseCase(), viewModelCImpl.initDevGroupBuilderUseCase(), singletonCImpl.validateSceneWithoutGatewayUseCase(), viewModelCImpl.loadSupportAction(), viewModelCImpl.loadSceneDetailFromNetUseCase(), viewModelCImpl.deleteDbSceneUseCase(), viewModelCImpl.getEditSceneUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), viewModelCImpl.loadSecuritySwitchUseCase(), viewModelCImpl.loadSecuritySwitchFlowUseCase(), viewModelCImpl.refreshExtendActionsUseCase(), viewModelCImpl.loadExtendActionItemUseCase(), viewModelCImpl.loadSupportCondition(), viewModelCImpl.loadSupportConditionType(), viewModelCImpl.loadEditPreConditionsUseCase(), viewModelCImpl.resetEditPreConditionsUseCase(), viewModelCImpl.initializeSceneChangeUseCase(), singletonCImpl.loadNormalManualListUseCase(), activityRetainedCImpl.roomTagViewModelDelegate());

                    // Reached only by an id above 48, which initialize() never passes.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Component that survives activity re-creation. It builds the room-tag and scene-operate
     * delegates and the use cases they need, and memoizes only its lifecycle object.
     */
    private static final class ActivityRetainedCImpl extends SmartApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        /**
         * A new module per retained component, created by ActivityRetainedCBuilder.build().
         */
        private final DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModule;

        private final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Memoized, so getActivityRetainedLifecycle() returns one object per retained component.
         */
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        /**
         * Stores both modules before initialize(), because the delegate methods read them through
         * the fields.
         */
        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
                DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModuleParam,
                SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam,
                SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonCImpl = singletonCImpl;
            this.defaultRoomTagViewModelDelegateModule = defaultRoomTagViewModelDelegateModuleParam;
            this.sceneOperateViewModelDelegateModule = sceneOperateViewModelDelegateModuleParam;
            initialize(defaultRoomTagViewModelDelegateModuleParam, sceneOperateViewModelDelegateModuleParam, savedStateHandleHolderParam);
        }

        /**
         * A new delegate per call, built from new load and refresh room-tag use cases and the
         * root's application scope. Each view model that takes one gets its own delegate, but all
         * of them share that scope.
         */
        private IRoomTagViewModelDelegate roomTagViewModelDelegate() {
            return DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory.provideRoomTagViewModelDelegate(defaultRoomTagViewModelDelegateModule, loadFamilyAllRoomTags(), refreshFamilyAllRoomTags(), singletonCImpl.applicationScope.get());
        }

        /**
         * Creates the lifecycle provider. The holder parameter is not read here.
         */
        @SuppressWarnings("unchecked")
        private void initialize(
                final DefaultRoomTagViewModelDelegateModule defaultRoomTagViewModelDelegateModuleParam,
                final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam,
                final SavedStateHandleHolder savedStateHandleHolderParam) {
            // Wrapped in DoubleCheck, so the lifecycle factory runs once per retained component.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
        }

        private LoadFamilyAllRoomTags loadFamilyAllRoomTags() {
            // Reads room tags through the root's room repository, which wraps the room-tag use
            // case from root case 18.
            return new LoadFamilyAllRoomTags(singletonCImpl.roomRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        private LoadSimpleSceneUseCase loadSimpleSceneUseCase() {
            // Used by the scene-operate delegate, the execute-result view model and both
            // scene-detail view models.
            return new LoadSimpleSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        private OperateDelayExecutionUseCase operateDelayExecutionUseCase() {
            // Scene repository use case passed into the scene-operate delegate and the
            // delay-execution view model.
            return new OperateDelayExecutionUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        private PreExecuteManualUseCase preExecuteManualUseCase() {
            // Dispatcher-only; the scene-operate delegate is its only receiver.
            return new PreExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        private RefreshFamilyAllRoomTags refreshFamilyAllRoomTags() {
            // Shares the room repository with the loader above.
            return new RefreshFamilyAllRoomTags(singletonCImpl.roomRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        private SceneOperateViewModelDelegate sceneOperateViewModelDelegate() {
            // Builds a new delegate each call from new detail, execute, simple-scene, switch,
            // pre-execute and delay use cases, plus the shared application scope. View models that
            // take it do not share delegate state.
            return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule, singletonCImpl.loadSceneDetailUseCase(), singletonCImpl.executeManualUseCase(), loadSimpleSceneUseCase(), switchAutomationUseCase(), preExecuteManualUseCase(), operateDelayExecutionUseCase(), singletonCImpl.applicationScope.get());
        }

        private SwitchAutomationUseCase switchAutomationUseCase() {
            // Scene repository use case. Passed into the scene-operate delegate and directly into
            // both scene-detail view models, which receive separate instances.
            return new SwitchAutomationUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Serves a single binding, id 0, for the retained lifecycle.
         */
        @SuppressWarnings("unchecked")
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("KotlinInternal")
            public T get() {
                // Any id other than 0 throws AssertionError. Id 0 asks the lifecycle module's
                // factory for the lifecycle object, which the DoubleCheck in initialize() then
                // caches.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // dagger.hilt.android.ActivityRetainedLifecycle
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }
}
