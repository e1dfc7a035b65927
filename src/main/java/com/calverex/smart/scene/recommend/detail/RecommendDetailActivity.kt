package com.calverex.smart.scene.recommend.detail

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecommendDetailActivity : SceneBaseActivity()
