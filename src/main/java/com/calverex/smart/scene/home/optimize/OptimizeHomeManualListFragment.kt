/*
 * Empty fragment that Hilt marks as an injection entry point.
 */
package com.calverex.smart.scene.home.optimize

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptimizeHomeManualListFragment : Fragment()
