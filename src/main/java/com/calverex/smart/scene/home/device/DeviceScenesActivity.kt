package com.calverex.smart.scene.home.device

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceScenesActivity : SceneBaseActivity()
