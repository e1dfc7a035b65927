/*
 * Supplies an IRoomTagViewModelDelegate that DefaultRoomTagViewModelDelegateModule builds from a
 * LoadFamilyAllRoomTags, a RefreshFamilyAllRoomTags and a CoroutineScope. The constructor stores
 * the module and one Provider per dependency. get asks each provider for a value at call time,
 * then passes those values and the module to the static provideRoomTagViewModelDelegate, which
 * calls the module and rejects a null result.
 */
package com.calverex.smart.scene.business.roomtag;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory implements Factory<IRoomTagViewModelDelegate> {
  private final DefaultRoomTagViewModelDelegateModule module;

  private final Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider;

  private final Provider<RefreshFamilyAllRoomTags> refreshFamilyAllRoomTagsProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory(DefaultRoomTagViewModelDelegateModule module, Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider, Provider<RefreshFamilyAllRoomTags> refreshFamilyAllRoomTagsProvider, Provider<CoroutineScope> applicationScopeProvider) {
    this.module = module;
    this.loadFamilyAllRoomTagsProvider = loadFamilyAllRoomTagsProvider;
    this.refreshFamilyAllRoomTagsProvider = refreshFamilyAllRoomTagsProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public IRoomTagViewModelDelegate get() {
    // Each get pulls values from the providers and calls the module again. This class keeps no
    // instance, so whether a delegate is reused depends on the providers and the module.
    return provideRoomTagViewModelDelegate(module, loadFamilyAllRoomTagsProvider.get(), refreshFamilyAllRoomTagsProvider.get(), applicationScopeProvider.get());
  }

  public static IRoomTagViewModelDelegate provideRoomTagViewModelDelegate(DefaultRoomTagViewModelDelegateModule instance, LoadFamilyAllRoomTags loadFamilyAllRoomTags, RefreshFamilyAllRoomTags refreshFamilyAllRoomTags, CoroutineScope applicationScope) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, because
    // the binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomTagViewModelDelegate(loadFamilyAllRoomTags, refreshFamilyAllRoomTags, applicationScope));
  }
}
