package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The homes' scene settings repository that RepositoryModule provides, over the database's
 * `familyFts` table; [FamilySettingRepository] declares no calls yet.
 */
@Singleton
class DefaultFamilySettingRepository @Inject constructor(
    private val sceneDataBase: SceneDataBase,
) : FamilySettingRepository
