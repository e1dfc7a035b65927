package com.calverex.smart.scene.recommend.optimize

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptimizeHomeRecommendV2ListFragment : Fragment()
