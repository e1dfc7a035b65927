package com.calverex.smart.scene.device.datapoint.detail

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceConditionDetailActivity : SceneBaseActivity()
