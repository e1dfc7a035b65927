/*
 * Dagger factory that builds a new OfflineBusiness on every get call; the business needs no
 * dependencies, so no provider fields are held.
 */
package com.calverex.smart.device.offlinereminder.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineBusiness_Factory implements Factory<OfflineBusiness> {
  @Override
  public OfflineBusiness get() {
    return newInstance();
  }

  public static OfflineBusiness newInstance() {
    return new OfflineBusiness();
  }

  /**
   * Holder class keeps one shared factory, which the JVM creates the first time the holder is
   * touched.
   */
  private static final class InstanceHolder {
    private static final OfflineBusiness_Factory INSTANCE = new OfflineBusiness_Factory();
  }
}
