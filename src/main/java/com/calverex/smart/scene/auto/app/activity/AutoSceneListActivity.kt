package com.calverex.smart.scene.auto.app.activity

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AutoSceneListActivity : SceneBaseActivity()
