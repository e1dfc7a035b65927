/*
 * Empty fragment that Hilt can inject; it adds no view or behavior.
 */
package com.calverex.smart.scene.home.dashboard

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneDashboardFragment : Fragment()
