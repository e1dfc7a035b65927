package com.calverex.smart.scene.recommend.optimize

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MoreRecommendV2ListActivity : SceneBaseActivity()
