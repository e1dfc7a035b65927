/*
 * Holds seven static lookup tables that map string keys, or in one case classes, to Class objects.
 * They cover modules, service implementations keyed by interface name, route interceptors, ordered
 * lists of event receivers, page routes, named ordered lists of pipeline classes, and lists of
 * other pipeline classes recorded against a pipeline class. Each table is filled lazily: its
 * public getter checks a flag, calls the matching init method on the first call, sets the flag,
 * and returns the same static map from then on. Three getters wrap that first fill in
 * double-checked locking on the singleton, while the other four check a plain flag. Only class
 * literals are stored, so nothing here creates an instance of any listed class or runs its static
 * initializer.
 */
package com.calverex.smart.framework.config;

import androidx.annotation.Keep;
import com.calverex.sensor.SensorModuleApp;
import com.calverex.smart.HomeAdvLoginoutEvent;
import com.calverex.smart.HomeAdvPipeline;
import com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp;
import com.calverex.smart.activator.panel.search.ThingPanelSearchApp;
import com.calverex.smart.ai.aiassistant.homecard.AIRecommendModule;
import com.calverex.smart.ai.aiassistant.incercept.PrivacyModule;
import com.calverex.smart.ai.podcast.homecard.AIPodcastRecommendModule;
import com.calverex.smart.antlost.UserLoginEvent;
import com.calverex.smart.beacon.ThingBeaconLoginEvent;
import com.calverex.smart.bluemesh.BlueMeshApp;
import com.calverex.smart.bluet.ThingBluetoothLoginEvent;
import com.calverex.smart.camera.CameraApp;
import com.calverex.smart.camera.CameraCardApp;
import com.calverex.smart.camera.CameraDeviceListPipeline;
import com.calverex.smart.camera.base.IPCBaseApp;
import com.calverex.smart.doorlock.ipc.DoorLockApp;
import com.calverex.smart.doorlock.ipc.DoorLockClearCacheApp;
import com.calverex.smart.dynamic.string.service.DynamicEventApp;
import com.calverex.smart.earphone.enhance.RecordModuleApp;
import com.calverex.smart.family.FamilyManageApp;
import com.calverex.smart.homearmed.camera.homepro.HomeProLargeCameraApp;
import com.calverex.smart.homearmed.camera.spacesmart.SpaceSmartCameraApp;
import com.calverex.smart.homepage.HomePageApp;
import com.calverex.smart.homepage.light.LightDevicePipeLine;
import com.calverex.smart.homepage.light.room.LightOemRoomApp;
import com.calverex.smart.initializer.custompipeline.UserAgreePiplineTask;
import com.calverex.smart.intelligence_bridge.data.recently_mini.RecentlyMiniWidgetDataApp;
import com.calverex.smart.ipc.UIVideoModuleApp;
import com.calverex.smart.ipc.camera.rnpanel.RnPanelApp;
import com.calverex.smart.jsbridge.HyBridBrowserApp;
import com.calverex.smart.light.scene.room.LightSceneHomePipeLine;
import com.calverex.smart.light.scene.room.LightSceneRoomApp;
import com.calverex.smart.login.base.LoginApp;
import com.calverex.smart.luncherwidget.WidgetEvent;
import com.calverex.smart.message.MessageApp;
import com.calverex.smart.mqtt_compensation.MqttCompensationApp;
import com.calverex.smart.nearunlock.enter.NearUnlockUserLoginEvent;
import com.calverex.smart.p2p.load.ThingP2PLoadManager;
import com.calverex.smart.personal.center.plug.PersonalCenterModuleApp;
import com.calverex.smart.personal.setting.plug.cell.diyHome.pipeline.DiyHomeModeEvent;
import com.calverex.smart.pods.impl.PodsUserLoginEvent;
import com.calverex.smart.privacy.setting.PrivacySettingApp;
import com.calverex.smart.push.keeplive.KeepAliveApp;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PModuleManager;
import com.calverex.smart.rnplugin.trcttransfermanager.ThingSweeperP2PManager;
import com.calverex.smart.scene.business.SceneModuleApp;
import com.calverex.smart.scene.home.FamilyScheduleModuleApp;
import com.calverex.smart.space.container.module.SpaceApp;
import com.calverex.smart.splash.SplashApp;
import com.calverex.smart.splash.custompipeline.CubeUserAgreePipelineTask;
import com.calverex.smart.thingmall.MallModuleApp;
import com.calverex.social.amazon.AmazonApp;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppHomeIdlePipeLine;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPipeLine;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPreloadWebViewPipeLine;
import com.zenlanex.smart.gzlminiapp.smart.interceptor.HelpCeneterInterceptor;
import com.cyrifen.trackcontrol.TrackFilterInitPipeline;
import com.calverex.netaudit.LogoutPipeline;
import com.calverex.netaudit.NaPipeLine;
import com.calverex.sdk.yu.initializer.YuPipeline;
import com.calverex.security.armed.pipe.AppHomePipeline;
import com.calverex.smart.activitypush.api.ActivityAdPushManagerPipeline;
import com.calverex.smart.advertisement.AdvertisementManagerLoginPipeline;
import com.calverex.smart.advertisement.AdvertisementManagerLogoutPipeline;
import com.calverex.smart.advertisement.AdvertisementManagerPipeline;
import com.calverex.smart.advertisement.pid.pipeline.PidAdvertiseLoginPipeline;
import com.calverex.smart.advertisement.pid.pipeline.PidAdvertiseLogoutPipeline;
import com.calverex.smart.advertisement.pid.pipeline.PidAdvertisePipeline;
import com.calverex.smart.ai.aiassistant.AIRecommendSwitchEvictPipeline;
import com.calverex.smart.ai.aiassistant.AIRecommendSwitchPipeline;
import com.calverex.smart.ai.aiassistant.incercept.AIHomeInterceptor;
import com.calverex.smart.ai.audio.AudioChannelRegisterPipeline;
import com.calverex.smart.ai.podcast.PodcastEvictPipeline;
import com.calverex.smart.anonymous.AnonymousRouterInterceptor;
import com.calverex.smart.antlost.AntiLostAppStartPipeLine;
import com.calverex.smart.apievent.ApiEventPipleLine;
import com.calverex.smart.auto.page.track.AutoPageTrackerPipeLine;
import com.calverex.smart.beacon.ThingBeaconAppStartPipeLine;
import com.calverex.smart.bluemesh.MeshAppStartPipeLine;
import com.calverex.smart.bluet.ThingBluetoothAppStartPipeLine;
import com.calverex.smart.call.centercontrol.tactic.CenterControlCallPipeLine;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallLogoutPipLine;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallPipeLine;
import com.calverex.smart.commonbiz.DeviceLogoutPipeLine;
import com.calverex.smart.commonbiz.business.BusinessControlPipeline;
import com.calverex.smart.commonbiz.complex.push.PushHomeIdlePipeLine;
import com.calverex.smart.commonbiz.complex.push.PushLogoutPipeLine;
import com.calverex.smart.commonbiz.complex.sdk.SdkLogoutPipeLine;
import com.calverex.smart.commonbiz.family.FamilyLoginPipeline;
import com.calverex.smart.commonbiz.family.FamilyLogoutPipeline;
import com.calverex.smart.commonbiz.family.FamilyManagerPipeline;
import com.calverex.smart.device.list.initializer.DeviceListPipeline;
import com.calverex.smart.device_detail.pipeline.DeviceDetailAdapter15Pipeline;
import com.calverex.smart.dynamic.string.DynamicStartPipeLine;
import com.calverex.smart.dynamic.string.NetworkRequestPipeline;
import com.calverex.smart.earphone.enhance.RecordStartPipeLine;
import com.calverex.smart.family.FamilyPipeLine;
import com.calverex.smart.google.perf.GooglePerSdkPipeLine;
import com.calverex.smart.health.HealthDataCenterPipeLine;
import com.calverex.smart.home.theme.HomeThemePipeline;
import com.calverex.smart.homepage.light.LightHomePipeLine;
import com.calverex.smart.iap.google.GoogleIapPipeLine;
import com.calverex.smart.iot.preview.IoTPreviewPipeline;
import com.calverex.smart.jsbridge.PreInitWebPipeLine;
import com.calverex.smart.jsbridge.WebLogoutPipeline;
import com.calverex.smart.language.debug.tool.LanguageDebugToolPipeline;
import com.calverex.smart.language.debug.tool.LoginOutForLangDebugTool;
import com.calverex.smart.language.debug.tool.LoginPipelineForDebugTool;
import com.calverex.smart.light.scene.biz.LightSceneBizPipeline;
import com.calverex.smart.login.base.LoginPipeLine;
import com.calverex.smart.logupload.LogUploadPipeLine;
import com.calverex.smart.luncherwidget.WidgetPipeline;
import com.calverex.smart.messagepush.MessagePushStartPipeLine;
import com.calverex.smart.multilingual.MultiLanguagePipeLine;
import com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline;
import com.calverex.smart.panel.RNStatePipeline;
import com.calverex.smart.panelcaller.family.ZigbeeInstallCodePanelInitializePipeline;
import com.calverex.smart.personal.PersonalCenterPipeLine;
import com.calverex.smart.personal.customer.service.CustomerServicePipeLine;
import com.calverex.smart.personal_gesture_password.GestureCheckInitPipeline;
import com.calverex.smart.plugin.tunibasicmanager.utils.CanIUseDataPipeLine;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor;
import com.calverex.smart.pods.impl.PodsAppStartPipeLine;
import com.calverex.smart.push.keeplive.KeepAlivePipleLine;
import com.calverex.smart.pushcenter.PushCenterPipeLine;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.ThingP2PHistoryPipeLine;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.ThingBeaconFencePipeLine;
import com.calverex.smart.rntab.loader.ThingRnTabConfigInitPipeLine;
import com.calverex.smart.scene.home.SceneHomePipeLine;
import com.calverex.smart.shortcuts.ShortcutsLoginPipeline;
import com.calverex.smart.shortcuts.ShortcutsLogoutPipeline;
import com.calverex.smart.speech.SpeechPipeLine;
import com.calverex.smart.speechpush.SpeechPushPipeLine;
import com.calverex.smart.speechpush.gpt.SpeechPushGPTPipeLine;
import com.calverex.smart.stat.StatPipeLine;
import com.calverex.smart.stat.StatUploadInitPipeline;
import com.calverex.smart.tangramdefaultstartup.StartUpConfig;
import com.calverex.smart.theme.core.ThemeSyncPipeLine;
import com.calverex.smart.thingmall.AppStartPipeLine;
import com.calverex.smart.uibizcomponents.UiBizComponentLaunchPipeline;
import com.zenlanex.smart.gzlminiapp.core.difflayer.MiniAppDiffLayerServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.GZLLangDebugServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppEventBusServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppUIConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppBasePluginServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppClearCacheServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppExtApiServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppExtInfoServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppFragmentServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppInterfaceServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppLifeCycleListenerImp;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppMixFragmentServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppOpenCacheServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppPermissionServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppPluginServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppPreServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppResourceServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppUtilServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppVersionServiceImpl;
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeProvider;
import com.zenlanex.smart.gzlminiapp.performance.WebPerformanceServiceImpl;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart.interceptor.GZLH5ServiceInterceptor;
import com.zenlanex.smart.gzlminiapp.widget.service.MiniWidgetServiceImpl;
import com.calverex.apm.memoryfly.MemoryFlyServiceImpl;
import com.calverex.apm.nativethreadstackwalker.ThreadStackServiceImpl;
import com.calverex.device.base.info.DevBaseInfoService;
import com.calverex.device.base.info.DevEditService;
import com.calverex.device.tiny.business.DevTinyBusinessService;
import com.calverex.evaluation.DeviceEvaluationService;
import com.calverex.googlelocation.GoogleLocationServiceImpl;
import com.calverex.matter.support.MatterSupportServiceImpl;
import com.calverex.netaudit.service.AbsCheckDomainServiceImpl;
import com.calverex.netaudit.service.AbsDomainReportEventServiceImpl;
import com.calverex.netaudit.service.AbsLoadDomainListServiceImpl;
import com.calverex.netaudit.service.AbsRNPanelExtraServiceImpl;
import com.calverex.netaudit.service.AbsWebRouteInfoServiceImpl;
import com.calverex.panel.launchoption.PanelLaunchOptionService;
import com.calverex.sdk.security.link.sdk.ThingSecurityLink;
import com.calverex.sdk.yu.initializer.YuInitializeService;
import com.calverex.security.alarm.SecurityAlarmServiceImpl;
import com.calverex.security.arm.plugin.service.SecurityArmAbilityUIService;
import com.calverex.security.arm.plugin.service.ThingSecurityArmSocketImpl;
import com.calverex.security.armed.impl.HomeSecurityServiceImpl;
import com.calverex.security.quick_device.service.impl.SecurityQuickDeviceServiceImpl;
import com.calverex.security.vas.datasource.VasDataSourceServiceImpl;
import com.calverex.security.vas.dealercode.VasDealerCodeServiceImpl;
import com.calverex.security.vas.hybrid.VasHybridServiceImpl;
import com.calverex.security.vas.maintenance.VasMaintenanceServiceImpl;
import com.calverex.security.vas.message.VasMessageServiceImpl;
import com.calverex.security.vas.setting.VasSettingServiceImpl;
import com.calverex.security.vas.skill.VasPackageServiceImpl;
import com.calverex.security.vas.skill.VasSkillServiceImpl;
import com.calverex.smart.activitypush.ActivityAdPushServiceImpl;
import com.calverex.smart.advertisement.AdvertisementService;
import com.calverex.smart.advertisement.TabAdServiceImpl;
import com.calverex.smart.advertisement.pid.service.PidAdvertiseService;
import com.calverex.smart.ai.aiassistant.AIAssistantEnableServiceImpl;
import com.calverex.smart.ai.audio.sync.AudioSyncServiceImpl;
import com.calverex.smart.ai.audio.sync.service.RecordDataSyncImpl;
import com.calverex.smart.ai.business.translation.TranslationServiceImpl;
import com.calverex.smart.ai.image.classify.AiImageClassifyServiceImpl;
import com.calverex.smart.ai.image.denoise.AiImageDenoiseServiceImpl;
import com.calverex.smart.ai.image.detector.AiImageDetectionServiceImpl;
import com.calverex.smart.ai.image.generation.AiImageGenerationServiceImpl;
import com.calverex.smart.ai.pets.detection.AiPetsDetectionServiceImpl;
import com.calverex.smart.ai.podcast.PlaybackBizServiceImpl;
import com.calverex.smart.alexa.authoriza.AvsTokenServiceImpl;
import com.calverex.smart.alexa.speech.AlexaSpeechServiceImpl;
import com.calverex.smart.android.tangram.TangramServiceImpl;
import com.calverex.smart.antlost.AntiLostServiceImpl;
import com.calverex.smart.audiospectrum.AudioSpectrumService;
import com.calverex.smart.auto.page.track.AutoPageTrackServiceImpl;
import com.calverex.smart.avs.login.AvsLoginServiceImpl;
import com.calverex.smart.bleota.BleOtaServiceImpl;
import com.calverex.smart.bluemesh.BlueMeshServiceImpl;
import com.calverex.smart.bluet.BlueCommonServiceImpl;
import com.calverex.smart.bluet.gw.BleGatewayServiceImpl;
import com.calverex.smart.camera.base.business.CameraBusinessService;
import com.calverex.smart.camera.biz.impl.CameraBizServiceImpl;
import com.calverex.smart.camera.biz.impl.CameraConfigServiceImpl;
import com.calverex.smart.camera.biz.impl.CameraOutsideServiceImpl;
import com.calverex.smart.camera.floatwindow.service.AbsCameraFloatWindowServiceIml;
import com.calverex.smart.camera.panelimpl.panel.CameraPanelService;
import com.calverex.smart.camera.panelimpl.recognition.CameraBirdIdentityService;
import com.calverex.smart.camera.panelimpl.service.CameraEventReportService;
import com.calverex.smart.camera.push.CameraPushServiceImpl;
import com.calverex.smart.camera.rctpackage.caller.CameraRCTPackageCallerServiceImpl;
import com.calverex.smart.card.HomeCardService;
import com.calverex.smart.card_activation_tip.ActivationTipViewControlServiceImpl;
import com.calverex.smart.card_activation_tip.ActivationTipViewModelServiceImpl;
import com.calverex.smart.card_advertisement_data.AdvertisementViewModelServiceImpl;
import com.calverex.smart.card_advertisement_ui.AdvertisementViewControlServiceImpl;
import com.calverex.smart.card_energy_data.EnergyCardModelService;
import com.calverex.smart.card_energy_ui.EnergyCardUIService;
import com.calverex.smart.card_features_data.FeaturesModelService;
import com.calverex.smart.card_features_ui.FeaturesUIService;
import com.calverex.smart.card_gateway_data.GateWayCardModelService;
import com.calverex.smart.card_gateway_ui.GateWayCardUIService;
import com.calverex.smart.card_health_ui.HealthCardUIService;
import com.calverex.smart.card_mall_data.MallCardModelService;
import com.calverex.smart.card_mall_ui.MallCardUIService;
import com.calverex.smart.card_miniwidget_data.HealthCardModelService;
import com.calverex.smart.card_miniwidget_data.MiniWidgetCardModelService;
import com.calverex.smart.card_miniwidget_data.MiniWidgetRefreshService;
import com.calverex.smart.card_miniwidget_ui.MiniWidgetCardUIService;
import com.calverex.smart.card_normal_data.NormalCardModelService;
import com.calverex.smart.card_normal_ui.NormalCardUIService;
import com.calverex.smart.card_pid_banner_data.PidBannerViewModelServiceImpl;
import com.calverex.smart.card_pid_banner_ui.PidBannerViewControlServiceImpl;
import com.calverex.smart.card_upgrade_tip.UpgradeTipDataService;
import com.calverex.smart.card_upgrade_tip.UpgradeTipViewService;
import com.calverex.smart.change.server.tip.ChangeServerTipViewControlServiceImpl;
import com.calverex.smart.commonbiz.DeviceServiceImpl;
import com.calverex.smart.commonbiz.family.FamilyManagerService;
import com.calverex.smart.commonbiz.iconfont.IconFontServiceImpl;
import com.calverex.smart.commonbiz.login.LoginEventServiceImpl;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.shortcut.ShortcutServiceImpl;
import com.calverex.smart.control.PluginControlService;
import com.calverex.smart.country.select.service.CountrySelectServiceImpl;
import com.calverex.smart.crashcaught.thing.ThingCrashServiceImpl;
import com.calverex.smart.custom.toolbar.CustomToolbarService;
import com.calverex.smart.dashboard.ClassicDashboardServiceImpl;
import com.calverex.smart.dashboard.WeatherDataServiceImpl;
import com.calverex.smart.device.info.DeviceInfoService;
import com.calverex.smart.device.list.data.DeviceListDataService;
import com.calverex.smart.device.list.initializer.DeviceInitializeService;
import com.calverex.smart.device.list.service.DeviceListService;
import com.calverex.smart.device.net.usecase.service.DeviceNetSettingService;
import com.calverex.smart.device.offlinereminder.usecase.service.DeviceOfflineReminderService;
import com.calverex.smart.device.remove.service.DeviceRemoveService;
import com.calverex.smart.device.sharedevice.matter.MatterDeviceShareService;
import com.calverex.smart.device_detail.PluginDeviceDetailInfoService;
import com.calverex.smart.device_detail.PluginDeviceThirdPartService;
import com.calverex.smart.device_detail.PluginInfraredSubDevDisplayServiceImp;
import com.calverex.smart.doorlock.aov.impl.DoorLockStorageCustomPanelService;
import com.calverex.smart.doorlock.ipc.service.CameraDoorLockServiceImpl;
import com.calverex.smart.dp.extended.ExtendedDpServiceImpl;
import com.calverex.smart.dynamic.string.ViewAttributeTransformerServiceImpl;
import com.calverex.smart.dynamic.string.service.AbsLanguageDebugServiceImpl;
import com.calverex.smart.earphone.enhance.AIFileDownloadServiceImpl;
import com.calverex.smart.earphone.enhance.AudioImporterImpl;
import com.calverex.smart.earphone.enhance.CloudSyncSwitchImpl;
import com.calverex.smart.earphone.enhance.RecordDbManagerServiceImpl;
import com.calverex.smart.earphone.enhance.RecordServiceImpl;
import com.calverex.smart.earphone.enhance.TransferServiceImpl;
import com.calverex.smart.earphone.enhance.common.EarphoneEventImpl;
import com.calverex.smart.earphone.enhance.common.WearCommonServiceImpl;
import com.calverex.smart.efficiency.translation.impl.EfficiencyDbServiceImpl;
import com.calverex.smart.efficiency.translation.impl.EfficiencySummaryServiceImpl;
import com.calverex.smart.efficiency.translation.impl.EfficiencyTranslationServiceImpl;
import com.calverex.smart.facelandmarker.FaceLandmarkerServiceImpl;
import com.calverex.smart.family.AbsFamilyBusinessServiceImpl;
import com.calverex.smart.family.FamilyRoomChooseService;
import com.calverex.smart.familylist.ui.FamilyListServiceImpl;
import com.calverex.smart.fcmpush.FcmPushServiceImpl;
import com.calverex.smart.feedback.FeedbackServiceImpl;
import com.calverex.smart.file.download.FileDownServiceImpl;
import com.calverex.smart.fileselectormanager.FileSeclectorService;
import com.calverex.smart.foregroundvideo.ForegroundVideoServiceImpl;
import com.calverex.smart.gallery.preview.service.ImagePreviewServiceImpl;
import com.calverex.smart.google.comment.ThingGoogleCommentServiceImpl;
import com.calverex.smart.google.home.data.GoogleHomeDeviceService;
import com.calverex.smart.google_flip.GoogleFlipServiceImpl;
import com.calverex.smart.group.GroupManagerImpl;
import com.calverex.smart.health.HealthDataServiceImpl;
import com.calverex.smart.health.ai.data.HealthAIDataServiceImpl;
import com.calverex.smart.health.api.HealthBCMServiceImpl;
import com.calverex.smart.health.connect.HealthConnectServiceImpl;
import com.calverex.smart.home.PopViewService;
import com.calverex.smart.home.adv.SearchConditionUIService;
import com.calverex.smart.home.adv.service.HomeAdvCardService;
import com.calverex.smart.home.proxy.HomeProxyService;
import com.calverex.smart.home.theme.HomeThemeService;
import com.calverex.smart.homearmed.camera.api.ArmedCameraServiceImpl;
import com.calverex.smart.homearmed.camera.api.SecurityCameraListServiceImpl;
import com.calverex.smart.homearmed.channel.ChannelService;
import com.calverex.smart.homearmed.zigbee.api.impl.ZigBeeServiceImpl;
import com.calverex.smart.homepage.HomeDataService;
import com.calverex.smart.homepage.PageCountService;
import com.calverex.smart.homepage.common.HomeCommonServiceImpl;
import com.calverex.smart.homepage.common.HomeLogicService;
import com.calverex.smart.homepage.exposure.ItemViewReporterService;
import com.calverex.smart.homepage.light.room.LightOemRoomModuleServiceImpl;
import com.calverex.smart.homepage.light.room.LightRoomManagementServiceImpl;
import com.calverex.smart.homepage.mask.service.GuideServiceImpl;
import com.calverex.smart.homepage.menu.HomeMenuService;
import com.calverex.smart.homepage.popview.HomePopViewServiceImpl;
import com.calverex.smart.homepage.repo.HomeRepoService;
import com.calverex.smart.homepage.security.SecurityServiceImpl;
import com.calverex.smart.homepage.service.HomeHubService;
import com.calverex.smart.homepage.service.HomepageServiceImpl;
import com.calverex.smart.homepage.toolbar.HomeToolbarService;
import com.calverex.smart.homepage.trigger.HomepageTriggerService;
import com.calverex.smart.iap.google.GoogleBillingService;
import com.calverex.smart.image.distortion.ImageDistortionServiceImpl;
import com.calverex.smart.image.pick.service.ImagePickerServiceImpl;
import com.calverex.smart.initializer.custompipeline.startPipelineServiceImpl;
import com.calverex.smart.intelligence_bridge.IntelligenceStateService;
import com.calverex.smart.intelligence_bridge.SmartViewService;
import com.calverex.smart.international.share.TiktokShareServiceImpl;
import com.calverex.smart.iot.preview.HomePreviewServiceImpl;
import com.calverex.smart.iot.preview.MallCardConfigServiceImpl;
import com.calverex.smart.iot.preview.swap.DynamicBoolServiceImpl;
import com.calverex.smart.iot.preview.swap.DynamicDrawableServiceImpl;
import com.calverex.smart.ipc.camera.panel.ui.service.CameraPanelUiService;
import com.calverex.smart.ipc.camera.rnpanel.service.CameraStateServiceImpl;
import com.calverex.smart.ipc.panelmore.CameraSdcardService;
import com.calverex.smart.ipc.panelmore.CameraUiService;
import com.calverex.smart.jsbridge.WebContainerServiceImpl;
import com.calverex.smart.jsbridge.router.H5ServerImpl;
import com.calverex.smart.language.debug.tool.service.AbsMiniAppDebugToolImpl;
import com.calverex.smart.light.scene.biz.LightPlugSceneDeviceService;
import com.calverex.smart.light.scene.core.LightSceneDataServiceImpl;
import com.calverex.smart.light.scene.core.LightSceneExecuteServiceImpl;
import com.calverex.smart.light.scene.linkage.LightSceneLinkageService;
import com.calverex.smart.light.scene.plug.LightScenePlugRNService;
import com.calverex.smart.light.scene.plug.LightScenePlugService;
import com.calverex.smart.light.scene.room.LightRoomModuleServiceImpl;
import com.calverex.smart.light.scene.room.LightSceneUIPlugServiceImpl;
import com.calverex.smart.location.LocationRequireServiceImpl;
import com.calverex.smart.location.LocationServiceImpl;
import com.calverex.smart.location.PluginLocationManagerService;
import com.calverex.smart.lock.videolock.service.CameraLockServiceImpl;
import com.calverex.smart.login.base.service.FlutterRouteServiceImpl;
import com.calverex.smart.login.base.service.LoginServiceImpl;
import com.calverex.smart.login.base.service.LoginUserServiceImpl;
import com.calverex.smart.login.captcha.CaptchaServiceImpl;
import com.calverex.smart.login.skt.LoginSktApiServiceImpl;
import com.calverex.smart.login.ui.LoginPlugService;
import com.calverex.smart.login_finger_login.service.FingerServiceImpl;
import com.calverex.smart.login_privacy.service.LoginPrivacyServiceImpl;
import com.calverex.smart.logupload.LogUploaderServiceImpl;
import com.calverex.smart.manage_accessories.PluginManageAccessoriesService;
import com.calverex.smart.map.google.GoogleMapService;
import com.calverex.smart.marketing.booth.service.MarketingBoothService;
import com.calverex.smart.message.MessageServiceImpl;
import com.calverex.smart.messagepush.sport.SportManagerServiceImpl;
import com.calverex.smart.messagepush.stock.StockServiceImpl;
import com.calverex.smart.migration.MigrationGWService;
import com.calverex.smart.mlkit.qrcode.ScanQRCodeServiceImpl;
import com.calverex.smart.model.manager.AiModelManagerServiceImpl;
import com.calverex.smart.model.manager.AiModelStatServiceImpl;
import com.calverex.smart.multilingual.LanguageDebugStatusServiceImpl;
import com.calverex.smart.nearunlock.NearUnlockServiceImpl;
import com.calverex.smart.netdiagnosis.NetDiagnosisServiceImpl;
import com.calverex.smart.network.error.handler.NetworkErrorHandlerServiceImpl;
import com.calverex.smart.networktip.NetworkTipViewControlServiceImpl;
import com.calverex.smart.ota.biz.OtaUseCaseService;
import com.calverex.smart.panel.common.service.PanelCommonServiceImpl;
import com.calverex.smart.panel.common.service.PreDownloadServiceImpl;
import com.calverex.smart.panel.custom.service.CustomPanelServiceImpl;
import com.calverex.smart.panel.newota.OTACheckService;
import com.calverex.smart.panel.newota.OtaCallerService;
import com.calverex.smart.panel.service.PanelFragmentContainerServiceImpl;
import com.calverex.smart.panel.service.PanelLifecycleService;
import com.calverex.smart.panel.service.PanelReloadServiceImpl;
import com.calverex.smart.panel.service.PanelServiceImpl;
import com.calverex.smart.panel.service.RNContainerClearCacheServiceImp;
import com.calverex.smart.panelcaller.PanelCallerExpandServiceImpl;
import com.calverex.smart.panelcaller.PanelCallerServiceImpl;
import com.calverex.smart.panelcaller.PanelCallerSilentUpdateManager;
import com.calverex.smart.panelcaller.family.FamilyPanelCallerImpl;
import com.calverex.smart.paneltab.service.ThingPanelTabEntranceServiceImpl;
import com.calverex.smart.personal.PersonalServiceImpl;
import com.calverex.smart.personal.account.info.plug.PersonalAccountInfoPlugServiceImpl;
import com.calverex.smart.personal.account.security.plug.impl.AccountSecurityPlugServiceImpl;
import com.calverex.smart.personal.center.plug.PersonalCenterPlugServiceImpl;
import com.calverex.smart.personal.center.plug.PersonalCenterRedDotService;
import com.calverex.smart.personal.change.service.area.AbsSwitchServiceAreaImpl;
import com.calverex.smart.personal.clearcache.ClearCacheServiceImpl;
import com.calverex.smart.personal.family.device.upgrade.FamilyDeviceUpgradeServiceImpl;
import com.calverex.smart.personal.logout.LogoutServiceImpl;
import com.calverex.smart.personal.setting.plug.SettingPlugServiceImpl;
import com.calverex.smart.personal_gesture_password.GestureServiceImpl;
import com.calverex.smart.personal_third_service.PersonalThirdServiceImpl;
import com.calverex.smart.privacy.auth.model.PrivacyAuthorizationService;
import com.calverex.smart.push.pushmanager.PushManagerService;
import com.calverex.smart.push.pushmanager.service.NotificationPermissinServiceImpl;
import com.calverex.smart.pushcenter.PushCenterManagerService;
import com.calverex.smart.pushcenter.stat.StatExceptionImpl;
import com.calverex.smart.pushcenter.stat.TrackStatImpl;
import com.calverex.smart.qrlogin.impl.ShowScanLoginImpl;
import com.calverex.smart.rntab.service.PanelTabServiceManager;
import com.calverex.smart.scene.action.aircaft.DefaultPlugSceneActionRouterServiceImpl;
import com.calverex.smart.scene.action.service.SceneActionServiceImpl;
import com.calverex.smart.scene.auto.car.CarAutoServiceImpl;
import com.calverex.smart.scene.business.PlugSceneRnServiceImpl;
import com.calverex.smart.scene.business.RNRouterServiceImpl;
import com.calverex.smart.scene.business.SceneRNRouterServiceImpl;
import com.calverex.smart.scene.condition.aircaft.DefaultPlugSceneConditionRouterServiceImpl;
import com.calverex.smart.scene.condition.service.SceneConditionServiceImpl;
import com.calverex.smart.scene.construct.aircaft.DefaultPlugSceneConstructRouterServiceImpl;
import com.calverex.smart.scene.construct.aircaft.PlugEditScenePedestalServiceImpl;
import com.calverex.smart.scene.construct.service.SceneConstructServiceImpl;
import com.calverex.smart.scene.construct.zigbee.DefaultPlugZigbeeValidatorFactoryServiceImpl;
import com.calverex.smart.scene.device.aircaft.DefaultPlugSceneDeviceRouterServiceImpl;
import com.calverex.smart.scene.device.service.SceneDeviceServiceImpl;
import com.calverex.smart.scene.home.aircraft.DefaultPlugSceneHomeRouterServiceImpl;
import com.calverex.smart.scene.home.aircraft.PlugHomeScenePedestalServiceImpl;
import com.calverex.smart.scene.home.service.HomeServiceImpl;
import com.calverex.smart.scene.home.service.SceneDashboardManagerService;
import com.calverex.smart.scene.home.service.SceneDashboardModelService;
import com.calverex.smart.scene.recommend.aircaft.DefaultPlugSceneRecommendRouterServiceImpl;
import com.calverex.smart.scene.recommend.service.SceneRecommendExposureServiceImpl;
import com.calverex.smart.scene.recommend.service.SceneRecommendServiceImpl;
import com.calverex.smart.scene.record.aircaft.DefaultPlugSceneLogRouterServiceImpl;
import com.calverex.smart.scene.record.service.SceneLogServiceImpl;
import com.calverex.smart.scene.widget.SceneWidgetServiceImpl;
import com.calverex.smart.sensors.SensorsService;
import com.calverex.smart.sharedevice.DeviceShareService;
import com.calverex.smart.sharedevice.biz.DeviceShareBusinessImpl;
import com.calverex.smart.sharedevice.biz.DeviceShareUseCaseService;
import com.calverex.smart.sharemanager.AbsShareManagerImpl;
import com.calverex.smart.sharemanager.LocalShareServiceImpl;
import com.calverex.smart.shortcuts.ShortcutsService;
import com.calverex.smart.sim.IotCardFlowService;
import com.calverex.smart.social.auth.manager.SocialAuthManagerService;
import com.calverex.smart.social.login.skt.SocialLoginSktServiceImpl;
import com.calverex.smart.space.container.service.SingleRoomSpaceService;
import com.calverex.smart.space.container.service.SpaceAdvCardService;
import com.calverex.smart.space.container.service.SpaceService;
import com.calverex.smart.speech.SpeechProtocolService;
import com.calverex.smart.speech.ThingAssisantGuideService;
import com.calverex.smart.speechpush.alexa.AlexaSystemServiceImpl;
import com.calverex.smart.splash.SplashServiceImpl;
import com.calverex.smart.stat.StatServiceImpl;
import com.calverex.smart.theme.ThemeServiceImpl;
import com.calverex.smart.theme.dynamic.resource.ThemeDynamicResourceServiceImpl;
import com.calverex.smart.theme.dynamic.resource.ThingResourceServiceImpl;
import com.calverex.smart.thingmall.ThingMallServiceImpl;
import com.calverex.smart.thingspeech.ThingSpeechService;
import com.calverex.smart.timer.ui.DeviceTimerService;
import com.calverex.smart.tourist.TouristTipViewControlServiceImpl;
import com.calverex.smart.transcode.ObjectDetectionServiceImpl;
import com.calverex.smart.tts.ThingTtsService;
import com.calverex.smart.uibizcomponents.UiComponentsServiceImpl;
import com.calverex.smart.uibizcomponents.external.UiBizServiceImpl;
import com.calverex.smart.weather.ComfortableSpaceCardUIService;
import com.calverex.smart.weather.ComfortableSpaceModelService;
import com.calverex.smart.weather.WeatherViewControlServiceImpl;
import com.calverex.smart.weather.WeatherViewModelServiceImpl;
import com.calverex.smart.wholehouse.WholeHouseService;
import com.calverex.smart.ws.channel.WSChannelServiceImpl;
import com.calverex.social.amazon.AmazonLinkServiceImpl;
import com.calverex.systemlocation.SystemLocationServiceImpl;
import com.calverex.fenrira.thinglock.gms.GMSNearUnlockServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ModuleConfigClazzCache {

    /**
     * Static, so getModuleMap hands every caller this one shared map, and only initModuleMap fills
     * it. The 200 is only a starting capacity. HashMap rounds it up to a 256-slot table and
     * resizes only after 192 entries at the default 0.75 load factor, so the hint caps nothing.
     */
    private static Map<String, Class<?>> moduleMap = new HashMap<>(200);
    /**
     * The keys are interface names written as strings, for example
     * com.calverex.stencil.location.LocationService, and the values are the classes registered for
     * them. A lookup needs the exact string, because the compiler never checks the key against any
     * class. initServiceMap makes 352 puts under distinct keys. That is more than the 192 a
     * 256-slot table holds, so the table doubles to 512 during the first fill, which stays under
     * its 384-entry threshold.
     */
    private static Map<String, Class<?>> serviceMap = new HashMap<>(200);
    /**
     * Maps a route name to an interceptor class. initRouteInterceptMap puts 28 names served by
     * only four classes, so many keys share a value. 28 is far below the 96 entries that the
     * 128-slot table (100 rounded up) holds before it resizes.
     */
    private static Map<String, Class<?>> routeInterceptorMap = new HashMap<>(100);
    /**
     * Each key is an event name mapped to an ordered list of EventModuleModel entries.
     * initEventMap fills eight keys, whose lists hold between 1 and 36 entries, 55 in all.
     */
    private static Map<String, List<EventModuleModel>> eventMap = new HashMap<>(40);
    /**
     * Keyed by string with RoutePageModel values, and filled only through initPageRouteMap the
     * first time getPageRouteMap runs.
     */
    private static Map<String, RoutePageModel> pageRouteMap = new HashMap<>(60);
    /**
     * Maps a key string to an ordered list of pipeline classes. initPipelineMap registers eight
     * keys with lists of 5 to 23 classes. One class may sit in several lists; StatPipeLine, for
     * example, appears in both the application-start list and the sync list.
     */
    private static Map<String, List<Class<?>>> pipeLineMap = new HashMap<>(80);
    /**
     * The only table keyed by Class instead of String. A lookup must pass the class object itself,
     * for example get(ThemeSyncPipeLine.class); passing its name as a string finds nothing.
     */
    private static Map<Class<?>, List<Class<?>>> pipeLineDeps = new HashMap<>(60);
    /**
     * Instance fields, while the maps they guard are static. The private constructor and the
     * holder allow only one instance, so in practice each flag marks one shared map. Each flag
     * becomes true only after its init method has returned.
     */
    private boolean isRouteInterceptorMapInit;
    /**
     * Set by getPipeLineDep once initPipelineDepMap has put both entries.
     */
    private boolean isPipeLineDepMapInit;
    /**
     * Set by getEventMap once all eight event lists are in eventMap.
     */
    private boolean isEventMapInit;
    /**
     * Set by getPageRouteMap once initPageRouteMap returns.
     */
    private boolean isPageRouteMapInit;
    /**
     * Volatile, unlike the four flags above. getModuleMap reads it outside the lock. Because the
     * volatile write comes after initModuleMap returns, a thread that reads true also sees every
     * entry the init put into the map.
     */
    private volatile boolean isModuleMapInit;
    /**
     * Volatile for the same reason as isModuleMapInit; getPipeLineMap reads it once before its
     * synchronized block and again inside it.
     */
    private volatile boolean isPipeLineMapInit;
    /**
     * Volatile and used the same way by getServiceMap. Without volatile, a thread could see true
     * before the 352 service entries became visible to it.
     */
    private volatile boolean isServiceMapInit;

    /**
     * Returns the single object built by InstanceHolder. The JVM initializes the holder class on
     * its first use, so the constructor runs once with no lock in this method, and every later
     * call gets that same object.
     */
    public static ModuleConfigClazzCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Fills eventMap on the first call and returns the same static map from then on. The flag is
     * set only after initEventMap returns, so if the fill throws, the flag stays false and the
     * next call runs it again. That rerun replaces each key's list, because initEventMap builds
     * new lists and put overwrites by key.
     */
    public Map<String, List<EventModuleModel>> getEventMap() {
        if (!isEventMapInit) {
            initEventMap();
            // Setting the flag after the init call is what lets a failed fill be retried. Setting
            // it before would leave a half-filled map marked as done.
            isEventMapInit = true;
        }
        // Returns the live static map, not a copy. A caller that adds, removes or edits an entry
        // changes what every later caller of getEventMap sees.
        return eventMap;
    }

    /**
     * Double-checked lazy fill. The unlocked read of the volatile flag lets every call after the
     * first skip the lock. The second check inside synchronized(this) stops two threads that both
     * saw false from calling initModuleMap twice.
     */
    public Map<String, Class<?>> getModuleMap() {
        if (!isModuleMapInit) {
            // Locks on the singleton itself. getPipeLineMap and getServiceMap take the same
            // monitor, so none of those three first fills can run at the same moment as another.
            synchronized (this) {
                // Checked again under the lock. A thread that blocked here while another thread
                // finished the fill now sees true and skips the init.
                if (!isModuleMapInit) {
                    initModuleMap();
                    // Written only after initModuleMap returns. As a volatile write, it publishes
                    // the finished map to any thread that later reads true at the outer check.
                    isModuleMapInit = true;
                }
            }
        }
        // The same map object is returned on every call, so any change a caller makes to it is
        // shared by all later callers.
        return moduleMap;
    }

    /**
     * Fills pageRouteMap once through initPageRouteMap and returns that static map on every call.
     * The steps and order match getEventMap, including the retry if the init throws before the
     * flag is set.
     */
    public Map<String, RoutePageModel> getPageRouteMap() {
        if (!isPageRouteMapInit) {
            initPageRouteMap();
            isPageRouteMapInit = true;
        }
        return pageRouteMap;
    }

    /**
     * Returns the Class-to-list table, filling it on the first use. Once initPipelineDepMap has
     * run, it holds two keys: ThemeSyncPipeLine maps to [HomeThemePipeline], and HomeThemePipeline
     * maps to [IoTPreviewPipeline]. Following the lists from ThemeSyncPipeLine therefore reaches
     * HomeThemePipeline and then IoTPreviewPipeline, which has no key of its own, so get returns
     * null for it.
     */
    public Map<Class<?>, List<Class<?>>> getPipeLineDep() {
        if (!isPipeLineDepMapInit) {
            initPipelineDepMap();
            // Marked done only after both puts in initPipelineDepMap have completed.
            isPipeLineDepMapInit = true;
        }
        return pipeLineDeps;
    }

    /**
     * The same double-checked pattern as getModuleMap, here on isPipeLineMapInit. The first
     * caller, under the lock, builds all eight lists. Later callers read the volatile flag as true
     * and get the map without locking.
     */
    public Map<String, List<Class<?>>> getPipeLineMap() {
        if (!isPipeLineMapInit) {
            synchronized (this) {
                // A thread that blocked on the monitor during another thread's fill sees true here
                // and returns the finished map.
                if (!isPipeLineMapInit) {
                    initPipelineMap();
                    // Comes after initPipelineMap, so no thread reading true at the outer check
                    // can find a key missing.
                    isPipeLineMapInit = true;
                }
            }

        }
        // Neither the map nor its lists are copied. Reordering or adding to a returned list
        // changes that list for every later caller.
        return pipeLineMap;
    }

    /**
     * The first call fills the 28 route entries. HashMap.get returns null for any route name not
     * in the table, and that includes a known name spelled with different letter case.
     */
    public Map<String, Class<?>> getRouteInterceptorMap() {
        if (!isRouteInterceptorMapInit) {
            initRouteInterceptMap();
            // Set after initRouteInterceptMap. Rerunning that method only re-puts the same 28
            // key-value pairs, so a retry leaves the same map.
            isRouteInterceptorMapInit = true;
        }
        return routeInterceptorMap;
    }

    /**
     * The same double-checked pattern as getModuleMap, applied to the largest table. Only the
     * first caller pays for the 352 puts in initServiceMap. Every later call is a single volatile
     * read followed by the return.
     */
    public Map<String, Class<?>> getServiceMap() {
        if (!isServiceMapInit) {
            synchronized (this) {
                if (!isServiceMapInit) {
                    initServiceMap();
                    // Must stay after initServiceMap so that the volatile write publishes the
                    // whole map together.
                    isServiceMapInit = true;
                }
            }
        }
        // Callers receive the shared static map. A put made through the returned reference would
        // replace a registered class for every later lookup.
        return serviceMap;
    }

    /**
     * Builds eight keys in eventMap, each the same way. It creates a new ArrayList, adds one
     * EventModuleModel per class with name set to a class literal and thread set to false, in a
     * fixed order, and then puts the list under its key. All 55 entries set thread to false. The
     * method is public and can be called again; that rebuilds and replaces every list instead of
     * appending.
     */
    public void initEventMap() {
        // Both variables start as null and are assigned on the next lines. The pair is reused for
        // every entry in the block, so each add must follow a fresh new EventModuleModel().
        // Otherwise the list would hold one object several times, all carrying the last name set.
        List<EventModuleModel> global_clear_event = null;
        EventModuleModel global_clear_event_1 = null;
        global_clear_event = new ArrayList<>();
        // The first of four entries for global_clear_event. ArrayList keeps insertion order, so
        // when the list is iterated, DoorLockClearCacheApp comes out first and the fully qualified
        // class comes out last.
        global_clear_event_1 = new EventModuleModel();
        global_clear_event_1.name = DoorLockClearCacheApp.class;
        // thread is set explicitly on each entry. Changing it to true for one entry affects only
        // that receiver's model object, because each entry is a separate instance.
        global_clear_event_1.thread = false;
        global_clear_event.add(global_clear_event_1);
        // A new object is created before the name is changed. Reusing the previous object would
        // overwrite the DoorLockClearCacheApp entry that was already added to the list.
        global_clear_event_1 = new EventModuleModel();
        global_clear_event_1.name = IPCBaseApp.class;
        global_clear_event_1.thread = false;
        global_clear_event.add(global_clear_event_1);
        global_clear_event_1 = new EventModuleModel();
        global_clear_event_1.name = RecentlyMiniWidgetDataApp.class;
        global_clear_event_1.thread = false;
        global_clear_event.add(global_clear_event_1);
        global_clear_event_1 = new EventModuleModel();
        // Written with its full package name instead of an import, and the only entry in this
        // block written that way. The class literal still resolves at compile time, so moving it
        // into the import list would not change what is stored.
        global_clear_event_1.name = com.tuya.smart.gzlminiapp.miniapp.event.GZLClearCacheEvent.class;
        global_clear_event_1.thread = false;
        global_clear_event.add(global_clear_event_1);
        // The key string here is what callers pass to getEventMap().get. After this put,
        // global_clear_event maps to four entries in the order they were added.
        eventMap.put("global_clear_event", global_clear_event);
        List<EventModuleModel> global_user_event = null;
        EventModuleModel global_user_event_1 = null;
        // global_user_event gets the longest list, 36 entries, running from KeepAliveApp to
        // ThingSweeperP2PManager. Removing one entry shifts the position of every entry after it.
        global_user_event = new ArrayList<>();
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = KeepAliveApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = HyBridBrowserApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = AmazonApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingP2PLoadManager.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = PodsUserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingBeaconLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        // This UserLoginEvent is the imported class. A different class with the same simple name
        // is added further down by its full name, so two distinct UserLoginEvent classes are both
        // registered under this key.
        global_user_event_1.name = UserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = HomeAdvLoginoutEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        // HomePageApp sits ninth in the list. Its position depends only on the order of these add
        // calls, not on anything in the class itself.
        global_user_event_1.name = HomePageApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingBluetoothLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = BlueMeshApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = WidgetEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = SensorModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = SceneModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = DoorLockApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        // Written in full because the simple name UserLoginEvent already means the imported class
        // added earlier. Dropping the package here would register that other class a second time
        // and leave this one out.
        global_user_event_1.name = com.calverex.smart.ws.channel.UserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = LightSceneRoomApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        // LoginApp and SplashApp are added next to each other, in that order. Any reordering of
        // the adds changes the order in which a caller iterating this list meets them.
        global_user_event_1.name = LoginApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = SplashApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = MallModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = UIVideoModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingPanelSearchApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ActivatorMatterUiApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = MessageApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = PrivacySettingApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = PersonalCenterModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = DiyHomeModeEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = CameraApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = RnPanelApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = LightOemRoomApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = FamilyManageApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        // PrivacyModule is added here under the user event key, next to entries whose names end in
        // App, Event or Manager. Nothing in this method checks a receiver's type, because name
        // simply takes a class literal.
        global_user_event_1.name = PrivacyModule.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = MqttCompensationApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = NearUnlockUserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = P2PModuleManager.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingSweeperP2PManager.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        // Stores all 36 user-event entries under global_user_event. A second run of initEventMap
        // would replace this list with a fresh one rather than extend it.
        eventMap.put("global_user_event", global_user_event);
        List<EventModuleModel> ai_record_prepare = null;
        EventModuleModel ai_record_prepare_1 = null;
        // ai_record_prepare has a single entry, RecordModuleApp, so that key maps to a one-element
        // list.
        ai_record_prepare = new ArrayList<>();
        ai_record_prepare_1 = new EventModuleModel();
        ai_record_prepare_1.name = RecordModuleApp.class;
        ai_record_prepare_1.thread = false;
        ai_record_prepare.add(ai_record_prepare_1);
        // Even a one-element list is stored as an ArrayList, so callers treat every key the same
        // way and never get a bare EventModuleModel.
        eventMap.put("ai_record_prepare", ai_record_prepare);
        List<EventModuleModel> event_user_agree_terms = null;
        EventModuleModel event_user_agree_terms_1 = null;
        // Two entries, UserAgreePiplineTask then CubeUserAgreePipelineTask. initPipelineMap keeps
        // a separate eight-class list under a user-agree scenario key. The two tables are filled
        // and read independently, so adding a class here does not place it in that pipeline list.
        event_user_agree_terms = new ArrayList<>();
        event_user_agree_terms_1 = new EventModuleModel();
        event_user_agree_terms_1.name = UserAgreePiplineTask.class;
        event_user_agree_terms_1.thread = false;
        event_user_agree_terms.add(event_user_agree_terms_1);
        event_user_agree_terms_1 = new EventModuleModel();
        event_user_agree_terms_1.name = CubeUserAgreePipelineTask.class;
        event_user_agree_terms_1.thread = false;
        event_user_agree_terms.add(event_user_agree_terms_1);
        // The key event_user_agree_terms now maps to those two entries in insertion order.
        eventMap.put("event_user_agree_terms", event_user_agree_terms);
        List<EventModuleModel> home_card_custom_initialized = null;
        EventModuleModel home_card_custom_initialized_1 = null;
        // Six entries for home_card_custom_initialized, from CameraCardApp to
        // FamilyScheduleModuleApp. The two AI recommend modules sit second and third.
        home_card_custom_initialized = new ArrayList<>();
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = CameraCardApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = AIPodcastRecommendModule.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = AIRecommendModule.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = SpaceApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = HomeProLargeCameraApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = FamilyScheduleModuleApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        // After this put, home_card_custom_initialized has six entries. Its neighbouring key,
        // space_home_card_service_initialized, gets just one.
        eventMap.put("home_card_custom_initialized", home_card_custom_initialized);
        List<EventModuleModel> space_home_card_service_initialized = null;
        EventModuleModel space_home_card_service_initialized_1 = null;
        // space_home_card_service_initialized holds only SpaceSmartCameraApp.
        space_home_card_service_initialized = new ArrayList<>();
        space_home_card_service_initialized_1 = new EventModuleModel();
        space_home_card_service_initialized_1.name = SpaceSmartCameraApp.class;
        space_home_card_service_initialized_1.thread = false;
        space_home_card_service_initialized.add(space_home_card_service_initialized_1);
        eventMap.put("space_home_card_service_initialized", space_home_card_service_initialized);
        List<EventModuleModel> ui_mode_change = null;
        EventModuleModel ui_mode_change_1 = null;
        // ui_mode_change holds only DynamicEventApp, in the same one-entry form as
        // ai_record_prepare.
        ui_mode_change = new ArrayList<>();
        ui_mode_change_1 = new EventModuleModel();
        ui_mode_change_1.name = DynamicEventApp.class;
        ui_mode_change_1.thread = false;
        ui_mode_change.add(ui_mode_change_1);
        eventMap.put("ui_mode_change", ui_mode_change);
        List<EventModuleModel> device_list_initialized = null;
        EventModuleModel device_list_initialized_1 = null;
        // device_list_initialized lists four classes whose names end in Pipeline or PipeLine,
        // registered here as event receivers. The same style of name also appears in pipeLineMap,
        // but the two tables are separate, so an entry here does not add a class to any pipeline
        // list.
        device_list_initialized = new ArrayList<>();
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = HomeAdvPipeline.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = LightSceneHomePipeLine.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = CameraDeviceListPipeline.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = LightDevicePipeLine.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        // This is the last put. After it eventMap holds exactly eight keys, and getEventMap marks
        // the table done once this method returns.
        eventMap.put("device_list_initialized", device_list_initialized);
    }

    /**
     * Records two entries, each inside its own braced block with its own clvs list, so the two
     * keys never share a list object. Both keys and both listed classes also appear in the
     * application-start and sync lists that initPipelineMap builds.
     */
    public void initPipelineDepMap() {


        {
            //PIPE_LINE_DEPS
            List<Class <?>> clvs = new ArrayList <>();
            // A one-element list: the only class recorded for HomeThemePipeline is
            // IoTPreviewPipeline.
            clvs.add(IoTPreviewPipeline.class);
            // The key is the Class object HomeThemePipeline.class, so
            // getPipeLineDep().get(HomeThemePipeline.class) returns the list just built.
            pipeLineDeps.put(HomeThemePipeline.class, clvs);
        }

        {
            //PIPE_LINE_DEPS
            List<Class <?>> clvs = new ArrayList <>();
            // The only class recorded for ThemeSyncPipeLine is HomeThemePipeline, which is itself
            // a key. Together the two entries form the chain ThemeSyncPipeLine to
            // HomeThemePipeline to IoTPreviewPipeline.
            clvs.add(HomeThemePipeline.class);
            // The chain has no cycle, because IoTPreviewPipeline is never a key. A walk that
            // starts at any key ends after at most two steps.
            pipeLineDeps.put(ThemeSyncPipeLine.class, clvs);
        }
    }

    /**
     * Builds eight named lists, each in its own block with a fresh clvs ArrayList, so no list is
     * shared between keys even where their contents overlap. Four keys are plain names. The other
     * four are PIPE_LINE_BUSINESS_ followed by a fully qualified type name, for example
     * PIPE_LINE_BUSINESS_ plus com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType,
     * and a caller must build exactly that string.
     */
    public void initPipelineMap() {


        {
            //PIPE_LINE_TAB_LAUNCHER_STARTED
            List<Class<?>> clvs = new ArrayList <>();
            // PIPE_LINE_TAB_LAUNCHER_STARTED gets 20 classes, starting with KeepAlivePipleLine and
            // ending with CanIUseDataPipeLine. None of them appears in any other list in this
            // method.
            clvs.add(KeepAlivePipleLine.class);
            clvs.add(StatUploadInitPipeline.class);
            clvs.add(PodsAppStartPipeLine.class);
            clvs.add(GZLMiniAppHomeIdlePipeLine.class);
            clvs.add(GZLMiniAppPreloadWebViewPipeLine.class);
            // AdvertisementManagerPipeline and PidAdvertisePipeline appear here side by side.
            // Their login and logout variants go into the two login scenario lists further down.
            clvs.add(AdvertisementManagerPipeline.class);
            clvs.add(PidAdvertisePipeline.class);
            clvs.add(MeshAppStartPipeLine.class);
            clvs.add(SpeechPipeLine.class);
            clvs.add(DeviceDetailAdapter15Pipeline.class);
            clvs.add(RecordStartPipeLine.class);
            clvs.add(AudioChannelRegisterPipeline.class);
            clvs.add(HealthDataCenterPipeLine.class);
            clvs.add(MessagePushStartPipeLine.class);
            clvs.add(SpeechPushPipeLine.class);
            clvs.add(RNStatePipeline.class);
            clvs.add(FamilyPipeLine.class);
            clvs.add(SpeechPushGPTPipeLine.class);
            clvs.add(ThingBeaconFencePipeLine.class);
            clvs.add(CanIUseDataPipeLine.class);
            // Registers the 20-class list. A second run of initPipelineMap would swap in a new
            // list with the same contents.
            pipeLineMap.put("PIPE_LINE_TAB_LAUNCHER_STARTED", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_PIPELINE_APPLICATION_START
            List<Class<?>> clvs = new ArrayList <>();
            // 23 classes. The first five, GooglePerSdkPipeLine through ThingP2PHistoryPipeLine,
            // match the PIPE_LINE_APPLICATION_ASYNC list in the same order. The remaining eighteen
            // are the same classes as PIPE_LINE_APPLICATION_SYNC, but in a different order.
            clvs.add(GooglePerSdkPipeLine.class);
            clvs.add(AntiLostAppStartPipeLine.class);
            clvs.add(ThingRnTabConfigInitPipeLine.class);
            clvs.add(ActivityAdPushManagerPipeline.class);
            clvs.add(ThingP2PHistoryPipeLine.class);
            // This is where the part shared with the sync list begins. From here on each class
            // also appears in PIPE_LINE_APPLICATION_SYNC, though not always at the same position.
            clvs.add(UiBizComponentLaunchPipeline.class);
            clvs.add(StatPipeLine.class);
            clvs.add(DynamicStartPipeLine.class);
            clvs.add(LogUploadPipeLine.class);
            clvs.add(ApiEventPipleLine.class);
            clvs.add(NativeUiBizComponentLaunchPipeline.class);
            clvs.add(WidgetPipeline.class);
            // IoTPreviewPipeline comes before HomeThemePipeline and ThemeSyncPipeLine in this
            // list, the same order as the chain recorded in initPipelineDepMap.
            clvs.add(IoTPreviewPipeline.class);
            clvs.add(LoginPipeLine.class);
            // This AppStartPipeLine is the imported class from the thingmall package. A different
            // class with the same simple name is added by its full name to the user-agree list
            // further down.
            clvs.add(AppStartPipeLine.class);
            clvs.add(GestureCheckInitPipeline.class);
            clvs.add(AutoPageTrackerPipeLine.class);
            clvs.add(CustomerServicePipeLine.class);
            clvs.add(PushCenterPipeLine.class);
            clvs.add(LanguageDebugToolPipeline.class);
            clvs.add(AppHomePipeline.class);
            // The last two entries, HomeThemePipeline and then ThemeSyncPipeLine, follow the order
            // of the chain in pipeLineDeps, with IoTPreviewPipeline already placed earlier in this
            // list.
            clvs.add(HomeThemePipeline.class);
            clvs.add(ThemeSyncPipeLine.class);
            // Stores the 23-class application-start list.
            pipeLineMap.put("PIPE_LINE_BUSINESS_PIPELINE_APPLICATION_START", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            // Seven classes under a key that ends in the fully qualified name
            // com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType. None of the seven
            // appears in any other list here.
            clvs.add(ThingBeaconAppStartPipeLine.class);
            clvs.add(FamilyManagerPipeline.class);
            clvs.add(LightSceneBizPipeline.class);
            clvs.add(LightHomePipeLine.class);
            clvs.add(ZigbeeInstallCodePanelInitializePipeline.class);
            clvs.add(GoogleIapPipeLine.class);
            clvs.add(SceneHomePipeLine.class);
            // The key is spelled out in full. Shortening it to the simple type name would store
            // the list under a string that no caller built for this scenario.
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            // Fourteen classes for the login scenario, from ScreenCameraCallPipeLine to
            // LoginPipelineForDebugTool. Seven of them share a name stem with an entry in the
            // logout list that follows.
            clvs.add(ScreenCameraCallPipeLine.class);
            clvs.add(YuPipeline.class);
            clvs.add(ShortcutsLoginPipeline.class);
            clvs.add(PushHomeIdlePipeLine.class);
            clvs.add(AdvertisementManagerLoginPipeline.class);
            clvs.add(PidAdvertiseLoginPipeline.class);
            clvs.add(FamilyLoginPipeline.class);
            clvs.add(DeviceListPipeline.class);
            clvs.add(ThingBluetoothAppStartPipeLine.class);
            clvs.add(PersonalCenterPipeLine.class);
            clvs.add(CenterControlCallPipeLine.class);
            clvs.add(BusinessControlPipeline.class);
            clvs.add(AIRecommendSwitchPipeline.class);
            clvs.add(LoginPipelineForDebugTool.class);
            // Stores the login list under PIPE_LINE_BUSINESS_ plus the LoginPipelineScenarioType
            // name. The logout key differs only in Logout replacing Login.
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            // Thirteen logout classes. ScreenCameraCall, Shortcuts, AdvertisementManager,
            // PidAdvertise, Family, AIRecommendSwitch and the language debug tool each also have a
            // name-matched entry in the login list. Changing one side of such a pair leaves the
            // other list unchanged.
            clvs.add(ScreenCameraCallLogoutPipLine.class);
            clvs.add(WebLogoutPipeline.class);
            clvs.add(LogoutPipeline.class);
            clvs.add(ShortcutsLogoutPipeline.class);
            clvs.add(PushLogoutPipeLine.class);
            clvs.add(SdkLogoutPipeLine.class);
            clvs.add(DeviceLogoutPipeLine.class);
            clvs.add(AdvertisementManagerLogoutPipeline.class);
            clvs.add(PidAdvertiseLogoutPipeline.class);
            clvs.add(FamilyLogoutPipeline.class);
            clvs.add(PodcastEvictPipeline.class);
            clvs.add(AIRecommendSwitchEvictPipeline.class);
            clvs.add(LoginOutForLangDebugTool.class);
            // Stores the logout list. Its key uses a different type name from the login key, so
            // the two lists never overwrite each other.
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType", clvs);
        }

        {
            //PIPE_LINE_BUSINESS_com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
            List<Class<?>> clvs = new ArrayList <>();
            // Eight classes for the user-agree scenario. This list has no class in common with any
            // other pipeline list in this method.
            clvs.add(NetworkRequestPipeline.class);
            // Written in full because AppStartPipeLine alone refers to the imported thingmall
            // class. This entry is the different class from the logupload package.
            clvs.add(com.calverex.smart.logupload.AppStartPipeLine.class);
            clvs.add(PreInitWebPipeLine.class);
            // StartUpConfig is placed among the pipeline classes. Nothing here checks the type of
            // a listed class, because each add takes any class literal.
            clvs.add(StartUpConfig.class);
            clvs.add(TrackFilterInitPipeline.class);
            clvs.add(NaPipeLine.class);
            clvs.add(GZLMiniAppPipeLine.class);
            clvs.add(MultiLanguagePipeLine.class);
            // Stores the user-agree list under its fully qualified scenario key.
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType", clvs);
        }

        {
            //PIPE_LINE_APPLICATION_SYNC
            List<Class<?>> clvs = new ArrayList <>();
            // Eighteen classes, the same set as the tail of the application-start list. Here
            // ThemeSyncPipeLine is second, HomeThemePipeline eighth and IoTPreviewPipeline tenth,
            // so in this list the order does not follow the pipeLineDeps chain. That chain is kept
            // only in its separate table.
            clvs.add(UiBizComponentLaunchPipeline.class);
            clvs.add(ThemeSyncPipeLine.class);
            clvs.add(StatPipeLine.class);
            clvs.add(DynamicStartPipeLine.class);
            clvs.add(LogUploadPipeLine.class);
            clvs.add(ApiEventPipleLine.class);
            clvs.add(NativeUiBizComponentLaunchPipeline.class);
            clvs.add(HomeThemePipeline.class);
            clvs.add(WidgetPipeline.class);
            clvs.add(IoTPreviewPipeline.class);
            clvs.add(LoginPipeLine.class);
            clvs.add(AppStartPipeLine.class);
            clvs.add(GestureCheckInitPipeline.class);
            clvs.add(AutoPageTrackerPipeLine.class);
            clvs.add(CustomerServicePipeLine.class);
            clvs.add(PushCenterPipeLine.class);
            clvs.add(LanguageDebugToolPipeline.class);
            clvs.add(AppHomePipeline.class);
            // Stores the sync list. Editing it does not change the application-start list, which
            // holds its own copy of these class references.
            pipeLineMap.put("PIPE_LINE_APPLICATION_SYNC", clvs);
        }

        {
            //PIPE_LINE_APPLICATION_ASYNC
            List<Class<?>> clvs = new ArrayList <>();
            // Five classes, the same five in the same order as the head of the application-start
            // list. Together with the sync list, they cover all 23 application-start classes.
            clvs.add(GooglePerSdkPipeLine.class);
            clvs.add(AntiLostAppStartPipeLine.class);
            clvs.add(ThingRnTabConfigInitPipeLine.class);
            clvs.add(ActivityAdPushManagerPipeline.class);
            clvs.add(ThingP2PHistoryPipeLine.class);
            // The last put. After this, pipeLineMap holds eight keys, and getPipeLineMap sets its
            // volatile flag.
            pipeLineMap.put("PIPE_LINE_APPLICATION_ASYNC", clvs);
        }
    }

    /**
     * Puts 28 route names, each mapped to one of four interceptor classes. AIHomeInterceptor takes
     * 4 names, PanelMoreInterceptor 6, HelpCeneterInterceptor 3 and AnonymousRouterInterceptor the
     * remaining 15. Keys are case-sensitive, so panelAction, panelMore and panelMoreNew must be
     * looked up with exactly that mixed case, even though the comment above each put shows upper
     * case. Rerunning the method puts the same pairs again and leaves the map unchanged.
     */
    public void initRouteInterceptMap() {

        //INTERCEPT ROUTE AI_HOME
        routeInterceptorMap.put("ai_home", AIHomeInterceptor.class);

        //INTERCEPT ROUTE AI_CHAT_DIALOG
        routeInterceptorMap.put("ai_chat_dialog", AIHomeInterceptor.class);

        //INTERCEPT ROUTE CAMERA_PANEL_MORE
        routeInterceptorMap.put("camera_panel_more", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE TY_URL_PLUGIN_MUTI_ROUTE
        routeInterceptorMap.put("ty_url_plugin_muti_route", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_USER_CENTER
        routeInterceptorMap.put("ty_user_center", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TYSH_FAMILY_ADD_MEMBER_RN
        routeInterceptorMap.put("tysh_family_add_member_rn", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE PANELACTION
        routeInterceptorMap.put("panelAction", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE TY_SINGLE_DEVICE_SHARE
        routeInterceptorMap.put("ty_single_device_share", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE BROWSER
        routeInterceptorMap.put("browser", HelpCeneterInterceptor.class);

        //INTERCEPT ROUTE TYSH_RECEIVE_SHARE
        routeInterceptorMap.put("tysh_receive_share", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE PANELMORE
        routeInterceptorMap.put("panelMore", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE TY_EMERGENCY_NOTIFICATION
        routeInterceptorMap.put("ty_emergency_notification", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE THINGWEB
        routeInterceptorMap.put("thingweb", HelpCeneterInterceptor.class);

        //INTERCEPT ROUTE AI_CHAT
        routeInterceptorMap.put("ai_chat", AIHomeInterceptor.class);

        //INTERCEPT ROUTE TY_LIGHT_SCENE_MINI_APP
        routeInterceptorMap.put("ty_light_scene_mini_app", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE CAMERA_OLD_PANEL_MORE
        routeInterceptorMap.put("camera_old_panel_more", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE AI_PHONE
        routeInterceptorMap.put("ai_phone", AIHomeInterceptor.class);

        //INTERCEPT ROUTE TYSH_FAMILY_LINK_MEMBER_RN
        routeInterceptorMap.put("tysh_family_link_member_rn", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TYSH_FAMILY_SETTING
        routeInterceptorMap.put("tysh_family_setting", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_SINGLE_GROUP_SHARE
        routeInterceptorMap.put("ty_single_group_share", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE PANELMORENEW
        routeInterceptorMap.put("panelMoreNew", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE DEVICE_DETAIL
        routeInterceptorMap.put("device_detail", PanelMoreInterceptor.class);

        //INTERCEPT ROUTE HYBRID_BROWSER
        routeInterceptorMap.put("hybrid_browser", HelpCeneterInterceptor.class);

        //INTERCEPT ROUTE TY_EMERGENCY_EDIT
        routeInterceptorMap.put("ty_emergency_edit", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_HOME_SECURITY_PAGE
        routeInterceptorMap.put("ty_home_security_page", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_GOOGLE_BINDING
        routeInterceptorMap.put("ty_google_binding", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_ADD_SCENE
        routeInterceptorMap.put("ty_add_scene", AnonymousRouterInterceptor.class);

        //INTERCEPT ROUTE TY_EMERGENCY_SELECT
        routeInterceptorMap.put("ty_emergency_select", AnonymousRouterInterceptor.class);
    }

    /**
     * Always returns true; no field or argument is read.
     */
    public boolean useClassCache() {
        return true;
    }

    /**
     * Registers one class per interface-name key, 352 puts in all. Order has no effect on lookups
     * because serviceMap is a HashMap. If a key were ever written twice, the later put would
     * silently replace the earlier class. Each value is a class literal, which loads the class
     * without initializing it, so no static initializer of a listed class runs during this fill.
     */
    public void initServiceMap() {
        // Each put follows the same form: the string key is an interface's full name, and the
        // value is the class registered for it. For example, a lookup with
        // com.calverex.stencil.location.LocationService returns LocationServiceImpl.class.
        serviceMap.put("com.calverex.stencil.location.LocationService", LocationServiceImpl.class);
        serviceMap.put("com.calverex.smart.model.manager.api.AiModelStatService", AiModelStatServiceImpl.class);
        // The value is named AbsFamilyBusinessServiceImpl, with Abs and Impl both in its name.
        // Values here follow no single naming rule, so a key cannot be derived from its value's
        // name or the reverse.
        serviceMap.put("com.calverex.smart.family.api.AbsFamilyBusinessService", AbsFamilyBusinessServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomeLogicService", HomeLogicService.class);
        serviceMap.put("com.calverex.smart.homepage.security.api.AbsSecurityService", SecurityServiceImpl.class);
        serviceMap.put("com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService", GoogleHomeDeviceService.class);
        serviceMap.put("com.calverex.security.vas.dealercode.api.VasDealerCodeService", VasDealerCodeServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneConditionService", SceneConditionServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService", DoorLockStorageCustomPanelService.class);
        serviceMap.put("com.calverex.smart.family.api.AbsFamilyRoomChooseService", FamilyRoomChooseService.class);
        serviceMap.put("com.calverex.smart.ws.channel.api.WSChannelService", WSChannelServiceImpl.class);
        serviceMap.put("com.calverex.smart.ota.api.BleOtaService", BleOtaServiceImpl.class);
        // Keys under com.zenlanex.smart.gzlminiapp sit alongside the com.calverex keys in the same
        // map. A key's prefix does not select a separate table.
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService", MiniAppInterfaceServiceImpl.class);
        serviceMap.put("com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService", ShortcutServiceImpl.class);
        serviceMap.put("com.calverex.security.alarm.service.AbsSecurityAlarmService", SecurityAlarmServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService", DefaultPlugZigbeeValidatorFactoryServiceImpl.class);
        serviceMap.put("com.calverex.smart.speech.api.AbsThingAssisantGuideService", ThingAssisantGuideService.class);
        serviceMap.put("com.calverex.smart.netdiagnosis.api.NetDiagnosisService", NetDiagnosisServiceImpl.class);
        serviceMap.put("com.calverex.smart.device.list.api.service.AbsDeviceDataService", DeviceListDataService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraBusinessService", CameraBusinessService.class);
        serviceMap.put("com.calverex.smart.pushcenter.error.AbsErrorStatService", StatExceptionImpl.class);
        serviceMap.put("com.calverex.smart.thingmall.api.ThingMallService", ThingMallServiceImpl.class);
        serviceMap.put("com.calverex.smart.panel.ota.service.AbsOtaCallerService", OtaCallerService.class);
        serviceMap.put("com.calverex.smart.light.scene.api.AbsLightSceneExecuteService", LightSceneExecuteServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraSDcardService", CameraSdcardService.class);
        // This ItemViewReporterService is the imported one from
        // com.calverex.smart.homepage.exposure. Another class has the same simple name, so it is
        // written fully qualified further down.
        serviceMap.put("com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService", ItemViewReporterService.class);
        serviceMap.put("com.calverex.smart.social.auth.manager.api.google.GoogleFlipService", GoogleFlipServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.pidbanner.PidBannerViewModelService", PidBannerViewModelServiceImpl.class);
        serviceMap.put("com.calverex.smart.audiospectrum.api.AbsAudioSpectrumService", AudioSpectrumService.class);
        serviceMap.put("com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService", PanelCallerExpandServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraPushService", CameraPushServiceImpl.class);
        // The key's package (com.calverex.smart.android.network.audit.api) differs from the
        // package of the registered class (com.calverex.netaudit.service). Nothing requires a key
        // to mirror where its class lives.
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsRNPanelExtraService", AbsRNPanelExtraServiceImpl.class);
        serviceMap.put("com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService", NetworkErrorHandlerServiceImpl.class);
        serviceMap.put("com.calverex.smart.fileselectormanager.api.AbsFilePathService", FileSeclectorService.class);
        serviceMap.put("com.calverex.smart.country.select.api.service.CountrySelectService", CountrySelectServiceImpl.class);
        serviceMap.put("com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService", ScanQRCodeServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraEventReportService", CameraEventReportService.class);
        serviceMap.put("com.calverex.smart.health.api.HealthDataService", HealthDataServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.networktip.NetworkTipViewControlService", NetworkTipViewControlServiceImpl.class);
        serviceMap.put("com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService", DynamicDrawableServiceImpl.class);
        serviceMap.put("com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService", CameraRCTPackageCallerServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelReloadService", PanelReloadServiceImpl.class);
        // GZLH5ServiceInterceptor is registered here as a service under a
        // WebRouteInterceptorService key. It is not placed in routeInterceptorMap, so
        // getRouteInterceptorMap never returns it.
        serviceMap.put("com.calverex.smart.webcontainer_api.WebRouteInterceptorService", GZLH5ServiceInterceptor.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService", LightScenePlugRNService.class);
        serviceMap.put("com.calverex.smart.device.remove.api.AbsDeviceRemoveService", DeviceRemoveService.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsWebRouteInfoService", AbsWebRouteInfoServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService", DefaultPlugSceneConstructRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.light.scene.room.api.AbsPlugLightSceneUIService", LightSceneUIPlugServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService", AbsSwitchServiceAreaImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService", MiniAppPluginServiceImpl.class);
        serviceMap.put("com.calverex.smart.clearcache.api.ClearCacheService", ClearCacheServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneLogService", SceneLogServiceImpl.class);
        // LightRoomManagementServiceImpl is registered under a home.adv key for custom room
        // management. LightRoomModuleServiceImpl, a different class, is registered under a
        // separate home.adv key, so the two are easy to confuse when editing.
        serviceMap.put("com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService", LightRoomManagementServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelLaunchOptionService", PanelLaunchOptionService.class);
        serviceMap.put("com.calverex.smart.personal.center.plug.api.IPersonalRedDotService", PersonalCenterRedDotService.class);
        serviceMap.put("com.calverex.smart.common_card_api.mini.AbsMiniWidgetCardUIService", MiniWidgetCardUIService.class);
        serviceMap.put("com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService", DeviceShareUseCaseService.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneHomeService", HomeServiceImpl.class);
        // This key has no api segment (com.calverex.smart.homepage.AbsHomeHubService), while most
        // neighbouring keys do. Lookups must copy the exact form written here.
        serviceMap.put("com.calverex.smart.homepage.AbsHomeHubService", HomeHubService.class);
        serviceMap.put("com.calverex.smart.avs.api.AvsLoginService", AvsLoginServiceImpl.class);
        serviceMap.put("com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService", LightScenePlugService.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsLoadDomainListService", AbsLoadDomainListServiceImpl.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.api.AbsRecordDbManagerService", RecordDbManagerServiceImpl.class);
        serviceMap.put("com.calverex.smart.efficiency.translation.api.AbsEfficiencySummaryService", EfficiencySummaryServiceImpl.class);
        serviceMap.put("com.calverex.sdk.yu.initializer.AbsYuInitializeService", YuInitializeService.class);
        // One of three keys under com.calverex.stencil.location. LocationService,
        // SystemLocationService and GoogleLocationService map to three different classes, and each
        // is found only by its full key.
        serviceMap.put("com.calverex.stencil.location.SystemLocationService", SystemLocationServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService", CameraPanelUiService.class);
        serviceMap.put("com.calverex.smart.ai.image.denoise.api.AiImageDenoiseService", AiImageDenoiseServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.message.api.VasMessageService", VasMessageServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.features.AbsFeaturesUIService", FeaturesUIService.class);
        serviceMap.put("com.calverex.smart.sharedevice.api.AbsDeviceShareService", DeviceShareService.class);
        serviceMap.put("com.calverex.smart.sim.api.AbsIotCardFlowService", IotCardFlowService.class);
        serviceMap.put("com.calverex.security.vas.skill.api.VasPackageService", VasPackageServiceImpl.class);
        serviceMap.put("com.calverex.smart.push.api.FcmPushService", FcmPushServiceImpl.class);
        serviceMap.put("com.calverex.smart.social.login.skt.api.AbsSocialLoginSktService", SocialLoginSktServiceImpl.class);
        serviceMap.put("com.calverex.smart.light.scene.api.AbsLightSceneDataService", LightSceneDataServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService", DefaultPlugSceneDeviceRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.audio.sync.AbsAudioSyncService", AudioSyncServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService", PersonalCenterPlugServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService", MiniAppLifeCycleListenerImp.class);
        serviceMap.put("com.calverex.smart.home.adv.api.service.AbsSearchConditionUIService", SearchConditionUIService.class);
        serviceMap.put("com.calverex.smart.common_card_api.gateway.AbsGateWayCardUIService", GateWayCardUIService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService", MiniAppPreServiceImpl.class);
        serviceMap.put("com.calverex.smart.iot.preview.api.AbsHomePreviewService", HomePreviewServiceImpl.class);
        serviceMap.put("com.calverex.smart.alexa.speech.api.AlexaSpeechService", AlexaSpeechServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.health.AbsHealthCardUIService", HealthCardUIService.class);
        serviceMap.put("com.calverex.smart.homearmed.camera.api.AbsCameraViewService", ArmedCameraServiceImpl.class);
        serviceMap.put("com.calverex.smart.messagepush.api.SportManagerService", SportManagerServiceImpl.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsDomainReportEventService", AbsDomainReportEventServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService", GZLMiniAppServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomeDataService", HomeDataService.class);
        serviceMap.put("com.calverex.smart.efficiency.translation.api.AbsEfficiencyDbService", EfficiencyDbServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService", FamilyPanelCallerImpl.class);
        serviceMap.put("com.calverex.android.dynamic_resource_api.AbsTransformerManagerService", ViewAttributeTransformerServiceImpl.class);
        serviceMap.put("com.calverex.smart.sensors.api.AbsSensorsService", SensorsService.class);
        serviceMap.put("com.calverex.smart.scene.list.plug.api.recommend.DefaultPlugSceneRecommendRouterService", DefaultPlugSceneRecommendRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingDeviceUpgradeService", FamilyDeviceUpgradeServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.setting.api.VasSettingService", VasSettingServiceImpl.class);
        serviceMap.put("com.calverex.smart.device.net.AbsNetSettingService", DeviceNetSettingService.class);
        serviceMap.put("com.calverex.smart.marketing.booth.api.AbsMarketingBoothService", MarketingBoothService.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelService", PanelServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.mall.AbsMallCardUIService", MallCardUIService.class);
        serviceMap.put("com.calverex.smart.common_card_api.activation.ActivationViewControlService", ActivationTipViewControlServiceImpl.class);
        serviceMap.put("com.calverex.smart.pushcenter.track.AbsTrackStatService", TrackStatImpl.class);
        serviceMap.put("com.calverex.smart.singleble.gw.api.BleGatewayService", BleGatewayServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal_gesture_password_api.GestureService", GestureServiceImpl.class);
        serviceMap.put("com.calverex.smart.health.connect.api.HealthConnectService", HealthConnectServiceImpl.class);
        serviceMap.put("com.calverex.smart.social.auth.manager.api.AbsSocialAuthManager", SocialAuthManagerService.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneWidgetService", SceneWidgetServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.image.generation.api.AiImageGenerationService", AiImageGenerationServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService", CameraBirdIdentityService.class);
        serviceMap.put("com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService", SceneDashboardModelService.class);
        serviceMap.put("com.calverex.stencil.location.GoogleLocationService", GoogleLocationServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService", PlatformConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService", PrivacyAuthorizationService.class);
        serviceMap.put("com.calverex.device.base.info.api.AbsDevBaseInfoService", DevBaseInfoService.class);
        // The value is named Manager instead of Impl or Service. Any class literal can be a value,
        // whatever its name.
        serviceMap.put("com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService", PanelCallerSilentUpdateManager.class);
        serviceMap.put("com.calverex.smart.home.AbsPopViewService", PopViewService.class);
        serviceMap.put("com.calverex.smart.login.captcha.api.AbsCaptchaService", CaptchaServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.image.detector.api.AiImageDetectionService", AiImageDetectionServiceImpl.class);
        serviceMap.put("com.calverex.smart.home.theme.api.AbsHomeThemeService", HomeThemeService.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.api.AbsRecordService", RecordServiceImpl.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService", IconFontServiceImpl.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.common.api.AbsWearCommonService", WearCommonServiceImpl.class);
        serviceMap.put("com.calverex.smart.panel.common.api.PanelCommonService", PanelCommonServiceImpl.class);
        serviceMap.put("com.calverex.smart.panel.ota.service.AbsOTACheckService", OTACheckService.class);
        serviceMap.put("com.calverex.smart.commonbiz.relation.api.AbsRelationService", RelationServiceManager.class);
        serviceMap.put("com.calverex.smart.alexa.authorize.api.AvsTokenService", AvsTokenServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService", MiniAppPermissionServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal.account.info.plug.api.IPlugPersonalAccountInfoService", PersonalAccountInfoPlugServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService", GZLMiniAppAdapterInjectService.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelLifecycleService", PanelLifecycleService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraBizService", CameraBizServiceImpl.class);
        serviceMap.put("com.calverex.smart.device.list.api.service.AbsDeviceListService", DeviceListService.class);
        serviceMap.put("com.calverex.smart.push.api.NotificationPermissionService", NotificationPermissinServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.device.AbsPlugSceneDeviceService", LightPlugSceneDeviceService.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneRecommendExposureService", SceneRecommendExposureServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.repo.api.AbsHomeRepoService", HomeRepoService.class);
        serviceMap.put("com.calverex.smart.fenrira_device_detail.api.IPluginDeviceThirdPartService", PluginDeviceThirdPartService.class);
        serviceMap.put("com.calverex.smart.google.comment.api.ThingGoogleCommentService", ThingGoogleCommentServiceImpl.class);
        serviceMap.put("com.calverex.loguploader.api.LogUploaderService", LogUploaderServiceImpl.class);
        serviceMap.put("com.calverex.smart.rntab.api.AbsPanelTabService", PanelTabServiceManager.class);
        serviceMap.put("com.calverex.matter.support.api.MatterSupportService", MatterSupportServiceImpl.class);
        serviceMap.put("com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService", UiComponentsServiceImpl.class);
        serviceMap.put("com.calverex.smart.mesh.BlueMeshService", BlueMeshServiceImpl.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.api.AbsTransferService", TransferServiceImpl.class);
        serviceMap.put("com.calverex.smart.light.scene.room.api.AbsLightOemRoomModuleService", LightOemRoomModuleServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomeToolbarService", HomeToolbarService.class);
        serviceMap.put("com.calverex.smart.homepage.menu.api.AbsHomeMenuService", HomeMenuService.class);
        serviceMap.put("com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService", DevTinyBusinessService.class);
        serviceMap.put("com.calverex.smart.personal.center.plug.api.IPlugSetting", SettingPlugServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal.third.service.api.AbsPersonalThirdService", PersonalThirdServiceImpl.class);
        serviceMap.put("com.calverex.security.arm.plugin.api.AbsSecurityArmAbilityUIService", SecurityArmAbilityUIService.class);
        serviceMap.put("com.calverex.smart.speech.api.AbsThingSpeechService", ThingSpeechService.class);
        serviceMap.put("com.calverex.smart.common_card_api.energy.AbsEnergyCardModelService", EnergyCardModelService.class);
        serviceMap.put("com.calverex.smart.common_card_api.mini.AbsMiniWidgetCardModelService", MiniWidgetCardModelService.class);
        // The first of six keys under com.calverex.smart.api.loginapi. FlutterRouteService,
        // ScanAuthService, LoginUserService, SplashService, LoginService and LoginPrivacyService
        // share that package in their keys but map to classes from several different packages.
        serviceMap.put("com.calverex.smart.api.loginapi.FlutterRouteService", FlutterRouteServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraPanelService", CameraPanelService.class);
        serviceMap.put("com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService", PluginManageAccessoriesService.class);
        serviceMap.put("com.calverex.smart.common_card_api.weather.AbsComfortableSpaceModelService", ComfortableSpaceModelService.class);
        serviceMap.put("com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService", LightRoomModuleServiceImpl.class);
        serviceMap.put("com.calverex.smart.transcode.api.ObjectDetectionService", ObjectDetectionServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService", MiniAppExtApiServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.normal.AbsNormalCardUIService", NormalCardUIService.class);
        serviceMap.put("com.calverex.group_ui_api.GroupManagerService", GroupManagerImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.upgradetip.AbsUpgradeTipViewService", UpgradeTipViewService.class);
        serviceMap.put("com.calverex.smart.common_card_api.mall.AbsMallCardModelService", MallCardModelService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraStateService", CameraStateServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.channel.api.AbsChannelService", ChannelService.class);
        serviceMap.put("com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService", DeviceEvaluationService.class);
        serviceMap.put("com.calverex.smart.scene.list.plug.api.home.DefaultPlugSceneHomeRouterService", DefaultPlugSceneHomeRouterServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService", GZLLangDebugServiceImpl.class);
        serviceMap.put("com.calverex.stencil.location.LocationRequireService", LocationRequireServiceImpl.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.login.AbsLoginEventService", LoginEventServiceImpl.class);
        serviceMap.put("com.calverex.smart.migration.api.AbsMigrationGWService", MigrationGWService.class);
        // AbsShareManagerImpl is registered under AbsShareManager, while LocalShareServiceImpl and
        // TiktokShareServiceImpl are registered separately under rn_share_api keys. A caller
        // receives whichever class its key names.
        serviceMap.put("com.calverex.smart.sharemanager.api.AbsShareManager", AbsShareManagerImpl.class);
        serviceMap.put("com.calverex.smart.panel.common.api.PreDownloadService", PreDownloadServiceImpl.class);
        serviceMap.put("com.calverex.smart.thingmall.api.ThingMallCardConfigService", MallCardConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal.account.plug.api.IPlugPersonalAccountService", AccountSecurityPlugServiceImpl.class);
        serviceMap.put("com.calverex.smart.thingtangramapi.TangramApiService", TangramServiceImpl.class);
        serviceMap.put("com.calverex.smart.facelandmarker.api.FaceLandmarkerService", FaceLandmarkerServiceImpl.class);
        serviceMap.put("com.calverex.smart.file.download.FileDownService", FileDownServiceImpl.class);
        serviceMap.put("com.calverex.smart.fenrira_device_detail.api.IPluginInfraredSubDevDisplayService", PluginInfraredSubDevDisplayServiceImp.class);
        serviceMap.put("com.calverex.smart.home.proxy.api.AbsHomeProxyService", HomeProxyService.class);
        serviceMap.put("com.calverex.smart.common_card_api.advertisement.AdvertisementViewModelService", AdvertisementViewModelServiceImpl.class);
        serviceMap.put("com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService", LanguageDebugStatusServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.image.classify.api.AiImageClassifyService", AiImageClassifyServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraConfigService", CameraConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.assistant.api.AIAssistantEnableService", AIAssistantEnableServiceImpl.class);
        serviceMap.put("com.calverex.smart.familylist.api.AbsFamilyListService", FamilyListServiceImpl.class);
        serviceMap.put("com.calverex.smart.shortcuts.AbsShortcutsService", ShortcutsService.class);
        // Unlike every other put, this value is written with its full package name, which keeps it
        // distinct from the imported ItemViewReporterService used under the homepage key. Swapping
        // the two references would silently swap which class each key returns.
        serviceMap.put("com.calverex.smart.widget.exposure.api.AbsItemViewReporterService", com.calverex.smart.exposure.ItemViewReporterService.class);
        serviceMap.put("com.calverex.smart.ai.podcast.api.service.PlaybackBizService", PlaybackBizServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService", WebPerformanceServiceImpl.class);
        serviceMap.put("com.calverex.smart.push.api.PushService", PushManagerService.class);
        serviceMap.put("com.calverex.smart.scene.business.aircraft.service.PlugHomeScenePedestalService", PlugHomeScenePedestalServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService", MiniAppMixFragmentServiceImpl.class);
        serviceMap.put("com.calverex.device.base.info.api.AbsDevEditService", DevEditService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraOutsideService", CameraOutsideServiceImpl.class);
        serviceMap.put("com.calverex.smart.panel.ota.AbsOtaUseCaseService", OtaUseCaseService.class);
        serviceMap.put("com.calverex.smart.device.info.api.AbsDeviceInfoService", DeviceInfoService.class);
        serviceMap.put("com.calverex.smart.gallerypick.api.AbsImagePreviewService", ImagePreviewServiceImpl.class);
        serviceMap.put("com.calverex.smart.model.manager.api.AiModelManagerService", AiModelManagerServiceImpl.class);
        serviceMap.put("com.calverex.smart.theme.dynamic.resource.api.AbsDynamicBoolService", DynamicBoolServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.datasource.api.VasDataSourceService", VasDataSourceServiceImpl.class);
        serviceMap.put("com.calverex.smart.home.adv.api.service.AbsHomeCardService", HomeCardService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraDoorbellService", CameraLockServiceImpl.class);
        // One of two keys under com.calverex.fenrira.rn_share_api. RNLocalShareService and
        // RNInternationalShareService map to different classes.
        serviceMap.put("com.calverex.fenrira.rn_share_api.RNLocalShareService", LocalShareServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.gateway.AbsGateWayCardModelService", GateWayCardModelService.class);
        serviceMap.put("com.calverex.smart.scene.list.plug.api.log.DefaultPlugSceneLogRouterService", DefaultPlugSceneLogRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.antilost.api.AntiLostService", AntiLostServiceImpl.class);
        // NearUnlockService and NearUnlockExecutorService share the
        // com.calverex.smart.nearunlockapi prefix but map to two different classes. The executor
        // key's value comes from the fenrira package.
        serviceMap.put("com.calverex.smart.nearunlockapi.NearUnlockService", NearUnlockServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.zigbee.api.ZigBeeService", ZigBeeServiceImpl.class);
        serviceMap.put("com.calverex.smart.dynamic.string.api.AbsMiniAppDebugToolService", AbsMiniAppDebugToolImpl.class);
        serviceMap.put("com.calverex.smart.api.PushCenterService", PushCenterManagerService.class);
        serviceMap.put("com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService", DeviceOfflineReminderService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService", MiniWidgetServiceImpl.class);
        serviceMap.put("com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService", PidAdvertiseService.class);
        serviceMap.put("com.calverex.smart.device.list.api.service.AbsDeviceInitializeService", DeviceInitializeService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService", AbsCameraFloatWindowServiceIml.class);
        serviceMap.put("com.calverex.apm.memoryflyapi.MemoryFlyService", MemoryFlyServiceImpl.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsCheckDomainService", AbsCheckDomainServiceImpl.class);
        serviceMap.put("com.calverex.fenrira.rn_share_api.RNInternationalShareService", TiktokShareServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.hybrid.api.VasHybridService", VasHybridServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.camera.api.AbsSecurityCameraListService", SecurityCameraListServiceImpl.class);
        serviceMap.put("com.calverex.smart.location.api.IPluginLocationManagerService", PluginLocationManagerService.class);
        serviceMap.put("com.calverex.smart.feedback.api.FeedbackService", FeedbackServiceImpl.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.AbsDeviceService", DeviceServiceImpl.class);
        serviceMap.put("com.calverex.smart.paneltab.api.AbsPanelTabEntranceService", ThingPanelTabEntranceServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.advertisement.AdvertisementViewControlService", AdvertisementViewControlServiceImpl.class);
        serviceMap.put("com.calverex.android.dynamic_resource_api.AbsThingResourceService", ThingResourceServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.skill.api.VasSkillService", VasSkillServiceImpl.class);
        serviceMap.put("com.calverex.smart.login_finger_login_api.FingerService", FingerServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService", MiniAppResourceServiceImpl.class);
        serviceMap.put("com.calverex.smart.personalcenter.api.PersonalService", PersonalServiceImpl.class);
        serviceMap.put("com.calverex.smart.iap.google.api.AbsGoogleIapService", GoogleBillingService.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.common.api.AbsEarphoneEventService", EarphoneEventImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.pidbanner.PidBannerViewControlService", PidBannerViewControlServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.features.AbsFeaturesModelService", FeaturesModelService.class);
        serviceMap.put("com.calverex.smart.space.api.service.AbsSingleRoomSpaceService", SingleRoomSpaceService.class);
        // The key ends in AbsFamilyService while the class is FamilyManagerService. A lookup by
        // AbsFamilyService returns this class, and nothing else in the map uses that key.
        serviceMap.put("com.calverex.smart.commonbiz.api.family.AbsFamilyService", FamilyManagerService.class);
        serviceMap.put("com.calverex.smart.common_card_api.upgradetip.AbsUpgradeTipDataService", UpgradeTipDataService.class);
        serviceMap.put("com.calverex.security.vas.maintenance.api.VasMaintenanceService", VasMaintenanceServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneRNRouterService", SceneRNRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.action.AbsPlugLightSceneLinkageService", LightSceneLinkageService.class);
        serviceMap.put("com.calverex.smart.speechpush.api.AlexaSystemService", AlexaSystemServiceImpl.class);
        serviceMap.put("com.calverex.smart.auto.page.track.api.AutoPageTrackService", AutoPageTrackServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService", MiniAppUtilServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService", MiniAppVersionServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.weather.WeatherViewControlService", WeatherViewControlServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService", CameraDoorLockServiceImpl.class);
        serviceMap.put("com.calverex.smart.panel.custom.service.api.AbsCustomPanelService", CustomPanelServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneDeviceService", SceneDeviceServiceImpl.class);
        serviceMap.put("com.calverex.smart.bluet.api.BlueCommonService", BlueCommonServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.health.AbsHealthCardModelService", HealthCardModelService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService", MiniAppClearCacheServiceImpl.class);
        serviceMap.put("com.calverex.smart.login.plug.api.AbsLoginPlugService", LoginPlugService.class);
        serviceMap.put("com.calverex.smart.theme.api.AbsThemeService", ThemeServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomeCommonLogicService", HomeCommonServiceImpl.class);
        serviceMap.put("com.calverex.smart.dashboard.api.AbsWeatherDataService", WeatherDataServiceImpl.class);
        serviceMap.put("com.calverex.smart.gallerypick.api.AbsImagePickerService", ImagePickerServiceImpl.class);
        // The value's name starts with a lowercase letter and is used exactly as imported. A
        // lookup by the CustomPipelineStartService key returns that class.
        serviceMap.put("com.calverex.utilscore.pipeline.start.api.CustomPipelineStartService", startPipelineServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.popview.api.AbsHomePopViewService", HomePopViewServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.dpc.AbsSceneDashboardManagerService", SceneDashboardManagerService.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomeCustomToolbarService", CustomToolbarService.class);
        serviceMap.put("com.calverex.smart.statapi.StatService", StatServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.changeservertip.ChangeServerTipViewControlService", ChangeServerTipViewControlServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.pets.detection.api.AiPetsDetectionService", AiPetsDetectionServiceImpl.class);
        serviceMap.put("com.calverex.smart.api.loginapi.ScanAuthService", ShowScanLoginImpl.class);
        serviceMap.put("com.calverex.security.arm.link.api.AbsThingSecurityArmSocket", ThingSecurityArmSocketImpl.class);
        serviceMap.put("com.calverex.smart.theme.dynamic.resource.api.AbsThemeDynamicResourceService", ThemeDynamicResourceServiceImpl.class);
        serviceMap.put("com.calverex.smart.api.loginapi.LoginUserService", LoginUserServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal.logout.api.AbsLogoutService", LogoutServiceImpl.class);
        serviceMap.put("com.calverex.smart.intelligence.api.AbsIntelligenceStateService", IntelligenceStateService.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsRNContainerClearCacheService", RNContainerClearCacheServiceImp.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService", MiniAppExtInfoServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService", HomeSecurityServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService", MiniAppOpenCacheServiceImpl.class);
        serviceMap.put("com.calverex.smart.api.loginapi.SplashService", SplashServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.service.PlugSceneRnService", PlugSceneRnServiceImpl.class);
        serviceMap.put("com.calverex.smart.control.plug.api.IPluginControlService", PluginControlService.class);
        serviceMap.put("com.calverex.smart.messagepush.api.StockService", StockServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.service.CarAutoService", CarAutoServiceImpl.class);
        serviceMap.put("com.calverex.smart.advertisement.api.AbsAdvertisementService", AdvertisementService.class);
        serviceMap.put("com.calverex.smart.tts.api.AbsThingTtsService", ThingTtsService.class);
        serviceMap.put("com.calverex.smart.message.api.MessageService", MessageServiceImpl.class);
        serviceMap.put("com.calverex.smart.dynamic.string.api.AbsLanguageDebugService", AbsLanguageDebugServiceImpl.class);
        serviceMap.put("com.calverex.smart.space.api.service.AbsSpaceService", SpaceService.class);
        serviceMap.put("com.calverex.smart.api.loginapi.LoginService", LoginServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.exposure.api.AbsPageCountService", PageCountService.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.api.AbsAIFileDownloadService", AIFileDownloadServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService", GZLPreFetchServiceImpl.class);
        serviceMap.put("com.calverex.smart.sharedevice.api.AbsDeviceShareBusiness", DeviceShareBusinessImpl.class);
        serviceMap.put("com.calverex.smart.foregroundvideo.api.ForegroundVideoService", ForegroundVideoServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.mini.AbsMiniWidgetRefreshService", MiniWidgetRefreshService.class);
        serviceMap.put("com.calverex.smart.api.loginapi.LoginPrivacyService", LoginPrivacyServiceImpl.class);
        serviceMap.put("com.calverex.smart.speech.api.AbsSpeechProtocolService", SpeechProtocolService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService", MiniAppDiffLayerServiceImpl.class);
        serviceMap.put("com.calverex.smart.health.bcm.api.HealthBCMService", HealthBCMServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService", DefaultPlugSceneConditionRouterServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService", MiniAppFragmentServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.edit.plug.api.action.DefaultPlugSceneActionRouterService", DefaultPlugSceneActionRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.advertisement.api.AbsTabAdService", TabAdServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService", HomepageTriggerService.class);
        serviceMap.put("com.calverex.smart.common_card_api.weather.WeatherViewModelService", WeatherViewModelServiceImpl.class);
        serviceMap.put("com.calverex.smart.home.adv.api.service.AbsWholeHouseService", WholeHouseService.class);
        serviceMap.put("com.calverex.smart.image.distortion.api.ImageDistortionService", ImageDistortionServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.audio.sync.RecordDataSyncService", RecordDataSyncImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService", MiniAppBasePluginServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.mask.api.AbsGuideService", GuideServiceImpl.class);
        serviceMap.put("com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService", MatterDeviceShareService.class);
        serviceMap.put("com.calverex.smart.common_card_api.weather.AbsComfortableSpaceUIService", ComfortableSpaceCardUIService.class);
        serviceMap.put("com.calverex.smart.map.AbsGoogleMapService", GoogleMapService.class);
        // Second of the two near-unlock keys; GMSNearUnlockServiceImpl is the class registered for
        // NearUnlockExecutorService.
        serviceMap.put("com.calverex.smart.nearunlockapi.NearUnlockExecutorService", GMSNearUnlockServiceImpl.class);
        serviceMap.put("com.calverex.smart.dashboard.api.AbsDashboardService", ClassicDashboardServiceImpl.class);
        serviceMap.put("com.calverex.smart.social.auth.manager.api.alexa.AmazonLinkService", AmazonLinkServiceImpl.class);
        serviceMap.put("com.calverex.smart.efficiency.translation.api.AbsEfficiencyTranslationService", EfficiencyTranslationServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomepageService", HomepageServiceImpl.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneRecommendService", SceneRecommendServiceImpl.class);
        // This key uses a prefix of its own, com.fenveno.smart.threadstackapi, while its value is
        // imported from com.calverex.apm. Only the exact key string reaches
        // ThreadStackServiceImpl.
        serviceMap.put("com.fenveno.smart.threadstackapi.ThreadStackService", ThreadStackServiceImpl.class);
        serviceMap.put("com.calverex.smart.space.api.service.AbsSpaceHomeCardService", SpaceAdvCardService.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.api.AbsCloudSyncSwitchService", CloudSyncSwitchImpl.class);
        serviceMap.put("com.calverex.smart.health.ai.data.api.HealthAIDataService", HealthAIDataServiceImpl.class);
        // RNBridgeProvider is registered under AbsRNBridgeService, one of the values whose name
        // has no Impl or Service suffix.
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService", RNBridgeProvider.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelFragmentContainerService", PanelFragmentContainerServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.touristtip.TouristTipViewControlService", TouristTipViewControlServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService", GZLMiniAppEventBusServiceImpl.class);
        serviceMap.put("com.calverex.smart.api.service.H5Service", H5ServerImpl.class);
        serviceMap.put("com.calverex.smart.fenrira_device_detail.api.IPluginDeviceDetailInfoService", PluginDeviceDetailInfoService.class);
        serviceMap.put("com.calverex.smart.scene.business.service.RNRouterService", RNRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.normal.AbsNormalCardModelService", NormalCardModelService.class);
        serviceMap.put("com.calverex.smart.common_card_api.activation.ActivationViewModelService", ActivationTipViewModelServiceImpl.class);
        // ThingSecurityLink is registered under AbsThingSecurityLink. The value here is a class
        // from the sdk security link package, stored like any other class literal.
        serviceMap.put("com.calverex.sdk.security.link.api.AbsThingSecurityLink", ThingSecurityLink.class);
        serviceMap.put("com.calverex.smart.timing.api.AbsDeviceTimerService", DeviceTimerService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService", GZLMiniAppUIConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.login.skt.api.service.ISktLoginApiService", LoginSktApiServiceImpl.class);
        serviceMap.put("com.calverex.smart.dp.extended.AbsExtendedDpService", ExtendedDpServiceImpl.class);
        serviceMap.put("com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService", HomeAdvCardService.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneActionService", SceneActionServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraUiService", CameraUiService.class);
        serviceMap.put("com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService", PlugEditScenePedestalServiceImpl.class);
        serviceMap.put("com.calverex.smart.common_card_api.energy.AbsEnergyCardUIService", EnergyCardUIService.class);
        serviceMap.put("com.calverex.smart.scene.business.service.SceneConstructService", SceneConstructServiceImpl.class);
        serviceMap.put("com.calverex.smart.earphone.enhance.api.AbsAudioImportService", AudioImporterImpl.class);
        serviceMap.put("com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService", UiBizServiceImpl.class);
        serviceMap.put("com.calverex.smart.intelligence.api.AbsSmartViewService", SmartViewService.class);
        serviceMap.put("com.calverex.security.quick_device.service.AbsSecurityQuickDeviceService", SecurityQuickDeviceServiceImpl.class);
        serviceMap.put("com.calverex.smart.webcontainer_api.WebContainerService", WebContainerServiceImpl.class);
        serviceMap.put("com.calverex.smart.crashcaught.report.api.ThingCrashService", ThingCrashServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelcaller.api.AbsPanelCallerService", PanelCallerServiceImpl.class);
        serviceMap.put("com.calverex.smart.ai.business.translation.api.AbsTranslationService", TranslationServiceImpl.class);
        // The last of the 352 puts. Once this returns, getServiceMap sets its volatile flag, so no
        // thread reading true at the outer check can find a key missing.
        serviceMap.put("com.calverex.smart.activitypush.api.AbsActivityAdPushService", ActivityAdPushServiceImpl.class);
    }



    /**
     * Private, so the only way to get an instance is getInstance, and InstanceHolder creates that
     * one object. The body does no work and every table stays empty until its own getter runs, so
     * creating the singleton costs nothing up front.
     */
    private ModuleConfigClazzCache() {

    }

    /**
     * A holder class nested inside the singleton. The JVM initializes it on the first read of its
     * field, which happens only in getInstance, and that class initialization runs once. This
     * gives a single lazily built instance without any synchronized block.
     */
    private static final class InstanceHolder {
        /**
         * Static and final, so this reference never changes after the holder's initialization.
         * Every caller of getInstance shares the same flags and, through them, the same seven
         * static tables.
         */
        private static final ModuleConfigClazzCache instance =
                new ModuleConfigClazzCache();
    }
}
