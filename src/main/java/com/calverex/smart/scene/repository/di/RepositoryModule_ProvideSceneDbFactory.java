/*
 * Creates the SceneDataBase by passing an Android Context from contextProvider to the module's
 * provideSceneDataBase and returning the non-null result.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideSceneDbFactory implements Factory<SceneDataBase> {
  private RepositoryModule module;

  private Provider<Context> contextProvider;

  public static SceneDataBase provideSceneDb(RepositoryModule instance, Context context) {
    // The static method is named provideSceneDb but calls provideSceneDataBase. A null database
    // from the module throws NullPointerException, and no instance is kept in this class.
    return Preconditions.checkNotNullFromProvides(instance.provideSceneDataBase(context));
  }

  @Override
  public SceneDataBase get() {
    return provideSceneDb(module, contextProvider.get());
  }
}
