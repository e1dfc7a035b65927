/*
 * Declares a Hilt entry point whose behaviour comes from Hilt_RecommendListFragment.
 */
package com.calverex.smart.scene.recommend.list

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecommendListFragment : Hilt_RecommendListFragment()
