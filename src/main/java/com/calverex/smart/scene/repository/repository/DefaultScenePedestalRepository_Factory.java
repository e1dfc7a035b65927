/*
 * Supplies DefaultScenePedestalRepository objects to Dagger from three dependencies: an
 * ISceneService, a SceneDataBase and an Android Context. The constructor only stores their
 * providers. Each get() resolves all three and passes them to the static newInstance(), which
 * calls the repository constructor, so every call yields a new repository.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultScenePedestalRepository_Factory implements Factory<DefaultScenePedestalRepository> {
  private Provider<ISceneService> serviceProvider;

  private Provider<SceneDataBase> sceneDataBaseProvider;

  private Provider<Context> contextProvider;

  public DefaultScenePedestalRepository_Factory(Provider<ISceneService> serviceProvider,
      Provider<SceneDataBase> sceneDataBaseProvider, Provider<Context> contextProvider) {
    this.serviceProvider = serviceProvider;
    this.sceneDataBaseProvider = sceneDataBaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultScenePedestalRepository get() {
    // Providers are queried left to right, first the service, then the database, then the context,
    // matching the constructor's parameter order.
    return newInstance(serviceProvider.get(), sceneDataBaseProvider.get(), contextProvider.get());
  }

  public static DefaultScenePedestalRepository newInstance(ISceneService service,
      SceneDataBase sceneDataBase, Context context) {
    return new DefaultScenePedestalRepository(service, sceneDataBase, context);
  }
}
