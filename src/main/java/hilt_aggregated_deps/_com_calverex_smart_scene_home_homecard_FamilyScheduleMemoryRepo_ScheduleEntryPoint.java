/*
 * Marker class whose AggregatedDeps annotation registers an entry point with Hilt's
 * SingletonComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent")
public class _com_calverex_smart_scene_home_homecard_FamilyScheduleMemoryRepo_ScheduleEntryPoint {
}
