/*
 * Dagger factory for the offline-reminder repository interface: get pulls an OfflineBusiness from
 * its provider and passes it with the stored module to the module's
 * providerOfflineReminderRepository method.
 */
package com.calverex.smart.device.offlinereminder.data.provider;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryProvider_ProviderOfflineReminderRepositoryFactory implements Factory<IOfflineReminderRepository> {
  private RepositoryProvider module;

  private Provider<OfflineBusiness> businessProvider;

  @Override
  public IOfflineReminderRepository get() {
    // A business is requested from the provider on each call, so whether repositories share one
    // business depends on that provider.
    return provideOfflineReminderRepository(module, businessProvider.get());
  }

  public static IOfflineReminderRepository provideOfflineReminderRepository(RepositoryProvider instance,
      OfflineBusiness business) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // null repository is ever injected.
    return Preconditions.checkNotNullFromProvides(instance.providerOfflineReminderRepository(business));
  }
}
