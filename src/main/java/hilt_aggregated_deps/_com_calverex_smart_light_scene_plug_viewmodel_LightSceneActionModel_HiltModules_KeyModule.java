/*
 * Marker class whose AggregatedDeps annotation registers a key module with Hilt's
 * ActivityRetainedComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent")
public class _com_calverex_smart_light_scene_plug_viewmodel_LightSceneActionModel_HiltModules_KeyModule {
}
