/*
 * Entry point in the activity component whose single method fills the injected members of a
 * WeatherListActivity when Hilt_WeatherListActivity.inject() runs.
 */
package com.calverex.smart.scene.condition.weather;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WeatherListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WeatherListActivity_GeneratedInjector {
  void injectWeatherListActivity(WeatherListActivity weatherListActivity);
}
