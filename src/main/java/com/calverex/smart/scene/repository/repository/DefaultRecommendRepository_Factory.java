/*
 * Supplies DefaultRecommendRepository objects to Dagger: the constructor stores the ISceneService
 * provider without calling it, and each get() resolves the service and passes it to the static
 * newInstance(), so every call builds a new repository.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultRecommendRepository_Factory implements Factory<DefaultRecommendRepository> {
  private Provider<ISceneService> serviceProvider;

  public DefaultRecommendRepository_Factory(Provider<ISceneService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DefaultRecommendRepository get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * Lets callers that already hold a service build the repository directly.
   */
  public static DefaultRecommendRepository newInstance(ISceneService service) {
    return new DefaultRecommendRepository(service);
  }
}
