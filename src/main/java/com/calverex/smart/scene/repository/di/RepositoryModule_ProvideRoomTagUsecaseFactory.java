/*
 * Supplies an IRoomTagUseCase, the input type of provideRoomRepository, by calling the module's
 * no-argument provideRoomTagUseCase.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideRoomTagUsecaseFactory implements Factory<IRoomTagUseCase> {
  private RepositoryModule module;

  public static IRoomTagUseCase provideRoomTagUseCase(RepositoryModule instance) {
    // A null result is turned into a NullPointerException before returning.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomTagUseCase());
  }

  @Override
  public IRoomTagUseCase get() {
    // Each get() calls the module again.
    return provideRoomTagUseCase(module);
  }
}
