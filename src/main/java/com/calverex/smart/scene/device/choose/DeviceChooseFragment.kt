/*
 * Memberless fragment marked as a Hilt entry point for field injection.
 */
package com.calverex.smart.scene.device.choose

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceChooseFragment : Fragment()
