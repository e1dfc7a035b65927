/*
 * Empty fragment marked as a Hilt entry point for injection.
 */
package com.calverex.smart.scene.device.datapoint

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActionDeviceLoadingFragment : Fragment()
