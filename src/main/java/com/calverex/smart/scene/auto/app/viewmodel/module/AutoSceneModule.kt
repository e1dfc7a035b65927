/*
 * Hilt module that binds the scene data source and repository interfaces to concrete classes as
 * application-wide singletons. The repository provider receives the data source built by the first
 * provider, so both share one instance.
 */
package com.calverex.smart.scene.auto.app.viewmodel.module

import com.calverex.smart.scene.auto.app.viewmodel.repository.AutoSceneRepository
import com.calverex.smart.scene.auto.app.viewmodel.repository.IAutoSceneRepository
import com.calverex.smart.scene.auto.app.viewmodel.source.AutoSceneDataSource
import com.calverex.smart.scene.auto.app.viewmodel.source.IAutoSceneDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AutoSceneModule {
    @Provides
    @Singleton
    fun provideAutoDataSource(): IAutoSceneDataSource {
        return AutoSceneDataSource()
    }

    @Provides
    @Singleton
    fun provideAutoRepository(deviceDataSource: IAutoSceneDataSource): IAutoSceneRepository {
        return AutoSceneRepository(deviceDataSource)
    }
}
