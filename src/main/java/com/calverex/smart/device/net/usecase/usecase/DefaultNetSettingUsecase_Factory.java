/*
 * Dagger factory for DefaultNetSettingUsecase, which has no dependencies. get and newInstance each
 * construct a fresh instance with the no-argument constructor.
 */
package com.calverex.smart.device.net.usecase.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DefaultNetSettingUsecase_Factory implements Factory<DefaultNetSettingUsecase> {
  public static DefaultNetSettingUsecase newInstance() {
    return new DefaultNetSettingUsecase();
  }

  @Override
  public DefaultNetSettingUsecase get() {
    return newInstance();
  }

  /**
   * Holds one shared factory, created when the holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final DefaultNetSettingUsecase_Factory INSTANCE = new DefaultNetSettingUsecase_Factory();
  }
}
