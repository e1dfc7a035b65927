/*
 * Supplies coroutine dispatchers to the singleton graph; only the IO one carries @Provides, and
 * the others are plain methods.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Hilt module of the offline reminder's coroutine dispatchers.
 */
@Module
@InstallIn(SingletonComponent::class)
class DispatcherProvider {

    /**
     * This binding has no qualifier, so any CoroutineDispatcher injected from this graph is
     * Dispatchers.IO.
     */
    @Provides
    fun providerIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun providerDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun providerMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun providerUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
