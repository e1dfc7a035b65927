package com.calverex.smart.scene.record.exception

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExceptionDetailActivity : SceneBaseActivity()
