/*
 * Completes the offline reminder's chain in the singleton graph: OfflineBusiness feeds the
 * repository, and the repository feeds this use case.
 */
package com.calverex.smart.device.offlinereminder.usecase.provider

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import com.calverex.smart.device.offlinereminder.usecase.usecase.DefaultDevOfflineReminderUsecase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module that binds the offline reminder's use case.
 */
@Module
@InstallIn(SingletonComponent::class)
class UsecaseProvider {

    /**
     * One DefaultDevOfflineReminderUsecase for the app, built over the singleton repository from
     * RepositoryProvider, so every caller of IDevOfflineReminderUsecase shares it.
     */
    @Provides
    @Singleton
    fun providerOfflineReminderUsecase(repository: IOfflineReminderRepository): IDevOfflineReminderUsecase =
        DefaultDevOfflineReminderUsecase(repository)
}
