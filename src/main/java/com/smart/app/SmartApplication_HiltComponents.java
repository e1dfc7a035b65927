/*
 * Lays out the component tree Hilt builds at run time. SingletonC is the root, with ServiceC and
 * ActivityRetainedC below it; ActivityC and ViewModelC sit below the retained component, FragmentC
 * and ViewC below ActivityC, and ViewWithFragmentC below FragmentC. A child is made through its
 * nested Builder, which Hilt's component managers get from an entry point on an already built
 * component, so creation follows the tree: the application's component first, then each
 * activity's, then its fragments' and views'. Every listed interface adds abstract methods that
 * the Dagger component class has to implement.
 */
package com.smart.app;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The Hilt component hierarchy of the app, in the form Hilt's root processor generates it (the
 * build runs no annotation processing). Each component is the sum of the entry points installed
 * in it: the framework's own, and the generated injector of each injected Android class.
 * DaggerSmartApplication_HiltComponents_SingletonC implements them.
 */
public final class SmartApplication_HiltComponents {
    /**
     * Never instantiated: the class only groups the nested component types and their builders
     * under the name the Dagger class is derived from.
     */
    private SmartApplication_HiltComponents() {
    }

    /**
     * Root component, built by the ApplicationComponentManager in Hilt_SmartApplication and kept
     * for the application's lifetime. Besides Hilt's own entry points, which provide the
     * fragment-context flag and the builders for ActivityRetainedC and ServiceC, it carries the
     * application's injector and the app's own entry points, which code outside injected classes
     * looks up on the application's component. A class whose injector belongs to the singleton
     * component has to be listed here, or the cast on generatedComponent() that its Hilt base
     * makes, as hiltInternalInject does, fails with a ClassCastException.
     */
    public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            SingletonComponent,
            GeneratedComponent,
            SmartApplication_GeneratedInjector,
            com.calverex.smart.scene.home.service.HomeServiceImpl.RouterEntryPoint,
            com.calverex.smart.scene.construct.service.SceneConstructServiceImpl.RouterEntryPoint,
            com.calverex.smart.scene.home.homecard.FamilyScheduleMemoryRepo.ScheduleEntryPoint,
            com.calverex.smart.scene.widget.SceneAppWidget_GeneratedInjector,
            com.calverex.smart.scene.widget.SceneExecuteWorkerEntryPoint,
            com.calverex.smart.scene.construct.zigbee.DefaultPlugZigbeeValidatorFactoryServiceImpl.ZigbeeLocalSceneValidateUCEntryPoint {
    }

