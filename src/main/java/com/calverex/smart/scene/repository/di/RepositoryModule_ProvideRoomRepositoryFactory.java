/*
 * Builds a RoomRepository from an IRoomTagUseCase that tagUseCaseProvider supplies and that is
 * passed to the module's provideRoomRepository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;
import com.calverex.smart.scene.repository.api.RoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideRoomRepositoryFactory implements Factory<RoomRepository> {
  private RepositoryModule module;

  /**
   * Typed as Provider<IRoomTagUseCase>, the same type that
   * RepositoryModule_ProvideRoomTagUsecaseFactory produces.
   */
  private Provider<IRoomTagUseCase> tagUseCaseProvider;

  public static RoomRepository provideRoomRepository(RepositoryModule instance,
      IRoomTagUseCase tagUseCase) {
    // A null result from the module ends in a NullPointerException rather than a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomRepository(tagUseCase));
  }

  @Override
  public RoomRepository get() {
    return provideRoomRepository(module, tagUseCaseProvider.get());
  }
}
