/*
 * Dagger factory that builds an OfflineReminderRepository through its constructor, taking the
 * OfflineBusiness from a provider on each get call.
 */
package com.calverex.smart.device.offlinereminder.data.repository;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineReminderRepository_Factory implements Factory<OfflineReminderRepository> {
  private Provider<OfflineBusiness> businessProvider;

  @Override
  public OfflineReminderRepository get() {
    return newInstance(businessProvider.get());
  }

  /**
   * Static, so code that already holds an OfflineBusiness can build the repository without a
   * factory instance.
   */
  public static OfflineReminderRepository newInstance(OfflineBusiness business) {
    return new OfflineReminderRepository(business);
  }
}
