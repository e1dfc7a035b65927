package com.calverex.smart.scene.construct.guide

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConstructGuideActivity : SceneBaseActivity()
