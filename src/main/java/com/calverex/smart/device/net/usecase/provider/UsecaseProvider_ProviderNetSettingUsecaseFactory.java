/*
 * Dagger factory that supplies INetSettingUsecase from the UsecaseProvider module it was built
 * with. get delegates to the static provideNetSettingUsecase, so each call asks the module's
 * providerNetSettingUsecase again. Whether callers share one use case therefore depends on that
 * module method.
 */
package com.calverex.smart.device.net.usecase.provider;

import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class UsecaseProvider_ProviderNetSettingUsecaseFactory implements Factory<INetSettingUsecase> {
  private UsecaseProvider usecaseProvider;

  public UsecaseProvider_ProviderNetSettingUsecaseFactory(UsecaseProvider usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  /**
   * Static so generated code can obtain the use case from a module instance without creating this
   * factory. The module's result is passed through Preconditions.d before it is returned.
   */
  public static INetSettingUsecase provideNetSettingUsecase(UsecaseProvider instance) {
    return Preconditions.d(instance.providerNetSettingUsecase());
  }

  @Override
  public INetSettingUsecase get() {
    // usecaseProvider is the module this factory was made with.
    return provideNetSettingUsecase(usecaseProvider);
  }
}
