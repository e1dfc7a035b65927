/*
 * Registers the scene feature's repositories in Hilt's application-wide component, so each is
 * created once and shared. Most of them rest on two shared foundations: an ISceneService taken
 * from the scene plugin through PluginManager, and the SceneDataBase singleton built from the
 * application Context. The pedestal repositories are provided on their own and then passed into
 * SceneRepository and EditSceneRepository. Room and device repositories instead take a family-kit
 * use case and a remote data source. Dagger resolves these bindings by type, so the order of the
 * methods here does not matter.
 */
package com.calverex.smart.scene.repository.di

import android.content.Context

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.PreferenceStorage
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.api.RoomRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.prefs.SharedPreferenceStorage
import com.calverex.smart.scene.repository.repository.DefaultActionRepository
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultDeviceRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import com.calverex.smart.scene.repository.repository.DefaultExtRepository
import com.calverex.smart.scene.repository.repository.DefaultFamilySettingRepository
import com.calverex.smart.scene.repository.repository.DefaultLogRepository
import com.calverex.smart.scene.repository.repository.DefaultRecommendRepository
import com.calverex.smart.scene.repository.repository.DefaultRoomRepository
import com.calverex.smart.scene.repository.repository.DefaultScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultSceneRepository
import com.calverex.smart.scene.source.DeviceDataSource
import com.calverex.smart.scene.source.remote.DeviceRemoteDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    /**
     * SceneRepository gets the same ISceneService and database instances as the other
     * repositories, plus the ScenePedestalRepository<NormalScene> built by
     * provideScenePedestalRepository.
     */
    @Singleton
    @Provides
    fun provideSceneRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase,
        @ApplicationContext context: Context,
        scenePedestalRepository: ScenePedestalRepository<NormalScene>
    ): SceneRepository = DefaultSceneRepository(sceneService, sceneDb, context, scenePedestalRepository)

    /**
     * The log and condition repositories receive both the service and the database, whereas the
     * action, recommend and ext repositories receive only the service.
     */
    @Singleton
    @Provides
     fun provideLogRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase,
    ): LogRepository = DefaultLogRepository(sceneService, sceneDb)

    @Singleton
    @Provides
    fun provideActionRepository(sceneService: ISceneService): ActionRepository =
        DefaultActionRepository(sceneService)

    @Singleton
    @Provides
    fun provideRecommendRepository(sceneService: ISceneService): RecommendRepository =
        DefaultRecommendRepository(sceneService)

    @Singleton
    @Provides
    fun provideConditionRepository(sceneService: ISceneService, sceneDb: SceneDataBase): ConditionRepository =
        DefaultConditionRepository(sceneService, sceneDb)

    /**
     * The type arguments are part of the binding key, so they must match the ones in
     * provideEditScenePedestalRepository exactly, or Dagger finds no binding.
     */
    @Singleton
    @Provides
    fun provideEditSceneRepository(sceneEditScenePedestalRepository: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>): EditSceneRepository =
        DefaultEditSceneRepository(sceneEditScenePedestalRepository)

    /**
     * Every repository here that takes ISceneService receives the one instance returned by this
     * method.
     */
    @Singleton
    @Provides
    fun provideSceneService(): ISceneService {
        // Looks up the plugin registered under the IThingNewScenePlugin interface; with
        // @Singleton, this lookup runs only once, when the first consumer is built.
        val plugin = PluginManager.service(IThingNewScenePlugin::class.java)
        return plugin.sceneServiceInstance()
    }

    /**
     * Consumers of the PreferenceStorage interface get this instance, which the method builds by
     * calling the constructor directly rather than through Dagger.
     */
    @Singleton
    @Provides
    fun providePreferenceStorage(): PreferenceStorage = SharedPreferenceStorage()

    /**
     * NormalScene is part of the key, which matches what provideSceneRepository requests.
     */
    @Singleton
    @Provides
    fun provideScenePedestalRepository(sceneService: ISceneService,
                                        sceneDb: SceneDataBase,
                                        @ApplicationContext context: Context): ScenePedestalRepository<NormalScene> =
        DefaultScenePedestalRepository(sceneService, sceneDb, context)

    /**
     * Wraps the family kit's static accessor in a singleton binding so that RoomRepository can
     * receive it by injection.
     */
    @Singleton
    @Provides
    fun provideRoomTagUseCase(): IRoomTagUseCase = FamilyManagerCoreKit.getRoomTagUseCase()

    @Singleton
    @Provides
    fun provideRoomRepository(roomTagUseCase: IRoomTagUseCase): RoomRepository = DefaultRoomRepository(roomTagUseCase)

    /**
     * Binds the interface to the remote implementation, which DefaultDeviceRepository then
     * receives alongside ISceneService.
     */
    @Singleton
    @Provides
    fun provideDeviceDataSource(): DeviceDataSource = DeviceRemoteDataSource()

    @Singleton
    @Provides
    fun provideDeviceRepository(sceneService: ISceneService, deviceDataSource: DeviceDataSource): DeviceRepository =
        DefaultDeviceRepository(sceneService, deviceDataSource)

    @Singleton
    @Provides
    fun provideExtRepository(sceneService: ISceneService): ExtRepository =
        DefaultExtRepository(sceneService)


    /**
     * Depends only on the local database, not on the scene service.
     */
    @Singleton
    @Provides
     fun provideFamilySettingRepository(sceneDb: SceneDataBase): FamilySettingRepository = DefaultFamilySettingRepository(sceneDb)

    /**
     * Passing the application context keeps the database off any Activity's lifetime; every
     * repository that takes SceneDataBase shares this single instance.
     */
    @Singleton
    @Provides
    fun provideSceneDataBase(@ApplicationContext context: Context): SceneDataBase = SceneDataBase.getInstance(context)

    /**
     * Has no dependencies; the default implementation is constructed directly.
     */
    @Singleton
    @Provides
    fun provideEditScenePedestalRepository(): EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> = DefaultEditScenePedestalRepository()

}
