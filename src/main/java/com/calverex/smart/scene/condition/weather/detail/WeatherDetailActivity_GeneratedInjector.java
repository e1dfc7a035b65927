/*
 * An entry point of the activity component. Hilt_WeatherDetailActivity.inject casts its component
 * to this interface and passes the activity through it for field injection.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WeatherDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WeatherDetailActivity_GeneratedInjector {
  void injectWeatherDetailActivity(WeatherDetailActivity weatherDetailActivity);
}
