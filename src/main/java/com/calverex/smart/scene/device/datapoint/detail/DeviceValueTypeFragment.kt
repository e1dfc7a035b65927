/*
 * Empty Fragment subclass that Hilt treats as an injection entry point.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceValueTypeFragment : Fragment()
