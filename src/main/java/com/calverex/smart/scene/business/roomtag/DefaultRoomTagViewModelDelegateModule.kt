/*
 * Binds IRoomTagViewModelDelegate in the ActivityRetainedComponent by building
 * DefaultRoomTagViewModelDelegate from the two room-tag use cases and the application coroutine
 * scope.
 */
package com.calverex.smart.scene.business.roomtag

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(ActivityRetainedComponent::class)
internal class DefaultRoomTagViewModelDelegateModule {
    @Provides
    fun provideRoomTagViewModelDelegate(
        loadFamilyAllRoomTags: LoadFamilyAllRoomTags,
        refreshAllRoomsTags: RefreshFamilyAllRoomTags,
        @ApplicationScope applicationScope: CoroutineScope,
    ): IRoomTagViewModelDelegate {
        // The delegate is built with a direct constructor call and the method has no scope
        // annotation. So Dagger does not apply the class's own scope here, and each injection of
        // the interface creates a new instance.
        return DefaultRoomTagViewModelDelegate(
            loadFamilyAllRoomTags,
            refreshAllRoomsTags,
            applicationScope
        )
    }
}
