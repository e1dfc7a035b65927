package com.calverex.smart.scene.home.invalid

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneInvalidDialogActivity : SceneBaseActivity()
