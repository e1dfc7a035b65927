package com.calverex.smart.scene.home.dashboard

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/**
 * The console panel's controller: holds what the panel's clicks go to (a manual scene's run, the
 * recommend setting page's launcher, a recommended scene's click, the recommend options menu).
 */
class SceneDashBoardController(
    val onManualSceneClick: (NormalScene, Int) -> Unit,
    val recommendSettingLauncher: ActivityResultLauncher<Intent>,
    val onRecommendSceneClick: ((RecommendScene, Int) -> Unit)?,
    val onRecommendMoreClick: (String, String) -> Unit,
) : ISceneDashboardViewController
