/*
 * Supplies DefaultActionRepository objects to Dagger: each get() resolves an ISceneService from
 * the stored provider and passes it to the static newInstance(), which runs the constructor.
 * Nothing is cached, so every get() builds a new repository.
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
public final class DefaultActionRepository_Factory implements Factory<DefaultActionRepository> {
  private Provider<ISceneService> serviceProvider;

  public DefaultActionRepository_Factory(Provider<ISceneService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DefaultActionRepository get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * Lets callers that already hold a service build the repository without a provider.
   */
  public static DefaultActionRepository newInstance(ISceneService service) {
    return new DefaultActionRepository(service);
  }
}
