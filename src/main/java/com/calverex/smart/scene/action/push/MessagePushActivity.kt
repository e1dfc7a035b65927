package com.calverex.smart.scene.action.push

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessagePushActivity : SceneBaseActivity()
