package com.calverex.smart.scene.construct.detail

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneDetailActivity : Hilt_SceneDetailActivity()
