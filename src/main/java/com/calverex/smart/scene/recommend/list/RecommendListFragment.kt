package com.calverex.smart.scene.recommend.list

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecommendListFragment : Fragment()
