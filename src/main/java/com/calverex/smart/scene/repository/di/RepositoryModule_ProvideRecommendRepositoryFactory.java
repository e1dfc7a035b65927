/*
 * Supplies a RecommendRepository by passing the scene service from serviceProvider to the module's
 * provideRecommendRepository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.RecommendRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideRecommendRepositoryFactory implements Factory<RecommendRepository> {
  private RepositoryModule module;

  private Provider<ISceneService> serviceProvider;

  public static RecommendRepository provideRecommendRepository(RepositoryModule instance,
      ISceneService service) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so get()
    // either returns a repository or throws.
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendRepository(service));
  }

  @Override
  public RecommendRepository get() {
    // Nothing is cached, and each call runs the module method again with a newly requested
    // service.
    return provideRecommendRepository(module, serviceProvider.get());
  }
}
