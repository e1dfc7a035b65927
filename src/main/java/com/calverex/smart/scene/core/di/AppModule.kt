/*
 * Binds Dispatchers.IO under @IoDispatcher and one CoroutineScope under @ApplicationScope, which
 * Hilt hands to anything that injects those qualifiers.
 */
package com.calverex.smart.scene.core.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scene module's dispatcher and the scope that outlives a screen.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * This binding has no scope, but Dispatchers.IO is a single shared object, so every injection
     * gets the same dispatcher.
     */
    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @ApplicationScope
    @Singleton
    @Provides
    fun providesApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
