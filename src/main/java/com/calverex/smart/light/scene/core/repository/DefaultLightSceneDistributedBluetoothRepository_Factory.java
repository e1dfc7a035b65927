/*
 * Dagger factory that builds a new DefaultLightSceneDistributedBluetoothRepository on every
 * request: get and newInstance both call the no-argument constructor, so nothing is cached or
 * injected.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultLightSceneDistributedBluetoothRepository_Factory implements Factory<DefaultLightSceneDistributedBluetoothRepository> {
  @Override
  public DefaultLightSceneDistributedBluetoothRepository get() {
    return newInstance();
  }

  public static DefaultLightSceneDistributedBluetoothRepository newInstance() {
    return new DefaultLightSceneDistributedBluetoothRepository();
  }

  // Holds one shared factory instance, created lazily by JVM class initialization the first time
  // this holder class is accessed.
  private static final class InstanceHolder {
    private static final DefaultLightSceneDistributedBluetoothRepository_Factory INSTANCE = new DefaultLightSceneDistributedBluetoothRepository_Factory();
  }
}