    /**
     * Kept across configuration changes of one activity, so objects scoped here outlast the
     * activity instance that a rotation recreates. ActivityComponentManager gets ActivityC's
     * builder through the builder entry point implemented here, and the lifecycle entry point
     * exposes the retained lifecycle whose clear callbacks run when this scope ends.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent {
        /**
         * Supplied by the Dagger component; Hilt obtains it through the retained-component builder
         * entry point on SingletonC.
         */
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * One instance per activity, built when an injected activity first asks for its component; an
     * activity is injected only if its injector is listed, and the order of the list has no
     * effect. The view-model entry points give the activity its default factory and the builder of
     * ViewModelC. The fragment and view builder entry points are how FragmentC and ViewC are made
     * as its children, so those can only be built once the activity's component exists.
     */
    public abstract static class ActivityC implements ActivityComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            GeneratedComponent,
            com.calverex.smart.scene.record.exception.ExceptionDetailActivity_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity_GeneratedInjector,
            com.calverex.smart.light.scene.plug.location.activity.LightSceneChooseCityActivity_GeneratedInjector,
            com.calverex.smart.light.scene.plug.dimming.activity.DimmingActivity_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity_GeneratedInjector,
            com.calverex.smart.light.scene.plug.activity.LightSceneCreateActivity_GeneratedInjector,
            com.calverex.smart.scene.recommend.optimize.MoreRecommendV2ListActivity_GeneratedInjector,
            com.calverex.smart.scene.construct.extension.IconStyleActivity_GeneratedInjector,
            com.calverex.smart.scene.condition.position.ChooseCityActivity_GeneratedInjector,
            com.calverex.smart.scene.action.push.MessagePushActivity_GeneratedInjector,
            com.calverex.smart.scene.record.list.SceneLogsActivity_GeneratedInjector,
            com.calverex.smart.scene.action.linkage.ChooseLinkageActivity_GeneratedInjector,
            com.calverex.smart.ai.aiassistant.v2.AIHomeActivityV2_GeneratedInjector,
            com.calverex.smart.scene.device.choose.DeviceChooseActivity_GeneratedInjector,
            com.calverex.smart.scene.auto.app.activity.AutoSceneListActivity_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.SceneDetailActivity_GeneratedInjector,
            com.calverex.smart.scene.condition.timer.TimerOptionActivity_GeneratedInjector,
            com.calverex.smart.scene.recommend.detail.RecommendDetailActivity_GeneratedInjector,
            com.calverex.smart.scene.construct.extension.EffectivePeriodActivity_GeneratedInjector,
            com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity_GeneratedInjector,
            com.calverex.smart.scene.home.device.DeviceScenesActivity_GeneratedInjector,
            com.calverex.smart.scene.condition.member.LockMemberActivity_GeneratedInjector,
            com.calverex.smart.scene.construct.guide.ConstructGuideActivity_GeneratedInjector,
            com.calverex.smart.scene.action.linkage.LinkageTypeListActivity_GeneratedInjector,
            com.calverex.smart.scene.action.delay.DelayActivity_GeneratedInjector,
            com.calverex.smart.scene.record.detail.SceneLogDetailActivity_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity_GeneratedInjector,
            com.calverex.smart.scene.construct.extension.IconStyleV2Activity_GeneratedInjector,
            com.calverex.smart.hometab.activity.FamilyHomeActivity_GeneratedInjector,
            com.calverex.smart.scene.condition.weather.WeatherListActivity_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity_GeneratedInjector,
            com.calverex.smart.scene.condition.timer.TimerActivity_GeneratedInjector,
            com.calverex.smart.light.scene.plug.location.activity.LightSceneMapActivity_GeneratedInjector,
            com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity_GeneratedInjector,
            com.calverex.smart.rooms.RoomsActivity_GeneratedInjector,
            com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity_GeneratedInjector,
            com.calverex.smart.scene.home.sort.SceneSortActivity_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity_GeneratedInjector {
        // Binds the activity instance, so bindings in ActivityC and its children can take the
        // Activity as a dependency.
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * One instance per fragment, a child of the hosting activity's ActivityC, so fragment bindings
     * can use activity-scoped objects but not the other way round. Dialog fragments are injected
     * the same way and are listed with the rest. The fragment entry point gives the default
     * view-model factory for fragments, and the view-with-fragment builder entry point lets views
     * made with this fragment's context get a component below it.
     */
    public abstract static class FragmentC implements FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent,
            com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightSceneStepRhythmSceneFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment_GeneratedInjector,
            com.calverex.smart.scene.home.dashboard.NoneUISceneFragment_GeneratedInjector,
            com.calverex.smart.scene.home.execute.ExecuteResultFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightSceneStepAreaFragment_GeneratedInjector,
            com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.ActionDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightConditionDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightSceneRhythmCustomModeFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.ConditionDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment_GeneratedInjector,
            com.calverex.smart.scene.action.push.ShoppingServiceFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightSceneRhythmNaturalModeFragment_GeneratedInjector,
            com.calverex.smart.homepage.HomeFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightActionDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.guide.ConstructConditionFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightSceneStepSceneTypeFragment_GeneratedInjector,
            com.calverex.smart.scene.home.optimize.OptimizeManualListFragment_GeneratedInjector,
            com.calverex.smart.scene.home.dashboard.SceneDashboardFragment_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.home.tab.SceneViewPagerFragment_GeneratedInjector,
            com.calverex.smart.scene.home.invalid.SceneInvalidFragment_GeneratedInjector,
            com.calverex.smart.scene.home.widget.GuideDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.guide.ConstructActionFragment_GeneratedInjector,
            com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment_GeneratedInjector,
            com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment_GeneratedInjector,
            com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment_GeneratedInjector,
            com.calverex.smart.scene.device.choose.DeviceChooseFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.location.fragment.LightSceneAreaFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightSceneStepNormalSceneFragment_GeneratedInjector,
            com.calverex.smart.scene.recommend.list.RecommendListFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.fragment.LightSceneStepSaveFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.SceneDetailActionFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment_GeneratedInjector,
            com.calverex.smart.light.scene.plug.dimming.fragment.DimmingDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment_GeneratedInjector,
            com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment_GeneratedInjector {
        // Binds the fragment instance; FragmentComponentManager builds it from the parent
        // activity's component.
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Child of ActivityC for views injected with an activity context; it lists only framework
     * interfaces.
     */
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        /**
         * Binds the view; ViewComponentManager reaches this builder through the entry point on
         * ActivityC.
         */
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Child of FragmentC for views that need fragment bindings, reached through the entry point on
     * FragmentC; like ViewC it lists only framework interfaces.
     */
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * Binds the view instance for ViewWithFragmentC.
         */
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * One instance per view model, a child of ActivityRetainedC, so it lives as long as the view
     * model does across configuration changes. HiltViewModelFactory reads the view-model factories
     * through the entry point here when it creates a Hilt view model.
     */
    public abstract static class ViewModelC implements ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            GeneratedComponent {
        /**
         * Takes the view model's SavedStateHandle; the builder comes from the creator entry point
         * on ActivityC.
         */
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * One instance per service, a child of SingletonC, built through the service builder entry
     * point on the root; only services whose injector is listed here are injected.
     */
    public abstract static class ServiceC implements ServiceComponent,
            GeneratedComponent,
            com.calverex.smart.scene.auto.car.SceneManualCarAppService_GeneratedInjector {
        /**
         * Binds the service instance.
         */
        interface Builder extends ServiceComponentBuilder {
        }
    }
}
