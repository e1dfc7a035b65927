/*
 * Dagger factory that builds DefaultDevOfflineReminderUsecase through its constructor, with the
 * repository taken from a provider given at construction.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDevOfflineReminderUsecase_Factory implements Factory<DefaultDevOfflineReminderUsecase> {
  private Provider<IOfflineReminderRepository> repositoryProvider;

  public DefaultDevOfflineReminderUsecase_Factory(
      Provider<IOfflineReminderRepository> repositoryProvider) {
    // The provider is kept, not resolved, so no repository is created until get is called.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DefaultDevOfflineReminderUsecase get() {
    // Each get builds a new use case with a repository freshly requested from the provider.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static, so a caller that already has a repository can build the use case without this factory.
   */
  public static DefaultDevOfflineReminderUsecase newInstance(IOfflineReminderRepository repository) {
    return new DefaultDevOfflineReminderUsecase(repository);
  }
}
