/*
 * Dagger factory for the offline-reminder use case interface. The constructor stores the module
 * and a repository provider; get resolves a repository from that provider and hands it to the
 * module's providerOfflineReminderUsecase, whose result is checked for null.
 */
package com.calverex.smart.device.offlinereminder.usecase.provider;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UsecaseProvider_ProviderOfflineReminderUsecaseFactory implements Factory<IDevOfflineReminderUsecase> {
  private UsecaseProvider module;

  private Provider<IOfflineReminderRepository> repositoryProvider;

  /**
   * Both arguments are stored unchecked and used by each later get call.
   */
  public UsecaseProvider_ProviderOfflineReminderUsecaseFactory(UsecaseProvider module,
      Provider<IOfflineReminderRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IDevOfflineReminderUsecase get() {
    // A repository is requested on each call, so repeated gets may build use cases over different
    // repositories, depending on that provider.
    return provideOfflineReminderUsecase(module, repositoryProvider.get());
  }

  public static IDevOfflineReminderUsecase provideOfflineReminderUsecase(UsecaseProvider instance,
      IOfflineReminderRepository repository) {
    // A null use case from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerOfflineReminderUsecase(repository));
  }
}
